/*
 * Shows a fixed placeholder that asks the user to upgrade, for message types the client cannot
 * render. The base class still binds the avatar, send status, read label and time.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;

public class UnsupportedViewHolder extends BaseMessageViewHolder {

    private TextView textView;

    public UnsupportedViewHolder(View v) {
        super(v);
        textView = v.findViewById(R.id.tvMessage);
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        textView.setText("[不支持的消息类型，请升级]");
    }
}
