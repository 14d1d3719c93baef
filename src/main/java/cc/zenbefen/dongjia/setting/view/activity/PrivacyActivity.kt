/*
 * Shows the privacy settings screen: a personalized-recommendation switch, a blacklist entry and a
 * toolbar. For a logged-in user it asks PrivacyViewModel for the current settings, and the
 * observer set up in bindData copies the result onto the switch. Each tap sends the switch's new
 * value through the view model and restores the old value if the update fails.
 */
package cc.zenbefen.dongjia.setting.view.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.router.Router2
import cc.zenbefen.dongjia.setting.R
import cc.zenbefen.dongjia.setting.binding.ActivityPrivacyBinding
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PrivacyActivity : BaseActivityV2() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(PrivacyViewModel::class.java)
    }
    private lateinit var binding: ActivityPrivacyBinding

    override fun initViews() {
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBlackList()
        initToolbar()
        binding.apply {
            recommendSwitch.setOnClickListener {
                if (!UserSession.INSTANCE.isLoggedIn) {
                    toast("请登录后设置")
                    return@setOnClickListener
                }
                // The switch has already toggled when the click fires, so this is the newly
                // requested value; keeping it in a local lets the failure branch restore the old
                // state with !isChecked.
                val isChecked = recommendSwitch.isChecked
                lifecycleScope.launch {
                    val response = viewModel.setPersonalRecommendCheck(isChecked)
                    if (!response.success) {
                        // Revert the switch when the update fails
                        recommendSwitch.isChecked = !isChecked
                        toast(response.error.message)
                    }
                }
            }
        }
        // Logged-out users never fetch, so the switch keeps the state its layout gives it.
        if (UserSession.INSTANCE.isLoggedIn) {
            request()
        }
    }

    override fun initArguments(intent: Intent) {

    }

    override fun bindData(provider: ViewModelProvider) {
        // Only a successful response moves the switch; a failed fetch leaves it unchanged.
        viewModel.settingLiveData.observe(this, {
            if (it.success) {
                binding.recommendSwitch.isChecked = it.data.isPersonalizeRecommend
            }
        })

    }

    private fun request() {
        lifecycleScope.async {
            viewModel.getUserSetting()
        }
    }

    private fun initBlackList() {
        // tvTitle is looked up inside the blacklist view rather than the whole activity.
        findViewById<View>(R.id.blackList)!!.apply {
            findViewById<TextView>(R.id.tvTitle)!!.text = "我的黑名单"
            setOnClickListener {
                Router2.from(this@PrivacyActivity).go("dj://app/user/blacklist")
            }
        }
    }

    private fun initToolbar() {
        binding.toolbar.apply {
            findViewById<TextView>(R.id.tvToolbarTitle)!!.text = "隐私设置"
            findViewById<View>(R.id.btnToolbarBack)!!.setOnClickListener {
                finish()
            }
        }
    }
}
