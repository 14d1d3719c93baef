/*
 * Base for card rows that only need a timestamp. bind and a "displayTime" payload both go through
 * updateTime, which shows the formatted time when the message asks for it and hides the view
 * otherwise. Subclasses such as the order and product cards call super.bind first and override
 * setClickListeners to wire their own views.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.util.MessageTimeFormatter;

import java.util.Date;
import java.util.List;

public class TimeViewHolder extends BaseViewHolder<ChatMessage> {

    private TextView timeView;

    public TimeViewHolder(View v) {
        super(v);
        timeView = v.findViewById(R.id.tvTime);
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        updateTime(message);
    }

    /**
     * Empty by default, so plain time rows get no listeners.
     */
    public void setClickListeners(View.OnClickListener listener, View.OnLongClickListener removeListener) {
    }

    @Override
    public void bindPayloads(Activity activity, ChatMessage message, List<Object> payloads) {
        // Reads only the first payload, which must be a Bundle; keys other than "displayTime" are
        // ignored here.
        Bundle bundle = (Bundle) payloads.get(0);

        if (bundle.containsKey("displayTime")) {
            updateTime(message);
        }
    }

    private void updateTime(ChatMessage message) {
        if (timeView == null) {
            return;
        }

        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);

            Date date = new Date(message.getTime());
            timeView.setText(MessageTimeFormatter.format(date.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
}
