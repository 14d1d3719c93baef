/*
 * Fetches goods detail through ShelfStatusLauncher while a loading dialog is shown, and offers a
 * confirmation dialog for editing goods on sale. Each public fetch resolves a FragmentManager from
 * an activity or a fragment and goes to one of two paths: one calls showStatusThree, the other
 * showStatusTwo. Both paths dismiss the loading dialog when the launcher's callback fires and then
 * pass the Result2 on.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.basenew.R;
import cc.zenbefen.dongjia.goods.GoodsResultCallback;
import cc.zenbefen.dongjia.goods.ShelfStatusLauncher;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;

public class GoodDetailLoader {

    /**
     * Warns that editing goods on sale takes them off sale until they are re-listed; only the
     * confirm button gets a handler.
     */
    public static void showModifyOnSaleWarning(Activity activity, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled);
        builder.setTitle("修改").setMessage("修改在售商品信息，会导致该商品暂时下架，修改完成后再重新上架").setPositiveButton("确定", onClickListener).show();
    }

    public static void fetchGoodDetailFromActivity(Activity activity, long goodsId, GoodsResultCallback<Result2> callback) {
        // The cast throws ClassCastException unless the activity is a FragmentActivity.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // This entry point takes the showStatusThree path, while fetchGoodDetailFromActivityAlt
        // takes the showStatusTwo path.
        fetchGoodDetailAlt(activity, fm, goodsId, callback);
    }

    public static void fetchGoodDetailFromFragment(Fragment fragment, long goodsId, GoodsResultCallback<Result2> callback) {
        // Uses the fragment's child manager; getActivity returns null once the fragment is
        // detached.
        fetchGoodDetailAlt(fragment.getActivity(), fragment.getChildFragmentManager(), goodsId, callback);
    }

    private static void fetchGoodDetailAlt(Activity context, FragmentManager fm, long goodsId, GoodsResultCallback<Result2> callback) {
        LoadingDialog.show3(context);

        ShelfStatusLauncher.create(fm).setCallback(r -> {
            onGoodDetailFetchedAlt(callback, r);
        }).showStatusThree(goodsId);
    }

    private static void onGoodDetailFetchedAlt(GoodsResultCallback callback, Result2 result) {
        LoadingDialog.dismiss();
        // The dialog is dismissed before this check, so a null callback still ends the loading
        // state.
        if (callback == null) {
            return;
        }
        callback.onResult(result);
    }

    public static void fetchGoodDetail(Activity activity, FragmentManager fm, long goodsId, GoodsResultCallback<Result2> callback) {
        LoadingDialog.show3(activity);

        ShelfStatusLauncher.create(fm).setCallback(r -> {
            onGoodDetailFetched(callback, r);
        }).showStatusTwo(goodsId);
    }

    private static void onGoodDetailFetched(GoodsResultCallback callback, Result2 result) {
        LoadingDialog.dismiss();
        if (callback == null) {
            return;
        }
        callback.onResult(result);
    }

    public static void fetchGoodDetailFromActivityAlt(Activity activity, long goodsId, GoodsResultCallback<Result2> callback) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Goes through fetchGoodDetail, which is the showStatusTwo path.
        fetchGoodDetail(activity, fm, goodsId, callback);
    }

    public static void fetchGoodDetailFromFragmentAlt(Fragment fragment, long goodsId, GoodsResultCallback<Result2> callback) {
        fetchGoodDetail(fragment.getActivity(), fragment.getChildFragmentManager(), goodsId, callback);
    }
}
