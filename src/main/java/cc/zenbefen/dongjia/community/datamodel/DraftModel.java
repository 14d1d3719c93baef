/*
 * Generic draft-box entry: an id, creation time, cover, title and description for listing a draft,
 * plus the draft payload of type T. The string fields start as "" and stay non-null until a setter
 * stores null. date starts at 0.
 */
package cc.zenbefen.dongjia.community.datamodel;

/**
 * 草稿箱数据模型
 */
public class DraftModel<T> {

    /**
     * 草稿数据ID
     */
    private String draftId = "";

    /**
     * 创建时间
     */
    private long date;

    /**
     * 草稿封面
     */
    private String draftCover = "";

    /**
     * 草稿标题
     */
    private String draftTitle = "";

    /**
     * 草稿描述
     */
    private String draftDesc = "";

    /**
     * 草稿数据对象
     */
    private T draftData;

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDraftCover() {
        return draftCover;
    }

    public void setDraftCover(String draftCover) {
        this.draftCover = draftCover;
    }

    public String getDraftTitle() {
        return draftTitle;
    }

    public void setDraftTitle(String draftTitle) {
        this.draftTitle = draftTitle;
    }

    public String getDraftDesc() {
        return draftDesc;
    }

    public void setDraftDesc(String draftDesc) {
        this.draftDesc = draftDesc;
    }

    /**
     * Returns null until setDraftData has been called.
     */
    public T getDraftData() {
        return draftData;
    }

    public void setDraftData(T draftData) {
        this.draftData = draftData;
    }
}
