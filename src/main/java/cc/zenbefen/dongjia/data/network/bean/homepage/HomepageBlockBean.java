/*
 * Gson target pairing a "blockImg" string with the "blockResources" list of BlockBean entries;
 * HomepageRecommendBean reaches it through its "block" key.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomepageBlockBean {

    @SerializedName("blockImg")
    private String blockImg;
    /**
     * Stays null when the key is missing, so iterating it needs a null check.
     */
    @SerializedName("blockResources")
    private List<BlockBean> blockResources;

    public String getBlockImg() {
        return blockImg;
    }

    public void setBlockImg(String blockImg) {
        this.blockImg = blockImg;
    }

    public List<BlockBean> getBlockResources() {
        return blockResources;
    }

    public void setBlockResources(List<BlockBean> blockResources) {
        this.blockResources = blockResources;
    }


}
