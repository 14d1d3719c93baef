package cc.zenbefen.dongjia.user.view.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.user.center.FollowViewModel;

/**
 * Fragment with no view work: it sends one block toggle for userId once its view model is set
 * up, and passes the outcome to the callback.
 */
public class BlackManagerFragment extends BaseFragment {
    private FollowViewModel viewModel;

    private long userId;
    private boolean isBlack;

    private ResultCallback<Result2> callback;

    /**
     * Values are kept in fields, not in arguments, so they hold only for an instance built here.
     */
    public static BlackManagerFragment newInstance(long userId, boolean isBlack) {
        BlackManagerFragment dialog = new BlackManagerFragment();
        dialog.userId = userId;
        dialog.isBlack = isBlack;
        return dialog;
    }

    public void setCallback(ResultCallback<Result2> callback) {
        this.callback = callback;
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider provider) {
        // A fragment the system recreates after rotation or process death has lost its fields and
        // callback. It sends nothing: the toggle was sent once, by the instance the user's tap made.
        if (userId == 0) {
            return;
        }
        viewModel = provider.get(FollowViewModel.class);
        // The observer is registered before the request starts. A result that arrives while no
        // callback is set is dropped.
        viewModel.blockResult.observeNonNull(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(@NonNull Result2<EmptyResult> result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
        viewModel.toggleBlock(userId, isBlack);
    }

    @Override
    protected void initView(View rootView) {

    }
}
