/*
 * Adds no behaviour to TopicItemBinder; it binds the same data with whatever layout its
 * constructor receives.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

/**
 * 专题的第二种样式（大图），行为同 TopicItemBinder。
 */
public class TopicItem2Binder extends TopicItemBinder {

    public TopicItem2Binder(TopicItemListener listener, int layoutRes) {
        super(listener, layoutRes);
    }
}
