/*
 * Holds two display switches that Gson reads from JSON, show and offerDynamicEffectButton, behind
 * plain getters and setters; a key missing from the JSON leaves its flag false.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

public class DisplayConfig {
    @SerializedName("show")
    private boolean show;

    @SerializedName("offerDynamicEffectButton")
    private boolean offerDynamicEffectButton;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isOfferDynamicEffectButton() {
        return offerDynamicEffectButton;
    }

    public void setOfferDynamicEffectButton(boolean offerDynamicEffectButton) {
        this.offerDynamicEffectButton = offerDynamicEffectButton;
    }
}
