/*
 * Callback that gets a wheel with its old and new values.
 */
package cc.zenbefen.dongjia.widget.spinnerwheel;

public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
