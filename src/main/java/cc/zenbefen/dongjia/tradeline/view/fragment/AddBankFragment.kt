/*
 * Shows a form for binding a new bank card, or for activating an existing card whose id arrives as
 * an argument, and submits it through AddBankViewModel. When the view is created it fills the form
 * from the view model's account flags (isGeRen, isCompany, isGeTiGongShang) and then loads data.
 * The new-card path fetches only the crafts info, while the activation path also fetches the card
 * detail and copies it into the view model's bank, subbank and mSelectRegion. The Router2 pickers
 * write those same three fields, and validation and submission read them back, so the view model
 * is the state shared between the screen, the pickers and the network calls. Submitting validates
 * the form, shows a confirmation dialog, registers the Tl account first if needed, then binds or
 * activates the card and closes the activity on success.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.router.Router2
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.tradeline.R
import cc.zenbefen.dongjia.tradeline.binding.AddBankBinding2
import cc.zenbefen.dongjia.tradeline.datamodel.Bank
import cc.zenbefen.dongjia.tradeline.datamodel.Region
import cc.zenbefen.dongjia.tradeline.datamodel.SubBank
import kotlinx.coroutines.launch

/**
 * Fragment that hosts the form; bankId decides between bind mode and activate mode, through
 * isActivate() and toBankIdLong().
 */
class AddBankFragment : BaseFragmentV2() {

    /**
     * Card id taken from the arguments; null or non-numeric means a new card, and a positive
     * number means an existing card to activate.
     */
    private var bankId: String? = null

    private lateinit var binding: AddBankBinding2

