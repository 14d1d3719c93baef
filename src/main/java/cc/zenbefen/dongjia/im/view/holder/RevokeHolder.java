/*
 * Renders a recalled-message notice. The holder extends BaseViewHolder directly, so bind itself
 * handles both the notice text and the optional timestamp.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.util.MessageTimeFormatter;

public class RevokeHolder extends BaseViewHolder<ChatMessage> {

    private TextView revokeView;

    private TextView timeView;

    public RevokeHolder(View itemView) {
        super(itemView);

        revokeView = itemView.findViewById(R.id.tvRevoke);
        timeView = itemView.findViewById(R.id.tvTime);
    }

    @Override
    public void bind(Activity activity, ChatMessage msg) {
        // isSelf picks the wording: the sender sees that they recalled a message, and the other
        // side sees that the peer did.
        if (msg.isSelf()) {
            revokeView.setText("你撤回了一条消息");
        } else {
            revokeView.setText("对方撤回了一条消息");
        }
        // Visibility is set in both branches because the holder is reused across messages.
        if (msg.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(MessageTimeFormatter.format(msg.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
}
