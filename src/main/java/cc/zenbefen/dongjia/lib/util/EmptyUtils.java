/*
 * Tests whether a value counts as empty: null, a zero-length String, an array of length zero, and
 * empty collections, maps and Android sparse arrays. isEmpty3 holds the single set of checks, and
 * the other public methods return it or its negation.
 */
package cc.zenbefen.dongjia.lib.util;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * <pre>
 *     desc  : 判空相关工具类
 * </pre>
 */
public final class EmptyUtils {

    private EmptyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断对象是否为空
     *
     */
    public static boolean isEmpty3(Object obj) {
        if (obj == null) return true;
        // Only length counts, so a String made of spaces is not empty.
        if (obj instanceof String && ((String) obj).length() == 0) return true;
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) return true;
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) return true;
        if (obj instanceof Map && ((Map) obj).isEmpty()) return true;
        if (obj instanceof SimpleArrayMap && ((SimpleArrayMap) obj).isEmpty()) return true;
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) return true;
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0)
            return true;
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) return true;
        // SparseLongArray is checked only on API 18 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0) return true;
        if (obj instanceof LongSparseArray) {
            if (!(((LongSparseArray) obj).size() != 0)) return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && obj instanceof LongSparseArray) {
            if (!(((LongSparseArray) obj).size() != 0)) return true;
        }
        // Any other non-null object, such as a non-empty value or a type not listed above, counts
        // as not empty.
        return false;
    }

    /**
     * 判断对象是否非空
     *
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty3(obj);
    }

    public static boolean isEmpty(Object obj) {
        return isEmpty3(obj);
    }

    public static boolean isEmpty2(Object obj) {
        return isEmpty3(obj);
    }

    public static boolean hasItems(Object obj) {
        return !isEmpty3(obj);
    }

}
