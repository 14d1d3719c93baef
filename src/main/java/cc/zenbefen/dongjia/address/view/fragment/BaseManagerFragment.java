/*
 * A view-less fragment that owns a ViewModel scoped to itself. It hands the model to a callback in
 * onCreate. The model lives as long as the fragment stays added through show.
 */
package cc.zenbefen.dongjia.address.view.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * @descprition: 用来管理viewModel的生命周期
 */
public class BaseManagerFragment<T extends ViewModel> extends Fragment {
    private Class<T> clz;
    private ModelHandler<T> callback;

    public interface ModelHandler<T extends ViewModel> {
        void handle(BaseManagerFragment fragment, @Nullable T model);
    }

    public static <T extends ViewModel> BaseManagerFragment<T> newInstance(@NonNull Class<T> clz, @NonNull ModelHandler<T> callback) {
        BaseManagerFragment<T> manager = new BaseManagerFragment<>();
        // Both fields are plain fields, not arguments. A fragment the system recreates therefore
        // has them null.
        manager.clz = clz;
        manager.callback = callback;
        return manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has nothing to deliver, so it removes itself instead of calling
        // back.
        if (callback == null || clz == null) {
            dismissSelf();
            return;
        }
        T model = new ViewModelProvider(this).get(clz);
        callback.handle(this, model);
    }

    public void dismissSelf() {
        if (isAdded() && !isRemoving()) {
            // Commits allowing state loss, so removal still works after the host has saved its
            // state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void show(FragmentManager fm, String tag) {
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
