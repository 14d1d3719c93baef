package cc.zenbefen.dongjia.basenew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cc.zenbefen.dongjia.basenew.binding.BaseToolbarIncludeBinding;

/**
 * Base page fragment. onCreateView inflates getLayoutId (under a title bar when the page asks for
 * one); onViewCreated then runs the steps in order: arguments, views, view events, view models
 * (fragment scope, then activity scope), observers, data. Show and hide are reported through the
 * visibility hooks, the first show also through onFirstVisible.
 * Pages name the same step differently, so each step calls every name in turn; a page overrides
 * the ones it uses.
 */
public abstract class BaseFragment extends Fragment {

    private final PageVisibilityHelper visibilityHelper = new PageVisibilityHelper(true,
            new PageVisibilityHelper.VisibilityListener() {
                @Override
                public void onShow() {
                    dispatchShow();
                }

                @Override
                public void onHide() {
                    dispatchHide();
                }
            });

    private boolean firstVisibleDispatched;

    @Nullable
    private TextView titleView;

    // ---- layout ----

    public int getLayoutId() {
        return 0;
    }

    public int layoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    private int resolveLayoutId() {
        int id = getLayoutId();
        if (id == 0) {
            id = layoutId();
        }
        if (id == 0) {
            id = getLayoutResId();
        }
        return id;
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = resolveLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (isTitleBarHidden() && !hasTitleBar()) {
            return inflater.inflate(layoutId, container, false);
        }
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        BaseToolbarIncludeBinding toolbar = BaseToolbarIncludeBinding.inflate(inflater, page, false);
        page.addView(toolbar.getRoot(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toolbar.backButton.setOnClickListener(v -> getHostActivity().onBackPressed());
        titleView = toolbar.titleText;
        View content = inflater.inflate(layoutId, page, false);
        page.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dispatchArguments(hookArguments());
        dispatchViews(view, savedInstanceState);
        dispatchViewEvents();
        dispatchViewModels(new ViewModelProvider(this));
        dispatchActivityViewModels(new ViewModelProvider(requireActivity()));
        Fragment parent = getParentFragment();
        ViewModelStoreOwner parentOwner = parent != null ? parent : requireActivity();
        initParentViewModel(new ViewModelProvider(parentOwner));
        dispatchObservers(new ViewModelProvider(this));
        dispatchData();
        visibilityHelper.setReady(true);
    }

    /**
     * The bundle handed to the argument hooks: the fragment's arguments, which may be null.
     */
    @Nullable
    Bundle hookArguments() {
        return getArguments();
    }

    // ---- step 1: arguments ----

    private void dispatchArguments(Bundle arguments) {
        initArguments(arguments);
        readArguments(arguments);
        parseArguments(arguments);
        restoreArguments(arguments);
        onReadArguments(arguments);
        initArgs(arguments);
        initBundle(arguments);
        restoreState(arguments);
        readState(arguments);
        onInit(arguments);
        onCreated(arguments);
        initData(arguments);
        handleTabBundle(arguments);
    }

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

    protected void initArgs(Bundle arguments) {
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

    protected void handleTabBundle(Bundle arguments) {
    }

    // ---- step 2: views ----

    private void dispatchViews(View view, Bundle savedInstanceState) {
        initViews(view);
        initView(view);
        bindViews(view);
        initContentView(view);
        findViews(view);
        initViews();
        initView();
        initView(view, savedInstanceState);
        initViews(view, savedInstanceState);
        onViewInflated(view, savedInstanceState);
        setupViews();
        setupRecyclerView();
        initRecyclerView();
        setupList();
        setupContent();
        initWebView();
    }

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

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    protected void onViewInflated(View view, Bundle savedInstanceState) {
    }

    protected void setupViews() {
    }

    protected void setupRecyclerView() {
    }

    protected void initRecyclerView() {
    }

    protected void setupList() {
    }

    protected void setupContent() {
    }

    protected void initWebView() {
    }

    // ---- step 3: view events ----

    private void dispatchViewEvents() {
        initViewEvents();
        initListeners();
        initListener();
        bindListeners();
        setupListeners();
        setListeners();
        initEvents();
        initEvent();
        bindClickEvents();
    }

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

    protected void bindClickEvents() {
    }

    // ---- step 4: view models scoped to this fragment ----

    private void dispatchViewModels(ViewModelProvider provider) {
        preInitViewModel(provider);
        initViewModel(provider);
        initViewModels(provider);
        setupViewModel(provider);
        setupViewModels(provider);
        createViewModels(provider);
        onCreateViewModel(provider);
        prepareViewModel(provider);
        onInitViewModel(provider);
        initFragmentViewModel(provider);
        initFragmentViewModels(provider);
        initDataViewModel(provider);
        initAccountViewModel(provider);
        initExtraViewModel(provider);
        setupViewModelExtras(provider);
        initData(provider);
        bindData(provider);
    }

    protected void preInitViewModel(ViewModelProvider provider) {
    }

    protected void initViewModel(ViewModelProvider provider) {
    }

    protected void initViewModels(ViewModelProvider provider) {
    }

    protected void setupViewModel(ViewModelProvider provider) {
    }

    protected void setupViewModels(ViewModelProvider provider) {
    }

    protected void createViewModels(ViewModelProvider provider) {
    }

    protected void onCreateViewModel(ViewModelProvider provider) {
    }

    protected void prepareViewModel(ViewModelProvider provider) {
    }

    protected void onInitViewModel(ViewModelProvider provider) {
    }

    protected void initFragmentViewModel(ViewModelProvider provider) {
    }

    protected void initFragmentViewModels(ViewModelProvider provider) {
    }

    protected void initDataViewModel(ViewModelProvider provider) {
    }

    protected void initAccountViewModel(ViewModelProvider provider) {
    }

    protected void initExtraViewModel(ViewModelProvider provider) {
    }

    protected void setupViewModelExtras(ViewModelProvider provider) {
    }

    protected void initData(ViewModelProvider provider) {
    }

    protected void bindData(ViewModelProvider provider) {
    }

    // ---- step 5: view models shared with the host activity ----

    private void dispatchActivityViewModels(ViewModelProvider activityProvider) {
        initSharedViewModel(activityProvider);
        initSharedViewModels(activityProvider);
        bindSharedViewModels(activityProvider);
        initActivityViewModel(activityProvider);
        initActivityViewModels(activityProvider);
        bindActivityData(activityProvider);
        initPlaybackViewModel(activityProvider);
        bindSceneViewModel(activityProvider);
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

    protected void bindActivityData(ViewModelProvider activityProvider) {
    }

    protected void initPlaybackViewModel(ViewModelProvider activityProvider) {
    }

    protected void bindSceneViewModel(ViewModelProvider activityProvider) {
    }

    /**
     * Provider of the parent fragment, or of the activity when there is none.
     */
    protected void initParentViewModel(ViewModelProvider parentProvider) {
    }

    // ---- step 6: observers, once the view models exist ----

    private void dispatchObservers(ViewModelProvider provider) {
        observeViewModel(provider);
        observeViewModels(provider);
        observeData(provider);
        observeListData(provider);
        observeSelectedGoods(provider);
        observeGoodsViewModel(provider);
        observeManageViewModel(provider);
        observeGoodsManagerModel(provider);
        observeOrderLists(provider);
        observeTimestamps(provider);
        observeBuyerViewModel(provider);
        observeListViewModel(provider);
        observeSocketState(provider);
        bindViewModel(provider);
        bindViewModels(provider);
        onBindViewModel(provider);
        initExtraViews(provider);
        initPageEvents(provider);
        onViewModelCreated(provider);
        onViewModelReady(provider);
        onViewModelInit(provider);
        onViewModelProvided(provider);
        onViewModelsReady(provider);
        onPostViewModel(provider);
        afterViewModelInit(provider);
    }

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

    protected void observeSocketState(ViewModelProvider provider) {
    }

    protected void bindViewModel(ViewModelProvider provider) {
    }

    protected void bindViewModels(ViewModelProvider provider) {
    }

    protected void onBindViewModel(ViewModelProvider provider) {
    }

    protected void initExtraViews(ViewModelProvider provider) {
    }

    protected void initPageEvents(ViewModelProvider provider) {
    }

    protected void onViewModelCreated(ViewModelProvider provider) {
    }

    protected void onViewModelReady(ViewModelProvider provider) {
    }

    protected void onViewModelInit(ViewModelProvider provider) {
    }

    protected void onViewModelProvided(ViewModelProvider provider) {
    }

    protected void onViewModelsReady(ViewModelProvider provider) {
    }

    protected void onPostViewModel(ViewModelProvider provider) {
    }

    protected void afterViewModelInit(ViewModelProvider provider) {
    }

    // ---- step 7: data ----

    private void dispatchData() {
        initData();
        loadData();
        onInitData();
        onPrepareData();
        onLoadData();
        onPageReady();
        onViewReady();
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onInitData() {
    }

    protected void onPrepareData() {
    }

    public void onLoadData() {
    }

    protected void onPageReady() {
    }

    protected void onViewReady() {
    }

    // ---- visibility ----

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        visibilityHelper.setState(PageVisibilityHelper.STATE_HIDE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        visibilityHelper.setReady(false);
        releaseResources();
        super.onDestroyView();
    }

    private void updateVisibility() {
        boolean shown = isResumed() && !isHidden() && getUserVisibleHint();
        visibilityHelper.setState(shown ? PageVisibilityHelper.STATE_SHOW : PageVisibilityHelper.STATE_HIDE);
    }

    private void dispatchShow() {
        if (!firstVisibleDispatched) {
            firstVisibleDispatched = true;
            onFirstVisible();
        }
        onVisible();
        onFragmentVisible();
        onUserVisible();
        onPageShow();
        onPageVisible();
        onShow();
        onLazyLoad();
        lazyLoad();
    }

    private void dispatchHide() {
        onInvisible();
        onFragmentHidden();
        onUserInvisible();
        onPageExit();
        onPageInvisible();
        onHide();
    }

    protected void onFirstVisible() {
    }

    public void onVisible() {
    }

    public void onFragmentVisible() {
    }

    public void onUserVisible() {
    }

    public void onPageShow() {
    }

    public void onPageVisible() {
    }

    public void onShow() {
    }

    protected void onLazyLoad() {
    }

    public void lazyLoad() {
    }

    public void onInvisible() {
    }

    public void onFragmentHidden() {
    }

    public void onUserInvisible() {
    }

    public void onPageExit() {
    }

    public void onPageInvisible() {
    }

    public void onHide() {
    }

    /**
     * Called when the view is destroyed.
     */
    public void releaseResources() {
    }

    // ---- back press ----

    /**
     * When one of these returns true, back goes to this page's back handlers instead of the
     * activity.
     */
    protected boolean interceptBackPressed() {
        return false;
    }

    protected boolean shouldInterceptBack() {
        return false;
    }

    protected boolean shouldShowBackButton() {
        return false;
    }

    protected boolean hasCustomBehavior() {
        return false;
    }

    /**
     * Called by BaseActivity on back; true when this page took it.
     */
    boolean dispatchBackPressed() {
        if (!interceptBackPressed() && !shouldInterceptBack() && !shouldShowBackButton()
                && !hasCustomBehavior()) {
            return false;
        }
        onBackPressed();
        return true;
    }

    /**
     * Back handling of this page: runs handleBackAction and handleBack; by default these pop
     * this page's back stack, or finish the host when it is empty.
     */
    protected void onBackPressed() {
        handleBackAction();
    }

    protected void handleBackAction() {
        handleBack();
    }

    protected void handleBack() {
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finishActivity();
        }
    }

    // ---- host ----

    public FragmentActivity getHostActivity() {
        return requireActivity();
    }

    public Context getHostContext() {
        return requireContext();
    }

    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarTitle(title == null ? null : title.toString());
        }
    }
}
