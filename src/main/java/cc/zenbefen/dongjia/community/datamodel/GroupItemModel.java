/*
 * Gson-mapped circle entry with an id, title, cover, topic count, description and a hasNews flag.
 * The string fields default to "" and hasNews to false. Identity is the id alone: equals compares
 * only id, and hashCode folds the id's two 32-bit halves. Two entries with the same id but
 * different titles or counts are therefore equal, so a HashSet or List.contains treats them as
 * one.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 圈子数据模型
 */
public class GroupItemModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";//标题

    @Expose
    @SerializedName("cover")
    private String cover = "";//封面图

    @Expose
    @SerializedName("talkCount")
    private int talkCount;//话题数量

    @Expose
    @SerializedName("desc")
    private String desc = "";//圈子描述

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

    public int getTalkCount() {
        return talkCount;
    }

    public void setTalkCount(int talkCount) {
        this.talkCount = talkCount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Defaults to false, and stays false when the JSON omits hasNews.
     */
    @Expose
    @SerializedName("hasNews")
    private boolean hasNews = false;

    public boolean isHasNews() {
        return hasNews;
    }

    public void setHasNews(boolean hasNews) {
        this.hasNews = hasNews;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other classes fail instanceof and fall through to false.
        if (obj instanceof GroupItemModel) {
            if (((GroupItemModel) obj).getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
