/*
 * Lets the user move a rebate balance to a bank card. WithdrawViewModel supplies the balance,
 * which becomes the amount hint and the upper limit in validation. WithdrawBankViewModel holds the
 * chosen card, and TradeLineViewModel sends the transfer. The user picks or binds a card, asks for
 * an SMS code through the shared CodeCountdown, then types an amount and the code. Submitting
 * validates the input, converts yuan to fen and sends the transfer. A successful result clears
 * both inputs and reloads the balance. initViews reads bankAccountViewModel, so initViewModels
 * must have run first.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard;
import cc.zenbefen.dongjia.tradeline.datamodel.CashOutInfo;
import cc.zenbefen.dongjia.tradeline.util.BankCardLauncher;
import cc.zenbefen.dongjia.tradeline.util.CodeCountdown;
import cc.zenbefen.dongjia.tradeline.util.DecimalInputUtil;
import cc.zenbefen.dongjia.tradeline.util.MoneyUtils;
import cc.zenbefen.dongjia.tradeline.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.tradeline.viewmodel.WithdrawViewModel;
import cc.zenbefen.dongjia.tradeline.viewmodel2.TradeLineViewModel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public class CommissionWithdrawFragment extends BaseFragmentX {
    private static final int MIN_PRICE_UNIT = 2;

    @Override
    protected void initViewModels(@NonNull ViewModelProvider provider) {
        withdrawViewModel = provider.get(TradeLineViewModel.class);
        bankAccountViewModel = provider.get(WithdrawBankViewModel.class);
        commissionViewModel = provider.get(WithdrawViewModel.class);
        // The balance is shown in the amount hint as trimmed yuan converted from the fen value.
        // Failures only show the server message, and the hint keeps whatever it had.
        commissionViewModel.accountBalanceResponse.observe(this, new NonNullObserver<Result2<CashOutInfo>>() {
            @Override
            public void onValue(@NonNull Result2<CashOutInfo> cashOutInfoResult2) {
                if (cashOutInfoResult2.success) {
                    priceInput.setHint(String.format(Locale.CHINA, "当前可转出 %s元", MoneyUtils.fenToYuanTrimmed(cashOutInfoResult2.data.getRebateAmount())));
                } else {
                    Toast.makeText(getHostActivity(), cashOutInfoResult2.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A successful transfer shows the server's "tips" text in a dialog when that key is
        // present, and a fixed toast otherwise. It then empties both inputs and re-requests the
        // balance, so the hint and the limit used by validatePrice reflect the deduction.
        withdrawViewModel.getTransferResult().observeNonNull(this, new NonNullObserver<Result2<HashMap>>() {
            @Override
            public void onValue(@NonNull Result2<HashMap> result2) {
                if (result2.success) {
                    Object object = result2.data.get("tips");
                    if (object != null) {
                        showSubmittedDialog(String.valueOf(object));
                    } else {
                        Toast.makeText(getHostActivity(), "申请已提交给示例平台", Toast.LENGTH_SHORT).show();
                    }
                    priceInput.setText("");
                    verificationCodeInput.setText("");
                    commissionViewModel.requestAccountBalanceAsync();
                } else {
                    // 加载错误
                    Toast.makeText(getHostActivity(), result2.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Redraws from the bank currently stored in the view model rather than from the emitted
        // result.
        bankAccountViewModel.getBankRequestLiveData().observe(this, result2 -> onAccountStateChanged(result2));
    }

    /**
     * The result argument is ignored; only bankAccountViewModel.getBank() drives the redraw, so a
     * null bank falls into the "add card" branch of showBankAccount.
     */
    private void onAccountStateChanged(Result2 result2) {
        showBankAccount(bankAccountViewModel.getBank());
    }


    /**
     * Unlike showBankAccount(null), this leaves addBankText with whatever text the layout gave it.
     */
    private void showAddBankPrompt() {
        bankLayout.setVisibility(View.GONE);
        addBankText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void observeViewModels(@NonNull ViewModelProvider provider) {
        // CodeCountdown is a singleton, so a countdown started elsewhere also drives this button.
        // A value of 0 restores the request label, and any other value shows the remaining seconds
        // such as "42s".
        CodeCountdown.getInstance().getSecondsLeft().observeNonNull(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer integer) {
                if (integer == 0) {
                    verificationCodeButton.setText("获取验证码");
                } else {
                    verificationCodeButton.setText(String.format(Locale.CHINA, "%ds", integer));
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_commission_withdraw;
    }

    private ImageView bankIcon;
    private TextView bankAccountText;
    private EditText priceInput;
    private EditText verificationCodeInput;
    private TextView verificationCodeButton;
    private TextView confirmButton;
    private TextView troubleNumberText;
    private ConstraintLayout invoiceLayout;
    private View bankLayout;
    private TextView addBankText;

    private TradeLineViewModel withdrawViewModel;
    private WithdrawBankViewModel bankAccountViewModel;
    private WithdrawViewModel commissionViewModel;

    @Override
    protected void initViews(@NonNull View view) {
        bankIcon = view.findViewById(R.id.ivBankIcon);
        bankAccountText = view.findViewById(R.id.tvBankAccount);
        priceInput = view.findViewById(R.id.etPrice);
        verificationCodeInput = view.findViewById(R.id.etVerificationCode);
        verificationCodeButton = view.findViewById(R.id.tvGetVerificationCode);
        confirmButton = view.findViewById(R.id.tvConfirmWithdraw);
        troubleNumberText = view.findViewById(R.id.tvTroubleNumber);
        invoiceLayout = view.findViewById(R.id.layoutInvoice);
        bankLayout = view.findViewById(R.id.layoutBank);
        addBankText = view.findViewById(R.id.tvAddBank);
        // Draws the card state as soon as the views exist, before any bank-list response arrives;
        // later responses redraw through onAccountStateChanged.
        if (bankAccountViewModel.getBank() != null) {
            showBankAccount(bankAccountViewModel.getBank());
        } else {
            showAddBankPrompt();
        }
    }

    @Override
    protected void initListeners() {
        // The hint shows the session mobile with its middle digits masked, telling the user where
        // the code goes.
        verificationCodeInput.setHint(String.format(Locale.CHINA, "发送至%s", getMaskedMobile()));
        bankLayout.setOnClickListener(view -> onBankLayoutClicked(view));
        verificationCodeButton.setOnClickListener(view -> onVerificationButtonClicked(view));
        confirmButton.setOnClickListener(view -> onConfirmClicked(view));

        DecimalInputUtil.addDecimalLimitWatcher(priceInput);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("遇到问题请拨打:")
                .append(buildServicePhoneLink());

        troubleNumberText.setText(sb);
        // Without LinkMovementMethod, the ClickableSpan from buildServicePhoneLink would render
        // but never receive taps.
        troubleNumberText.setMovementMethod(LinkMovementMethod.getInstance());

        // Both watchers recompute the confirm button look on every edit, so it tracks whether both
        // fields are filled.
        verificationCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        priceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        priceInput.setOnFocusChangeListener((v, hasFocus) -> onPriceFocusChanged(v, hasFocus));
        verificationCodeInput.setOnFocusChangeListener((v, hasFocus) -> onVerificationFocusChanged(v, hasFocus));
        // The null check comes first because getNature() is compared with == 2 by unboxing, which
        // would throw on null. Only nature 2 shows the invoice guide entry.
        if (UserSession.INSTANCE.getUserInfo().getNature() != null && UserSession.INSTANCE.getUserInfo().getNature() == 2) {
            invoiceLayout.setVisibility(View.VISIBLE);
        } else {
            invoiceLayout.setVisibility(View.GONE);
        }
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().url(WebUrls.getGuideUrl()).navigation(getHostActivity());
            }
        });
        addBankText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBankAccount();
            }
        });
    }

    private void onBankLayoutClicked(View view) {
        pickBankAccount();
    }

    private void onVerificationButtonClicked(View view) {
        requestVerificationCode();
    }

    private void onConfirmClicked(View view) {
        submitWithdraw();
    }

    /**
     * Hides the keyboard only when focus leaves the field while the fragment is hidden; focus
     * moving between fields while visible keeps the keyboard up.
     */
    private void onPriceFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus && isHidden()) {
            KeyboardUtils.hideKeyboardFrom(getHostActivity(), priceInput);
        }
    }

    private void onVerificationFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus && isHidden()) {
            KeyboardUtils.hideKeyboardFrom(getHostActivity(), verificationCodeInput);
        }
    }

    /**
     * Changes only the background drawable, not the enabled state, so taps still reach
     * submitWithdraw, which runs the real checks.
     */
    private void updateConfirmButton() {
        String price = priceInput.getText().toString().trim();
        String code = verificationCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(code)) {
            confirmButton.setBackgroundResource(R.drawable.trade_line_background_red_button_disable);
        } else {
            confirmButton.setBackgroundResource(R.drawable.trade_line_background_red_button_enable);
        }
    }

    /**
     * validateInput runs first so the amount is known to be parsable and within range before
     * conversion. Yuan become fen by multiplying by 100: "12.34" gives 1234.00 and then 1234.
     * longValue drops any fraction left beyond two decimals.
     */
    private void submitWithdraw() {
        if (!validateInput()) {
            return;
        }
        String price = priceInput.getText().toString().trim();
        BigDecimal f = new BigDecimal(price);
        f = f.multiply(new BigDecimal(100));
        long fen = f.longValue();

        String code = verificationCodeInput.getText().toString().trim();

        // The card id must parse as an int, or Integer.valueOf throws NumberFormatException;
        // getBank() is non-null here because validateInput rejected a null bank.
        String cardNo = bankAccountViewModel.getBank().getId();
        withdrawViewModel.submitTransfer(fen, Integer.valueOf(cardNo), code);
    }

    /**
     * Checks run in a fixed order: amount, code, card presence, card activation. Only the first
     * failure is reported. Input failures also move focus and open the keyboard on the offending
     * field.
     */
    private boolean validateInput() {
        if (!validatePrice()) {
            focusInput(priceInput);
            return false;
        }
        if (!validateVerificationCode()) {
            focusInput(verificationCodeInput);
            return false;
        }
        if (bankAccountViewModel.getBank() == null) {
            Toast.makeText(getHostActivity(), "请选择提现账户", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!bankAccountViewModel.getBank().isTlBind()) {
            Toast.makeText(getHostActivity(), "您的银行卡未激活", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * compareTo ignores scale, so "1.00" and "1" are equal and neither counts as greater. Both
     * strings must be valid BigDecimal text or a NumberFormatException is thrown.
     */
    private boolean isGreaterThan(String a, String b) {
        BigDecimal x = new BigDecimal(a);
        BigDecimal y = new BigDecimal(b);
        return (x.compareTo(y) > 0);
    }

    /**
     * Rules in order: non-empty, at least 1 yuan, at most the current balance, at most 300000
     * yuan. With a balance of 50000 fen, the limit is the yuan form of that amount. "0.5" fails
     * the first bound because 1 > 0.5. Exactly "1" passes, since equality is not "greater".
     */
    private boolean validatePrice() {
        if (TextUtils.isEmpty(priceInput.getText().toString())) {
            Toast.makeText(getHostActivity(), "请输入转出金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 当前余额
        String maxWithdraw = MoneyUtils.fenToYuan(commissionViewModel.getAccountBalance()
                .getRebateAmount());
        String price = priceInput.getText().toString().trim();

        // Arguments are reversed on purpose: this is true when 1 exceeds the amount, i.e. the
        // amount is below the minimum.
        if (isGreaterThan("1", price)) {
            Toast.makeText(getHostActivity(), "提现金额不能少于1元", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (isGreaterThan(price, maxWithdraw)) {
            Toast.makeText(getHostActivity(), String.format(Locale.CHINA, "您最多可提现%s元", maxWithdraw), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (isGreaterThan(price, "300000")) {
            Toast.makeText(getHostActivity(), "提现金额不能高于30万元", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean validateVerificationCode() {
        String code = verificationCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getHostActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Puts the cursor after the existing text before opening the keyboard, so typing appends
     * instead of inserting at the start.
     */
    private void focusInput(EditText input) {
        input.requestFocus();
        String text = input.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            input.setSelection(text.length());
        }
        KeyboardUtils.showKeyboard(getHostActivity(), input);
    }

    /**
     * The mobile and its incode come from the current session, and the callback argument is null.
     * Focus then moves to the code field so the user can type the code as soon as it arrives.
     */
    private void requestVerificationCode() {
        String phone = UserSession.INSTANCE.getUserInfo().getMobile();
        int seaInCode = UserSession.INSTANCE.getUserInfo().getIncode();
        CodeCountdown.getInstance().sendCode(phone, seaInCode, null);
        focusInput(verificationCodeInput);
    }

    /**
     * On success the bank list is fetched again instead of using data from the launcher; a failed
     * or cancelled bind changes nothing.
     */
    private void addBankAccount() {
        BankCardLauncher.create(getHostActivity())
                .setResultCallback(success -> onAddBankResult(success))
                .launchBindCard();
    }

    private void onAddBankResult(Boolean success) {
        if (success) {
            bankAccountViewModel.requestBankListAsync();
        }
    }

    /**
     * With no card chosen an empty id is passed to launchSelectCard; otherwise the current card's
     * id is passed.
     */
    private void pickBankAccount() {
        String bankId = bankAccountViewModel.getBank() == null ? "" : bankAccountViewModel.getBank().getId();

        BankCardLauncher.create(getHostActivity())
                .setCardCallback(bankCard -> onBankAccountPicked(bankCard))
                .launchSelectCard(bankId);
    }

    /**
     * A null pick (nothing selected) keeps the current card. A non-null pick is stored in the view
     * model first, so submitWithdraw and validateInput use it, then drawn.
     */
    private void onBankAccountPicked(BankCard bankCard) {
        if (bankCard != null) {
            bankAccountViewModel.setBank(bankCard);
            showBankAccount(bankCard);
        }
    }

    /**
     * Three states: no card and unbound card both show addBankText with different prompts and hide
     * the card row; only a bound card shows the row.
     */
    private void showBankAccount(BankCard bankCard) {
        if (bankCard == null) {
            addBankText.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
            addBankText.setText("您尚未添加银行卡，请点击添加");
            return;
        }
        if (!bankCard.isTlBind()) {
            addBankText.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
            addBankText.setText("您的银行卡未激活，点击激活");
            return;
        }
        addBankText.setVisibility(View.GONE);
        bankLayout.setVisibility(View.VISIBLE);
        ImageLoader.with(this).load(ImageUrlHelper.resolveUrl(bankCard.getIcon())).into(bankIcon);
        String name = bankCard.getName();
        String cardNo = bankCard.getCardNo();
        String account;
        // Shows only the part after the last space, and the space itself is kept: "**** **** 1234"
        // yields " 1234". A number with no space is shown in full.
        int pos = bankCard.getCardNo().lastIndexOf(" ");
        if (pos >= 0) {
            account = bankCard.getCardNo().substring(pos);
        } else {
            account = cardNo;
        }
        bankAccountText.setText(String.format(Locale.CHINA, "%s账户  (%s)", name, account));
    }

    private String getServicePhone() {
        return ServiceFactory.create(SettingService.class).getServicePhoneNumber();
    }

    /**
     * The span covers the whole number. onClick reads the service number again at tap time, not
     * the value captured when the text was built.
     */
    private SpannableString buildServicePhoneLink() {
        SpannableString servicePhoneLink = new SpannableString(getServicePhone());
        servicePhoneLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppUtils.callPhone(getHostActivity(), getServicePhone());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in a fixed blue with no underline, overriding ClickableSpan's
                // default look.
                ds.setColor(Color.parseColor("#357CAE"));
                ds.setUnderlineText(false);
            }
        }, 0, servicePhoneLink.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return servicePhoneLink;
    }

    /**
     * Replaces characters at indices 3 to 6 with "*": "abcdefghijk" becomes "abc****hijk", and a
     * 5-character string becomes "abc**". An empty or null mobile gives "".
     */
    private String getMaskedMobile() {
        String phone = UserSession.INSTANCE.getUserInfo().getMobile();

        if (!TextUtils.isEmpty(phone)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char ch = phone.charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append("*");
                } else {
                    sb.append(ch);
                }
            }
            return sb.toString();
        }

        return "";
    }

    /**
     * The confirm listener does nothing; the dialog is shown on the child fragment manager under
     * the tag "dialog".
     */
    private void showSubmittedDialog(String message) {
        WithdrawDialogFragment dialog = new WithdrawDialogFragment();
        dialog.setTitle("已申请提现");
        dialog.setMessage(message);
        dialog.setConfirmListener(new WithdrawDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
        dialog.show(getChildFragmentManager(), "dialog");
    }
}
