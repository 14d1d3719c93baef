/*
 * Binds the recommendation card from a RecommendInfo. The card shows the reason text and a bottom
 * row with the recommender count and up to three selling-point tags. bindItem hides the bottom row
 * only when there is neither a count nor any selling points. Otherwise it styles the count and
 * fills the fixed tag views in list order.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.RecommendInfo;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

public class DetailReasonDelegate extends SectionAdapter {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ReasonViewHolder) holder, (RecommendInfo) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected ReasonViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.goods_item_detail_optimization_reason, parent, false);
        return new ReasonViewHolder(view);
    }

    protected void bindItem(ReasonViewHolder holder, RecommendInfo m) {
        holder.reason.setText(m.getRecommendReason());
        // Both conditions must hold to hide the row. A count of zero with tags present still shows
        // the row, with the count text reading 0 followed by the suffix character.
        if (m.getRecommendNumber() == 0 && CollectionUtils.isEmpty(m.getSellingPointList())) {
            holder.bottomLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(m.getRecommendNumber() + "人");
            // The size-12 span covers only the single suffix character after the digits. Example:
            // a count of 35 gives text of length 3, and the span covers [2, 3).
            SpanUtils.setAbsoluteSize(builder, 12, String.valueOf(m.getRecommendNumber()).length(), String.valueOf(m.getRecommendNumber()).length() + 1);
            holder.recommendNumber.setText(builder);

            // All tags are hidden first so that a recycled holder does not keep tags from a
            // previous item when the new list is shorter.
            holder.firstTag.setVisibility(View.GONE);
            holder.secondTag.setVisibility(View.GONE);
            holder.thirdTag.setVisibility(View.GONE);
            // This null check is still needed: a non-zero count reaches this branch even when the
            // selling-point list is null.
            if (m.getSellingPointList() != null) {
                // Only the first three entries are shown, because the loop breaks at index 3.
                // Longer lists are cut off, and an empty list leaves every tag hidden.
                for (int i = 0; i < m.getSellingPointList().size(); i++) {
                    String item = m.getSellingPointList().get(i);
                    if (i == 0) {
                        holder.firstTag.setVisibility(View.VISIBLE);
                        holder.firstTag.setText(item);
                    } else if (i == 1) {
                        holder.secondTag.setVisibility(View.VISIBLE);
                        holder.secondTag.setText(item);
                    } else if (i == 2) {
                        holder.thirdTag.setVisibility(View.VISIBLE);
                        holder.thirdTag.setText(item);
                    } else {
                        break;
                    }
                }
            }
        }
    }

    static class ReasonViewHolder extends RecyclerView.ViewHolder {
        private final TextView reason;
        private final TextView recommendNumber;
        private final View bottomLayout;
        private final TextView firstTag;
        private final TextView secondTag;
        private final TextView thirdTag;

        public ReasonViewHolder(@NonNull View itemView) {
            super(itemView);
            RoundCornerHelper.setRoundCorner(itemView, 2.0F);
            reason = itemView.findViewById(R.id.tv_reason);
            recommendNumber = itemView.findViewById(R.id.tv_recommend_number);
            bottomLayout = itemView.findViewById(R.id.layout_bottom);
            firstTag = itemView.findViewById(R.id.tv_tag1);
            secondTag = itemView.findViewById(R.id.tv_tag2);
            thirdTag = itemView.findViewById(R.id.tv_tag3);
        }
    }
}
