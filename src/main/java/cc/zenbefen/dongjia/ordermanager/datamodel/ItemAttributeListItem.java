package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One attribute of an auctioned work on its deal slip, e.g. 材质: 紫檀.
 */
public class ItemAttributeListItem implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("values")
    private List<String> values;

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
