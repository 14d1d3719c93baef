/*
 * Describes one search or refresh request as an action code plus optional text, built only through
 * the static factories because the constructor is private. Search factories carry the caller's
 * text, while the clear and refresh factories carry an empty string.
 */
package cc.zenbefen.dongjia.community.datamodel;

public class Action {
    public static final int CRAFTSMAN_SEARCH = 1;
    public static final int CRAFTSMAN_SEARCH_CLEAR = 2;
    public static final int FAVORITE_SEARCH = 3;
    public static final int FAVORITE_SEARCH_CLEAR = 4;
    public static final int REFRESH_SELECT = 5;

    /**
     * The initializer is always replaced, since the only constructor assigns this field from its
     * argument.
     */
    private int action = CRAFTSMAN_SEARCH;

    private String text;

    private Action(int action, String text) {
        this.action = action;
        this.text = text;
    }

    public static Action craftsmanGoodsSearch(String text) {
        return new Action(CRAFTSMAN_SEARCH, text);
    }

    public static Action craftsmanGoodsSearchClear() {
        // Clear and refresh actions pass an empty string rather than null, so getText gives a
        // non-null value for them.
        return new Action(CRAFTSMAN_SEARCH_CLEAR, "");
    }

    public static Action favoriteGoodsSearch(String text) {
        return new Action(FAVORITE_SEARCH, text);
    }

    public static Action favoriteGoodsSearchClear() {
        return new Action(FAVORITE_SEARCH_CLEAR, "");
    }

    public static Action refreshSelect() {
        return new Action(REFRESH_SELECT, "");
    }

    public int getAction() {
        return action;
    }

    public String getText() {
        return text;
    }
}
