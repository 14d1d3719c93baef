/*
 * Wraps a horizontal ProgressDialog in a DialogFragment; the setters store the message and
 * progress, so values set before the dialog exists are applied in onCreateDialog.
 */
package com.brivazo.tt.ui.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 压缩视频时的进度框（0~100）
 */
public class CompressProgressDialog extends DialogFragment {

    private String message;
    private int progress;
    private ProgressDialog dialog;

    public void setMessage(String message) {
        this.message = message;
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Passes straight through once the dialog exists; the dialog's max is 100, so values are
        // percentages.
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A new ProgressDialog each time the fragment builds its dialog, replacing the earlier
        // reference.
        dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setMessage(message);
        dialog.setProgress(progress);
        return dialog;
    }
}
