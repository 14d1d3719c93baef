/*
 * Wraps AlertDialog.Builder in static factories that set a title, message or custom view only when
 * one is given, and leave buttons to the caller. The resource variant turns string ids into text
 * and passes it through createBuilder. The two show methods build through createBuilder, show the
 * dialog at once and let the back key or a touch outside close it.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

public class DialogBuilders {

    /**
     * 默认的Builder
     */
    public static AlertDialog.Builder createBuilder(Context context, @Nullable String title, @Nullable String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null message leaves the builder without one, so the dialog shows only the title and
        // whatever the caller adds later.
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
            // Html.fromHtml turns the markup into styled text, so a message of <b>Paid</b> appears
            // as a bold Paid.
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
        // A title id of 0 is taken to mean no title.
        if (title > 0) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * 来自Resource的Builder
     */
    public static AlertDialog.Builder createBuilderFromRes(Context context, @StringRes int title, @StringRes int message) {
        // An id above 0 is resolved to its string and 0 becomes null, which createBuilder skips;
        // title 0 with a valid message id gives a dialog with a message and no title.
        return createBuilder(context,
                title > 0 ? context.getResources().getString(title) : null,
                message > 0 ? context.getResources().getString(message) : null
        );
    }

    /**
     * 默认的显示Dialog
     */
    public static Dialog showDialog(Context context, @Nullable String title, @Nullable String message) {
        AlertDialog.Builder builder = createBuilder(context, title, message);
        builder.setCancelable(true);
        Dialog dialog = builder.show();
        // This comes after show because it needs the Dialog that show returns.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 默认的显示Dialog
     */
    public static Dialog showDialogFromRes(Context context, @StringRes int title, @StringRes int message) {
        // Both ids are resolved without the 0 check used in createBuilderFromRes, so an id of 0
        // throws Resources.NotFoundException instead of being skipped.
        return showDialog(context,
                context.getString(title),
                context.getString(message));
    }

}
