/*
 * One topic with a string topicId, title and cover, plus an int style. Unlike the long ids in the
 * other holders here, topicId is a String. An unset style reads as 0.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * 专题列表中的一个专题；style 决定用哪种布局
 */
public class TopicItem {
    private String topicId;
    private String title;
    private String cover;
    private int style;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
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

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
