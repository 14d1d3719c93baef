/*
 * Maps one tag from JSON. The "name" key fills the title field.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveCategoryTagBean {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String title;
}
