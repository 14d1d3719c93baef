/*
 * Gson target for the homepage recommend payload, gathering nine separately optional sections
 * under the keys block, broadcastRoom, recommendList, banner, bannerActivityFestival,
 * floorContent, customActivity, activityFestivalFloor and bannerActivityVO. Each field maps one
 * JSON key to a nested bean or list, and none is required, so any section the server omits is
 * null. Two sections are typed with classes from the vo package, so Gson fills those objects
 * directly. Unlike RecommendResponseBean, the banner and block sections here are wrapper objects
 * rather than bare lists.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import cc.zenbefen.dongjia.data.vo.homepage.BannerActivityVo;
import cc.zenbefen.dongjia.data.vo.homepage.CustomActivityVo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomepageRecommendBean {

    /**
     * A HomepageBlockBean wrapper holding an image and a list, not the bare BlockBean list that
     * RecommendResponseBean reads under the same key.
     */
    @SerializedName("block")
    private HomepageBlockBean block;
    @SerializedName("broadcastRoom")
    private BroadcastRoomBean broadcastRoom;
    @SerializedName("recommendList")
    private List<SimpleGoodsBean> recommendList;
    @SerializedName("banner")
    private HomepageBannerBean banner;
    @SerializedName("bannerActivityFestival")
    private FestivalBannerBean bannerActivityFestival;
    @SerializedName("floorContent")
    private FloorContentBean floorContent;
    @SerializedName("customActivity")
    private CustomActivityVo customActivity;
    @SerializedName("activityFestivalFloor")
    private FestivalFloorBean activityFestivalFloor;
    /**
     * The JSON key "bannerActivityVO" differs from the field name; renaming the field leaves the
     * mapping intact, but changing the annotation breaks it.
     */
    @SerializedName("bannerActivityVO")
    private BannerActivityVo bannerActivity;

    public FestivalFloorBean getActivityFestivalFloor() {
        return activityFestivalFloor;
    }

    public void setActivityFestivalFloor(FestivalFloorBean activityFestivalFloor) {
        this.activityFestivalFloor = activityFestivalFloor;
    }

    public HomepageBannerBean getBanner() {
        return banner;
    }

    public void setBanner(HomepageBannerBean banner) {
        this.banner = banner;
    }

    public FestivalBannerBean getBannerActivityFestival() {
        return bannerActivityFestival;
    }

    public void setBannerActivityFestival(FestivalBannerBean bannerActivityFestival) {
        this.bannerActivityFestival = bannerActivityFestival;
    }

    public HomepageBlockBean getBlock() {
        return block;
    }

    public void setBlock(HomepageBlockBean block) {
        this.block = block;
    }

    public BroadcastRoomBean getBroadcastRoom() {
        return broadcastRoom;
    }

    public void setBroadcastRoom(BroadcastRoomBean broadcastRoom) {
        this.broadcastRoom = broadcastRoom;
    }

    public List<SimpleGoodsBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<SimpleGoodsBean> recommendList) {
        this.recommendList = recommendList;
    }

    public FloorContentBean getFloorContent() {
        return floorContent;
    }

    public void setFloorContent(FloorContentBean floorContent) {
        this.floorContent = floorContent;
    }

    public CustomActivityVo getCustomActivity() {
        return customActivity;
    }

    public void setCustomActivity(CustomActivityVo customActivity) {
        this.customActivity = customActivity;
    }

    public BannerActivityVo getBannerActivity() {
        return bannerActivity;
    }

    public void setBannerActivity(BannerActivityVo bannerActivity) {
        this.bannerActivity = bannerActivity;
    }
}
