/*
 * Builds the auction dialogs and the styled text shown in them and on other screens.
 * showSecurityDepositDialog inflates the deposit layout and fills its lines through
 * buildDepositAmountText and buildDepositRuleText. It also ties an agreement selector to the pay
 * button: onPayDepositClick checks the button's activated state before it dismisses the dialog and
 * runs the pay callback. showUnpaidOrderDialog shows a non-cancelable unpaid-order notice whose
 * pay button opens a page for result and runs the caller's runnable when that page returns, and
 * showUnpaidCount can rewrite the count text in such a dialog. The other static builders return
 * spannable or plain strings for push posters and masked text, and several return null or an empty
 * string when there is nothing to show.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import java.util.Locale;

public class AuctionDialogs {

    /**
     * Minimum bid count at which buildEndPushDescription includes the offer-times clause; 9 bids
     * leave it out and 10 include it.
     */
    private static final int OFFER_TIMES_THRESHOLD = 10;
    /**
     * Character limit before buildEndPushTitle cuts the title and adds "..."; a 6-character title
     * stays whole.
     */
    private static final int MAX_TITLE_LENGTH = 6;
    /**
     * Limit used by truncateTitle, one shorter than the push-title limit.
     */
    private static final int MAX_SHORT_TEXT_LENGTH = 5;
    /**
     * Color for the span that buildDepositAmountText puts over the amount and its currency suffix.
     */
    private static int HIGHLIGHT_COLOR = Color.parseColor("#BF2121");
    /**
     * Text color that the infix span in buildDepositRuleText paints onto the reward link.
     */
    private static int LINK_COLOR = Color.parseColor("#CBA279");


    /**
     * Single-method callback that carries one boolean result.
     */
    public interface  BooleanCallback {
        void onResult(boolean result);
    }

    /**
     * 显示交保证金弹框
     *
     * @param activity 上下文活动
     * @param already 已经交过的保证金
     * @param need 需要交的保证金
     * @param exempt 免予的保证金
     * @param ruleUrl 保证金规则url
     * @param payRunnable 支付保证金的回调
     */
    public static void showSecurityDepositDialog(Activity activity,
                                                 long already,
                                                 long need,
                                                 long exempt,
                                                 String start,
                                                 String ruleUrl,
                                                 Runnable payRunnable) {
        // True when the exempt quota covers the whole amount needed, including the equal case. It
        // switches the headline and the pay button to the deposit-free wording.
        boolean canDeposit = exempt >= need;
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The dialog is shown before setContentView, and every findViewById below searches the
        // custom layout set here, so this order has to stay.
        dialog.show();
        // Back presses and outside touches do not close the dialog; only the close icon or an
        // accepted pay click dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.scene_dialog_buy_session_security_deposit);

        TextView alreadyDepositText = dialog.findViewById(R.id.tv_deposit_already_paid);
        TextView needPayDepositText = dialog.findViewById(R.id.tv_deposit_need_pay);
        TextView absolveDepositText = dialog.findViewById(R.id.tv_absolve_deposit_price);
        TextView depositRuleText = dialog.findViewById(R.id.tv_deposit_rule);
        TextView payDepositText = dialog.findViewById(R.id.tv_pay);
        ImageView closeImage = dialog.findViewById(R.id.iv_close);
        ImageView agreeSelector = dialog.findViewById(R.id.iv_deposit_rule_selector);
        // Each view is null-checked, so a layout that lacks one of these ids still shows the rest.
        if (alreadyDepositText != null) {
            // The already-paid line appears only when something has been paid; zero or a negative
            // amount hides it.
            if (already > 0) {
                alreadyDepositText.setVisibility(View.VISIBLE);
                String pay = activity.getString(R.string.scene_deposit_dialog_already_paid_amount, MoneyUtils.fenToYuanTrimmed(already));
                alreadyDepositText.setText(pay);
            } else {
                alreadyDepositText.setVisibility(View.GONE);
            }
        }
        if(needPayDepositText != null) {
            String title;
            // Once something has been paid, the headline uses the still-need wording whatever
            // canDeposit is.
            if(already > 0) {
                title = activity.getString(R.string.scene_deposit_dialog_still_need_to_pay);
            } else {
                title = canDeposit ? activity.getString(R.string.scene_deposit_dialog_can_deposit_pay) :  activity.getString(R.string.scene_deposit_dialog_need_to_pay);
            }
            // need is formatted by MoneyUtils.fenToYuanTrimmed, then buildDepositAmountText colors
            // it together with its unit.
            needPayDepositText.setText(buildDepositAmountText(activity, title, MoneyUtils.fenToYuanTrimmed(need)));
        }
        if (absolveDepositText != null) {
            absolveDepositText.setVisibility(View.VISIBLE);
            // Format string with one %s slot, which is filled with the formatted exempt amount.
            String can = "您当前可用的免保额：%s元";
            absolveDepositText.setText(String.format(Locale.CHINA, can, MoneyUtils.fenToYuanTrimmed(exempt)));
        }
        if (agreeSelector != null) {
            // A hidden selector starts selected, which matches the agreeRule computed below; a
            // visible one starts unselected, so the user has to tap it.
            agreeSelector.setSelected(agreeSelector.getVisibility() == View.GONE);
            // Each tap flips the selection and the pay button's activated flag together.
            agreeSelector.setOnClickListener(v -> {
                toggleDepositRule(payDepositText, agreeSelector, v);
            });
        }
        // Agreement counts as given when there is no selector to tick or when the selector is
        // hidden.
        boolean agreeRule = agreeSelector == null || agreeSelector.getVisibility() == View.GONE;
        if (depositRuleText != null) {
            // LinkMovementMethod lets the ClickableSpans from buildDepositRuleText receive taps,
            // and the transparent highlight color keeps the tapped range from being tinted.
            depositRuleText.setMovementMethod(LinkMovementMethod.getInstance());
            depositRuleText.setHighlightColor(ContextCompat.getColor(activity, R.color.base_transparent));
            // The rule prefix appears only when agreement still has to be ticked, which is why
            // !agreeRule is passed.
            depositRuleText.setText(buildDepositRuleText(activity, !agreeRule, start, ruleUrl));
        }
        if (payDepositText != null) {
            // onPayDepositClick reads the activated flag as its gate, so the flag has to start
            // true whenever no agreement tap is possible.
            if (agreeRule) {
                payDepositText.setActivated(true);
                String title;
                if (canDeposit) {
                    title = "免保证金参拍";
                } else {
                    title = activity.getString(R.string.scene_deposit_pay_with_agree);
                }
                payDepositText.setText(title);
            } else {
                payDepositText.setActivated(false);
                String title;
                title = activity.getString(R.string.scene_deposit_pay);
                payDepositText.setText(title);
            }
            // Clicks pass through DebouncedClickListener before they reach onPayDepositClick.
            DebouncedClickListener.attach(payDepositText).setClickListener(v -> {
                onPayDepositClick(payDepositText, dialog, payRunnable, activity, v);
            });
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(v -> {
                dismissDialog(dialog, v);
            });

        }
    }

    /**
     * Sets the pay button's activated flag to the new selected value, then flips the selector, so
     * the two states always match; for example, unselected and inactive becomes selected and
     * active. Nothing happens when there is no pay button.
     */
    private static void toggleDepositRule(TextView payDepositText, ImageView agreeSelector, View v) {
        if (payDepositText != null) {
            payDepositText.setActivated(!agreeSelector.isSelected());
            agreeSelector.setSelected(!agreeSelector.isSelected());
        }
    }

    /**
     * Only an activated pay button goes ahead: it logs the agreement event, dismisses the dialog,
     * then runs payRunnable if one was given. Otherwise it shows the rule-not-selected toast and
     * the dialog stays open.
     */
    private static void onPayDepositClick(TextView payDepositText, AlertDialog dialog, Runnable payRunnable, Activity activity, View v) {
        if (payDepositText.isActivated()) {
            trackAgreeRulesClick();
            dialog.dismiss();
            if (payRunnable != null) {
                payRunnable.run();
            }
        } else {
            ToastUtils.showToastRes(activity, R.string.scene_text_auction_deposit_rule_un_unselected);
        }
    }

    /**
     * 取消对话框
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Appends the amount and the yuan suffix to titleText and colors everything after the title.
     * For example, a 4-character title with amount "50" gives a 7-character result, and the span
     * covers indices 4 to 7.
     */
    public static SpannableStringBuilder buildDepositAmountText(Context ctx,String titleText,String amountText){
        SpannableStringBuilder builder = new SpannableStringBuilder(titleText);
        builder.append(amountText).append("元");
        builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), titleText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Rewrites the count line of a dialog built from the unpaid-order layout, using the same
     * wording and count color as showUnpaidOrderDialog. It does nothing if the dialog has no such
     * view.
     */
    public static void showUnpaidCount(AlertDialog dialog, int count) {
        TextView tips = dialog.findViewById(R.id.tvUnpaidCount);
        if (tips != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The count gets its own SpannableString so that the color span covers only the digits
            // before they are placed between the fixed phrases.
            SpannableString countSS = new SpannableString(String.valueOf(count));
            countSS.setSpan(new ForegroundColorSpan(Color.parseColor("#F24646")), 0, countSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append("您有 ").append(countSS).append(" 笔未付款的拍卖订单，支付完成后才可以正常出价");
            tips.setText(ssb);
        }
    }
    /**
     * 显示未付款订单弹框
     *
     * @param count 未付款订单数
     */
    public static AlertDialog showUnpaidOrderDialog(Activity activity,
                                                    int count,
                                                    Runnable runnable) {
        // Built non-cancelable, so back presses and outside touches cannot dismiss it; in this
        // method only the close icon dismisses it.
        AlertDialog unpaidOrderDialog = new AlertDialog
                .Builder(activity)
                .setCancelable(false)
                .create();
        // Uses the same show-then-setContentView order as the deposit dialog, so the lookups below
        // find views in the custom layout.
        unpaidOrderDialog.show();
        unpaidOrderDialog.setContentView(R.layout.scene_dialog_unpaid_order);
        ImageView closeIv = unpaidOrderDialog.findViewById(R.id.ivClose);
        TextView unpaidCountTv = unpaidOrderDialog.findViewById(R.id.tvUnpaidCount);
        ViewGroup layoutRule = unpaidOrderDialog.findViewById(R.id.layoutAuctionRule);
        TextView payTv = unpaidOrderDialog.findViewById(R.id.tvPay);

        if (closeIv != null) {
            closeIv.setOnClickListener(v -> {
                closeDialog(unpaidOrderDialog, v);
            });
        }

        if (layoutRule != null) {
            layoutRule.setOnClickListener(v -> {
                openAuctionRules(activity, v);
            });
        }

        if (unpaidCountTv != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString countSS = new SpannableString(String.valueOf(count));
            countSS.setSpan(new ForegroundColorSpan(Color.parseColor("#F24646")), 0, countSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append("您有 ").append(countSS).append(" 笔未付款的拍卖订单，支付完成后才可以正常出价");
            unpaidCountTv.setText(ssb);
        }

        if (payTv != null) {
            payTv.setOnClickListener(v -> {
                // Tapping pay leaves the dialog open and hands control to loginThenRun.
                loginThenRun(activity, runnable, v);
            });
        }

        // Returned so the caller can refresh it later with showUnpaidCount or dismiss it.
        return unpaidOrderDialog;
    }

    private static void closeDialog(AlertDialog unpaidOrderDialog, View v) {
        unpaidOrderDialog.dismiss();
    }

    /**
     * 查看拍卖规则
     */
    private static void openAuctionRules(Activity activity, View v) {
        Router.getInstance().openUrl(WebUrls.getOfferUrl()).go(activity);
    }

    /**
     * 打开页面，返回后执行回调
     */
    private static void loginThenRun(Activity activity, Runnable runnable, View v) {
        // Starts router page 1 with request code 100. onResult runs the runnable whatever
        // resultCode is, and a cancel runs nothing. The runnable is called without a null check,
        // so the caller has to pass one.
        Router.getInstance().page(1).startForResult(activity, 100, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                runnable.run();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 构建结束推送标题
     *
     * @param context 上下文
     * @param title   标题
     */
    public static SpannableStringBuilder buildEndPushTitle(Context context, String title) {
        // A title that EmptyUtils.isNotEmpty rejects yields null instead of the bare prefix and
        // suffix.
        if (EmptyUtils.isNotEmpty(title)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String prefix = context.getString(R.string.scene_text_end_push_poster_title_prefix);
            String suffix = context.getString(R.string.scene_text_end_push_poster_title_suffix);
            builder.append(prefix);
            if (EmptyUtils.isNotEmpty(title)) {
                // A longer title keeps its first 6 characters plus "..."; for example, a
                // 10-character title becomes 9 characters.
                if (title.length() > MAX_TITLE_LENGTH) {
                    title = title.substring(0, MAX_TITLE_LENGTH) + "...";
                }
            } else {
                title = "";
            }
            builder.append(title);
            builder.append(suffix);
            // The bold span covers only the title, ellipsis included, between the prefix and the
            // suffix.
            builder.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(), prefix.length() + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return null;
    }

    /**
     * 构建结束推送描述
     *
     * @param context 上下文
     * @param offerTimes 出价次数
     */
    public static SpannableStringBuilder buildEndPushDescription(Context context, long price, long offerTimes, long viewCount) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // price and offerTimes are passed as format arguments to their string resources.
        String prefix = context.getString(R.string.scene_text_end_push_poster_description_prefix, price);
        String infix = context.getString(R.string.scene_text_end_push_poster_description_infix_offer_times, offerTimes);
        String suffix = context.getString(R.string.scene_text_end_push_poster_description_suffix);
        builder.append(prefix);
        // The offer-times clause goes between the prefix and the suffix only once
        // OFFER_TIMES_THRESHOLD is reached.
        if (offerTimes >= OFFER_TIMES_THRESHOLD) {
            builder.append(infix);
        }
        builder.append(suffix);
        return builder;
    }

    /**
     * 截断标题
     *
     * @param title 标题
     */
    public static String truncateTitle(String title) {
        // Null or empty input gives ""; a title longer than 5 characters gives its first 5 plus
        // "...", so a 7-character title becomes 8 characters.
        if (EmptyUtils.isNotEmpty(title)) {
            if (title.length() > MAX_SHORT_TEXT_LENGTH) {
                return title.substring(0, MAX_SHORT_TEXT_LENGTH) + "...";
            }
            return title;
        }
        return "";
    }

    /**
     * 构建遮罩星样式
     *
     * @param count 星的个数
     */
    public static SpannableStringBuilder buildMaskedStars(int count) {
        if (count > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int i = 0; i < count; i++) {
                builder.append("\u2217");
            }
            return builder;
        }
        return null;
    }

    /**
     *
     * 样式 保证金规则
     *
     * @param activity 上下文
     * @param agreeRule 是否显示规则前缀
     * @param ruleUrl 保证金规则
     */
    private static SpannableStringBuilder buildDepositRuleText(Activity activity, boolean agreeRule, String start, String ruleUrl) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The flag only decides whether the prefix text appears; the dialog passes true when an
        // agreement tick is still required.
        String prefix = agreeRule ? activity.getString(R.string.scene_deposit_rule_prefix) : "";
        String infix = activity.getString(R.string.scene_deposit_rule_infix);
        // A null start means no suffix and no second link.
        String suffix = start == null ? "" : activity.getString(R.string.scene_deposit_rule_suffix, start);
        builder.append(prefix);
        builder.append(infix);
        builder.append(suffix);
        // Tapping the infix opens WebUrls.getRewardUrl whatever ruleUrl is.
        ClickableSpan infixClicked = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                Router.getInstance().openUrl(WebUrls.getRewardUrl()).go(activity);
            }
        };
        // Its updateDrawState paints LINK_COLOR and clears the underline flag on the infix range.
        UnderlineSpan infixUnderline = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        };
        // Both infix spans start where the prefix ends. With a 4-character prefix and a
        // 6-character infix they cover 4 to 10; with no prefix they cover 0 to 6.
        builder.setSpan(infixClicked, prefix.length(), prefix.length() + infix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(infixUnderline, prefix.length(), prefix.length() + infix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (EmptyUtils.isNotEmpty(suffix)) {
            ClickableSpan suffixClicked = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View v) {
                    // An empty ruleUrl leaves the suffix tappable but without effect.
                    if (EmptyUtils.isNotEmpty(ruleUrl)) {
                        Router.getInstance().openUrl(ruleUrl).go(activity);
                    }
                }
            };

            UnderlineSpan suffixUnderline = new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(activity, R.color.secondaryColor2));
                    ds.setUnderlineText(false);
                }
            };
            // The suffix spans start where the infix ends; continuing the example, an 8-character
            // suffix covers 10 to 18.
            builder.setSpan(suffixClicked, prefix.length() + infix.length(), prefix.length() + infix.length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(suffixUnderline, prefix.length() + infix.length(), prefix.length() + infix.length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 同意保证金规则点击
     */
    private static void trackAgreeRulesClick() {
        // Sends a click event tagged with the agree-and-pay position, before the dialog is
        // dismissed and payRunnable runs.
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "agree_argin_rules_and_pay")
                .send();
    }

}
