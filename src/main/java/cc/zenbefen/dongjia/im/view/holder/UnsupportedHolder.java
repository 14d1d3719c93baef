/*
 * Binds every message to the same fixed notice that the message type is unsupported and the app
 * should be upgraded; no field of the message is read.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;

public class UnsupportedHolder extends AvatarTimeViewHolder {

    private TextView textView;

    public UnsupportedHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tvMessage);
    }

    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        textView.setText("[不支持的消息类型，请升级]");
    }
}
