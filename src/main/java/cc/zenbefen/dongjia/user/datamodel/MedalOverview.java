/*
 * Medal overview read by Gson: a medalCount and a pageInfo whose items list holds MedalEntry
 * records with image, name, id and level. Reaching an entry goes through getPageInfo().getItems(),
 * and either step returns null if its key is absent.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MedalOverview implements Serializable {

    @SerializedName("pageInfo")
    private MedalOverview.PageInfo pageInfo;

    /**
     * An int here, while MedalSummary carries its medalCount as a String.
     */
    @SerializedName("medalCount")
    private int medalCount;

    public MedalOverview.PageInfo getPageInfo() {
        return pageInfo;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public static class PageInfo implements Serializable {

        @SerializedName("items")
        private List<MedalOverview.PageInfo.MedalEntry> items;

        public List<MedalOverview.PageInfo.MedalEntry> getItems() {
            return items;
        }

        /**
         * Has the same keys as Medal2 except obtainTime, so no obtain time is read for these
         * entries.
         */
        public static class MedalEntry implements Serializable {

            @SerializedName("image")
            private String image;

            @SerializedName("name")
            private String name;

            @SerializedName("medalId")
            private int medalId;

            @SerializedName("level")
            private int level;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public int getMedalId() {
                return medalId;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
