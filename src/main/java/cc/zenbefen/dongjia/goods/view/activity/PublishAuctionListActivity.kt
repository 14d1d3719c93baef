/*
 * Builds the lot list screen from its binding. It sets the toolbar title, makes back finish the
 * activity, and hides the right button and the tab strip. It then gives the ViewPager2 a one-page
 * adapter that holds the list fragment. initArguments and bindData are empty, so no extras or view
 * models feed this screen.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.binding.PublishAuctionListBinding2
import cc.zenbefen.dongjia.goods.view.fragment.PublishAuctionListFragment

/**
 * The seller's auction lots: one page of PublishAuctionListFragment (type 0, the list with the
 * relate-session entry); the page filters by audit status itself.
 */
class PublishAuctionListActivity : BaseActivityV2() {

    lateinit var binding: PublishAuctionListBinding2

    override fun initViews() {
        binding = PublishAuctionListBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvToolbarTitle.text = "我的拍品"
        binding.btnToolbarBack.setOnClickListener { finish() }
        binding.btnToolbarRight.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        // FragmentStateAdapter owns the page's fragment. With the item count fixed at 1,
        // createFragment is only asked for position 0.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 1

            override fun createFragment(position: Int): Fragment = PublishAuctionListFragment.newInstance(0)
        }
    }

    override fun initArguments(intent: Intent) {
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
    }

}
