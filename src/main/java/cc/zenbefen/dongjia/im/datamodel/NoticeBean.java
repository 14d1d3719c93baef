package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Content of a type-31 message: the text shown in the chat and a flag for the server (for a
 * question picked from the auto-reply list, its index).
 */
public class NoticeBean {
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("text")
    private String text;

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }
}
