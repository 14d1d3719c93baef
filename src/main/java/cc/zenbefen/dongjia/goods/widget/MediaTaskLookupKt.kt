package cc.zenbefen.dongjia.goods.widget

import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.goods.datamodel.VideoModel
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel

/**
 * Looks up the upload task of a photo by its local path.
 */
fun MediaUploadViewModel.findTask(photoModel: PhotoModel): TaskModel? {
    // The key is only the local path, so photos sharing a path resolve to the same task.
    return getTask(photoModel.localPath)
}

/**
 * Looks up the upload task of a video by its local video path.
 */
fun MediaUploadViewModel.findTask(videoModel: VideoModel): TaskModel? {
    // The key is the video file's path.
    return getTask(videoModel.localVideoPath)
}
