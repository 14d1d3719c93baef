/*
 * Implements the GoodsService entry points of the goods module, each starting from a caller's
 * Activity. Publishing goods first runs a category selection flow and routes on its result.
 * Publishing an auction checks for a saved draft and asks the user whether to resume it. The list
 * methods open their activities directly, and the crowdfunding poster method hands the JSON to
 * PosterGenerator and reports back through Bundles.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.goods.CategoryFlow;
import cc.zenbefen.dongjia.goods.GoodsResultCallback;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.TimeFlag;
import cc.zenbefen.dongjia.goods.model.DraftData;
import cc.zenbefen.dongjia.goods.view.activity.PublishAuctionListActivity;
import cc.zenbefen.dongjia.goods.view.activity.PublishSessionManagerListActivity;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.GoodsService;

public class GoodsServiceImpl implements GoodsService {

    @Override
    public void publishGoods(Activity activity) {
        // The callback is registered before start, so the selection result reaches routeToPublish.
        CategoryFlow.create(activity)
                .setSelectCallback(new GoodsResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // A result that is not a TimeFlag throws ClassCastException here, and a
                        // null one fails when routeToPublish reads timeFlag.timestamp.
                        routeToPublish((TimeFlag) result);
                    }

                    public void routeToPublish(TimeFlag timeFlag) {
                        // The timestamp is passed through unchanged, and the boolean flag becomes
                        // an int. Example: flag true sends 1, false sends 0.
                        Router.getInstance()
                                .toPublishGoods(timeFlag.timestamp, timeFlag.flag ? 1 : 0)
                                .from(activity);
                    }
                })
                .start();
    }

    @Override
    public void generatorCrowdfundingPoster(Activity activity, String json, Callback2<Bundle> successCallback, Callback2<Bundle> failureCallback) {
        PosterGenerator.create(activity, json)
                .generate(new ShareListener() {
                    @Override
                    public void onSuccess(String fileName) {
                        // A null callback silently drops that outcome; the same holds for the
                        // failure side.
                        if (successCallback != null) {
                            Bundle bundle = new Bundle();
                            // Callers read the result under these exact keys: posterPath on
                            // success, errorMsg on failure.
                            bundle.putString("posterPath", fileName);
                            successCallback.callback(bundle);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (failureCallback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("errorMsg", msg);
                            failureCallback.callback(bundle);
                        }
                    }
                });
    }

    @Override
    public void publishAuction(Activity activity) {
        // When a draft is stored, the user chooses between resuming it, which routes with true,
        // and starting anew. Without a draft the auction screen opens directly with false.
        if (DraftData.getDraft() != null) {
            new AlertDialog.Builder(activity, R.style.UiToy_AlertDialog_Theme)
                    .setTitle("发现草稿")
                    .setMessage("发现草稿，是否继续上一次的编辑")
                    .setPositiveButton("继续", (dialog, which) -> Router.getInstance().toPublishAuction(true).from(activity))
                    .setNegativeButton("新建", (dialog, which) -> {
                        // Starting anew discards the stored draft before the auction screen is
                        // opened with false.
                        DraftData.removeDraft();
                        Router.getInstance().toPublishAuction(false).from(activity);
                    })
                    .create().show();
        } else {
            Router.getInstance().toPublishAuction(false).from(activity);
        }
    }

    @Override
    public void toPublishAuctionList(Activity activity) {
        // Both list screens open with a plain explicit Intent rather than through the Router used
        // above.
        activity.startActivity(new Intent(activity, PublishAuctionListActivity.class));
    }

    @Override
    public void toPublishSessionList(Activity activity) {
        activity.startActivity(new Intent(activity, PublishSessionManagerListActivity.class));
    }

    @Override
    public void getCrowdfundingInfo(long goodsId, Callback2<Bundle> successCallback, Callback2<Bundle> failureCallback) {
    }
}
