package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * The live tab's configuration (v4/homepage/live/configuration): its tabs and waistband banners,
 * as HomePageConfigurationModel.
 */
public class LivingTabsResponse extends HomePageConfigurationModel {

    public java.util.List<LivingTabModel> getTabs() {
        return getTab();
    }

    public java.util.List<LivingWaistbandModel> getWaistbands() {
        return getWaistband();
    }
}
