package com.zenbefen.snakbar;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.snakbar.layouts.SnackbarLayout;

/**
 * A bar shown over the foreground activity. Subclasses give the layout and bind their data to it.
 */
public abstract class Snackbar {
    private final Context context;
    private SnackbarLayout layout;

    protected Snackbar(Context context) {
        this.context = context;
    }

    public abstract int getLayout();

    public abstract void bindView(Context context, SnackbarLayout snackbarLayout);

    /**
     * Inflates and binds the bar, then hands it to SnackbarManager to show in the attached activity.
     */
    public void show() {
        layout = new SnackbarLayout(context);
        LayoutInflater.from(context).inflate(getLayout(), layout, true);
        bindView(context, layout);
        SnackbarManager.getInstance().show(layout);
    }

    public void dismiss() {
        SnackbarManager.getInstance().dismiss(layout);
    }
}
