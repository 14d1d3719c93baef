/*
 * Holds a named group of ids read by Gson; each getter returns null when its key is absent from
 * the JSON.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemIdGroup implements Serializable {

    @SerializedName("idList")
    private List<Long> idList;

    @SerializedName("name")
    private String name;

    public List<Long> getIdList() {
        return idList;
    }

    public String getName() {
        return name;
    }
}
