/*
 * Holds a user's home data: a UserInfo2 with a level id and a total score, the levels as LevelInfo
 * entries each listing its rights, banner entries and an addr string. Gson fills every type here
 * from nested JSON objects and lists, and missing keys leave lists and strings null and numbers 0.
 * The nested classes are static and Serializable, so each one can be passed on its own without an
 * enclosing UserHomeInfo.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserHomeInfo implements Serializable {

    @SerializedName("userinfo")
    private UserInfo2 userinfo;

    /**
     * A list kept in the order of the response; nothing here sorts it by score.
     */
    @SerializedName("levels")
    private List<LevelInfo> levels;

    @SerializedName("banner")
    private List<BannerEntry> banner;

    /**
     * The top-level addr, separate from the addr that each BannerEntry carries.
     */
    @SerializedName("addr")
    private String addr;

    public UserInfo2 getUserinfo() {
        return userinfo;
    }

    public List<LevelInfo> getLevels() {
        return levels;
    }

    public List<BannerEntry> getBanner() {
        return banner;
    }

    public String getAddr() {
        return addr;
    }

    public static class BannerEntry implements Serializable {

        @SerializedName("cover")
        private String cover;

        /**
         * A numeric code kept as sent; an absent key reads as 0, which looks the same as a 0 that
         * was sent.
         */
        @SerializedName("type")
        private int type;

        @SerializedName("addr")
        private String addr;

        public String getCover() {
            return cover;
        }

        public int getType() {
            return type;
        }

        public String getAddr() {
            return addr;
        }
    }

    public static class LevelInfo implements Serializable {

        @SerializedName("rights")
        private List<RightInfo> rights;

        /**
         * A long, while UserInfo2.totalScore is an int; in a comparison Java widens the int, so
         * 1200 against 1000 works without a cast.
         */
        @SerializedName("lowerScore")
        private long lowerScore;

        @SerializedName("name")
        private String name;

        @SerializedName("pic")
        private String pic;

        public List<RightInfo> getRights() {
            return rights;
        }

        public long getLowerScore() {
            return lowerScore;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public static class RightInfo implements Serializable {

            @SerializedName("id")
            private long id;

            /**
             * A string, separate from the int included field below.
             */
            @SerializedName("include")
            private String include;

            /**
             * Numbers, not booleans: Gson maps a JSON number here, and a JSON true or false would
             * make the parse fail.
             */
            @SerializedName("clickable")
            private int clickable;

            @SerializedName("routeType")
            private int routeType;

            @SerializedName("routeParam")
            private String routeParam;

            @SerializedName("icon")
            private String icon;

            @SerializedName("title")
            private String title;

            @SerializedName("included")
            private int included;

            public long getId() {
                return id;
            }

            public String getInclude() {
                return include;
            }

            public int getClickable() {
                return clickable;
            }

            public int getRouteType() {
                return routeType;
            }

            public String getRouteParam() {
                return routeParam;
            }

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public int getIncluded() {
                return included;
            }
        }
    }

    public static class UserInfo2 implements Serializable {

        @SerializedName("levelId")
        private int levelId;

        @SerializedName("direction")
        private int direction;

        @SerializedName("totalScore")
        private int totalScore;

        public int getLevelId() {
            return levelId;
        }

        public int getDirection() {
            return direction;
        }

        public int getTotalScore() {
            return totalScore;
        }
    }
}
