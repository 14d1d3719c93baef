/*
 * Wraps a medal list two levels deep: a count beside a data object whose list holds Medal entries
 * with id, category, icon url and name. Reading the medals means getData().getList(), and each
 * step can be null when its key is absent.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MedalListModel implements Serializable {

    @SerializedName("data")
    private MedalPage data;

    /**
     * count sits beside data, not inside MedalPage, and nothing here ties it to the size of the
     * list.
     */
    @SerializedName("count")
    private int count;

    public MedalPage getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public static class MedalPage implements Serializable {

        @SerializedName("list")
        private List<Medal> list;

        public List<Medal> getList() {
            return list;
        }
        /**
         * Carries its picture as iconUrl, while Medal2 and the other medal entries use image.
         */
        public static class Medal implements Serializable {

            @SerializedName("id")
            private int id;

            @SerializedName("category")
            private int category;

            @SerializedName("iconUrl")
            private String iconUrl;

            @SerializedName("name")
            private String name;

            public int getId() {
                return id;
            }

            public int getCategory() {
                return category;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getName() {
                return name;
            }
        }
    }
}
