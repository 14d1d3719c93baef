package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import cc.zenbefen.dongjia.ordermanager.adapter.RecommendGroupAdapter;

/**
 * The recommended group row on top of the older buyer list, drawn like the current list's.
 */
public class GroupItemDelegate extends RecommendGroupAdapter {

    public interface GroupClickListener extends GroupActionListener {

        void onCloseClick(long groupId);

        @Override
        default void onGroupClose(long topicId) {
            onCloseClick(topicId);
        }
    }

    public GroupItemDelegate(GroupClickListener listener) {
        super(listener);
    }
}
