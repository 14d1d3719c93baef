/*
 * Base view of an older chat message row. render and bind store the message entity and its extra,
 * while refresh replaces only the entity. Subclasses set mine and parentView themselves.
 */
package cc.zenbefen.dongjia.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.MessageExtra;

/**
 * 旧聊天消息条目的基类：记下自己发的还是对方发的、所在的列表和当前消息
 */
public class BaseMessageRenderView extends RelativeLayout {

    protected boolean mine;
    protected ViewGroup parentView;
    protected MessageEntity messageEntity;
    protected MessageExtra messageExtra;

    public BaseMessageRenderView(Context context) {
        super(context);
    }

    public BaseMessageRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render(MessageEntity entity, MessageExtra extra, Context context) {
        this.messageEntity = entity;
        this.messageExtra = extra;
    }

    /**
     * Goes through render, so a subclass that overrides render is reached by both calls.
     */
    public void bind(MessageEntity entity, MessageExtra extra, Context context) {
        render(entity, extra, context);
    }

    /**
     * 同一条消息的内容或状态变了
     */
    public void refresh(MessageEntity entity) {
        // Keeps the extra from the last render.
        this.messageEntity = entity;
    }
}
