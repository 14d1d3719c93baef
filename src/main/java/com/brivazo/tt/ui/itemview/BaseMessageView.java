/*
 * Base for chat message rows: render stores the message and passes it to one of four status hooks,
 * and the default hooks only toggle two child views, a failure marker and a sending spinner. Those
 * children are found by id in onFinishInflate, so they exist only when the row is inflated from a
 * layout that contains them; otherwise both stay null and the hooks change nothing. The hooks are
 * public and non-final, so subclasses can override them.
 */
package com.brivazo.tt.ui.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cc.zenbefen.dongjia.R;
import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.MessageExtra;

/**
 * 聊天消息条目的基类：render 时按消息的发送状态分到 onMessageSending / onMessageSuccess /
 * onMessageFailure，未知状态走 onMessageStatusError。失败时显示重发标记
 */
public class BaseMessageView extends RelativeLayout {

    protected boolean isMine;
    protected ViewGroup parentView;
    protected MessageEntity messageEntity;
    protected View failedView;
    protected View sendingView;

    public BaseMessageView(Context context) {
        super(context);
    }

    public BaseMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once after inflation; either id may be absent, which setStateViews tolerates.
        failedView = findViewById(R.id.message_state_failed);
        sendingView = findViewById(R.id.progressBar1);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: a wrong type parameter fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) findViewById(id);
    }

    public void render(MessageEntity msg, MessageExtra extra, Context context) {
        // Stored before dispatch so the hooks and getMessageEntity see the current message when a
        // recycled row is rendered again.
        messageEntity = msg;
        switch (msg.getStatus()) {
            case MessageEntity.STATUS_SENDING:
                onMessageSending(msg);
                break;
            case MessageEntity.STATUS_SUCCESS:
                onMessageSuccess(msg);
                break;
            case MessageEntity.STATUS_FAILURE:
                onMessageFailure(msg);
                break;
            default:
                onMessageStatusError(msg);
                break;
        }
    }

    public void onMessageSending(MessageEntity message) {
        setStateViews(false, true);
    }

    public void onMessageSuccess(MessageEntity message) {
        setStateViews(false, false);
    }

    public void onMessageFailure(MessageEntity message) {
        setStateViews(true, false);
    }

    public void onMessageStatusError(MessageEntity message) {
        setStateViews(false, false);
    }

    private void setStateViews(boolean failed, boolean sending) {
        if (failedView != null) {
            failedView.setVisibility(failed ? VISIBLE : GONE);
        }
        if (sendingView != null) {
            sendingView.setVisibility(sending ? VISIBLE : GONE);
        }
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }
}