    companion object {
        /**
         * Stores bankId under the "bankId" key, the same key initArguments reads back; passing
         * null gives the new-card flow.
         */
        fun newInstance(bankId: String?): AddBankFragment {
            val args = bundleOf("bankId" to bankId)
            val fragment = AddBankFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created lazily on first use and scoped to this fragment, so the chosen bank, region and
     * branch live as long as the fragment's ViewModelStore.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(AddBankViewModel::class.java)
    }


    /**
     * 是否是激活的银行卡
     */
    private fun isActivate(): Boolean {
        // Only positive ids count, so null, "abc", "0" and "-3" all give the new-card flow.
        return toBankIdLong() > 0L
    }

    /**
     * Maps null to 0 and any parse failure to 0 through the catch; for example "123" gives 123 and
     * "12a" gives 0.
     */
    private fun toBankIdLong() = try {
        bankId?.toLong() ?: 0L
    } catch (e: Exception) {
        0L
    }


    override fun initArguments(arguments: Bundle) {
        // Uses the current field value as the default, so a missing key leaves bankId unchanged.
        bankId = arguments.getString("bankId", bankId)
    }

    /**
     * 首次请求银行卡数据
     */
    private fun requestBankCard() {
        // Same rule as isActivate(): a positive id selects the activation flow. The error-state
        // retry also comes through here and picks the flow again.
        val bankIdLong = toBankIdLong()
        if (bankIdLong > 0L) {
            requestBankCardActivate(bankIdLong)
        } else {
            requestBankCardNormal()
        }
    }

    /**
     * 新添加的银行行卡流程
     */
    private fun requestBankCardNormal() {

        lifecycleScope.launch {

            // 3: loading, 1: content, 2: error
            binding.statusLayout.setStatus(3)
            // Keeps the confirm button out of reach while the account data is still loading.
            binding.btnOk.visibility = View.GONE

            val ret = viewModel.requestCraftsInfo()
            if (ret.success) {
                binding.statusLayout.setStatus(1)
                binding.btnOk.visibility = View.VISIBLE
                // Re-runs the layout setup now that the view model's account flags and fields are
                // filled in.
                onRequestSuccess()
            } else {
                binding.statusLayout.setStatus(2)
            }
        }
    }

    /**
     * 交易线中待激活的银行卡流程
     */
    private fun requestBankCardActivate(bankIdLong: Long) {
        lifecycleScope.launch {

            binding.statusLayout.setStatus(3)

            // The two requests run one after the other, and the card detail is only fetched once
            // crafts info has succeeded. Any failure shows the error state plus a toast and ends
            // the coroutine.
            val retCrafts = viewModel.requestCraftsInfo()
            if (!retCrafts.success) {
                binding.statusLayout.setStatus(2)
                this@AddBankFragment.toast(retCrafts.error.message)
                return@launch
            }

            val ret = viewModel.requestBankCardDetail(bankIdLong)
            if (!ret.success) {
                binding.statusLayout.setStatus(2)
                this@AddBankFragment.toast(ret.error.message)
                return@launch
            }

            binding.statusLayout.setStatus(1)

            // Copies the card detail into the form and into the view model, so the later
            // activation call sends the same bank, branch and region.
            val data = ret.data!!
            binding.etCardNum.setText(data.cardNo())
            binding.tvBankName.text = data.bankName()

            // Only the code is set, so the area label gets no name here; activate mode hides that
            // row anyway in updateActivateStatus.
            val region = Region()
            region.code = data.regionCode()
            viewModel.mSelectRegion = region


            val bank = Bank()
            bank.id = data.bankId().toString()
            bank.name = data.bankName()
            bank.letter = data.cardNo()
            viewModel.bank = bank

            val subBank = SubBank()
            // A missing branch id becomes 0, the same default submitActivate uses when no subbank
            // is set.
            subBank.id = data.subBankId() ?: 0L
            subBank.name = data.subBankName()
            subBank.branchCode = data.branchCode()
            viewModel.subbank = subBank

            // Runs after the view model fields are set, so initBankInfo can show the branch name
            // and updateActivateStatus can lock the fields.
            onRequestSuccess()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binding is assigned here, so every binding access elsewhere must come after
        // onCreateView.
        binding = AddBankBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.backButton.setOnClickListener { requireActivity().finish() }
        binding.toolbar.titleText.text = "添加银行卡"

        binding.layoutHint.visibility = View.GONE
        // Tapping the error state retries the whole load through requestBankCard.
        binding.statusLayout.setErrorClickListener { requestBankCard() }

        // Both preview taps do nothing until the view model holds a picture list, for example
        // before the crafts info has arrived.
        binding.ivCompanyPic.setOnClickListener {
            val idCard = viewModel.picListIdCard
            if (idCard != null) {
                previewPic(idCard)
            }
        }

        binding.ivPic.setOnClickListener {
            val license = viewModel.picListLicence
            if (license != null) {
                previewPic(license)
            }
        }

        // Called before loading so the sections match whatever the view model already holds; it
        // runs again once the request succeeds. initEvents then wires the pickers and the submit
        // button, and requestBankCard starts the network load.
        onRequestSuccess()
        initEvents()
        requestBankCard()
    }

    /**
     * Wraps each URL in a one-entry map under "cover" and opens the previewer at index 0.
     */
    private fun previewPic(picList: List<String>) {
        val imgList = ArrayList<HashMap<String, String>>()
        picList.forEach {
            imgList.add(toImage(it))
        }
        Router.getInstance().previewImages(imgList, 0).from(
                requireActivity())
    }

    private fun toImage(cover: String): HashMap<String, String> {
        val img = HashMap<String, String>()
        img["cover"] = cover
        return img
    }


    private fun initEvents() {

        binding.btnOk.setOnClickListener { submit() }

        binding.layoutBank.setOnClickListener {
            // The callback acts only on request code 1 with RESULT_OK and a non-null intent;
            // otherwise the current bank stays as it is.
            Router2.from(requireActivity()).goForResult("dj://app/bank/choose", 1,
                    object : ActivityResultCallback2 {
                        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                                if (data != null) {
                                    setInputBankCell(data.getSerializableExtra("bank") as Bank?)
                                    // Clearing the branch stops a branch of the previously chosen
                                    // bank from being submitted with the new bank.
                                    resetSubBank()
                                }
                            }
                        }

                        override fun onCancel() {

                        }
                    })
        }

        binding.layoutSubBankArea.setOnClickListener {
            // Passes the current region code to the address picker, or an empty string when no
            // region is chosen.
            Router2.from(requireActivity()).putString("code", viewModel.mSelectRegion?.code ?: "")
                    .goForResult("dj://app/lib/address", 2, object : ActivityResultCallback2 {
                        override fun onResult(requestCode: Int, resultCode: Int, data: Intent) {
                            if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                                // A new Region replaces the old one, so the previous name and code
                                // are dropped before the picked values are copied in. The branch
                                // is then reset, because the branch picker is keyed by region.
                                viewModel.mSelectRegion = Region()
                                viewModel.mSelectRegion?.name = data.getStringExtra("name")
                                viewModel.mSelectRegion?.code = data.getStringExtra("code")
                                binding.tvSubBankAreaName.text = viewModel.mSelectRegion?.name
                                resetSubBank()
                            }
                        }

                        override fun onCancel() {

                        }
                    })
        }

