/*
 * ArrayList capped at fixedSize elements (default 20) that drops its oldest, lowest-index elements
 * after each add. With 20 elements, add makes 21 and removeRange(0, 1) drops the first. Only the
 * add and addAll overloads are capped.
 */
package cc.zenbefen.dongjia.im.util;

import java.util.ArrayList;
import java.util.Collection;

public class MaxSizeList<E> extends ArrayList<E> {
    private static final int DEFAULT_SIZE = 20;
    private int fixedSize = DEFAULT_SIZE;

    public MaxSizeList() {
    }

    public MaxSizeList(int size) {
        this.fixedSize = size;
    }

    /**
     * Uses the default cap of 20, so a larger source keeps only its last 20.
     */
    public MaxSizeList(Collection<? extends E> c) {
        super(c);
        removeIfNecessary();
    }

    @Override
    public boolean add(E e) {
        if(super.add(e)) {
            removeIfNecessary();
            return true;
        }
        return false;
    }

    @Override
    public void add(int index, E element) {
        super.add(index,element);
        removeIfNecessary();
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        if(super.addAll(c)) {
            removeIfNecessary();
            return true;
        }
        return false;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        // A full list refuses insertion at 0, since the new front elements would be trimmed away
        // at once; with 19 elements, addAll(0, [a, b]) gives 21 and then drops a.
        if(size() == fixedSize) {
            if(index == 0) return false;
        }
        if(super.addAll(index,c)) {
            removeIfNecessary();
            return true;
        }
        return false;
    }

    private void removeIfNecessary() {
        if(size() > fixedSize) {
            removeRange(0,size() - fixedSize);
        }
    }
}
