/*
 * A market category tag with four fields. The id is a boxed Long, so it can be null, while the
 * other numeric ids in these holders are primitives that default to 0. The int style defaults to
 * 0.
 */
package cc.zenbefen.dongjia.data.vo.homepage.category;

/**
 * 市场的一个分类标签：id、标题、埋点用的 key 与样式（普通/活动）。
 */
public class Category2 {
    private Long id;
    private String title;
    private String key;
    private int style;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
