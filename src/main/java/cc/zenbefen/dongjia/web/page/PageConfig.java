/*
 * Holds a web page's toolbar settings as Gson maps them from JSON: the style under "normal", the
 * style under "onCondition", and "scrollHeight". The class only stores the values, and its getters
 * and setters pass them through unchanged.
 */
package cc.zenbefen.dongjia.web.page;

import com.google.gson.annotations.SerializedName;

public class PageConfig {

    @SerializedName("normal")
    private ToolbarStyle normalPage;
    @SerializedName("onCondition")
    private ToolbarStyle conditionPage;

    /**
     * A primitive int, so Gson leaves it at 0 when the key is absent.
     */
    @SerializedName("scrollHeight")
    private int scrollHeight;

    public ToolbarStyle getNormalPage() {
        return normalPage;
    }

    public void setNormalPage(ToolbarStyle normalPage) {
        this.normalPage = normalPage;
    }

    public ToolbarStyle getConditionPage() {
        return conditionPage;
    }

    public void setConditionPage(ToolbarStyle conditionPage) {
        this.conditionPage = conditionPage;
    }

    public int getScrollHeight() {
        return scrollHeight;
    }

    public void setScrollHeight(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    /**
     * Holds one toolbar look: a light flag plus two colors kept as the raw JSON strings, with no
     * parsing here.
     */
    public static class ToolbarStyle {
        /**
         * The JSON key is "isLight", while the Java field is named light. It stays false when the
         * key is absent.
         */
        @SerializedName("isLight")
        private boolean light;
        @SerializedName("toolbarBackgroundColor")
        private String toolbarBackgroundColor;
        @SerializedName("iconColor")
        private String iconColor;

        public boolean isLight() {
            return light;
        }

        public void setLight(boolean light) {
            this.light = light;
        }

        public String getToolbarBackgroundColor() {
            return toolbarBackgroundColor;
        }

        public void setToolbarBackgroundColor(String toolbarBackgroundColor) {
            this.toolbarBackgroundColor = toolbarBackgroundColor;
        }

        public String getIconColor() {
            return iconColor;
        }

        public void setIconColor(String iconColor) {
            this.iconColor = iconColor;
        }
    }
}
