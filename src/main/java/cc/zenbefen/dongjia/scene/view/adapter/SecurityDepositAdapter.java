/*
 * Shows security-deposit records grouped by cover in an outer RecyclerView. Each group row has an
 * icon, a title and a nested RecyclerView driven by its own SecurityDepositItemAdapter, which
 * receives the group's detail list on bind. The context captured in onCreateViewHolder is read by
 * the holder constructor to build the nested layout manager, so it must be assigned before the
 * holder is created.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.CoverGroup;

import java.util.ArrayList;
import java.util.List;

public class SecurityDepositAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CoverGroup> items = new ArrayList<>();
    private Context context;


    /**
     * Keeps the given list reference without copying it or notifying, and a null list makes
     * getItemCount return 0.
     */
    public void setItems(List<CoverGroup> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.scene_item_security_deposit, parent, false);
        return new SecurityDepositViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CoverGroup item = items.get(position);
        if (holder instanceof SecurityDepositViewHolder) {
            ((SecurityDepositViewHolder) holder).bind(position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void updateItems(List<CoverGroup> items) {
        if (items == null) {
            return;
        }
        // Copying first keeps the data when the argument is the same list this adapter holds,
        // since clear would otherwise empty it before addAll.
        List<CoverGroup> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        notifyDataSetChanged();
    }

    public class SecurityDepositViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;
        RecyclerView recyclerView;

        /**
         * Created once per holder and reused across binds. bind swaps its items, and its setItems
         * notifies the nested list.
         */
        private SecurityDepositItemAdapter innerAdapter;

        public SecurityDepositViewHolder(ViewGroup itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_icon);
            this.title = itemView.findViewById(R.id.tv_title);
            this.recyclerView = itemView.findViewById(R.id.recycler_view);
            itemView.setOnClickListener(this);
            innerAdapter = new SecurityDepositItemAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(innerAdapter);
        }

        public void bind(int position, CoverGroup coverGroup) {
            // The icon is loaded as a 60 by 60 thumbnail scaled with fitCenter.
            ImageLoader.with(icon).loadThumbnail(coverGroup.getCover(), 60, 60).fitCenter().into(icon);
            title.setText(coverGroup.getTitle());
            innerAdapter.setItems(coverGroup.getDetails());
        }

        @Override
        public void onClick(View v) {

        }
    }
}
