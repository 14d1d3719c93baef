/*
 * Renders an automatic-reply message as a single TextView. The content is a red, clickable
 * "[自动回复]" label that routes to the IM settings, then the reply text, then each FAQ question on
 * its own line. Each question line starts with a thin bar drawn by an ImageSpan. bindContent
 * builds all of this in one SpannableStringBuilder from the three private span builders. It then
 * enables link movement so the label can take clicks. One lineDrawable per holder backs every bar
 * span and is resized on each FAQ row.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.TextWithFaq;
import cc.zenbefen.dongjia.lib.router.Router2;

public class AutoReplyTipHolder extends BaseMessageViewHolder {

    private Drawable lineDrawable;

    private TextView messageText;

    public AutoReplyTipHolder(View itemView) {
        super(itemView);
        messageText = itemView.findViewById(R.id.tvMessage);
        // Loaded once per holder and shared by every bar span built in showSending, so all of the
        // bars have the same bounds.
        lineDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.im_drawable_line);
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        final TextWithFaq textWithFaq = message.getAutoReply();
        if (textWithFaq == null) {
            return;
        }
        SpannableStringBuilder builder =  new SpannableStringBuilder();
        // The label always comes first, followed by a space; with empty text and no FAQ, the
        // message is just the label and that space.
        builder.append(buildAutoReplyLink(activity)).append(" ");
        if (!TextUtils.isEmpty(textWithFaq.getText())) {
            builder.append(textWithFaq.getText());
        }

        // A null FAQ list adds no lines; an empty list gives the same result because the loop body
        // never runs.
        if (textWithFaq.getFaq() != null) {
            for (int i = 0; i < textWithFaq.getFaq().size(); i++) {
                TextWithFaq.FaqQuestion question = textWithFaq.getFaq().get(i);
                int height = messageText.getLineHeight();
                // The bar is made taller than one line: a line height of 40 px gives 72 px, with
                // bounds that are 1 px wide.
                int lineHeight = (int)(height*1.8);
                lineDrawable.setBounds(0,0,1,lineHeight);
                // The bounds are set before the span is appended, because the ImageSpan draws the
                // drawable at its current bounds.
                builder.append("\n").append(showSending());
                builder.append(buildColoredText(activity, question.getQuestion(), question.getFaqId()));
            }
        }
        messageText.setText(builder);
        // ClickableSpan only receives clicks when a LinkMovementMethod is installed on the
        // TextView.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString showSending() {
        // A single space is the character that the ImageSpan replaces with the bar drawable.
        SpannableString spanString = new SpannableString(" ");
        spanString.setSpan(new ImageSpan(lineDrawable), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private SpannableString buildAutoReplyLink(Activity activity) {
        SpannableString spanString = new SpannableString("[自动回复]");
        final ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // The route opened is the general IM settings, not the auto-reply page.
                Router2.from(activity).go("dj://app/im/setting");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base call runs first, then the color is overridden and the default link
                // underline is removed.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F24646"));
                ds.setUnderlineText(false);
            }
        };
        spanString.setSpan(clickableSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private SpannableString buildColoredText(Activity activity, String content, int faqId) {
        SpannableString spanString = new SpannableString(content);
        // Only a foreground color is applied, so FAQ questions are shown in blue but cannot be
        // clicked.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#3296FA")), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    @Override
    protected View getContentView() {
        return messageText;
    }
}
