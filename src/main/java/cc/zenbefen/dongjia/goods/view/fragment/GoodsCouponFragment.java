/*
 * Claims a coupon, identified by code and id, when its view model is set up, and forwards each
 * non-null result to a callback. The arguments mirror the fields set by newInstance, so a
 * recreated fragment sends the request again with the same values. Unlike the follow fragment, it
 * does not remove itself after the result arrives.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.goods.GoodsResultCallback;
import cc.zenbefen.dongjia.goods.viewmodel.CouponViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

public class GoodsCouponFragment extends BaseFragment {

    private String couponCode;
    private long couponId;
    private GoodsResultCallback<Result2<CouponKeepStatus>> resultCallback;
    private CouponViewModel couponViewModel;


    public static GoodsCouponFragment newInstance(String couponCode, long couponId) {
        GoodsCouponFragment goodsCollectFragment = new GoodsCouponFragment();
        goodsCollectFragment.couponCode = couponCode;
        goodsCollectFragment.couponId = couponId;
        Bundle args = new Bundle();
        args.putString("couponCode", couponCode);
        args.putLong("couponId", couponId);
        goodsCollectFragment.setArguments(args);
        return goodsCollectFragment;
    }


    public void setResultCallback(GoodsResultCallback<Result2<CouponKeepStatus>> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        Bundle args = getArguments();
        if (args != null) {
            // The fields set by newInstance are used as defaults when a key is missing from the
            // arguments.
            couponCode = args.getString("couponCode", couponCode);
            couponId = args.getLong("couponId", couponId);
        }
        couponViewModel = viewModelProvider.get(CouponViewModel.class);
        // The observer is attached before receiveCoupon, so the response is delivered.
        // observeNonNull skips null values.
        couponViewModel.couponResult.observeNonNull(this, new NonNullObserver<Result2<CouponKeepStatus>>() {
            @Override
            public void onValue(Result2<CouponKeepStatus> couponKeepStatusResult2) {
                // Without a callback the result is dropped. Either way the fragment stays
                // attached, so any later results also reach the callback.
                if (resultCallback != null) {
                    resultCallback.onResult(couponKeepStatusResult2);
                }
            }
        });

        // The code and id sent here are the values restored above, or the fields set by
        // newInstance if no arguments exist.
        couponViewModel.receiveCoupon(couponCode, couponId);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }
}
