package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.FragmentUtils

/**
 * Hosts PublishAuctionFragment in R.id.container; the fragment pushes the rule and result pages
 * into the same container. The launch extras (iid, category_id, category_name_list,
 * attribute_list, template_id) go to the fragment as its arguments.
 */
@Route(path = "dj://app/publish/auction")
class PublishAuctionActivity : BaseActivityV2() {

    override fun initViews() {
        val container = FrameLayout(this)
        container.id = R.id.container
        setContentView(container)
        FragmentUtils.showFragment(
            supportFragmentManager, R.id.container, PublishAuctionFragment.newInstance(intent),
            false, "PublishAuction"
        )
    }

    override fun initArguments(intent: Intent) {
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
    }

}
