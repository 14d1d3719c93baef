/*
 * Gson model for one entry returned by the news list endpoint; each annotation maps a JSON key to
 * a Java field, with plain getters and setters. NotifyNewsViewModel uses msgId as its paging
 * cursor, NotifyNewsAdapter shows mark, title, desc, cover and time, and the activity routes
 * clicks with djType and djAddr.
 */
package cc.zenbefen.dongjia.usermessage.datamodel;

import com.google.gson.annotations.SerializedName;

public class NotifyNews {
    @SerializedName("msgid")
    private String msgId;
    @SerializedName("mark")
    private String mark;
    @SerializedName("desc")
    private String desc;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("djtype")
    private int djType;
    @SerializedName("djaddr")
    private String djAddr;
    /**
     * TimeFormatter treats this as milliseconds since the epoch; when the key is missing, Gson
     * leaves the field at 0.
     */
    @SerializedName("tm")
    private long time;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public int getDjType() {
        return djType;
    }

    public void setDjType(int djType) {
        this.djType = djType;
    }

    public String getDjAddr() {
        return djAddr;
    }

    public void setDjAddr(String djAddr) {
        this.djAddr = djAddr;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
