package cc.zenbefen.dongjia.ui.activity.richpost.item;

/**
 * One row of the rich-post list; the type tells the adapter how to show it.
 */
public abstract class ListItem {

    public static final int TYPE_SPACER = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_MEDIA = 3;
    public static final int TYPE_HEADER = 4;
    public static final int TYPE_REPLY = 5;
    public static final int TYPE_FOOTER = 6;

    public abstract int getType();
}
