/*
 * Shows a notice about a screen-shake message, choosing one of two fixed texts by whether the
 * current user sent it, and shows or hides the timestamp. It does not call the superclass bind.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.util.MessageTimeFormatter;

public class ShakeViewHolder extends BaseViewHolder<ChatMessage> {

    private TextView shakeView;

    private TextView timeView;

    public ShakeViewHolder(View v) {
        super(v);
        shakeView = v.findViewById(R.id.tvShake);
        timeView = v.findViewById(R.id.tvTime);
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        if (message.isSelf()) {
            shakeView.setText("你发送了一个抖屏");
        } else {
            shakeView.setText("对方向你发送了一个抖屏");
        }

        // Visibility is set both ways so that a recycled row keeps no stale time.
        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(MessageTimeFormatter.format(message.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
}
