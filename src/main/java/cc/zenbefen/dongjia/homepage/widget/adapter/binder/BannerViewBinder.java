/*
 * Binds a BannerGroup to a row holding a nested RecyclerView that scrolls sideways. Each holder
 * inflates the row layout and owns one CoverListAdapter built on the banner item layout. The
 * optional decoration is added once, when the holder is created. Each bind hands the group's items
 * and a fresh click callback to that adapter. A banner tap reports the outer adapter, the row's
 * current position, the banner's position and the banner itself to the listener.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverListAdapter;
import cc.zenbefen.dongjia.homepage.datamodel.BannerGroup;
import cc.zenbefen.dongjia.homepage.datamodel.BannerItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A row of banners scrolled sideways; the row and banner layouts and the spacing come from the
 * constructor.
 */
public class BannerViewBinder extends ItemViewBinder<BannerGroup, BannerViewBinder.BannerHolder> {

    public interface OnBannerClickListener {
        void onBannerClick(RecyclerView.Adapter adapter, int position, int actionPosition, BannerItem banner);
    }

    /**
     * Must not be null: every banner tap calls it directly.
     */
    private final OnBannerClickListener listener;
    private final int layoutRes;
    private final int itemLayoutRes;
    /**
     * May be null; the nested lists then get no decoration.
     */
    private final RecyclerView.ItemDecoration decoration;

    public BannerViewBinder(OnBannerClickListener listener, int layoutRes, int itemLayoutRes, RecyclerView.ItemDecoration decoration) {
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.itemLayoutRes = itemLayoutRes;
        this.decoration = decoration;
    }

    @NonNull
    @Override
    protected BannerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BannerHolder holder = new BannerHolder(inflater.inflate(layoutRes, parent, false), itemLayoutRes);
        // The decoration is added at creation rather than on bind, so a recycled holder does not
        // stack the same decoration again on every rebind.
        if (decoration != null) {
            holder.list.addItemDecoration(decoration);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerHolder holder, @NonNull BannerGroup group) {
        // The position is read with getAdapterPosition when the banner is tapped, not when it is
        // bound, so it follows row moves. It can be RecyclerView.NO_POSITION (-1) while the row is
        // being removed.
        holder.adapter.setItems(group.getItems(), (actionPosition, banner) ->
                listener.onBannerClick(getAdapter(), holder.getAdapterPosition(), actionPosition, banner));
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final RecyclerView list;
        final CoverListAdapter<BannerItem> adapter;

        BannerHolder(@NonNull View itemView, int itemLayoutRes) {
            super(itemView);
            // Banners show only their cover; title returns null for every item.
            adapter = new CoverListAdapter<>(itemLayoutRes, new CoverListAdapter.Binding<BannerItem>() {
                @Override
                public String cover(BannerItem item) {
                    return item.getCover();
                }

                @Override
                public String title(BannerItem item) {
                    return null;
                }
            });
            list = itemView.findViewById(R.id.recycler_view);
            // Lays the banners out horizontally, in normal (not reversed) order.
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}
