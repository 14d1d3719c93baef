/*
 * Base adapter for a row of media tiles followed by one add tile; subclasses supply the local
 * path, the image to show and what clicks do. Each bind reads the upload task for the item's local
 * path from the shared UploadViewModel, so the state shown is only as fresh as the last bind and
 * the owner must notify the adapter as tasks progress.
 */
package cc.zenbefen.dongjia.custom.view.media;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.upload.UploadViewModel;
import cc.zenbefen.dongjia.lib.upload.model.UploadTask;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行待上传的图片或视频，末尾是添加格（model 为 null）。Each tile shows its upload state from
 * the UploadViewModel task whose id is the item's local path: the progress while running, a retry
 * hint when failed.
 */
abstract class MediaTileAdapter<T> extends RecyclerView.Adapter<MediaTileAdapter.TileHolder> {

    /**
     * Public and changed by the owner directly; the add tile sits at index items.size(), so any
     * change must be followed by a notify call.
     */
    public final List<T> items = new ArrayList<>();

    private final UploadViewModel uploadViewModel;

    MediaTileAdapter(UploadViewModel uploadViewModel) {
        this.uploadViewModel = uploadViewModel;
    }

    /** The path the upload task is keyed by. */
    abstract String localPath(T item);

    /** What the tile shows: the uploaded url (resolved), else the local file. */
    abstract String coverOf(T item);

    abstract void onClick(int position, T item);

    abstract void onDelete(int position, T item);

    abstract void onRetry(int position, T item);

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout tile = new FrameLayout(parent.getContext());
        // Each tile is an 80dp square with a 5dp gap on its right.
        int size = DensityUtils.dp2px(80);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = DensityUtils.dp2px(5);
        tile.setLayoutParams(params);
        return new TileHolder(tile);
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        // The add tile: image and delete text are cleared because holders are reused from media
        // tiles.
        if (position == items.size()) {
            holder.imageView.setImageDrawable(null);
            holder.deleteView.setText("");
            holder.stateView.setText("+");
            // The add tile reports a null item through onClick.
            holder.itemView.setOnClickListener(v -> onClick(holder.getAdapterPosition(), null));
            return;
        }
        T item = items.get(position);
        ImageLoader.with(holder.imageView.getContext())
                .load(coverOf(item))
                .placeholder(R.drawable.custom_ic_default)
                .centerCrop()
                .into(holder.imageView);
        holder.deleteView.setText("×");
        // getAdapterPosition is read at click time, not captured, so the position stays right
        // after earlier tiles are removed; it can be -1 when the holder is no longer bound.
        holder.deleteView.setOnClickListener(v -> onDelete(holder.getAdapterPosition(), item));
        // With no task for this path, the tile shows no state and a click opens it as normal.
        UploadTask task = uploadViewModel.getTask(localPath(item));
        if (task != null && task.getStatus() == UploadTask.STATUS_FAILED) {
            holder.stateView.setText("上传失败\n点击重试");
            holder.itemView.setOnClickListener(v -> onRetry(holder.getAdapterPosition(), item));
        } else {
            // A running task at 45 shows "45%"; any status other than failed or running shows
            // nothing.
            holder.stateView.setText(task != null && task.getStatus() == UploadTask.STATUS_RUNNING
                    ? String.format("%d%%", task.getProgress()) : "");
            holder.itemView.setOnClickListener(v -> onClick(holder.getAdapterPosition(), item));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the items for the add tile, so an empty list still shows it.
        return items.size() + 1;
    }

    static boolean hasText(String text) {
        return CollectionUtils.isNotEmpty(text);
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView stateView;
        final TextView deleteView;

        /**
         * Views stack in add order: image below, state text over it, delete mark pinned to the top
         * end corner.
         */
        TileHolder(@NonNull FrameLayout tile) {
            super(tile);
            imageView = new ImageView(tile.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            stateView = new TextView(tile.getContext());
            stateView.setGravity(Gravity.CENTER);
            stateView.setTextColor(Color.GRAY);
            tile.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            deleteView = new TextView(tile.getContext());
            tile.addView(deleteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
