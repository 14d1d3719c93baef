/*
 * Wraps a goods category id that Gson reads from the "id" key.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

public class GoodsCategoryBean {
    @SerializedName("id")
    public long id;
}
