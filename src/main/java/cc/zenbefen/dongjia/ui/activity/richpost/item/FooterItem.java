package cc.zenbefen.dongjia.ui.activity.richpost.item;

import cc.zenbefen.dongjia.model.RichPost;

/**
 * The row after the comments: none yet, or the end of them.
 */
public class FooterItem extends ListItem {

    private final RichPost post;

    public FooterItem(RichPost post) {
        this.post = post;
    }

    public RichPost getPost() {
        return post;
    }

    @Override
    public int getType() {
        return TYPE_FOOTER;
    }
}
