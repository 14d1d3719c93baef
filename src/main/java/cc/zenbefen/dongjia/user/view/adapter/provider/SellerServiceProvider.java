/*
 * Shows a grid of seller service menu entries from a ConfigGroup, five per row, and forwards taps
 * on entries to ServiceClickListener when one is set. The holder's MenuAdapter keeps the current
 * entries between binds. The first bind fills it and redraws everything; later binds apply only
 * the computed differences.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ConfigGroup;
import cc.zenbefen.dongjia.user.view.adapter.MenuAdapter;
import cc.zenbefen.dongjia.user.view.adapter.diff.ConfigDiffCallback;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class SellerServiceProvider extends ViewHolderProvider<ConfigGroup, SellerServiceProvider.ServiceViewHolder> {

    public interface ServiceClickListener {
        void onServiceClick(MenuConfig.MenuItem2 item);
    }

    private ServiceClickListener listener;
    private final int spanCount;

    public SellerServiceProvider(ServiceClickListener listener, int spanCount) {
        this.listener = listener;
        this.spanCount = spanCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_center_seller_service, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, ConfigGroup item) {
        // An empty adapter marks a first bind, so the list is set and every entry is redrawn.
        if (EmptyUtils.isEmpty(holder.adapter.getItems())) {
            holder.adapter.setItems(item.getItems());
            holder.adapter.notifyDataSetChanged();
        } else {
            // The diff compares the list the adapter still holds with the new one, so it has to
            // run before setItems replaces that list. ConfigDiffCallback decides which entries
            // count as the same. dispatchUpdatesTo then sends only insert, remove, move and change
            // events, which keeps unchanged cells in place.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ConfigDiffCallback(holder.adapter.getItems(), item.getItems()));
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(holder.adapter));
            holder.adapter.setItems(item.getItems());
        }
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView list;
        private MenuAdapter adapter;
        public ServiceViewHolder(View itemView) {
            super(itemView);

            list = itemView.findViewById(R.id.recyclerView);
            // Five entries fit in each row of the service grid.
            list.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
            // A tapped MenuItem2 is passed on to the listener, and the tap is skipped when the
            // listener is null.
            adapter = new MenuAdapter(new MenuAdapter.OnMenuClickListener() {
                @Override
                public void onMenuClick(MenuConfig.MenuItem2 item) {
                    if (listener != null) {
                        listener.onServiceClick(item);
                    }
                }
            });
            list.setAdapter(adapter);
        }
    }
}
