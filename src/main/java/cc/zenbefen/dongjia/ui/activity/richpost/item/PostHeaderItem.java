package cc.zenbefen.dongjia.ui.activity.richpost.item;

import cc.zenbefen.dongjia.model.RichPost;

/**
 * The title of the post's comments, with their count.
 */
public class PostHeaderItem extends ListItem {

    private final RichPost post;

    public PostHeaderItem(RichPost post) {
        this.post = post;
    }

    public RichPost getPost() {
        return post;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
