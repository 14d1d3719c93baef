package cc.zenbefen.dongjia.service;

import android.app.Activity;
import android.os.Bundle;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * generatorCrowdfundingPoster takes the goods id as a String while getCrowdfundingInfo takes a
 * long, so convert at the call site.
 */
@ImplementedBy(
        className = "cc.zenbefen.dongjia.goods.utils.GoodsServiceImpl"
)
public interface GoodsService {

    /**
     * The poster success Bundle carries the file path under this key; failures carry
     * KEY_ERROR_MSG.
     */
    String KEY_POSTER_PATH = "posterPath";
    String KEY_ERROR_MSG = "errorMsg";

    /**
     * 跳转拍品发布页
     *
     * @param activity
     */
    void publishAuction(Activity activity);
    /**
     * 跳转商品发布页
     *
     * @param activity
     */
    void publishGoods(Activity activity);
    /**
     * 跳转拍品列表
     *
     * @param activity
     */
    void toPublishAuctionList(Activity activity);
    /**
     * 跳转商品列表
     *
     * @param activity
     */
    void toPublishSessionList(Activity activity);

    /**
     * 生成拍品海报
     *
     * @param activity
     * @param goodsIdStr 拍品id
     * @param successCallback 成功回调路径 {@link GoodsService#KEY_POSTER_PATH }
     * @param errorCallback 错误回调错误信息 {@link GoodsService#KEY_ERROR_MSG}
     */
    void generatorCrowdfundingPoster(Activity activity, String goodsIdStr, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);


    /**
     * 获取众筹信息列表
     *
     * @param goodsId 拍品id
     * @param successCallback 成功回调
     * @param errorCallback 错误回调错误信息 {@link GoodsService#KEY_ERROR_MSG}
     */
    void getCrowdfundingInfo(long goodsId, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);


}
