/*
 * Backs a grid for editing a product's photos. Each photo cell shows a delete button and the
 * image. A cell that has no remote url also shows upload progress or a failure overlay, based on
 * the MediaUploadViewModel task stored under its local path. While fewer than MAX_PHOTO_COUNT
 * photos exist, one extra trailing cell acts as an add button. All clicks go to
 * OnPhotoActionListener, and the add cell reports a null photo. Progress changes appear only when
 * a cell is bound again.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.widget.ProgressImageView;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class EditPhotoAdapter extends RecyclerView.Adapter<EditPhotoAdapter.PhotoViewHolder> {

    /**
     * At this count the add cell disappears: 19 photos give 20 cells with the last one being add,
     * and 20 photos give exactly 20.
     */
    public final static int MAX_PHOTO_COUNT = 20;

    /**
     * Public and replaced by reference in setPhotos, so outside changes show on the next bind.
     */
    public List<PhotoModel> photos = new ArrayList<>();

    private MediaUploadViewModel uploadManager;

    private OnPhotoActionListener listener;

    public EditPhotoAdapter(MediaUploadViewModel uploadManager) {
        this.uploadManager = uploadManager;
    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    public void setPhotos(List<PhotoModel> photos) {
        this.photos = photos;
        // A null list becomes an empty one, so the grid still shows the single add cell.
        if (photos == null) {
            this.photos = new ArrayList<>();
        }
    }


    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.goods_item_image_grid_edit_detail, null);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // Positions past the list (only the trailing add cell) go to the else branch.
        if (photos != null && position < photos.size()) {
            PhotoModel photoModel = photos.get(position);

            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(v -> onDeleteClick(photoModel, position, v));

            // A non-empty url marks the photo as uploaded, so upload state is hidden. The local
            // file is shown when a local path is recorded, otherwise the remote url is used.
            if (EmptyUtils.isNotEmpty(photoModel.getUrl())) {
                holder.failureLayout.setVisibility(View.GONE);
                holder.progressImage.setShowProgress(false);

                if (EmptyUtils.isNotEmpty(photoModel.getLocalPath())) {
                    ImageLoader.with(holder.progressImage).load(ImageUrlHelper.resolveUrl(photoModel.getLocalPath())).error(R.drawable.goods_ic_default)
                            .fallback(R.drawable.goods_ic_default)
                            .into(holder.progressImage);
                } else {
                    ImageLoader.with(holder.progressImage).load(ImageUrlHelper.resolveUrl(photoModel.getUrl())).error(R.drawable.goods_ic_default)
                            .fallback(R.drawable.goods_ic_default)
                            .into(holder.progressImage);
                }

            } else {
                // Without a url the photo is still local, and its upload task is looked up by its
                // local path.
                TaskModel taskModel = uploadManager.getTask(photoModel.getLocalPath());
                ImageLoader.with(holder.progressImage).load(ImageUrlHelper.resolveUrl(photoModel.getLocalPath())).error(R.drawable.goods_ic_default)
                        .fallback(R.drawable.goods_ic_default).into(holder.progressImage);
                // status 1: upload finished, status 0: upload in progress
                if (taskModel == null) {
                    holder.progressImage.setShowProgress(false);
                    holder.failureLayout.setVisibility(View.VISIBLE);
                    holder.failureLayout.setOnClickListener(v -> onRetryClick(photoModel, position, v));
                } else if (taskModel.getStatus() == 1) {
                    holder.progressImage.setShowProgress(false);
                    holder.failureLayout.setVisibility(View.GONE);
                } else if (taskModel.getStatus() == 0) {
                    holder.progressImage.setShowProgress(true);
                    holder.progressImage.setProgress(taskModel.getProgress());
                    holder.failureLayout.setVisibility(View.GONE);
                } else {
                    holder.progressImage.setShowProgress(false);
                    holder.failureLayout.setVisibility(View.VISIBLE);
                    holder.failureLayout.setOnClickListener(v -> onFailureRetryClick(photoModel, position, v));
                }
            }
            // The click handlers capture the photo and position at bind time; a later list change
            // needs a rebind for them to match.
            holder.itemView.setOnClickListener(v -> onPhotoItemClick(photoModel, position, v));
        } else {
            // The add cell resets the delete button, the failure overlay and the progress, because
            // the holder may have shown a photo before.
            holder.deleteButton.setVisibility(View.GONE);
            ImageLoader.with(holder.progressImage).placeholder(R.drawable.goods_icon_add_photo).into(holder.progressImage);
            holder.failureLayout.setVisibility(View.GONE);
            holder.progressImage.setShowProgress(false);
            holder.itemView.setOnClickListener(v -> onAddClick(position, v));
        }
    }

    private void onAddClick(int position, View v) {
        if (listener != null) {
            // A null photo tells the listener this was the add cell rather than an existing photo.
            listener.onPhotoClick(null, position);
        }
    }

    private void onDeleteClick(PhotoModel photoModel, int position, View v) {
        if (listener != null) {
            listener.onPhotoDelete(photoModel, position);
        }
    }

    private void onRetryClick(PhotoModel photoModel, int position, View v) {
        if (listener != null) {
            listener.onPhotoRetry(photoModel, position);
        }
    }

    private void onFailureRetryClick(PhotoModel photoModel, int position, View v) {
        if (listener != null) {
            listener.onPhotoRetry(photoModel, position);
        }
    }


    private void onPhotoItemClick(PhotoModel photoModel, int position, View v) {
        if (listener != null) {
            listener.onPhotoClick(photoModel, position);
        }
    }

    @Override
    public int getItemCount() {
        if (photos == null) {
            return 0;
        }
        // Adds the add cell only while under the limit, as in the MAX_PHOTO_COUNT example.
        return photos.size() < MAX_PHOTO_COUNT ? photos.size() + 1 : photos.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ProgressImageView progressImage;
        public ImageView deleteButton;
        public View failureLayout;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            progressImage = itemView.findViewById(R.id.iv_cover);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            failureLayout = itemView.findViewById(R.id.layoutFailure);
        }
    }

    public interface OnPhotoActionListener {
        void onPhotoClick(PhotoModel photoModel, int position);
        void onPhotoDelete(PhotoModel photoModel, int position);
        void onPhotoRetry(PhotoModel photoModel, int position);
    }

}
