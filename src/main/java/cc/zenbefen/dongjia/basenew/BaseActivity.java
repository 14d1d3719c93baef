package cc.zenbefen.dongjia.basenew;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base screen. onCreate runs the steps in order: initArguments(intent), bindData with a provider
 * scoped to this activity (view models the views below use), initViews (which sets the content
 * view), then initViewEvents.
 */
public abstract class BaseActivity extends PageActivity {

    @Override
    void runSteps(Intent intent) {
        initArguments(intent);
        bindData(new ViewModelProvider(this));
        initViews();
        initViewEvents();
    }

    protected void initArguments(Intent intent) {
    }

    protected abstract void bindData(ViewModelProvider viewModelProvider);

    protected abstract void initViews();

    protected abstract void initViewEvents();
}
