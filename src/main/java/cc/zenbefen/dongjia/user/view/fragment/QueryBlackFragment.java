/*
 * Asks a view model for one user's status, given as a Result2 of Boolean, and passes each result
 * it emits to a callback the host sets. The user id comes from newInstance, and the query starts
 * as soon as the view model is set up.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.user.presentation.viewmodel.QueryBlackViewModel;

public class QueryBlackFragment extends BaseFragment {

    private QueryBlackViewModel viewModel;
    private ResultCallback<Result2<Boolean>> resultCallback;

    /**
     * The id is kept in a plain field and not in the arguments Bundle, so it holds only for the
     * instance built here.
     */
    public static QueryBlackFragment newInstance(long userId) {
        QueryBlackFragment fragment = new QueryBlackFragment();
        fragment.userId = userId;
        return fragment;
    }

    private long userId;

    /**
     * Set this before results arrive. Results that come while it is null are dropped.
     */
    public void setResultCallback(ResultCallback<Result2<Boolean>> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    protected void initView(View mLayout) {

    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider provider) {
        // The provider passed in is not used. The view model comes from a new provider scoped to
        // this fragment.
        viewModel = new ViewModelProvider(this).get(QueryBlackViewModel.class);
        viewModel.blackStatus.observe(this, new LiveDataObserver<Result2<Boolean>>() {
            @Override
            public void onChanged(@NonNull Result2<Boolean> booleanApiResponse) {
                if (resultCallback != null) {
                    resultCallback.onResult(booleanApiResponse);
                }
            }
        });

        // The observer is attached before the query starts, so this query's result reaches the
        // callback.
        viewModel.query(userId);
    }

    @Override
    protected void initData() {

    }
}
