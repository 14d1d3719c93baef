package cc.zenbefen.dongjia.basenew;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

/**
 * Page fragment of the newer pages: inflates the layout from getLayoutId.
 * Steps, in order, once the view exists: arguments, view models (this fragment's, then the
 * activity's), observers (where pages also get the view models their views read), views, view
 * events, data. Pages name a step differently, so each step calls all of its names in turn; a
 * page overrides the ones it uses.
 */
public abstract class BaseFragmentX extends PageFragment {

    @Override
    int resolveLayoutId() {
        int id = getLayoutId();
        if (id == 0) {
            id = getLayoutResId();
        }
        return id;
    }

    @Override
    void runSteps(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        initArguments(arguments);
        readArguments(arguments);
        parseArguments(arguments);
        restoreArguments(arguments);
        onReadArguments(arguments);
        restoreState(arguments);
        ViewModelProvider provider = new ViewModelProvider(this);
        initViewModel(provider);
        initViewModels(provider);
        setupViewModels(provider);
        onCreateViewModel(provider);
        prepareViewModel(provider);
        initFragmentViewModel(provider);
        initFragmentViewModels(provider);
        initExtraViewModel(provider);
        setupViewModelExtras(provider);
        initData(provider);
        bindData(provider);
        ViewModelProvider activityProvider = new ViewModelProvider(requireActivity());
        initSharedViewModel(activityProvider);
        bindSharedViewModels(activityProvider);
        initActivityViewModels(activityProvider);
        bindActivityData(activityProvider);
        observeViewModel(provider);
        observeViewModels(provider);
        observeData(provider);
        bindViewModel(provider);
        bindViewModels(provider);
        onBindViewModel(provider);
        onViewModelCreated(provider);
        onViewModelProvided(provider);
        onViewModelsReady(provider);
        onPostViewModel(provider);
        initViews(view);
        initView(view);
        bindViews(view);
        initContentView(view);
        initView();
        setupViews();
        initViewEvents();
        initListeners();
        initListener();
        bindListeners();
        setupListeners();
        bindClickEvents();
        initData();
        onInitData();
        onViewReady();
    }

    @Override
    boolean dispatchBackPressed() {
        if (interceptBackPressed() || shouldShowBackButton()) {
            handleBackAction();
            return true;
        }
        return false;
    }

    /**
     * Layout of the page; the first non-zero one is inflated.
     */
    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * Arguments of the page, which may be null.
     */
    protected void initArguments(Bundle arguments) {
    }

    protected void readArguments(Bundle arguments) {
    }

    protected void parseArguments(Bundle arguments) {
    }

    protected void restoreArguments(Bundle arguments) {
    }

    protected void onReadArguments(Bundle arguments) {
    }

    protected void restoreState(Bundle arguments) {
    }

    /**
     * View models, with a provider scoped to this fragment.
     */
    protected void initViewModel(ViewModelProvider provider) {
    }

    protected void initViewModels(ViewModelProvider provider) {
    }

    protected void setupViewModels(ViewModelProvider provider) {
    }

    protected void onCreateViewModel(ViewModelProvider provider) {
    }

    protected void prepareViewModel(ViewModelProvider provider) {
    }

    protected void initFragmentViewModel(ViewModelProvider provider) {
    }

    protected void initFragmentViewModels(ViewModelProvider provider) {
    }

    protected void initExtraViewModel(ViewModelProvider provider) {
    }

    protected void setupViewModelExtras(ViewModelProvider provider) {
    }

    protected void initData(ViewModelProvider provider) {
    }

    protected void bindData(ViewModelProvider provider) {
    }

    /**
     * View models shared with the host activity, with its provider.
     */
    protected void initSharedViewModel(ViewModelProvider activityProvider) {
    }

    protected void bindSharedViewModels(ViewModelProvider activityProvider) {
    }

    protected void initActivityViewModels(ViewModelProvider activityProvider) {
    }

    protected void bindActivityData(ViewModelProvider activityProvider) {
    }

    /**
     * Views, on the inflated view.
     */
    protected void initViews(View view) {
    }

    protected void initView(View view) {
    }

    protected void bindViews(View view) {
    }

    protected void initContentView(View view) {
    }

    /**
     * Views, after those taking the view.
     */
    protected void initView() {
    }

    /**
     * Set-up of the views found above.
     */
    protected void setupViews() {
    }

    /**
     * Listeners on the views.
     */
    protected void initViewEvents() {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void bindListeners() {
    }

    protected void setupListeners() {
    }

    protected void bindClickEvents() {
    }

    /**
     * Observers, once the view models exist; provider scoped to this fragment.
     */
    protected void observeViewModel(ViewModelProvider provider) {
    }

    protected void observeViewModels(ViewModelProvider provider) {
    }

    protected void observeData(ViewModelProvider provider) {
    }

    protected void bindViewModel(ViewModelProvider provider) {
    }

    protected void bindViewModels(ViewModelProvider provider) {
    }

    protected void onBindViewModel(ViewModelProvider provider) {
    }

    protected void onViewModelCreated(ViewModelProvider provider) {
    }

    protected void onViewModelProvided(ViewModelProvider provider) {
    }

    protected void onViewModelsReady(ViewModelProvider provider) {
    }

    protected void onPostViewModel(ViewModelProvider provider) {
    }

    /**
     * First data, after everything above.
     */
    protected void initData() {
    }

    protected void onInitData() {
    }

    protected void onViewReady() {
    }

    /**
     * When one of these returns true, back goes to this page instead of the activity.
     */
    protected boolean interceptBackPressed() {
        return false;
    }

    protected boolean shouldShowBackButton() {
        return false;
    }

    /**
     * Back handling of the page; by default pops its back stack, or finishes the host.
     */
    protected void handleBackAction() {
        handleBack();
    }

    protected void handleBack() {
        popOrFinish();
    }
}
