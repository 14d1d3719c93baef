/*
 * Shows and dismisses dialogs through static methods, and keeps the last confirm dialog and
 * progress dialog in static fields so later calls can dismiss them without holding a reference.
 * The three confirm methods resolve button labels, either the platform OK and Cancel strings or
 * string resources, and all end in showConfirmWithTitle. That method builds a two-button
 * AlertDialog the user cannot cancel and clears alertDialog once either button has run its
 * callback. showProgress creates a spinner only when no tracked one is showing, and
 * dismissProgress closes and forgets it. The builder and show helpers repeat those in
 * DialogBuilders, and showDialog builds through DialogBuilders.createBuilder.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

public class DialogHelper {

    /**
     * Last dialog built by showConfirmWithTitle; each new confirm overwrites it, and either button
     * or dismissAlert sets it back to null.
     */
    private static AlertDialog alertDialog;
    private static Dialog dialog;
    /**
     * The spinner tracked by showProgress; it is package-private, so other classes in this package
     * can reach it directly.
     */
    static ProgressDialog progressDialog;

    /**
     * Optional: with a null OkCallback the positive button only closes the dialog.
     */
    public interface OkCallback {
        void onOkClick();
    }

    public interface CancelCallback {
        void onCancel();
    }

    public static void showConfirm(final Context context, final String title, final String message, final OkCallback okCallback, final CancelCallback cancelCallback) {
        // Uses the platform android.R.string.ok and cancel labels, so the button text follows the
        // device language.
        showConfirmWithTitle(context, context.getString(android.R.string.ok), context.getString(android.R.string.cancel), title, message, okCallback, cancelCallback);
    }

    public static void showConfirmWithTitle(final Context context, final String ok, final String cancel, final String title, final String message, final OkCallback okCallback, final CancelCallback cancelCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (okCallback != null) {
                    okCallback.onOkClick();
                }
                // The reference is cleared after the callback, so a callback that calls
                // dismissAlert still finds this dialog; the button click itself closes the dialog.
                alertDialog = null;
            }
        });

        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
                alertDialog = null;
            }
        });
        // The back key and outside touches cannot close it, so it ends only through one of the two
        // buttons or through dismissAlert.
        builder.setCancelable(false);
        // The new dialog replaces the tracked one, so an earlier confirm still on screen can no
        // longer be closed through dismissAlert.
        alertDialog = builder.create();
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public static void showConfirmRes(final Context context, @StringRes int ok, @StringRes int cancel, @StringRes int title, @StringRes int message,
                                      final OkCallback okCallback, final CancelCallback cancelCallback) {

        // Each id is resolved with getString, so all four must name real string resources.
        showConfirmWithTitle(context
                , context.getString(ok)
                , context.getString(cancel)
                , context.getString(title)
                , context.getString(message)
                , okCallback
                , cancelCallback);
    }

    /**
     * While a progress dialog is showing, later calls do nothing, even with another message or
     * context. A null context or a finishing Activity shows nothing, because no window can be
     * attached to it.
     */
    public static void showProgress(Context context, String message) {
        // A spinner that the user cancelled stays in the field but is no longer showing, so this
        // check lets a new one take its place.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (context == null) return;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) return;
            }
            // A new dialog is made on every successful call, bound to the context passed in.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(false);
            // The back key cancels it; the field keeps the hidden dialog until the next
            // showProgress replaces it.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * 显示无文字的进度对话框
     */
    public static void showProgress(Context context) {
        showProgress(context, "");
    }

    public static void dismissProgress() {
        // Only a showing dialog is dismissed and forgotten; with nothing showing, the call does
        // nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void dismissAlert() {
        // Same show-check-then-clear pattern as dismissProgress, applied to the last confirm
        // dialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public static void dismissDialog() {
        // Same pattern again, for the dialog field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 默认的Builder
     */
    public static AlertDialog.Builder createBuilder(Context context, @Nullable String title, @Nullable String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * 创建Html支持的Builder
     *
     * @param message 传递message的引用
     */
    public static AlertDialog.Builder createHtmlBuilder(Context context, @Nullable String title, @Nullable String message, int linkTextColor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            // The markup is rendered as styled text, as in DialogBuilders.createHtmlBuilder.
            builder.setMessage(Html.fromHtml(message));
        }
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * 指定view
     */
    public static AlertDialog.Builder createViewBuilder(Context context, @StringRes int title, @Nullable View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (view != null) {
            builder.setView(view);
        }
        // A title id of 0 leaves the title unset.
        if (title > 0) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * 来自Resource的Builder
     */
    public static AlertDialog.Builder createBuilderFromRes(Context context, @StringRes int title, @StringRes int message) {
        // Ids of 0 become null and are skipped by createBuilder, so only the parts that have an id
        // appear.
        return createBuilder(context,
                title > 0 ? context.getResources().getString(title) : null,
                message > 0 ? context.getResources().getString(message) : null
        );
    }

    /**
     * 默认的显示Dialog
     */
    public static Dialog showDialog(Context context, @Nullable String title, @Nullable String message) {
        // The back key and a touch outside can both close this dialog, unlike the confirm dialogs
        // above.
        AlertDialog.Builder builder = DialogBuilders.createBuilder(context, title, message);
        builder.setCancelable(true);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 默认的显示Dialog
     */
    public static Dialog showDialogFromRes(Context context, @StringRes int title, @StringRes int message) {
        return showDialog(context,
                context.getString(title),
                context.getString(message));
    }
}
