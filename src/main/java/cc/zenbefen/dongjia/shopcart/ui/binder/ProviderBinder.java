/*
 * Bridges MultiType's ItemViewBinder to a ViewHolderProvider. Creating, binding and payload
 * binding each go straight to the one provider passed in, which serves every row of this type.
 * Subclasses only choose the provider in their constructors.
 */
package cc.zenbefen.dongjia.shopcart.ui.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows one row type of the older cart list (MultiType) with the current cart's row provider.
 */
public class ProviderBinder<T> extends ItemViewBinder<T, RecyclerView.ViewHolder> {

    /**
     * Accepts providers of any supertype of T, so one provider class can serve several row types
     * sharing a parent.
     */
    protected final ViewHolderProvider<? super T, ?> provider;

    public ProviderBinder(ViewHolderProvider<? super T, ?> provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return provider.createViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull T item) {
        provider.bindViewHolder(holder, item);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull T item, @NonNull List<Object> payloads) {
        // Payload binds go to the provider's own payload method instead of a full bind, leaving
        // partial updates to the provider.
        provider.bindViewHolderWithPayloads(holder, item, payloads);
    }
}
