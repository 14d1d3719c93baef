/*
 * Deposit page that shows the required security deposit and the remaining balance, both in yuan,
 * and offers a pay button when the pay type allows it. Tapping pay only asks WithdrawViewModel for
 * a balance id. When depositPrePayResponse emits that id, PayCenter starts the payment, and its
 * result is shown as a toast. The protocol text opens the protocol page through Router.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.BalanceRef;
import cc.zenbefen.dongjia.tradeline.datamodel.CashOutInfo;
import cc.zenbefen.dongjia.tradeline.util.MoneyUtils;
import cc.zenbefen.dongjia.tradeline.viewmodel.WithdrawViewModel;

import java.util.Locale;

public class SecurityDepositFragment extends BaseFragmentX{

    private TextView priceView;

    private TextView balanceView;
    private TextView protocolView;

    private TextView payButton;

    private WithdrawViewModel viewModel;
    @Override
    protected void prepareViewModel(ViewModelProvider provider) {

    }

    @Override
    protected void bindActivityData(ViewModelProvider provider) {
        // The view model comes from the provider given to bindActivityData, and both observers
        // below are registered on it.
        viewModel = provider.get(WithdrawViewModel.class);
        viewModel.accountBalanceResponse.observe(this, new NonNullObserver<Result2<CashOutInfo>>() {
            @Override
            public void onValue(Result2<CashOutInfo> result) {
                // A failed balance result is ignored, so the views keep their previous text.
                if (result.success) {
                    String price = MoneyUtils.fenToYuanTrimmed(result.data.getDepositAmount());
                    String balance = MoneyUtils.fenToYuanTrimmed(result.data.getDepositRemainAmount());
                    // Amounts come in fen and are shown as yuan followed by "元".
                    priceView.setText(String.format(Locale.CHINA, "%s元", price));
                    balanceView.setText(String.format(Locale.CHINA, "%s元", balance));
                    updatePayButton(result.data);
                }
            }
        });
        viewModel.depositPrePayResponse.observe(this, new NonNullObserver<Result2<BalanceRef>>() {
            @Override
            public void onValue(Result2<BalanceRef> balanceRefResult2) {
                if (balanceRefResult2.success) {
                    startPay(balanceRefResult2.data.getBalanceId());
                } else {
                    ToastUtils.showToast(getActivity(), balanceRefResult2.error.message);
                }
            }
        });
    }

    /**
     * Pay type 0 shows the button only while the remaining deposit is below the required amount:
     * 5000 of 10000 fen shows it, while 10000 of 10000 hides it. Pay type 1 always hides it. Any
     * other type hides it and shows a toast asking the user to upgrade the app.
     */
    private void updatePayButton(CashOutInfo data) {
        switch (data.getDepositPayType()) {
            case 0: {
                if (data.getDepositRemainAmount() < data.getDepositAmount()) {
                    payButton.setVisibility(View.VISIBLE);
                } else {
                    payButton.setVisibility(View.GONE);
                }
                break;
            }

            case 1: {
                payButton.setVisibility(View.GONE);
                break;
            }

            default: {
                payButton.setVisibility(View.GONE);
                ToastUtils.showToast(requireActivity(), "当前版本不支持该类型，请升级");
            } break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_security_deposity_desc;
    }

    @Override
    protected void initViews(View inflate) {
        priceView = inflate.findViewById(R.id.tvDepositPrice);
        balanceView = inflate.findViewById(R.id.tvDepositBalance);
        protocolView = inflate.findViewById(R.id.tvDepositProtocol);
        payButton = inflate.findViewById(R.id.tv_pay_deposit);
    }

    @Override
    protected void bindListeners() {
        protocolView.setOnClickListener(this::onProtocolClicked);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only requests a balance id; the payment itself starts when
                // depositPrePayResponse delivers a successful result.
                viewModel.requestDepositBalanceId();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onProtocolClicked(View view) {
        Router.getInstance()
            .openProtocol(true)
            .start(getHostContext());
    }

    /**
     * Payment needs a live activity, so nothing happens if the fragment is detached or its
     * activity is finishing.
     */
    private void startPay(String balanceId) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PrePayInfo prePayInfo = new PrePayInfo(balanceId);
        PayCenter.pay(activity, prePayInfo, payResult -> onPayResult(activity, payResult));
    }

    /**
     * The activity captured when the payment started is checked again, because the result can
     * arrive after it has begun finishing. A result that is neither a success nor a failure shows
     * no message.
     */
    private void onPayResult(FragmentActivity activity, PayResult payResult) {
        if (activity.isFinishing()) {
            return;
        }
        if (payResult.isSuccess()) {
            ToastUtils.showToast(activity, "您的保证金已充值成功");
        } else if (payResult.isFailed()) {
            ToastUtils.showToast(activity, "您的保证金充值失败,请稍后重试");
        }
    }
}
