/*
 * Drives a two-mode withdrawal screen. With no bank card it collects bank, area, card number and
 * account name and adds a card; once a card exists it collects an amount and an SMS code and
 * submits a withdrawal. refreshBankCards is the hub: it loads the balance, then the card list, and
 * showSelectedCard switches panels, title, right button and submit label by whether a first card
 * came back. The submit listener routes on selectedCard, so that field decides which validation
 * chain and API call run. A successful SMS send must set codeSent before a withdrawal is accepted.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.common.widgets.PhoneCodeLayout;
import cc.zenbefen.dongjia.data.network.api.SmsApi;
import cc.zenbefen.dongjia.data.network.bean.Region;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.Bank;
import cc.zenbefen.dongjia.model.BankCard;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.network.rx.NetworkSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.receiver.BankCardReceiver;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.common.TableViewCell;
import cc.zenbefen.dongjia.widget.common.TableViewEditInputCell;
import cc.zenbefen.dongjia.widget.common.VerifyCodeButton;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivazo.tt.utils.DebugLogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Implements TextWatcher itself so the verify-code input, registered in setupPhoneHint,
 * re-evaluates the submit button on every edit.
 */
public class FirstWithdrawDepositActivity extends BaseActivity implements TextWatcher {
    private TableViewCell bankCell;//选择开户银行
    private TableViewCell areaCell;//选择所在地区
    private TableViewEditInputCell bankNameCell;//开户银行名字
    private TableViewEditInputCell bankCardNumberCell;//银行卡号
    private TableViewEditInputCell receiverCell;//收款人
    private TableViewEditInputCell verifyCodeCell;//验证码
    private EditText transferAmountInput;//转账金额
    private TextView hintText;//提示
    private LinearLayout addCardPanel;//添加银行卡布局
    private LinearLayout rollOutPanel;//转出布局
    private LinearLayout bankPanel;//银行布局
    private VerifyCodeButton verifyCodeButton;//发送验证码按钮
    private TextView okButton;//提交按钮
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 comes back
     * from the card chooser, 2 from the supported-bank chooser.
     */
    private int bankCardRequestCode = 1;//选择银行卡request_code
    private int bankRequestCode = 2;//选择银行request_code
    private ImageView bankLogo;
    private TextView bankNameText;
    private PhoneCodeLayout phoneRemind;
    private View containerView;
    private TitleBarHolder titleBarHolder;
    private BankCardReceiver cardChangeListener;
    /**
     * Null means add-card mode; set by showSelectedCard, by the add-card response and by the card
     * chooser's result.
     */
    private BankCard selectedCard;
    /**
     * Set only through onBankSelected from the supported-bank chooser; addBankCard reads its id
     * after validateBankSelected has passed.
     */
    private Bank selectedBank;
    /**
     * Holds the last non-empty list from the server, because an empty response leaves the previous
     * list in place; it is handed to the card chooser.
     */
    private List<BankCard> bankCards = new ArrayList<>();
    /**
     * Balance kept as the server's string; it stays "0" until getBalance returns, and
     * validateAmount treats a non-numeric value as 0.
     */
    private String balance = "0";
    /**
     * Last region from the picker, used only to seed LocationPicker.show; validation and
     * addBankCard read LocationPicker's selectedRegion instead.
     */
    private Region region;
    /**
     * Becomes true only after a successful SMS send and is never reset, so one send covers later
     * submit attempts in this activity.
     */
    private boolean codeSent = false;