        // The branch picker needs both a bank and a region, since both ids are sent to it. Each
        // missing one turns its hint red and shows a toast instead of opening the picker.
        binding.layoutSubBankName.setOnClickListener {
            val bank = viewModel.bank
            if (bank == null) {
                binding.tvBankName.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.primaryColor2))
                this.toast("请选择银行")
                return@setOnClickListener
            }

            if (viewModel.mSelectRegion == null) {
                binding.tvSubBankAreaName.setHintTextColor(
                        ContextCompat.getColor(requireActivity(), R.color.primaryColor2))
                this.toast("请选择地区")
                return@setOnClickListener
            }
            // The bank id is parsed to Long, giving 0 when absent, while the region code becomes
            // null when absent.
            Router2.from(requireActivity())
                    .putSerializable("bank_id", viewModel.bank?.id?.toLong() ?: 0L)
                    .putSerializable("region_code", viewModel.mSelectRegion?.code?.toLong())
                    .goForResult("dj://app/subbank/choose", 3, object : ActivityResultCallback2 {
                        // Unlike the other two callbacks, this one checks only the request code
                        // and a non-null intent, not the result code; it applies any "subbank"
                        // extra that is present.
                        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            if (data == null) {
                                return
                            }
                            if (requestCode == 3) {
                                val subBank = data.getSerializableExtra("subbank") as SubBank?
                                if (subBank != null) {
                                    setSubBankCell(subBank)
                                }
                            }
                        }

                        override fun onCancel() {

                        }
                    })
        }
    }

    /**
     * Hides all four identity sections, then shows them by account type: GeRen gets only the
     * personal pair, company only the company pair, and GeTiGongShang both pairs. It then fills
     * names, identity numbers and bank labels from the view model and applies the bind or activate
     * lock.
     */
    private fun onRequestSuccess() {
        binding.layoutInputCompanyIdCard.visibility = View.GONE
        binding.layoutInputCompanyReceiver.visibility = View.GONE
        binding.layoutInputIdCard.visibility = View.GONE
        binding.layoutInputReceiver.visibility = View.GONE


        if (viewModel.isGeRen || viewModel.isGeTiGongShang) {
            binding.layoutInputIdCard.visibility = View.VISIBLE
            binding.layoutInputReceiver.visibility = View.VISIBLE
        }

        if (viewModel.isCompany || viewModel.isGeTiGongShang) {
            binding.layoutInputCompanyIdCard.visibility = View.VISIBLE
            binding.layoutInputCompanyReceiver.visibility = View.VISIBLE
        }

        initReceiverName()
        initIdentityNo()
        initBankInfo()
        updateActivateStatus()
    }

    private fun updateActivateStatus() {
        // For an existing card the bank, card number and branch fields are read-only and the
        // branch rows are hidden; the button label switches between the two flows.
        if (isActivate()) {
            binding.layoutBank.isEnabled = false
            binding.etCardNum.isEnabled = false
            binding.layoutSubBankName.isEnabled = false
            binding.layoutSubBankArea.isEnabled = false
            binding.layoutSubBankName.visibility = View.GONE
            binding.layoutSubBankArea.visibility = View.GONE
            binding.btnOk.text = "激活"
        } else {
            binding.layoutBank.isEnabled = true
            binding.etCardNum.isEnabled = true
            binding.layoutSubBankName.isEnabled = true
            binding.layoutSubBankArea.isEnabled = true
            binding.layoutSubBankName.visibility = View.VISIBLE
            binding.layoutSubBankArea.visibility = View.VISIBLE
            binding.btnOk.text = "确认"
        }
    }

    /**
     * Keeps the view model and the label in step: validation reads viewModel.subbank, while the
     * confirm message reads the label text.
     */
    private fun setSubBankCell(subBank: SubBank) {
        viewModel.subbank = subBank
        binding.tvSubBankName.text = subBank.name
    }

    private fun resetSubBank() {
        viewModel.subbank = null
        binding.tvSubBankName.text = ""
    }

    /**
     * A null bank clears both the view model's bank and the label.
     */
    fun setInputBankCell(bank: Bank?) {
        viewModel.bank = bank
        binding.tvBankName.text = bank?.name
    }




    private fun submit() {
        // Activation checks only the phone number, because the other fields come from the existing
        // card; binding checks the whole form first.
        if (isActivate()) {
            alertSubmitActivate()
        } else {
            alertSubmitBind()
        }
    }

    private fun alertSubmitBind() {
        if (formNotFinished()) {
            return
        }

        // The message reflects the form at tap time, and the card number and phone are read again
        // when the positive button is pressed.
        val message = getAlertMessage()
        val dialog = AlertDialog.Builder(requireActivity())
                .setTitle(if (viewModel.isCompany) R.string.trade_line_dialog_add_bank_title_company else R.string.trade_line_dialog_add_bank_title)
                .setMessage(message)
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    val cardNo: String = getInputCardNo()
                    val phone = binding.etPhone.text.toString()
                    // Companies send businessCode as the identity number and everyone else sends
                    // companyName; a null value becomes an empty string.
                    val identityNo = if (viewModel.isCompany) {
                        viewModel.businessCode ?: ""
                    } else {
                        viewModel.companyName ?: ""
                    }
                    submitBindBank(phone, cardNo, identityNo)
                }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .create()
        dialog.show()
    }

    private fun getAlertMessage(): String {
        val bankNo: String = getInputCardNo()
        val branchName: String = getInputBranchName()

        // Branch order matters: isCompany is tested first, so it wins if both company flags are
        // true. For example, a GeTiGongShang user gets five lines including the legal person's
        // name, while the else branch ends with the reserved phone number.
        return when {
            viewModel.isCompany -> {
                "企业名称:${viewModel.idCard}\n统一社会信用代码:${viewModel.businessCode}\n企业银行账户:${bankNo}\n开户支行:${branchName}"
            }

            viewModel.isGeTiGongShang -> {
                "企业名称:${viewModel.idCard}\n统一社会信用代码:${viewModel.businessCode}\n法人姓名:${viewModel.legalmen}\n银行卡:${bankNo}\n开户支行:${branchName}"
            }

            else -> {
                val phone: String = binding.etPhone.text.toString()
                StringBuilder().apply {
                    append("开户姓名:${viewModel.legalmen}")
                    append("\n法人身份证:${viewModel.companyName}")
                    append("\n银行卡号：${bankNo}")
                    append("\n开户支行:${branchName}")
                    append("\n预留手机号: $phone")
                }.toString()
            }
        }
    }

    private fun getInputBranchName(): String {
        return binding.tvSubBankName.text.toString()
    }

    private fun getInputCardNo(): String {
        return binding.etCardNum.text.toString()
    }

    private fun submitBindBank(
            bankPhone: String,
            cardNo: String,
            identityNo: String
    ) {
        // Every value is read before the coroutine starts, and a missing branch, bank or region
        // falls back to an empty string or 0. The local bankId here is the chosen bank's id and
        // shadows the fragment's bankId field.
        val branchCode = viewModel.subbank?.branchCode ?: ""
        val bankNo: Long = viewModel.subbank?.id ?: 0L
        val bankId: Long = viewModel.bank?.bankId ?: 0L
        val region = viewModel.mSelectRegion?.codeInt ?: 0
        val receiver = getReceiverName()
        val nature = UserSession.INSTANCE.userInfo.nature

        // Disabled before the launch so a second tap cannot start another bind; both exit paths
        // below enable it again.
        binding.btnOk.isEnabled = false

        lifecycleScope.launch {

            LoadingDialog.show3(requireActivity())

            // Registration runs before binding. A successful registration is recorded in the view
            // model, so later submits skip this step.
            if (!viewModel.isTlRegister()) {
                val ret = viewModel.registerTlAccount()
                if (ret.success) {
                    viewModel.setTlRegister(true)
                } else {
                    binding.btnOk.isEnabled = true
                    LoadingDialog.dismiss()
                    alertError(ret.error.message)
                    return@launch
                }
            }

            val ret = viewModel.bindBankCard(
                    nature = nature,
                    bankPhone = bankPhone,
                    cardNo = cardNo,
                    identityNo = identityNo,
                    accountName = receiver,
                    branchCode = branchCode,
                    bankId = bankId,
                    branchId = bankNo,
                    regionCode = region
            )

            // The loading dialog closes and the button is re-enabled before the result is checked,
            // so an error dialog appears over a usable form.
            LoadingDialog.dismiss()
            binding.btnOk.isEnabled = true
            if (ret.success) {
                requireActivity().finish()
            } else {
                alertError(ret.error.message)
            }
        }
    }

    private fun alertSubmitActivate() {
        // Only the phone is validated here, because activation mode locks the other fields to the
        // card's stored values.
        if (isInputPhoneError()) {
            return
        }

        val message = getAlertMessage()
        val dialog = AlertDialog.Builder(requireActivity())
                .setTitle(if (viewModel.isCompany) R.string.trade_line_dialog_add_bank_title_company else R.string.trade_line_dialog_add_bank_title)
                .setMessage(message)
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    submitActivate()
                }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .create()
        dialog.show()
    }

    private fun submitActivate() {
        // Companies send no phone, which matches isInputPhoneError skipping them and initBankInfo
        // hiding the phone row.
        val bankPhone = if (viewModel.isCompany) null else binding.etPhone.text.toString()
        val userName: String = getReceiverName()
        val identityNo = if (viewModel.isCompany) {
            viewModel.businessCode ?: ""
        } else {
            viewModel.companyName ?: ""
        }
        val nature = UserSession.INSTANCE.userInfo.nature
        // The existing card's id from the arguments; it is positive here because submit only
        // reaches activation when isActivate() is true.
        val id = toBankIdLong()

        val cardNo = getInputCardNo()
        val subbankNo = viewModel.subbank?.id ?: 0L
        val type = viewModel.bank?.bankId ?: 0L
        // Uses the region's codeInt, or 0 when no region is set; in activation the region comes
        // from the card detail loaded earlier.
        val region = viewModel.mSelectRegion?.codeInt ?: 0

        binding.btnOk.isEnabled = false

        // Follows the same register-then-submit order and button handling as submitBindBank, but
        // calls activateBank with the card id and without a branch code.
        lifecycleScope.launch {

            LoadingDialog.show3(requireActivity())

            if (!viewModel.isTlRegister()) {
                val ret = viewModel.registerTlAccount()
                if (ret.success) {
                    viewModel.setTlRegister(true)
                } else {
                    binding.btnOk.isEnabled = true
                    LoadingDialog.dismiss()
                    alertError(ret.error.message)
                    return@launch
                }
            }

            val ret = viewModel.activateBank(
                    id = id,
                    nature = nature,
                    bankPhone = bankPhone,
                    cardNo = cardNo,
                    identityNo = identityNo,
                    accountName = userName,
                    bankId = type,
                    branchId = subbankNo,
                    regionCode = region
            )
            LoadingDialog.dismiss()
            binding.btnOk.isEnabled = true
            if (ret.success) {
                requireActivity().finish()
            } else {
                alertError(ret.error.message)
            }
        }
    }

    private fun alertError(message: String?) {
        // Pads the message with a blank line above and below; used for both registration failures
        // and submit failures.
        val dialog = AlertDialog.Builder(requireActivity())
                .setMessage("\n${message}\n")
                .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
                .create()
        dialog.show()
    }

    private fun getReceiverName(): String {
        // Company accounts read the company receiver field. GeRen and GeTiGongShang accounts read
        // the personal field, which initReceiverName fills with legalmen.
        return if (viewModel.isCompany) {
            binding.etCompanyReceiver.text.toString()
        } else {
            binding.etReceiver.text.toString()
        }
    }

    private fun formNotFinished(): Boolean {

        // The checks stop at the first failure, so the user sees one toast at a time, in this
        // order: bank, region, branch, card number, phone.
        if (isInputBankNameError()) {
            return true
        }

        if (isInputRegionError()) {
            return true
        }

        if (isInputBankError()) {
            return true
        }

        if (isInputBankCardError()) {
            return true
        }

        if (isInputPhoneError()) {
            return true
        }
        return false
    }

    private fun isInputPhoneError(): Boolean {
        // Companies have no phone row, so they skip this check entirely.
        if (!viewModel.isCompany) {

            val phone = binding.etPhone.text
            if (phone.isBlank()) {
                this.toast("请填写银行预留手机号")
                return true
            }

            // The pattern accepts 6 to 15 characters over the whole input, each a digit or a plus
            // sign; for example, 13800138000 passes with 11 digits and 12345 fails with 5.
            if (!"[\\d+]{6,15}".toRegex().matches(phone)) {
                this.toast("请输入正确的手机号")
                return true
            }
        }
        return false
    }

    private fun isInputBankError(): Boolean {
        // Checks the view model rather than the label, so a branch must have been picked or loaded
        // from the card detail.
        if (viewModel.subbank == null) {
            binding.tvSubBankName.setHintTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.primaryColor2))
            this.toast("请选择开户支行")
            return true
        }
        return false
    }

    private fun isInputBankCardError(): Boolean {
        // Trimming drops leading and trailing spaces and control characters, and the result must
        // then be 5 to 50 characters long; "1234" fails, while "6222 0000" passes with 9.
        val cardNo = getInputCardNo().trim { it <= ' ' }
        if (EmptyUtils.isEmpty2(cardNo)) {
            binding.etCardNum
                    .setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.primaryColor2))
            this.toast(if (viewModel.isCompany) "请输入银行账号" else "请输入银行卡号")
            return true
        }

        if (cardNo.length < 5 || cardNo.length > 50) {
            this.toast("请输入正确卡号")
            return true
        }
        return false
    }

    private fun isInputBankNameError(): Boolean {
        if (viewModel.bank == null) {
            binding.tvBankName.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.primaryColor2))
            this.toast("请选择银行")
            return true
        }
        return false
    }

    private fun isInputRegionError(): Boolean {
        if (viewModel.mSelectRegion == null) {
            this.toast("请选择地区")
            binding.tvSubBankAreaName.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.primaryColor2))
            return true
        }
        return false
    }

    private fun initReceiverName() {
        // GeTiGongShang users get both the company fields and the personal fields. Each is filled
        // from the view model, made read-only in a muted colour, and its picture loads only when a
        // URL exists.
        if (viewModel.isCompany || viewModel.isGeTiGongShang) {
            binding.etCompanyReceiver.setText(viewModel.idCard)
            binding.etCompanyReceiver.isEnabled = false
            binding.etCompanyReceiver.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryColor4))

            val idCard = viewModel.picIdCard
            if (idCard != null) {
                ImageLoader.with(binding.ivCompanyPic)
                        .load(idCard)
                        .fitCenter()
                        .into(binding.ivCompanyPic)
            }
        }

        if (viewModel.isGeRen || viewModel.isGeTiGongShang) {
            // The label names the legal person for GeTiGongShang and the account holder otherwise.
            binding.tvReceiver.text = if (viewModel.isGeTiGongShang) "法人姓名" else "开户姓名"
            binding.etReceiver.setText(viewModel.legalmen)
            binding.etReceiver.isEnabled = false
            binding.etReceiver.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryColor4))

            val license = viewModel.picLicense
            if (license != null) {
                ImageLoader.with(binding.ivPic)
                        .load(license)
                        .fitCenter()
                        .into(binding.ivPic)
            }
        }
    }

    private fun initIdentityNo() {
        if (viewModel.isCompany || viewModel.isGeTiGongShang) {
            binding.etCompanyIdCard.isEnabled = false
            // The hint shows only when businessCode is empty, telling the user to contact customer
            // service about the missing data.
            binding.etCompanyIdCard.hint = "资料缺失，请联系客服"
            binding.etCompanyIdCard.setText(viewModel.businessCode)
            binding.etCompanyIdCard
                    .setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.primaryColor2))
        }

        if (viewModel.isGeRen || viewModel.isGeTiGongShang) {
            // Same pattern as the company field; the hint appears only when the view model's value
            // is empty.
            binding.tvIdCard.text = if (viewModel.isGeTiGongShang) "法人身份证" else "开户身份证"
            binding.etIdCard.isEnabled = false
            binding.etIdCard.hint = "资料缺失，请联系客服"
            binding.etIdCard.setText(viewModel.companyName)
            binding.etIdCard.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.primaryColor2))
        }
    }

    private fun initBankInfo() {
        // Company accounts get corporate-account wording and no phone row; the other two branches
        // set identical labels and show the phone row.
        when {
            viewModel.isCompany -> {
                binding.tvTitleBind.setText(R.string.trade_line_cell_input_hint_bank_card_company)
                binding.etCardNum.hint = "请输入对公账户号"
                binding.tvCard.text = "对公账户"
                binding.layoutHint.visibility = View.VISIBLE
                binding.tvNotice.setText(R.string.trade_line_first_withdraw_deposit_hint_content_company)
                binding.layoutPhone.visibility = View.GONE
            }

            viewModel.isGeTiGongShang -> {
                binding.tvCard.text = "银行卡号"
                binding.tvTitleBind.setText(R.string.trade_line_cell_input_hint_bank_card)
                binding.etCardNum.setHint(R.string.trade_line_cell_input_hint_bank_card)
                binding.layoutHint.visibility = View.VISIBLE
                binding.tvNotice.setText(R.string.trade_line_first_withdraw_deposit_hint_content)
                binding.layoutPhone.visibility = View.VISIBLE
            }

            else -> {
                binding.tvCard.text = "银行卡号"
                binding.tvTitleBind.setText(R.string.trade_line_cell_input_hint_bank_card)
                binding.etCardNum.setHint(R.string.trade_line_cell_input_hint_bank_card)
                binding.layoutHint.visibility = View.VISIBLE
                binding.tvNotice.setText(R.string.trade_line_first_withdraw_deposit_hint_content)
                binding.layoutPhone.visibility = View.VISIBLE
            }
        }

        // Restores the branch label from the view model, so in activation the branch from the card
        // detail appears; with no branch the label is cleared.
        val subBank = viewModel.subbank
        val branchName = subBank?.name
        binding.tvSubBankName.text = branchName
    }

    override fun bindActivityData(provider: ViewModelProvider) {

    }

    override fun bindData(provider: ViewModelProvider) {

    }
}
