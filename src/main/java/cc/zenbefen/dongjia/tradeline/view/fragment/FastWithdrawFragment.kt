/*
 * Runs a fast-withdrawal form where the user enters an amount in yuan and an SMS verification
 * code, picks a bank card and submits. WithdrawViewModel supplies the cash-out balance and sends
 * the request, and WithdrawBankViewModel holds the selected card. Balance updates, bank updates,
 * card picks and text edits all lead to checkConfirmButton and the two hint updaters, which
 * re-read the current state on every call. Those methods read both lateinit view models, so
 * bindActivityData must assign them before any watcher or observer calls them. On submit,
 * checkForm validates the input, the amount is converted to fen, and the activity finishes on
 * success.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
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
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper
import cc.zenbefen.dongjia.lib.config.shell.AppUtils
import cc.zenbefen.dongjia.lib.util.KeyboardUtils
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.SettingService
import cc.zenbefen.dongjia.tradeline.R
import cc.zenbefen.dongjia.tradeline.binding.FragmentFastWithdrawBinding
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard
import cc.zenbefen.dongjia.tradeline.util.BankCardLauncher
import cc.zenbefen.dongjia.tradeline.util.CodeCountdown
import cc.zenbefen.dongjia.tradeline.util.DecimalInputUtil
import cc.zenbefen.dongjia.tradeline.util.MoneyUtils
import cc.zenbefen.dongjia.tradeline.util.SimpleTextWatcher
import cc.zenbefen.dongjia.tradeline.viewmodel.WithdrawViewModel
import java.math.BigDecimal
import java.util.Locale

class FastWithdrawFragment : BaseFragmentV2() {

    /**
     * Assigned in onCreateView; every other method reads views through it.
     */
    private lateinit var binding: FragmentFastWithdrawBinding

    /**
     * Taken from the provider passed to bindActivityData; it supplies accountBalance and performs
     * financialGetCashFast.
     */
    private lateinit var viewModel: WithdrawViewModel
    /**
     * Holds the selected BankCard; getBank() may return null when no card is chosen.
     */
    private lateinit var bankViewModel: WithdrawBankViewModel

    override fun initArguments(arguments: Bundle) {
        // no arguments
    }

    /**
     * Inflated with attachToRoot false, because the fragment framework attaches the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFastWithdrawBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint shows the session mobile number with its middle digits replaced by
        // getPhoneNumber.
        binding.etVerificationCode.hint = String.format(Locale.CHINA, "发送至%s", getPhoneNumber())
        // Sends the code to the session user's mobile through the shared countdown, then moves
        // focus to the code field; bindData relabels this button from the countdown's secondsLeft.
        binding.tvGetVerificationCode.setOnClickListener {
            // send verification code
            CodeCountdown.getInstance().sendCode(UserSession.INSTANCE.userInfo.mobile, UserSession.INSTANCE.userInfo.incode, null)
            requestFocus(binding.etVerificationCode)
        }

        binding.tvConfirmWithdraw.setOnClickListener {
            confirmWithdraw()
        }

        DecimalInputUtil.addDecimalLimitWatcher(binding.etPrice)

        val ssb = SpannableStringBuilder()
        ssb.append("遇到问题请拨打:")
                .append(getPhoneSpan())
        binding.tvTroubleNumber.text = ssb
        // Without LinkMovementMethod the ClickableSpan from getPhoneSpan would not receive taps.
        binding.tvTroubleNumber.movementMethod = LinkMovementMethod.getInstance()

        binding.etVerificationCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                checkConfirmButton()
            }
        })

        binding.etPrice.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                checkConfirmButton()
                updateEditPriceBottomHint()
            }
        })

        // The keyboard is hidden only when the field loses focus while the fragment is hidden, not
        // on ordinary focus moves.
        binding.etPrice.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && isHidden) {
                KeyboardUtils.hideKeyboardFrom(requireActivity(), binding.etPrice)
            }
        }

        binding.etVerificationCode.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && isHidden) {
                KeyboardUtils.hideKeyboardFrom(requireActivity(), binding.etVerificationCode)
            }
        }

        binding.layoutChooseBank.setOnClickListener {
            chooseBank()
        }
    }

    override fun bindActivityData(provider: ViewModelProvider) {
        viewModel = provider.get(WithdrawViewModel::class.java)
        bankViewModel = provider.get(WithdrawBankViewModel::class.java)
        // On failure the tips text is left as it is, but the button and both hints are still
        // recomputed from viewModel.accountBalance.
        viewModel.accountBalanceResponse.observe(this) {
            if (it.success) {
                // Assumes a successful response always carries data.
                binding.tvUserHint.text = it.data!!.fastTabTips
            }
            checkConfirmButton()
            updateEditPriceInputHint()
            updateEditPriceBottomHint()
        }
        // Fires after an asynchronous bank refresh, for example the one addBankCard triggers after
        // a card is bound.
        bankViewModel.bankRequestLiveData.observe(this) {
            // The emitted value is ignored and the current bank is read instead.
            onSelectedBankChanged(bankViewModel.getBank())
        }
    }

    override fun bindData(provider: ViewModelProvider) {
        // A value of 0 restores the default label; any other value, e.g. 45, shows "45s".
        CodeCountdown.getInstance().secondsLeft.observe(this) {
            if (it == 0) {
                binding.tvGetVerificationCode.text = "获取验证码"
            } else {
                binding.tvGetVerificationCode.text = String.format(Locale.CHINA, "%ds", it)
            }
        }
    }

    /**
     * Only swaps the background drawable, and the view stays clickable, so confirmWithdraw
     * validates again through checkForm. The disabled look applies when the amount or code is
     * blank, no card is chosen, the card is not isTlBind, or the amount exceeds the fast cash-out
     * balance.
     */
    private fun checkConfirmButton() {
        // check price input
        val price = binding.etPrice.text.toString().trim()

        // check verify code input
        val code = binding.etVerificationCode.text.toString().trim()

        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(code)
                || bankViewModel.getBank() == null || bankViewModel.getBank()?.isTlBind == false
                || isOutOfAvailablePrice()) {
            binding.tvConfirmWithdraw.setBackgroundResource(R.drawable.trade_line_background_red_button_disable)
        } else {
            binding.tvConfirmWithdraw.setBackgroundResource(R.drawable.trade_line_background_red_button_enable)
        }
    }

    private fun confirmWithdraw() {
        // checkForm reports the first problem it finds, so nothing below runs on invalid input.
        if (!checkForm()) {
            return
        }
        // money
        val yuan = binding.etPrice.text.toString().trim()
        // Converts yuan to fen: "123.45" gives 12345. toLong drops any remaining fraction, so
        // "100.005" gives 10000.
        val fen = BigDecimal(yuan).multiply(BigDecimal(100)).toLong()

        // verify code
        val verifyCode = binding.etVerificationCode.text.toString().trim()

        // Disabled while the request is in flight so repeated taps cannot submit twice; the
        // callback re-enables it whether the call succeeds or fails.
        binding.tvConfirmWithdraw.isEnabled = false

        viewModel.financialGetCashFast(bankViewModel.getBank()?.id, fen, verifyCode) {
            binding.tvConfirmWithdraw.isEnabled = true
            if (it.success) {
                // 关闭键盘
                KeyboardUtils.hideKeyboard(requireActivity())
                Toast.makeText(requireActivity(), "申请已提交给示例平台", Toast.LENGTH_SHORT).show()
                // Finishing the activity closes the whole withdraw screen after success.
                requireActivity().finish()
            } else {
                Toast.makeText(requireActivity(), it.error.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The checks run in order (amount, code, chosen card, bound card), and the first failure
     * focuses its field or shows a toast and stops.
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
        if (bankViewModel.getBank() == null) {
            Toast.makeText(requireActivity(), "请选择提现账户", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankViewModel.getBank()?.isTlBind == false) {
            Toast.makeText(requireActivity(), "该银行卡暂不可用,请选择有效银行卡", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun checkInputPrice(): Boolean {
        // 金额不能为空
        if (TextUtils.isEmpty(binding.etPrice.text.toString())) {
            Toast.makeText(requireActivity(), "请输入转出金额", Toast.LENGTH_SHORT).show()
            return false
        }

        val balance = viewModel.accountBalance
        // Falls back to 0 when the balance is not loaded, so any amount that passes the minimum
        // check then fails the next one.
        val allowCashOutPrice = MoneyUtils.fenToYuanTrimmed(balance?.fastCashOutAmount ?: 0L)

        val inputPrice = binding.etPrice.text.toString().trim()

        // The minimum is inclusive: "99.99" is rejected and "100" passes.
        if (isMoreThan("100", inputPrice)) {
            Toast.makeText(requireActivity(), "提现金额不能少于100元", Toast.LENGTH_SHORT).show()
            return false
        }

        // The available-balance check runs before the fixed cap, so the cap message appears only
        // when the balance covers the input.
        if (isMoreThan(inputPrice, allowCashOutPrice)) {
            val msg = String.format(Locale.CHINA, "您最多可提现%s元", allowCashOutPrice)
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            return false
        }

        // Cap of 200000 yuan: "200000" passes and "200000.01" is rejected.
        val maxPrice = 20 * 10000 // 20万元，单位元
        val maxMsg = "提现金额不能高于20万元"

        if (isMoreThan(inputPrice, maxPrice.toString())) {
            Toast.makeText(requireActivity(), maxMsg, Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    private fun isMoreThan(x: String, y: String): Boolean {
        // compareTo ignores scale, so "100.0" versus "100" is not more. Unparsable text throws
        // NumberFormatException.
        return BigDecimal(x).compareTo(BigDecimal(y)) > 0
    }

    private fun checkInputCode(): Boolean {
        // verify code
        val verifyCode = binding.etVerificationCode.text.toString().trim()
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(requireActivity(), "请输入验证码", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Moves the cursor to the end of any existing text before showing the keyboard.
     */
    private fun requestFocus(text: EditText) {
        text.requestFocus()
        val content = text.text.toString()
        if (!TextUtils.isEmpty(content)) {
            text.setSelection(content.length)
        }
        KeyboardUtils.showKeyboard(requireActivity(), text)
    }

    private fun addBankCard() {
        BankCardLauncher.create(requireActivity()).setResultCallback { success ->
            if (success) {
                // The refreshed list arrives through bankRequestLiveData, whose observer redraws
                // the bank views.
                bankViewModel.requestBankListAsync()
            }
        }.launchBindCard()
    }

    private fun chooseBank() {
        // An empty id is passed when no card is chosen yet.
        val bankId = if (bankViewModel.getBank() == null) "" else bankViewModel.getBank()!!.id
        BankCardLauncher.create(requireActivity()).setCardCallback {
            // A null result leaves the current selection and views unchanged.
            if (it != null) {
                bankViewModel.setBank(it)
                onSelectedBankChanged(it)
            }
        }.launchSelectCard(bankId)
    }

    /**
     * Picks one of three views: no card (offer to add one), card not isTlBind (offer to activate
     * it), or a usable card.
     */
    private fun onSelectedBankChanged(bankCard: BankCard?) {
        if (bankCard == null) {
            // 未选择任何卡，需要添加
            setEmptyBankView()
        } else if (!bankCard.isTlBind) {
            // 银行卡未绑定
            setNotBindBankView()
        } else {
            setNormalCardView(bankCard)
        }
        // These run after the view switch because the button state and both hints depend on the bank
        // and its isTlBind flag.
        checkConfirmButton()
        updateEditPriceInputHint()
        updateEditPriceBottomHint()
    }

    /**
     * 设置没有银行卡的视图
     */
    private fun setEmptyBankView() {
        // Hiding the code row means no code can be entered until a usable card is chosen.
        binding.layoutAddBank.visibility = View.VISIBLE
        binding.layoutChooseBank.visibility = View.GONE
        binding.layoutVerifyCode.visibility = View.GONE

        binding.tvAddBankHint.text = "添加银行卡"
        binding.tvAddBankHintView.text = "绑定银行卡后即可进行快速提现，点击"
        binding.tvAddBankHint.setOnClickListener { addBankCard() }
    }

    /**
     * 设置没有绑定银行卡的视图
     */
    private fun setNotBindBankView() {
        binding.layoutAddBank.visibility = View.VISIBLE
        binding.layoutChooseBank.visibility = View.GONE
        binding.layoutVerifyCode.visibility = View.GONE

        binding.tvAddBankHint.text = "激活银行卡"
        binding.tvAddBankHintView.text = "激活银行卡后即可进行快速提现，点击"
        // Unlike the empty state, this tap opens the card picker instead of the bind-card flow.
        binding.tvAddBankHint.setOnClickListener { chooseBank() }
    }

    /**
     * 设置绑定了银行卡的视图
     */
    private fun setNormalCardView(bankCard: BankCard) {
        binding.layoutAddBank.visibility = View.GONE
        binding.layoutChooseBank.visibility = View.VISIBLE
        binding.layoutVerifyCode.visibility = View.VISIBLE

        // The icon path is resolved to a full URL before loading.
        ImageLoader.with(this)
                .load(ImageUrlHelper.resolveUrl(bankCard.icon))
                .fitCenter()
                .into(binding.ivBankIcon)

        val userName = bankCard.name
        val cardNum = bankCard.cardNo
        var bankNum = cardNum
        // Keeps the text from the first space onward, space included: "ABC 1234" gives " 1234",
        // and a number with no space is shown whole.
        val index = cardNum.indexOf(" ")
        if (index >= 0) {
            bankNum = cardNum.substring(index)
        }
        val show = "$userName" + "账户" + "  (${bankNum})"
        binding.tvBankAccount.text = show
    }

    /**
     * Prompts the user to bind a card, to activate it, or states the available amount in yuan (0
     * when the balance is not loaded).
     */
    private fun updateEditPriceInputHint() {
        if (bankViewModel.getBank() == null) {
            binding.etPrice.hint = "绑定银行卡后可发起提现"
        } else {
            if (bankViewModel.getBank()?.isTlBind == false) {
                binding.etPrice.hint = "激活银行卡后可发起提现"
            } else {
                val available = MoneyUtils.fenToYuanTrimmed(viewModel.accountBalance?.fastCashOutAmount
                        ?: 0L)
                binding.etPrice.hint = "当前可发起${available}元"
            }
        }
    }

    /**
     * Returns false when the balance is not loaded or the field is blank. With fastCashOutAmount
     * 5000 fen the limit is "50", so "50.01" returns true.
     */
    private fun isOutOfAvailablePrice(): Boolean {
        val balance = viewModel.accountBalance
        if (balance != null) {
            val inputAmount = binding.etPrice.text.toString()
            if (inputAmount.trim().isNotEmpty()
                    && isMoreThan(inputAmount, MoneyUtils.fenToYuanTrimmed(balance.fastCashOutAmount))) {
                return true
            }
        }
        return false
    }

    /**
     * Hidden when there is no usable card; otherwise shows either the over-limit warning in red or
     * the arrival estimate in grey.
     */
    private fun updateEditPriceBottomHint() {
        if (bankViewModel.getBank() == null || bankViewModel.getBank()?.isTlBind == false) {
            binding.tvEdtPriceHint.visibility = View.GONE
            return
        }
        binding.tvEdtPriceHint.visibility = View.VISIBLE

        if (isOutOfAvailablePrice()) {
            // The !! holds because isOutOfAvailablePrice returns true only after it has seen a
            // non-null balance.
            binding.tvEdtPriceHint.text = "发起金额超限，当前最大快速可提现余额¥${MoneyUtils.fenToYuanTrimmed(viewModel.accountBalance!!.fastCashOutAmount)}元"
            binding.tvEdtPriceHint.setTextColor(Color.parseColor("#BF2121"))
        } else {
            binding.tvEdtPriceHint.setTextColor(Color.parseColor("#666666"))
            binding.tvEdtPriceHint.text = "预计3个工作日到账"
        }
    }

    private fun getServicePhone(): String {
        // Looked up on each call, so a tap dials the number current at tap time.
        return ServiceFactory.create(SettingService::class.java).getServicePhoneNumber()
    }

    private fun getPhoneSpan(): SpannableString {
        val phone = getServicePhone()
        val phoneSpan = SpannableString(phone)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppUtils.callPhone(requireActivity(), getServicePhone())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#357CAE")
                ds.isUnderlineText = false
            }
        }

        // The span covers the whole number, and updateDrawState sets the link colour with no
        // underline.
        phoneSpan.setSpan(clickableSpan, 0, phoneSpan.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return phoneSpan
    }

    private fun getPhoneNumber(): String {
        // Characters at indices 3 to 6 are masked: "abcdefghijk" becomes "abc****hijk", and a
        // five-character value "12345" becomes "123**". An empty mobile returns "".
        val phoneNumber = UserSession.INSTANCE.userInfo.mobile
        if (!TextUtils.isEmpty(phoneNumber)) {
            // mask the middle digits of the mobile number
            val sb = StringBuilder()
            for (index in 0 until phoneNumber.length) {
                val ch = phoneNumber[index]
                if (index in 3..6) {
                    sb.append("*")
                } else {
                    sb.append(ch)
                }
            }
            return sb.toString()
        }
        return ""
    }
}
