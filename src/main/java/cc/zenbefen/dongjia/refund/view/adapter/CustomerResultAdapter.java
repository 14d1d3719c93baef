/*
 * Displays a list of image URLs and reports each tap with its position and URL. setUrls swaps in
 * the backing list and turns null into an empty list. onBindViewHolder resolves each URL through
 * ImageUrlHelper and loads it fitted to center, using a default drawable on error or fallback.
 */
package cc.zenbefen.dongjia.refund.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.refund.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerResultAdapter extends RecyclerView.Adapter<CustomerResultAdapter.CustomerResultViewHolder> {

    public interface OnCustomerResultClickListener {

        void onItemClick(int position, String url);
    }

    private OnCustomerResultClickListener listener;

    private List<String> urls = new ArrayList<>();

    public void setListener(OnCustomerResultClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself and does not notify the adapter. Callers must refresh it
     * after setting.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
        if (urls == null) {
            this.urls = new ArrayList<>();
        }
    }

    /**
     * Returns the same list instance the adapter binds from.
     */
    public List<String> getUrls() {
        return urls;
    }

    @NonNull
    @Override
    public CustomerResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomerResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refund_item_customer_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerResultViewHolder holder, int position) {
        String url = urls.get(position);
        ImageLoader.with(holder.coverImage)
                .load(ImageUrlHelper.resolveUrl(url))
                .error(R.drawable.refund_ic_default)
                .fallback(R.drawable.refund_ic_default)
                .fitCenter()
                .into(holder.coverImage);
        // Passes the position and URL from this bind. With no listener set, the tap is ignored.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, url, v));
    }

    private void onItemClicked(int position, String url, View view) {
        if (listener != null) {
            listener.onItemClick(position, url);
        }
    }

    @Override
    public int getItemCount() {
        // Zero when urls is null, although setUrls never leaves it null.
        return urls == null ? 0 : urls.size();
    }

    static class CustomerResultViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;

        public CustomerResultViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
        }
    }
}
