/*
 * Maps each item to a row layout in two steps: the item's exact class selects an ItemTypeResolver,
 * and the resolver names a ViewHolderProvider class, which has a registered instance and an int
 * view type. View types are handed out in registration order, so the same registration calls give
 * the same numbers. getItemType, createItemViewHolder and both bindItem methods repeat this
 * lookup, creation going from the view type back to the provider class, and each throws a
 * RuntimeException when a step finds nothing. Subclasses supply getItem and must register every
 * item class before the list asks for types.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiTypeAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
    //数据类型-布局-解析器
    private final Map<Class, ItemTypeResolver> linkers = new HashMap<>();
    //布局-布局提供-实例
    private final Map<Class<? extends ViewHolderProvider>, ViewHolderProvider> providers = new HashMap<>();
    //ViewType 唯一对象标识
    private final ViewTypeMap viewTypes = new ViewTypeMap();

    /**
     * @param cell         数据类型
     * @param provider     ViewHolder 提供者
     */
    public final <Cell>
    void registerProvider(@NonNull Class<? extends Cell> cell, @NonNull final ViewHolderProvider<Cell, ? extends RecyclerView.ViewHolder> provider) {
        // Duplicates are rejected both ways: one resolver per data class, and one instance per
        // provider class, since the provider class is the key for its view type.
        if (linkers.containsKey(cell)) {
            throw new RuntimeException(cell.getSimpleName() + "重复注册");
        }
        if (providers.containsKey(provider.getClass())) {
            throw new RuntimeException(provider.getClass().getSimpleName() + "重复注册");
        }
        providers.put(provider.getClass(), provider);
        // This resolver ignores the item and always names the one provider given here.
        linkers.put(cell, new ItemTypeResolver<Cell>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(Cell item) {
                return provider.getClass();
            }
        });
        // size() before the put is the next free number: the first provider gets 0, the second 1,
        // and so on.
        viewTypes.put(provider.getClass(), viewTypes.size());
    }

    @SafeVarargs
    public final <Cell>
    void registerLinkedProviders(@NonNull Class<? extends Cell> cell, ItemTypeResolver<Cell> tr, @NonNull ViewHolderProvider<Cell, ? extends RecyclerView.ViewHolder>... providers) {
        // Only the data class is checked before the loop; each provider gets its own view type,
        // and tr must return one of the registered provider classes or getItemType throws.
        if (linkers.containsKey(cell)) {
            throw new RuntimeException(cell.getSimpleName() + "重复注册");
        }
        for (final ViewHolderProvider<Cell, ? extends RecyclerView.ViewHolder> p : providers) {
            if (this.providers.containsKey(p.getClass())) {
                throw new RuntimeException(p.getClass().getSimpleName() + "重复注册");
            }
            this.providers.put(p.getClass(), p);
            viewTypes.put(p.getClass(), viewTypes.size());
        }
        linkers.put(cell, tr);
    }

    /**
     * The older screens' names: one binder for a data class, or several chosen per item.
     */
    public final <Cell> void register(@NonNull Class<? extends Cell> cell, @NonNull ItemBinder<Cell, ? extends RecyclerView.ViewHolder> binder) {
        registerProvider(cell, binder);
    }

    @SafeVarargs
    public final <Cell> void registerMultiType(@NonNull Class<? extends Cell> cell, MultiTypeBinder<Cell> typeBinder,
                                               @NonNull ItemBinder<Cell, ? extends RecyclerView.ViewHolder>... binders) {
        registerLinkedProviders(cell, typeBinder, binders);
    }

    /**
     * Must return a non-null item, since the lookups call getClass() on it.
     */
    public abstract Object getItem(int position);

    @Override
    public int getItemType(int position) {
        final Object data = getItem(position);
        // The lookup uses the exact runtime class, so an instance of a subclass of a registered
        // class finds no resolver and throws.
        final ItemTypeResolver itemTypeResolver = linkers.get(data.getClass());
        if (itemTypeResolver == null) {
            throw new RuntimeException("getItemType providerLinker is null");
        }
        final Class<? extends ViewHolderProvider> vc = itemTypeResolver.resolveType(data);
        // A resolver that names an unregistered provider class gets null here.
        final Integer integer = viewTypes.get(vc);
        if (integer == null) {
            throw new RuntimeException(data.getClass().getSimpleName() + "viewType is null");
        }
        return integer;
    }


    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Goes back from the view type number to the provider class registered under it.
        Class<? extends ViewHolderProvider> providerClass = viewTypes.getKeyByValue(viewType);
        if (providerClass == null) {
            throw new RuntimeException("onCreateItem providerClass is null");
        }
        final ViewHolderProvider provider = providers.get(providerClass);
        if (provider == null) {
            throw new RuntimeException("onCreateItem ViewHolderProvider is null");
        }
        return provider.createViewHolder(parent);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The provider is resolved again from the item, not from the holder's view type.
        final Object data = getItem(position);
        final ItemTypeResolver itemTypeResolver = linkers.get(data.getClass());
        if (itemTypeResolver == null) {
            throw new RuntimeException("onBindItem providerLinker is null");
        }
        final Class<? extends ViewHolderProvider> vc = itemTypeResolver.resolveType(data);
        final ViewHolderProvider provider = providers.get(vc);
        if (provider == null) {
            throw new RuntimeException("onBindItem provider is null");
        }
        provider.bindViewHolder(holder, data);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        final Object data = getItem(position);
        final ItemTypeResolver itemTypeResolver = linkers.get(data.getClass());
        if (itemTypeResolver == null) {
            throw new RuntimeException("onBindItem providerLinker is null");
        }
        final Class<? extends ViewHolderProvider> vc = itemTypeResolver.resolveType(data);
        final ViewHolderProvider provider = providers.get(vc);
        if (provider == null) {
            throw new RuntimeException("onBindItem provider is null");
        }
        // Providers that don't override the payload hook fall back to a full bind.
        provider.bindViewHolderWithPayloads(holder, data, payloads);
    }
}
