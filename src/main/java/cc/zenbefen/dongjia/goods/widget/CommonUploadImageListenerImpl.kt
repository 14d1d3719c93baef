/*
 * Connects an image grid adapter to the media picker and the upload view model. Adding opens the
 * picker capped at the free slots, turns each picked media item into a PhotoModel, starts one
 * upload task per photo, then appends all the new photos to the adapter's list. Deleting cancels
 * any matching upload for a locally picked photo before removing it, and clicking a photo restarts
 * its task or uploads it anew. The adapter's itemList is shared state: its size sets the picker
 * cap, so it must hold the current items before a pick begins.
 */
package cc.zenbefen.dongjia.goods.widget

import android.app.Activity
import android.text.TextUtils
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.goods.utils.GoodsMediaConverter
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel

/**
 * 图片上传项的通用监听实现：选图、删除及重新上传。
 */
open class CommonUploadImageListenerImpl(val activity: Activity,
                                         val viewModel: MediaUploadViewModel,
                                         val adapter: UploaderImageAdapter,
                                         private val maxCount: Int,
                                         private val option: ImageOptions)
    : OnUploadImageItemListener<PhotoModel> {

    override fun onItemDelete(position: Int, item: PhotoModel) {
        // Cancellation is tried only for photos with a local path; the item is removed from the
        // list and the grid refreshed either way.
        if (!TextUtils.isEmpty(item.localPath)) {
            val task = viewModel.findTask(item)
            if (task != null) {
                viewModel.cancel(task)
            }
        }
        adapter.itemList.remove(item)
        adapter.notifyDataSetChanged()
    }

    override fun onItemAdd() {
        addCover()
    }

    private fun addCover() {
        // 只允许再选剩余的张数
        option.maxCount = maxCount - adapter.itemList.size
        MediaPicker.ofImage(activity)
                .setImageOptions(option)
                .setListener { list ->
                    val result = ArrayList<PhotoModel>()
                    for (mediaItem in list) {
                        // Whether editing is enabled decides which converter builds the PhotoModel
                        // from the picked media.
                        val photoModel = if (option.isEditEnabled) {
                            GoodsMediaConverter.newPhotoFromMediaPath(mediaItem)
                        } else {
                            GoodsMediaConverter.newPhotoFromMedia(mediaItem)
                        }
                        result.add(photoModel)
                        // Each photo's upload is started inside the loop, before the whole batch
                        // is added to the adapter in one step.
                        val uploadTask = GoodsMediaConverter.photoToUploadTask(photoModel)
                        viewModel.upload(uploadTask)
                    }
                    adapter.itemList.addAll(result)
                    adapter.notifyDataSetChanged()
                }
                .start()
    }

    override fun onItemClick(position: Int, item: PhotoModel) {
        // A task already known for this photo is restarted; otherwise a fresh task is built from
        // the photo and uploaded.
        val task = viewModel.findTask(item)
        if (task != null) {
            viewModel.restart(task)
        } else {
            val t = GoodsMediaConverter.photoToUploadTask(item)
            viewModel.upload(t)
        }
    }

    override fun onRetry(position: Int, item: PhotoModel) {

    }
}
