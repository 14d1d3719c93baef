/*
 * A user-space feed fragment whose arguments carry the uid and tab. Its RecyclerView uses a
 * vertical list in row mode and a two-column grid in any other mode. The mode can be set before or
 * after the view exists. canScrollVertically reports the list's scroll state to the enclosing
 * scrollable layout.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One feed tab (works, shares or lives) of a user's space, shown as rows or as a two-column grid.
 * The row types of its lists are the constants here.
 */
public class FeedRowTypes extends ScrollableFragment {

    /**
     * 直播列表行
     */
    public static final int LIVE_ROW = 1;

    private static final String ARG_UID = "uid";
    private static final String ARG_TAB = "tab";
    /**
     * Row mode is 0 and is the default; any other value means the grid.
     */
    private static final int DISPLAY_ROW = 0;
    private static final int COLUMN_SPAN = 2;

    private RecyclerView mRecyclerView;
    private int displayMode = DISPLAY_ROW;

    /**
     * uid and tab travel in the arguments so they survive the fragment being recreated.
     */
    public static FeedRowTypes newInstance(String uid, String tab) {
        FeedRowTypes fragment = new FeedRowTypes();
        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        args.putString(ARG_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        // Applies a mode that setDisplayMode may have stored before the view existed.
        applyDisplayMode();
        return mRecyclerView;
    }

    /**
     * Rows for the row mode, a grid for any other mode.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        applyDisplayMode();
    }

    private void applyDisplayMode() {
        // Before onCreateView, the mode is only stored and is applied once the list is built.
        if (mRecyclerView == null) {
            return;
        }
        if (displayMode == DISPLAY_ROW) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        } else {
            // Each call installs a new layout manager, so switching mode re-lays out the whole
            // list.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), COLUMN_SPAN));
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // False while there is no view, so the enclosing layout treats the list as unable to
        // scroll.
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }
}
