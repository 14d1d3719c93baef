/*
 * Implements TradeLineService: it fetches the account overview into a Bundle and shows the dialog
 * about the restriction for an unpaid deposit. The API is created with this object's
 * CompositeDisposable, so both share that container for the life of the service. The dialog links
 * to the deposit payment screen and to a chat, and both are opened through the router.
 */
package cc.zenbefen.dongjia.tradeline.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.TradeLineService;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.CashOutInfo;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;

import io.reactivex.disposables.CompositeDisposable;

public class TradeLineServiceImpl implements TradeLineService {

    private CompositeDisposable composite = new CompositeDisposable();
    private TradeLineApi repository = TradeLineApi.create(composite);

    @Override
    public void requestAccountInfo(Callback2<Bundle> callback) {
        // On success the Bundle always holds "totalAmount". "financialDetailAmount" (a String) and
        // "financialDetailCreateTime" are added only when a financial detail exists. On failure,
        // or with a null callback, nothing is called back.
        repository.fetchOverview(new ResultCallback<CashOutInfo>() {
            @Override
            public void callback(Result2<CashOutInfo> result) {
                if (result.success) {
                    Bundle mBundle = new Bundle();
                    mBundle.putLong("totalAmount", result.data.getTotalAmount());
                    if (result.data.getFinancialDetail() != null) {
                        CashOutInfo.FinancialDetail mFinancialDetail = result.data.getFinancialDetail();
                        mBundle.putString("financialDetailAmount", mFinancialDetail.getAmount());
                        mBundle.putLong("financialDetailCreateTime", mFinancialDetail.getCreateTime());
                    }
                    if (callback != null) {
                        callback.callback(mBundle);
                    }
                }
            }
        });
    }

    @Override
    public void showPayDepositAlertDialog(Activity activity) {
        // The dialog is built with create() before the span is set up, so the clickable text below
        // can dismiss this same instance.
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("限制说明")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Router.getInstance().payDeposit().start(activity);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("您因保证金不足当前被限制发布商品，请尽快缴纳，以免影响店铺经营。不明之处可联系");
        // The span covers the whole of this trailing link text and none of the sentence before it.
        SpannableString konwnString = new SpannableString("客服咨询");
        konwnString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(android.text.TextPaint ds) {
                ds.setColor(Color.parseColor("#FF4385F5"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the chat for a fixed id parsed from a string and then closes the dialog.
                Router.getInstance().chat(Long.parseLong("17")).start(activity);
                dialog.dismiss();
            }
        }, 0, konwnString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.append(konwnString);

        TextView content = new TextView(activity);
        content.setText(spanBuilder);
        content.setPadding(DensityUtils.dp2px(20f), DensityUtils.dp2px(7f),
                DensityUtils.dp2px(20f), DensityUtils.dp2px(7f));
        content.setTextSize(15f);
        // Without LinkMovementMethod the ClickableSpan would get no taps and the link text would
        // do nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setTextColor(Color.parseColor("#FF666666"));

        dialog.setView(content);
        dialog.show();
        // AlertDialog creates its buttons only when shown, so the positive button's color can be
        // set only after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4385F5"));
    }
}
