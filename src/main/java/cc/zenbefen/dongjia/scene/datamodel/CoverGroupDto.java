/*
 * Gson target for cover groups: each group carries a cover, a title and a list of Detail entries
 * whose JSON keys match the field names, and CoverGroup.fromDtoList copies these values into its
 * own types.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverGroupDto {

    @SerializedName("cover")
    public String cover;

    @SerializedName("title")
    public String title;

    @SerializedName("details")
    public List<Detail> details;

    public class Detail {

        @SerializedName("action")
        public int action;

        @SerializedName("type")
        public int type;

        @SerializedName("creditNum")
        public int creditNum;

        @SerializedName("depositNum")
        public int depositNum;

        @SerializedName("time")
        public long time;
    }
}
