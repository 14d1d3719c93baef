package cc.zenbefen.dongjia.widgets.recyclerview;

/**
 * 根据 item 数据映射 {@link ViewHolderProvider} 类的 resolver
 *
 * @param <T> item 数据类型
 */
public abstract class ItemTypeResolver<T> {

    @SuppressWarnings("all")
    protected final Class<? extends ViewHolderProvider> resolveType(Object item) {
        return mapToViewClass((T) item);
    }

    protected abstract Class<? extends ViewHolderProvider> mapToViewClass(T item);

}
