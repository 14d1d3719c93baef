/*
 * Shows the full live list screen: it inflates a view-binding layout, sets the toolbar title and
 * places a HomePageLiveListFragment into the layout's container. Data binding and view events have
 * no work to do here.
 */
package cc.zenbefen.dongjia.homepage.view.activity

import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityX
import cc.zenbefen.dongjia.homepage.R
import cc.zenbefen.dongjia.homepage.binding.HomepageActivityLivingBinding
import cc.zenbefen.dongjia.homepage.view.fragment.HomePageLiveListFragment
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.FragmentUtils

/**
 * 直播列表
 */
@Route(path = "dj://app/live/list/all")
class HomepageLivingActivity : BaseActivityX() {

    /**
     * Inflated on first access, which is the setContentView call in initViews.
     */
    private val binding by lazy {
        HomepageActivityLivingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.homepage_living))

        // The fragment is tagged with its simple class name.
        FragmentUtils.addFragment(
            supportFragmentManager, binding.fragmentContainer.id,
            HomePageLiveListFragment.newInstance(), HomePageLiveListFragment::class.simpleName
        )
    }

    override fun bindData(provider: ViewModelProvider) {
    }

    override fun initViewEvents() {
    }

}
