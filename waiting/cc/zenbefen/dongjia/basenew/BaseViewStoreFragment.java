package cc.zenbefen.dongjia.basenew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Page fragment that keeps its view when the view is destroyed (for pages in pagers and tabs), so
 * coming back shows the same view without running the set-up steps again. keepAliveEnabled
 * false turns this off.
 */
public abstract class BaseViewStoreFragment extends BaseFragment {

    @Nullable
    private View storedView;

    public boolean keepAliveEnabled() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (keepAliveEnabled() && storedView != null) {
            ViewGroup parent = (ViewGroup) storedView.getParent();
            if (parent != null) {
                parent.removeView(storedView);
            }
            return storedView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (view == storedView) {
            markReady();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (keepAliveEnabled()) {
            storedView = view;
        }
    }
}
