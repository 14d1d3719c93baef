/*
 * Shows a notice line made of the message's warn text, followed, when present, by a tail that
 * routes through Router to the destination given by the message's address type and address. A
 * timestamp is shown or hidden below it. bind calls the superclass first and returns before
 * touching the text or the time when the message carries no warn data.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.WarnMessage;
import cc.zenbefen.dongjia.im.util.MessageTimeFormatter;
import cc.zenbefen.dongjia.lib.router.Router;

public class RichTextViewHolder extends BaseViewHolder<ChatMessage> {

    private TextView textView;

    private TextView timeView;

    public RichTextViewHolder(View v) {
        super(v);
        textView = v.findViewById(R.id.text);
        timeView = v.findViewById(R.id.tvTime);
    }

    @Override
    public void bind(final Activity activity, ChatMessage message) {
        super.bind(activity, message);

        // Declared final because the click span created below captures it, along with activity.
        final WarnMessage warnMessage = message.getNotifyWarnMessage();
        if (warnMessage == null) {
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(warnMessage.getText());

        // Skipped for null or empty tails, so no zero-length span is added.
        if (!TextUtils.isEmpty(warnMessage.getTail())) {
            SpannableString spannableString = new SpannableString(warnMessage.getTail());
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Router.getInstance().route(warnMessage.getAddrType(), warnMessage.getAddr()).navigate(activity);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Only the colour changes; the underline set by the default ClickableSpan draw
                    // state stays.
                    ds.setColor(Color.parseColor("#4A90E2"));
                }
            }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ssb.append(spannableString);
        }

        textView.setText(ssb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Both branches set visibility so that recycled rows do not keep an old time.
        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(MessageTimeFormatter.format(message.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }

    }
}
