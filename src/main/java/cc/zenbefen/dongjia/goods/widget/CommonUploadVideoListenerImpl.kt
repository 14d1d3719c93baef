/*
 * Connects a video adapter to the media picker and the upload view model. Adding opens the video
 * picker with the given options, builds a VideoModel from the first returned item, starts its
 * upload and appends it to the adapter list, while a null result changes nothing. Deleting cancels
 * the matching upload only when the video has a local path, then removes the item. Clicking
 * restarts an existing task or starts a new one.
 */
package cc.zenbefen.dongjia.goods.widget

import android.app.Activity
import android.text.TextUtils
import cc.zenbefen.dongjia.goods.datamodel.VideoModel
import cc.zenbefen.dongjia.goods.utils.GoodsMediaConverter
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel

/**
 * 视频上传项的通用监听实现：选视频、删除及重新上传。
 */
open class CommonUploadVideoListenerImpl(val activity: Activity, val viewModel: MediaUploadViewModel,
                                         val adapter: UploaderVideoAdapter,
                                         private val maxCount: Int,
                                         private val option: VideoOptions)
    : OnUploadImageItemListener<VideoModel> {

    override fun onItemDelete(position: Int, item: VideoModel) {
        // Removing the item and refreshing the list happen whether or not an upload task was
        // found.
        if (!TextUtils.isEmpty(item.localVideoPath)) {
            val task = viewModel.findTask(item)
            if (task != null) {
                viewModel.cancel(task)
            }
        }
        adapter.itemList.remove(item)
        adapter.notifyDataSetChanged()
    }

    override fun onItemAdd() {
        MediaPicker.ofVideo(activity)
                .setVideoOptions(option)
                .setListener { list ->
                    if (list != null) {
                        // Only the first picked item is used; any further items in the returned
                        // list are ignored.
                        val videoModel = GoodsMediaConverter.newVideoFromMedia(list[0])
                        val uploadTask = GoodsMediaConverter.videoToUploadTask(videoModel)
                        viewModel.upload(uploadTask)
                        adapter.itemList.add(videoModel)
                        adapter.notifyDataSetChanged()
                    }
                }
                .start()
    }

    override fun onItemClick(position: Int, item: VideoModel) {
        // If a task is already known for this video it is restarted; otherwise a new task is built
        // from the model and uploaded.
        val task = viewModel.findTask(item)
        if (task != null) {
            viewModel.restart(task)
        } else {
            viewModel.upload(GoodsMediaConverter.videoToUploadTask(item))
        }
    }

    override fun onRetry(position: Int, item: VideoModel) {

    }
}
