/*
 * Holds one notification message as a serializable bean. NotifyMsgDao stores ten of its fields in
 * NOTIFY_MSG, msgid through deleted, in constructor order. coverList is outside both the
 * ten-argument constructor and the DAO's columns, so it lives only in memory and in Java
 * serialization.
 */
package cc.zenbefen.dongjia.database.greendao;

import java.io.Serializable;
import java.util.List;

/**
 * entity class
 */

public class NotifyMsg implements Serializable {

    public static final String TP_RELOGIN = "login";
    public static final String TP_PRAISE = "a";
    public static final String TP_CHAT = "p";
    public static final String TP_TRADE = "s";
    public static final String TP_REPLY = "r";
    public static final String TP_ACTIVITY = "n";
    public static final String TP_REPLY_REPLY = "rr";

    /**
     * msgid is nullable so a new message can be inserted without a key; NotifyMsgDao then writes
     * the SQLite row id back into it.
     */
    private Long msgid;
    private Integer type;
    private String mark;
    private String title;
    private String desc;
    private String cover;
    private Long tm;
    private List<String> coverList;
    private Integer djtype;
    private String djaddr;
    /**
     * deleted is null when its column is NULL, so unboxing it in a condition throws
     * NullPointerException.
     */
    private Boolean deleted;

    public NotifyMsg() {}

    public NotifyMsg(Long msgid) {
        this.msgid = msgid;
    }

    /**
     * Argument order must match the column order that NotifyMsgDao.readEntity passes to this
     * constructor by position.
     */
    public NotifyMsg(Long msgid, Integer type, String mark, String title, String desc, String cover, Long tm, Integer djtype, String djaddr, Boolean deleted) {
        this.msgid = msgid;
        this.type = type;
        this.mark = mark;
        this.title = title;
        this.desc = desc;
        this.cover = cover;
        this.tm = tm;
        this.djtype = djtype;
        this.djaddr = djaddr;
        this.deleted = deleted;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public Long getMsgid() {
        return msgid;
    }

    public void setMsgid(Long msgid) {
        this.msgid = msgid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Long getTm() {
        return tm;
    }

    public void setTm(Long tm) {
        this.tm = tm;
    }

    public Integer getDjtype() {
        return djtype;
    }

    public void setDjtype(Integer djtype) {
        this.djtype = djtype;
    }

    public String getDjaddr() {
        return djaddr;
    }

    public void setDjaddr(String djaddr) {
        this.djaddr = djaddr;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

}
