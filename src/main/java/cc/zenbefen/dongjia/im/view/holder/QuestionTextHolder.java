/*
 * Shows an automatic reply in one text view: optional intro text followed by FAQ questions, each
 * on its own line after a line-drawable span, drawn as blue clickable text. Taps go to a
 * QuestionClickListener set through setQuestionListener. The click handler reads the listener only
 * at click time, so the listener may be set before or after binding. The line drawable is loaded
 * once per holder and shared by every line span.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.TextWithFaq;
import cc.zenbefen.dongjia.im.view.adapter.ChatAdapter;

/**
 * 文本消息样式的问题列表
 */
public class QuestionTextHolder extends AvatarTimeViewHolder {

    private TextView textView;

    private ChatAdapter.QuestionClickListener listener;

    private Drawable lineDrawable;

    public QuestionTextHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tvMessage);
        lineDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.im_drawable_line);
    }

    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        TextWithFaq text = message.getAutoReply();
        if (text == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text.getText())) {
            builder.append(text.getText());
        }
        if (text.getFaq() != null) {
            for (int i = 0; i < text.getFaq().size(); i++) {
                TextWithFaq.FaqQuestion question = text.getFaq().get(i);
                // The shared drawable's bounds are set to 1px wide and 1.8 times the text line
                // height, so a 40px line height gives a 72px tall line. Every line span in the
                // text uses this same drawable and size.
                int lineHeight = textView.getLineHeight();
                lineDrawable.setBounds(0, 0, 1, (int) (lineHeight * 1.8));
                builder.append("\n").append(createLineSpan()).append(createQuestionSpan(activity, question.getQuestion(), question.getFaqId()));
            }
        }

        textView.setText(builder);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the questions would not
        // respond to clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected View getContentView() {
        return textView;
    }

    /**
     * 创建分割线 Span
     */
    private SpannableString createLineSpan() {
        SpannableString spannableString = new SpannableString("");
        spannableString.setSpan(new ImageSpan(lineDrawable), 0,
                spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString createQuestionSpan(Activity activity, String text, int id) {
        SpannableString spannableString = new SpannableString(text);
        // The handler captures this question's text and id, so each span reports its own question.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onQuestionClick(text, id);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The colour is set after the default draw state is applied, so the question keeps
                // its click behaviour but is drawn in a fixed blue with no link underline.
                ds.setColor(Color.parseColor("#3296FA"));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setQuestionListener(ChatAdapter.QuestionClickListener listener) {
        this.listener = listener;
    }
}
