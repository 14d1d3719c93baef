/*
 * Retrofit declarations for user-facing endpoints: follows and fans, blacklist, collections,
 * settings and profile updates, protocol consent, rights packages, badges, prize draws and
 * craftsman batch messages. Each method emits the shared ApiResponse wrapper. Most send a JSON
 * body, either a caller-built map or, for the draw and batch-send calls, a typed request model.
 * Relative paths resolve against the Retrofit base URL. The path of getMineMenuConfig starts with
 * a slash, so under standard URL resolution it replaces the whole path of that base URL and keeps
 * only its host.
 */
package cc.zenbefen.dongjia.user.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.user.datamodel.BatchSendListRequest;
import cc.zenbefen.dongjia.user.datamodel.BatchSendRequest;
import cc.zenbefen.dongjia.user.datamodel.ExchangeTimesRequest;
import cc.zenbefen.dongjia.user.datamodel.MyAwardsRequest;
import cc.zenbefen.dongjia.user.datamodel.WinnerAddressUpdateRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * getPgcData differs from the rest: it is form-encoded and sends id as a form field to a v2 path.
 * getFollowStatus declares no content-type header, so the converter alone sets it for the body.
 * updateUser and updateUserProfile post to the same v4/user/update path, and isImAvailable and
 * getMemberBannerResources share paths with methods of the other user services, so a server change
 * to one route affects each pair. agreeProtocol and agreeProtocolV3 are separate v4 and v3 routes.
 * getMineMenuConfig sends an EmptyResult object, and getBatchSendStatus accepts any Object as its
 * body.
 */
public interface UserService {


    /**
     * 获取徽章状态
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/5th-anniv/badge/status")
    Observable<ApiResponse> getBadgeStatus(@Body Map body);

    /**
     * 领取徽章
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/5th-anniv/badge/receive")
    Observable<ApiResponse> receiveBadge(@Body Map body);

    /**
     * 关注状态
     */
    @POST("v4/user/follow/status")
    Observable<ApiResponse> getFollowStatus(@Body Map body);

    /**
     * 权益包详情
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/rightspackage/info")
    Observable<ApiResponse> getRightsPackageInfo(@Body Map<String, String> params);

    /**
     * 购买权益包
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/rightspackage/buy")
    Observable<ApiResponse> buyRightsPackage(@Body Map<String, Object> params);

    /**
     * 获取用户权益包信息
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/user/package/get")
    Observable<ApiResponse> getUserPackage(@Body Map<String, Object> params);

    /**
     * 验货宝 权益
     */
    @Headers("Content-type: application/json")
    @POST("v4/jadeCheck/rights/info")
    Observable<ApiResponse> getJadeCheckRightsInfo(@Body Map<String, Object> params);

    /**
     * 购买验货宝权益
     */
    @Headers("Content-type: application/json")
    @POST("v4/jadeCheck/rights/buy")
    Observable<ApiResponse> buyJadeCheckRights(@Body Map<String, Object> params);

    /**
     * 获取我的页面菜单配置
     */
    @Headers("Content-type: application/json")
    @POST("/bff/mine/menuConfig")
    Observable<ApiResponse> getMineMenuConfig(@Body EmptyResult e);

    /**
     * 浏览兑换抽奖次数
     */
    @Headers("Content-type: application/json")
    @POST("v4/draw/browse/exchange/times")
    Observable<ApiResponse> getExchangeTimes(@Body ExchangeTimesRequest request);

    /**
     * 匠人群发消息列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/chat/craftsman/batch/send/list")
    Observable<ApiResponse> getBatchSendList(@Body BatchSendListRequest request);

    /**
     * 匠人群发消息
     */
    @Headers("Content-type: application/json")
    @POST("v4/chat/craftsman/batch/send")
    Observable<ApiResponse> batchSend(@Body BatchSendRequest request);

    /**
     * 我的中奖记录
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/draw/my/awards")
    Observable<ApiResponse> getMyAwards(@Body MyAwardsRequest request);

    /**
     * 更新中奖收货地址
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/draw/winner/address/update")
    Observable<ApiResponse> updateWinnerAddress(@Body WinnerAddressUpdateRequest request);

    /**
     * 匠人群发状态
     */
    @Headers("Content-type: application/json")
    @POST("v4/chat/craftsman/batch/send/status")
    Observable<ApiResponse> getBatchSendStatus(@Body Object request);

