package cc.zenbefen.dongjia.homepage.datamodel.style;

/**
 * Colours ("#RRGGBB") of the older home's title bar set by the operators; empty keeps the default.
 */
public class ToolbarStyle {
    private String selectedTextColor;
    private String unselectedTextColor;

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public String getUnselectedTextColor() {
        return unselectedTextColor;
    }
}
