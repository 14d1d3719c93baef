/*
 * Base RecyclerView holder whose subclasses bind a typed model together with the activity and an
 * extra string.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TypedViewHolder<T> extends RecyclerView.ViewHolder {
    public TypedViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Activity activity, T model, String extra);
}
