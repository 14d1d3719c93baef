/*
 * Submits a profile update through SubmitViewModel without any UI of its own, and passes the
 * result to a callback supplied by the caller. newInstance writes the values both to fields and to
 * the arguments bundle. initViewModels reads the values back from the arguments before submitting,
 * so they survive recreation, while the callback does not. The view and data hooks are empty, so
 * each initViewModels call does exactly one submission.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.user.center.SubmitViewModel;

public class UpdateUserInfoFragment extends BaseFragment {
    /**
     * These fields mirror the arguments; initViewModels overwrites them from the bundle whenever
     * arguments exist.
     */
    private Long userId;
    private String nickname;
    private String avatar;
    private Integer gender;
    private String birthday;
    private String signature;

    /**
     * This lives only in memory and is null after recreation, in which case results are dropped by
     * the null check in the observer.
     */
    private ResultCallback<Result2<EmptyResult>> callback;

    /**
     * Values are kept in arguments, but the callback is held in a field, so setCallback must be
     * called before the fragment is added.
     */
    public static UpdateUserInfoFragment newInstance(Long userId, String nickname, String avatar, Integer gender, String birthday, String signature) {
        UpdateUserInfoFragment fragment = new UpdateUserInfoFragment();
        fragment.userId = userId;
        fragment.nickname = nickname;
        fragment.avatar = avatar;
        fragment.gender = gender;
        fragment.birthday = birthday;
        fragment.signature = signature;
        Bundle args = new Bundle();
        // The boxed userId and gender are stored as Serializable so that a null value can be kept,
        // which putLong and putInt cannot do.
        args.putSerializable("userId", userId);
        args.putString("nickname", nickname);
        args.putString("avatar", avatar);
        args.putSerializable("gender", gender);
        args.putString("birthday", birthday);
        args.putString("signature", signature);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(ResultCallback<Result2<EmptyResult>> callback) {
        this.callback = callback;
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModels(ViewModelProvider viewModelProvider) {
        SubmitViewModel viewModel = viewModelProvider.get(SubmitViewModel.class);
        {
            // The observer is registered before submit, so a result posted by this submission
            // reaches the callback.
            viewModel.resultData.observe(this, new NonNullObserver<Result2<EmptyResult>>() {
                @Override
                public void onValue(Result2<EmptyResult> result) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        }
        Bundle args = getArguments();
        // Without arguments, the field values set by newInstance are used as they are.
        if (args != null) {
            userId = (Long) args.getSerializable("userId");
            nickname = args.getString("nickname");
            avatar = args.getString("avatar");
            gender = (Integer) args.getSerializable("gender");
            birthday = args.getString("birthday");
            signature = args.getString("signature");
        }
        // Values are passed through unchanged, nulls included.
        viewModel.submit(userId, nickname, avatar, gender, birthday, signature);
    }
}
