/*
 * Shows the coupon and collect flows for a goods item by adding a tagged fragment to a fragment
 * manager and giving that fragment a result callback. The factory methods choose the manager: a
 * fragment's child manager or an activity's support manager. Set the callbacks before calling the
 * show methods, because each fragment receives the callback stored at the moment it is created.
 */
package cc.zenbefen.dongjia.goods;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.goods.view.fragment.GoodsCollectFragment;
import cc.zenbefen.dongjia.goods.view.fragment.GoodsCouponFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;

public class GoodsCollectCouponLauncher {
    private final FragmentManager fragmentManager;

    private GoodsResultCallback<Result2<CouponKeepStatus>> couponCallback;
    private GoodsResultCallback<Result2> collectCallback;

    private GoodsCollectCouponLauncher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static GoodsCollectCouponLauncher fromFragment(Fragment fragment) {
        return new
                GoodsCollectCouponLauncher(fragment.getChildFragmentManager());
    }

    public static GoodsCollectCouponLauncher fromActivity(Activity activity) {
        // The activity must be a FragmentActivity; any other type fails here with
        // ClassCastException.
        return new GoodsCollectCouponLauncher(((FragmentActivity) activity).getSupportFragmentManager());
    }

    public GoodsCollectCouponLauncher setCouponCallback(GoodsResultCallback<Result2<CouponKeepStatus>> couponCallback) {
        this.couponCallback = couponCallback;
        return this;
    }

    public GoodsCollectCouponLauncher setCollectCallback(GoodsResultCallback<Result2> collectCallback) {
        this.collectCallback = collectCallback;
        return this;
    }

    /**
     * Shared by showCollected and showUncollected; the boolean is passed to the fragment's factory
     * together with the id.
     */
    private void showCollectState(long id, boolean collected) {
        GoodsCollectFragment fragment = GoodsCollectFragment.newInstance(id, collected);
        fragment.setResultCallback(collectCallback);
        FragmentUtils.addFragment(fragmentManager, fragment, false, "GoodsCollectFragment");
    }

    /**
     * The share code and goods id go to the fragment's factory, and the result comes back through
     * couponCallback.
     */
    public void showCoupon(String shareCode, long gid) {
        GoodsCouponFragment fragment = GoodsCouponFragment.newInstance(shareCode, gid);
        fragment.setResultCallback(couponCallback);
        FragmentUtils.addFragment(fragmentManager, fragment, false, "GoodsCouponFragment");
    }

    public void showCollected(long collected) {
        showCollectState(collected, true);
    }

    public void showUncollected(long uncollected) {
        showCollectState(uncollected, false);
    }
}
