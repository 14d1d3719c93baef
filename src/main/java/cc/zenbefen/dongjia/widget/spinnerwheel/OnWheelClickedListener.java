/*
 * Callback that gets a wheel and the index of its clicked item.
 */
package cc.zenbefen.dongjia.widget.spinnerwheel;

public interface OnWheelClickedListener {
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
