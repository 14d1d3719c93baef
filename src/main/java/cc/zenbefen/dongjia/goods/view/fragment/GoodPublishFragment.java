/*
 * Reports the outcome of an activity result. An OK result with a success callback set yields a
 * TimeFlag built from the goods id and the share flag. Every other case goes to the cancel
 * callback with an empty TimeFlag.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import cc.zenbefen.dongjia.goods.GoodsResultCallback;
import cc.zenbefen.dongjia.goods.datamodel.TimeFlag;

public class GoodPublishFragment extends Fragment {


    private GoodsResultCallback<TimeFlag> successCallback;
    private GoodsResultCallback<TimeFlag> cancelCallback;

    public void setSuccessCallback(GoodsResultCallback<TimeFlag> successCallback) {
        this.successCallback = successCallback;
    }

    public void setCancelCallback(GoodsResultCallback<TimeFlag> callback) {
        cancelCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result with no success callback falls through to the cancel branch below.
        if (resultCode == Activity.RESULT_OK &&
                successCallback != null) {
            // Missing extras default to id 0 and share false.
            long goodsId = data.getLongExtra("result_goods_id", 0L);
            boolean shareItem = data.getBooleanExtra("result_share_wechat", false);
            successCallback.onResult(TimeFlag.of(goodsId, shareItem));
            return;
        }
        if (cancelCallback != null) {
            cancelCallback.onResult(TimeFlag.empty());
        }
    }


}
