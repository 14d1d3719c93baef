package cc.zenbefen.dongjia.shopcart.util;

/**
 * Converts one value of type T to R. ListTransformer treats a null result as "drop this element".
 */
public interface Transformer<T, R> {
    R transform(T data);
}
