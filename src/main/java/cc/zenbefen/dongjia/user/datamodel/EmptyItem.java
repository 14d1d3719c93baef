package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The empty row of a list, with its text.
 */
public class EmptyItem implements Serializable {

    @SerializedName("text")
    private String text;

    public EmptyItem() {
    }

    public EmptyItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
