/*
 * Shows the list of payment options for one order and starts the chosen payment. Pay info arrives
 * through the fragment arguments. When the view is created, the fragment builds a list adapter and
 * a presenter, and binding that presenter starts it at once. A tap on an item routes to the host's
 * step-pay switch, to the WeChat or Alipay flow, or to a bank-payment confirmation. Payment SDK
 * results are sent back to the presenter to refresh the pay status. The presenter in turn drives
 * this view through the PayTypeView methods.
 */
package cc.zenbefen.dongjia.pay.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.source.remote.ApiProvider;
import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.pay.alipay.AlipayHelper;
import cc.zenbefen.dongjia.pay.adapter.viewbinder.PayTypeViewBinder;
import cc.zenbefen.dongjia.pay.callback.ItemCallback;
import cc.zenbefen.dongjia.pay.wechat.WechatPayHelper;
import cc.zenbefen.dongjia.receiver.ReceiverHelper;
import cc.zenbefen.dongjia.tradeline.pay.presenter.PayTypePresenterImpl;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayTypePresenter;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayTypeView;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoModel;
import cc.zenbefen.dongjia.tradeline.pay.model.PayOrderModel;
import cc.zenbefen.dongjia.tradeline.pay.model.PayTypeModel;
import cc.zenbefen.dongjia.ui.activity.WebExActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.orhanobut.logger.Logger;

import java.util.List;

public class PayTypeFragment extends BaseFragment implements ItemCallback<PayTypeModel>, PayTypeView
{
    private static final String EXTRA_PAY_INFO = "PAY_INFO";
    /**
     * Holds the PayTypeModel rows; each row is rendered by a PayTypeViewBinder that reports taps
     * back through onItemClick.
     */
    private SectionedList adapter;
    private PayTypePresenter presenter;

