/*
 * Lists session services as rows with a title and an icon, capped at three rows however many items
 * are set. bindServiceHolder fills each row from the list by position. It forwards row taps, with
 * this adapter and the position, to an optional OnServiceClickListener.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnServiceClickListener listener;

    private List<AuctionDetail.SessionService> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createServiceHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindServiceHolder((ServiceHolder) holder, position);
    }

    public void setListener(OnServiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the view.
     */
    public void setItems(List<AuctionDetail.SessionService> items) {
        this.items = items;
    }

    public List<AuctionDetail.SessionService> getItems() {
        return items;
    }

    /**
     * There is only one layout, so viewType is ignored.
     */
    public ServiceHolder createServiceHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.scene_auction_service_list_item, parent, false);

        return new ServiceHolder(view);
    }

    public void bindServiceHolder(ServiceHolder holder, int position) {
        AuctionDetail.SessionService item = items.get(position);
        holder.titleText.setText(item.getName());
        // The icon path goes through ImageUrlHelper.resolveUrl before it is loaded.
        ImageLoader.with((View) holder.iconView).load(ImageUrlHelper.resolveUrl(item.getIcon())).into(holder.iconView);

        // Captures the bound position; because getItemCount never exceeds three, it is always 0, 1
        // or 2.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View itemView) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
    }

    /**
     * Example: five services give 3 rows, two give 2, and a null list gives 0.
     */
    @Override
    public int getItemCount() {
        // at most three services are shown
        return items != null ? (items.size() > 3 ? 3 : items.size()) : 0;
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private ImageView iconView;

        public ServiceHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.tvTitle);
            iconView = view.findViewById(R.id.ivIcon);
        }
    }

    /**
     * The adapter is passed so the listener can read the tapped SessionService through
     * getItems().get(position).
     */
    public interface OnServiceClickListener {
        void onItemClick(ServiceListAdapter adapter, int position);
    }
}
