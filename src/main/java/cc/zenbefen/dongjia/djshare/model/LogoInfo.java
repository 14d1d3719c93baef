/*
 * Gson model for the reply of ApiClient.fetchConfig, holding one logoUrl field.
 */
package cc.zenbefen.dongjia.djshare.model;

import com.google.gson.annotations.SerializedName;

public class LogoInfo {

    @SerializedName("logoUrl")
    private String logoUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