    private View.OnClickListener withdrawRecordClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(FirstWithdrawDepositActivity.this, WithdrawDepositRecordActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Routes on selectedCard: null submits the add-card form, anything else submits a withdrawal.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (selectedCard == null) {
                addBankCard();
            } else {
                submitWithdraw();
            }
        }
    };
    /**
     * Assigned by FirstWithdrawDepositActivity$$ViewBinder.bind and nulled by its unbind;
     * initTitleBar wraps it in the TitleBarHolder.
     */
    @Bind(R.id.title_layout)
    View mTitleLayout;

    /**
     * Each validate method returns true on failure after showing its own toast, and || stops at
     * the first failure, so checks run bank, area, card number, then name, and only one message
     * appears. The area code comes from LocationPicker's selectedRegion, not from the region
     * field.
     */
    public void addBankCard() {
        if (validateBankSelected() || validateArea() || validateCardNumber()
                || validateBankName()) {
            return;
        }

        String bid = selectedBank.id;
        String area = LocationPicker.getInstance().selectedRegion.code;
        String name = bankNameCell.getInputText().toString();
        String no = bankCardNumberCell.getInputText().toString();

        // The created card becomes selectedCard and a refresh is posted to the UI thread; that
        // refresh then replaces selectedCard with the first card the server lists and switches to
        // withdraw mode. The chain emits null only to complete, and onNext just logs.
        ApiClient.addBankCard(bid, name, no, area)
                .compose(new ResponseTransformer())
                .flatMap(new rx.functions.Func1<BankCard, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(BankCard bankCard) {
                        selectedCard = bankCard;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshBankCards();
                            }
                        });
                        return Observable.just(null);
                    }
                })
                .compose(new RxMainThreadTransformer())
                .subscribe(new ApiSubscriber<Void>(this) {
                    @Override
                    public void onNext(Void aVoid) {
                        DebugLogUtils.d(FirstWithdrawDepositActivity.this, "onNext>>>>");
                    }
                });
    }


    /**
     * Fails until sendCodeClickListener's request has succeeded at least once.
     */
    private boolean validateCodeSent() {
        if (!codeSent){
            showToast(getString(R.string.text_get_verfiy_code));
            return true;
        }
        return false;
    }

    private boolean validateBankSelected() {
        if (selectedBank == null) {
            bankCell.setDescriptionHintColor(getResources().getColor(R.color.app_red));
            showToast(getString(R.string.toast_select_bank));
            return true;
        }
        return false;
    }

    private boolean validateArea() {
        if (LocationPicker.getInstance().selectedRegion == null) {
            showToast(getString(R.string.toast_select_area));
            areaCell.setDescriptionHintColor(getResources().getColor(R.color.app_red));
            return true;
        }
        return false;
    }

    /**
     * Trims before checking; the length must be 5 to 50 inclusive, so a 4-digit entry and a
     * 51-digit one both get notice_error_bank_card.
     */
    private boolean validateCardNumber() {
        String text = bankCardNumberCell.getInputText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            bankCardNumberCell.setEditInputHintColor(getResources().getColor(R.color.app_red));
            showToast(getString(R.string.empty_input_bank_card));
            return true;
        }

        if (text.length() < 5 || text.length() > 50) {
            showToast(getString(R.string.notice_error_bank_card));
            return true;
        }


        return false;
    }

    /**
     * Empty input reddens the hint and toasts; non-empty input that StringUtils.isChinese rejects
     * only toasts, without recoloring.
     */
    private boolean validateBankName() {
        if (StringUtils.isEmpty(bankNameCell.getInputText())) {
            bankNameCell.setEditInputHintColor(getResources().getColor(R.color.app_red));
            showToast(getString(R.string.empty_input_bank_name));
            return true;
        } else if (!StringUtils.isChinese(bankNameCell.getInputText().toString())) {
            showToast(getString(R.string.notice_error_simple_chinese));
            return true;
        }

        return false;
    }

    /**
     * The code must be exactly 4 characters, so a 6-character entry is rejected just like a
     * 3-character one.
     */
    private boolean validateVerifyCode() {
        String code = verifyCodeCell.getInputText().toString();
        if (StringUtils.isEmpty(code)) {
            verifyCodeCell.setEditInputHintColor(getResources().getColor(R.color.app_red));
            showToast(getString(R.string.toast_empty_verify_code));
            return true;
        } else if (code.length() != 4) {
            showToast(getString(R.string.notice_error_verify_code));
            return true;
        }

        return false;
    }

    /**
     * Accepted amounts lie between 100 and the balance inclusive. With balance "500", "50" fails
     * the lower bound, "600" exceeds the balance and "250" passes. If balance is not numeric the
     * upper bound is 0, so no amount passes.
     */
    private boolean validateAmount() {
        String amountS = transferAmountInput.getText().toString();
        if (StringUtils.isEmpty(amountS)) {
            transferAmountInput.setHintTextColor(getResources().getColor(R.color.app_red));
            showToast(getString(R.string.empty_input_transfer_amount));
            return true;
        } else if (!StringUtils.isNumeric(amountS)) {
            showToast(getString(R.string.notice_error_amount));
            return true;
        } else {
            double amout = Double.valueOf(amountS);
            double balanceVal = StringUtils.isNumeric(balance) ? Double.valueOf(balance) : 0;
            if (amout < 100 || amout > balanceVal) {
                showToast(getString(R.string.notice_error_amount));
                return true;
            }
        }


        return false;
    }

    /**
     * The inputs are read before validation, but nothing is sent unless amount, code and codeSent
     * all pass, checked in that order. The user's incode goes as a string and the last argument is
     * always empty.
     */
    public void submitWithdraw() {
        String account = selectedCard.sbid;
        String amount = transferAmountInput.getText().toString();
        String veritifyCode = verifyCodeCell.getInputText().toString();

        if (validateAmount() || validateVerifyCode()||validateCodeSent()) {
            return;
        }

        ApiClient.withdraw(account, amount, String.valueOf(UserManager.getInstance().getUser().incode), veritifyCode, "")
                .compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer())
                .subscribe(new ApiSubscriber<Void>(this) {
                    @Override
                    public void onNext(Void s) {
                        onWithdrawSuccess();
                    }
                });
    }

    /**
     * Opens the withdrawal record and finishes, so going back from the record skips this form.
     */
    public void onWithdrawSuccess() {
        showToast(getString(R.string.first_withdraw_deposit_success));
        startActivity(new Intent(this, WithdrawDepositRecordActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_withdraw_deposit);

        // Runs before initTitleBar, which reads mTitleLayout.
        bindViews();

        bankCell = (TableViewCell) findView(R.id.cell_input_bank);
        areaCell = (TableViewCell) findView(R.id.cell_input_bank_area);
        bankNameCell = (TableViewEditInputCell) findView(R.id.cell_input_bank_name);
        bankCardNumberCell = (TableViewEditInputCell) findView(R.id.cell_input_bank_card);
        receiverCell = (TableViewEditInputCell) findView(R.id.cell_input_receiver);
        verifyCodeCell = (TableViewEditInputCell) findView(R.id.cell_input_verify_code);
        transferAmountInput = (EditText) findView(R.id.cell_input_account_transfer);
        hintText = (TextView) findView(R.id.tv_hint);
        addCardPanel = (LinearLayout) findView(R.id.pannel_addcard);
        rollOutPanel = (LinearLayout) findView(R.id.pannel_rollout);
        bankPanel = (LinearLayout) findView(R.id.cell_linear_bank);
        bankLogo = (ImageView) findView(R.id.bak_img_logo);
        bankNameText = (TextView) findView(R.id.bak_tv_name);
        phoneRemind = (PhoneCodeLayout) findView(R.id.phoneremind);
        containerView = (View) findView(R.id.layout_container);
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hideSoftware();
            }
        });

        // Numeric keyboard for the card number; emptiness and length are only checked later in
        // validateCardNumber.
        bankCardNumberCell.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        setupAmountInput();

        verifyCodeButton = (VerifyCodeButton) findView(R.id.btn_verify_code);
        okButton = (TextView) findView(R.id.btn_ok);

        // titleBarHolder must exist before refreshBankCards, since showSelectedCard sets its title
        // and right button.
        initTitleBar();

        // Listener fields are initialized when the instance is constructed, so they are already
        // non-null here even though they are declared lower in the class.
        bankCell.setOnClickListener(chooseSupportBankClickListener);
        verifyCodeButton.setOnClickListener(sendCodeClickListener);
        okButton.setOnClickListener(submitClickListener);
        bankPanel.setOnClickListener(chooseBankClickListener);
        areaCell.setOnClickListener(areaClickListener);

        initBankLogo();

        setupPhoneHint();

        showMaskedName();

        // The receiver is registered and the hint shows the placeholder balance "0" before the
        // first load decides which mode the screen shows.
        registerCardListener();
        initAmountHint();
        initVerifyCodeInput();
        refreshBankCards();
    }

    private void initTitleBar() {
        titleBarHolder = new TitleBarHolder(mTitleLayout)
                .setBackListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                })
                .setTitle(getString(R.string.first_withdraw_deposit_title));
    }

    private void initBankLogo() {
        bankLogo.setPadding(1, 1, 1, 1);
        bankLogo.setBackgroundResource(R.drawable.icon_stroke_bg);
    }

    private void initVerifyCodeInput() {
        verifyCodeCell.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void initAmountHint() {
        // Placeholder hint from the initial balance; refreshBankCards later replaces it with
        // text_price_value_hint and the loaded balance.
        transferAmountInput.setHint(getString(R.string.text_price2, "" + balance));
    }

    /**
     * Keeps the phone's first 3 and last 4 characters around "****", so for an 11-character number
     * characters 4 to 7 are hidden. The activity watches the code input only when a phone is
     * present.
     */
    private void setupPhoneHint() {
        final String phone = UserManager.getInstance().getUser().mbl;
        if (!StringUtils.isEmpty(phone)) {
            StringBuilder builder = new StringBuilder(getString(R.string.get_verify_code_hint))
                    .append(phone.substring(0, 3))
                    .append("****")
                    .append(phone.substring(phone.length() - 4, phone.length()));
            verifyCodeCell.setInputHint(builder.toString());
            verifyCodeCell.inputView.addTextChangedListener(this);
        }
    }

    /**
     * Replaces the first character of the real name with "*", so a three-character name shows as
     * "*" plus its last two characters. The receiver field is disabled whether or not the user is
     * logged in.
     */
    void showMaskedName() {
        User user = UserManager.getInstance().getUser();
        if (UserManager.getInstance().isLogin()) {
            if (!StringUtils.isEmpty(user.rn)) {
                String masked = "*" + user.rn.substring(1, user.rn.length());
                receiverCell.inputView.setText(masked);
            }
        }
        receiverCell.inputView.setEnabled(false);
        receiverCell.inputView.setTextColor(getResources().getColor(R.color.color_333333));
    }

    /**
     * Each change is passed to StringUtils.formatAmountInput, then the submit button state is
     * re-evaluated.
     */
    private void setupAmountInput() {
        transferAmountInput.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        transferAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                StringUtils.formatAmountInput(transferAmountInput, s);
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Pairs with onResume's addListener and registerCardListener so the singleton picker and the
     * receiver stop calling back into this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationPicker.getInstance().removeListener(regionListener);
        if (cardChangeListener != null) {
            cardChangeListener.unregister(this);
            cardChangeListener = null;
        }
    }

    /**
     * The null check keeps a single receiver per activity; added and changed card events both
     * reload through refreshBankCards.
     */
    private void registerCardListener() {
        if (cardChangeListener == null) {
            cardChangeListener = new BankCardReceiver() {
                @Override
                public void onBankCardAdded(BankCard bankCard) {
                    refreshBankCards();
                }

                @Override
                public void onBankCardChanged(BankCard bankCard) {
                    refreshBankCards();
                }
            };

            cardChangeListener.register(this);
        }
    }

    /**
     * Loads in sequence: getBalance first, whose result is stored and shown as the amount hint,
     * then getBankCards. Default error display is turned off; network errors are shown through
     * showError.
     */
    @Override
    public void refreshBankCards() {
        ApiClient.getBalance().compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer())
                .flatMap(new rx.functions.Func1<String, Observable<List<BankCard>>>() {
                    @Override
                    public Observable<List<BankCard>> call(String s) {
                        balance = s;
                        transferAmountInput.setHint(getString(
                                R.string.text_price_value_hint, "" + balance));
                        return ApiClient.getBankCards()
                                .compose(new ResponseTransformer())
                                .compose(new RxMainThreadTransformer());
                    }
                })
                .subscribe(new NetworkSubscriber<List<BankCard>>(this) {
                    @Override
                    public void onNext(List<BankCard> bankCards) {
                        FirstWithdrawDepositActivity.this.hideLoading();

                        // A non-empty list selects its first card and withdraw mode; an empty one
                        // switches to add-card mode without replacing bankCards.
                        if (!StringUtils.isEmpty(bankCards)) {
                            FirstWithdrawDepositActivity.this.bankCards = bankCards;
                            showSelectedCard(FirstWithdrawDepositActivity.this.bankCards.get(0));
                        } else {
                            showSelectedCard(null);
                        }
                    }

                    @Override
                    protected boolean shouldShowError() {
                        return false;
                    }

                    @Override
                    protected void onNetworkError(NetworkException e) {
                        super.onNetworkError(e);
                        FirstWithdrawDepositActivity.this.showError(e.getMessage());
                    }
                });
    }

    /**
     * Null shows the add-card panel with an enabled button labeled text_ok and no right button. A
     * card shows the roll-out panel, the phone reminder and a withdrawal-record link, and disables
     * the button.
     */
    public void showSelectedCard(BankCard cardInfo) {
        selectedCard = cardInfo;

        okButton.setVisibility(View.VISIBLE);
        if (selectedCard == null) {//添加银行卡
            titleBarHolder.setTitle(getString(R.string.first_withdraw_deposit_add));
            addCardPanel.setVisibility(View.VISIBLE);
            rollOutPanel.setVisibility(View.GONE);
            okButton.setText(getResources().getString(R.string.text_ok));
            okButton.setEnabled(true);
            titleBarHolder.setRightButton(null, null);
        } else {//转出
            showBankCardInfo(selectedCard);
            titleBarHolder.setTitle(getString(R.string.first_withdraw_deposit_title));
            addCardPanel.setVisibility(View.GONE);
            rollOutPanel.setVisibility(View.VISIBLE);
            phoneRemind.setVisibility(View.VISIBLE);
            okButton.setText(getResources().getString(R.string.text_roll_out_ok));
            // Re-enabled by updateSubmitEnabled once both the amount and the code have text.
            okButton.setEnabled(false);
            showBankCardInfo(selectedCard);
            titleBarHolder.setRightButton(getString(R.string.text_withdrawal_record), withdrawRecordClickListener).setRightTextColor(getResources().getColor(R.color.main_white));
        }
    }

    /**
     * The label is the bank name followed by StringUtils.maskBankCardNo of the card number in
     * parentheses.
     */
    public void showBankCardInfo(BankCard cardInfo) {
        bankNameText.setText(cardInfo.bank.name + "(" + StringUtils.maskBankCardNo(cardInfo.no) + ")");

        if (cardInfo != null && cardInfo.bank != null) {
            // The logo URL is AppConfig.IMAGE_HOST plus the bank's pic, with ic_default as the
            // placeholder.
            com.bumptech.glide.Glide.with(this).load(AppConfig.IMAGE_HOST + cardInfo.bank.pic)
                    .placeholder(R.drawable.ic_default).into(bankLogo);
        } else {
            bankLogo.setImageResource(R.drawable.ic_default);
        }
    }

    /**
     * Passes the current card and list; the chosen card returns under "chooseBankCard" with
     * request code 1.
     */
    private View.OnClickListener chooseBankClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(FirstWithdrawDepositActivity.this, ChooseBindBankActivity.class);
            intent.putExtra("chooseBankCard", selectedCard);
            intent.putExtra("banklist", (ArrayList<BankCard>) bankCards);
            startActivityForResult(intent, bankCardRequestCode);
        }
    };

    /**
     * The chosen bank returns under "bank" with request code 2 and reaches onBankSelected.
     */
    private View.OnClickListener chooseSupportBankClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(FirstWithdrawDepositActivity.this, ChooseSupportBankActivity.class);
            startActivityForResult(intent, bankRequestCode);
        }
    };

    /**
     * The picker opens on the last selected region, which is null before the first pick; results
     * arrive through regionListener.
     */
    private View.OnClickListener areaClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            LocationPicker.getInstance().show(FirstWithdrawDepositActivity.this,
                    FirstWithdrawDepositActivity.this.getWindow().getDecorView(), region);
        }
    };

    /**
     * Records the bank for addBankCard and shows its name in the bank cell.
     */
    public void onBankSelected(Bank bank) {
        selectedBank = bank;
        bankCell.setDescription(bank.name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeListener in onDestroy.
        LocationPicker.getInstance().addListener(regionListener);
    }

    /**
     * Keeps the region to seed the next picker opening and shows its name in the area cell.
     */
    private LocationPicker.OnRegionSelectedListener regionListener = new LocationPicker.OnRegionSelectedListener() {
        @Override
        public void onRegionSelected(Region r) {
            region = r;
            areaCell.setDescription(r.name);
        }
    };


    /**
     * Results other than RESULT_OK are ignored. A chosen card only updates the bank row; the mode
     * and button state stay as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //选择银行卡返回成功
            if (requestCode == bankCardRequestCode) {
                selectedCard = (BankCard) data.getSerializableExtra("chooseBankCard");
                showBankCardInfo(selectedCard);
            }
            //选择银行返回成功
            else if (requestCode == bankRequestCode) {
                onBankSelected((Bank) data.getSerializableExtra("bank"));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Fires for the verify-code input, keeping the button in step with code edits.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitEnabled();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * incode falls back to 0 when reading it throws. On success the button counts down from 30 and
     * codeSent becomes true; on error the exception message is shown as a toast.
     */
    public View.OnClickListener sendCodeClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);

            long incode = 0;
            try {
                incode = UserManager.getInstance().getUser().incode;
            } catch (Exception e) {

            }
            SmsApi.sendVerifyCode(String.valueOf(incode), UserManager.getInstance().getUser().mbl, null)
                    .toObservable()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(ActivityLoadingTransformer.create(FirstWithdrawDepositActivity.this))
                    .subscribe(new cc.zenbefen.dongjia.http.rx.ApiSubscriber<Bean<Void>>() {
                        @Override
                        public void onNext(Bean<Void> bean) {
                            super.onNext(bean);
                            verifyCodeButton.startCountDown(30);
                            codeSent = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils.show(FirstWithdrawDepositActivity.this, e.getMessage());
                        }
                    });

        }
    };

    /**
     * Needs both the amount and the code to be non-empty after trimming; range and length checks
     * wait until submit.
     */
    private void updateSubmitEnabled() {
        String strAmount = transferAmountInput.getText().toString().trim();
        String strCode = verifyCodeCell.inputView.getText().toString().trim();
        if (!TextUtils.isEmpty(strAmount) && !TextUtils.isEmpty(strCode)) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }
}
