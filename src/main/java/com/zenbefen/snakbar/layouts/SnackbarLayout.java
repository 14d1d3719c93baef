package com.zenbefen.snakbar.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container a snackbar's layout is inflated into; it sits at the top of the host's content.
 */
public class SnackbarLayout extends FrameLayout {

    public SnackbarLayout(Context context) {
        super(context);
    }

    public SnackbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
