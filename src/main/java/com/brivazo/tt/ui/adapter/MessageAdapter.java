package com.brivazo.tt.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivazo.tt.app.AppInstance;
import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.UserEntity;
import com.brivazo.tt.manager.IMService;
import com.brivazo.tt.message.entity.AudioMessage;
import com.brivazo.tt.message.entity.ImageMessage;
import com.brivazo.tt.message.entity.TextMessage;
import com.brivazo.tt.ui.itemview.BaseMessageView;
import com.brivazo.tt.ui.itemview.OrderRenderView;
import com.brivazo.tt.ui.itemview.RefundRenderView;
import com.brivazo.tt.ui.itemview.SendGoodsRenderView;
import com.brivazo.tt.ui.itemview.ShakingRenderView;
import com.brivazo.tt.ui.itemview.TimeRenderView;
import com.brivazo.tt.ui.itemview.VideoRenderView;
import com.brivazo.tt.ui.itemview.entity.DJMessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表。相隔超过 5 分钟的消息之间插一条时间；商品、订单、退款、视频消息用各自的卡片，
 * 抖屏消息用提示条，其余消息显示文字
 */
public class MessageAdapter extends BaseAdapter {

    // 两条消息相隔超过这么多秒时显示时间
    private static final int TIME_GAP = 5 * 60;

    private static final int TYPE_TIME = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_ORDER = 2;
    private static final int TYPE_REFUND = 3;
    private static final int TYPE_GOODS = 4;
    private static final int TYPE_VIDEO = 5;
    private static final int TYPE_SHAKING = 6;

    private final Context context;
    // 消息和时间（Integer）混排
    private final List<Object> items = new ArrayList<>();
    private IMService imService;
    private UserEntity loginUser;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setImService(IMService imService, UserEntity loginUser) {
        this.imService = imService;
        this.loginUser = loginUser;
    }

    public void addItem(MessageEntity message) {
        appendTime(message);
        items.add(message);
        notifyDataSetChanged();
    }

    /**
     * 更早的消息插到最前面
     */
    public void addHistoryItems(List<MessageEntity> messages) {
        List<Object> older = new ArrayList<>();
        MessageEntity previous = null;
        for (MessageEntity message : messages) {
            if (previous == null || message.getCreated() - previous.getCreated() > TIME_GAP) {
                older.add(message.getCreated());
            }
            older.add(message);
            previous = message;
        }
        items.addAll(0, older);
        notifyDataSetChanged();
    }

    public MessageEntity getTopMessage() {
        for (Object item : items) {
            if (item instanceof MessageEntity) {
                return (MessageEntity) item;
            }
        }
        return null;
    }

    /**
     * 同一条消息（本地 id 或同一个对象）的状态变了，换成新的重新显示
     */
    public void updateItemState(MessageEntity message) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item == message || (item instanceof MessageEntity && message.getId() != null
                    && message.getId().equals(((MessageEntity) item).getId()))) {
                items.set(i, message);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void release() {
        items.clear();
        imService = null;
    }

    private void appendTime(MessageEntity message) {
        MessageEntity last = null;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof MessageEntity) {
                last = (MessageEntity) items.get(i);
                break;
            }
        }
        if (last == null || message.getCreated() - last.getCreated() > TIME_GAP) {
            items.add(message.getCreated());
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (!(item instanceof MessageEntity)) {
            return TYPE_TIME;
        }
        if (!(item instanceof TextMessage)) {
            return TYPE_TEXT;
        }
        switch (DJMessageType.from(((TextMessage) item).getContent())) {
            case FROM_NORMAL_ORDER:
            case FROM_AUCTION_ORDER:
                return TYPE_ORDER;
            case FROM_REFUND:
                return TYPE_REFUND;
            case FROM_PRODUCT:
            case FROM_SEND_GOODS:
                return TYPE_GOODS;
            case FROM_VIDEO:
                return TYPE_VIDEO;
            case FROM_SHAKING:
                return TYPE_SHAKING;
            default:
                return TYPE_TEXT;
        }
    }

    private boolean isMine(MessageEntity message) {
        int loginId = loginUser != null ? loginUser.getId() : AppInstance.getInstance().getLoginId();
        return message.getFromId() == loginId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_TIME) {
            TimeRenderView timeView = convertView instanceof TimeRenderView ? (TimeRenderView) convertView
                    : TimeRenderView.create(context, parent);
            timeView.setTime((Integer) item);
            return timeView;
        }
        MessageEntity message = (MessageEntity) item;
        boolean mine = isMine(message);
        BaseMessageView messageView;
        switch (type) {
            case TYPE_ORDER:
                messageView = OrderRenderView.create(context, parent, mine);
                break;
            case TYPE_REFUND:
                messageView = RefundRenderView.create(context, parent, mine);
                break;
            case TYPE_GOODS:
                messageView = SendGoodsRenderView.create(context, parent, mine);
                break;
            case TYPE_VIDEO:
                messageView = VideoRenderView.createView(context, parent, mine);
                break;
            case TYPE_SHAKING:
                ShakingRenderView shakingView = ShakingRenderView.create(context, parent);
                shakingView.setText(mine ? "你发送了一个抖动" : "对方发送了一个抖动");
                return shakingView;
            default:
                return textView(message, mine, parent);
        }
        messageView.render(message, AppInstance.getInstance().getExtra(), context);
        return messageView;
    }

    private View textView(MessageEntity message, boolean mine, ViewGroup parent) {
        FrameLayout row = new FrameLayout(context);
        TextView text = new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        if (message instanceof AudioMessage) {
            text.setText("[语音] " + ((AudioMessage) message).getAudiolength() + "\"");
        } else if (message instanceof ImageMessage) {
            text.setText("[图片]");
        } else {
            text.setText(message.getContent());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mine ? Gravity.END : Gravity.START);
        row.addView(text, params);
        return row;
    }
}
