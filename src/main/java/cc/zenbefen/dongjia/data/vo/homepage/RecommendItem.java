/*
 * One recommended entry with a long id, a title and a cover. The id is 0 and the strings are null
 * until their setters run.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * 推荐组里的一项（机构推荐）
 */
public class RecommendItem {
    private long id;
    private String title;
    private String cover;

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
}
