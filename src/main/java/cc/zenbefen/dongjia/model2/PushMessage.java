/*
 * Gson maps these fields by the names in @SerializedName, so those JSON keys, not the Java field
 * names, must match the push payload. Only _tp, msgid and sessionkey have setters, so they are the
 * values that can be filled in after parsing; msgid and sessionkey have no getters here.
 */
package cc.zenbefen.dongjia.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推送附加数据（extras）：_tp 为消息类型，pushtype/pushaddr 为跳转类型和地址（djtype/djaddr），
 * push_id 为推送记录，msgid/sessionkey 指向聊天消息。随 Intent 传递，所以可序列化。
 */
public class PushMessage implements Serializable {

    @SerializedName("_tp")
    private String tp;

    @SerializedName("pushtype")
    private int pushtype;

    @SerializedName("pushaddr")
    private String pushaddr;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("push_id")
    private String push_id;

    /**
     * A long primitive, so if the key is missing Gson leaves it at 0, just as it does pushtype.
     */
    @SerializedName("msgid")
    private long msgid;

    @SerializedName("sessionkey")
    private String sessionkey;

    public String get_tp() {
        return tp;
    }

    public void set_tp(String tp) {
        this.tp = tp;
    }

    public int getPushtype() {
        return pushtype;
    }

    public String getPushaddr() {
        return pushaddr;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPush_id() {
        return push_id;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }
}
