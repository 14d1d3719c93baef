/*
 * Shows a single income or expense record chosen by the id and type extras. loadDetail calls
 * fetchRecordDetail for income, coupon and fans-lock types and fetchSecondaryDetail for the
 * withdrawal types. Any other type only gets a toast. StatusLayout switches between loading,
 * content and error, and tapping the error state reruns loadDetail. On success, setOrderAction
 * wires the toolbar order button and updateViewByType fills the amount title, the optional payment
 * block and rows that appendItem adds to container. Requests are collected in disposables, which
 * onDestroy disposes.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.RecordListItem;
import cc.zenbefen.dongjia.tradeline.datamodel.WalletRecord;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 收支明细
 */
public class AccountBalanceDetailActivity extends BaseActivity {
    /**
     * Extra keys that AccountBalanceActivity fills when it opens this screen.
     */
    public static final String INTENT_KEY_ACCOUNT_RECORD = "AccountRecord";
    public static final String INTENT_KEY_ACCOUNT_RECORD_TYPE = "AccountRecordType";

    private StatusLayout statusLayout;
    /**
     * Collects the requests started through TradeLineApi.create(disposables) so onDestroy can
     * cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    TextView          amountView; // 收支金额
    ViewStub          paymentStub; // 付款数额详情
    View              withdrawFailView; // 提现失败视图
    /**
     * Receives the label–value rows from appendItem, in the order they are appended.
     */
    LinearLayout      container;


    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.trade_line_activity_account_balance_detail);
        statusLayout = findViewById(R.id.status_layout);
        // A tap on the error state repeats the whole load, including reading the extras again.
        statusLayout.setErrorClickListener(this::onRetry);

        amountView = findViewById(R.id.tv_income_payment_price);
        paymentStub = findViewById(R.id.view_stub_payment);
        withdrawFailView = findViewById(R.id.ll_withdraw_deposit_fail);
        container = findViewById(R.id.layout_container);
        setToolbarTitle("收支详情");

        loadDetail();
    }

    private void onRetry(View view) {
        loadDetail();
    }

    private void loadDetail() {
        // 3: loading, 1: content, 2: error (tap to retry)
        statusLayout.setStatus(3);
        // A missing id reads as 0. A missing type falls back to TYPE_INCREASE, so it takes the
        // first branch.
        final long recordId = getIntent().getLongExtra(INTENT_KEY_ACCOUNT_RECORD, 0);
        final int recordType = getIntent().getIntExtra(INTENT_KEY_ACCOUNT_RECORD_TYPE, RecordListItem.TYPE_INCREASE);

        if (recordType == RecordListItem.TYPE_INCREASE || // 入账
                recordType == RecordListItem.TYPE_SECURITY_COUPON ||
                recordType == RecordListItem.TYPE_FANS_LOCK
        ) {
            TradeLineApi.create(disposables).fetchRecordDetail(recordId, new ResultCallback<WalletRecord>() {
                @Override
                public void callback(Result2<WalletRecord> result) {
                    if (result.success) {
                        // Content is shown before the views are filled, so both happen in the same
                        // callback.
                        statusLayout.setStatus(1);
                        setOrderAction(result.data);
                        updateViewByType(result.data, recordType);
                    } else {
                        ToastUtils.showToast(AccountBalanceDetailActivity.this, result.error.message);
                        statusLayout.setStatus(2);
                    }
                }
            });
        } else if (recordType == RecordListItem.TYPE_WITHDRAW_SUCCESS || // 提现
                recordType == RecordListItem.TYPE_WITHDRAWING || // 提现中
                recordType == RecordListItem.TYPE_WITHDRAW_FAILED) { // 提现失败
            TradeLineApi.create(disposables).fetchSecondaryDetail(recordId, new ResultCallback<WalletRecord>() {
                @Override
                public void callback(Result2<WalletRecord> result) {
                    if (result.success) {
                        statusLayout.setStatus(1);
                        setOrderAction(result.data);
                        updateViewByType(result.data, recordType);
                    } else {
                        ToastUtils.showToast(AccountBalanceDetailActivity.this, result.error.message);
                        statusLayout.setStatus(2);
                    }
                }
            });

        } else {
            // For unsupported types no request is made, and the status layout stays in the loading
            // state set above.
            ToastUtils.showToast(this, "当前版本不支持, 请升级");
        }
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void onDestroy() {
        // Pending requests are disposed before super.onDestroy, so no callback touches views after
        // destruction.
        disposables.dispose();
        super.onDestroy();
    }

    protected void setOrderAction(WalletRecord record) {
        if (record == null) return;

        // The toolbar button is configured only when the record has an order id.
        if (EmptyUtils.isNotEmpty(record.getOrderId())) {
            TextView btn = findViewById(R.id.btn_right);
            btn.setText("订单详情");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // codeEight records open the coupon order page with an "orderId" extra; all
                    // others open the regular order page with "oid".
                    if (record.getType() == WalletRecord.codeEight) {
                        Router2.from(AccountBalanceDetailActivity.this)
                                .putString("orderId", record.getOrderId())
                                .go("dj://app/order/coupon/detail/seller");
                    } else {
                        Router2.from(AccountBalanceDetailActivity.this)
                                .putString("oid", record.getOrderId())
                                .go("dj://app/order/detail/seller");
                    }
                }
            });
        }
    }

    /**
     * Rows are appended in a fixed order: type, order number, then either the income time or the
     * serial number, bank and apply time, then balance and remark. appendItem skips rows whose
     * label or value is empty. The payment block is inflated from a ViewStub, which can be
     * inflated only once. This method must therefore run only once per screen, which holds because
     * a retry happens only after an error.
     */
    public void updateViewByType(final WalletRecord record, int type) {
        if (record == null) return;

        // 总数额
        amountView.setText(buildTitle(record));

        // 付款详情
        if (EmptyUtils.isNotEmpty(record.getRealpay())) {
            View contentView = paymentStub.inflate();

            TextView textRealPrice = contentView.findViewById(R.id.tv_real_price); // 实收货款
            TextView textCommission = contentView.findViewById(R.id.tv_platform_service_charge); // 平台服务费

            // The subsidy row is hidden when the subsidy is empty and shown with its value
            // otherwise.
            if (EmptyUtils.isEmpty3(record.getPlatformSubsidy())) {
                contentView.findViewById(R.id.layout_platformSubsidy).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.layout_platformSubsidy).setVisibility(View.VISIBLE);
                // 平台补贴
                TextView textSubsidy = contentView.findViewById(R.id.tv_platformSubsidy);
                textSubsidy.setText(record.getPlatformSubsidy());
            }

            // Real price and service charge are formatted with the same string resource.
            textRealPrice.setText(getString(R.string.trade_line_text_suffix_yuan_income, record.getRealpay()));
            textCommission.setText(getString(R.string.trade_line_text_suffix_yuan_income, record.getCharge()));
        }

        // 收支类型
        setType(record);
        // 相关订单
        if (EmptyUtils.isNotEmpty(record.getOrderId())) {
            View view = setOrderNumber(record);
            if (view != null) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        copyOrderNumber(record.getOrderId());
                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });
            }
        }

        // 收入
        if (type == WalletRecord.codeOne) {
            setIncomeTime(record);
        } else {
            View e = setWithdrawDepositNum(record);

            // setWithdrawDepositNum returns null when the serial number row was skipped, so the
            // long-click listener is attached only when that row exists.
            if (e != null) e.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copySerialNumber(record.getSerialNo());
                    return false;
                }
            });

            setBank(record);
            setApplyTime(record);
        }

        // 个人余额
        setBalance(record);
        // 备注
        setComment(record);
    }

    /**
     * The text is copied only after the dialog is confirmed. Cancel just closes the dialog.
     */
    private void copySerialNumber(final String text) {
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled).setMessage("复制流水号").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("plainText", text));
                ToastUtils.showToast(AccountBalanceDetailActivity.this, "流水号已复制到剪切板");

            }
        }).setNegativeButton("取消", null).show();
    }

    private void copyOrderNumber(final String text) {
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled).setMessage("复制订单编号").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("plainText", text));
                ToastUtils.showToast(AccountBalanceDetailActivity.this, "订单编号已复制到剪切板");
            }
        }).setNegativeButton("取消", null).show();
    }

    private CharSequence buildTitle(WalletRecord record) {
        // Every character except digits, dots, plus and minus is removed to isolate the number.
        // That number is then replaced inside the original text with the formatted resource, and
        // the result is parsed as HTML. Example: for "+12.50元" the substring "+12.50" is wrapped,
        // and the trailing text is kept.
        String amount = record.getAmount().replaceAll("[^\\d\\.+-]", "");
        return HtmlCompat.fromHtml(record.getAmount()
                .replace(amount, getString(R.string.trade_line_text_income_payment_income, amount)), HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public void setType(WalletRecord record) {
        String temp = getString(R.string.trade_line_text_income_payment_type);
        appendItem(temp, record.getDesc());
    }

    public void setBank(WalletRecord record) {
        String bankName = "提现银行";
        String bank = EmptyUtils.isNotEmpty(record.getBankName()) ? record.getBankName() : "";
        appendItem(bankName, bank);
    }

    public void setBalance(WalletRecord record) {
        String temp = getString(R.string.trade_line_text_income_payment_balance);
        // The remaining amount is divided by 100 and printed with String.valueOf. Example: 12345
        // gives "123.45" and 10000000 gives "100000.0", while very large values can appear in
        // exponent form.
        String amount = getString(R.string.trade_line_text_prefix_rmb, String.valueOf(record.getRemainAmount() / 100d));
        appendItem(temp, amount);
    }

    public View setWithdrawDepositNum(WalletRecord record) {
        String temp = getString(R.string.trade_line_text_withdraw_deposit_number);
        return appendItem(temp, record.getSerialNo());
    }

    private void setApplyTime(WalletRecord record) {
        String temp = getString(R.string.trade_line_income_payment_apply_time);
        appendItem(temp, TimeUtils.format(record.getCreateTime()));
    }

    private void setIncomeTime(WalletRecord record) {
        String temp = getString(R.string.trade_line_text_income_payment_income_time);
        appendItem(temp, TimeUtils.format(record.getCreateTime()));
    }

    public void setComment(WalletRecord record) {
        String tip = getString(R.string.trade_line_text_income_payment_remark);
        // A missing remark is shown as a fixed placeholder instead of hiding the row.
        String time = EmptyUtils.isEmpty3(record.getRemark()) ? "无" : record.getRemark();
        appendItem(tip, time);
    }

    public View setOrderNumber(final WalletRecord record) {
        String uid = "订单编号";
        return appendItem(uid, record.getOrderId());
    }

    public View appendItem(String temp, String num) {
        // Returns null, and adds nothing, when either the label or the value is empty. Callers
        // check for null before attaching listeners.
        if (EmptyUtils.isEmpty3(temp) || EmptyUtils.isEmpty3(num)) return null;

        // The row is inflated with container so it gets matching layout params, but it is not
        // attached. The explicit addView below attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.trade_line_item_income_payment, container, false);
        TextView textview1 = view.findViewById(R.id.textview1);
        textview1.setText(temp);
        TextView textview2 = view.findViewById(R.id.textview2);
        textview2.setText(num);

        container.addView(view);
        return view;
    }
}
