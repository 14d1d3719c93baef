/*
 * Video version of the tile row: each tile is keyed by the local video file and shows the cover,
 * uploaded or local. Clicks, deletes and retries go to the listener and are dropped while none is
 * set.
 */
package cc.zenbefen.dongjia.custom.view.media;

import cc.zenbefen.dongjia.goods.datamodel.VideoModel;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.upload.UploadViewModel;

/**
 * 待上传的视频一行，显示封面，末尾是添加格（点它时 video 为 null）。
 */
public class VideoAdapter extends MediaTileAdapter<VideoModel> {

    public interface VideoItemListener {
        void onItemClick(int position, VideoModel video);

        void onItemDelete(int position, VideoModel video);

        void onItemRetry(int position, VideoModel video);
    }

    private VideoItemListener listener;

    public VideoAdapter(UploadViewModel uploadViewModel) {
        super(uploadViewModel);
    }

    public void setItemListener(VideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    String localPath(VideoModel item) {
        // The video file, not the cover, is the key, matching MediaConverter's video task id.
        return item.getLocalVideoPath();
    }

    @Override
    String coverOf(VideoModel item) {
        // The cover, never the video, is what the tile loads; an uploaded cover is first resolved
        // by ImageUrlHelper.
        return hasText(item.getCover()) ? ImageUrlHelper.resolveUrl(item.getCover()) : item.getLocalCoverPath();
    }

    @Override
    void onClick(int position, VideoModel item) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }

    @Override
    void onDelete(int position, VideoModel item) {
        if (listener != null) {
            listener.onItemDelete(position, item);
        }
    }

    @Override
    void onRetry(int position, VideoModel item) {
        if (listener != null) {
            listener.onItemRetry(position, item);
        }
    }
}
