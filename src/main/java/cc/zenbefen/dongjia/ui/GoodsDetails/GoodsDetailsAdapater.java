/*
 * Shows recommended goods in a RecyclerView, with an optional header view placed in front of the
 * list. getItemViewType and getItemCount both shift positions by one while a header is set, and
 * bindItem undoes that shift to find the item. Each row's holder keeps the bound item so that a
 * tap on the cover can log the click and open the product page with that item's id.
 */
package cc.zenbefen.dongjia.ui.GoodsDetails;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.tradeline.shopcart.model.RecommendItem;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder turns them back into holders.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Null means no header. Every position calculation checks this field, so changing it needs a
     * full refresh, as setHeaderView does.
     */
    private View headerView;

    private List<RecommendItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single supplied headerView instead of inflating one. The
        // item layout is inflated with attachToRoot false because RecyclerView adds the row
        // itself.
        return viewType == TYPE_HEADER ? new HeaderViewHolder(headerView) :
                new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows have nothing to bind, so only goods holders get data.
        if (holder instanceof GoodsViewHolder) {
            bindItem((GoodsViewHolder) holder, position);
        }
    }

    private void bindItem(GoodsViewHolder holder, int position) {
        RecommendItem item;
        // The header, if present, takes position 0
        if (headerView == null) {
            item = items.get(position);
        } else {
            item = items.get(position - 1);
        }
        holder.item = item;
        holder.mTvTitle.setText(item.getTitle());
        holder.mTvCity.setText(item.getCity());
        // The user name is shortened to about 8 characters by StringUtils.ellipsize and then
        // wrapped in square brackets.
        String name = "[" + StringUtils.ellipsize(item.getUserName(), 8) + "]";
        holder.mTvUsername.setText(name);
        // The formatted price is inserted into the text_prefix_rmb string resource.
        holder.mTvPrice.setText(holder.itemView.getContext().getString(R.string.text_prefix_rmb, StringUtils.formatPrice(item.getPrice())));
        // The cover is loaded centre-cropped, with the default logo shown until the image arrives.
        ImageRequestBuilder requestBuilder = new ImageRequestBuilder.ImageConfigBuilder()
                .url(ImageUrlUtils2.getImageUrl(item.getCover()))
                .placeholder(R.drawable.ic_default_logo)
                .centerCrop()
                .build();
        holder.mIvCover.setImageWithConfig(requestBuilder);
    }

    @Override
    public int getItemCount() {
        // Example: 10 items plus a header gives 11 rows, and 10 rows with no header.
        return items.size() + (headerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while one is set; otherwise every row is a goods row.
        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Everything is redrawn because the header shifts every row's position.
        notifyDataSetChanged();
    }

    public void addItems(List<RecommendItem> result) {
        // Appends to the current list rather than replacing it, so calling this twice with the
        // same page shows those items twice.
        items.addAll(result);
        notifyDataSetChanged();
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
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
         * Set on every bind, so it always matches the row shown now; onCoverClick reads its id.
         */
        RecommendItem item;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the cover image listens for taps, not the whole row.
            mIvCover.setOnClickListener(v -> onCoverClick(itemView, v));
        }

        void onCoverClick(View itemView, View clicked) {
            // Logs the click first, then starts ProductActivity with the same id as a string.
            LogHub.RecommendLog.INSTANCE.onGoodsClick(itemView.getContext(), String.valueOf(item.getId()));
            ProductActivity.start(itemView.getContext(), String.valueOf(item.getId()));
        }
    }

    /**
     * Just holds the header view; it has nothing to bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
