package cc.zenbefen.dongjia.homepage.datamodel.style;

/**
 * Colours ("#RRGGBB") of the older home's title bar set by the operators; empty keeps the default.
 */
public class BadgeStyle {
    private String textColor;
    private String backgroundColor;

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
