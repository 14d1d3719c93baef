package cc.zenbefen.dongjia.web.page;

import com.google.gson.annotations.SerializedName;

/**
 * The page's setStatusBar request: darkMode true asks for dark status bar text and icons, false
 * for light ones.
 */
public class StatusBarConfig {
    @SerializedName("darkMode")
    private boolean darkMode;

    public boolean isDarkMode() {
        return darkMode;
    }
}
