/*
 * Loads one balance record by the id extra through RecordDetailViewModel and fills a detail screen
 * with it. bindData registers a LiveData observer and then triggers loadDetail. The observer
 * writes into TextViews that initViews looks up, so those views must be assigned before the first
 * value is delivered. A failed result only shows a toast and leaves the fields unchanged.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.BalanceRecord;
import cc.zenbefen.dongjia.tradeline.util.MoneyUtils;
import cc.zenbefen.dongjia.tradeline.viewmodel.RecordDetailViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Route(path = "dj://app/deposit/detail")
public class SecurityDepositDetailActivity extends BaseActivity {
    private TextView serialNumberView;
    private TextView priceView;
    private TextView typeView;
    private TextView applyTimeView;
    private TextView balanceView;
    private TextView remarksView;
    private TextView depositView;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // The record id is set on the view model first; loadDetail runs last in this method, after
        // the observer is attached.
        RecordDetailViewModel viewModel = viewModelProvider.get(RecordDetailViewModel.class);
        // A missing id extra arrives as -1.
        viewModel.setRecordId(getIntent().getLongExtra("id", -1));
        viewModel.getDetailLiveData().observeNonNull(this, new NonNullObserver<Result2<BalanceRecord>>() {
            @Override
            public void onValue(Result2<BalanceRecord> balanceRecordResult2) {
                if (balanceRecordResult2.success) {
                    BalanceRecord balanceRecord = balanceRecordResult2.data;
                    typeView.setText(balanceRecord.getDescription());
                    serialNumberView.setText(balanceRecord.getSerialNo());
                    // Pattern yyyy-MM-dd HH:mm:ss with Locale.CHINA; createTime is passed to Date
                    // as milliseconds since the epoch.
                    @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                            Locale.CHINA);
                    applyTimeView.setText(dateFormat.format(new Date(balanceRecord.getCreateTime())));
                    // depositView shows getRemainAmount and balanceView shows getLeftAmount, each
                    // formatted by MoneyUtils.fenToYuanTrimmed and prefixed with the yuan sign.
                    depositView.setText("¥" + MoneyUtils.fenToYuanTrimmed(balanceRecord.getRemainAmount()));
                    balanceView.setText("¥" + MoneyUtils.fenToYuanTrimmed(balanceRecord.getLeftAmount()));
                    remarksView.setText(balanceRecord.getRemark());
                    // Keeps only digits, dots, plus signs and minus signs, so an amount string
                    // such as "-¥1,200.00" becomes "-1200.00" before styling.
                    String priceStr = balanceRecord.getAmount().replaceAll("[^\\d.+-]", "");
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    SpannableString priceSpan = new SpannableString(priceStr);
                    // Size and bold cover the whole numeric text; with SPAN_INCLUSIVE_EXCLUSIVE,
                    // text appended after the span's end is not covered, so the trailing unit
                    // keeps the view's own style.
                    priceSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(30.0F)), 0, priceSpan.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, priceSpan.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(priceSpan).append("元");
                    priceView.setText(stringBuilder);
                } else {
                    Toast.makeText(SecurityDepositDetailActivity.this, balanceRecordResult2.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewModel.loadDetail();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.trade_line_activity_security_deposit_detail);
        setToolbarTitle("收支详情");
        priceView = findViewById(R.id.tvPrice);
        typeView = findViewById(R.id.tvType);
        serialNumberView = findViewById(R.id.tvSerialNumber);
        applyTimeView = findViewById(R.id.tvApplyTime);
        balanceView = findViewById(R.id.tvBalance);
        remarksView = findViewById(R.id.tvRemarks);
        depositView = findViewById(R.id.tvDeposit);
    }

    @Override
    protected void initViewEvents() {

    }
}
