/*
 * Abstract RecyclerView holder for pay rows, where subclasses bind one item of type T using the
 * hosting Activity.
 */
package cc.zenbefen.dongjia.paycenter.ui;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PayViewHolder<T> extends RecyclerView.ViewHolder {

    public PayViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Activity activity, T data);
}
