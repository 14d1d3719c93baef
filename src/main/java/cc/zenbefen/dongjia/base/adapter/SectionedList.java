package cc.zenbefen.dongjia.base.adapter;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.OneToManyFlow;

/**
 * RecyclerView adapter over a mixed list: each item class is registered with the SectionAdapter
 * that shows it.
 */
public class SectionedList extends MultiTypeAdapter {

    public SectionedList() {
        super();
    }

    public SectionedList(List<?> items) {
        super(items);
    }

    public <T> void registerBinder(Class<? extends T> itemClass, ItemViewBinder<T, ?> binder) {
        register(itemClass, binder);
    }

    public <T> void registerType(Class<? extends T> itemClass, SectionAdapter<T, ?> section) {
        register(itemClass, section);
    }

    /**
     * One item class shown by several sections; the linker returned by to(...) picks one.
     */
    public <T> OneToManyFlow<T> registerMulti(Class<? extends T> itemClass) {
        return register(itemClass);
    }

    public <T> OneToManyFlow<T> registerMultiple(Class<? extends T> itemClass) {
        return register(itemClass);
    }

    public void setData(List<?> items) {
        setItems(items);
    }

    public List<?> getData() {
        return getItems();
    }

    public void setItemList(List<?> items) {
        setItems(items);
    }

    public List<?> getItemList() {
        return getItems();
    }

    /**
     * Older lists: a tap on the row at position.
     */
    public interface OnItemClickListener {
        void onItemClick(SectionedList adapter, int position);
    }
}
