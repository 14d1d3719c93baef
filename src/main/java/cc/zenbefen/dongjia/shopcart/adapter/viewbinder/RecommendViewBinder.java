/*
 * Shows one recommended item (cover, title, seller name, city and price) in a sectioned list and
 * reports taps through an ItemCallback. inflateViewHolder builds item_recommend and passes this
 * binder to the holder. bindRecommend stores the bound RecommendItem on the holder. When the row
 * is tapped, the holder reports that stored item with its current adapter position to the binder's
 * listener.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.pay.callback.ItemCallback;
import cc.zenbefen.dongjia.tradeline.shopcart.model.RecommendItem;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class RecommendViewBinder extends SectionAdapter {


    private ItemCallback<RecommendItem> listener;

    public RecommendViewBinder(ItemCallback<RecommendItem> listener) {

        this.listener = listener;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        RecommendItem recommendItem = (RecommendItem) item;
        bindRecommend((ViewHolder) holder, recommendItem);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_recommend, parent, false);
        return new ViewHolder(itemView, this);
    }

    protected void bindRecommend(@NonNull ViewHolder holder, @NonNull RecommendItem item) {
        // The holder keeps the last item bound to it, which is what the click handler reports, so
        // it always matches the data currently shown after recycling.
        holder.item = item;
        holder.mTvTitle.setText(item.getTitle());
        holder.mTvCity.setText(item.getCity());
        // The name is shortened by StringUtils.truncate with a limit of 8 and then wrapped in
        // square brackets, one on each side of the truncated text.
        String username = "[" + StringUtils.truncate(item.getUsername(), 8) + "]";
        holder.mTvUsername.setText(username);
        // The price is placed into the text_prefix_rmb format resource rather than shown as a bare
        // number.
        holder.mTvPrice.setText(holder.getString(R.string.text_prefix_rmb, item.getPrice()));
        // The cover URL goes through ImageUrlUtils2.formatImageUrl before loading, with
        // ic_default_logo as placeholder and center-crop scaling.
        holder.mIvCover.setImageWithConfig(new ImageRequestBuilder.ImageConfigBuilder().url(ImageUrlUtils2.formatImageUrl(item.getCover()))
                .placeholder(R.drawable.ic_default_logo)
                .centerCrop()
                .build());
    }

    static class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.iv_cover)
        ImageViewEx mIvCover;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_username)
        TextView mTvUsername;
        @Bind(R.id.tv_city)
        TextView mTvCity;
        @Bind(R.id.tv_price)
        TextView mTvPrice;

        /**
         * The item last bound to this holder; it stays null until the first bindRecommend call.
         */
        RecommendItem item;

        ViewHolder(View view, RecommendViewBinder binder) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> onItemClick(binder, v));
        }

        void onItemClick(RecommendViewBinder binder, View view) {
            // The position is read at click time so it reflects the row's current place in the
            // adapter; RecyclerView returns NO_POSITION (-1) while an adapter change is still
            // pending layout.
            binder.listener.onItemClick(getAdapterPosition(), item);
        }
    }
}
