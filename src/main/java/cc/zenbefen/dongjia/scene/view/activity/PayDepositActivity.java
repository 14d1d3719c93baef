/*
 * Lets the user pay the deposit for one item. Amounts in fen, the item id and the deposit-free
 * allowance come from intent extras, and updateViews renders them once the views exist. The pay
 * button asks DepositViewModel to check the deposit, and a non-empty prepay id from that check
 * starts PayCenter. A successful payment, or an empty id, ends the screen with RESULT_OK for the
 * caller. The view model's error messages become toasts, and its loading flag shows or hides a
 * LoadingDialog.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.BundleUtils;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.utils.AuctionDialogs;
import cc.zenbefen.dongjia.scene.utils.ResultCallback;
import cc.zenbefen.dongjia.scene.viewmodel.DepositViewModel;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import java.util.Locale;

/**
 * 缴纳保证金
 */
@Route(path = "dj://app/auction/deposit")
public class PayDepositActivity extends BaseActivityX {

    private TextView alreadyPaidView;   // 已支付保证金
    private TextView needPayView;       // 需要支付保证金
    private TextView absolveView;       // 免保额

    private TextView ruleView;          // 《竞拍保证金规则》
    private TextView supRuleView;       // 免保额协议
    private Button confirmButton;       // 支付


    private long alreadyPaidAmount;     // 已支付保证金，单位：分
    private long needPayAmount;         // 需要支付保证金，单位：分

    /**
     * Read from the itemId extra, -1 when that extra is absent, and passed to checkDeposit when
     * the user pays.
     */
    private long itemId;

    private DepositViewModel viewModel;
    private LoadingDialog loadingDialog;

    // 免保额信息
    private long remainAmount;          // 免保额剩余额度
    private String supAgreement;          // 免保额协议
    private String supAgreementUrl;          // 免保额协议url

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);

        // With no intent every field keeps its Java default, so itemId stays 0 rather than -1 and
        // both agreement strings stay null.
        if (intent != null) {
            itemId = BundleUtils.getLong(intent.getExtras(), "itemId", -1);

            alreadyPaidAmount = BundleUtils.getLong(intent.getExtras(), "alreadyPaidAmount", 0);
            needPayAmount = BundleUtils.getLong(intent.getExtras(), "needPayAmount", 0);
            remainAmount = BundleUtils.getLong(intent.getExtras(), "remainAmount", 0);
            // These two may be null; updateViews and onSupRuleClick check them with EmptyUtils
            // before using them.
            supAgreement = intent.getStringExtra("depositSupAgreement");
            supAgreementUrl = intent.getStringExtra("depositSupAgreementUrl");
        }
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(DepositViewModel.class);
        viewModel.getErrorMessage().observe(this, this::showToast);
        viewModel.loading.observe(this, this::setLoading);
    }

    private void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    private void setLoading(Boolean loading) {
        // The dialog is built in initViews, so a loading change seen before that is ignored rather
        // than shown.
        if (loadingDialog == null) return;

        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.scene_activity_deposit);
        alreadyPaidView = findViewById(R.id.tv_deposit_already_paid);
        needPayView = findViewById(R.id.tv_deposit_need_pay);
        absolveView = findViewById(R.id.tv_absolve_deposit_price);
        ruleView = findViewById(R.id.tv_deposit_rule);
        supRuleView = findViewById(R.id.tv_deposit_sup_rule);
        confirmButton = findViewById(R.id.btn_confirm);

        loadingDialog = new LoadingDialog(this);

        // updateViews writes into the views just found using the amount fields, so those fields
        // must already be read for the text to be right.
        updateViews();
    }

    @Override
    protected void initViewEvents() {
        ruleView.setOnClickListener(this::onRuleClick);
        supRuleView.setOnClickListener(this::onSupRuleClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onRuleClick(View view) {
        Router.instance().open(WebUrls.getRewardUrl()).from(this);
    }

    private void onSupRuleClick(View view) {
        // Without an agreement URL the tap does nothing.
        if (EmptyUtils.isNotEmpty(supAgreementUrl)) {
            Router.instance().open(supAgreementUrl).from(this);
        }
    }

    private void onConfirmClick(View view) {
        // The tap is tracked before the check, so it is logged even when checkDeposit fails.
        trackAgreeClick();

        viewModel.checkDeposit(itemId, new ResultCallback<String>() {
            @Override
            public void callback(String prepayId) {
                // An empty prepay id means no payment is needed, so the screen closes with success
                // straight away; otherwise the payment flow starts.
                if (!TextUtils.isEmpty(prepayId)) {
                    startPay(prepayId);
                } else {
                    finishWithSuccess();
                }
            }
        });
    }

    private void updateViews() {
        String needPayDesc;

        // Branch order matters: an amount already paid wins over the allowance, so with 1000 paid
        // the still-need-to-pay text shows even if the allowance would cover the rest.
        if (alreadyPaidAmount > 0) {
            alreadyPaidView.setVisibility(View.VISIBLE);
            alreadyPaidView.setText(getString(R.string.scene_deposit_dialog_already_paid_amount, MoneyUtils.fenToYuanTrimmed(alreadyPaidAmount)));
            needPayDesc = getString(R.string.scene_deposit_dialog_still_need_to_pay);
        } else if (isAbsolveUsable()) {
            needPayDesc = getString(R.string.scene_deposit_dialog_can_deposit_pay);
        } else {
            alreadyPaidView.setVisibility(View.GONE);
            needPayDesc = getString(R.string.scene_deposit_dialog_need_to_pay);
        }

        // 免保额信息
        absolveView.setVisibility(View.VISIBLE);
        // Always shown, even when remainAmount is 0.
        absolveView.setText(String.format(Locale.CHINA, "您当前可用的免保额：%s元", MoneyUtils.fenToYuanTrimmed(remainAmount)));

        // The amount due is formatted in yuan and combined with the label chosen above through
        // AuctionDialogs.
        needPayView.setText(AuctionDialogs.buildDepositAmountText(this, needPayDesc, MoneyUtils.fenToYuanTrimmed(needPayAmount)));

        // The agreement row stays at its layout visibility when no agreement text was passed.
        if (EmptyUtils.isNotEmpty(supAgreement)) {
            supRuleView.setVisibility(View.VISIBLE);
            supRuleView.setText(getString(R.string.scene_deposit_view_sup_rule, supAgreement));
        }
    }

    /**
     * True only when something is owed and the allowance covers all of it. needPay 5000 with
     * remain 8000 is usable, with remain 3000 it is not, and needPay 0 never is.
     */
    private boolean isAbsolveUsable() {
        return (needPayAmount > 0 && remainAmount >= needPayAmount);
    }

    private void startPay(String prepayId) {
        PayCenter.pay(this, new PrePayInfo(prepayId), this::onPayResult);
    }

    private void onPayResult(PayResult result) {
        // The result can arrive after the screen has begun closing; in that case no toast is shown
        // and finish is not called again.
        if (isFinishing()) return;

        if (result.isSuccess()) {
            showToast("购买保证金成功，请立即出价");
            finishWithSuccess();
        } else {
            // On failure the screen stays open, so the user can tap pay again.
            showToast("保证金购买失败，请重新购买或私信示例客服");
        }
    }

    private void finishWithSuccess() {
        // RESULT_OK tells the caller the deposit is settled.
        setResult(RESULT_OK);
        finish();
    }

    private void trackAgreeClick() {
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "agree_argin_rules_and_pay")
                .send();
    }
}
