/*
 * Nests MedalItem inside PageInfo inside MedalWall; neither outer class declares fields, so here
 * they only scope the item type, and Gson drops any keys it meets at those levels.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedalWall implements Serializable {

    public static class PageInfo implements Serializable {

        /**
         * One medal on the wall; installed is its only field with a setter, so code can toggle it
         * in place after deserialization.
         */
        public static class MedalItem implements Serializable {

            @SerializedName("installed")
            private boolean installed;

            @SerializedName("medalId")
            private int medalId;

            @SerializedName("level")
            private int level;

            @SerializedName("image")
            private String image;

            @SerializedName("name")
            private String name;

            public boolean isInstalled() {
                return installed;
            }

            public int getMedalId() {
                return medalId;
            }

            public int getLevel() {
                return level;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public void setInstalled(boolean installed) {
                this.installed = installed;
            }
        }
    }
}
