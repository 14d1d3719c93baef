/*
 * Renders a section header row from a PayInfo. The title comes from getPrepayId(). When getSign()
 * is non-empty, it also appears as a tappable subtitle with an arrow, and a tap reports the item
 * to a SubTitleClickListener.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PayInfo;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 卖家主页 section
 *
 */
public class SectionDividerDelegate extends ViewHolderProvider<PayInfo, SectionDividerDelegate.DividerViewHolder> {

    private SubTitleClickListener listener;

    public SectionDividerDelegate(SubTitleClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DividerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_section_divider, parent, false));
    }

    @Override
    public void onBindViewHolder(DividerViewHolder holder, PayInfo item) {
        holder.title.setText(item.getPrepayId());
        // The arrow and subtitle are hidden first, so a recycled holder does not keep a subtitle
        // from an earlier row.
        holder.arrow.setVisibility(View.GONE);
        holder.subTitle.setVisibility(View.GONE);
        // Both null and an empty string count as having no subtitle, so the row shows only its
        // title.
        if (item.getSign() != null && item.getSign().length() > 0) {
            holder.subTitle.setText(item.getSign());
            holder.arrow.setVisibility(View.VISIBLE);
            holder.subTitle.setVisibility(View.VISIBLE);
            // Only the subtitle is tappable, not the whole row, and the listener captures this
            // bind's item.
            holder.subTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.subTitleClick(item);
                    }
                }
            });
        }
    }

    /**
     * 分段视图
     */
    class DividerViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subTitle;
        ImageView arrow;

        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            subTitle = itemView.findViewById(R.id.tvSubTitle);
            arrow = itemView.findViewById(R.id.ivArrow);
        }
    }

    public interface SubTitleClickListener {
        /**
         * Called with the PayInfo whose subtitle was tapped.
         */
        void subTitleClick(PayInfo payInfo);
    }
}
