/*
 * Four-field bean with getters and setters only. Nothing here checks djType or validates url, so a
 * zero djType and a null url both pass through unchanged.
 */
package cc.zenbefen.dongjia.search.datamodel;

/**
 * 搜索框默认词：title 作为提示与空输入时的搜索词；djType > 0 时直接按 type/url 跳转。
 */
public class DefaultWord {
    private String title;
    /**
     * An int, so it reads 0 when absent, which under the rule above means no jump.
     */
    private int djType;
    private int type;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDjType() {
        return djType;
    }

    public void setDjType(int djType) {
        this.djType = djType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
