/*
 * Turns the two MultiType binder hooks into chains of protected methods, each default calling the
 * next, so a subclass can override whichever name it uses. Creation ends in inflateHolder, which
 * throws unless some step above it is overridden. Plain binding ends in convert, which does
 * nothing. The payload chain ends by re-entering the plain bind, so a subclass that overrides only
 * a plain bind step is still bound when payloads arrive.
 */
package cc.zenbefen.dongjia.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows one item class of a SectionedList. Sections name their create and bind steps
 * differently: each default below hands on to the next name, so a section overrides the one it
 * uses. Without payloads the payload bind falls back to the plain bind.
 */
public abstract class SectionAdapter<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Overriding any step from createViewHolder down to inflateHolder ends the chain there;
        // the steps below it are then never called.
        return createViewHolder(inflater, parent);
    }

    protected VH createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return buildViewHolder(inflater, parent);
    }

    protected VH buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected VH createHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemView(inflater, parent);
    }

    protected VH createItemView(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected VH inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return onCreateItemViewHolder(inflater, parent);
    }

    protected VH onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItem(inflater, parent);
    }

    protected VH createItem(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected VH inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        // Reached only when no step of the creation chain was overridden; the message carries the
        // concrete subclass name.
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        // Plain chain: bindItem, bindViewHolder, bindSection, onBindItemViewHolder,
        // bindViewHolderInner, then convert; an override at any step skips the steps after it.
        bindItem(holder, item);
    }

    protected void bindItem(VH holder, T item) {
        bindViewHolder(holder, item);
    }

    protected void bindViewHolder(VH holder, T item) {
        bindSection(holder, item);
    }

    protected void bindSection(VH holder, T item) {
        onBindItemViewHolder(holder, item);
    }

    protected void onBindItemViewHolder(VH holder, T item) {
        bindViewHolderInner(holder, item);
    }

    protected void bindViewHolderInner(VH holder, T item) {
        convert(holder, item);
    }

    /**
     * Empty by default, so a section that overrides no bind step leaves its views as they were
     * inflated.
     */
    protected void convert(VH holder, T item) {
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        // An empty payload list asks for a full rebind, so the plain chain runs from its top; a
        // non-empty one goes down the payload chain.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else {
            bindViewHolderWithPayloads(holder, item, payloads);
        }
    }

    protected void bindViewHolderWithPayloads(VH holder, T item, List<Object> payloads) {
        bindWithPayloads(holder, item, payloads);
    }

    protected void bindWithPayloads(VH holder, T item, List<Object> payloads) {
        // This calls the three-argument bindViewHolder overload; the two-argument one belongs to
        // the plain chain.
        bindViewHolder(holder, item, payloads);
    }

    protected void bindViewHolder(VH holder, T item, List<Object> payloads) {
        bindPayload(holder, item, payloads);
    }

    protected void bindPayload(VH holder, T item, List<Object> payloads) {
        bindItemWithPayloads(holder, item, payloads);
    }

    protected void bindItemWithPayloads(VH holder, T item, List<Object> payloads) {
        onBindPayloads(holder, item, payloads);
    }

    protected void onBindPayloads(VH holder, T item, List<Object> payloads) {
        onBindViewHolderPartial(holder, item, payloads);
    }

    protected void onBindViewHolderPartial(VH holder, T item, List<Object> payloads) {
        onBindViewHolderWithPayloads(holder, item, payloads);
    }

    protected void onBindViewHolderWithPayloads(VH holder, T item, List<Object> payloads) {
        // Ignores the payloads and re-enters the plain chain at its top, so plain-step overrides
        // still apply unless a subclass overrides a payload step to use them.
        onBindViewHolder(holder, item);
    }
}