    /**
     * 查询PGC数据
     *
     * @param id
     */
    @FormUrlEncoded
    @POST("v2/data/pgc")
    Observable<ApiResponse> getPgcData(@Field("id") String id);

    /**
     * 关注大师
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/follow")
    Observable<ApiResponse> follow(@Body Map<String, Object> params);

    /**
     * 取消收藏
     */
    @Headers("Content-type: application/json")
    @POST("v4/holo/uncollect/new")
    Observable<ApiResponse> uncollectHoloNew(@Body Map<String, Object> params);

    /**
     * 取消关注大师
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/unfollow")
    Observable<ApiResponse> unfollow(@Body Map<String, Object> params);

    /**
     * 关注列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/follow/list")
    Observable<ApiResponse> getFollowList(@Body Map body);

    /**
     * 粉丝列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/fans/list")
    Observable<ApiResponse> getFansList(@Body Map body);

    /**
     * 黑名单列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/blacklist/list")
    Observable<ApiResponse> getBlacklist(@Body Map body);

    /**
     * 加入黑名单
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/blacklist/block")
    Observable<ApiResponse> blockUser(@Body Map body);

    /**
     * 移除黑名单
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/blacklist/unblock")
    Observable<ApiResponse> unblockUser(@Body Map body);

    /**
     * 是否在黑名单
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/blacklist/blocked")
    Observable<ApiResponse> isBlocked(@Body Map body);

    /**
     * im是否可用
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/im/available")
    Observable<ApiResponse> isImAvailable(@Body Map body);

    /**
     * 更新用户信息
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/update")
    Observable<ApiResponse> updateUser(@Body Map<String, Object> params);

    /**
     * 获取会员专享banner资源
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/member/bannerResources")
    Observable<ApiResponse> getMemberBannerResources(@Body Map body);

    /**
     * 同意协议
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/protocol/agree")
    Observable<ApiResponse> agreeProtocol(@Body Map body);

    /**
     * 查询已同意的协议
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/protocol/agreed")
    Observable<ApiResponse> getProtocolAgreed(@Body Map body);

    /**
     * 我的收藏-商品列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/collect/item/list")
    Observable<ApiResponse> getCollectItemList(@Body Map body);

    /**
     * 取消收藏
     */
    @Headers("Content-type: application/json")
    @POST("v4/mk/uncollect/item")
    Observable<ApiResponse> uncollectItem(@Body Map<String,Object> params);

    /**
     * 我的收藏-募集
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/collect/crowdfund/list")
    Observable<ApiResponse> getCollectCrowdfundList(@Body Map body);

    /**
     * 取消收藏-个人募集
     */
    @Headers("Content-type: application/json")
    @POST("v4/uncollect/personalCrowdfunding")
    Observable<ApiResponse> uncollectPersonalCrowdfunding(@Body Map<String,Object> params);

    /**
     * 我的收藏-yayao列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/collect/yayao/list")
    Observable<ApiResponse> getCollectYayaoList(@Body Map<String,Object> params);

    /**
     * 我的收藏-小黑板
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/collect/board/list")
    Observable<ApiResponse> getCollectBoardList(@Body Map<String,Object> params);

    /**
     * 获取个人设置
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/setting")
    Observable<ApiResponse> getUserSetting(@Body Map params);

    /**
     * 更新个人设置
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/setting/update")
    Observable<ApiResponse> updateUserSetting(@Body Map params);

    /**
     * 获取被关注列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/followed")
    Observable<ApiResponse> getFollowedList(@Body Map params);

    /**
     * 更新个人信息
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/update")
    Observable<ApiResponse> updateUserProfile(@Body Map params);

    /**
     * 协议列表
     */
    @Headers("Content-type: application/json")
    @POST("v3/protocol/list")
    Observable<ApiResponse> getProtocolList(@Body Map params);

    /**
     * 同意协议
     */
    @Headers("Content-type: application/json")
    @POST("v3/protocol/agree")
    Observable<ApiResponse> agreeProtocolV3(@Body Map params);

}
