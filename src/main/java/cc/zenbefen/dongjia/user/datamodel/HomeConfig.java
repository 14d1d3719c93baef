/*
 * Gson model with two lists, banners of Banner and notices of HomeNotice, each null when its key
 * is missing. Neither list has a setter, so both are exactly what was parsed.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 我的页配置: the notices shown under the user centre header.
 */
public class HomeConfig implements Serializable {

    /**
     * Reuses the Banner type that BannerList also holds, so the same type, addr and cover keys
     * apply.
     */
    @SerializedName("banners")
    private List<Banner> banners;


    @SerializedName("notices")
    private List<HomeNotice> notices;

    public List<HomeNotice> getNotices() {
        return notices;
    }

    /**
     * A notice line; a tap routes to type/addr.
     */
    public static class HomeNotice implements Serializable {

        /**
         * title, type and addr are each null or 0 when their key is absent.
         */
        @SerializedName("title")
        private String title;

        @SerializedName("type")
        private int type;

        @SerializedName("addr")
        private String addr;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getAddr() {
            return addr;
        }
    }

    public List<Banner> getBanners() {
        return banners;
    }
}
