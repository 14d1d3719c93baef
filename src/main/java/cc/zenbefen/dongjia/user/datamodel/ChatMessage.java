/*
 * Read-only Gson model of a chat message: its sendTime, its content text and a number, each 0 or
 * null when its key is absent.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMessage implements Serializable {

    @SerializedName("sendTime")
    private long sendTime;

    @SerializedName("content")
    private String content;

    @SerializedName("number")
    private int number;

    public long getSendTime() {
        return sendTime;
    }

    public String getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }
}
