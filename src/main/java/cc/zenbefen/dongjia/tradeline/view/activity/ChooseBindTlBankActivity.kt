/*
 * Screen opened by the router path that reads an optional bankCardId extra and shows a
 * ChooseTlBankFragment built from it in R.id.container. It follows the same order as the add-card
 * screen: the argument is read in initArguments, then initViews inflates the layout and adds the
 * fragment.
 */
package cc.zenbefen.dongjia.tradeline.view.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.lib.config.ConfigHelper
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.FragmentUtils
import cc.zenbefen.dongjia.tradeline.R
import cc.zenbefen.dongjia.tradeline.binding.ChooseTlBankListBinding
import cc.zenbefen.dongjia.tradeline.view.fragment.ChooseTlBankFragment

@Route(path = "dj://app/bankCard/choose")
class ChooseBindTlBankActivity : BaseActivityV2() {
    private lateinit var binding: ChooseTlBankListBinding
    /**
     * Null when the intent has no "bankCardId" extra, and it is passed to the fragment unchanged.
     */
    private var bankCardId: String? = null

    override fun initArguments(intent: Intent) {
        bankCardId = intent.getStringExtra("bankCardId")
    }

    override fun initViews() {
        this.binding = ChooseTlBankListBinding.inflate(layoutInflater)
        // Must come before showFragment so that R.id.container exists in the view hierarchy.
        setContentView(binding.root)
        ConfigHelper.init(this)
        FragmentUtils.showFragment(
                supportFragmentManager,
                R.id.container,
                ChooseTlBankFragment.newInstance(bankCardId),
                false,
                "ChooseTlBankFragment")
    }

    /**
     * Empty: nothing is bound here.
     */
    override fun bindData(viewModelProvider: ViewModelProvider) {

    }
}
