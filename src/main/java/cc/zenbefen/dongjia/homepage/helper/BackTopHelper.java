/*
 * Toggles a back-to-top button from list scrolling: the caller forwards each onScrolled event, and
 * scrollToTop jumps the list straight to row 0.
 */
package cc.zenbefen.dongjia.homepage.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The back-to-top button of a list: shown once the first visible row passes the given position.
 */
public class BackTopHelper {

    private final View button;
    private final int showAfter;

    public BackTopHelper(View button, int showAfter) {
        this.button = button;
        this.showAfter = showAfter;
        // Starts hidden, so the button stays out of sight until a scroll event reports a position.
        button.setVisibility(View.GONE);
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            // Strictly greater: with showAfter 5 the button appears once row 6 is first visible
            // and hides again at row 5.
            button.setVisibility(first > showAfter ? View.VISIBLE : View.GONE);
        }
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
    }
}
