package cc.zenbefen.dongjia.ui.activity.richpost.item;

import cc.zenbefen.dongjia.model.PostReply;

/**
 * A comment on the post with its replies. The flag given when built tells the two comment lists
 * of the page apart (isHot returns it).
 */
public class ReplyItem extends ListItem {

    private final PostReply reply;
    private final boolean hot;

    public ReplyItem(PostReply reply, boolean hot) {
        this.reply = reply;
        this.hot = hot;
    }

    public PostReply getReply() {
        return reply;
    }

    public boolean isHot() {
        return hot;
    }

    @Override
    public int getType() {
        return TYPE_REPLY;
    }
}
