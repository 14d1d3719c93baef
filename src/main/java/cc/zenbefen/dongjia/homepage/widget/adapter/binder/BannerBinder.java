/*
 * Binds a BannerList row in a multi-type RecyclerView list. Each row gets its own view holder,
 * built around a new ImageItemAdapter with the configured span count and the shared item
 * decoration. Binding hands the row's banner items to that holder and routes taps on an inner
 * image outward. A listener then receives both the outer row position and the inner image index,
 * plus the BannerItem at that index.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.datamodel.BannerItem;
import cc.zenbefen.dongjia.homepage.datamodel.BannerList;
import cc.zenbefen.dongjia.homepage.widget.adapter.viewholder.BannerViewHolder;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class BannerBinder extends ItemViewBinder<BannerList, BannerViewHolder<BannerItem, ImageHolder>> {
    private BannerClickListener bannerListener;
    /**
     * Layout resource inflated for every row this binder creates.
     */
    private int layoutResId;
    private RecyclerView.ItemDecoration itemDecoration;
    private int spanCount;

    public BannerBinder(BannerClickListener bannerListener, int layoutResId, int spanCount, RecyclerView.ItemDecoration itemDecoration) {
        this.bannerListener = bannerListener;
        this.layoutResId = layoutResId;
        this.spanCount = spanCount;
        this.itemDecoration = itemDecoration;
    }

    @Override
    protected BannerViewHolder<BannerItem, ImageHolder> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(layoutResId, parent, false);
        // Each holder gets its own ImageItemAdapter, so rows keep separate inner data, while the
        // one itemDecoration instance is handed to every holder.
        return new BannerViewHolder<>(itemView, new ImageItemAdapter(spanCount), itemDecoration);
    }

    @Override
    protected void onBindViewHolder(BannerViewHolder<BannerItem, ImageHolder> viewHolder, BannerList bannerList) {
        viewHolder.bindData(bannerList.getItems());
        if (EmptyUtils.isNotEmpty(bannerList.getItems())) {
            List<String> bidList = new ArrayList<>();
            for (BannerItem item : bannerList.getItems()) {
                bidList.add(String.valueOf(item.getId()));
            }
        }
        ((ImageItemAdapter) viewHolder.adapter).setItemClickListener(new ItemClickListener<ImageItemAdapter>() {
            @Override
            public void onItemClick(ImageItemAdapter imageItemAdapter, int index) {
                if (bannerListener != null) {
                    // getAdapterPosition is read at click time rather than bind time, so it
                    // reflects moves since binding; it is -1 if the holder is no longer bound.
                    bannerListener.onBannerClick(getAdapter(), viewHolder.getAdapterPosition(), index, viewHolder.adapter.getItem(index));
                }
            }
        });
    }

    public interface BannerClickListener {
        void onBannerClick(RecyclerView.Adapter adapter, int position, int index, BannerItem bannerItem);
    }
}
