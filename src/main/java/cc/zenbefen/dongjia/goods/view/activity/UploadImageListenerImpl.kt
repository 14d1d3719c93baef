/*
 * Handles user actions on an image uploader list: picking new images through MediaPicker, starting
 * an upload for each one, and cancelling or retrying uploads. The adapter's itemList is the shared
 * state, and every add or remove is followed by notifyDataSetChanged so the list redraws. The
 * picker is told how much room is left. Each new photo's list index is reported through
 * onUploadNewCover before its upload is queued.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.app.Activity
import android.text.TextUtils
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.goods.utils.GoodsMediaConverter
import cc.zenbefen.dongjia.goods.widget.OnUploadImageItemListener
import cc.zenbefen.dongjia.goods.widget.UploaderImageAdapter
import cc.zenbefen.dongjia.goods.widget.findTask
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel

class UploadImageListenerImpl(val activity: Activity, val viewModel: MediaUploadViewModel,
                              val adapter: UploaderImageAdapter,
                              private val maxCount: Int,
                              private val option: ImageOptions, var onUploadNewCover: ((PhotoModel, Int) -> Unit)? = null) :
        OnUploadImageItemListener<PhotoModel> {
    override fun onItemDelete(position: Int, item: PhotoModel) {
        // Only items with a local path are checked for an upload task to cancel, but the item is
        // removed from the list either way.
        if (!TextUtils.isEmpty(item.localPath)) {
            viewModel.findTask(item)?.let {
                viewModel.cancel(it)
            }
        }
        adapter.itemList.remove(item)
        adapter.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int, item: PhotoModel) {
    }

    override fun onItemAdd() {
        addCover()
    }

    override fun onRetry(position: Int, item: PhotoModel) {
        val uploadModel = viewModel.findTask(item)
        if (uploadModel != null) {
            // 当前任务存在，说明没有上传或者上传失败，重新启动
            viewModel.restart(uploadModel)
        } else {
            // 重新构建任务
            val mediaModel = GoodsMediaConverter.photoToUploadTask(item)
            viewModel.upload(mediaModel)
        }
    }


    private fun addCover() {
        // This is the remaining room: with maxCount 9 and 4 items already listed, the picker may
        // return 5. The shared option object is overwritten on every call.
        option.maxCount = maxCount - adapter.itemList.size
        MediaPicker.ofImage(activity)
                .setImageOptions(option)
                .setListener(fun(list: List<MediaItem>) {
                    handleSelectedMedia(list)
                })
                .start()
    }


    private fun handleSelectedMedia(list: List<MediaItem>) {
        val photoList = arrayListOf<PhotoModel>()
        // Indices continue after the existing items. With 3 items listed, the first picked photo
        // is reported at 3 and the next at 4, which matches where addAll puts them.
        var startIndex = adapter.itemList.size
        list.forEach {
            var newPhoto: PhotoModel? = if (option.isEditEnabled) {
                GoodsMediaConverter.newPhotoFromMediaPath(it)
            } else GoodsMediaConverter.newPhotoFromMedia(it)

            photoList.add(newPhoto!!)
            val mediaModel = GoodsMediaConverter.photoToUploadTask(newPhoto)
            // The callback runs before the upload starts and before the photo is in the adapter's
            // list.
            onUploadNewCover?.invoke(newPhoto, startIndex)
            viewModel.upload(mediaModel)
            startIndex++
        }
        // Photos are appended in one batch after all their uploads are queued, then the list
        // redraws once.
        adapter.itemList.addAll(photoList)
        adapter.notifyDataSetChanged()
    }
}
