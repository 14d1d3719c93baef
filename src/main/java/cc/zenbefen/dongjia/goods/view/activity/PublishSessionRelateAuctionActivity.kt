/*
 * Screen that hosts PublishSessionRelateAuctionFragment. In initViews it forwards all the extras
 * of the launching intent to the fragment. initArguments and bindData are empty.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.ActivityContainerBinding
import cc.zenbefen.dongjia.goods.view.fragment.PublishSessionRelateAuctionFragment
import cc.zenbefen.dongjia.lib.util.FragmentUtils

class PublishSessionRelateAuctionActivity : BaseActivityV2() {

    lateinit var binding: ActivityContainerBinding

    override fun initViews() {
        binding = ActivityContainerBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // intent.extras is nullable, so the fragment gets null when the activity starts without
        // extras; no key is read here.
        FragmentUtils.showFragment(
            supportFragmentManager, R.id.container,
            PublishSessionRelateAuctionFragment.newInstance(intent.extras), false, "relateAuction"
        )
    }

    override fun initArguments(intent: Intent) {
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
    }
}
