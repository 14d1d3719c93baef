/*
 * Shows a plain text message in a MessageTextView and forwards its URL taps to the adapter's
 * UrlClickListener. The text view's callback is wired once in the constructor, while the listener
 * can be replaced later through setListener.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.TextContent;
import cc.zenbefen.dongjia.im.view.adapter.ChatAdapter.UrlClickListener;
import cc.zenbefen.dongjia.im.widget.MessageTextView;

public class LinkTextViewHolder extends BaseMessageViewHolder {
    private final MessageTextView messageView;
    private UrlClickListener listener;

    public LinkTextViewHolder(View v) {
        super(v);
        messageView = v.findViewById(R.id.tvMessage);
        messageView.setOnUrlClickListener(this::handleUrlClick);
    }

    /**
     * Reports getAdapterPosition() at tap time rather than the position argument, and drops the
     * tap when no listener is set.
     */
    private void handleUrlClick(int position, String url) {
        if (listener != null) {
            listener.onUrlClick(getAdapterPosition(), url);
        }
    }

    public void setListener(UrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        TextContent textContent = message.getTextMessage();
        if (textContent == null)
            return;
        messageView.setText(textContent.getText());
    }

    @Override
    protected View getContentView() {
        return messageView;
    }

}
