/*
 * Gson target for the homepage recommend response, with ten JSON keys mapped to lists and nested
 * beans: banners, blocks, new launch, broadcast room, topics, craftsman, recommended goods, custom
 * activities, banner activities and floor content. Unlike HomepageRecommendBean, the banner,
 * block, custom activity and banner activity sections are bare lists of item beans. A key the
 * server omits leaves its field null, while an empty array gives an empty list, so null and empty
 * are separate cases.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页-推荐
 */
public class RecommendResponseBean {
    @SerializedName("banner")
    List<BannerBean> banner;
    @SerializedName("block")
    List<BlockBean> block;
    /**
     * The key "newLaunch" maps to a field and accessors named newProduct; the annotation, not the
     * field name, must match the server.
     */
    @SerializedName("newLaunch")
    NewProductBean newProduct;
    @SerializedName("broadcastRoom")
    BroadcastRoomBean broadcastRoom;
    @SerializedName("topic")
    List<RecommendTopicBean> topic;
    /**
     * Same CraftsmenRecommendBean type that CraftsmenResponseBean reads under "recommend".
     */
    @SerializedName("craftsman")
    CraftsmenRecommendBean craftsman;
    @SerializedName("recommendList")
    List<SimpleGoodsBean> recommendList;
    /**
     * The key "customActivity" fills a list named customActivityList, while HomepageRecommendBean
     * maps the same key to a single CustomActivityVo.
     */
    @SerializedName("customActivity")
    List<CustomActivityItemBean> customActivityList;
    /**
     * A list here, whereas HomepageRecommendBean reads banner activity as one object from the
     * differently named "bannerActivityVO" key.
     */
    @SerializedName("bannerActivity")
    List<BannerActivityItemBean> bannerActivity;
    @SerializedName("floorContent")
    FloorContentBean floorContent;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<BlockBean> getBlock() {
        return block;
    }

    public void setBlock(List<BlockBean> block) {
        this.block = block;
    }

    public NewProductBean getNewProduct() {
        return newProduct;
    }

    public void setNewProduct(NewProductBean newProduct) {
        this.newProduct = newProduct;
    }

    public BroadcastRoomBean getBroadcastRoom() {
        return broadcastRoom;
    }

    public void setBroadcastRoom(BroadcastRoomBean broadcastRoom) {
        this.broadcastRoom = broadcastRoom;
    }

    public List<RecommendTopicBean> getTopic() {
        return topic;
    }

    public void setTopic(List<RecommendTopicBean> topic) {
        this.topic = topic;
    }

    public CraftsmenRecommendBean getCraftsman() {
        return craftsman;
    }

    public void setCraftsman(CraftsmenRecommendBean craftsman) {
        this.craftsman = craftsman;
    }

    public List<SimpleGoodsBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<SimpleGoodsBean> recommendList) {
        this.recommendList = recommendList;
    }

    public List<CustomActivityItemBean> getCustomActivityList() {
        return customActivityList;
    }

    public void setCustomActivityList(List<CustomActivityItemBean> customActivityList) {
        this.customActivityList = customActivityList;
    }

    public List<BannerActivityItemBean> getBannerActivity() {
        return bannerActivity;
    }

    public void setBannerActivity(List<BannerActivityItemBean> bannerActivity) {
        this.bannerActivity = bannerActivity;
    }

    public FloorContentBean getFloorContent() {
        return floorContent;
    }

    public void setFloorContent(FloorContentBean floorContent) {
        this.floorContent = floorContent;
    }
}
