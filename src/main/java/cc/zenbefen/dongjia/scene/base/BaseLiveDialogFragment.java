/*
 * Turns the hooks declared below into one setup order across the dialog lifecycle. onCreate passes
 * the arguments in, when there are any, before any view exists. onCreateView removes the title bar
 * and inflates the layout. onViewCreated hands out ViewModel providers and then runs the view and
 * data hooks. onStart restyles the window each time the dialog becomes visible. Every hook except
 * getLayoutId has a default, so a subclass overrides only what it needs.
 */
package cc.zenbefen.dongjia.scene.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * 直播间弹窗的基类：按 getLayoutId 填充内容，依次调用 initArguments、各 ViewModel 钩子、
 * initViews/initView、initData，窗口大小和位置取 getWidth、getHeight、getGravity。
 */
public abstract class BaseLiveDialogFragment extends DialogFragment {

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            initArguments(arguments);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // A window feature can only be requested before the dialog's content is set, so this
            // has to run here and not in onStart.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because DialogFragment puts the returned view into the dialog
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This provider is scoped to the host activity, so ViewModels obtained from it are shared
        // with the activity and its other fragments.
        initActivityViewModel(new ViewModelProvider(requireActivity()));
        initFragmentViewModel(new ViewModelProvider(this));
        // Both this provider and the one above use this fragment's scope, so a ViewModel class
        // fetched through either hook resolves to the same instance.
        initViewModel(new ViewModelProvider(this));
        // initViews and initView get the same inflated root, and both run before initData.
        initViews(view);
        initView(view);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window == null) {
            return;
        }
        // The default window background is replaced with a transparent one, so only the inflated
        // layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        params.dimAmount = getDimAmount();
        // Changing the attribute object alone does not resize the window, so the attributes must
        // be written back.
        window.setAttributes(params);
    }

    public FragmentActivity getHostActivity() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must only be called while it is attached.
        return requireActivity();
    }

    protected void initArguments(Bundle arguments) {
    }

    protected void initActivityViewModel(ViewModelProvider activityModelProvider) {
    }

    protected void initFragmentViewModel(ViewModelProvider fragmentModelProvider) {
    }

    protected void initViewModel(ViewModelProvider viewModelProvider) {
    }

    protected void initViews(View contentView) {
    }

    protected void initView(View root) {
    }

    protected void initData() {
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected float getDimAmount() {
        // 0 leaves the content behind the dialog undimmed and 1 makes it fully dark, so the
        // default darkens it by half.
        return 0.5f;
    }
}
