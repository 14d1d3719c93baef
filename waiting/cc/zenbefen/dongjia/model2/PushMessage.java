package cc.zenbefen.dongjia.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 推送附加数据（extras）：_tp 为消息类型，pushtype/pushaddr 为跳转类型和地址（djtype/djaddr）
 */
public class PushMessage {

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

    public String get_tp() {
        return tp;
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
}
