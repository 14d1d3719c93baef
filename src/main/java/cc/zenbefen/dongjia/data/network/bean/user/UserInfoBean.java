/*
 * Read-only profile holder: nothing here sets a field, and every getter hands its field back as
 * is. Primitive fields read 0 or false when the key is missing, while craftsmanStatus and pgc stay
 * null, so callers must check those two first.
 */
package cc.zenbefen.dongjia.data.network.bean.user;

/**
 * A user's profile as the older screens read it.
 */
public class UserInfoBean {

    /**
     * Craftsman status: DEFAULT has not applied, CERTIFIED is a certified craftsman.
     */
    public enum CraftsmenStatus {
        DEFAULT(0),
        /**
         * Compare getCraftsmanStatus() with get(): a status of 1 matches CERTIFIED, and 0 matches
         * DEFAULT.
         */
        CERTIFIED(1);

        private final int value;

        CraftsmenStatus(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }
    }

    /**
     * Account nature of a seller; INDIVIDUAL is a private person.
     */
    public enum NATURE {
        /**
         * Only one nature code is defined; any other value matches no constant here.
         */
        INDIVIDUAL(1);

        private final int value;

        NATURE(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }
    }

    /**
     * The user's PGC feature, if any: cover picture, title and subtitle.
     */
    public static class Pgc {
        private String pid;
        private String pic;
        private String title;
        private String subtitle;

        public String getPid() {
            return pid;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    private String uid;
    private String username;
    private String avatar;
    private String background;
    private String brief;
    private String city;
    private String title;
    private String code;
    private int incode;
    private String local;
    /**
     * Boxed so that an absent status stays null. Comparing it with == against an int from get()
     * unboxes it and throws NullPointerException on null.
     */
    private Integer craftsmanStatus;
    private long balance;
    /**
     * The counts are ints and read 0 when missing, so 0 cannot tell an empty list from an absent
     * key.
     */
    private int itemcnt;
    private int postcnt;
    private int collectcnt;
    private int followcnt;
    private int fanscnt;
    private boolean showCategory;
    /**
     * Null when the user has no feature; check it before reading Pgc's getters.
     */
    private Pgc pgc;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getBrief() {
        return brief;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getIncode() {
        return incode;
    }

    public String getLocal() {
        return local;
    }

    public Integer getCraftsmanStatus() {
        return craftsmanStatus;
    }

    public long getBalance() {
        return balance;
    }

    public int getItemcnt() {
        return itemcnt;
    }

    public int getPostcnt() {
        return postcnt;
    }

    public int getCollectcnt() {
        return collectcnt;
    }

    public int getFollowcnt() {
        return followcnt;
    }

    public int getFanscnt() {
        return fanscnt;
    }

    public boolean getShowCategory() {
        return showCategory;
    }

    public Pgc getPgc() {
        return pgc;
    }
}
