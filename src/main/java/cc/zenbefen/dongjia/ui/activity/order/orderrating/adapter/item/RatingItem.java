package cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter.item;

import java.io.Serializable;
import java.util.List;

/**
 * One work of an order being rated: the work (id, title, cover) and what the buyer enters for
 * it: the level (1 good, 2 neutral, 3 bad), the score, the comment and the pictures (local paths
 * until uploaded, then URLs).
 */
public class RatingItem implements Serializable {

    private long id;

    private String title;

    private String cover;

    private int level = 1;

    private int score;

    private String content;

    private List<String> images;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
