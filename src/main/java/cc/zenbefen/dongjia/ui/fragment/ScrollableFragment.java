/*
 * Abstract base fragment whose subclasses must report whether their content can still scroll
 * vertically in a given direction.
 */
package cc.zenbefen.dongjia.ui.fragment;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

public abstract class ScrollableFragment extends BaseFragment implements CanScrollVerticallyDelegate {

    public static final String POSITION = "position";

    @Override
    abstract public boolean canScrollVertically(int direction);
}
