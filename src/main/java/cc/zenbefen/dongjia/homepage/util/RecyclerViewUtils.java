/*
 * Returns the adapter positions of the first and last visible items as a two-element array, for
 * linear, grid and staggered grid layout managers. One method counts partly visible items, and the
 * other counts only completely visible ones. A null RecyclerView or any other layout manager keeps
 * the default [-1, -1].
 */
package cc.zenbefen.dongjia.homepage.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewUtils {
    public static int[] getVisibleItemRange(RecyclerView recyclerView) {
        int[] index = new int[]{-1, -1};
        if (recyclerView == null) {
            return index;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a grid also passes the next check,
        // which overwrites these values with the same calls and returns.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            index[0] = gridLayoutManager.findFirstVisibleItemPosition();
            index[1] = gridLayoutManager.findLastVisibleItemPosition();
        }

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            index[0] = llm.findFirstVisibleItemPosition();
            index[1] = llm.findLastVisibleItemPosition();
            return index;
        }

        // Reached only when the manager is not a LinearLayoutManager.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager llm = (StaggeredGridLayoutManager) layoutManager;
            // Each span reports its own first and last positions. The range is the minimum of the
            // firsts and the maximum of the lasts. Example: two spans with firsts [3, 4] and lasts
            // [9, 8] give [3, 9].
            int[] start = new int[llm.getSpanCount()];
            int[] end = new int[llm.getSpanCount()];
            llm.findFirstVisibleItemPositions(start);
            llm.findLastVisibleItemPositions(end);
            // Starting from the extreme int values makes the first comparison take the span's
            // value.
            index[0] = Integer.MAX_VALUE;
            index[1] = Integer.MIN_VALUE;
            for (int i = 0; i < start.length; i++) {
                index[0] = Math.min(start[i], index[0]);
            }
            for (int i = 0; i < end.length; i++) {
                index[1] = Math.max(end[i], index[1]);
            }
        }

        return index;
    }

    public static int[] getCompletelyVisibleItemRange(RecyclerView recyclerView) {
        int[] index = new int[]{-1, -1};
        if (recyclerView == null) {
            return index;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Here an else-if chain picks exactly one manager type, and a grid is handled by its own
        // branch.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            index[0] = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            index[1] = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            index[0] = llm.findFirstCompletelyVisibleItemPosition();
            index[1] = llm.findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager llm = (StaggeredGridLayoutManager) layoutManager;
            int[] start = new int[llm.getSpanCount()];
            int[] end = new int[llm.getSpanCount()];
            // The same span reduction as above, but over completely visible items only, so the
            // range can be narrower than the one from getVisibleItemRange.
            llm.findFirstCompletelyVisibleItemPositions(start);
            llm.findLastCompletelyVisibleItemPositions(end);
            index[0] = Integer.MAX_VALUE;
            index[1] = Integer.MIN_VALUE;
            for (int i = 0; i < start.length; i++) {
                index[0] = Math.min(start[i], index[0]);
            }
            for (int i = 0; i < end.length; i++) {
                index[1] = Math.max(end[i], index[1]);
            }
        }

        return index;
    }
}
