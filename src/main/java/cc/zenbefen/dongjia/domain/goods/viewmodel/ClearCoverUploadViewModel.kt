/*
 * Runs one cover-image upload through MediaUploadViewModel, then, unless onlyUpload is set, asks
 * the matting service to remove the background of the first uploaded image. upload() clears
 * earlier state and starts the task. The init observer maps that task's status to a Status value.
 * retry() resumes at whichever step failed. setClearPicture() stores the final ClearCoverBean and
 * posts success.
 */
package cc.zenbefen.dongjia.domain.goods.viewmodel

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.beans.goods.ClearCoverBean
import cc.zenbefen.dongjia.httpnew.ServiceFactory
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel
import cc.zenbefen.dongjia.repository.api.call.MattingApi

/**
 * 清底场景下，“先上传，再去抠底”的统一定义
 */
class ClearCoverUploadViewModel : RequestViewModel() {

    private val service by lazy { ServiceFactory.createService(MattingApi::class.java) }

    private val viewModel by lazy { MediaUploadViewModel() }

    var task: TaskModel? = null

    var coverBean: ClearCoverBean? = null

    private var onlyUpload = false

    val statusLiveData = MutableLiveData<Status>()

    init {
        /*
            1、不关心不同的taskId之间的区别
            2、只关心当前的task，它的状态（0 上传中、1 上传成功、2 上传失败），以及上传成功后的事情
         */
        viewModel.tasks.observeForever {
            // The tasks list can change for any task, so only the task held here is checked;
            // nothing happens while none is set.
            val t = task ?: return@observeForever

            when {
                t.status == 0 -> statusLiveData.postValue(Status.uploading)
                t.status == 1 -> onUploadSuccess(t)
                t.status == 2 -> statusLiveData.postValue(Status.failure)
            }
        }
    }

    /**
     * postValue delivers later on the main thread, so this can briefly lag the last posted status.
     */
    val status get() = statusLiveData.value ?: Status.empty

    val taskId: String? get() {
        return task?.taskId
    }

    val uploadProgress: Int get() {
        val p = task?.progress ?: 0
        // Capped below 100: progress 100 returns 99, and no task returns 0.
        return if (p >= 100) 99 else p
    }

    fun reset() {
        task?.run {
            // Only a task still uploading is cancelled; finished or failed tasks are simply
            // dropped.
            if (status == 0) viewModel.cancel(this)
        }
        task = null
        coverBean = null
        onlyUpload = false
        statusLiveData.postValue(Status.empty)
    }

    fun retry() {
        val t = task ?: return
        when {
            t.status == 1 -> {
                // 服务端抠底失败，尝试再去抠一下
                statusLiveData.postValue(Status.uploading)
                removeCoverBackground(firstContent(t))
            }
            t.status == 2 -> {
                // 直接尝试重新上传
                upload(t, onlyUpload)
            }
        }
    }

    fun upload(task: TaskModel, onlyUpload: Boolean) {
        // reset() clears onlyUpload, so the flag must be stored after this call or it would be
        // lost.
        reset()
        this.task = task
        viewModel.upload(task)
        this.onlyUpload = onlyUpload
        statusLiveData.postValue(Status.uploading)
    }

    fun setClearPicture(url: String?, width: Int?, height: Int?) {
        if (url == null) return
        // A missing width or height becomes 1, which matches the zero-to-1 rule in firstContent.
        coverBean = ClearCoverBean(url, width ?: 1, height ?: 1)
        statusLiveData.postValue(Status.success)
    }

    /**
     * 上传成功
     */
    private fun onUploadSuccess(model: TaskModel) {

        val content = firstContent(model)
        if (onlyUpload) {
            // 只上传，不需要抠白底
            setClearPicture(content.onlinePath, content.width, content.height)
        } else {
            // 对第一张图执行抠底
            removeCoverBackground(content)
        }
    }

    private fun firstContent(model: TaskModel): ContentUploadModel {
        // Throws if the list is empty or its first item is not a ContentUploadModel; the width and
        // height fix changes that object in place.
        val content = model.contentUploadList[0] as ContentUploadModel
        // 宽高为 0 时，统一设置为 1
        if (content.width == 0) content.width = 1
        if (content.height == 0) content.height = 1
        return content
    }

    private fun removeCoverBackground(content: ContentUploadModel) {
        val onlinePath = content.onlinePath
        enqueueCall(service.requestMatting(hashMapOf<String, Any>("mediaUrl" to onlinePath))) {
            if (it.success) {
                // The returned url is paired with the width and height of the uploaded original.
                // data!! throws if a successful response has null data.
                setClearPicture(it.data!!, content.width, content.height)
            } else {
                statusLiveData.postValue(Status.failure)
            }
        }
    }

    enum class Status {
        /**
         * 什么都没有做
         */
        empty,
        /**
         * 正在上传
         */
        uploading,
        /**
         * 已得到封面图，并设置了 url、宽高等信息
         */
        success,
        /**
         * 上传失败
         */
        failure
    }

}
