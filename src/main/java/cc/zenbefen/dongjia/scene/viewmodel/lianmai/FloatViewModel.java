/*
 * Shows a floating view built by a FloatContentProvider over the activity and ties it to the
 * owner's lifecycle. ON_RESUME calls show, ON_PAUSE removes the float and has the provider detach
 * its view, and ON_DESTROY unregisters the observer. show builds content only when enabled is set,
 * a provider is set, the owner is at least RESUMED and FloatViewX.isWindowReady passes.
 * addFloatView then replaces any current float and fires onShow. Callers set the provider,
 * listeners and enabled flag, then call show or refresh.
 */
package cc.zenbefen.dongjia.scene.viewmodel.lianmai;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.scene.widget.FloatViewX;

public class FloatViewModel extends ViewModel implements LifecycleObserver {
    private final LifecycleOwner owner;
    private Activity activity;
    private FloatViewX floatView;
    private boolean enabled;
    private FloatContentProvider provider;
    private FloatViewListener listener;
    private View.OnClickListener clickListener;

    /**
     * Builds FloatViewModel instances for ViewModelProvider, passing the given activity as both
     * the Activity and the LifecycleOwner.
     */
    public static ViewModelProvider.Factory createFactory(ComponentActivity activity) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (FloatViewModel.class.equals(modelClass)) {
                    return (T) new FloatViewModel(activity);
                }
                return null;
            }
        };
    }

    /**
     * The listener is read only when addFloatView creates a float, so a new listener applies to
     * the next float, not the one already on screen.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setListener(FloatViewListener listener) {
        this.listener = listener;
    }

    /**
     * This flag only gates show; turning it off does not remove a float that is already showing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public FloatViewModel(ComponentActivity activity) {
        this(activity, activity);
    }

    /**
     * Registering here means an owner that is already resumed delivers resume at once. enabled is
     * still false at that point, so that first show returns early, and callers must call show
     * again after configuring.
     */
    public FloatViewModel(Activity activity, LifecycleOwner owner) {
        this.activity = activity;
        this.owner = owner;
        owner.getLifecycle().addObserver(this);
    }

    public void setProvider(FloatContentProvider provider) {
        this.provider = provider;
    }

    private void detachLifecycle() {
        owner.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        show();
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        removeFloatView();
        // 隐藏悬浮窗的时候回收view，以节约资源。
        if (provider != null) {
            provider.detachView();
        }
    }

    /**
     * Unlike pause, this notifies onHide and leaves the provider's content in place.
     */
    public void close() {
        removeFloatView();
        if (listener != null) {
            listener.onHide();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        detachLifecycle();
    }

    /**
     * The listener sees onHide and then onShow, and the provider's createView runs again to
     * produce the new content.
     */
    public void refresh() {
        close();
        show();
    }

    public void show() {
        if (!enabled) return;
        if (provider != null) {
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                if (!FloatViewX.isWindowReady(activity)) {
                    return;
                }
                View view = provider.createView(activity);
                if (view != null) {
                    addFloatView(activity, view, provider.isVertical());
                }
            }
        }
    }

    /**
     * Removing the current float first keeps at most one FloatViewX alive per model.
     */
    private void addFloatView(Activity activity, View view, boolean isVertical) {
        removeFloatView();
        floatView = new FloatViewX(activity, view);
        floatView.setOnClickListener(clickListener);
        floatView.show(isVertical);
        if (listener != null) {
            listener.onShow();
        }
    }

    private void removeFloatView() {
        if (floatView != null) {
            floatView.hide();
            floatView = null;
        }
    }

    public interface FloatContentProvider {
        View createView(Activity activity);
        boolean isAttached();
        void detachView();
        boolean isVertical();
    }

    public interface FloatViewListener {
        void onShow();
        void onHide();
    }
}
