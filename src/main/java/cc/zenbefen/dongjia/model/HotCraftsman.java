/*
 * Describes the craftsmen block as a two-level tree: a list of Craftsmen, each with its own list
 * of Good entries holding a picture and a title. All fields are private and only read through
 * getters, with no setters or constructors, so nothing in this file assigns them; lists left
 * unfilled stay null.
 */
package cc.zenbefen.dongjia.model;

import java.util.List;

/**
 * The home feed's craftsmen block (达人馆): craftsmen, each with a few of their goods.
 */
public class HotCraftsman {

    private List<Craftsmen> craftsmen;

    public List<Craftsmen> getCraftsmen() {
        return craftsmen;
    }

    public static class Craftsmen {

        private String uid;
        private String username;
        private String avatar;
        private String ctf;
        private String desc;
        /**
         * Both null and empty mean there are no goods to show, so check for null before iterating.
         */
        private List<Good> goodList;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCtf() {
            return ctf;
        }

        public String getDesc() {
            return desc;
        }

        public List<Good> getGoodList() {
            return goodList;
        }
    }

    public static class Good {

        private String pic;
        private String title;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }
    }
}
