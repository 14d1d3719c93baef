/*
 * Hosts a balance screen that the router opens at its path behind two interceptors. On each resume
 * it loads the account balance and then the bank list through two view models. Only when neither
 * call reports an error with a nonzero code does it fill in the total and the four tab rows.
 * Tapping a row, or the first successful balance load, calls setCurrentTab, which restyles every
 * row and swaps one fragment into the container. currentTab is the shared selection state, and its
 * starting value of -1 leaves every row unselected until the first choice.
 */
package cc.zenbefen.dongjia.tradeline.view.activity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor
import cc.zenbefen.dongjia.basenew.BaseActivity
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors
import cc.zenbefen.dongjia.lib.router.annotation.Route
import cc.zenbefen.dongjia.lib.util.KeyboardUtils
import cc.zenbefen.dongjia.lib.util.SpanUtils
import cc.zenbefen.dongjia.tradeline.R
import cc.zenbefen.dongjia.tradeline.binding.WithdrawBinding
import cc.zenbefen.dongjia.tradeline.binding.WithdrawTabBinding
import cc.zenbefen.dongjia.tradeline.datamodel.CashOutInfo
import cc.zenbefen.dongjia.tradeline.util.MoneyUtils
import cc.zenbefen.dongjia.tradeline.util.ProtocolRouteHandler
import cc.zenbefen.dongjia.tradeline.view.fragment.CommissionFragment
import cc.zenbefen.dongjia.tradeline.view.fragment.FastWithdrawFragment
import cc.zenbefen.dongjia.tradeline.view.fragment.SecurityDepositFragment
import cc.zenbefen.dongjia.tradeline.view.fragment.WithdrawBankViewModel
import cc.zenbefen.dongjia.tradeline.view.fragment.WithdrawFragment
import cc.zenbefen.dongjia.tradeline.viewmodel.WithdrawViewModel
import java.util.Locale
import kotlinx.coroutines.launch

@Interceptors(interceptors = [LoginRequiredInterceptor::class, ProtocolRouteHandler::class])
@Route(path = "dj://app/withdraw")
class WithdrawActivity : BaseActivity() {


    /**
     * These values index tabHolderArray and tabTitleArray, and setCurrentTab dispatches on them to
     * pick a fragment.
     */
    companion object {
        private const val TAB_FAST_WITHDRAW_BALANCE = 0
        private const val TAB_WITHDRAW_BALANCE = 1
        private const val TAB_DEPOSIT = 2
        private const val TAB_COMMISSION = 3
    }

    private lateinit var viewModel: WithdrawViewModel
    private lateinit var bankViewModel: WithdrawBankViewModel

    private lateinit var binding: WithdrawBinding

    private val tabTitleArray = arrayOf("快速可提现余额", "历史可提现余额", "保证金余额", "锁粉返佣余额")
    private lateinit var tabHolderArray: Array<TabHolder>

    /**
     * These accessors give names to fixed array slots, and the slot decides where a value lands.
     * For example, commissionHolder is slot 0, which shows tabTitleArray[0] and calls
     * setCurrentTab(0) when tapped.
     */
    private val commissionHolder
        get() = tabHolderArray[0]

    private val depositHolder
        get() = tabHolderArray[1]

    private val fastWithdrawHolder
        get() = tabHolderArray[2]

    private val withdrawHolder
        get() = tabHolderArray[3]

    /**
     * -1 matches no tab index, so the first setCurrentTab call always passes its duplicate check.
     */
    private var currentTab = -1

    /**
     * Both lateinit view models are first assigned here, and requestData reads both, so it would
     * throw if it ran before this method.
     */
    override fun bindData(provider: ViewModelProvider) {
        setFragmentBackPressEnable(false)
        viewModel = provider.get(WithdrawViewModel::class.java)
        bankViewModel = provider.get(WithdrawBankViewModel::class.java)

    }

    /**
     * binding must be assigned before setupTabs runs, because the rows are inflated into
     * binding.tabLayout.
     */
    override fun initViews() {
        binding = WithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
        }

