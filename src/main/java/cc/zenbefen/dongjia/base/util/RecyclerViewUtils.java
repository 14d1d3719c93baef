/*
 * Reports the range of adapter positions a RecyclerView currently shows as a two-element array,
 * first then last, for linear, grid and staggered-grid layout managers. Both methods start from
 * {-1, -1}, which callers get back for a missing or unrecognised layout manager.
 */
package cc.zenbefen.dongjia.base.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewUtils {

    /**
     * GridLayoutManager extends LinearLayoutManager, so a grid also enters the second if and the
     * linear branch rewrites the same values; the staggered branch runs only for managers that are
     * not linear.
     */
    public static int[] getVisibleItemPositions(RecyclerView recycler) {
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        int[] positions = new int[]{-1, -1};

        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            positions[0] = grid.findFirstVisibleItemPosition();
            positions[1] = grid.findLastVisibleItemPosition();
        }

        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            positions[0] = linear.findFirstVisibleItemPosition();
            positions[1] = linear.findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] firstPosArr = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
            int[] lastPosArr = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
            StaggeredGridLayoutManager linear = (StaggeredGridLayoutManager) manager;
            linear.findFirstVisibleItemPositions(firstPosArr);
            linear.findLastVisibleItemPositions(lastPosArr);

            // Staggered layouts report one position per span, so the range is the smallest first
            // and largest last; the sentinels make the first comparison always win. Example: two
            // spans with first {3, 4} and last {9, 8} give {3, 9}.
            positions[0] = Integer.MAX_VALUE;
            positions[1] = Integer.MIN_VALUE;
            for (int i = 0, len = firstPosArr.length; i < len; i++) {
                positions[0] = Math.min(firstPosArr[i], positions[0]);
            }
            for (int i = 0, len = lastPosArr.length; i < len; i++) {
                positions[1] = Math.max(lastPosArr[i], positions[1]);
            }
        }

        return positions;
    }

    /**
     * Counts only fully visible items, with the three manager types in a single if-else chain.
     */
    public static int[] getCompletelyVisibleItemPositions(RecyclerView recycler) {
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        int[] positions = new int[]{-1, -1};

        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            positions[0] = grid.findFirstCompletelyVisibleItemPosition();
            positions[1] = grid.findLastCompletelyVisibleItemPosition();
        } else if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            positions[0] = linear.findFirstCompletelyVisibleItemPosition();
            positions[1] = linear.findLastCompletelyVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] firstPosArr = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
            int[] lastPosArr = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
            StaggeredGridLayoutManager linear = (StaggeredGridLayoutManager) manager;
            linear.findFirstCompletelyVisibleItemPositions(firstPosArr);
            linear.findLastCompletelyVisibleItemPositions(lastPosArr);

            // A span with no fully visible item reports RecyclerView.NO_POSITION (-1), which then
            // wins the minimum, so positions[0] can be -1 while positions[1] is a real position.
            positions[0] = Integer.MAX_VALUE;
            positions[1] = Integer.MIN_VALUE;
            for (int i = 0, len = firstPosArr.length; i < len; i++) {
                positions[0] = Math.min(firstPosArr[i], positions[0]);
            }
            for (int i = 0, len = lastPosArr.length; i < len; i++) {
                positions[1] = Math.max(lastPosArr[i], positions[1]);
            }
        }

        return positions;
    }

}
