/*
 * Pairs a group title with its list of RecommendItem entries. Both are stored as given, with no
 * copy or check, and stay null until set.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

import java.util.List;

/**
 * 一组推荐（标题与若干推荐项）
 */
public class RecommendGroup {
    private String title;
    private List<RecommendItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RecommendItem> getItems() {
        return items;
    }

    public void setItems(List<RecommendItem> items) {
        this.items = items;
    }
}
