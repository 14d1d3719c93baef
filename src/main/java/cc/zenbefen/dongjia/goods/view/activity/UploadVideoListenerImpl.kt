/*
 * Handles user actions on a video uploader list: picking a video with MediaPicker, uploading it,
 * and cancelling or retrying uploads. The adapter's itemList holds the VideoModel entries and is
 * redrawn with notifyDataSetChanged after each change. The picker's options are passed unchanged.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.app.Activity
import android.text.TextUtils
import cc.zenbefen.dongjia.goods.datamodel.VideoModel
import cc.zenbefen.dongjia.goods.utils.GoodsMediaConverter
import cc.zenbefen.dongjia.goods.widget.OnUploadImageItemListener
import cc.zenbefen.dongjia.goods.widget.UploaderVideoAdapter
import cc.zenbefen.dongjia.goods.widget.findTask
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel

class UploadVideoListenerImpl(val activity: Activity, val viewModel: MediaUploadViewModel,
                              val adapter: UploaderVideoAdapter,
                              private val maxCount: Int,
                              private val option: VideoOptions) :
        OnUploadImageItemListener<VideoModel> {
    override fun onItemDelete(position: Int, item: VideoModel) {
        // A running task is cancelled only when the item has a local video path, but the item is
        // removed from the list regardless.
        if (!TextUtils.isEmpty(item.localVideoPath)) {
            viewModel.findTask(item)?.let {
                viewModel.cancel(it)
            }
        }
        adapter.itemList.remove(item)
        adapter.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int, item: VideoModel) {
    }

    override fun onItemAdd() {
        MediaPicker.ofVideo(activity)
                .setVideoOptions(option)
                .setListener(fun(list: List<MediaItem>) {
                    // The listener is passed in explicitly because the handler lives in the
                    // companion object, which has no instance of its own.
                    handleSelectedVideo(this, list)
                })
                .start()
    }

    override fun onRetry(position: Int, item: VideoModel) {
        val uploadModel = viewModel.findTask(item)
        // An existing task is restarted; if no task is found, a new upload task is built from the
        // item.
        if (uploadModel != null) {
            viewModel.restart(uploadModel)
        } else {
            val mediaModel = GoodsMediaConverter.videoToUploadTask(item)
            viewModel.upload(mediaModel)
        }
    }

    companion object {
        private fun handleSelectedVideo(self: UploadVideoListenerImpl, list: List<MediaItem>?) {
            // A null list does nothing, and only the first selected item is used, so any further
            // picks are ignored.
            list?.let {
                val videoJson = GoodsMediaConverter.newVideoFromMedia(list[0])
                val mediaModel = GoodsMediaConverter.videoToUploadTask(videoJson)
                // The upload is queued before the video is appended to the list and the list is
                // redrawn.
                self.viewModel.upload(mediaModel)
                val list = self.adapter.itemList
                list.add(videoJson)
                self.adapter.notifyDataSetChanged()
            }
        }
    }
}
