/*
 * Intercepts setText so that plain text gets a LinkSpan on each match of Patterns.WEB_URL,
 * numbered from 0 in text order. A link movement method is added once at least one match exists.
 * Each span's click goes through onUrlClicked to the optional listener. That listener is read at
 * tap time, so it may be set before or after the text.
 */
package cc.zenbefen.dongjia.im.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Patterns;

import cc.zenbefen.dongjia.im.util.LinkSpan;

import java.util.regex.Matcher;

/**
 * Chat text bubble that turns every web address in its text into a link. A tap on a link reports
 * the link's index among the links of the text and its address.
 */
public class MessageTextView extends FixClickTextView {

    private OnUrlClickListener urlClickListener;

    public MessageTextView(Context context) {
        this(context, null);
    }

    public MessageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.urlClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and already-spanned text skip the link scan, so spans a caller built are kept
        // exactly as given.
        if (text == null || text instanceof Spanned) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        int index = 0;
        while (matcher.find()) {
            // Matches are counted in order, so in "see a.com and b.com" a.com gets 0 and b.com
            // gets 1. Position and url are copied into finals for the click lambda.
            final int position = index++;
            final String url = matcher.group();
            LinkSpan span = new LinkSpan();
            span.setClickListener(v -> onUrlClicked(position, url));
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The movement method is set only when a link was found; later text without links leaves
        // it as it is.
        if (index > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }

    private void onUrlClicked(int position, String url) {
        if (urlClickListener != null) {
            urlClickListener.onUrlClick(position, url);
        }
    }

    public interface OnUrlClickListener {
        void onUrlClick(int position, String url);
    }
}
