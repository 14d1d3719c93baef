/*
 * Lets the user pick or add a bank card and then submit it for verification, reporting success to
 * its parent through a callback. The current card lives in WithdrawBankViewModel: picking a card
 * sets it there directly, while binding a new card re-requests the card list, and that request's
 * LiveData redraws the card row. Submitting sends the card id to TradeLineViewModel.loadDetail,
 * and its detail result decides whether the callback fires. The parent must set the callback, and
 * TradeLineViewModel.getInfo() must already hold the user's name and ID number when the views are
 * built.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard;
import cc.zenbefen.dongjia.tradeline.datamodel.GmVerifyResult;
import cc.zenbefen.dongjia.tradeline.util.BankCardLauncher;
import cc.zenbefen.dongjia.tradeline.viewmodel.WithdrawViewModel;
import cc.zenbefen.dongjia.tradeline.viewmodel2.TradeLineViewModel;
import cc.zenbefen.dongjia.uitoy.utils.ThrottleClickListenerX;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CommissionCertificationFragment extends BaseFragmentX {

    private TextView usernameView;
    private TextView idNumberView;
    private ImageView bankIconView;
    private TextView bankNameView;
    private TextView certificationButton;

    private View bankLayout;
    private TextView addBankView;

    private WithdrawViewModel bankCardViewModel;
    /**
     * Holds the selected bank card that the card row, the picker and the submit button all read.
     */
    private WithdrawBankViewModel withdrawViewModel;
    private ResultCallback<Boolean> resultCallback;
    private TradeLineViewModel accountViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_commission_certification;
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        bankCardViewModel = viewModelProvider.get(WithdrawViewModel.class);
        withdrawViewModel =  viewModelProvider.get(WithdrawBankViewModel.class);

        accountViewModel = viewModelProvider.get(TradeLineViewModel.class);
        // The loading dialog shown on submit is dismissed on every result. Only a gm code of 1
        // reports success to the parent; any other code shows the returned message, and a failed
        // request shows the error message.
        accountViewModel.getDetailResult().observeNonNull(this, new NonNullObserver<Result2<GmVerifyResult>>() {
            @Override
            public void onValue(Result2<GmVerifyResult> result) {
                LoadingDialog.dismiss();
                if (result.success) {
                    if (result.data.getGmCode() == 1) {
                        if (resultCallback != null)
                            resultCallback.onResult(true);
                    } else {
                        Toast.makeText(getHostActivity(), result.data.getGmResult(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The payload is ignored; after each bank request the view model's current card is read
        // and redrawn.
        withdrawViewModel.getBankRequestLiveData().observe(this, this::refreshBankCard);
    }

    private void refreshBankCard(Result2 result) {
        BankCard bankCard = withdrawViewModel.getBank();
        showBankCard(bankCard);
    }

    @Override
    protected void observeData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews(@NonNull View rootView) {
        usernameView = rootView.findViewById(R.id.tvUsername);
        idNumberView = rootView.findViewById(R.id.tvIDNumber);
        bankIconView = rootView.findViewById(R.id.ivBankIcon);
        bankNameView = rootView.findViewById(R.id.tvBankName);
        bankLayout = rootView.findViewById(R.id.layoutBank);
        addBankView= rootView.findViewById(R.id.tvAddBank);
        certificationButton = rootView.findViewById(R.id.tvCertification);

        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBankCard();
            }
        });
        addBankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBankPicker();
            }
        });

        // The submit listener goes through ThrottleClickListenerX with a 60-second window and a
        // message for repeat clicks.
        ThrottleClickListenerX.Companion.clicks(certificationButton, 60, TimeUnit.SECONDS,"60s内请勿连续点击").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selected card, nothing is sent and a prompt is shown.
                if(withdrawViewModel.getBank() == null) {
                    ToastUtils.showToast(getActivity(), "请先选择银行卡");
                    return;
                }
                String bankCardId = withdrawViewModel.getBank() == null ? "" : withdrawViewModel.getBank().getId();
                LoadingDialog.show3(getHostActivity());
                // The card id is parsed as a long, so it must be a decimal number string; anything
                // else makes Long.parseLong throw NumberFormatException.
                accountViewModel.loadDetail(Long.parseLong(bankCardId));
            }
        });
        // Name and ID number are read once at view creation, so getInfo() must be non-null at that
        // point.
        usernameView.setText("姓名：" + accountViewModel.getInfo().getName());
        idNumberView.setText("身份证：" + accountViewModel.getInfo().getIdCardNo());

    }

    private void openBankPicker() {
        BankCardLauncher.create(getHostActivity()).setResultCallback(this::onConfirmed).launchBindCard();
    }

    /**
     * A true result means the bound cards changed, so the list is requested again and
     * refreshBankCard redraws the row when it arrives.
     */
    private void onConfirmed(Boolean changed) {
        if (changed) {
            withdrawViewModel.requestBankListAsync();
        }
    }

    /**
     * The current card id, or an empty string if none is selected, is passed to the picker.
     */
    private void editBankCard() {
        String id = withdrawViewModel.getBank() == null ? "" : withdrawViewModel.getBank().getId();
        BankCardLauncher.create(getHostActivity()).setCardCallback(this::onBankCardPicked).launchSelectCard(id);
    }

    /**
     * A null pick, for example when the picker is closed, leaves the current card unchanged.
     */
    private void onBankCardPicked(BankCard bankCard) {
        if (bankCard != null) {
            withdrawViewModel.setBank(bankCard);
            showBankCard(bankCard);
        }
    }


    /**
     * Three states: no card and an inactive card both show the add prompt with different text, and
     * only a card that is bound here shows the bank row.
     */
    private void showBankCard(BankCard card) {
       if (card == null) {
            addBankView.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
            addBankView.setText("您尚未添加银行卡，请点击添加");
        } else if (!card.isTlBind()) {
            addBankView.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
            addBankView.setText("您的银行卡未激活，点击激活");
        } else {
            addBankView.setVisibility(View.GONE);
            bankLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(ImageUrlHelper.resolveUrl(card.getIcon())).into(bankIconView);
            String bankName = card.getName();
            String cardTail = card.getCardNo();
            // The tail starts at the last space and keeps that space. For example, "1111 2222
            // 3333" gives " 3333", so the label reads "name账户  ( 3333)". A number with no space is
            // shown in full.
            int lastSpace = card.getCardNo().lastIndexOf(" ");
            if (lastSpace >= 0) {
                cardTail = card.getCardNo().substring(lastSpace);
            }
            bankNameView.setText(String.format(Locale.CHINA, "%s账户  (%s)", bankName, cardTail));
        }
    }

    public void setResultCallback(ResultCallback<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
    }

}
