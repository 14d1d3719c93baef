/*
 * Shows a cover-picture picker that follows the upload state held in a ClearCoverUploadViewModel
 * and draws it on a CoverSelectViewHolder. initClearCoverViewModel obtains the upload model and
 * the listener, and initClearCoverViews builds the holder. Status changes observed on LiveData
 * choose which holder state is drawn: empty, uploading, failed or finished. Clicks go back to the
 * upload model as retry or reset, or out through the listener as a choice of picture source. The
 * status handlers use both the holder and the listener, so both init methods must run before any
 * status arrives.
 */
package cc.zenbefen.dongjia.domain.goods.viewmodel

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.beans.goods.ClearCoverBean
import cc.zenbefen.dongjia.domain.R
import cc.zenbefen.dongjia.domain.common.CoverSelectViewHolder
import cc.zenbefen.dongjia.domain.binding.ClearCoverHintBinding as DomainClearCoverHintBinding
import cc.zenbefen.dongjia.domain.binding.CoverSelectBinding as DomainCoverSelectBinding
import cc.zenbefen.dongjia.lib.config.WebUrls
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel
import cc.zenbefen.dongjia.uitoy.utils.ThrottleClickListenerX as ThrottleClickListener

class ClearCoverViewModel : RequestViewModel() {


    /**
     * Implemented by the host. It supplies the Activity for dialogs and routing, and it receives
     * the chosen cover source.
     */
    interface OnClearCoverViewListener {

        fun requireActivity(): Activity

        fun onSelectCover(uploadOnly: Boolean)
    }

    private var onClearCoverViewListener: OnClearCoverViewListener? = null

    private lateinit var viewHolder: CoverSelectViewHolder

    private lateinit var uploadViewModel: ClearCoverUploadViewModel

    /**
     * These getters read the upload model, so they work only after initClearCoverViewModel has
     * assigned it.
     */
    val isEmpty get() = uploadViewModel.status == ClearCoverUploadViewModel.Status.empty
    val isUploading get() = uploadViewModel.status == ClearCoverUploadViewModel.Status.uploading
    val isSuccess get() = uploadViewModel.status == ClearCoverUploadViewModel.Status.success

    val coverBean get() = uploadViewModel.coverBean

    /**
     * Delivery is tied to the owner's lifecycle. Every status emitted, including a value LiveData
     * already holds, redraws the holder.
     */
    fun initClearCoverViewModel(owner: LifecycleOwner, provider: ViewModelProvider, onClearCoverViewListener: OnClearCoverViewListener) {
        uploadViewModel = provider.get(ClearCoverUploadViewModel::class.java)
        this.onClearCoverViewListener = onClearCoverViewListener
        uploadViewModel.statusLiveData.observe(owner) {
            onUploadStatusChanged(it)
        }
    }

    /**
     * A null or unlisted status leaves the views as they are.
     */
    private fun onUploadStatusChanged(status: ClearCoverUploadViewModel.Status?) {
        when (status) {
            ClearCoverUploadViewModel.Status.uploading -> {
                setClearCoverUploading()
            }
            ClearCoverUploadViewModel.Status.failure -> {
                setClearCoverFailure()
            }
            ClearCoverUploadViewModel.Status.success -> {
                setClearCoverFinish()
            }
            ClearCoverUploadViewModel.Status.empty -> {
                setClearCoverEmpty()
            }
            else -> {
            }
        }
    }

    fun initClearCoverViews(binding: DomainCoverSelectBinding) {
        viewHolder = CoverSelectViewHolder(binding)
        // If the listener is not set yet, setClearCoverEmpty returns without drawing anything, so
        // call this after initClearCoverViewModel.
        setClearCoverEmpty()
    }

    fun initRuleViews(binding: DomainClearCoverHintBinding) {
        // Without a listener there is no Activity, so the rule button gets no click handler.
        val activity = onClearCoverViewListener?.requireActivity() ?: return
        ThrottleClickListener.clicks(binding.btnRule)
                .setOnClickListener { openRulePage(activity, it) }
    }

    private fun openRulePage(activity: Activity, view: View) {
        Router.get()
                .page(WebUrls.getBannerUrl2())
                .open(activity)
    }

    fun upload(task: TaskModel, onlyUpload: Boolean) {
        uploadViewModel.upload(task, onlyUpload)
    }

    fun setClearPicture(url: String?, width: Int?, height: Int?) {
        uploadViewModel.setClearPicture(url, width, height)
    }


    /**
     * Shows the failed task's local cover with retry and cancel actions. Cancel calls reset on the
     * upload model.
     */
    private fun setClearCoverFailure() {
        viewHolder.setLocalCoverOnFailure(uploadViewModel.taskId,
                { onRetryClick(it) },
                { onCancelClick(it) })
    }

    private fun onRetryClick(view: View) {
        uploadViewModel.retry()
    }

    private fun onCancelClick(view: View) {
        uploadViewModel.reset()
    }

    /**
     * Nothing is drawn when coverBean is null. The url is asserted non-null, so a bean without a
     * url throws here.
     */
    private fun setClearCoverFinish() {
        uploadViewModel.coverBean?.let { bean ->
            viewHolder.setRemoteCover(
                    bean.url!!,
                    { onPreviewClick(bean, it) },
                    { onCancelClick(it) })
        }
    }


    private fun onPreviewClick(bean: ClearCoverBean, view: View) {
        preview(bean)
    }

    private fun preview(bean: ClearCoverBean) {
        val activity = onClearCoverViewListener?.requireActivity() ?: return
        // The image viewer gets a one-item list and opens at index 0.
        val paths = arrayListOf<String>().apply { add(bean.url!!) }
        Router.get()
                .images(0, paths)
                .open(activity)
    }

    private fun setClearCoverEmpty() {
        val activity = onClearCoverViewListener?.requireActivity() ?: return
        // The Activity captured here is the one the option dialog is later built on.
        viewHolder.setEmpty { onSelectClick(activity, it) }
    }

    private fun onSelectClick(activity: Activity, view: View) {
        // The order of the two adds fixes the indexes that onOptionSelected tests.
        val adapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1)
        adapter.add("我有透明底作品图，自行上传")
        adapter.add("我有纯色底作品图，帮我生成")

        val builder = AlertDialog.Builder(activity, R.style.UiToy_AlertDialog_Theme)
        builder.setAdapter(adapter) { dialog, which -> onOptionSelected(dialog, which) }
        builder.create().show()
    }

    // The first option uploads the picture as it is; any other option asks for one to be generated.
    private fun onOptionSelected(dialogInterface: DialogInterface, index: Int) {
        if (index == 0) {
            onClearCoverViewListener?.onSelectCover(true)
        } else {
            onClearCoverViewListener?.onSelectCover(false)
        }
    }

    private fun setClearCoverUploading() {
        // With no taskId the progress view is not drawn, and the previous state stays on screen.
        uploadViewModel.taskId?.let {
            viewHolder.setLocalCoverOnProgress(
                    it,
                    uploadViewModel.uploadProgress,
                    { onEmptyClick(it) },
                    { onDeleteClick(it) })
        }

    }

    // Clicks on the cover are ignored while it is uploading.
    private fun onEmptyClick(view: View) {

    }

    /**
     * Deleting during an upload resets the model, as cancel does in the failed and finished
     * states.
     */
    private fun onDeleteClick(view: View) {
        uploadViewModel.reset()
    }


}
