/*
 * Gson model of the category home response: banners and activities share the BannerItem type,
 * blocks map to SubjectItem, and customizedActivity is a single ImageLink rather than a list. Keys
 * absent from the JSON leave their field null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分类首页数据（HomePageApi.fetchCategoryItems）：banners、blocks、activities、categories、customizedActivity
 */
public class HomeIndexData {

    @SerializedName("banners")
    private List<BannerItem> banners;

    @SerializedName("blocks")
    private List<SubjectItem> blocks;

    @SerializedName("activities")
    private List<BannerItem> activities;

    @SerializedName("customizedActivity")
    private ImageLink customizedActivity;

    /**
     * Name-only entries of the same type that ItemList wraps for the tab row.
     */
    @SerializedName("categories")
    private List<NamedItem> categories;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public List<SubjectItem> getBlocks() {
        return blocks;
    }

    public List<BannerItem> getActivities() {
        return activities;
    }

    public ImageLink getCustomizedActivity() {
        return customizedActivity;
    }

    public List<NamedItem> getCategories() {
        return categories;
    }
}
