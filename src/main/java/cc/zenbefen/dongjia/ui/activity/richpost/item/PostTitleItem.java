/*
 * Wraps the post for the adapter's title row; getType always returns TYPE_TITLE, so the row binds
 * the post's title.
 */
package cc.zenbefen.dongjia.ui.activity.richpost.item;

import cc.zenbefen.dongjia.model.RichPost;

/**
 * The post's title row.
 */
public class PostTitleItem extends ListItem {

    private final RichPost post;

    public PostTitleItem(RichPost post) {
        this.post = post;
    }

    public RichPost getPost() {
        return post;
    }

    @Override
    public int getType() {
        return TYPE_TITLE;
    }
}
