/*
 * Map from holder provider class to view type that also keeps the reverse mapping: each put
 * mirrors the pair into a SparseArray keyed by the integer, so getKeyByValue finds a class by type
 * without scanning.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import android.util.SparseArray;

import java.util.HashMap;

public class ViewTypeMap extends HashMap<Class<? extends ViewHolderProvider>, Integer> {

    private final SparseArray<Class<? extends ViewHolderProvider>> array = new SparseArray<>();

    @Override
    public final Integer put(Class<? extends ViewHolderProvider> key, Integer value) {
        array.put(value, key);
        return super.put(key, value);
    }

    /**
     * Returns null when no class was put with that value; if two classes shared a value, the later
     * put wins.
     */
    public final Class<? extends ViewHolderProvider> getKeyByValue(Integer position) {
        return array.get(position);
    }
}
