/*
 * Shows the evaluation list for a single order as a vertical list that fills the whole screen. The
 * order id comes from the arguments that newInstance sets, and initArguments reads it back.
 * onViewCreated then sets up the toolbar and the list, creates statusManager with a retry hook,
 * and registers a provider whose listener routes item and image clicks. request loads the list
 * through the view model in lifecycleScope and reports loading, success or empty state to
 * statusManager. Because request uses the lateinit statusManager, it can only run after
 * onViewCreated has created it.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper.resolveUrl
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.config.WebUrls
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.tradeline.binding.FragmentEvaluateDetail2Binding
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateDetailBean
import cc.zenbefen.dongjia.tradeline.view.adapter.EvaluateAdapter
import cc.zenbefen.dongjia.tradeline.view.adapter.EvaluateItemProvider
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2.create
import kotlinx.coroutines.launch

class EvaluateDetailBuyerFragment : BaseFragmentV2() {
    private lateinit var binding: FragmentEvaluateDetail2Binding
    private lateinit var statusManager: LoadMoreHelper2
    /**
     * The view model is created on first access and scoped to this fragment, so the instance lasts
     * as long as the fragment does.
     */
    private val viewModel: EvaluateViewModel by lazy() { ViewModelProvider(this).get(EvaluateViewModel::class.java) }
    private val adapter: ListTypeAdapter<EvaluateDetailBean> by lazy() { ListTypeAdapter() }

    /**
     * Stays empty if the arguments lack the key, and the request is then sent with an empty id.
     */
    private var orderId: String = ""
    companion object {
        fun newInstance(orderId: String): EvaluateDetailBuyerFragment {
            val fragment = EvaluateDetailBuyerFragment()
            // The "orderId" key must match the key that initArguments reads.
            fragment.arguments = bundleOf("orderId" to orderId)
            return fragment
        }
    }
    override fun initArguments(arguments: Bundle) {
        orderId = arguments.getString("orderId", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEvaluateDetail2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvToolbarTitle.text = "评价详情"
        binding.btnToolbarBack.setOnClickListener {
            requireActivity().finish()
        }
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The retry listener runs the whole request again, and that request starts by showing the
        // loading state again.
        statusManager = create(binding.recyclerView, layoutManager, adapter).also {
            it.setRetryListener {
                request()
            }
        }
        adapter.register(EvaluateDetailBean::class.java, EvaluateItemProvider(object: EvaluateAdapter.Listener{
            override fun onItemClick(position: Int) {
                //跳转到详情
                if (position >= 0 && position < adapter.items.size) {
                    val info = adapter.items[position].detail
                    if (info != null) {
                        // Status 2 only shows a toast, status 4 opens the crowd detail web page by
                        // liveId, and any other status opens the auction page; a null id falls
                        // back to 0L.
                        if (info.status == 2) {
                            toast("拍卖已结束")
                        } else {
                            if (info.status == 4) {
                                Router.getInstance().openUrl(
                                    WebUrls.getCrowdDetailUrl(
                                        info.liveId ?: 0L
                                    )
                                ).start(requireActivity())
                            } else {
                                Router.getInstance().openAuction(info.auctionId ?: 0L)
                                    .start(requireActivity())
                            }
                        }
                    }
                }
            }

            override fun onItemIdClick(auctionId: Long) {

            }

            override fun onImageClick(imgs: List<String>?, position: Int, groupPosition: Int) {

                imgs?.let {
                    // Each URL is resolved and wrapped in a one-entry map under "cover", so two
                    // image URLs give a list of two maps in the same order.
                    val images = it.mapTo(ArrayList()) { item ->
                        HashMap<String, String>(1).apply {
                            this["cover"] = resolveUrl(item)
                        }
                    }
                    // groupPosition is the index that the preview opens at.
                    Router.getInstance().openImagePreview(images, groupPosition)
                        .start(requireActivity())
                }

            }
        }))

        request()
    }
    fun request() {
        statusManager.showLoading()
        lifecycleScope.launch {
            val resp = viewModel.getEvaluateList(orderId)
            if (resp.success) {
                // The items are cleared before new ones are added, so a retry replaces the list
                // instead of adding duplicates to it.
                adapter.items.clear()
                adapter.items.addAll(resp.data)
                statusManager.finishLoad(true)
            } else {
                // On failure, the list shows its empty state and the error message appears as a
                // toast.
                statusManager.showEmpty()
                toast(resp.error.message)
            }
        }
    }
    override fun bindActivityData(provider: ViewModelProvider) {

    }
    override fun bindData(provider: ViewModelProvider) {
    }
}
