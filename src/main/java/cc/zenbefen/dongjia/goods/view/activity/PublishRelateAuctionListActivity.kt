/*
 * Inflates the binding, sets its root as the content view, and places the relate list fragment
 * into R.id.container. initArguments and bindData do nothing here.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.RelateAuctionListBinding2
import cc.zenbefen.dongjia.lib.util.FragmentUtils

/**
 * Hosts PublishRelateAuctionListFragment in R.id.container. This activity reads no intent extras.
 */
class PublishRelateAuctionListActivity : BaseActivityV2() {

    lateinit var binding: RelateAuctionListBinding2

    override fun initViews() {
        binding = RelateAuctionListBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // The inflated layout must contain R.id.container, because the fragment is shown into it
        // right after setContentView.
        FragmentUtils.showFragment(
            supportFragmentManager, R.id.container, PublishRelateAuctionListFragment(),
            false, "PublishRelateAuctionList"
        )
    }

    override fun initArguments(intent: Intent) {
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
    }

}
