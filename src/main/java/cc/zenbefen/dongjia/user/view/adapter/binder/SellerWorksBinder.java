/*
 * Shows a 作品 row that holds a horizontal list of works. Each Holder owns its own nested
 * RecyclerView and WorksAdapter. bindHolder replaces the adapter's list with the model's works and
 * refreshes it, and WorksAdapter binds the cover and title of each work. A tap on one work reaches
 * the binder's OnWorkClickListener through the adapter.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.SellerWorkModel;
import cc.zenbefen.dongjia.user.datamodel.SellerWorksModel;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * "作品" 一行：横向滑动的作品封面和标题，点击一件交给 OnWorkClickListener
 */
public class SellerWorksBinder extends ItemBinder<SellerWorksModel, SellerWorksBinder.Holder> {

    /**
     * Read by WorksAdapter, which is an inner class so that it can reach this field; when it is
     * null, taps on works are ignored.
     */
    private final OnWorkClickListener listener;

    public SellerWorksBinder(OnWorkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_playback, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, SellerWorksModel data) {
        holder.tvTitle.setText("作品");
        // The list is cleared before refilling because the holder and its adapter are reused
        // across binds. A holder that showed 3 works and is rebound with 2 ends with exactly 2,
        // not 5.
        holder.adapter.works.clear();
        holder.adapter.works.addAll(data.getWorks());
        // Redraws the whole nested list, as no per-item difference is tracked.
        holder.adapter.notifyDataSetChanged();
    }

    /**
     * Not static, because it creates a WorksAdapter, and that inner class needs this binder's
     * instance.
     */
    class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final WorksAdapter adapter = new WorksAdapter();

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            // The layout manager and adapter are set once per holder here; later binds only change
            // the adapter's list.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    class WorksAdapter extends RecyclerView.Adapter<WorkHolder> {
        final List<SellerWorkModel> works = new ArrayList<>();

        @NonNull
        @Override
        public WorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WorkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_seller_playback, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WorkHolder holder, int position) {
            final SellerWorkModel work = works.get(position);
            ImageLoader.with((View) holder.ivCover).load(work.getCover()).into(holder.ivCover);
            holder.tvTitle.setText(work.getTitle());
            // The captured work is the item at this position during this bind, and the listener is
            // replaced whenever the position is rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWorkClick(work);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return works.size();
        }
    }

    static class WorkHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;

        WorkHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    public interface OnWorkClickListener {
        void onWorkClick(SellerWorkModel workModel);
    }
}
