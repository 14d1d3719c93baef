/*
 * Shows banner covers through a CircularRecyclerAdapter, which calls bindRealItem with a position.
 * bindImage reads the BannerItem at that position with getItem, loads its cover with a default
 * error image, and sets a click listener. Every holder is an ImageHolder inflated from the layout
 * given to the constructor. Clicks report this adapter and the bound position to an optional
 * ItemClickListener.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.BannerItem;
import cc.zenbefen.dongjia.homepage.widget.CircularRecyclerAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

class ImageItemAdapter extends CircularRecyclerAdapter{

    /**
     * Optional and set after construction. While it is null, clicks do nothing.
     */
    private ItemClickListener<ImageItemAdapter> listener;

    private
    @LayoutRes
    int layoutId;

    public ImageItemAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setItemClickListener(ItemClickListener<ImageItemAdapter> listener) {
        this.listener = listener;
    }

    @Override
    public void bindRealItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns an ImageHolder for every viewType.
        bindImage((ImageHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindImage(ImageHolder holder, final int position) {
        // The item at this position must be a BannerItem, or the cast throws ClassCastException.
        BannerItem item = (BannerItem) getItem(position);
        ImageLoader.with(holder.itemView.getContext())
                .load(ImageUrlHelper.resolveUrl(item.getCover()))
                .error(R.drawable.homepage_ic_default)
                .into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time, not the holder's current
                    // position.
                    listener.onItemClick(ImageItemAdapter.this, position);
                }
            }
        });
    }

    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses layoutId.
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }
}
