/*
 * Sets up the session management screen: a title, a back button that finishes the activity, and a
 * right button that opens PublishSessionCreateActivity. The tab strip is hidden, and the
 * ViewPager2 gets a one-page adapter with the session list fragment. initArguments and bindData
 * are empty, so nothing is read from extras or view models.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.binding.PublishSessionManagerListBinding2
import cc.zenbefen.dongjia.goods.view.fragment.PublishSessionManagerListFragment

/**
 * The seller's auction sessions: one page of PublishSessionManagerListFragment (type 0); the right
 * button creates a new session.
 */
class PublishSessionManagerListActivity : BaseActivityV2() {

    lateinit var binding: PublishSessionManagerListBinding2

    override fun initViews() {
        binding = PublishSessionManagerListBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleView.text = "专场管理"
        binding.backButton.setOnClickListener { finish() }
        binding.rightButton.text = "创建专场"
        binding.rightButton.setOnClickListener {
            // This activity is not finished, so it stays beneath the create screen.
            startActivity(Intent(this, PublishSessionCreateActivity::class.java))
        }
        binding.tabLayout.visibility = View.GONE
        // With the item count fixed at 1, createFragment is only called for position 0, which
        // builds the type 0 list.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 1

            override fun createFragment(position: Int): Fragment = PublishSessionManagerListFragment.newInstance(0)
        }
    }

    override fun initArguments(intent: Intent) {
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
    }

}
