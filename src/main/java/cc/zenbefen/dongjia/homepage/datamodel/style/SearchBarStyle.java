package cc.zenbefen.dongjia.homepage.datamodel.style;

/**
 * Colours ("#RRGGBB") of the older home's title bar set by the operators; empty keeps the default.
 */
public class SearchBarStyle {
    private String iconTintColor;
    private String backgroundTintColor;
    private String textColor;

    public String getIconTintColor() {
        return iconTintColor;
    }

    public String getBackgroundTintColor() {
        return backgroundTintColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
