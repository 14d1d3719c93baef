package cc.zenbefen.dongjia.data.network.bean.order;

import java.util.List;

/**
 * A rating the buyer left on one work of an order: the work's title and cover, the level (1 good,
 * 2 neutral, 3 bad), the comment and its pictures.
 */
public class ListOrderRating {

    private long itemId;

    private String itemTitle;

    private String itemCover;

    private int level;

    private String content;

    private List<String> pictures;

    public ListOrderRating() {
    }

    public ListOrderRating(long itemId, String itemTitle, String itemCover, int level, String content,
                           List<String> pictures) {
        this.itemId = itemId;
        this.itemTitle = itemTitle;
        this.itemCover = itemCover;
        this.level = level;
        this.content = content;
        this.pictures = pictures;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemCover() {
        return itemCover;
    }

    public int getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
