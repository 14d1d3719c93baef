/*
 * Spacer row in the pre-live list; its height is in dp and must be converted with the display
 * density before it is used as pixels.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 预告列表间隔
 */
public class PreLiveSpace {
    @SerializedName("height")
    private int height;// dp

    public int getHeight() {
        return height;
    }

    public PreLiveSpace(int height) {
        this.height = height;
    }
}
