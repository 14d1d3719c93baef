/*
 * Callback that gets the wheel when its scrolling starts and finishes.
 */
package cc.zenbefen.dongjia.widget.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
