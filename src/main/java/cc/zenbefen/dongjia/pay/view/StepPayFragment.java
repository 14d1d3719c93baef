/*
 * Shows the pay step of an order and relays the user's choices to a PayStepPresenterContract. The
 * order data passed to newInstance travels through the fragment arguments into a PayStepPresenter
 * built in onCreateView. The presenter then drives the screen through the PayStepView methods such
 * as showOrderInfo, setPriceHint, showCountDown and showPayTimeout. The user types an amount and
 * picks WeChat or Alipay, and confirm hands both to presenter.prePay; the presenter answers with
 * payByWechat or payByAlipay, whose success callback opens the success page and finishes the
 * activity. Save, restore and resume calls are forwarded to the presenter, so it must be attached
 * before they arrive.
 */
package cc.zenbefen.dongjia.pay.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.remote.api.ApiProvider;
import cc.zenbefen.dongjia.libmodule.model.CountDownTime;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.pay.alipay.AlipayHelper;
import cc.zenbefen.dongjia.pay.wechat.WechatPayHelper;
import cc.zenbefen.dongjia.tradeline.pay.presenter.PayStepPresenter;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayStepPresenterContract;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayStepView;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoModel;
import cc.zenbefen.dongjia.tradeline.pay.model.PayOrderModel;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.widget.holders.CountDownHolder;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;

public class StepPayFragment extends BaseFragment implements PayStepView {

    /**
     * Created in initViews around mViewCountDown and reused by every showCountDown call.
     */
    private CountDownHolder countDownHolder;