    /**
     * These fields are filled by the fragment's view binder when bindViews runs, and cleared on
     * unbind.
     */
    @Bind(R.id.title_layout) View mTitleLayout;
    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.tv_limit_tips) TextView mTvTips;

    public PayTypeFragment() {
    }

    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((PayTypePresenter)presenter);
    }

    public static PayTypeFragment newInstance(PayInfoModel payInfo) {
        PayTypeFragment fragment = new PayTypeFragment();
        Bundle args = new Bundle();
        // The pay info is kept in the arguments as a Serializable, so it survives fragment
        // recreation and onCreateView can read it back.
        args.putSerializable(EXTRA_PAY_INFO, payInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_select_payment_type, container, false);
        bindViews(rootView);

        // The title bar's back button goes through the activity's onBackPressed, so the host's
        // presenter decides what back does.
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_select_payment_option))
                .setOnBackClickListener(this::onBackClick);

        // The adapter is built before it is attached to the RecyclerView, and both happen before
        // the presenter starts, which may push pay types into it.
        this.initAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.setAdapter(this.adapter);

        // getArguments is assumed non-null, which holds for fragments created through newInstance.
        PayInfoModel payInfo = (PayInfoModel)this.getArguments().getSerializable(EXTRA_PAY_INFO);
        // The instance is not kept here; the presenter field is set only through setPresenter,
        // which binds and starts it.
        new PayTypePresenterImpl(this, ApiProvider.getInstance(), payInfo);

        return rootView;
    }

    void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    private void initAdapter() {
        this.adapter = new SectionedList();
        this.adapter.register(PayTypeModel.class, new PayTypeViewBinder(this));
    }

    public void bindPresenter(PayTypePresenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
        // The view is attached before start, and start runs immediately on binding, not on a later
        // lifecycle call.
        this.presenter.start();
    }

    @Override
    public void showPayTypes(List<PayTypeModel> payTypes) {
        adapter.setItems(payTypes);
        // The whole item list is replaced and fully redrawn, with no per-item change notices.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPaySuccess(String tag, String targetId) {
        // The false flag is passed through to the success page. Finishing the host activity then
        // closes the whole pay flow.
        PaySuccessActivity.start(getContext(), tag, targetId, false);
        getActivity().finish();
    }

    @Override
    public void openWebWithShare(String url, String SHARE_PIC, String SHARE_TITILE, String SHARE_DESC,  String SHARE_URL) {
        ActivityRouter.from(this).putExtra("URL", url).putExtra("show_share", true).putExtra("SHARE_PIC", SHARE_PIC)
                .putExtra("SHARE_TITILE", SHARE_TITILE).putExtra("SHARE_DESC", SHARE_DESC).putExtra("SHARE_URL", SHARE_URL)
                .to(WebExActivity.class).start();
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.presenter.saveState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On a first creation savedInstanceState is null, and it is passed to the presenter as it
        // is.
        this.presenter.restoreState(savedInstanceState);
    }

    @Override
    public void openPayRemit(String orderId) {
        // Builds the same remit URL as PayActivity but opens it with openUrl from the fragment's
        // context before finishing the host.
        String url = AppConfig.H5_BASE_URL + "h5-payRemit/%s?share=0";
        (new WebLauncher(this.getContext())).openUrl(String.format(url, new Object[]{orderId}));
        this.getActivity().finish();
    }

    @Override
    public void showLimitTips(String tips) {
        // The tips view is shown here and never hidden again in this class.
        this.mTvTips.setVisibility(View.VISIBLE);
        this.mTvTips.setText(tips);
    }

    @Override
    public void finishPage() {
        this.getActivity().finish();
    }

    @Override
    public void payByAlipay(final PayOrderModel payOrderModel) {
        // Payment parameters are built from the order. On success the payment is logged and the
        // presenter re-checks the pay status. On processing the status is re-checked without
        // logging. On failure the error code is logged and a generic failure message is shown. On
        // cancel the event is only logged.
        AlipayHelper helper = new AlipayHelper(getContext(), AlipayHelper.buildPayParams(payOrderModel), new AlipayHelper.AlipayCallback()
        {
            @Override
            public void onSuccess() {
                LogHub.logPayment(payOrderModel, "");
                presenter.refreshPayStatus();
            }

            @Override
            public void onProcessing() {
                presenter.refreshPayStatus();
                Logger.i("dealing", new Object[0]);
            }

            @Override
            public void onFailure(int error_code) {
                Logger.e("error_code %d", error_code);
                showMessage(getString(R.string.toast_pay_add_failure));
            }

            @Override
            public void onCancel() {
                Logger.i("cancel", new Object[0]);
            }
        });
        // Nothing is paid until pay is called on the configured helper.
        helper.pay();
    }

    @Override
    public void payByWechat(PayOrderModel payOrderModel) {
        // init runs before getInstance on every payment, so the singleton is set up with the
        // current context first.
        WechatPayHelper.init(PayTypeFragment.this.getContext(), "");
        WechatPayHelper.getInstance().pay(payOrderModel, new WechatPayHelper.WechatPayCallback()
        {
            @Override
            public void onSuccess() {
                LogHub.logPayment(payOrderModel, "");
                presenter.refreshPayStatus();
            }

            @Override
            public void onFailure(int error_code) {
                // Error code 1 shows an empty message; every other code shows the generic failure
                // text.
                if(error_code == 1) {
                    showMessage("");
                } else {
                    showMessage(getString(R.string.toast_pay_add_failure));
                }
            }

            @Override
            public void onCancel() {
                Logger.i("cancel", new Object[0]);
            }
        });
    }

    @Override
    public void showToast(String message) {
        ReceiverHelper.show(getContext(), message);
    }

    @Override
    public Long getUserId() {
        // Assumes a logged-in user, because getUser is dereferenced without a check.
        return UserManager.getInstance().getUser().getUid();
    }

    @Override
    public void onItemClick(int viewType, PayTypeModel item) {
        // A STEP item whose host does not implement StepPayListener matches none of the later
        // branches either, so it falls through to the bank-pay dialog, as does any type other than
        // WeChat or Alipay.
        if(item.getType().equals(PayType.STEP.get()) && this.getActivity() instanceof StepPayListener) {
            ((StepPayListener) this.getActivity()).showStepPay();
        } else if(item.getType().equals(PayType.WECHATPAY.get())) {
            this.presenter.payByWechat();
        } else if(item.getType().equals(PayType.ALIPAY.get())) {
            this.presenter.payByAlipay();
        } else {
            this.showBankPayDialog();
        }

    }

    private void showBankPayDialog() {
        // Only confirming calls submitPayment; the cancel listener is null, so dismissing does
        // nothing else.
        DialogUtils.showConfirmDialog(getContext(), this.getString(R.string.dialog_title_bank_pay), this.getString(R.string.dialog_message_bank_pay), view -> submitPayment(), null);
    }

    void submitPayment() {
        this.presenter.submitPayment();
    }

    @Override
    protected void logPageView() {
        // The event is prepared before it is sent.
        LogHub.SelectPayTypeEvent.INSTANCE.prepare();
        LogHub.SelectPayTypeEvent.INSTANCE.send(getContext());
    }

    /**
     * PayActivity implements this, answering showStepPay by committing its step-pay fragment.
     */
    public interface StepPayListener
    {
        void showStepPay();
    }

}
