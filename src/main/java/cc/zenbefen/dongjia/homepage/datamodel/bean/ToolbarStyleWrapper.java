package cc.zenbefen.dongjia.homepage.datamodel.bean;

/**
 * The top bar style the home configures for the tab pages: whether its search icon is shown, and
 * the icon.
 */
public class ToolbarStyleWrapper {

    private Style style = new Style();

    public Style getStyle() {
        return style;
    }

    public static class Style {
        private boolean visible;
        private String iconUrl;

        public boolean isVisible() {
            return visible;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
