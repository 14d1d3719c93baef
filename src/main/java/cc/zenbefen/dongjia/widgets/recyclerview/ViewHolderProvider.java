/*
 * Base for one row kind in MultiTypeAdapter: the adapter calls the final, untyped
 * createViewHolder, bindViewHolder and bindViewHolderWithPayloads, which forward to the typed
 * hooks a subclass implements. The casts are unchecked, so the caller must pass a holder this
 * provider created and an item of its Cell type, or a ClassCastException surfaces when the
 * subclass hook is entered.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ViewHolderProvider<Cell, ViewHolder extends RecyclerView.ViewHolder> {

    public final View inflateItemView(ViewGroup parent, @LayoutRes int layoutResId) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    public final void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object data) {
        //noinspection unchecked
        onBindViewHolder((ViewHolder) holder, (Cell) data);
    }

    public final void bindViewHolderWithPayloads(@NonNull RecyclerView.ViewHolder holder, Object data, List<Object> payloads) {
        //noinspection unchecked
        onBindViewHolderWithPayloads((ViewHolder) holder, (Cell) data, payloads);
    }

    /**
     * 此函数在创建ViewHolder时调用
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * 此函数在ViewHolder进入显示区域前调用
     */
    public abstract void onBindViewHolder(@NonNull ViewHolder holder, Cell data);

    /**
     * The default ignores payloads and does a full bind; override it to apply partial updates.
     */
    public void onBindViewHolderWithPayloads(@NonNull ViewHolder holder, Cell cell, List<Object> payloads) {
        onBindViewHolder(holder, cell);
    }
}
