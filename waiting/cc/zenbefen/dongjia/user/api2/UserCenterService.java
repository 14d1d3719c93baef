package cc.zenbefen.dongjia.user.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import io.reactivex.z;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit POST declarations for the user center, notices, member center and medals. Each returns
 * ApiResponse in z and declares a JSON content type. getServiceCode declares that content type yet
 * takes no parameter, so it posts no payload. getOfficialNotifyImage instead sends an EmptyResult
 * object as its body. getMemberBannerResourcesCenter posts to the same path as
 * UserService.getMemberBannerResources. getTopMedalList and getMedalTopList both post to
 * v4/user/medal/list/top. Each of these pairs follows one server contract, and a change to that
 * route affects both methods. Map bodies are untyped, so the callers decide the keys each medal
 * call sends. The banner-comment sections only group methods by feature and change nothing at
 * runtime.
 */
public interface UserCenterService {

    /**
     * 获取客服二维码
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/service/code/get")
    z<ApiResponse> getServiceCode();

    /**
     * 获取公众号通知图片
     */
    @Headers("Content-type: application/json")
    @POST("v4/wx/official/notify/image")
    z<ApiResponse> getOfficialNotifyImage(@Body EmptyResult e);

    /**
     * 用户中心
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/center")
    z<ApiResponse> getUserCenter(@Body Map params);

    /**
     * 公告通知
     */
    @Headers("Content-type: application/json")
    @POST("v4/announce/notice")
    z<ApiResponse> getNotice(@Body Map params);


////////////////////////////////////////////////////////////////////////////////////////////////
// 会员中心
////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 获取会员专享banner资源
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/member/bannerResources")
    z<ApiResponse> getMemberBannerResourcesCenter(@Body Map body);

    /**
     * 会员邀请回调
     */
    @Headers("Content-type: application/json")
    @POST("v4/home/jump/member/invite/callback")
    z<ApiResponse> memberInviteCallback(@Body Map params);

    /**
     * 获取秒杀商品
     */
    @Headers("Content-type: application/json")
    @POST("v4/recommend/mypage/item/spike")
    z<ApiResponse> getMypageItemSpike(@Body Map params);

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 会员勋章
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取其他人的勋章信息
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/other")
    z<ApiResponse> getOtherMedal(@Body Map body);

    /**
     * 获取勋章提醒列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/remind/list")
    z<ApiResponse> getMedalRemindList(@Body Map body);

    /**
     * 获取勋章详情
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/detail")
    z<ApiResponse> getMedalDetail(@Body Map body);

    /**
     * 获取其他人的勋章详情
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/other/detail")
    z<ApiResponse> getOtherMedalDetail(@Body Map body);

    /**
     * 安装勋章
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/install")
    z<ApiResponse> installMedal(@Body Map body);

    /**
     * 获取勋章动态列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/dynamic/list")
    z<ApiResponse> getMedalDynamicList(@Body Map body);

    /**
     * 获取勋章列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/list")
    z<ApiResponse> getMedalList(@Body Map body);

    /**
     * 获取置顶勋章列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/list/top")
    z<ApiResponse> getTopMedalList(@Body Map body);

    /**
     * 设置勋章
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/setting")
    z<ApiResponse> setMedalSetting(@Body Map body);

    /**
     * 获取用户中心弹窗列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/center/popup/list")
    z<ApiResponse> getUserCenterPopupList(@Body Map body);

    /**
     * 获取置顶勋章列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/list/top")
    z<ApiResponse> getMedalTopList(@Body Map body);

    /**
     * 获取新勋章列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/list/new")
    z<ApiResponse> getNewMedalList(@Body Map body);

    /**
     * 申请成为拍卖师
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/crafts/apply/auctionneer")
    z<ApiResponse> applyAuctioneer(@Body Map body);



}
