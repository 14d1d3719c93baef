/*
 * Renders an auto-reply text message. bindContent builds a tappable label that opens the IM
 * settings route, then appends the message text with each http or https URL turned into a
 * LinkSpan, and puts the result in messageView. URL taps go through openUrl to the
 * UrlClickListener that the adapter sets with setListener, tagged with the holder's adapter
 * position at tap time. The base class calls bindContent during a full bind and on a
 * "messageContent" payload.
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

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.TextContent;
import cc.zenbefen.dongjia.im.util.LinkSpan;
import cc.zenbefen.dongjia.im.view.adapter.ChatAdapter.UrlClickListener;
import cc.zenbefen.dongjia.lib.router.Router2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoReplyTextViewHolder extends BaseMessageViewHolder {
    private final TextView messageView;
    /**
     * May be null; openUrl then drops the tap.
     */
    private UrlClickListener listener;

    public AutoReplyTextViewHolder(View v) {
        super(v);
        messageView = v.findViewById(R.id.tvMessage);
    }

    public void setListener(UrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        TextContent textContent = message.getTextMessage();
        if (textContent == null)
            return;

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(buildAutoReplyText(activity)).append(" ");

        // Spans are set on this separate string so that match offsets from the raw text stay
        // valid. Setting them after appending would need the 7-character prefix (label plus space)
        // added to every offset.
        SpannableString ss = new SpannableString(textContent.getText());

        String regex = "(https?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

        Matcher m = Pattern.compile(regex).matcher(textContent.getText());

        while (m.find()) {
            String url = m.group();
            int matchStart = m.start();
            int matchEnd = m.end();

            LinkSpan span = new LinkSpan();
            span.setClickListener(v -> openUrl(url, v));

            ss.setSpan(span, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        ssb.append(ss);

        messageView.setText(ssb);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected View getContentView() {
        return messageView;
    }

    private void openUrl(String url, View v) {
        if (listener != null) {
            listener.onUrlClick(getAdapterPosition(), url);
        }
    }

    private SpannableString buildAutoReplyText(Activity activity) {
        SpannableString spannableString = new SpannableString("[自动回复]");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Router2.from(activity).go("dj://app/im/setting");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F24646"));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
