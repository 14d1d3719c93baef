package cc.zenbefen.dongjia.homepage.datamodel.style;

/**
 * The title bar style as the home configuration hands it over; null when none is set.
 */
public class ToolbarStyleWrapper {
    private ToolbarStyle toolbarStyle;

    public ToolbarStyleWrapper(ToolbarStyle toolbarStyle) {
        this.toolbarStyle = toolbarStyle;
    }

    public ToolbarStyle getToolbarStyle() {
        return toolbarStyle;
    }
}
