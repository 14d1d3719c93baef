/*
 * Value source whose emit may throw any checked exception; SafeObservableFactory turns such a
 * failure into an Observable error.
 */
package cc.zenbefen.dongjia.community.util;

/**
 * 可抛出异常的值提供者
 */
public interface ThrowingSupplier<T> {
    public T emit() throws Exception;
}
