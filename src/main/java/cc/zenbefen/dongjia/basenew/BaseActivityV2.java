package cc.zenbefen.dongjia.basenew;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

/**
 * Screen whose pages bind their own layout (and status views). onCreate runs the steps in order:
 * arguments from the intent, view models with a provider scoped to this activity, then views
 * (the content view is set by whichever of these binds the layout).
 */
public abstract class BaseActivityV2 extends PageActivity {

    @Override
    void runSteps(Intent intent) {
        initArguments(intent);
        handleIntent(intent);
        ViewModelProvider provider = new ViewModelProvider(this);
        bindData(provider);
        setupViewModels(provider);
        initViews();
    }

    /**
     * The content is not wrapped in a status layout.
     */
    @Override
    public boolean statusLayoutEnable() {
        return false;
    }

    protected void initArguments(@NonNull Intent intent) {
    }

    protected void handleIntent(@NonNull Intent intent) {
    }

    protected void bindData(@NonNull ViewModelProvider provider) {
    }

    protected void setupViewModels(@NonNull ViewModelProvider provider) {
    }

    protected void initViews() {
    }
}
