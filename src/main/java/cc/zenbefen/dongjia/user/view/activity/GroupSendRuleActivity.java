/*
 * Shows the bulk-send rules and remaining quota, and gates entry into the fan selection screen.
 * Each onResume calls SubmitViewModel.submit with onRuleLoaded as the callback. That callback
 * stores the returned PurchaseLimit and fan count and redraws the quota, time range and limits
 * text. The create button reads that stored state, so it does nothing until the first result
 * arrives; the history link and upgrade button navigate without it.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PurchaseLimit;
import cc.zenbefen.dongjia.user.settings.SubmitViewModel;

@Route(path = "dj://app/user/groupSendRule")
public class GroupSendRuleActivity extends BaseActivityX {
    /**
     * Extra key under which the fan count is passed to the selection route.
     */
    private static final String KEY_FANS_COUNTS = "fansCounts";

    private TextView remainingCountText;
    private TextView historyLink;
    private Button createButton;
    private Button upgradeButton;
    TextView timeRangeText;
    TextView maxCountText;

    /**
     * Null before the first result and whenever a result carries no data.
     */
    private PurchaseLimit ruleInfo;

    private SubmitViewModel viewModel;
    /**
     * Stays 0 until a successful load; a failed load keeps the previous value.
     */
    private int fansCount;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(SubmitViewModel.class);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.user_activity_group_send_rule);
        setToolbarTitle("群发信息");

        remainingCountText = findViewById(R.id.tv_remaining_count);
        historyLink = findViewById(R.id.tv_view_history);
        createButton = findViewById(R.id.btn_create_group_send);
        upgradeButton = findViewById(R.id.btn_upgrade_ground_send);
        timeRangeText = findViewById(R.id.tv_time_range);
        maxCountText = findViewById(R.id.tv_max_count);
    }

    @Override
    protected void initEvent() {
        historyLink.setOnClickListener(this::onViewHistoryClicked);
        createButton.setOnClickListener(this::onCreateClicked);
        upgradeButton.setOnClickListener(this::onUpgradeClicked);
    }

    private void onViewHistoryClicked(View view) {
        Router.getInstance().groupSendHistory().open(this);
    }

    private void onCreateClicked(View view) {
        if (ruleInfo == null) {
            return;
        }

        // Blocked outside the available time or whenever an unusable message is present. The toast
        // shows only for a non-empty message, so an out-of-time rule with no message returns
        // silently.
        if (!ruleInfo.isAvailableTime() || !EmptyUtils.isEmpty(ruleInfo.getUnusableMsg())) {
            if (EmptyUtils.isNotEmpty(ruleInfo.getUnusableMsg())) {
                ToastUtils.showToast(this, ruleInfo.getUnusableMsg());
            }
            return;
        }

        Router2.from(this).putInt(KEY_FANS_COUNTS, fansCount).go("dj://app/user/selectFans");
    }

    private void onUpgradeClicked(View view) {
        // Opens the in-app web route with a fixed suffix appended to the configured web base URL.
        Router2.from(this).putString("URL", ServerUrls.wxWebUrl + "138845").go("dj://app/web");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from selection or history reloads the quota.
        viewModel.submit(this::onRuleLoaded);
    }

    private void onRuleLoaded(Result2<PurchaseLimit> result) {
        // Stored before the success check, so after a failure ruleInfo holds whatever data the
        // result carried, possibly null; the success branch needs data to be non-null.
        ruleInfo = result.data;
        if (result.success) {
            fansCount = result.data.getFansCount();
            showRemainingCount(result.data.getRemainingCount());
        } else {
            // A failed load shows 0 remaining, which also deselects the create button.
            showRemainingCount(0);
            ToastUtils.showToast(this, result.error.message);
        }

        // Only the daily and monthly numbers get primaryColor2; e.g. limits 3 and 30 color just
        // "3" and "30" in the fixed sentence. The time range label is set only here, so it keeps
        // its previous text when no data came back.
        if (ruleInfo != null) {
            timeRangeText.setText("使用时间为：" + ruleInfo.getAvailableTimeRange());
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString ss2 = new SpannableString("每日最多使用");
            ssb.append(ss2);
            ForegroundColorSpan primaryForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.primaryColor2));
            SpannableString primarySpannableString = new SpannableString(String.valueOf(ruleInfo.getDailyLimit()));
            primarySpannableString.setSpan(primaryForegroundColorSpan, 0, primarySpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(primarySpannableString);
            SpannableString ss3 = new SpannableString("次群发私信功能，\n每月最多不超过");
            ssb.append(ss3);

            ForegroundColorSpan primaryForegroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.primaryColor2));
            SpannableString primarySpannableString1 = new SpannableString(String.valueOf(ruleInfo.getMonthLimit()));
            primarySpannableString1.setSpan(primaryForegroundColorSpan1, 0, primarySpannableString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(primarySpannableString1);
            SpannableString ss4 = new SpannableString("次。");
            ssb.append(ss4);
            maxCountText.setText(ssb);
        }
    }

    private void showRemainingCount(int remainingCount) {
        // The button is shown selected only when the count is positive, a rule is loaded, the time
        // is available and there is no unusable message.
        if (remainingCount <= 0 || ruleInfo == null || !ruleInfo.isAvailableTime() || !EmptyUtils.isEmpty(ruleInfo.getUnusableMsg())) {
            createButton.setSelected(false);
        } else {
            createButton.setSelected(true);
        }
        String template = getString(R.string.user_group_send_remaining_count, remainingCount);
        // Colors the trailing characters, so the formatted string must end with the count.
        // Example: a 12-character result for count 15 colors characters 10 to 12. A negative count
        // also includes its minus sign, since String.valueOf gives "-3".
        int countStart = template.length() - String.valueOf(remainingCount).length();
        int countEnd = template.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(template);
        ForegroundColorSpan primaryForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.primaryColor2));
        spannableStringBuilder.setSpan(primaryForegroundColorSpan, countStart, countEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        remainingCountText.setText(spannableStringBuilder);
    }
}
