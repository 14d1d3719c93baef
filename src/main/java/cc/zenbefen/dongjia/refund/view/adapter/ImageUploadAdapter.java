/*
 * Feeds a grid of picked image paths followed by one trailing "add" tile, and shows each image's
 * upload state as tracked by MediaUploadViewModel. The host fills the public imagePaths list
 * directly and receives taps through Listener. The add tile asks for more pictures, a failed or
 * untracked upload asks for a retry, and an uploading or finished image reports a picture click.
 * Every bind looks up the path's task again, so a notifyDataSetChanged after task changes is
 * enough to redraw progress and state.
 */
package cc.zenbefen.dongjia.refund.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.widget.ProgressImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadAdapter extends RecyclerView.Adapter<ImageUploadAdapter.ImageViewHolder> {
    private final MediaUploadViewModel uploadManager;
    private Listener listener;

    /**
     * The host owns this list and changes it in place. The adapter never notifies itself, so a
     * change shows only once the host triggers a rebind.
     */
    public final List<String> imagePaths = new ArrayList<>();

    public ImageUploadAdapter(MediaUploadViewModel uploadManager) {
        this.uploadManager = uploadManager;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ImageViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_image_upload_item, parent, false);
        return new ImageViewHolder(itemView);
    }

    public void bindItem(ImageViewHolder holder, int position) {
        // The extra slot at index imagePaths.size() is the add tile. For example, two paths give
        // three items, and position 2 is the add tile.
        if (position == this.getItemCount() - 1) {
            holder.text.setVisibility(View.GONE);
            holder.image.setShowProgress(false);
            holder.image.setImageResource(R.drawable.icon_add_image);
            // The add tile's click is set on the image, not on the itemView.
            holder.image.setOnClickListener(this::onAddClick);
        } else {
            final String path = imagePaths.get(position);
            // A holder recycled from the add tile still has a clickable image.
            // setOnClickListener(null) leaves the view clickable, so the flag is cleared
            // separately, which lets taps reach the itemView listeners set below.
            holder.image.setOnClickListener(null);
            holder.image.setClickable(false);
            ImageLoader.with((View) holder.image).load(ImageUrlHelper.resolveUrl(path)).into(holder.image);
            final TaskModel taskModel = uploadManager.getTask(path);
            //2: 上传失败
            if (taskModel == null || taskModel.getStatus() == 2) {
                holder.image.setShowProgress(true);
                holder.image.setProgress(0);
                holder.text.setText("上传失败");
                holder.text.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(v -> onRetryClick(path, v));
            } else if (taskModel.getStatus() == 0) {
                //0: 上传中
                holder.image.setShowProgress(true);
                holder.text.setVisibility(View.GONE);
                holder.image.setProgress(taskModel.getProgress());
                holder.itemView.setOnClickListener(v -> onUploadingClick(position, path, v));
            } else if (taskModel.getStatus() == 1) {
                //1: 上传完成
                holder.image.setShowProgress(false);
                holder.text.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> onItemClick(position, path, v));
            }
        }
    }

    private void onAddClick(View view) {
        if (listener != null) {
            listener.onAddPicture();
        }
    }

    private void onRetryClick(String path, View view) {
        if (listener != null) {
            listener.onRetry(path);
        }
    }

    /**
     * A tap while uploading reports the same onPictureClick as a tap on a finished image.
     */
    private void onUploadingClick(int position, String path, View v) {
        if (listener != null) {
            listener.onPictureClick(position, path);
        }
    }

    private void onItemClick(int position, String path, View v) {
        if (listener != null) {
            listener.onPictureClick(position, path);
        }
    }

    @Override
    public int getItemCount() {
        // This is one more than the path count to hold the add tile, so an empty list still shows
        // a single cell.
        return imagePaths.size() + 1;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAddPicture();

        void onRetry(String path);

        void onPictureClick(int position, String path);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ProgressImageView image;
        private TextView text;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
            this.text = itemView.findViewById(R.id.text);
        }
    }
}
