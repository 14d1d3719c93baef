/*
 * Mutable pair that ties a value to an int position. Both the value and the index can be replaced
 * after construction.
 */
package cc.zenbefen.dongjia.search.datamodel;

public class IndexedValue<T> {
    private T value;
    private int index;

    public IndexedValue(T value, int index) {
        this.value = value;
        this.index = index;
    }

    public T getValue() {
        return this.value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
