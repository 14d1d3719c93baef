/*
 * Shows a fixed tip about setting up auto replies, followed by a tappable action. Tapping the
 * action opens the IM settings route through Router2 and then tells AutoReplyHelper that the
 * setting prompt has been shown.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.util.AutoReplyHelper;
import cc.zenbefen.dongjia.lib.router.Router2;

public class AutoReplyTipViewHolder extends BaseViewHolder<ChatMessage> {

    private TextView textView;

    public AutoReplyTipViewHolder(View v) {
        super(v);
        textView = v.findViewById(R.id.text);
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The two spaces separate the tip from the action text.
        ssb.append("在“我的-设置-私信”中设置自动回复提升用户体验").append("  ");

        SpannableString spannableString = new SpannableString("立即设置");

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                Router2.from(activity).go("dj://app/im/setting");
                // Runs after the navigation request on every tap, so repeated taps call
                // markSettingShown again.
                AutoReplyHelper.getInstance().markSettingShown();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4A90E2"));
                // Removes the default link underline so only the colour marks the action.
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(spannableString);

        textView.setText(ssb);
        // Needed so that taps reach the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
