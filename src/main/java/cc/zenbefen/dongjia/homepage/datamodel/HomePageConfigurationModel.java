/*
 * Gson model of the live page configuration: the tab key fills the tab list and the waistband key
 * fills the waistband list, and either stays null when its key is absent.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 直播页配置：tab 列表与腰封
 */
public class HomePageConfigurationModel {

    @SerializedName("tab")
    private List<LivingTabModel> tab;

    @SerializedName("waistband")
    private List<LivingWaistbandModel> waistband;

    public List<LivingTabModel> getTab() {
        return tab;
    }

    public List<LivingWaistbandModel> getWaistband() {
        return waistband;
    }
}
