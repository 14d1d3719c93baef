package cc.zenbefen.dongjia.widgets.recyclerview;

import androidx.annotation.NonNull;

/**
 * Picks, per item, which of the ItemBinders registered together for one data class shows it.
 */
public abstract class MultiTypeBinder<T> extends ItemTypeResolver<T> {

    @NonNull
    protected abstract Class<? extends ItemBinder> selectType(T item);

    @Override
    protected Class<? extends ViewHolderProvider> mapToViewClass(T item) {
        return selectType(item);
    }
}
