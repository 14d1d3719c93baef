package cc.zenbefen.dongjia.basenew;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Base page fragment: inflates the layout from getLayoutId (under a title bar when asked).
 * Steps, in order, once the view exists: arguments, view models (this fragment's, then the
 * activity's), views, view events, observers, data. Pages name a step differently, so each
 * step calls all of its names in turn; a page overrides the ones it uses.
 */
public abstract class BaseFragment extends PageFragment {

    @Override
    int resolveLayoutId() {
        int id = getLayoutId();
        if (id == 0) {
            id = layoutId();
        }
        if (id == 0) {
            id = getLayoutResId();
        }
        return id;
    }

    @Override
    boolean showsTitleBar() {
        return !isTitleBarHidden() || hasTitleBar();
    }

    @Override
    void runSteps(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        initArguments(arguments);
        readArguments(arguments);
        parseArguments(arguments);
        initBundle(arguments);
        restoreState(arguments);
        readState(arguments);
        onInit(arguments);
        onCreated(arguments);
        initData(arguments);
        ViewModelProvider provider = new ViewModelProvider(this);
        initViewModel(provider);
        initViewModels(provider);
        createViewModels(provider);
        prepareViewModel(provider);
        initFragmentViewModel(provider);
        initFragmentViewModels(provider);
        initAccountViewModel(provider);
        initData(provider);
        bindData(provider);
        ViewModelProvider activityProvider = new ViewModelProvider(requireActivity());
        // The data a page shows is loaded by its activity (BuyerRefundOnlyFragment reads the
        // refund its RefundDetailsActivity loaded).
        initDataViewModel(activityProvider);
        // The lesson pages' tabs read the course their activity loaded.
        setupViewModel(activityProvider);
        preInitViewModel(activityProvider);
        initSharedViewModel(activityProvider);
        initSharedViewModels(activityProvider);
        bindSharedViewModels(activityProvider);
        initActivityViewModel(activityProvider);
        initActivityViewModels(activityProvider);
        initPlaybackViewModel(activityProvider);
        bindSceneViewModel(activityProvider);
        Fragment parent = getParentFragment();
        ViewModelStoreOwner parentOwner = parent != null ? parent : requireActivity();
        initParentViewModel(new ViewModelProvider(parentOwner));
        // View models are observed before the views are set up: several pages create in
        // observeViewModel the adapters and view models that their views and listeners use.
        observeViewModel(provider);
        observeViewModels(provider);
        observeData(provider);
        observeListData(provider);
        // The goods picker's tabs share the selection of their activity.
        observeSelectedGoods(activityProvider);
        // The works manager's tabs share the search and selection state of their activity, and
        // each keeps its own list.
        observeGoodsViewModel(activityProvider);
        observeManageViewModel(provider);
        observeGoodsManagerModel(provider);
        observeOrderLists(provider);
        observeTimestamps(provider);
        observeBuyerViewModel(provider);
        observeListViewModel(provider);
        bindViewModel(provider);
        bindViewModels(provider);
        initViews(view);
        initView(view);
        bindViews(view);
        initContentView(view);
        findViews(view);
        initViews();
        initView();
        setupViews();
        setupList();
        setupContent();
        initWebView();
        initViewEvents();
        initListeners();
        initListener();
        bindListeners();
        setupListeners();
        setListeners();
        initEvents();
        initEvent();
        initExtraViews(provider);
        onViewModelCreated(provider);
        onViewModelReady(provider);
        onViewModelInit(provider);
        onViewModelProvided(provider);
        initData();
        onPrepareData();
        onLoadData();
        onPageReady();
    }

    @Override
    void dispatchShow(boolean first) {
        if (first) {
            onFirstVisible();
        }
        onVisible();
        onFragmentVisible();
        onUserVisible();
        onPageShow();
        onLazyLoad();
        lazyLoad();
    }

    @Override
    void dispatchHide() {
        onInvisible();
        onUserInvisible();
        onPageExit();
    }

    @Override
    void dispatchRelease() {
        releaseResources();
    }

    @Override
    boolean dispatchBackPressed() {
        onBackAction();
        if (interceptBackPressed() || shouldInterceptBack() || hasCustomBehavior() || ownsBackPressed()) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * A page that declares its own onBackPressed (EvaluateEditFragment asks before dropping the
     * typed review) takes back without a hook.
     */
    private boolean ownsBackPressed() {
        for (Class<?> type = getClass(); type != BaseFragment.class; type = type.getSuperclass()) {
            try {
                type.getDeclaredMethod("onBackPressed");
                return true;
            } catch (NoSuchMethodException e) {
                // Not declared at this level.
            }
        }
        return false;
    }

    /**
     * Layout of the page; the first non-zero one is inflated.
     */
    public int getLayoutId() {
        return 0;
    }

    public int layoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * A title bar is put above the layout when isTitleBarHidden is false or hasTitleBar is true.
     */
    public boolean isTitleBarHidden() {
        return true;
    }

    public boolean hasTitleBar() {
        return false;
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

    protected void initBundle(Bundle arguments) {
    }

    protected void restoreState(Bundle arguments) {
    }

    protected void readState(Bundle arguments) {
    }

    protected void onInit(Bundle arguments) {
    }

    protected void onCreated(Bundle arguments) {
    }

    protected void initData(Bundle arguments) {
    }

    /**
     * View models, with a provider scoped to this fragment.
     */
    protected void initViewModel(ViewModelProvider provider) {
    }

    protected void initViewModels(ViewModelProvider provider) {
    }

    protected void createViewModels(ViewModelProvider provider) {
    }

    protected void prepareViewModel(ViewModelProvider provider) {
    }

    protected void initFragmentViewModel(ViewModelProvider provider) {
    }

    protected void initFragmentViewModels(ViewModelProvider provider) {
    }

    protected void initDataViewModel(ViewModelProvider provider) {
    }

    protected void initAccountViewModel(ViewModelProvider provider) {
    }

    protected void initData(ViewModelProvider provider) {
    }

    protected void bindData(ViewModelProvider provider) {
    }

    /**
     * View models shared with the host activity, with its provider.
     */
    protected void preInitViewModel(ViewModelProvider activityProvider) {
    }

    protected void setupViewModel(ViewModelProvider activityProvider) {
    }

    protected void initSharedViewModel(ViewModelProvider activityProvider) {
    }

    protected void initSharedViewModels(ViewModelProvider activityProvider) {
    }

    protected void bindSharedViewModels(ViewModelProvider activityProvider) {
    }

    protected void initActivityViewModel(ViewModelProvider activityProvider) {
    }

    protected void initActivityViewModels(ViewModelProvider activityProvider) {
    }

    protected void initPlaybackViewModel(ViewModelProvider activityProvider) {
    }

    protected void bindSceneViewModel(ViewModelProvider activityProvider) {
    }

    /**
     * View models of the parent fragment (of the activity when there is none).
     */
    protected void initParentViewModel(ViewModelProvider parentProvider) {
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

    protected void findViews(View view) {
    }

    /**
     * Views, after those taking the view.
     */
    protected void initViews() {
    }

    protected void initView() {
    }

    /**
     * Set-up of the views found above.
     */
    protected void setupViews() {
    }

    protected void setupList() {
    }

    protected void setupContent() {
    }

    protected void initWebView() {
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

    protected void setListeners() {
    }

    protected void initEvents() {
    }

    protected void initEvent() {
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

    protected void observeListData(ViewModelProvider provider) {
    }

    protected void observeSelectedGoods(ViewModelProvider provider) {
    }

    protected void observeGoodsViewModel(ViewModelProvider provider) {
    }

    protected void observeManageViewModel(ViewModelProvider provider) {
    }

    protected void observeGoodsManagerModel(ViewModelProvider provider) {
    }

    protected void observeOrderLists(ViewModelProvider provider) {
    }

    protected void observeTimestamps(ViewModelProvider provider) {
    }

    protected void observeBuyerViewModel(ViewModelProvider provider) {
    }

    protected void observeListViewModel(ViewModelProvider provider) {
    }

    protected void bindViewModel(ViewModelProvider provider) {
    }

    protected void bindViewModels(ViewModelProvider provider) {
    }

    protected void initExtraViews(ViewModelProvider provider) {
    }

    protected void onViewModelCreated(ViewModelProvider provider) {
    }

    protected void onViewModelReady(ViewModelProvider provider) {
    }

    protected void onViewModelInit(ViewModelProvider provider) {
    }

    protected void onViewModelProvided(ViewModelProvider provider) {
    }

    /**
     * First data, after everything above.
     */
    protected void initData() {
    }

    protected void onPrepareData() {
    }

    public void onLoadData() {
    }

    protected void onPageReady() {
    }

    /**
     * The first time the page is shown.
     */
    protected void onFirstVisible() {
    }

    /**
     * Each time the page is shown (resumed, not hidden, visible in its pager).
     */
    public void onVisible() {
    }

    public void onFragmentVisible() {
    }

    public void onUserVisible() {
    }

    public void onPageShow() {
    }

    protected void onLazyLoad() {
    }

    public void lazyLoad() {
    }

    /**
     * Each time the page stops being shown.
     */
    public void onInvisible() {
    }

    public void onUserInvisible() {
    }

    public void onPageExit() {
    }

    /**
     * When the view is destroyed.
     */
    public void releaseResources() {
    }

    /**
     * When one of these returns true, or the page declares its own onBackPressed, back goes to
     * this page instead of the activity.
     */
    protected boolean interceptBackPressed() {
        return false;
    }

    protected boolean shouldInterceptBack() {
        return false;
    }

    protected boolean hasCustomBehavior() {
        return false;
    }

    /**
     * Back handling of the page; by default hides a page shown over another page, or pops its
     * back stack, or finishes the host.
     */
    protected void onBackPressed() {
        if (isOverPage()) {
            hidePage();
        } else {
            popOrFinish();
        }
    }

    /**
     * Told of every back press before it is handled.
     */
    protected void onBackAction() {
    }
}
