/*
 * Binds a BannerListModel row of a MultiType feed to a horizontal, page-snapping list of banner
 * covers. Each holder owns one CoverListAdapter that is created with the holder and refilled on
 * every bind. The bind passes in a click callback and then reports each banner's address as
 * exposed to the OnBannerListener. The layouts and the optional spacing decoration come from the
 * constructor, so one class serves several feed styles.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.BannerItemBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.BannerListModel;
import cc.zenbefen.dongjia.community.widget.ItemSpaceDecoration;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverListAdapter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The banner floor of the older recommended feed: the banners side by side, one page each.
 * layoutId holds a RecyclerView (recyclerView), itemLayoutId a cover (iv_cover). Each banner bound
 * is reported to the listener by its address; a tap hands the listener the feed adapter, the
 * floor's position, the banner's index and the banner.
 */
public class BannerBinder extends ItemViewBinder<BannerListModel, BannerBinder.BannerHolder> {

    /**
     * Supplied by the page hosting the feed; the binder calls it for exposure and clicks but keeps
     * no state of its own.
     */
    public interface OnBannerListener {

        /**
         * Called once per banner on every bind, so scrolling a floor back into view reports its
         * banners again.
         */
        void onBannerExposed(String url);

        /**
         * pos is the floor's row in the feed adapter and index is the banner's place within the
         * floor.
         */
        void onBannerClick(RecyclerView.Adapter adapter, int pos, int index, BannerItemBean itemBean);
    }

    private final OnBannerListener listener;
    private final int layoutId;
    private final int itemLayoutId;
    private final ItemSpaceDecoration decoration;

    public BannerBinder(OnBannerListener listener, @LayoutRes int layoutId, @LayoutRes int itemLayoutId,
                        @Nullable ItemSpaceDecoration decoration) {
        this.listener = listener;
        this.layoutId = layoutId;
        this.itemLayoutId = itemLayoutId;
        this.decoration = decoration;
    }

    @NonNull
    @Override
    protected BannerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The same decoration instance is added to the inner list of every holder this binder
        // creates.
        return new BannerHolder(inflater.inflate(layoutId, parent, false), itemLayoutId, decoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerHolder holder, @NonNull BannerListModel item) {
        // The position is read at tap time rather than at bind time, so it follows later inserts
        // and removals; it is RecyclerView.NO_POSITION (-1) when the holder is no longer bound.
        holder.adapter.setItems(item.getItems(), (index, banner) ->
                listener.onBannerClick(getAdapter(), holder.getAdapterPosition(), index, banner));
        // A null banner list reports no exposures.
        if (item.getItems() != null) {
            for (BannerItemBean banner : item.getItems()) {
                // The address may be null, and it is passed on unchanged.
                listener.onBannerExposed(banner.getAddr());
            }
        }
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        /**
         * Created once per holder and reused across binds; only its items change.
         */
        final CoverListAdapter<BannerItemBean> adapter;

        BannerHolder(@NonNull View itemView, int itemLayoutId, ItemSpaceDecoration decoration) {
            super(itemView);
            adapter = new CoverListAdapter<>(itemLayoutId, new CoverListAdapter.Binding<BannerItemBean>() {
                @Override
                public String cover(BannerItemBean item) {
                    return item.getImage();
                }

                @Override
                public String title(BannerItemBean item) {
                    // Banners show only their image, so no title text is given.
                    return null;
                }
            });
            RecyclerView list = itemView.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Each fling settles on a single banner; every holder has its own list, so the snap
            // helper is attached only once per list.
            new PagerSnapHelper().attachToRecyclerView(list);
            // A null decoration means no extra spacing between banners.
            if (decoration != null) {
                list.addItemDecoration(decoration);
            }
            list.setAdapter(adapter);
        }
    }
}
