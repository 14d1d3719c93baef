package cc.zenbefen.dongjia.data.network.bean.homepage;

import java.util.List;

import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;

/**
 * A banner slot's pictures, each with where a tap goes (addrType and addr, as Router.target
 * takes them); each picture is a BannerList.BannerItem.
 */
public class StandardBanner {

    private List<Banners> banners;

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public static class Banners extends BannerList.BannerItem {
    }
}
