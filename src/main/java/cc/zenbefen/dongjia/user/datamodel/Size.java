package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds an integer width and height, which can also be changed after parsing.
 */
public class Size implements Serializable {

    /**
     * For a ratio, convert to float first: 1000 / 750 in int math gives 1, in float about 1.33.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
