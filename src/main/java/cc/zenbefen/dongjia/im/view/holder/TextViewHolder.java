/*
 * Shows a plain text message and its optional timestamp after the superclass bind. When the
 * message has no text content it returns early and leaves both the text view and the time view
 * unchanged.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.TextContent;
import cc.zenbefen.dongjia.im.util.MessageTimeFormatter;

public class TextViewHolder extends BaseViewHolder<ChatMessage> {

    private TextView textView;
    private TextView timeView;

    public TextViewHolder(View v) {
        super(v);
        textView = v.findViewById(R.id.text);
        timeView = v.findViewById(R.id.tvTime);
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        super.bind(activity, message);
        TextContent textMessage = message.getTextMessage();

        if (textMessage == null)
            return;

        textView.setText(textMessage.getText());

        // Setting visibility in both branches keeps recycled rows from showing an old time.
        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(MessageTimeFormatter.format(message.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
}
