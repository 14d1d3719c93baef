/*
 * Runs the payment screen for one balance id. It builds a pay presenter from the intent's balance
 * id and pay style, then swaps a pay-type fragment and a step-pay fragment in R.id.container as
 * the presenter calls back through the PayView methods. Both fragments are cached in fields and
 * found again by tag after the activity is recreated. Back presses, countdown ticks and timeouts
 * are routed by the tag of the fragment that is currently visible. Presenter state travels in the
 * activity's saved-instance bundle.
 */
package cc.zenbefen.dongjia.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.data.source.remote.ApiProvider;
import cc.zenbefen.dongjia.libmodule.model.CountDownTime;
import cc.zenbefen.dongjia.tradeline.pay.presenter.PayPresenterImpl;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayPresenter;
import cc.zenbefen.dongjia.tradeline.pay.contract.PayView;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoModel;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.BuyerOrderdetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.BuyerOrderListActivity;

import com.zenbefen.snakbar.SnackbarEnabled;

import java.util.List;

@SnackbarEnabled
public class PayActivity extends BaseActivity
    implements PayTypeFragment.StepPayListener, PayView
{
    /**
     * Assigned only in bindPresenter; loadPayInfo, ensureFragments, onBackPressed and the state
     * callbacks dereference it, so it must be bound before any of them runs.
     */
    private PayPresenter presenter;
    private PayTypeFragment payTypeFragment;
    private StepPayFragment stepPayFragment;

    /**
     * These keys equal the literal strings that start and onCreate pass to putExtra and
     * getStringExtra.
     */
    public static final String EXTRA_PAY_STYLE = "PAY_STYLE";
    public static final String EXTRA_BALANCE_ID = "BALANCE_ID";

    public PayActivity() {
    }

    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((PayPresenter)presenter);
    }

    public static void start(Activity activity, String balanceId) {
        ActivityRouter.from(activity).to(PayActivity.class).putExtra("BALANCE_ID", balanceId).start();
    }

    /**
     * Without a pay style, onCreate reads the default 0 for PAY_STYLE.
     */
    public static void start(Activity activity, String balanceId, int payStyle) {
        ActivityRouter.from(activity).to(PayActivity.class).putExtra("BALANCE_ID", balanceId).putExtra("PAY_STYLE", payStyle).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pay);
        // The constructed presenter is not stored here; the presenter field is filled only through
        // setPresenter or bindPresenter.
        new PayPresenterImpl(this, ApiProvider.getInstance(),this.getIntent().getStringExtra("BALANCE_ID"),this.getIntent().getIntExtra("PAY_STYLE",0));
        // A null bundle means a first launch, so pay info is loaded once; after recreation the
        // fragment manager restores the fragments and onRestoreInstanceState hands the saved state
        // to the presenter.
        if(savedInstanceState == null) {
            this.loadPayInfo();
        }

    }

    @Override
    public void loadPayInfo() {
        this.presenter.start();
    }

    @Override
    public void showStepPay() {
        this.commitStepPayFragment();
    }

    public void bindPresenter(PayPresenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void commitStepPayFragment() {
        this.ensureFragments();
        // Only an enter animation is set, so the new step-pay fragment slides in while the old one
        // leaves without animation; commitAllowingStateLoss keeps a commit made after state saving
        // from throwing.
        this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_right, 0).replace(R.id.container, this.stepPayFragment, "STEP_PAY").commitAllowingStateLoss();
    }

    @Override
    public void commitPayTypeFragment() {
        this.ensureFragments();
        // Here only the exit animation is set, so the outgoing step-pay fragment slides out to the
        // right.
        this.getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.slide_out_to_right).replace(R.id.container, this.payTypeFragment, "SELECT_TYPE").commitAllowingStateLoss();
    }

    /**
     * Each fragment is resolved in three steps: the cached field, then a fragment restored under
     * its tag, then a new instance built from the presenter's pay info. This keeps a recreated
     * activity from stacking a duplicate.
     */
    private void ensureFragments() {
        if(this.payTypeFragment == null) {
            this.payTypeFragment = (PayTypeFragment)this.getSupportFragmentManager().findFragmentByTag("SELECT_TYPE");
        }

        if(this.payTypeFragment == null) {
            this.payTypeFragment = PayTypeFragment.newInstance(this.presenter.getPayInfo());
        }

        if(this.stepPayFragment == null) {
            this.stepPayFragment = (StepPayFragment)this.getSupportFragmentManager().findFragmentByTag("STEP_PAY");
        }

        if(this.stepPayFragment == null) {
            this.stepPayFragment = StepPayFragment.newInstance(this.presenter.getPayInfo());
        }

    }

    @Override
    public void openPayRemit(String orderId) {
        // For orderId "123" the page opened is H5_BASE_URL + "h5-payRemit/123?share=0".
        String url = AppConfig.H5_BASE_URL + "h5-payRemit/%s?share=0";
        (new WebLauncher(this)).openPage(String.format(url, new Object[]{orderId}));
        // Suppresses the transition animation before this activity finishes.
        this.overridePendingTransition(0, 0);
        this.finish();
    }

    @Override
    public void setPayInfo(PayInfoModel payInfo) {
        // Both cached fragments are replaced, so later commits show the new pay info;
        // ensureFragments leaves these non-null fields alone.
        this.payTypeFragment = PayTypeFragment.newInstance(payInfo);
        this.stepPayFragment = StepPayFragment.newInstance(payInfo);
    }

    @Override
    public void closePage() {
        this.finish();
    }

    @Override
    public void showQuitDialog() {
        DialogUtils.showConfirmDialog(this, this.getString(R.string.dialog_title_quit_payment), this.getString(R.string.dialog_message_quit_payment), view -> dismissPayment(), null);
    }

    void dismissPayment() {
        this.presenter.dismiss();
    }

    @Override
    public void openOrderList() {
        ActivityRouter.from(this).to(BuyerOrderListActivity.class).start();
        this.finish();
    }

    @Override
    public void openOrderDetail(String balanceId) {
        // SINGLE_TOP with CLEAR_TOP reuses an order-detail activity already in the task and clears
        // those above it.
        ActivityRouter.from(this).to(BuyerOrderdetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("banlance_id", balanceId).start();
        this.finish();
    }

    @Override
    public void showCountDown(CountDownTime time) {
        // Ticks arrive whatever is showing, but they are forwarded only while the step-pay
        // fragment is the visible one; otherwise they are dropped.
        if(this.getVisibleFragmentTag() != null && "STEP_PAY".equals(this.getVisibleFragmentTag())) {
            this.stepPayFragment.showCountDown(time);
        }

    }

    @Override
    public void showPayTimeout() {
        if(this.getVisibleFragmentTag() != null && "STEP_PAY".equals(this.getVisibleFragmentTag())) {
            this.stepPayFragment.showPayTimeout();
        }

    }

    @Override
    public void finishPage() {
        this.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into the same bundle that later reaches onRestoreInstanceState.
        this.presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // While a pay fragment is shown, the presenter decides how to go back
        String currTag = this.getVisibleFragmentTag();
        if(currTag != null) {
            this.presenter.onBack(currTag);
        } else {
            // With no visible fragment, the default back behaviour applies.
            super.onBackPressed();
        }

    }

    // Tag of the last visible fragment, or null if none is visible
    @Nullable
    private String getVisibleFragmentTag() {
        String currTag = null;
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if(fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                // Every visible fragment overwrites the result, so the last visible one in the
                // manager's list wins. Null entries and hidden fragments keep the previous value.
                // For example, [SELECT_TYPE hidden, STEP_PAY visible] gives "STEP_PAY", and an
                // empty list gives null.
                currTag = fragment != null && fragment.isVisible() ? fragment.getTag() : currTag;
            }
        }

        return currTag;
    }
}
