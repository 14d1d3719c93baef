/*
 * Shows a text message whose links can be tapped. The MessageTextView reports link clicks to
 * onUrlClicked, which forwards them to a UrlClickListener set through setUrlClickListener, and
 * bindExtra puts the message text into that view.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.TextContent;
import cc.zenbefen.dongjia.im.view.adapter.ChatAdapter;
import cc.zenbefen.dongjia.im.widget.MessageTextView;

public class UrlTextHolder extends AvatarTimeViewHolder {

    private ChatAdapter.UrlClickListener urlListener;

    private final MessageTextView messageView;

    public UrlTextHolder(View itemView) {
        super(itemView);

        messageView = itemView.findViewById(R.id.tvMessage);
        messageView.setOnUrlClickListener((position, url) -> onUrlClicked(position, url));
    }

    private void onUrlClicked(int indexInAll, String url) {
        if (urlListener != null) {
            // The listener is looked up at click time and receives the holder's current adapter
            // position rather than the index the view supplies.
            urlListener.onUrlClick(getAdapterPosition(), url);
        }
    }

    public void setUrlClickListener(ChatAdapter.UrlClickListener l) {
        this.urlListener = l;
    }


    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        TextContent textMessage = message.getTextMessage();
        if (textMessage != null) {
            messageView.setText(textMessage.getText());
        }
    }

    @Override
    protected View getContentView() {
        return messageView;
    }
}
