/*
 * Node of a region tree parsed from JSON. The public string fields describe the region, and child
 * holds nested regions of the same type, so one object carries a whole hierarchy.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Region implements Serializable {
    @SerializedName("parent")
    public String parent;

    @SerializedName("prefix")
    public String prefix;

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    @SerializedName("weight")
    public String weight;

    @SerializedName("rid")
    public String rid;

    /**
     * Null rather than empty when the key is absent, so leaf checks must handle both.
     */
    @SerializedName("child")
    public List<Region> child;
}
