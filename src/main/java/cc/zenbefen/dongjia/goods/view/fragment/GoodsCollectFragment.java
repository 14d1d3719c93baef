/*
 * Follows or unfollows an item as soon as its view model is set up, then passes the server's
 * response to a callback. The item id and follow flag are stored in both the fields and the
 * arguments, so they can be read back from the arguments after the fragment is recreated. When the
 * result arrives and a callback is set, the fragment removes itself, so it lives for a single
 * request.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.goods.GoodsResultCallback;
import cc.zenbefen.dongjia.goods.viewmodel.ItemFollowViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

public class GoodsCollectFragment extends BaseFragment {

    private static final String KEY_GOODS_ID = "goods_id";
    private static final String KEY_IS_COLLECT = "is_collect";

    private long goodsId;
    private boolean isCollect;
    private GoodsResultCallback<Result2> resultCallback;

    public static GoodsCollectFragment newInstance(long goodsId, boolean isCollect) {
        GoodsCollectFragment goodsCollectFragment = new GoodsCollectFragment();
        goodsCollectFragment.goodsId = goodsId;
        goodsCollectFragment.isCollect = isCollect;
        Bundle args = new Bundle();
        args.putLong(KEY_GOODS_ID, goodsId);
        args.putBoolean(KEY_IS_COLLECT, isCollect);
        goodsCollectFragment.setArguments(args);
        return goodsCollectFragment;
    }

    public void setResultCallback(GoodsResultCallback<Result2> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        Bundle args = getArguments();
        if (args != null) {
            // The field values set by newInstance serve as defaults if a key is missing from the
            // arguments.
            goodsId = args.getLong(KEY_GOODS_ID, goodsId);
            isCollect = args.getBoolean(KEY_IS_COLLECT, isCollect);
        }
        ItemFollowViewModel itemFollowViewModel = viewModelProvider.get(ItemFollowViewModel.class);
        itemFollowViewModel.actionResult.observeNonNull(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResultResult2) {
                // Without a callback, the result is ignored and the fragment stays attached.
                if (resultCallback != null) {
                    resultCallback.onResult(emptyResultResult2);
                    // commitAllowingStateLoss lets the removal go through even after the host has
                    // saved its state.
                    getFragmentManager().beginTransaction().remove(GoodsCollectFragment.this).commitAllowingStateLoss();
                }
            }
        });
        // isCollect true sends a follow request; false sends an unfollow request.
        if (isCollect) {
            itemFollowViewModel.followItem(goodsId);
        } else {
            itemFollowViewModel.unfollowItem(goodsId);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
    }


}
