/*
 * Shows or hides a back-to-top button as a list scrolls, and jumps the list back to its start. The
 * caller forwards the list's scroll callbacks to onScrolled, which shows the button once the first
 * visible item is past position 10 and hides it again otherwise.
 */
package cc.zenbefen.dongjia.homepage;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 回到顶部按钮：列表滚过一屏后显示，回到第一屏内隐藏。
 */
public class ScrollToTopHelper {

    /** 第一个可见项超过这个位置时显示按钮 */
    private static final int SHOW_AFTER_POSITION = 10;

    private final View button;
    private final LinearLayoutManager layoutManager;

    public ScrollToTopHelper(View button, LinearLayoutManager layoutManager) {
        this.button = button;
        this.layoutManager = layoutManager;
        // The button starts hidden and stays hidden until the first onScrolled call decides
        // otherwise.
        button.setVisibility(View.GONE);
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This checks the position on every scroll event, and dx and dy play no part. For example,
        // a first visible item at 11 shows the button, while one at 10 hides it.
        boolean show = layoutManager.findFirstVisibleItemPosition() > SHOW_AFTER_POSITION;
        button.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        // This jumps straight to item 0 without a smooth scroll, and the method does not change
        // the button itself.
        recyclerView.scrollToPosition(0);
    }
}
