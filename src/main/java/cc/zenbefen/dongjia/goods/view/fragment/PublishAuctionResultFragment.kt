/*
 * Shows the screen that follows publishing an auction item and offers three next steps: reuse the
 * current draft, start a new item from category selection, or return to the auction list. The
 * draft comes from the view model, and if there is none the hosting activity closes at once. A
 * draft without a template asks for a template name and creates the template through the view
 * model before it is reused. A draft that already has a template is reused directly. Both reuse
 * paths save a fresh DraftData and open the publish screen, and the view model's removeDraft flag
 * decides in onStop whether the stored draft is cleared.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.goods.binding.PublishAuctionResultBinding
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean
import cc.zenbefen.dongjia.goods.model.DraftData
import cc.zenbefen.dongjia.goods.model.save
import cc.zenbefen.dongjia.goods.view.activity.CategoryActivity
import cc.zenbefen.dongjia.goods.view.activity.PublishAuctionActivity
import cc.zenbefen.dongjia.goods.view.activity.PublishAuctionListActivity
import cc.zenbefen.dongjia.goods.view.dialog.AttributeInputDialog
import cc.zenbefen.dongjia.ktx.extensions.showAllowStateLoss
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.util.DebugLog
import kotlinx.coroutines.launch

@Suppress("LocalVariableName")
class PublishAuctionResultFragment : BaseFragmentV2() {

    lateinit var binding: PublishAuctionResultBinding
    /**
     * The Lazy is created once, so the view model is built only when first read in onViewCreated,
     * and ViewModelProvider(this) scopes it to this fragment rather than to the activity.
     */
    private val viewModelDelegate = lazy {
        return@lazy ViewModelProvider(this).get(PublishAuctionResultViewModel::class.java)
    }

    private val viewModel by viewModelDelegate

    override fun initArguments(arguments: Bundle) {}

    override fun bindActivityData(provider: ViewModelProvider) {}

    override fun bindData(provider: ViewModelProvider) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PublishAuctionResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnToolbarBack.setOnClickListener {
            requireActivity().finish()
        }
        val _draft = viewModel.draft
        // The back listener is wired before this check, but with no draft there is nothing to
        // reuse, so the screen closes before the other buttons get listeners.
        if (_draft == null) {
            requireActivity().finish()
            return
        }
        val draft = viewModel.draft
        draft?.let { data ->
            if (data.templateId == null) {
                binding.btnCreateAuction.text = "继续创建同类型拍品"
                binding.tvHint.visibility = View.VISIBLE
                binding.btnCreateAuction.setOnClickListener {
                   createAuctionWithTemplate(data)
                }
            } else {
                binding.btnCreateAuction.text = "继续用该模板创建商品"
                binding.tvHint.visibility = View.GONE
                binding.btnCreateAuction.setOnClickListener {
                    createAuctionWithData(data.templateId, data.categoryId, data.categoryNames, data.attributeValueList)
                }
            }
        }
        binding.btnCreateNewAuction.setOnClickListener {
            createNewAuction()
        }
        binding.btnBackToList.setOnClickListener {
            toPublishAuctionList()
        }

    }

    override fun onStop() {
        DebugLog.debug(TAG, "remove draft:${viewModel.removeDraft}")
        // The draft is removed on leaving unless a reuse path set removeDraft to false, which
        // keeps the draft that createAuctionWithData just saved for the publish screen.
        if (viewModel.removeDraft)
            DraftData.removeDraft()
        super.onStop()
    }

    private fun toPublishAuctionList() {
        val intent = Intent(requireActivity(), PublishAuctionListActivity::class.java)
        // CLEAR_TOP reuses a list activity already in the task and closes the activities above it,
        // so a second copy is not stacked.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        requireActivity().finish()
    }

    private fun createNewAuction() {
        val intent = Intent(requireActivity(), CategoryActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtras(bundleOf(Pair("toAuction", true)))
        startActivity(intent)
        requireActivity().finish()
    }

    private fun createAuctionWithTemplate(draft: DraftData) {
        val dialog = AttributeInputDialog.newInstance("请输入模板名称", "")
        dialog.callback = object : AttributeInputDialog.OnSubmitCallback {
            override fun onSubmit(dialog: AttributeInputDialog, text: String) {
                // Template creation suspends, so it runs in lifecycleScope and is cancelled if the
                // fragment is destroyed. On success, result.data is passed on as the new template
                // id.
                lifecycleScope.launch {
                    val result = viewModel.createTemplate(text, draft)
                    if (result.success) {
                        createAuctionWithData(result.data, draft.categoryId, draft.categoryNames, draft.attributeValueList)
                    } else {
                        toast(result.error.message)
                    }
                }
            }
        }
        dialog.showAllowStateLoss(childFragmentManager, "InputDialog")
    }

    private fun createAuctionWithData(templateId: Long?, categoryId: Long, categoryNames: MutableList<String>, attributeValueBeans: MutableList<AttributeValueBean>) {
        // This is cleared before the activity finishes so that onStop does not delete the
        // DraftData saved below, which the publish screen then reads.
        viewModel.removeDraft = false
        val data = DraftData()
        data.templateId = templateId
        data.categoryId = categoryId
        data.categoryNames = categoryNames
        data.attributeValueList = attributeValueBeans
        data.save()
        startActivity(Intent(requireActivity(), PublishAuctionActivity::class.java))
        requireActivity().finish()
    }

    companion object {
        private const val TAG = "PublishAuctionResultFra"

        fun newInstance(): PublishAuctionResultFragment {
            return PublishAuctionResultFragment()
        }
    }
}
