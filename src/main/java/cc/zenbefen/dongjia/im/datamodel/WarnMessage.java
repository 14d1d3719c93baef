/*
 * Warning notice carried in a chat message, holding the main text, a tail string, and an address
 * with its type code. fromJson parses it with a default Gson, and copy/clone let ChatMessage.copy
 * duplicate it.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarnMessage implements Cloneable {
    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("tail")
    private String tail;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public static WarnMessage fromJson(String messageContent) {
        return new Gson().fromJson(messageContent, WarnMessage.class);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTail() {
        return tail;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * A shallow clone suffices since the fields are Strings and an int.
     */
    public WarnMessage copy() {
        WarnMessage n = null;
        try {
            n = (WarnMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return n;
    }
}
