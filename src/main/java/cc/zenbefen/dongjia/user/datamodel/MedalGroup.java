/*
 * Groups Medal2 entries under an int type; getMedalList returns null when the medalList key is
 * missing.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MedalGroup implements Serializable {

    @SerializedName("type")
    private int type;

    @SerializedName("medalList")
    private List<Medal2> medalList;

    public int getType() {
        return type;
    }

    public List<Medal2> getMedalList() {
        return medalList;
    }
}
