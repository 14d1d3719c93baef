/*
 * Generic RecyclerView view holder whose bind and bindPayloads hooks do nothing by default, so
 * subclasses override only the ones they need.
 */
package cc.zenbefen.dongjia.basenew;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Activity activity, T item) {
    }

    public void bindPayloads(Activity activity, T item, List<Object> payloads) {

    }
}
