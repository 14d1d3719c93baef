/*
 * Null-tolerant checks: null collections and null text count as empty, and any other object counts
 * as not empty when non-null. emptyIfNull swaps a null list for an empty one, so callers can
 * iterate without a null check.
 */
package cc.zenbefen.dongjia.lib.util;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {
    private CollectionUtils() {}

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    /**
     * Null counts as empty text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Any other value: not empty when not null.
     */
    public static boolean isNotEmpty(Object obj) {
        return obj != null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        // The returned empty list is immutable, so adding to it throws.
        return list == null ? Collections.<T>emptyList() : list;
    }

}
