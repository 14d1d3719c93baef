/*
 * Runs a withdrawal form that takes an amount, an SMS verification code and a selected bank card,
 * then submits them through WithdrawViewModel. The balance comes from viewModel.accountBalance and
 * the card from bankViewModel.getBank(). Every card change goes through onSelectedBankChanged,
 * which swaps the layout and then refreshes the button style and both amount hints. Text watchers
 * rerun the button check and the bottom hint on each edit. Confirm validates with checkForm,
 * converts the yuan string to a fen Long, and submits; the callback re-enables the button and
 * closes the activity on success.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper
import cc.zenbefen.dongjia.lib.config.shell.AppUtils
import cc.zenbefen.dongjia.lib.util.KeyboardUtils
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.SettingService
import cc.zenbefen.dongjia.tradeline.R
import cc.zenbefen.dongjia.tradeline.binding.FragmentFastWithdrawBinding
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard
import cc.zenbefen.dongjia.tradeline.datamodel.CashOutInfo
import cc.zenbefen.dongjia.tradeline.util.BankCardLauncher
import cc.zenbefen.dongjia.tradeline.util.CodeCountdown
import cc.zenbefen.dongjia.tradeline.util.DecimalInputUtil
import cc.zenbefen.dongjia.tradeline.util.MoneyUtils
import cc.zenbefen.dongjia.tradeline.util.SimpleTextWatcher
import cc.zenbefen.dongjia.tradeline.viewmodel.WithdrawViewModel
import java.math.BigDecimal
import java.util.Locale

class WithdrawFragment : BaseFragmentV2() {
    /**
     * Assigned in onCreateView; every observer and click handler writes through it, so touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFastWithdrawBinding
    private lateinit var viewModel: WithdrawViewModel
    /**
     * Card state lives here, not in the fragment; each check reads getBank() fresh instead of
     * caching a card.
     */
    private lateinit var bankViewModel: WithdrawBankViewModel

    override fun bindActivityData(provider: ViewModelProvider) {
        viewModel = provider.get(WithdrawViewModel::class.java)
        bankViewModel = provider.get(WithdrawBankViewModel::class.java)
        // Observing with the fragment as owner delivers only once it is started, which follows
        // onCreateView, so binding is already set.
        viewModel.accountBalanceResponse.observe(this, ::onAvailableAmountChanged)
        bankViewModel.bankRequestLiveData.observe(this, ::onBankChanged)
    }

    private fun onAvailableAmountChanged(response: Result2<CashOutInfo>) {
        if (response.success) {
            // On failure the previous tip text is left unchanged.
            binding.tvUserHint.text = response.data.historyTabTips
        }
    }

    /**
     * The response itself is ignored; the card is read from bankViewModel.getBank().
     */
    private fun onBankChanged(response: Result2<List<BankCard>>) {
        onSelectedBankChanged(bankViewModel.getBank())
    }

    override fun initArguments(arguments: Bundle) {

    }

    override fun bindData(provider: ViewModelProvider) {
        // CodeCountdown is a shared instance, so a countdown started earlier keeps updating this
        // label when the view is rebuilt.
        CodeCountdown.getInstance().secondsLeft.observe(this, ::onCountdownChanged)
    }

    private fun onCountdownChanged(seconds: Int?) {
        // Any non-zero value is shown as seconds, for example 42 becomes "42s"; only zero restores
        // the request prompt.
        if (seconds != 0) {
            binding.tvGetVerificationCode.text = String.format(Locale.CHINA, "%ds", seconds)
        } else {
            binding.tvGetVerificationCode.text = "获取验证码"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFastWithdrawBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The hint uses the masked number from phoneNumber, not the raw mobile.
        binding.etVerificationCode.hint = String.format(Locale.CHINA, "发送至%s", phoneNumber)
        binding.tvGetVerificationCode.setOnClickListener(::onSendCodeClick)
        binding.tvConfirmWithdraw.setOnClickListener(::onConfirmClick)

        DecimalInputUtil.addDecimalLimitWatcher(binding.etPrice)
        val builder = SpannableStringBuilder()
        // phoneSpan is a getter, so each access builds a new SpannableString from the current
        // service phone.
        builder.append("遇到问题请拨打:").append(phoneSpan)
        binding.tvTroubleNumber.text = builder
        // Without LinkMovementMethod the ClickableSpan inside the text would never receive taps.
        binding.tvTroubleNumber.movementMethod = LinkMovementMethod.getInstance()

        binding.etVerificationCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                checkConfirmButton()
            }
        })
        // Each edit of the amount re-evaluates the button style and the over-limit hint, so both
        // follow the typed value.
        binding.etPrice.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                checkConfirmButton()
                updateEditPriceBottomHint()
            }
        })
        binding.etPrice.setOnFocusChangeListener(::onPriceFocusChanged)
        binding.etVerificationCode.setOnFocusChangeListener(::onCodeFocusChanged)
        binding.layoutChooseBank.setOnClickListener(::onChooseBankClick)
    }

    private fun onSendCodeClick(view: View) {
        val phone = UserSession.INSTANCE.userInfo.mobile
        val inviteCode: Int = UserSession.INSTANCE.userInfo.incode
        CodeCountdown.getInstance().sendCode(phone, inviteCode, null)
        // Moves focus to the code field and opens the keyboard there, with the cursor at the end.
        requestFocus(binding.etVerificationCode)
    }

    private fun onConfirmClick(view: View) {
        confirmWithdraw()
    }

    private fun onPriceFocusChanged(view: View, hasFocus: Boolean) {
        // When focus is lost while the fragment is still visible this returns early; the keyboard
        // is hidden only if the fragment is already hidden.
        if (!hasFocus) {
            if (!isHidden) {
                return
            }
            KeyboardUtils.hideKeyboardFrom(requireActivity(), binding.etPrice)
        }
    }

    private fun onCodeFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            if (!isHidden) {
                return
            }
            KeyboardUtils.hideKeyboardFrom(requireActivity(), binding.etVerificationCode)
        }
    }

    private fun onChooseBankClick(view: View) {
        chooseBank()
    }

    private fun checkConfirmButton() {
        // Trimming with `it <= ' '` drops spaces and control characters at both ends, like Java's
        // String.trim.
        val priceText = binding.etPrice.text.toString().trim { it <= ' ' }
        val codeText = binding.etVerificationCode.text.toString().trim { it <= ' ' }
        val bankCard = bankViewModel.getBank()
        // Only the background changes here; the button stays clickable, so confirmWithdraw must
        // still run the full checkForm.
        if (priceText.isNotEmpty() && codeText.isNotEmpty() && bankCard != null) {
            val bankActive = bankCard.isTlBind
            // An over-balance amount keeps the disabled style even when every field is filled.
            if (bankActive && !isOutOfAvailablePrice()) {
                binding.tvConfirmWithdraw.setBackgroundResource(R.drawable.trade_line_background_red_button_enable)
                return
            }
        }
        binding.tvConfirmWithdraw.setBackgroundResource(R.drawable.trade_line_background_red_button_disable)
    }

    private fun confirmWithdraw() {
        if (!checkForm()) {
            return
        }
        val priceStr = binding.etPrice.text.toString().trim { it <= ' ' }
        // Yuan to fen by multiplying by 100 and truncating. For example "123.45" gives 12345, and
        // "100.999" gives 10099.9, which becomes 10099.
        val price = BigDecimal(priceStr).multiply(BigDecimal(100)).toLong()
        val verificationCode = binding.etVerificationCode.text.toString().trim { it <= ' ' }
        // Disabled until onWithdrawResult runs, so a second tap cannot send another request while
        // one is pending.
        binding.tvConfirmWithdraw.isEnabled = false
        // checkForm has already rejected a null card, but the id is still passed with its nullable
        // type.
        val bankId = bankViewModel.getBank()?.id
        viewModel.financialGetCashHistory(bankId, price, verificationCode, this::onWithdrawResult)
    }

    private fun onWithdrawResult(response: Result2<*>) {
        // Re-enabled on both outcomes so the user can retry after an error.
        binding.tvConfirmWithdraw.isEnabled = true
        if (response.success) {
            KeyboardUtils.hideKeyboard(requireActivity())
            Toast.makeText(requireActivity(), "申请已提交给示例平台", Toast.LENGTH_SHORT).show()
            // A successful request closes the host activity instead of resetting the form.
            requireActivity().finish()
        } else {
            Toast.makeText(requireActivity(), response.error.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Checks run in a fixed order: amount, code, card present, card bound. The first failure stops
     * the rest. Only the two field failures move focus; the card failures only show a toast.
     */
    private fun checkForm(): Boolean {
        if (!checkInputPrice()) {
            requestFocus(binding.etPrice)
            return false
        }
        if (!checkInputCode()) {
            requestFocus(binding.etVerificationCode)
            return false
        }

        val bankCard = bankViewModel.getBank()
        if (bankCard == null) {
            Toast.makeText(requireActivity(), "请选择提现账户", Toast.LENGTH_SHORT).show()
            return false
        }
        val bankActive = bankCard.isTlBind
        if (!bankActive) {
            Toast.makeText(requireActivity(), "该银行卡暂不可用,请选择有效银行卡", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun isMoreThan(s1: String, s2: String): Boolean {
        // Numeric comparison ignores scale, so "100.00" and "100" count as equal and neither is
        // more than the other.
        return BigDecimal(s1).compareTo(BigDecimal(s2)) > 0
    }

    private fun checkInputPrice(): Boolean {
        if (binding.etPrice.text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入转出金额", Toast.LENGTH_SHORT).show()
            return false
        }
        val balance = viewModel.accountBalance
        // With no balance loaded the remaining amount is 0L, so any amount that passes the minimum
        // fails the balance rule below.
        val allowCashOutPrice = MoneyUtils.fenToYuanTrimmed(balance?.historyCashOutRemainAmount ?: 0L)
        val transformPrice = binding.etPrice.text.toString().trim { it <= ' ' }
        // The minimum is inclusive: exactly 100 passes and 99.99 fails.
        if (isMoreThan("100", transformPrice)) {
            Toast.makeText(requireActivity(), "提现金额不能少于100元", Toast.LENGTH_SHORT).show()
            return false
        }
        // The balance rule runs before the fixed cap. For example 250000 with a remaining balance
        // of 300000 yuan passes here and fails on the next check.
        if (isMoreThan(transformPrice, allowCashOutPrice)) {
            Toast.makeText(requireActivity(), String.format(Locale.CHINA, "您最多可提现%s元", allowCashOutPrice), Toast.LENGTH_SHORT).show()
            return false
        }
        if (isMoreThan(transformPrice, "200000")) {
            Toast.makeText(requireActivity(), "提现金额不能高于20万元", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun checkInputCode(): Boolean {
        val verifyCode = binding.etVerificationCode.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(requireActivity(), "请输入验证码", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun requestFocus(text: EditText) {
        text.requestFocus()
        val transformPrice = text.text.toString()
        if (!TextUtils.isEmpty(transformPrice)) {
            // Puts the cursor after any existing text so typing appends.
            text.setSelection(transformPrice.length)
        }
        KeyboardUtils.showKeyboard(requireActivity(), text)
    }

    /**
     * Replaces characters at indexes 3 to 6 with "*", so "abcdefghijk" becomes "abc****hijk". A
     * five-character value keeps its first three characters and stars the last two. An empty
     * mobile gives "".
     */
    private val phoneNumber: String
        get() {
            val phoneSrc = UserSession.INSTANCE.userInfo.mobile
            if (TextUtils.isEmpty(phoneSrc)) {
                return ""
            }
            val builder = StringBuilder()
            phoneSrc.forEachIndexed { index, c ->
                if (index in 3..6) {
                    builder.append("*")
                } else {
                    builder.append(c)
                }
            }
            return builder.toString()
        }

    private fun addBankCard() {
        // A true result refreshes the card list; its LiveData then fires onBankChanged, which
        // applies the new card.
        BankCardLauncher.create(requireActivity())
                .setResultCallback(::onAddBankResult)
                .launchBindCard()
    }

    private fun onAddBankResult(it: Boolean) {
        if (it) {
            bankViewModel.requestBankListAsync()
        }
    }

    private fun chooseBank() {
        // An empty id is passed when no card is selected.
        val id = if (bankViewModel.getBank() == null) "" else bankViewModel.getBank()!!.id
        BankCardLauncher.create(requireActivity())
                .setCardCallback(::onBankPicked)
                .launchSelectCard(id)
    }

    private fun onBankPicked(bankCard: BankCard?) {
        // A null card, such as when the picker closes without a choice, leaves the current
        // selection and views untouched.
        if (bankCard != null) {
            bankViewModel.setBank(bankCard)
            onSelectedBankChanged(bankCard)
        }
    }

    /**
     * Shares its layout with setNotBindBankView; the two differ only in texts and in the click
     * target, which here launches card binding.
     */
    private fun setEmptyBankView() {
        binding.layoutAddBank.visibility = View.VISIBLE
        binding.layoutChooseBank.visibility = View.GONE
        binding.layoutVerifyCode.visibility = View.GONE
        binding.tvAddBankHint.text = "添加银行卡"
        binding.tvAddBankHintView.text = "绑定银行卡后即可发起提现，点击"
        binding.tvAddBankHint.setOnClickListener(::onAddBankClick)
    }

    private fun onAddBankClick(view: View) {
        addBankCard()
    }

    /**
     * Tapping the hint opens the card picker with the current card, not the binding flow.
     */
    private fun setNotBindBankView() {
        binding.layoutAddBank.visibility = View.VISIBLE
        binding.layoutChooseBank.visibility = View.GONE
        binding.layoutVerifyCode.visibility = View.GONE
        binding.tvAddBankHint.text = "激活银行卡"
        binding.tvAddBankHintView.text = "激活银行卡后即可发起提现，点击"
        binding.tvAddBankHint.setOnClickListener(::onActivateBankClick)
    }

    private fun onActivateBankClick(view: View) {
        chooseBank()
    }

    private fun setNormalCardView(bankCard: BankCard) {
        binding.layoutAddBank.visibility = View.GONE
        binding.layoutChooseBank.visibility = View.VISIBLE
        binding.layoutVerifyCode.visibility = View.VISIBLE
        ImageLoader.with(this)
                .load(ImageUrlHelper.resolveUrl(bankCard.icon))
                .fitCenter()
                .into(binding.ivBankIcon)
        val bankName = bankCard.name
        var bankCardNum = bankCard.cardNo
        // substring(index) keeps the space itself, so "ABC 1234" is shown as " 1234". A number
        // with no space is shown whole.
        val index = bankCard.cardNo.indexOf(" ")
        if (index >= 0) {
            bankCardNum = bankCard.cardNo.substring(index)
        }
        binding.tvBankAccount.text = bankName + "账户" + "  (" + bankCardNum + ")"
    }

    private fun updateEditPriceInputHint() {
        val bankCard = bankViewModel.getBank()
        // The hint has three states: no card, bound card with the remaining amount, and unbound
        // card.
        when {
            bankCard == null -> {
                binding.etPrice.hint = "绑定银行卡后可发起提现"
            }
            bankCard.isTlBind -> {
                val accountBalance = viewModel.accountBalance
                binding.etPrice.hint = "当前可发起" + MoneyUtils.fenToYuanTrimmed(accountBalance?.historyCashOutRemainAmount
                        ?: 0L) + "元"
            }
            else -> {
                binding.etPrice.hint = "激活银行卡后可发起提现"
            }
        }
    }

    private fun isOutOfAvailablePrice(): Boolean {
        val balance = viewModel.accountBalance
        // A missing balance never counts as over the limit here, so the button can take the
        // enabled style before the balance arrives.
        if (balance != null) {
            val transformPrice = binding.etPrice.text.toString()
            if (transformPrice.trim().isEmpty()) {
                return false
            }
            val fastAmountYuanStr = MoneyUtils.fenToYuanTrimmed(balance.historyCashOutRemainAmount)
            // The untrimmed text is compared with the remaining amount in yuan; equality is
            // allowed.
            if (isMoreThan(transformPrice, fastAmountYuanStr)) {
                return true
            }
        }
        return false
    }

    private fun updateEditPriceBottomHint() {
        val bankCard = bankViewModel.getBank()
        // Without a bound card the hint is hidden entirely rather than cleared.
        if (bankCard == null || !bankCard.isTlBind) {
            binding.tvEdtPriceHint.visibility = View.GONE
            return
        }
        binding.tvEdtPriceHint.visibility = View.VISIBLE
        if (isOutOfAvailablePrice()) {
            val balance = viewModel.accountBalance
            // balance is non-null here because isOutOfAvailablePrice returns true only after
            // checking it.
            binding.tvEdtPriceHint.text = "发起金额超限，当前最大历史可提现余额¥" + MoneyUtils.fenToYuanTrimmed(balance!!.historyCashOutRemainAmount) + "元"
            binding.tvEdtPriceHint.setTextColor(Color.parseColor("#BF2121"))
        } else {
            binding.tvEdtPriceHint.setTextColor(Color.parseColor("#666666"))
            // Within range the hint stays visible but empty.
            binding.tvEdtPriceHint.text = ""
        }
    }

    /**
     * Layout is switched first; the button state and both hints that follow read the card from
     * bankViewModel.getBank().
     */
    private fun onSelectedBankChanged(bankCard: BankCard?) {
        when {
            bankCard == null -> {
                setEmptyBankView()
            }
            !bankCard.isTlBind -> {
                // 未激活
                setNotBindBankView()
            }
            else -> {
                // 正常
                setNormalCardView(bankCard)
            }
        }
        // These three run after the layout switch and read the card from bankViewModel again, not
        // from the parameter.
        checkConfirmButton()
        updateEditPriceInputHint()
        updateEditPriceBottomHint()
    }

    // 获取服务电话
    private val servicePhone: String
        get() = ServiceFactory.create(SettingService::class.java).servicePhoneNumber

    // span
    private val phoneSpan: SpannableString
        get() {
            val string = SpannableString(servicePhone)
            // The span covers the whole number from 0 to its length.
            string.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The number is fetched again at tap time, not taken from the text shown.
                    AppUtils.callPhone(requireActivity(), servicePhone)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#357CAE")
                    // The link color is set and the default underline removed, so the number reads
                    // as styled text.
                    ds.isUnderlineText = false
                }
            }, 0, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return string
        }
}
