// Stand-in for Scrollable's ru.noties.scrollable.OnScrollChangedListener (not served).
package ru.noties.scrollable;

public interface OnScrollChangedListener {

    void onScrollChanged(int y, int oldY, int maxY);
}
