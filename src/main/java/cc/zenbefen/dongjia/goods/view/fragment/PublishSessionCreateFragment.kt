/*
 * Builds the form for creating a session. The user picks one cover image, which is cropped to 16:9
 * and uploaded through a fragment-scoped MediaUploadViewModel, then enters a title, picks a
 * category in a dialog and chooses single or multiple deposits. The activity-scoped
 * PublishSessionCreateViewModel is initialised from the host intent and holds the category,
 * deposit mode and deposit list, and its LiveData drive the views. onViewCreated wires the
 * listeners and calls request(); status 1 then builds the deposit rows. A successful submit opens
 * the relate-auction screen with the new session id and finishes the activity.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.PublishSessionCreateBinding
import cc.zenbefen.dongjia.goods.binding.PublishSessionCreateDepositItem
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.goods.model.publish.SessionCategoryItem
import cc.zenbefen.dongjia.goods.model.publish.SessionCreateResp
import cc.zenbefen.dongjia.goods.model.publish.depositToYuan
import cc.zenbefen.dongjia.goods.view.activity.PublishSessionRelateAuctionActivity
import cc.zenbefen.dongjia.goods.view.dialog.SessionCategoryChooseDialog
import cc.zenbefen.dongjia.goods.viewmodel.PublishSessionCreateViewModel
import cc.zenbefen.dongjia.goods.viewmodel.SessionCategoryViewModel
import cc.zenbefen.dongjia.goods.widget.CommonUploadImageListenerImpl
import cc.zenbefen.dongjia.goods.widget.UploaderImageAdapter
import cc.zenbefen.dongjia.goods.widget.findTask
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.ktx.extensions.showAllowStateLoss
import cc.zenbefen.dongjia.ktx.extensions.toast
import java.io.Serializable
import kotlinx.coroutines.launch

class PublishSessionCreateFragment : BaseFragmentV2() {

    private lateinit var binding: PublishSessionCreateBinding

    /**
     * Scoped to the activity, so it is the same instance that bindActivityData initialises from
     * the activity intent and that survives this fragment's view.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(PublishSessionCreateViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so its upload tasks exist only as long as the fragment does;
     * getUploadPic looks tasks up here.
     */
    private val coverViewModel by lazy {
        ViewModelProvider(this).get(MediaUploadViewModel::class.java)
    }

    /**
     * Shares coverViewModel with the listener set in onViewCreated; doSubmit and getUploadPic read
     * the picture from its itemList.
     */
    private val coverAdapter by lazy {
        UploaderImageAdapter(
            coverViewModel, 1, ImageView.ScaleType.CENTER_CROP
        )
    }

    /**
     * Picked covers allow editing and the camera, and are forced to a 16:9 crop.
     */
    private val coverOption by lazy {
        val option = ImageOptions()
        option.isEditEnabled = true
        option.isCameraEnabled = true
        option.setForceCropRatio("16:9")
        option
    }

    override fun initArguments(arguments: Bundle) {
    }

    override fun bindActivityData(provider: ViewModelProvider) {
        viewModel.init(requireActivity().intent)
    }

    override fun bindData(provider: ViewModelProvider) {
        // Any change in the upload tasks redraws the whole cover list, so each tile reflects its
        // task's current state.
        coverViewModel.tasks.observe(this) {
            coverAdapter.notifyDataSetChanged()
        }
        viewModel.categoryLiveData.observe(this) {
            binding.tvChooseCategory.text = it.name.toString()
        }
        viewModel.multiDepositLiveData.observe(this) {
            updateDepositSelection()
        }
        viewModel.statusLiveData.observe(this) {
            // The status layout gets every status; only loaded (1) and failed (2) trigger extra
            // work here.
            binding.layoutStatus.setStatus(it.status)
            // 1: loaded, 2: failed
            when (it.status) {
                1 -> {
                    // Rebuilt on every loaded status, including one that follows a retry from the
                    // error view.
                    setupDepositLayout()
                }
                2 -> {
                    it.message?.apply { toast(this) }
                }
            }
        }
        // In edit mode the existing session fills the form, and both deposit buttons are disabled
        // and dimmed so the deposit mode cannot change.
        viewModel.editDetailLiveData.observe(this) {
            if (it.success) {
                val detail = it.data
                binding.edtTitle.setText(detail.title)

                binding.btnMulti.isEnabled = false
                binding.btnMulti.alpha = 0.8f
                binding.btnSingle.isEnabled = false
                binding.btnSingle.alpha = 0.8f

                // The cover carries its URL already, so getUploadPic returns it directly without
                // needing an upload task.
                val photo = PhotoModel()
                photo.url = detail.coverUrl
                photo.width = 1
                photo.height = 1
                coverAdapter.itemList.add(photo)
                coverAdapter.notifyDataSetChanged()

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PublishSessionCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnToolbarBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.coverRecycleView.layoutManager = LinearLayoutManager(view.context)
        binding.coverRecycleView.adapter = coverAdapter
        coverAdapter.listener = CommonUploadImageListenerImpl(
            requireActivity(), coverViewModel, coverAdapter, 1, coverOption
        )

        binding.btnChooseCategory.setOnClickListener {
            chooseCategory()
        }

        binding.btnSingle.setOnClickListener {
            // Only sets the field; the buttons repaint through the multiDepositLiveData observer.
            viewModel.multiDeposit = false
        }
        binding.btnMulti.setOnClickListener {
            viewModel.multiDeposit = true
        }

        binding.btnSubmit.setOnClickListener {
            doSubmit()
        }

        binding.layoutStatus.setErrorClickListener {
            viewModel.request()
        }

        // Paints the buttons from the current multiDeposit before any LiveData value arrives.
        updateDepositSelection()

        viewModel.request()
    }


    /**
     * Checks run in order (cover present, cover uploaded, title not blank, category chosen); the
     * first that fails shows a toast and stops.
     */
    private fun doSubmit() {
        if (coverAdapter.itemList.isEmpty()) {
            toast("请选择封面")
            return
        }

        // A null result means the cover's upload has not finished yet.
        val pic = getUploadPic()
        if (pic.isNullOrEmpty()) {
            toast("封面上传未完成，请稍后重试")
            return
        }

        val title = binding.edtTitle.text.toString()
        if (title.trim().isEmpty()) {
            toast("标题不能为空")
            return
        }

        if (viewModel.category == null) {
            toast("请选择类目")
            return
        }

        // The submit coroutine lives in the fragment's lifecycleScope and is cancelled if the
        // fragment is destroyed.
        lifecycleScope.launch {
            val result = viewModel.submit(title, pic)
            if (result.success) {
                // A success with null data does nothing.
                result.data?.apply { toRelateSession(this) }
            } else {
                toast(result.error.message)
            }
        }
    }

    private fun toRelateSession(data: SessionCreateResp) {
        val intent = Intent(requireActivity(), PublishSessionRelateAuctionActivity::class.java).apply {
            // The cast selects the Serializable overload of putExtra.
            putExtra("sessionId", data.sessionId as Serializable?)
        }
        startActivity(intent)
        // Finishing the activity keeps Back from returning to the filled-in create form.
        requireActivity().finish()
    }


    private fun getUploadPic(): String? {
        // Index 0 is safe only because doSubmit has already checked that itemList is not empty.
        val photo = coverAdapter.itemList[0]
        var url = photo.url
        // A picture with an empty URL is a local pick. Its URL comes from the first uploaded
        // content of its task, but only once the task status is 1. For example, if the task is
        // still at another status, the method returns null.
        if (url.isNullOrEmpty()) {
            val task = coverViewModel.findTask(photo)
            // status 1: upload finished
            if (task != null && task.status == 1) {
                url = (task.contentUploadList[0] as ContentUploadModel).onlinePath
            }
        }
        return url
    }

    private fun setupDepositLayout() {
        // Clearing first keeps repeated loaded statuses from stacking duplicate rows.
        binding.layoutDeposits.removeAllViews()
        viewModel.depositList.forEach { d ->
            val itemBinding = PublishSessionCreateDepositItem.inflate(layoutInflater, binding.layoutDeposits, true)
            // One row per deposit: the level label on the left and the amount from depositToYuan
            // on the right.
            itemBinding.tvLeft.text = "档位" + d.level
            itemBinding.tvRight.text = d.depositToYuan().toString()
        }
    }

    private fun updateDepositSelection() {
        // Multi mode shows the deposit rows and hides the hint; single mode does the reverse. The
        // two buttons are always painted as opposites.
        if (viewModel.multiDeposit) {
            binding.layoutDeposits.visibility = View.VISIBLE
            binding.tvDepositHint.visibility = View.GONE

            setDepositButtonSelection(binding.btnSingle, false)
            setDepositButtonSelection(binding.btnMulti, true)
        } else {
            binding.layoutDeposits.visibility = View.GONE
            binding.tvDepositHint.visibility = View.VISIBLE

            setDepositButtonSelection(binding.btnSingle, true)
            setDepositButtonSelection(binding.btnMulti, false)
        }
    }

    /**
     * Selected buttons get orange text and an orange background; unselected ones get grey text and
     * a grey background.
     */
    private fun setDepositButtonSelection(textView: TextView, selected: Boolean) {
        if (selected) {
            textView.setTextColor(Color.parseColor("#B87C37"))
            textView.setBackgroundResource(R.drawable.goods_btn_bg_round_orange_no_stroke)
        } else {
            textView.setTextColor(Color.parseColor("#666666"))
            textView.setBackgroundResource(R.drawable.goods_btn_bg_round_gray)
        }
    }

    private fun chooseCategory() {
        val chooseDialog = SessionCategoryChooseDialog()
        // The dialog shares this activity-scoped view model, so setting mSelectItem preselects the
        // current category.
        val categoryViewModel = ViewModelProvider(requireActivity()).get(SessionCategoryViewModel::class.java)
        categoryViewModel.mSelectItem = viewModel.category
        chooseDialog.callback = object : SessionCategoryChooseDialog.OnSessionCategoryCallback {
            override fun onSubmit(dialog: SessionCategoryChooseDialog, category: SessionCategoryItem?) {
                // A null choice leaves the dialog open and shows a toast.
                if (category == null) {
                    ToastUtils.showToast(dialog.context, "清至少选择一项类目")
                    return
                }
                dialog.dismiss()

                // The label updates through the categoryLiveData observer, not here.
                viewModel.category = category
            }
        }
        // Allows showing the dialog even after the fragment's state has been saved.
        chooseDialog.showAllowStateLoss(childFragmentManager, "ChooseCategoryDialog")
    }


}
