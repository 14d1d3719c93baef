/*
 * Category tree node: children holds nested CategoryBean nodes of the same shape, so a decoded
 * category can nest to any depth, and a leaf may have a null children list.
 */
package cc.zenbefen.dongjia.data.network.bean.publish;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryBean {
    @SerializedName("children")
    public List<CategoryBean> children;
    @SerializedName("forceToReturn")
    public boolean forceToReturn;
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("node")
    public int node;
}
