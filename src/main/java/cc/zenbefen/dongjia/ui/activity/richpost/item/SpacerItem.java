package cc.zenbefen.dongjia.ui.activity.richpost.item;

/**
 * Empty room of the given height (in pixels), under the toolbar or above the bottom bar.
 */
public class SpacerItem extends ListItem {

    private final int height;

    public SpacerItem(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getType() {
        return TYPE_SPACER;
    }
}
