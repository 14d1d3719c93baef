/*
 * Shows the request's pictures in a RecyclerView grid and adds one add cell after them while fewer
 * than maxCount pictures are present. A picture with a url loads that url. A local picture loads
 * its path and takes its state from the UploadViewModel task whose id is the same path: a progress
 * bar while uploading, or a retry overlay when it failed or has no task. Clicks, deletes and
 * retries go to the listener with the cell's position. Callers change the live list from getPhotos
 * and notify the adapter themselves.
 */
package cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.goods.widget.ProgressImageView;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.util.EmptyChecker;
import cc.zenbefen.dongjia.lib.upload.UploadViewModel;
import cc.zenbefen.dongjia.lib.upload.model.UploadTask;
import cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.datamodel.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the request's pictures with an add cell after them while fewer than maxCount are
 * there. A local picture shows its upload progress, or a retry overlay when its upload failed.
 */
public class EditPhotoAdapter extends RecyclerView.Adapter<EditPhotoAdapter.PhotoViewHolder> {

    /**
     * Must be set before cells are clicked, because the click handlers call it without a null
     * check.
     */
    public interface OnPhotoClickListener {
        /**
         * photo is null for the add cell.
         */
        void onPhotoClick(int position, PhotoModel photo);

        void onPhotoDelete(int position, PhotoModel photo);

        void onPhotoRetry(int position, PhotoModel photo);
    }

    /**
     * Cap on the pictures: when it is reached, the add cell disappears.
     */
    private final int maxCount;
    /**
     * Gives each local picture's upload task, looked up by the picture's local path.
     */
    private final UploadViewModel uploadViewModel;
    private final List<PhotoModel> photos = new ArrayList<>();
    private OnPhotoClickListener listener;

    public EditPhotoAdapter(int maxCount, UploadViewModel uploadViewModel) {
        this.maxCount = maxCount;
        this.uploadViewModel = uploadViewModel;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * The live list; callers change it and notify the adapter.
     */
    public List<PhotoModel> getPhotos() {
        return photos;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_image_grid_edit_detail, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // Positions below the list size are pictures; the one position after them is the add cell.
        if (position < photos.size()) {
            PhotoModel photo = photos.get(position);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The position is captured at bind time, so it matches the list only until the next
            // bind.
            holder.deleteButton.setOnClickListener(v -> listener.onPhotoDelete(position, photo));
            holder.itemView.setOnClickListener(v -> listener.onPhotoClick(position, photo));
            // A url means the picture is already online, so no progress and no failure overlay are
            // shown.
            if (EmptyChecker.isNotEmpty(photo.getUrl())) {
                ImageLoader.with(holder.progressImage).load(ImageUrlHelper.resolveUrl(photo.getUrl())).into(holder.progressImage);
                holder.progressImage.setShowProgress(false);
                holder.failureLayout.setVisibility(View.GONE);
            } else {
                ImageLoader.with(holder.progressImage).load(ImageUrlHelper.resolveUrl(photo.getLocalPath())).into(holder.progressImage);
                // A null task counts as a failed upload and shows the retry overlay.
                UploadTask task = uploadViewModel.findTask(photo.getLocalPath());
                // 0: uploading, 1: done, 2 or no task: failed
                if (task != null && task.getStatus() == 1) {
                    holder.progressImage.setShowProgress(false);
                    holder.failureLayout.setVisibility(View.GONE);
                } else if (task != null && task.getStatus() == 0) {
                    holder.progressImage.setShowProgress(true);
                    // Progress is read once per bind; the adapter must be notified again for the
                    // bar to move.
                    holder.progressImage.setProgress(task.getProgress());
                    holder.failureLayout.setVisibility(View.GONE);
                } else {
                    holder.progressImage.setShowProgress(false);
                    holder.failureLayout.setVisibility(View.VISIBLE);
                    // The retry overlay is the only clickable part of a failed cell that reaches
                    // onPhotoRetry.
                    holder.failureLayout.setOnClickListener(v -> listener.onPhotoRetry(position, photo));
                }
            }
        } else {
            // Holders are reused, so the add cell clears the delete button, overlay and progress a
            // picture cell may have set.
            holder.deleteButton.setVisibility(View.GONE);
            holder.failureLayout.setVisibility(View.GONE);
            holder.progressImage.setShowProgress(false);
            holder.progressImage.setImageResource(R.drawable.goods_icon_add_photo);
            holder.itemView.setOnClickListener(v -> listener.onPhotoClick(position, null));
        }
    }

    @Override
    public int getItemCount() {
        // With maxCount 9 and 3 pictures there are 4 cells; with 9 pictures there are 9 cells and
        // no add cell.
        return photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    /**
     * Holds the cover with its progress bar, the delete button and the failure overlay found in
     * the inflated cell layout.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ProgressImageView progressImage;
        ImageView deleteButton;
        View failureLayout;

        PhotoViewHolder(View itemView) {
            super(itemView);
            progressImage = itemView.findViewById(R.id.iv_cover);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            failureLayout = itemView.findViewById(R.id.layoutFailure);
        }
    }
}
