/*
 * Gson model for one floor picture, holding an int id and a pic string. Both fields are exposed
 * and default to 0 and null.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FloorItem {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("pic")
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
