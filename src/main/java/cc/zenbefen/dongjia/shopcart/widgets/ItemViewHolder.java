/*
 * Base RecyclerView holder for cart rows. Every helper resolves through itemView's context, so
 * subclasses can fetch views, strings and colors without keeping a Context of their own. That
 * context is the one the row was inflated with, so resources follow its configuration and theme.
 */
package cc.zenbefen.dongjia.shopcart.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder of the cart rows: reaches the row's context and resources without a lookup.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public String getFormattedString(@StringRes int resId, Object... args) {
        // args fill the format specifiers in the string resource, following String.format rules.
        return getContext().getString(resId, args);
    }

    public int getColor(@ColorRes int resId) {
        // ContextCompat resolves the color on all API levels, using the context's theme where the
        // platform supports it.
        return ContextCompat.getColor(getContext(), resId);
    }
}
