package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolderProvider whose create and bind steps are named createHolder and bindHolder, so it can
 * also fill a holder that is not in a list (a pinned header, for example).
 */
public abstract class ItemBinder<T, VH extends RecyclerView.ViewHolder> extends ViewHolderProvider<T, VH> {

    public abstract RecyclerView.ViewHolder createHolder(ViewGroup parent);

    public abstract void bindHolder(@NonNull VH holder, T data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, T data) {
        bindHolder(holder, data);
    }
}
