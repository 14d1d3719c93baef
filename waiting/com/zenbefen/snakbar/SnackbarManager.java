package com.zenbefen.snakbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
