/*
 * A works tab page built only from a vertical RecyclerView, which also answers the inherited
 * vertical-scroll check.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The works tab of the user space screens.
 */
public class WorksFragment extends TabFragment {

    private RecyclerView mRecyclerView;

    /**
     * The tab index goes into the arguments under POSITION rather than a field, so it is still
     * there after the fragment is recreated.
     */
    public static WorksFragment newInstance(int position) {
        WorksFragment fragment = new WorksFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return mRecyclerView;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A null list, as before onCreateView, reads as unable to scroll; otherwise the list's own
        // answer for the given direction is returned.
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }
}
