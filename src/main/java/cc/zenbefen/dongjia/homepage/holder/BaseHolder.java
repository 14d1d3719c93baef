/*
 * Generic RecyclerView holder giving subclasses no-op hooks for binding typed data with a Context,
 * releasing resources on recycle, taking a click listener and detaching.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(Context context, T data) {
        //子类根据需要实现实现
    }

    public void recycle(){

    }

    public void setClickListener(View.OnClickListener clickListener) {

    }

    public void detach(){

    }
}
