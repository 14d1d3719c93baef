package cc.zenbefen.dongjia.widgets.recyclerview;

/**
 * Picks, per item, which of the providers registered for its class shows it.
 */
public abstract class ProviderLinker<T> extends ItemTypeResolver<T> {

    public abstract Class<? extends ViewHolderProvider<T, ?>> returnProviderClass(T item);

    @Override
    protected Class<? extends ViewHolderProvider> mapToViewClass(T item) {
        return returnProviderClass(item);
    }
}
