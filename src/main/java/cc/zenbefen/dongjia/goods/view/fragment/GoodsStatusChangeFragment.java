/*
 * Headless fragment that, once its view model is set up, asks ItemRecordViewModel to change an
 * item's status and passes each result to a caller-supplied callback. It has no views or listeners
 * of its own. Attaching the fragment is what starts the request, and the callback must be set
 * before the result arrives or that result is dropped.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.goods.GoodsResultCallback;
import cc.zenbefen.dongjia.goods.viewmodel.ItemRecordViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

/**
 * 商品状态变更
 */
public class GoodsStatusChangeFragment extends BaseFragment {

    private ItemRecordViewModel statusViewModel;

    /**
     * goodsId and status are also kept in arguments, so a system-recreated instance restores both.
     */
    private long goodsId;

    private int status;

    /**
     * Held only in this field, not in the arguments, and set either directly or through
     * setCallback.
     */
    public GoodsResultCallback<Result2> callback;

    /**
     * Values are stored both in the fields and in the arguments; initViewModel prefers the
     * arguments.
     */
    public static GoodsStatusChangeFragment newInstance(long goodsId, int status) {
        GoodsStatusChangeFragment changeFragment = new GoodsStatusChangeFragment();
        changeFragment.goodsId = goodsId;
        changeFragment.status = status;
        Bundle args = new Bundle();
        args.putLong("goodsId", goodsId);
        args.putInt("status", status);
        changeFragment.setArguments(args);
        return changeFragment;
    }

    public void setCallback(GoodsResultCallback<Result2> callback) {
        this.callback = callback;
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        statusViewModel = provider.get(ItemRecordViewModel.class);
        // Registered with the fragment as lifecycle owner before the request is issued; results
        // arriving while callback is null are dropped.
        statusViewModel.result.observe(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(@NonNull Result2<EmptyResult> result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            // The field values act only as defaults; when a key is present, the argument value
            // replaces them.
            goodsId = args.getLong("goodsId", goodsId);
            status = args.getInt("status", status);
        }
        // A new request is issued every time initViewModel runs.
        statusViewModel.updateItemStatus(goodsId, status);
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void bindListeners() {

    }
}
