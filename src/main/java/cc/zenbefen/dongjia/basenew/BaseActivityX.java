package cc.zenbefen.dongjia.basenew;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

/**
 * Screen of the newer pages. onCreate runs the steps in order: arguments from the intent, view
 * models with a provider scoped to this activity (bindViewModel among them, as views are built
 * from them), views (which set the content view), observers, then view events. Screens name a
 * step differently, so each step calls all of its names in turn; a screen overrides the ones it
 * uses.
 */
public abstract class BaseActivityX extends PageActivity {

    @Override
    void runSteps(Intent intent) {
        initArguments(intent);
        readIntentExtras(intent);
        parseIntent(intent);
        ViewModelProvider provider = new ViewModelProvider(this);
        initViewModel(provider);
        initData(provider);
        bindData(provider);
        onBindData(provider);
        // Screens build their adapters from this view model in initViews (SelectFansActivity).
        bindViewModel(provider);
        initViews();
        initView();
        initLayout();
        onInitViews();
        // The view model is bound before the listeners: screens read it while wiring them
        // (SearchResultNewActivity.bindListeners selects the page the view model holds).
        observeViewModel(provider);
        initViewEvents();
        initEvent();
        initEvents();
        bindListeners();
        onInitEvents();
        onEmptyHook();
    }

    /**
     * Arguments from the intent that started the screen.
     */
    protected void initArguments(Intent intent) {
    }

    protected void readIntentExtras(Intent intent) {
    }

    protected void parseIntent(Intent intent) {
    }

    /**
     * View models, with a provider scoped to this activity.
     */
    protected void initViewModel(ViewModelProvider provider) {
    }

    protected void initData(ViewModelProvider provider) {
    }

    protected void bindData(ViewModelProvider provider) {
    }

    protected void onBindData(ViewModelProvider provider) {
    }

    /**
     * Views; the first of these sets the content view.
     */
    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initLayout() {
    }

    protected void onInitViews() {
    }

    /**
     * Listeners on the views.
     */
    protected void initViewEvents() {
    }

    protected void initEvent() {
    }

    protected void initEvents() {
    }

    protected void bindListeners() {
    }

    protected void onInitEvents() {
    }

    protected void onEmptyHook() {
    }

    /**
     * Observers, once the view models exist.
     */
    protected void observeViewModel(ViewModelProvider provider) {
    }

    protected void bindViewModel(ViewModelProvider provider) {
    }
}
