package cc.zenbefen.dongjia.basenew;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet whose dialogs build their view in onCreateView. Once the view exists it runs, in
 * order: arguments, view models with a provider scoped to this dialog, views, listeners, then
 * observers. Dialogs name a step differently, so each step calls all of its names in turn.
 */
public abstract class BaseBottomDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments(getArguments());
        ViewModelProvider provider = new ViewModelProvider(this);
        initViewModel(provider);
        initViewModels(provider);
        setupViewModel(provider);
        onInitViewModel(provider);
        bindData(provider);
        initViews(view);
        initView(view);
        bindViews(view);
        bindListeners();
        bindViewModel(provider);
    }

    /**
     * Arguments of the dialog, which may be null.
     */
    protected void readArguments(Bundle arguments) {
    }

    /**
     * View models, with a provider scoped to this dialog.
     */
    protected void initViewModel(ViewModelProvider provider) {
    }

    protected void initViewModels(ViewModelProvider provider) {
    }

    protected void setupViewModel(ViewModelProvider provider) {
    }

    protected void onInitViewModel(ViewModelProvider provider) {
    }

    protected void bindData(ViewModelProvider provider) {
    }

    /**
     * Views, on the created view.
     */
    protected void initViews(View view) {
    }

    protected void initView(View view) {
    }

    protected void bindViews(View view) {
    }

    /**
     * Listeners on the views.
     */
    protected void bindListeners() {
    }

    /**
     * Observers, once the view models exist.
     */
    protected void bindViewModel(ViewModelProvider provider) {
    }
}
