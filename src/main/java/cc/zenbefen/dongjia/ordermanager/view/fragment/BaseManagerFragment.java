/*
 * A view-less fragment that obtains a ViewModel of a given class, scoped to itself, and passes it
 * with the fragment to a handler the caller supplies. newInstance stores the class and handler in
 * plain fields, show adds the fragment under a tag, and onCreate calls the handler once. The
 * handler can call dismissFragment to remove the fragment when its work is done.
 */
package cc.zenbefen.dongjia.ordermanager.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class BaseManagerFragment<T extends ViewModel> extends Fragment {

    private Class<T> viewModelClass;
    private ViewModelHandler<T> handler;

    public static <T extends ViewModel> BaseManagerFragment<T> newInstance(Class<T> viewModelClass, ViewModelHandler<T> handler) {
        BaseManagerFragment<T> baseManagerFragment = new BaseManagerFragment<>();
        baseManagerFragment.viewModelClass = viewModelClass;
        baseManagerFragment.handler = handler;

        return baseManagerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The class and handler are not kept in the arguments, so a fragment recreated by the
        // system finds them null and removes itself instead of running.
        if (handler == null || viewModelClass == null) {
            dismissFragment();
            return;
        }

        T viewModel = new ViewModelProvider(this).get(viewModelClass);
        handler.handle(this, viewModel);
    }

    public void dismissFragment() {
        // Removal is skipped when the fragment is not attached or is already being removed.
        if (!isAdded() || isRemoving()) {
            return;
        }

        // commitAllowingStateLoss lets the removal go ahead even after the host has saved its
        // state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss();
    }

    public interface ViewModelHandler<T extends ViewModel> {
        void handle(BaseManagerFragment fragment, T viewModel);
    }

}
