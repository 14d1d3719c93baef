/*
 * Hosts a ViewModel scoped to a fragment with no view. create stores the model class and the
 * handler, and showFragment adds the fragment by tag with state loss allowed. onCreate then gets
 * the ViewModel from this fragment's ViewModelProvider and hands the fragment and the model to the
 * handler. The fields are set only by create and are not saved in a Bundle, so an instance made
 * any other way has none and removes itself in onCreate. The remaining lifecycle overrides only
 * forward events to VdsAgent.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 基于Fragment下创建一个独有的ViewModel
 * example:
 * BaseManagerFragment.create(MyViewModel.class, new ModelHandler<MyViewModel>(){
 * @Override
 * void handle(BaseManagerFragment fragment, MyViewModel viewModel){
 * //
 * }
 * })
 */
@Instrumented
public class BaseManagerFragment<T extends ViewModel> extends Fragment {
    private Class<T> modelClass;
    private ModelHandler<T> handler;

    public interface ModelHandler<T extends ViewModel> {
        void handle(BaseManagerFragment fragment, T model);
    }

    public static <T extends ViewModel> BaseManagerFragment<T> create(Class<T> viewModelClazz,
                                                                      ModelHandler<T> handler) {
        BaseManagerFragment<T> fragment = new BaseManagerFragment<>();
        fragment.modelClass = viewModelClazz;
        fragment.handler = handler;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handler == null || modelClass == null) {
            removeSelf();
            return;
        }

        // The model is scoped to this fragment, so it is cleared once the fragment is removed and
        // destroyed.
        T model = new ViewModelProvider(this).get(modelClass);
        handler.handle(this, model);
    }

    public void removeSelf() {
        // Skips when the fragment is not added or is already being removed, so repeated calls
        // commit only one removal.
        if (!isAdded() || isRemoving()) {
            return;
        }
        // Committing with state loss allowed lets this run after the host has saved its state, at
        // the cost of the removal not being recorded in that saved state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void showFragment(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added without a container id, since the fragment has no view.
        FragmentTransaction added = transaction.add(this, tag);
        VdsAgent.onFragmentTransactionAdd(transaction, this, tag, added);
        added.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
