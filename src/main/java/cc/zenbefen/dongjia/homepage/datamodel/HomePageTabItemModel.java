/*
 * Holds one home-page tab as Gson reads it from JSON. The Style block gives colors, text sizes,
 * text styles and image dimensions for the default and selected states. The Data block gives the
 * tab's title and the URL it opens. createDefaultTab builds a fallback tab with a Data block but
 * no Style, so code that reads getStyle must cope with null. All three types implement
 * Serializable so a whole tab can go through Java serialization.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomePageTabItemModel implements Serializable {
    /**
     * Null when the JSON has no style key, and always null for the tab built by createDefaultTab.
     */
    @Expose
    @SerializedName("style")
    private Style style;
    /**
     * Null when the JSON has no data key; createDefaultTab always fills it.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static HomePageTabItemModel createDefaultTab(){
        HomePageTabItemModel defaultModel = new HomePageTabItemModel();
        Data data = new Data();
        data.setPageTitle("发现");
        data.setPageUrl("app://dongjia/appIndex");
        defaultModel.setData(data);
        return defaultModel;
    }

    /**
     * A non-static inner class, so each Style holds a hidden reference to an enclosing
     * HomePageTabItemModel. No code shown here creates one directly. Keys absent from the JSON
     * leave its String fields null and its int fields 0.
     */
    public class Style implements Serializable {
        @Expose
        @SerializedName("tabTextDefaultColor")
        private String tabTextDefaultColor;
        @Expose
        @SerializedName("tabTextSelectedColor")
        private String tabTextSelectedColor;

        /**
         * Text sizes arrive as plain ints. Their unit is not fixed here and is applied by whatever
         * renders the tab.
         */
        @Expose
        @SerializedName("tabTextDefaultSize")
        private int tabTextDefaultSize;
        @Expose
        @SerializedName("tabTextSelectedSize")
        private int tabTextSelectedSize;

        /**
         * Text styles are free-form strings passed through unchanged; no value is checked here.
         */
        @Expose
        @SerializedName("tabTextDefaultStyle")
        private String tabTextDefaultStyle;
        @Expose
        @SerializedName("tabTextSelectedStyle")
        private String tabTextSelectedStyle;

        /**
         * Image URL plus width and height for the selected state. The three keys are independent,
         * so a URL may arrive with zero dimensions.
         */
        @Expose
        @SerializedName("tabSelectedImage")
        private String tabSelectedImage;
        @Expose
        @SerializedName("tabSelectedImageWidth")
        private int tabSelectedImageWidth;
        @Expose
        @SerializedName("tabSelectedImageHeight")
        private int tabSelectedImageHeight;

        /**
         * The same URL, width and height triple for the unselected state.
         */
        @Expose
        @SerializedName("tabDefaultImage")
        private String tabDefaultImage;
        @Expose
        @SerializedName("tabDefaultImageWidth")
        private int tabDefaultImageWidth;
        @Expose
        @SerializedName("tabDefaultImageHeight")
        private int tabDefaultImageHeight;

        /**
         * The tab bar background may arrive as a color string, as an image with its own width and
         * height, or as both. Choosing between them is left to the renderer.
         */
        @Expose
        @SerializedName("tabBackgroundColor")
        private String tabBackgroundColor;
        @Expose
        @SerializedName("tabBackgroundImage")
        private String tabBackgroundImage;
        @Expose
        @SerializedName("tabBackgroundWidth")
        private int tabBackgroundWidth;
        @Expose
        @SerializedName("tabBackgroundHeight")
        private int tabBackgroundHeight;

        public String getTabTextDefaultColor() {
            return tabTextDefaultColor;
        }

        public void setTabTextDefaultColor(String tabTextDefaultColor) {
            this.tabTextDefaultColor = tabTextDefaultColor;
        }

        public String getTabTextSelectedColor() {
            return tabTextSelectedColor;
        }

        public void setTabTextSelectedColor(String tabTextSelectedColor) {
            this.tabTextSelectedColor = tabTextSelectedColor;
        }

        public String getTabTextDefaultStyle() {
            return tabTextDefaultStyle;
        }

        public void setTabTextDefaultStyle(String tabTextDefaultStyle) {
            this.tabTextDefaultStyle = tabTextDefaultStyle;
        }

        public String getTabTextSelectedStyle() {
            return tabTextSelectedStyle;
        }

        public void setTabTextSelectedStyle(String tabTextSelectedStyle) {
            this.tabTextSelectedStyle = tabTextSelectedStyle;
        }

        public int getTabTextDefaultSize() {
            return tabTextDefaultSize;
        }

        public void setTabTextDefaultSize(int tabTextDefaultSize) {
            this.tabTextDefaultSize = tabTextDefaultSize;
        }

        public int getTabTextSelectedSize() {
            return tabTextSelectedSize;
        }

        public void setTabTextSelectedSize(int tabTextSelectedSize) {
            this.tabTextSelectedSize = tabTextSelectedSize;
        }

        public String getTabSelectedImage() {
            return tabSelectedImage;
        }

        public void setTabSelectedImage(String tabSelectedImage) {
            this.tabSelectedImage = tabSelectedImage;
        }

        public String getTabDefaultImage() {
            return tabDefaultImage;
        }

        public void setTabDefaultImage(String tabDefaultImage) {
            this.tabDefaultImage = tabDefaultImage;
        }

        public int getTabDefaultImageHeight() {
            return tabDefaultImageHeight;
        }

        public void setTabDefaultImageHeight(int tabDefaultImageHeight) {
            this.tabDefaultImageHeight = tabDefaultImageHeight;
        }

        public int getTabDefaultImageWidth() {
            return tabDefaultImageWidth;
        }

        public void setTabDefaultImageWidth(int tabDefaultImageWidth) {
            this.tabDefaultImageWidth = tabDefaultImageWidth;
        }

        public int getTabSelectedImageWidth() {
            return tabSelectedImageWidth;
        }

        public void setTabSelectedImageWidth(int tabSelectedImageWidth) {
            this.tabSelectedImageWidth = tabSelectedImageWidth;
        }

        public int getTabSelectedImageHeight() {
            return tabSelectedImageHeight;
        }

        public void setTabSelectedImageHeight(int tabSelectedImageHeight) {
            this.tabSelectedImageHeight = tabSelectedImageHeight;
        }

        public String getTabBackgroundColor() {
            return tabBackgroundColor;
        }

        public void setTabBackgroundColor(String tabBackgroundColor) {
            this.tabBackgroundColor = tabBackgroundColor;
        }

        public String getTabBackgroundImage() {
            return tabBackgroundImage;
        }

        public void setTabBackgroundImage(String tabBackgroundImage) {
            this.tabBackgroundImage = tabBackgroundImage;
        }

        public int getTabBackgroundWidth() {
            return tabBackgroundWidth;
        }

        public void setTabBackgroundWidth(int tabBackgroundWidth) {
            this.tabBackgroundWidth = tabBackgroundWidth;
        }

        public int getTabBackgroundHeight() {
            return tabBackgroundHeight;
        }

        public void setTabBackgroundHeight(int tabBackgroundHeight) {
            this.tabBackgroundHeight = tabBackgroundHeight;
        }
    }

    /**
     * Static nested, unlike Style, so it can be created without an enclosing model, as
     * createDefaultTab does.
     */
    public static class Data implements Serializable {
        /**
         * Both fields start as empty strings. When Gson builds Data through its no-arg constructor
         * and the JSON omits a key, the getter returns an empty string rather than null. An
         * explicit JSON null still stores null.
         */
        @Expose
        @SerializedName("pageTitle")
        private String pageTitle = "";
        @Expose
        @SerializedName("pageUrl")
        private String pageUrl = "";

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }
}
