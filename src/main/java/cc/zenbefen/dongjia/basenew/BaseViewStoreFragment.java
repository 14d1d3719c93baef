package cc.zenbefen.dongjia.basenew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

/**
 * Page fragment that keeps its view when the view is destroyed (pages in pagers and tabs), so
 * coming back shows the same view without running the steps again; keepAliveEnabled false turns
 * this off. Steps, in order, once the view exists: arguments, view models (this fragment's,
 * then the activity's), views, observers.
 */
public abstract class BaseViewStoreFragment extends PageFragment {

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

    @Override
    int resolveLayoutId() {
        return getLayoutId();
    }

    @Override
    void runSteps(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        initArguments(arguments);
        ViewModelProvider provider = new ViewModelProvider(this);
        initViewModel(provider);
        initViewModels(provider);
        ViewModelProvider activityProvider = new ViewModelProvider(requireActivity());
        initSharedViewModel(activityProvider);
        initView(view, savedInstanceState);
        initViews(view, savedInstanceState);
        onViewInflated(view, savedInstanceState);
        observeData(provider);
        initPageEvents(provider);
    }

    @Override
    void dispatchShow(boolean first) {
        onVisible();
        onFragmentVisible();
        onPageVisible();
        onShow();
    }

    @Override
    void dispatchHide() {
        onFragmentHidden();
        onPageInvisible();
        onHide();
    }

    /**
     * Layout of the page; the first non-zero one is inflated.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Arguments of the page, which may be null.
     */
    protected void initArguments(Bundle arguments) {
    }

    /**
     * View models, with a provider scoped to this fragment.
     */
    protected void initViewModel(ViewModelProvider provider) {
    }

    protected void initViewModels(ViewModelProvider provider) {
    }

    /**
     * View models shared with the host activity, with its provider.
     */
    protected void initSharedViewModel(ViewModelProvider activityProvider) {
    }

    /**
     * Views, with the saved state.
     */
    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    protected void onViewInflated(View view, Bundle savedInstanceState) {
    }

    /**
     * Observers, once the view models exist; provider scoped to this fragment.
     */
    protected void observeData(ViewModelProvider provider) {
    }

    protected void initPageEvents(ViewModelProvider provider) {
    }

    /**
     * Each time the page is shown (resumed, not hidden, visible in its pager).
     */
    public void onVisible() {
    }

    public void onFragmentVisible() {
    }

    public void onPageVisible() {
    }

    public void onShow() {
    }

    /**
     * Each time the page stops being shown.
     */
    public void onFragmentHidden() {
    }

    public void onPageInvisible() {
    }

    public void onHide() {
    }
}
