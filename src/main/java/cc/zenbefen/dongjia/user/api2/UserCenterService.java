package cc.zenbefen.dongjia.user.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit POST declarations for the user center, notices, member center and medals. Each returns
 * ApiResponse in Observable and declares a JSON content type. getServiceCode declares that content type yet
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
    Observable<ApiResponse> getServiceCode();

    /**
     * 获取公众号通知图片
     */
    @Headers("Content-type: application/json")
    @POST("v4/wx/official/notify/image")
    Observable<ApiResponse> getOfficialNotifyImage(@Body EmptyResult e);

    /**
     * 用户中心
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/center")
    Observable<ApiResponse> getUserCenter(@Body Map params);

    /**
     * 公告通知
     */
    @Headers("Content-type: application/json")
    @POST("v4/announce/notice")
    Observable<ApiResponse> getNotice(@Body Map params);


////////////////////////////////////////////////////////////////////////////////////////////////
// 会员中心
////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 获取会员专享banner资源
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/member/bannerResources")
    Observable<ApiResponse> getMemberBannerResourcesCenter(@Body Map body);

    /**
     * 会员邀请回调
     */
    @Headers("Content-type: application/json")
    @POST("v4/home/jump/member/invite/callback")
    Observable<ApiResponse> memberInviteCallback(@Body Map params);

    /**
     * 获取秒杀商品
     */
    @Headers("Content-type: application/json")
    @POST("v4/recommend/mypage/item/spike")
    Observable<ApiResponse> getMypageItemSpike(@Body Map params);

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 会员勋章
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取其他人的勋章信息
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/other")
    Observable<ApiResponse> getOtherMedal(@Body Map body);

    /**
     * 获取勋章提醒列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/remind/list")
    Observable<ApiResponse> getMedalRemindList(@Body Map body);

    /**
     * 获取勋章详情
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/detail")
    Observable<ApiResponse> getMedalDetail(@Body Map body);

    /**
     * 获取其他人的勋章详情
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/other/detail")
    Observable<ApiResponse> getOtherMedalDetail(@Body Map body);

    /**
     * 安装勋章
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/install")
    Observable<ApiResponse> installMedal(@Body Map body);

    /**
     * 获取勋章动态列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/dynamic/list")
    Observable<ApiResponse> getMedalDynamicList(@Body Map body);

    /**
     * 获取勋章列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/list")
    Observable<ApiResponse> getMedalList(@Body Map body);

    /**
     * 获取置顶勋章列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/list/top")
    Observable<ApiResponse> getTopMedalList(@Body Map body);

    /**
     * 设置勋章
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/setting")
    Observable<ApiResponse> setMedalSetting(@Body Map body);

    /**
     * 获取用户中心弹窗列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/center/popup/list")
    Observable<ApiResponse> getUserCenterPopupList(@Body Map body);

    /**
     * 获取置顶勋章列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/list/top")
    Observable<ApiResponse> getMedalTopList(@Body Map body);

    /**
     * 获取新勋章列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/medal/list/new")
    Observable<ApiResponse> getNewMedalList(@Body Map body);

    /**
     * 申请成为拍卖师
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/crafts/apply/auctionneer")
    Observable<ApiResponse> applyAuctioneer(@Body Map body);



}
