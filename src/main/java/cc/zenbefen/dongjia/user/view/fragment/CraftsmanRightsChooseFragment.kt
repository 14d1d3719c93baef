/*
 * Shows a rights selection page with a toolbar, buttons that ask CraftsmanRightsBuyActivity to
 * switch to the default or jade rights page, a purchase-record link and a list of rights images.
 * The images come from the activity-scoped CraftsmanActivityViewModel: bindActivityData observes
 * its rights LiveData and starts the request, and each emitted bean replaces the adapter's items.
 * onCreateView must set the binding before onViewCreated wires the buttons, the list helper and
 * the image provider onto the same adapter.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.lib.config.WebUrls
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.binding.RightsChooseBinding
import cc.zenbefen.dongjia.user.datamodel.JadeRightsInfoBean
import cc.zenbefen.dongjia.user.view.activity.CraftsmanActivityViewModel
import cc.zenbefen.dongjia.user.view.activity.CraftsmanRightsBuyActivity
import cc.zenbefen.dongjia.user.view.adapter.RightImageProvider
import cc.zenbefen.dongjia.widgets.DebouncedClickListener
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import kotlinx.coroutines.launch

class CraftsmanRightsChooseFragment : BaseFragmentV2() {

    private lateinit var binding: RightsChooseBinding
    private lateinit var viewModel: CraftsmanActivityViewModel
    private lateinit var statusManager: LoadMoreHelper2

    override fun initArguments(arguments: Bundle) {

    }

    override fun bindActivityData(provider: ViewModelProvider) {
        // BaseFragmentV2 runs this after bindData: the observers below need this view model.
        viewModel = provider.get(CraftsmanActivityViewModel::class.java)
        viewModel.rightInfoLiveData.observe(this) {
            refreshList(it)
        }
        // The rights info (pictures, options and the price the purchase pages read) is loaded once
        // for the activity's view model, which both purchase pages share.
        lifecycleScope.launch { viewModel.requestRights() }
    }

    /**
     * Replaces the whole list on each emission, and notifyDataSetChanged redraws every row. A bean
     * with a null list keeps the items already shown.
     */
    private fun refreshList(it: JadeRightsInfoBean) {
        val list = it.list
        if (list != null) {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Created on first use, so onViewCreated and refreshList share the one adapter that the helper
     * and the image provider are attached to.
     */
    private val adapter by lazy { ListTypeAdapter<JadeRightsInfoBean.ImageBean>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RightsChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbarTitle.setText(R.string.user_rights_title)
            toolbarBackButton.setOnClickListener(::onBackClicked)
            DebouncedClickListener.attach(btnToDefault).setClickListener(::onDefaultRightsClicked)
            DebouncedClickListener.attach(btnToJade).setClickListener(::onJadeRightsClicked)
            DebouncedClickListener.attach(btnBuyRecord).setClickListener(::onRouteClicked)

            val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            // The helper takes over the RecyclerView with this manager and adapter. The list
            // arrives whole, so it is put straight into its end state and nothing further is paged
            // in.
            statusManager = LoadMoreHelper2.create(recyclerView, layoutManager, adapter)
            statusManager.setEmptyText("")
            statusManager.showEnd()

            adapter.register(JadeRightsInfoBean.ImageBean::class.java, RightImageProvider())
        }

    }

    /**
     * Finishes the whole activity rather than returning to another page.
     */
    private fun onBackClicked(view: View) {
        requireActivity().finish()
    }

    private fun onDefaultRightsClicked(view: View) {
        val activity = requireActivity()
        // When the host is any other activity, these buttons do nothing.
        if (activity is CraftsmanRightsBuyActivity) {
            activity.showDefaultRightsFragment()
        }
    }

    private fun onJadeRightsClicked(view: View) {
        val activity = requireActivity()
        if (activity is CraftsmanRightsBuyActivity) {
            activity.showJadeRightsFragment()
        }
    }

    private fun onRouteClicked(view: View) {
        // Opens the inspection record web page through the app router.
        Router.get().route(WebUrls.getInspectionRecordUrl()).open(requireActivity())
    }

}
