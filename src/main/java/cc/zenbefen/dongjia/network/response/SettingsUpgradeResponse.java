/*
 * Wraps one SettingsUpgrade under res, holding two strings.
 */
package cc.zenbefen.dongjia.network.response;

import com.google.gson.annotations.SerializedName;

public class SettingsUpgradeResponse extends BaseResponse {
    public SettingsUpgrade res;


    public static class SettingsUpgrade {
        public String codeversion;
        /**
         * Gson maps the JSON key jscode onto url, so renaming this field leaves parsing unchanged.
         */
        @SerializedName("jscode")
        public String url;
    }
}
