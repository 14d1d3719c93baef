/*
 * Photo version of the tile row: each tile is keyed by the photo's local path and shows its
 * uploaded image when there is one. Clicks, deletes and retries go to the listener and are dropped
 * while none is set.
 */
package cc.zenbefen.dongjia.custom.view.media;

import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.upload.UploadViewModel;

/**
 * 待上传的图片一行，末尾是添加格（点它时 photo 为 null）。
 */
public class PhotoAdapter extends MediaTileAdapter<PhotoModel> {

    public interface PhotoItemListener {
        void onItemClick(int position, PhotoModel photo);

        void onItemDelete(int position, PhotoModel photo);

        void onItemRetry(int position, PhotoModel photo);
    }

    private PhotoItemListener listener;

    public PhotoAdapter(UploadViewModel uploadViewModel) {
        super(uploadViewModel);
    }

    public void setItemListener(PhotoItemListener listener) {
        this.listener = listener;
    }

    @Override
    String localPath(PhotoModel item) {
        // Must match the task id MediaConverter gives a photo task, or tiles never find their
        // upload.
        return item.getLocalPath();
    }

    @Override
    String coverOf(PhotoModel item) {
        // An uploaded url is resolved by ImageUrlHelper before loading; the local path is used
        // untouched.
        return hasText(item.getUrl()) ? ImageUrlHelper.resolveUrl(item.getUrl()) : item.getLocalPath();
    }

    @Override
    void onClick(int position, PhotoModel item) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }

    @Override
    void onDelete(int position, PhotoModel item) {
        if (listener != null) {
            listener.onItemDelete(position, item);
        }
    }

    @Override
    void onRetry(int position, PhotoModel item) {
        if (listener != null) {
            listener.onItemRetry(position, item);
        }
    }
}
