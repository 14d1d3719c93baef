package cc.zenbefen.dongjia.web.page;

import com.google.gson.annotations.SerializedName;

/**
 * The screen as the JS bridge's getSystemInfo reports it to the page (as JSON): density, the
 * window's safe-area insets, size and status bar height, all in pixels.
 */
public class ScreenInfo {
    @SerializedName("pixelDensity")
    private final float pixelDensity;
    @SerializedName("safeAreaInsets")
    private final Insets insets;
    @SerializedName("width")
    private final int width;
    @SerializedName("height")
    private final int height;
    @SerializedName("statusBarHeight")
    private final int statusBarHeight;

    public ScreenInfo(float pixelDensity, Insets insets, int width, int height, int statusBarHeight) {
        this.pixelDensity = pixelDensity;
        this.insets = insets;
        this.width = width;
        this.height = height;
        this.statusBarHeight = statusBarHeight;
    }

    public static class Insets {
        @SerializedName("bottom")
        private final int bottom;
        @SerializedName("left")
        private final int left;
        @SerializedName("right")
        private final int right;
        @SerializedName("top")
        private final int top;

        public Insets(int bottom, int left, int right, int top) {
            this.bottom = bottom;
            this.left = left;
            this.right = right;
            this.top = top;
        }
    }
}
