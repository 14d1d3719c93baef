package cc.zenbefen.dongjia.basenew;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

/**
 * Page fragment whose pages build their own view in onCreateView and set up their views
 * themselves. Arguments (never null) are read in onCreate; once the view exists it runs: view
 * models (the activity's before bindData, which may read them), observers.
 */
public abstract class BaseFragmentV2 extends PageFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        initArguments(arguments);
        parseArguments(arguments);
        initArgs(arguments);
        restoreState(arguments);
        initData(arguments);
        handleTabBundle(arguments);
    }

    @Override
    void runSteps(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewModelProvider provider = new ViewModelProvider(this);
        initViewModel(provider);
        initViewModels(provider);
        ViewModelProvider activityProvider = new ViewModelProvider(requireActivity());
        bindActivityData(activityProvider);
        bindData(provider);
        observeViewModel(provider);
        observeSocketState(provider);
        bindViewModel(provider);
        onViewModelCreated(provider);
        afterViewModelInit(provider);
    }

    /**
     * Arguments of the page (an empty bundle when there are none).
     */
    protected void initArguments(Bundle arguments) {
    }

    protected void parseArguments(Bundle arguments) {
    }

    protected void initArgs(Bundle arguments) {
    }

    protected void restoreState(Bundle arguments) {
    }

    protected void initData(Bundle arguments) {
    }

    protected void handleTabBundle(Bundle arguments) {
    }

    /**
     * View models, with a provider scoped to this fragment.
     */
    protected void initViewModel(ViewModelProvider provider) {
    }

    protected void initViewModels(ViewModelProvider provider) {
    }

    protected void bindData(ViewModelProvider provider) {
    }

    /**
     * View models shared with the host activity, with its provider.
     */
    protected void bindActivityData(ViewModelProvider activityProvider) {
    }

    /**
     * Observers, once the view models exist; provider scoped to this fragment.
     */
    protected void observeViewModel(ViewModelProvider provider) {
    }

    protected void observeSocketState(ViewModelProvider provider) {
    }

    protected void bindViewModel(ViewModelProvider provider) {
    }

    protected void onViewModelCreated(ViewModelProvider provider) {
    }

    protected void afterViewModelInit(ViewModelProvider provider) {
    }
}
