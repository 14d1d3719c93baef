/*
 * Screen opened by the router path that reads an optional bankId extra and shows an
 * AddBankFragment built from it in R.id.container. The fragment gets whatever bankId holds when
 * initViews runs, so initArguments has to run first for the id to arrive.
 */
package cc.zenbefen.dongjia.tradeline.view.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseActivityV2
import cc.zenbefen.dongjia.lib.config.ConfigHelper
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.FragmentUtils
import cc.zenbefen.dongjia.tradeline.R
import cc.zenbefen.dongjia.tradeline.binding.AddTlBankListBinding
import cc.zenbefen.dongjia.tradeline.view.fragment.AddBankFragment

@Route(path = "dj://app/bankCard/add")
class AddTlBankActivity : BaseActivityV2() {

    private lateinit var binding: AddTlBankListBinding
    /**
     * Stays null when the intent has no "bankId" extra, and the fragment is then created with
     * null.
     */
    private var bankId: String? = null

    override fun initArguments(intent: Intent) {
        bankId = intent.getStringExtra("bankId")
    }

    override fun initViews() {
        this.binding = AddTlBankListBinding.inflate(layoutInflater)
        // The content view must be set before showFragment, because the fragment is placed into
        // R.id.container from this layout.
        setContentView(binding.root)
        ConfigHelper.init(this)

        FragmentUtils.showFragment(
                supportFragmentManager,
                R.id.container,
                AddBankFragment.newInstance(bankId),
                false,
                "ChooseTlBankFragment")
    }

    /**
     * Left empty: this screen observes no view model.
     */
    override fun bindData(viewModelProvider: ViewModelProvider) {
    }
}
