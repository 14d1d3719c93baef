/*
 * Collects the details for binding a new bank card and submits them. The bank, region and sub-bank
 * each come from a separate picker screen, and the card number is typed in. Choosing a new bank or
 * a new region clears any chosen sub-bank. The sub-bank picker can only open once both a bank and
 * a region are set. Pressing confirm runs the checks in a fixed order, then shows a confirmation
 * dialog, and only the dialog's positive button calls addBank. That call sends the request through
 * the TradeLineApi and, on success, finishes with RESULT_OK.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.Bank;
import cc.zenbefen.dongjia.tradeline.datamodel.Region;
import cc.zenbefen.dongjia.tradeline.datamodel.SubBank;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

import io.reactivex.disposables.CompositeDisposable;

public class AddBankActivity extends BaseActivity {

    private TextView noticeText;
    private TextView receiverLabel;
    private EditText receiverInput;
    private EditText cardNumberInput;
    private View bankLayout;
    private TextView bankNameText;
    private View regionLayout;
    private TextView regionNameText;
    private View subBankLayout;
    private TextView subBankNameText;
    private View okButton;
    private TextView bindTitleText;

    /**
     * The three selections stay null until their pickers return RESULT_OK. addBank reads all three
     * without null checks, so it relies on validateForm having passed first.
     */
    private Bank selectedBank;
    private SubBank selectedSubBank;
    private Region selectedRegion;

    /**
     * Handed to the repository when it is created, and cleared in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final TradeLineApi bankRepository = TradeLineApi.create(disposables);
    /**
     * Set once in initViews from the session user, then read everywhere to pick between the
     * personal and company strings.
     */
    boolean isCompany = false;

    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // validateForm returns true when something is missing, so true here means stop. At
            // most one toast appears, because the checks stop at the first failure.
            boolean invalid = validateForm();
            if (invalid) {
                return;
            }
            final AlertDialog alertDialog = new AlertDialog.Builder(AddBankActivity.this)
                    .setTitle(!isCompany ? R.string.trade_line_dialog_add_bank_title : R.string.trade_line_dialog_add_bank_title_company)
                    .setMessage(getString(!isCompany ? R.string.trade_line_dialog_add_bank_content : R.string.trade_line_dialog_add_bank_content_company, receiverInput.getText().toString(), cardNumberInput.getText().toString()))
                    .setPositiveButton("确定", (dialog, which) -> confirmAddBank(dialog, which)).setNegativeButton("取消", (dialog, which) -> cancelDialog(dialog, which))
                    .create();
            alertDialog.show();
        }

        private void confirmAddBank(DialogInterface dialog, int which) {
            addBank();
        }

        private static void cancelDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    private View.OnClickListener regionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Router2.from(AddBankActivity.this)
                    .putString("code", selectedRegion == null ? "" : selectedRegion.getCode())
                    .goForResult("dj://app/lib/address",
                            1000, new ActivityResultCallback2() {
                                @Override
                                public void onResult(int requestCode, int resultCode, Intent data) {
                                    // The region result arrives through this Router2 callback
                                    // rather than through onActivityResult. The sub-bank is
                                    // cleared because it was picked for the old region.
                                    if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
                                        selectedRegion = new Region();
                                        selectedRegion.setName(data.getStringExtra("name"));
                                        selectedRegion.setCode(data.getStringExtra("code"));
                                        regionNameText.setText(selectedRegion.getName());
                                        clearSubBank();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            }
                    );
        }
    };
    private int bankRequestCode = 2;
    private View.OnClickListener bankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AddBankActivity.this, ChooseSupportBankActivity.class);
            startActivityForResult(intent, bankRequestCode);
        }
    };
    private View.OnClickListener subBankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedBank == null) {
                // Turns the missing field's hint to the highlight colour and stops, so the
                // sub-bank list is never opened without both filters.
                bankNameText.setHintTextColor(ContextCompat.getColor(AddBankActivity.this, R.color.primaryColor2));
                ToastUtils.showToast(AddBankActivity.this, "请选择银行");
                return;
            }
            if (selectedRegion == null) {
                regionNameText.setHintTextColor(ContextCompat.getColor(AddBankActivity.this, R.color.primaryColor2));
                ToastUtils.showToast(AddBankActivity.this, "请选择地区");
                return;
            }
            Intent intent = new Intent(AddBankActivity.this, SubBankListActivity.class);
            // Long.parseLong needs purely numeric strings; a non-numeric bank id or region code
            // throws NumberFormatException here. Request code 1001 is matched in onActivityResult.
            intent.putExtra("bank_id", Long.parseLong(selectedBank.id));
            intent.putExtra("region_code", Long.parseLong(selectedRegion.getCode()));
            startActivityForResult(intent, 1001);
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.trade_line_activity_add_bank);
        setToolbarTitle("添加银行卡");

        noticeText = findViewById(R.id.tv_notice);
        bindTitleText = findViewById(R.id.tv_title_bind);
        receiverLabel = findViewById(R.id.tv_receiver);
        receiverInput = findViewById(R.id.et_receiver);
        cardNumberInput = findViewById(R.id.et_card_num);
        bankLayout = findViewById(R.id.layout_bank);
        bankNameText = findViewById(R.id.tv_bank_name);
        regionLayout = findViewById(R.id.layout_sub_bank_area);
        regionNameText = findViewById(R.id.tv_sub_bank_area_name);
        subBankLayout = findViewById(R.id.layout_sub_bank_name);
        subBankNameText = findViewById(R.id.tv_sub_bank_name);
        // The company variant is used only when the user's nature is non-null and equals 2. A null
        // value or any other number keeps the personal strings.
        if (UserSession.INSTANCE.getUserInfo().getNature() != null && UserSession.INSTANCE.getUserInfo().getNature() == 2) {
            isCompany = true;
        }
        receiverLabel.setText(getString(!isCompany ? R.string.trade_line_fwd_cell_title_name : R.string.trade_line_fwd_cell_title_company));
        noticeText.setText(!isCompany ? R.string.trade_line_first_withdraw_deposit_hint_content : R.string.trade_line_first_withdraw_deposit_hint_content_company);
        bindTitleText.setText(!isCompany ? R.string.trade_line_title_bind_bank : R.string.trade_line_title_bind_bank_company);
        cardNumberInput.setHint(!isCompany ? R.string.trade_line_cell_input_hint_bank_card : R.string.trade_line_cell_input_hint_bank_card_company);
        okButton = findViewById(R.id.btn_ok);

        okButton.setOnClickListener(confirmClickListener);
        bankLayout.setOnClickListener(bankClickListener);
        regionLayout.setOnClickListener(regionClickListener);
        subBankLayout.setOnClickListener(subBankClickListener);

        // Runs after the views are found, because it writes into receiverInput.
        fillReceiverName();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so whatever was added to the shared CompositeDisposable
        // stops once the screen goes away.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Fills the receiver with the session user's real name, with its first character replaced by
     * an asterisk. For example, a three-character name becomes an asterisk plus the last two
     * characters. A one-character name becomes just the asterisk. The field is disabled whether or
     * not a name was filled in.
     */
    void fillReceiverName() {
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        if (UserSession.INSTANCE.isLoggedIn() && !EmptyUtils.isEmpty3(userInfo.getRealname())) {
            // Mask the first character of the real name
            String realName = "*" + userInfo.getRealname().substring(1, userInfo.getRealname().length());
            receiverInput.setText(realName);
        }
        receiverInput.setEnabled(false);
        receiverInput.setTextColor(ContextCompat.getColor(this, R.color.primaryColor4));
    }

    public void addBank() {
        String bankId = selectedBank.id;
        String regionCode = selectedRegion.getCode();
        String cardNumber = cardNumberInput.getText().toString();
        // Removes every space, not just the outer ones, so a number entered in groups is sent as
        // one unbroken string.
        cardNumber = cardNumber.replaceAll(" ", "");
        long subBankId = selectedSubBank.getId();

        // The loading dialog is dismissed inside the callback in both the success and the failure
        // path.
        LoadingDialog.show3(this);

        bankRepository.bindBankCard(bankId, subBankId, cardNumber, regionCode, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                LoadingDialog.dismiss();
                if (result.success) {
                    // RESULT_OK tells the caller a card was bound. On failure the screen stays
                    // open with the server's message, so the user can retry.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showToast(result.error.message);
                }
            }
        });
    }

    /**
     * Checks run in the order bank, region, sub-bank, card number, and the first missing item
     * decides the toast. Returns false only when all four pass.
     */
    private boolean validateForm() {
        if (checkBankSelected()) return true;
        if (checkRegionSelected()) return true;
        if (checkSubBankSelected()) return true;
        if (checkCardNumber()) return true;

        return false;
    }

    private boolean checkSubBankSelected() {
        if (selectedSubBank == null) {
            subBankNameText.setHintTextColor(ContextCompat.getColor(this, R.color.primaryColor2));
            showToast("请选择开户支行");
            return true;
        }
        return false;
    }

    private boolean checkBankSelected() {
        if (selectedBank == null) {
            bankNameText.setHintTextColor(ContextCompat.getColor(this, R.color.primaryColor2));
            showToast("请选择银行");
            return true;
        }
        return false;
    }

    private boolean checkRegionSelected() {
        if (selectedRegion == null) {
            showToast("请选择地区");
            regionNameText.setHintTextColor(ContextCompat.getColor(this, R.color.primaryColor2));
            return true;
        }
        return false;
    }

    /**
     * Works on the trimmed text, so inner spaces count toward the length. Empty gives a personal
     * or company prompt. Otherwise the length must be 5 to 50 inclusive: for example, 4 characters
     * or 51 characters both give the same wrong-number toast.
     */
    private boolean checkCardNumber() {
        String cardNumber = cardNumberInput.getText().toString().trim();
        if (EmptyUtils.isEmpty3(cardNumber)) {
            cardNumberInput.setHintTextColor(ContextCompat.getColor(this, R.color.primaryColor2));
            showToast(!isCompany ? "请输入银行卡号" : "请输入银行账号");
            return true;
        }

        if (cardNumber.length() < 5 || cardNumber.length() > 50) {
            showToast("请输入正确卡号");
            return true;
        }

        return false;
    }

    /**
     * Stores the bank and shows its name. The caller clears the sub-bank afterwards, because it
     * may belong to a different bank.
     */
    public void setInputBankCell(Bank bank) {
        selectedBank = bank;
        bankNameText.setText(bank.name);
    }

    public void setSubBankCell(SubBank subBank) {
        selectedSubBank = subBank;
        subBankNameText.setText(subBank.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of a picker keeps the earlier
        // choice. Request code bankRequestCode (2) brings back a Bank, and 1001 brings back a
        // SubBank.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == bankRequestCode) {
                setInputBankCell((Bank) data.getSerializableExtra("bank"));
                clearSubBank();
            }
            if (requestCode == 1001) {
                setSubBankCell((SubBank) data.getSerializableExtra("subbank"));
            }
        }
    }

    private void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * Resets both the stored sub-bank and its label, so validateForm will ask for a sub-bank
     * again.
     */
    private void clearSubBank() {
        selectedSubBank = null;
        subBankNameText.setText("");
    }
}
