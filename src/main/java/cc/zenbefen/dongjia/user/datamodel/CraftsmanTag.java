package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A label under the craftsman's name on the shop homepage.
 */
public class CraftsmanTag implements Serializable {

    @SerializedName("type")
    private int type;

    @SerializedName("text")
    private String text;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
