/*
 * Builds the media grid of a publish screen: photo tiles come first, then an add-photo tile while
 * there are fewer than MAX_MEDIA_COUNT photos, then a single video tile last. The adapter reads
 * the public photos and videos lists directly. For items without a remote url it asks
 * uploadManager for the upload task keyed by the local path, so a tile shows a progress overlay, a
 * retry layer or a finished cover. Every tap, delete or retry goes to the MediaActionListener with
 * the bound position, and the add tiles pass a null model. Callers change the lists and must
 * notify the adapter themselves.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.datamodel.VideoModel;
import cc.zenbefen.dongjia.goods.widget.ProgressImageView;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishMediaAdapter extends RecyclerView.Adapter<PublishMediaAdapter.MediaViewHolder> {

    /**
     * Cap on photos: once photos.size() reaches this value, the add-photo tile drops out of both
     * getItemCount and bindItem.
     */
    public static final int MAX_MEDIA_COUNT = 5;

    /**
     * Public, mutable and read on every bind, so callers edit these lists and then notify the
     * adapter. Only the first entry of videos is ever shown.
     */
    public final List<PhotoModel> photos = new ArrayList<>();
    public final List<VideoModel> videos = new ArrayList<>();

    /**
     * Looked up by local path to find the upload TaskModel of items that have no remote url yet.
     */
    public MediaUploadViewModel uploadManager;

    /**
     * May be null; every click helper checks it before forwarding.
     */
    private MediaActionListener listener;

    public PublishMediaAdapter(MediaUploadViewModel uploadManager) {
        this.uploadManager = uploadManager;
    }

    public void setListener(MediaActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MediaViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_image_grid_publish, parent, false);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Picks the tile kind from the position alone. With 3 photos getItemCount is 5: positions 0 to
     * 2 are photos, 3 is the add-photo tile and 4 is the video tile. With 5 photos it is 6,
     * position 5 is the video tile and there is no add tile. Each branch sets visibility and the
     * item click listener again because holders are recycled across kinds.
     */
    public void bindItem(MediaViewHolder holder, final int position) {
        if (position == getItemCount() - 1) {
            // 小视频
            if (videos.isEmpty()) {
                // Hides the cover, the progress and the delete button left over from a recycled
                // photo or video tile.
                holder.resetViews();
                holder.mainText.setVisibility(View.GONE);
                holder.emptyLayout.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                holder.failureLayout.setVisibility(View.GONE);
                holder.emptyText.setText("上传小视频");
                holder.emptyIcon.setImageResource(R.drawable.goods_icon_video_empty);
                holder.itemView.setOnClickListener(v -> onVideoAddClick(position, v));
            } else {
                bindVideo(holder, position);
            }
        } else if (position == getItemCount() - 2 && photos.size() < MAX_MEDIA_COUNT) {
            // 空白占位, 添加图片
            holder.resetViews();
            // This slot is reached only while the photo cap is not met, so it never covers a real
            // photo at index count minus 2.
            holder.mainText.setVisibility(View.GONE);
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
            holder.emptyText.setText("上传封面");
            holder.emptyIcon.setImageResource(R.drawable.goods_icon_image_empty);
            holder.failureLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> onPhotoAddClick(position, v));
        } else {
            // 其他图片
            bindPhoto(holder, position);
        }
    }

    private void onVideoAddClick(int position, View v) {
        if (listener != null) {
            // The null model marks a tap on the empty video slot rather than on an existing video.
            listener.onVideoClick(position, null);
        }
    }

    private void onPhotoAddClick(int position, View v) {
        if (listener != null) {
            listener.onPhotoClick(position, null);
        }
    }


    /**
     * Assumes position is below photos.size(), which bindItem ensures. Only index 0 shows the
     * main-image label. An item with a remote url is drawn as a finished cover; otherwise its
     * upload state decides the look.
     */
    public void bindPhoto(MediaViewHolder holder, final int position) {
        // 其他商品图片
        holder.showViews();
        holder.emptyLayout.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);
        holder.mainText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Captured at bind time so the delete and click lambdas report the model that was drawn,
        // together with its position at that bind.
        final PhotoModel model = photos.get(position);
        holder.deleteButton.setOnClickListener(v -> onPhotoDeleteClick(position, model, v));
        holder.itemView.setOnClickListener(v -> onPhotoItemClick(position, model, v));

        if (EmptyUtils.isNotEmpty(model.getUrl())) {
            bindPhotoCover(holder, model);
        } else {
            bindUploadingPhoto(holder, position, model);
        }
    }

    private void onPhotoDeleteClick(int position, PhotoModel model, View v) {
        if (listener != null) {
            listener.onPhotoDelete(position, model);
        }
    }

    private void onPhotoItemClick(int position, PhotoModel model, View v) {
        if (listener != null) {
            listener.onPhotoClick(position, model);
        }
    }

    /**
     * Shows the local file as the cover and overlays the upload state of the task keyed by the
     * local path. No task shows the retry layer, status 0 shows progress, status 1 hides the
     * overlays, and any other status shows the retry layer again. Both retry paths end in
     * onPhotoRetry.
     */
    public void bindUploadingPhoto(MediaViewHolder holder, final int position, PhotoModel model) {
        TaskModel task = uploadManager.getTask(model.getLocalPath());

        ImageLoader.with(holder.coverImage).load(ImageUrlHelper.resolveUrl(model.getLocalPath()))
                .error(R.drawable.goods_ic_default).fallback(R.drawable.goods_ic_default)
                .into(holder.coverImage);

        if (task == null) {
            // 重传
            holder.coverImage.setShowProgress(false);
            holder.failureLayout.setVisibility(View.VISIBLE);
            holder.failureLayout.setOnClickListener(v -> onPhotoRetryClick(position, model, v));
        } else {
            if (task.getStatus() == 1) {
                // 上传完成
                holder.coverImage.setShowProgress(false);
                holder.failureLayout.setVisibility(View.GONE);
            } else if (task.getStatus() == 0) {
                // 上传中
                holder.coverImage.setShowProgress(true);
                // Progress is read once per bind, so the tile only moves when the adapter is
                // notified again.
                holder.coverImage.setProgress(task.getProgress());
                holder.failureLayout.setVisibility(View.GONE);
            } else {
                holder.coverImage.setShowProgress(false);
                holder.failureLayout.setVisibility(View.VISIBLE);
                holder.failureLayout.setOnClickListener(v -> onPhotoFailureRetry(position, model, v));
            }
        }
    }

    private void onPhotoRetryClick(int position, PhotoModel model, View v) {
        if (listener != null) {
            listener.onPhotoRetry(position, model);
        }
    }

    private void onPhotoFailureRetry(int position, PhotoModel model, View v) {
        if (listener != null) {
            listener.onPhotoRetry(position, model);
        }
    }

    /**
     * Prefers the local file over the remote url, so a photo that has just been uploaded keeps
     * showing its local image. With neither set, only the default placeholder is applied.
     */
    public void bindPhotoCover(MediaViewHolder holder, PhotoModel model) {
        holder.failureLayout.setVisibility(View.GONE);
        holder.coverImage.setShowProgress(false);
        if (EmptyUtils.isNotEmpty(model.getLocalPath())) {
            // 加载本地图片
            ImageLoader.with(holder.coverImage).load(ImageUrlHelper.resolveUrl(model.getLocalPath()))
                    .error(R.drawable.goods_ic_default).fallback(R.drawable.goods_ic_default)
                    .into(holder.coverImage);
        } else if (EmptyUtils.isNotEmpty(model.getUrl())) {
            // 加载网络图片
            ImageLoader.with(holder.coverImage).load(ImageUrlHelper.resolveUrl(model.getUrl()))
                    .error(R.drawable.goods_ic_default).fallback(R.drawable.goods_ic_default)
                    .into(holder.coverImage);
        } else {
            ImageLoader.with(holder.coverImage).placeholder(R.drawable.goods_ic_default).into(holder.coverImage);
        }
    }

    /**
     * Always binds videos.get(0), and bindItem only calls this when videos is non-empty. As with
     * photos, a remote url means finished; otherwise the state of the task keyed by the local
     * video path is shown.
     */
    public void bindVideo(MediaViewHolder holder, final int position) {
        // 小视频
        final VideoModel model = videos.get(0);
        holder.showViews();
        holder.emptyLayout.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.mainText.setVisibility(View.GONE);
        holder.emptyText.setText("上传小视频");
        holder.emptyIcon.setImageResource(R.drawable.goods_icon_video_empty);
        holder.itemView.setOnClickListener(v -> onVideoItemClick(position, model, v));
        holder.deleteButton.setOnClickListener(v -> onVideoDeleteClick(position, model, v));

        if (EmptyUtils.isNotEmpty(model.getUrl())) {
            bindVideoCover(holder, model);
        } else {
            bindUploadingVideo(holder, position, model);
        }
    }

    private void onVideoItemClick(int position, VideoModel model, View v) {
        if (listener != null) {
            listener.onVideoClick(position, model);
        }
    }

    private void onVideoDeleteClick(int position, VideoModel model, View v) {
        if (listener != null) {
            listener.onVideoDelete(position, model);
        }
    }

    public void bindUploadingVideo(MediaViewHolder holder, final int position, VideoModel model) {
        // 视频
        TaskModel task = uploadManager.getTask(model.getLocalVideoPath());

        // The cover is loaded from the local cover path, while the task lookup above uses the
        // local video path.
        ImageLoader.with(holder.coverImage)
                .load(ImageUrlHelper.resolveUrl(model.getLocalCoverPath()))
                .error(R.drawable.goods_ic_default).fallback(R.drawable.goods_ic_default)
                .into(holder.coverImage);

        if (task == null) {
            // 重传
            holder.coverImage.setShowProgress(false);
            holder.failureLayout.setVisibility(View.VISIBLE);
            holder.failureLayout.setOnClickListener(v -> onVideoRetryClick(position, model, v));
        } else {
            if (task.getStatus() == 1) {
                // 上传完成
                holder.coverImage.setShowProgress(false);
                holder.failureLayout.setVisibility(View.GONE);
            } else if (task.getStatus() == 0) {
                // 上传中
                holder.coverImage.setShowProgress(true);
                holder.coverImage.setProgress(task.getProgress());
                holder.failureLayout.setVisibility(View.GONE);
            } else {

                holder.coverImage.setShowProgress(false);
                holder.failureLayout.setVisibility(View.VISIBLE);

                holder.failureLayout.setOnClickListener(v -> onVideoFailureRetry(position, model, v));
            }
        }
    }

    private void onVideoRetryClick(int position, VideoModel model, View v) {
        if (listener != null) {
            listener.onVideoRetry(position, model);
        }
    }

    private void onVideoFailureRetry(int position, VideoModel model, View v) {
        if (listener != null) {
            listener.onVideoRetry(position, model);
        }
    }

    /**
     * The local cover path is passed to the loader as it is, while the remote cover goes through
     * ImageUrlHelper.resolveUrl first.
     */
    public void bindVideoCover(MediaViewHolder holder, VideoModel model) {
        holder.failureLayout.setVisibility(View.GONE);
        holder.coverImage.setShowProgress(false);
        if (EmptyUtils.isNotEmpty(model.getLocalCoverPath())) {
            // 加载本地封面
            ImageLoader.with(holder.coverImage).load(model.getLocalCoverPath())
                    .error(R.drawable.goods_ic_default).fallback(R.drawable.goods_ic_default)
                    .into(holder.coverImage);
        } else if (EmptyUtils.isNotEmpty(model.getCover())) {
            // 加载网络封面
            ImageLoader.with(holder.coverImage).load(ImageUrlHelper.resolveUrl(model.getCover()))
                    .error(R.drawable.goods_ic_default).fallback(R.drawable.goods_ic_default)
                    .into(holder.coverImage);
        } else {
            ImageLoader.with(holder.coverImage).placeholder(R.drawable.goods_ic_default).into(holder.coverImage);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the video tile, plus the add-photo tile while below the cap: 0 photos
        // gives 2 items, 4 photos give 6, and 5 photos also give 6.
        return photos.size() < MAX_MEDIA_COUNT ? photos.size() + 2 : photos.size() + 1;
    }

    /**
     * Holds every view of goods_item_image_grid_publish. The bind methods toggle visibility
     * instead of using separate layouts for photo, video and empty tiles.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        // 主要内容
        public View layoutMain;

        // 封面图
        public ProgressImageView coverImage;

        // 删除按钮
        public ImageView deleteButton;

        // 小视频播放按钮
        public ImageView playIcon;

        // 主图标识（仅首张）
        public TextView mainText;

        // 空白占位
        public View emptyLayout;

        public ImageView emptyIcon;

        // 描述（上传封面或上传小视频）
        public TextView emptyText;

        // 失败重试情况
        public View failureLayout;

        public MediaViewHolder(View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layout_main);
            coverImage = itemView.findViewById(R.id.iv_cover);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            playIcon = itemView.findViewById(R.id.iv_play);
            mainText = itemView.findViewById(R.id.tv_main);
            emptyLayout = itemView.findViewById(R.id.layout_empty);
            emptyIcon = itemView.findViewById(R.id.iv_empty);
            emptyText = itemView.findViewById(R.id.tv_empty);
            failureLayout = itemView.findViewById(R.id.layoutFailure);
        }

        /**
         * Used by the empty tiles: hides the cover, its progress and the delete button.
         */
        public void resetViews() {
            coverImage.setShowProgress(false);
            coverImage.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        /**
         * Counterpart used by photo and video tiles; the bind method then sets the progress and
         * failure layers.
         */
        public void showViews() {
            coverImage.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks receive the adapter position captured at bind time, and the model is null for taps
     * on the empty add tiles.
     */
    public interface MediaActionListener {

        void onPhotoClick(int position, PhotoModel model);

        void onVideoClick(int position, VideoModel model);

        void onPhotoDelete(int position, PhotoModel model);

        void onVideoDelete(int position, VideoModel model);

        void onPhotoRetry(int position, PhotoModel model);

        void onVideoRetry(int position, VideoModel model);
    }
}
