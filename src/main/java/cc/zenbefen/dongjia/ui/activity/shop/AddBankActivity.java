/*
 * A form for binding a bank card to the current account. The user picks a bank from
 * ChooseSupportBankActivity, a region through the routed address page, and a sub-branch from
 * SubBankListActivity, which needs both earlier picks. The user also types a card number, while
 * the holder name is prefilled in masked form and locked. The three picks live in selectedBank,
 * selectedRegion and selectedSubBank, and changing the bank or region clears the sub-branch
 * because its list depends on both. The OK button validates the picks in order, asks for
 * confirmation in a dialog, then calls addBankCard. On success the activity returns RESULT_OK and
 * finishes. The account's nature (individual or company) picks the labels, hints and dialog texts
 * throughout.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.address.datamodel.Region;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.data.network.bean.user.UserInfoBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingHelper;
import cc.zenbefen.dongjia.model.Bank;
import cc.zenbefen.dongjia.tradeline.datamodel.SubBank;
import cc.zenbefen.dongjia.network.api.ApiService;
import cc.zenbefen.dongjia.widget.common.TableViewCell;
import cc.zenbefen.dongjia.widget.common.TableViewEditInputCell;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.disposables.CompositeDisposable;

@Route(path = "dj://app/bankCard/add")
public class AddBankActivity extends BaseActivity {

    /**
     * Set in initViews from the session user's nature; a null nature falls back to the individual
     * value, so the comparisons below always have a value.
     */
    private int accountNature;

    private ApiService addBankService;

    TableViewCell bankCell;
    TableViewEditInputCell cardNumberCell;
    View okButton;
    TextView noticeText;
    TextView bindTitleText;
    TableViewEditInputCell receiverCell;
    TableViewCell areaCell;
    TableViewCell subBankCell;

    SubBank selectedSubBank;
    private static final int REQUEST_CODE_REGION = 1000;
    private static final int REQUEST_CODE_SUB_BANK = 1001;

    /**
     * The service is built once per instance, over a container of its own, and is used only by
     * addBank.
     */
    public AddBankActivity() {
        addBankService = ApiService.create(new CompositeDisposable());
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_bank);

        setToolbarTitle("添加银行卡");

        noticeText = findViewById(R.id.tv_notice);
        bindTitleText = findViewById(R.id.tv_title_bind);

        bankCell = findViewById(R.id.cell_input_bank);
        areaCell = findViewById(R.id.cell_input_bank_area);
        subBankCell = findViewById(R.id.cell_input_bank_name);
        cardNumberCell = findViewById(R.id.cell_input_bank_card);
        receiverCell = findViewById(R.id.cell_input_receiver);

        accountNature = UserSession.INSTANCE.getUserInfo().getNature() == null ?
                UserInfoBean.NATURE.INDIVIDUAL.get() : UserSession.INSTANCE.getUserInfo().getNature();
        // Each of these texts has an individual and a company variant, chosen by the same
        // comparison against the individual nature.
        receiverCell.setTitle(getString(accountNature == UserInfoBean.NATURE.INDIVIDUAL.get()
                ? R.string.fwd_cell_title_name : R.string.fwd_cell_title_company));
        noticeText.setText(accountNature == UserInfoBean.NATURE.INDIVIDUAL.get() ?
                R.string.first_withdraw_deposit_hint_content : R.string.first_withdraw_deposit_hint_content_company);
        bindTitleText.setText(accountNature == UserInfoBean.NATURE.INDIVIDUAL.get() ?
                R.string.title_bind_bank : R.string.title_bind_bank_company);
        cardNumberCell.setInputHint(getString(accountNature == UserInfoBean.NATURE.INDIVIDUAL.get()
                ? R.string.cell_input_hint_bank_card : R.string.cell_input_hint_bank_card_company));

        setInputStyles();

        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(okClickListener);
        bankCell.setOnClickListener(bankClickListener);
        areaCell.setOnClickListener(regionClickListener);
        subBankCell.setOnClickListener(subBankClickListener);

        fillRealname();
        setCardInputType();

    }

    /**
     * Gives all five cells the same dark text and 15dip size. Input cells set their input text
     * size, while picker cells set their description size.
     */
    private void setInputStyles() {
        cardNumberCell.setTextColor(Color.parseColor("#222222"));
        cardNumberCell.setInputTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        subBankCell.setTextColor(Color.parseColor("#222222"));
        subBankCell.setDescriptionTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        receiverCell.setTextColor(Color.parseColor("#222222"));
        receiverCell.setInputTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        bankCell.setTextColor(Color.parseColor("#222222"));
        bankCell.setDescriptionTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        areaCell.setTextColor(Color.parseColor("#222222"));
        areaCell.setDescriptionTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Limits the card-number field to a numeric keyboard.
     */
    private void setCardInputType() {
        cardNumberCell.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Masks the name by replacing its first character with "*", so a three-character name keeps
     * its last two and a one-character name becomes just "*". The field is disabled whether or not
     * a name was filled, so the holder cannot be edited. Its colour is set explicitly for the
     * disabled state.
     */
    void fillRealname() {
        UserInfo info = UserSession.INSTANCE.getUserInfo();
        if (UserSession.INSTANCE.isLoggedIn() && !StringUtils.isEmpty(info.getRealname())) {
            String realName = "*" + info.getRealname().substring(1, info.getRealname().length());
            receiverCell.inputView.setText(realName);
        }

        receiverCell.inputView.setEnabled(false);
        receiverCell.inputView.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    /**
     * Requires selectedBank, selectedRegion and selectedSubBank to be non-null, which
     * validateInput guarantees before the confirmation dialog can call this. Spaces are stripped
     * from the card number, so "6222 0000 1234" is sent as "622200001234". The loading indicator
     * is dismissed in the callback on both success and failure.
     */
    public void addBank() {
        String id = selectedBank.id;
        String code = selectedRegion.getCode();
        String cardNumber = cardNumberCell.getInputText().toString().replaceAll(" ", "");
        long subBankId = selectedSubBank.getId();

        LoadingHelper.show(this);

        addBankService.addBankCard(id, subBankId, cardNumber, code, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> response) {
                LoadingHelper.dismiss();
                if (response.success) {
                    // RESULT_OK tells the caller a card was added before this screen closes.
                    setResult(RESULT_OK);
                    AddBankActivity.this.finish();
                } else {
                    showToast(response.error.message);
                }
            }
        });
    }

    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // validateInput returns true when a check failed, so true here means stop without
            // showing the dialog.
            if (validateInput()) {
                return;
            }
            // The message echoes the holder name and the card number as typed, spaces included.
            // Only the positive button goes on to addBank.
            AlertDialog dialog = new AlertDialog.Builder(AddBankActivity.this)
                    .setTitle(accountNature == UserInfoBean.NATURE.INDIVIDUAL.get()
                            ? R.string.dialog_add_bank_title : R.string.dialog_add_bank_title_company)
                    .setMessage(getString(accountNature == UserInfoBean.NATURE.INDIVIDUAL.get()
                                    ? R.string.dialog_add_bank_content : R.string.dialog_add_bank_content_company,
                            receiverCell.getInputText().toString(), cardNumberCell.getInputText().toString()))
                    .setPositiveButton(R.string.dialog_info_collect_skip_btn_ok,
                            (dialogInterface, which) -> {
                                VdsAgent.lambdaOnDialogClick(dialogInterface, which);
                                addBank();
                            })
                    .setNegativeButton(R.string.dialog_info_collect_skip_btn_cancle,
                            (dialogInterface, which) -> {
                                VdsAgent.lambdaOnDialogClick(dialogInterface, which);
                                dialogInterface.dismiss();
                            })
                    .create();
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    };

    /**
     * Checks bank, region, sub-branch and card number in that order and stops at the first
     * failure. The user therefore sees one toast and one red hint at a time.
     */
    private boolean validateInput() {
        if (validateBank()) {
            return true;
        }

        if (validateRegion()) {
            return true;
        }

        if (validateSubBank()) {
            return true;
        }

        if (validateCardNumber()) {
            return true;
        }

        return false;
    }

    private boolean validateSubBank() {
        if (selectedSubBank == null) {
            subBankCell.setDescriptionHintColor(getResources().getColor(R.color.app_red));
            showToast("请选择开户支行");
            return true;
        }
        return false;
    }

    private boolean validateBank() {
        if (selectedBank == null) {
            bankCell.setDescriptionHintColor(getResources().getColor(R.color.app_red));
            showToast(getString(R.string.toast_select_bank));
            return true;
        }
        return false;
    }

    private boolean validateRegion() {
        if (selectedRegion == null) {
            showToast(getString(R.string.toast_select_area));
            areaCell.setDescriptionHintColor(getResources().getColor(R.color.app_red));
            return true;
        }
        return false;
    }

    private boolean validateCardNumber() {
        // Trimmed only at the ends, so inner spaces count toward the length. For example "1234 5"
        // has length 6 and passes, though addBank later sends "12345".
        String cardNumber = cardNumberCell.getInputText().toString().trim();
        if (StringUtils.isEmpty(cardNumber)) {
            cardNumberCell.setEditInputHintColor(getResources().getColor(R.color.app_red));
            showToast(accountNature == UserInfoBean.NATURE.INDIVIDUAL.get() ? "请输入银行卡号" : "请输入银行账号");
            return true;
        }

        // 卡号长度需为 5-50 位
        if (cardNumber.length() < 5 || cardNumber.length() > 50) {
            showToast("请输入正确卡号");
            return true;
        }

        return false;
    }

    /**
     * Passes the current region code, or "" when none is picked, to the address page. The result
     * comes back through this callback rather than onActivityResult.
     */
    private View.OnClickListener regionClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Router2.from(AddBankActivity.this)
                    .putString("code", selectedRegion == null ? "" : selectedRegion.getCode())
                    .goForResult("dj://app/lib/address", REQUEST_CODE_REGION, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int sourceCode, Intent result) {
                            // A new Region is built from the returned name and code, and the
                            // sub-branch is reset because it was chosen for the previous region.
                            if (requestCode == REQUEST_CODE_REGION && sourceCode == RESULT_OK) {
                                selectedRegion = new Region();
                                selectedRegion.setName(result.getStringExtra("name"));
                                selectedRegion.setCode(result.getStringExtra("code"));
                                areaCell.setDescription(selectedRegion.getName());
                                resetSubBank();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    };

    /**
     * Request code for the bank picker. It differs from the region and sub-branch codes, so
     * onActivityResult can tell the results apart.
     */
    private int bankRequestCode = 0x02;

    private View.OnClickListener bankClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(AddBankActivity.this, ChooseSupportBankActivity.class);
            startActivityForResult(intent, bankRequestCode);
        }
    };

    private View.OnClickListener bankPickerClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(AddBankActivity.this, ChooseSupportBankActivity.class);
            startActivityForResult(intent, bankRequestCode);
        }
    };

    /**
     * Opening the sub-branch list needs a bank and a region first. Each missing one turns its hint
     * red and shows a toast instead of navigating.
     */
    private View.OnClickListener subBankClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (selectedBank == null) {
                bankCell.setDescriptionHintColor(getResources().getColor(R.color.app_red));
                ToastUtils.show(AddBankActivity.this, "请选择银行");
                return;
            }

            if (selectedRegion == null) {
                areaCell.setDescriptionHintColor(getResources().getColor(R.color.app_red));
                ToastUtils.show(AddBankActivity.this, "请选择地区");
                return;
            }

            Intent intent = new Intent(AddBankActivity.this, SubBankListActivity.class);
            // Both the bank id and the region code are sent as longs, so they must be numeric
            // strings or Long.parseLong throws NumberFormatException.
            intent.putExtra("bank_id", Long.parseLong(selectedBank.id));
            intent.putExtra("region_code", Long.parseLong(selectedRegion.getCode()));
            startActivityForResult(intent, REQUEST_CODE_SUB_BANK);
        }
    };

    Bank selectedBank;

    public void setInputBankCell(Bank bank) {
        selectedBank = bank;
        bankCell.setDescription(bank.name);
    }

    public void setSubBankCell(SubBank subBank) {
        selectedSubBank = subBank;
        subBankCell.setDescription(subBank.getName());
    }

    Region selectedRegion;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier picks stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == bankRequestCode) {
                // A new bank invalidates the current sub-branch, so it is cleared along with
                // setting the bank cell.
                Bank bank = ((Bank) data.getSerializableExtra("bank"));
                setInputBankCell(bank);
                resetSubBank();
            }
            if (requestCode == REQUEST_CODE_SUB_BANK) {
                SubBank subBank = ((SubBank) data.getSerializableExtra("subbank"));
                setSubBankCell(subBank);
            }
        }
    }

    private void showToast(String text) {
        ToastUtils.show(this, text);
    }

    /**
     * Clears both the stored sub-branch and its displayed name, so validateSubBank fails until the
     * user picks again.
     */
    private void resetSubBank() {
        selectedSubBank = null;
        subBankCell.setDescription("");
    }
}