        binding.statusLayout.setStatus(3)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvToolbarTitle).text = "余额管理"

        setupWithdrawHint()
        setupTabs()
    }


    /**
     * startIndex is captured after the first append, so the color span covers only the second
     * appended text. The whole hint view is clickable, not just the colored part.
     */
    private fun setupWithdrawHint() {
        with(SpannableStringBuilder()) {
            append("余额均不包含提现中金额｜详看")
            val startIndex = length
            append("提现记录")
            SpanUtils.setForegroundColor(
                this,
                Color.parseColor("#5183BD"),
                startIndex,
                length
            )

            binding.totalBalanceHint.text = this
        }

        binding.totalBalanceHint.setOnClickListener {
            toWithdrawHistory()
        }
    }

    /**
     * The layout is cleared first so that repeated calls do not stack rows. Each inflate attaches
     * its row to tabLayout, giving four rows in array order. The listener captures the loop index,
     * so row 2 calls setCurrentTab(2).
     */
    private fun setupTabs() {
        binding.tabLayout.removeAllViews()
        tabHolderArray = Array(4) {
            TabHolder(WithdrawTabBinding.inflate(layoutInflater, binding.tabLayout, true))
        }

        repeat(tabHolderArray.size) {
            tabHolderArray[it].binding.title.text = tabTitleArray[it]
            tabHolderArray[it].binding.root.setOnClickListener { _ ->
                setCurrentTab(it)
            }
        }

        commissionHolder.binding.singleLabel.text = "快速提现"
    }

    /**
     * The error click sets status 3 again before reloading, which is the same status initViews
     * shows before the first load.
     */
    override fun initViewEvents() {
        binding.statusLayout.setStatus(3)
        binding.statusLayout.setErrorClickListener {
            binding.statusLayout.setStatus(3)
            requestData()
        }

        binding.toolbar.tvRight.setOnClickListener {
            toWithdrawHistory()
        }

    }

    private fun toWithdrawHistory() {
        Router.getInstance().withdrawRecord().start(this@WithdrawActivity)
    }

    /**
     * Reloading on every resume refreshes the balances after the user returns from another screen,
     * such as the withdraw history.
     */
    override fun onResume() {
        super.onResume()
        requestData()
    }

    /**
     * Only the first balance load that reaches setBalanceInfo picks a default tab, so later
     * reloads keep the user's choice.
     */
    private var isFirstAccountRequest = true

    // Loads the balance first, then the bank list; any failure shows the error state
    private fun requestData() {
        lifecycleScope.launch {
            val balanceRes = viewModel.requestAccountBalance()
            // A failed result whose error code is 0 does not stop the flow. It continues to the
            // bank list and, if accountBalance is set, to the balance display.
            if (!balanceRes.success && balanceRes.error.code != 0) {
                this@WithdrawActivity.toast(balanceRes.error.message)
                binding.statusLayout.setStatus(2)
                return@launch
            }
            // The bank list is requested only after the balance check passes, and its data is not
            // read in this class.
            val res = bankViewModel.requestBankList()
            if (!res.success && res.error.code != 0) {
                this@WithdrawActivity.toast(res.error.message)
                binding.statusLayout.setStatus(2)
                return@launch
            }

            binding.statusLayout.setStatus(1)

            viewModel.accountBalance?.let { setBalanceInfo(it) }
        }
    }

    /**
     * The total is converted by MoneyUtils before it is formatted with the unit. Slots 1 and 3
     * become GONE when their amount is not above zero, so a 0 removes that row from the layout.
     */
    private fun setBalanceInfo(data: CashOutInfo) {
        val yuan = MoneyUtils.fenToYuanTrimmed(data.totalAmount)
        binding.totalBalance.text = String.format(Locale.CHINA, "%s 元", yuan)
        commissionHolder.setPrice(data.fastCashOutAmount)
        depositHolder.setPrice(data.historyCashOutRemainAmount)
        depositHolder.binding.root.visibility =
            if (data.historyCashOutRemainAmount > 0) View.VISIBLE else View.GONE
        fastWithdrawHolder.setPrice(data.depositRemainAmount)

        withdrawHolder.setPrice(data.rebateAmount)
        withdrawHolder.binding.root.visibility =
            if (data.rebateAmount > 0) View.VISIBLE else View.GONE

        if (isFirstAccountRequest) {
            isFirstAccountRequest = false

            // When the remaining deposit is below the deposit amount, for example 3000 of 5000,
            // the deposit tab opens first; otherwise tab 0 opens.
            if (data.depositRemainAmount < data.depositAmount) {
                setCurrentTab(TAB_DEPOSIT)
            } else {
                setCurrentTab(TAB_FAST_WITHDRAW_BALANCE)
            }
        }
        // This redraws the rows on every reload, because setCurrentTab returns early when the
        // index has not changed.
        updateTabStatus()
    }

    private fun updateTabStatus() {
        for (i in tabHolderArray.indices) {
            if (currentTab == i)
                tabHolderArray[i].setSelected()
            else
                tabHolderArray[i].setUnSelected()
        }
    }

    /**
     * Tapping the row that is already selected does nothing, so its fragment is not recreated.
     * Otherwise the rows are restyled before the fragment is swapped.
     */
    private fun setCurrentTab(tabIndex: Int) {
        if (tabIndex == currentTab) return

        currentTab = tabIndex
        updateTabStatus()
        when (tabIndex) {
            TAB_COMMISSION -> {
                onCommissionSelected()
            }
            TAB_DEPOSIT -> {
                onSecurityDepositSelected()
            }
            TAB_WITHDRAW_BALANCE -> {
                onWithdrawSelected()
            }
            TAB_FAST_WITHDRAW_BALANCE -> {
                onFastWithDrawBalance()
            }
        }
    }


    /**
     * Each tab handler replaces whatever is in fragmentContainer with a new instance.
     * commitAllowingStateLoss lets the swap run even after the activity's state has been saved,
     * but then the swap can be lost on restore.
     */
    private fun onFastWithDrawBalance() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                FastWithdrawFragment(),
                "FastWithdrawFragment"
            )
            .commitAllowingStateLoss()

    }

    private fun onWithdrawSelected() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                WithdrawFragment(),
                "WithdrawFragment"
            )
            .commitAllowingStateLoss()
    }


    private fun onCommissionSelected() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                CommissionFragment(),
                "CommissionFragment"
            )
            .commitAllowingStateLoss()
    }

    private fun onSecurityDepositSelected() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                SecurityDepositFragment(),
                "SecurityDepositFragment"
            )
            .commitAllowingStateLoss()
    }
}
