/*
 * Screen for creating a session. It inflates its layout and makes that the content view, then
 * places a new PublishSessionCreateFragment into the container. It reads no arguments and binds no
 * data, so the fragment does the screen's work.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.PublishSessionCreateBinding2
import cc.zenbefen.dongjia.goods.view.fragment.PublishSessionCreateFragment
import cc.zenbefen.dongjia.lib.util.FragmentUtils

class PublishSessionCreateActivity : BaseActivityV2() {

    lateinit var binding: PublishSessionCreateBinding2

    override fun initViews() {
        binding = PublishSessionCreateBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView so the container view is in place before the fragment is
        // added.
        FragmentUtils.showFragment(
            supportFragmentManager, R.id.container, PublishSessionCreateFragment(),
            false, "PublishSessionCreate"
        )
    }

    override fun initArguments(intent: Intent) {
    }

    override fun bindData(viewModelProvider: ViewModelProvider) {
    }

}
