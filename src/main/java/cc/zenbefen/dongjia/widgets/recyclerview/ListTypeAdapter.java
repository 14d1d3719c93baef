package cc.zenbefen.dongjia.widgets.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * ListAdapter2 under the names its list screens call: register, itemList, updateItem.
 */
public class ListTypeAdapter<T> extends ListAdapter2<T> {

    public final <Cell>
    void register(@NonNull Class<? extends Cell> cell, @NonNull ViewHolderProvider<Cell, ? extends RecyclerView.ViewHolder> provider) {
        registerProvider(cell, provider);
    }

    /**
     * One item class shown by several providers; the resolver picks one per item.
     */
    @SafeVarargs
    public final <Cell>
    void register(@NonNull Class<? extends Cell> cell, @NonNull ItemTypeResolver<Cell> resolver,
                  @NonNull ViewHolderProvider<Cell, ? extends RecyclerView.ViewHolder>... providers) {
        registerLinkedProviders(cell, resolver, providers);
    }

    /**
     * The same list as getItems().
     */
    public List<T> getItemList() {
        return getItems();
    }

    public void updateItem(T item) {
        refreshItem(item);
    }
}
