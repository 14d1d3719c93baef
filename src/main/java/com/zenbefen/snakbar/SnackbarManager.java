package com.zenbefen.snakbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Keeps the foreground activity that hosts snackbars (attached on resume, detached on pause) and
 * the snackbar view currently shown in it.
 */
public class SnackbarManager {
    private static final SnackbarManager INSTANCE = new SnackbarManager();

    private WeakReference<Activity> host;
    private WeakReference<View> current;

    public static SnackbarManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }

    /**
     * Only the attached activity detaches itself; the snackbar shown in it goes with it.
     */
    public void detach(Activity activity) {
        if (host != null && host.get() == activity) {
            dismiss();
            host = null;
        }
    }

    /**
     * Shows the view at the top of the attached activity's content, replacing the one shown; an
     * activity marked SnackbarDisabled, or none attached, shows nothing.
     */
    public void show(View view) {
        Activity activity = host == null ? null : host.get();
        if (activity == null || activity.getClass().isAnnotationPresent(SnackbarDisabled.class)) {
            return;
        }
        dismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = new WeakReference<>(view);
    }

    /**
     * Removes the given view if it is the one shown.
     */
    public void dismiss(View view) {
        if (view != null && current != null && current.get() == view) {
            dismiss();
        }
    }

    /**
     * Removes the snackbar shown in the host, if any.
     */
    public void dismiss() {
        View view = current == null ? null : current.get();
        current = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
