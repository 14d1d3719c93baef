package cc.zenbefen.dongjia.ui.activity.richpost.item;

import cc.zenbefen.dongjia.model.RichPostItem;

/**
 * One block of the post: a text, or a picture or video with its caption.
 */
public class PostContentItem extends ListItem {

    private final RichPostItem item;

    public PostContentItem(RichPostItem item) {
        this.item = item;
    }

    public RichPostItem getItem() {
        return item;
    }

    @Override
    public int getType() {
        return item.isImage() || item.isVideo() ? TYPE_MEDIA : TYPE_TEXT;
    }
}
