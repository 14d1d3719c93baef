/*
 * Lifts a single-element Transformer into one that converts a whole list, for use wherever a list
 * of DTOs must become a list of models.
 */
package cc.zenbefen.dongjia.shopcart.util;

import java.util.ArrayList;
import java.util.List;

public class ListTransformer {
    public static <T, R> Transformer<List<T>, List<R>> listOf(Transformer<T, R> transformer) {
        return new Transformer<List<T>, List<R>>() {
            @Override
            public List<R> transform(List<T> data) {
                return transformList(data);
            }

            // A null input gives an empty list rather than null. Null results are dropped, so [a,
            // b, c] with b mapping to null gives [a', c']. A new ArrayList is built on each call,
            // and the input list is left unchanged.
            public List<R> transformList(List<T> data) {
                List<R> r = new ArrayList<>();
                if (data != null) {
                    for (T item : data) {
                        R transformed = transformer.transform(item);
                        if (transformed != null) {
                            r.add(transformed);
                        }
                    }
                }
                return r;
            }
        };
    }
}