    @Bind(R.id.view_count_down)
    View mViewCountDown;
    @Bind(R.id.tv_already_pay)
    TextView mTvAlreadyPay;
    @Bind(R.id.tv_order_amount)
    TextView mTvOrderAmount;
    @Bind(R.id.tv_need_pay)
    TextView mTvNeedPay;
    @Bind(R.id.et_price)
    EditText mEtPrice;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.iv_wechat_pay)
    ImageView mIvWechatPay;
    @Bind(R.id.iv_alipay)
    ImageView mIvAlipay;
    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.btn_confirm)
    TextView mTvConfirm;
    @Bind(R.id.tv_pay_timeout)
    TextView mTvPayTimeout;

    /**
     * Bundle key under which newInstance stores the PayInfoModel that onCreateView reads back.
     */
    private static final String PAY_INFO_KEY = "PAY_INFO";
    /**
     * Set only in attachPresenter; the lifecycle overrides, toPrePay, onTrackPage and the payment
     * callbacks all dereference it without a null check.
     */
    private PayStepPresenterContract presenter;

    @Override
    public void setPresenter(Object presenter) {
        // The cast is unchecked, so passing anything that is not a PayStepPresenterContract throws
        // ClassCastException here.
        attachPresenter((PayStepPresenterContract) presenter);
    }

    public static StepPayFragment newInstance(PayInfoModel payInfoModel) {
        StepPayFragment fragment = new StepPayFragment();
        Bundle args = new Bundle();
        // Stored as Serializable in the arguments, so the model is still there when the fragment
        // is recreated from its arguments.
        args.putSerializable(PAY_INFO_KEY, payInfoModel);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.activity_step_pay, viewGroup, false);
        // Views must be bound before initViews, which reads mTitleLayout, mViewCountDown,
        // mIvWechatPay and mEtPrice.
        bindViews(rootView);

        initViews();
        // The presenter object is not stored here; this fragment is handed to it as the view, and
        // the presenter field is filled only when setPresenter or attachPresenter is called.
        // getArguments() is null if the fragment was not created through newInstance.
        new PayStepPresenter(this, ApiProvider.getService(), (PayInfoModel) getArguments().getSerializable(PAY_INFO_KEY));
        return rootView;
    }

    private void initViews() {
        TitleBarHolder titleBarHolder = new TitleBarHolder(mTitleLayout);
        titleBarHolder.setTitle(getString(R.string.title_step_pay))
                .setBackListener(this::onBackClick);
        countDownHolder = new CountDownHolder(mViewCountDown);
        // WeChat is the default choice, so confirming without touching either row sends false for
        // the Alipay flag in toPrePay.
        mIvWechatPay.setSelected(true);

        // keep the typed price in a valid format
        RxTextView.textChanges(mEtPrice).subscribe(this::setPriceInput);
    }

    /**
     * Back in the title bar behaves exactly like the host activity's system back.
     */
    void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    void setPriceInput(CharSequence text) {
        StringUtils.setText(mEtPrice, text);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the same bundle after the fragment's state.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // savedInstanceState is null on a first creation, and that null is passed to the presenter
        // unchanged.
        presenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Order matters: the field is set, then the view is attached, then start runs, so anything
     * start calls back into can already reach this.presenter.
     */
    public void attachPresenter(PayStepPresenterContract presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
        presenter.start();
    }

    /**
     * The order-amount and already-paid strings are rendered through Html.fromHtml, while the
     * need-pay line is plain text with a currency prefix. The bar shows progress out of max; for
     * example, 300 of 1000 fills it to 30 percent.
     */
    @Override
    public void showOrderInfo(int max, int progress, String orderAmount, String needPay, String AlreadyPay) {
        mProgressBar.setMax(max);
        mProgressBar.setProgress(progress);
        mTvOrderAmount.setText(Html.fromHtml(getString(R.string.text_step_order_amount, orderAmount)));
        mTvAlreadyPay.setText(Html.fromHtml(getString(R.string.text_step_already_pay, AlreadyPay)));
        mTvNeedPay.setText(getString(R.string.text_prefix_rmb, needPay));
    }

    @Override
    public void setPriceHint(@StringRes int resId, String priceHint) {
        // resId must be a format string taking one argument, which priceHint fills.
        mEtPrice.setHint(getString(resId, priceHint));
    }

    @Override
    public void setPriceText(String text) {
        // Setting the text also fires the textChanges subscription from initViews, so
        // setPriceInput runs on the new value.
        mEtPrice.setText(text);
    }

    @Override
    public void disablePriceInput() {
        mEtPrice.setEnabled(false);
    }

    @Override
    public void showCountDown(CountDownTime countDownTime) {
        countDownHolder.bindCountDown(countDownTime);
    }

    @Override
    public void onPaySuccess(String orderId, String amount) {
        // The final true is passed straight to PaySuccessActivity.start, and finishing the host
        // activity afterwards removes the pay page from the back stack.
        PaySuccessActivity.start(getContext(), orderId, amount, true);
        getActivity().finish();
    }

    @Override
    public void payByAlipay(PayOrderModel payOrder) {
        // Only onSuccess leaves the page; dealing, error and cancel results are only logged, and
        // the user stays on this screen. The order id and amount are read from the presenter at
        // the moment of success.
        new AlipayHelper(getContext(), AlipayHelper.buildOrderInfo(payOrder), new AlipayHelper.AlipayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess(presenter.getOrderId(), presenter.getPayAmount());
            }

            @Override
            public void onDealing() {
                Logger.i("dealing", new Object[0]);
            }

            @Override
            public void onError(int errorCode) {
                Logger.e("error_code %d", errorCode);
            }

            @Override
            public void onCancel() {
                Logger.i("cancel", new Object[0]);
            }
        }).pay();
    }

    @Override
    public void payByWechat(PayOrderModel payOrder) {
        // getInstance is read right after init, and WechatPayResultActivity reads the same
        // instance to deliver the result back.
        WechatPayHelper.init(getContext(), "");
        // As with Alipay, only onSuccess moves on; errors and cancels are only logged.
        WechatPayHelper.getInstance().pay(payOrder, new WechatPayHelper.WechatPayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess(presenter.getOrderId(), presenter.getPayAmount());
            }

            @Override
            public void onError(int error) {
                Logger.e("error_code %d", error);
            }

            @Override
            public void onCancel() {
                Logger.i("cancel", new Object[0]);
            }
        });
    }

    @Override
    public void hideAlreadyPay() {
        // INVISIBLE rather than GONE keeps the text's space in the layout, so the views around it
        // do not shift.
        mTvAlreadyPay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyPriceToast() {
        showToast(getString(R.string.toast_price_empty_input));
    }

    @Override
    public void showPriceLowerThanFirstToast(String price) {
        showToast(getString(R.string.toast_price_lower_than_first, price));
    }

    @Override
    public void showPriceLowerThanMinToast(String price) {
        showToast(getString(R.string.toast_price_lower_than_min, price));
    }

    /**
     * The two choose methods keep exactly one icon selected, and toPrePay reads that selection.
     */
    @OnClick(R.id.ll_wechat_pay)
    void chooseWechatPay() {
        mIvWechatPay.setSelected(true);
        mIvAlipay.setSelected(false);
    }

    @OnClick(R.id.ll_alipay)
    void chooseAlipay() {
        mIvWechatPay.setSelected(false);
        mIvAlipay.setSelected(true);

    }

    @OnClick(R.id.btn_confirm)
    void toPrePay() {
        // The price is trimmed before the presenter gets it, so " 88.5 " arrives as "88.5" and
        // input of only spaces arrives as an empty string.
        presenter.prePay(mEtPrice.getText().toString().trim(), mIvAlipay.isSelected());
    }

    @Override
    protected void onTrackPage() {
        // The order id is set on the page tracker before onEnter runs, so it is in place for that
        // call.
        LogHub.PayPage.INSTANCE.setOrderId(presenter.getOrderId());
        LogHub.PayPage.INSTANCE.onEnter(getContext());
    }

    @Override
    public void showPayTimeout() {
        // GONE frees the countdown's space for the timeout text, and disabling confirm stops
        // further toPrePay calls from that button.
        mViewCountDown.setVisibility(View.GONE);
        mTvPayTimeout.setVisibility(View.VISIBLE);
        mTvConfirm.setEnabled(false);
    }
}
