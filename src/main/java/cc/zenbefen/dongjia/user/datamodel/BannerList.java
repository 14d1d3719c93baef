/*
 * Gson wrapper around the banners array, with a setter for building one by hand. The nested
 * BannerItem has no fields and is a different class from the top-level BannerItem of this package.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BannerList implements Serializable {

    @SerializedName("banners")
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public static class BannerItem implements Serializable {
    }
}
