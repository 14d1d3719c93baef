/*
 * Screen that hosts PublishSessionDateFragment. In initViews it reads the session id from the
 * launching intent and hands it to the fragment. initArguments and bindData do nothing.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.ActivityContainerBinding
import cc.zenbefen.dongjia.goods.view.fragment.PublishSessionDateFragment
import cc.zenbefen.dongjia.lib.util.FragmentUtils

class PublishSessionDateActivity : BaseActivityV2() {

    lateinit var binding: ActivityContainerBinding

    override fun initViews() {
        binding = ActivityContainerBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // A missing sessionId extra yields 0, and the fragment then receives 0 as its id.
        val sessionId = intent.getLongExtra("sessionId", 0)
        // Added after setContentView so the container view exists first.
        FragmentUtils.showFragment(
            supportFragmentManager, R.id.container,
            PublishSessionDateFragment.newInstance(sessionId), false, "PublishSessionDateFragment"
        )
    }

    override fun initArguments(intent: Intent) {
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
    }

}
