/*
 * A posts tab page whose whole view is a vertical RecyclerView; the inherited vertical-scroll
 * check is answered from that list.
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
 * The posts tab of the user space screens.
 */
public class PostsFragment extends TabFragment {

    private RecyclerView mRecyclerView;

    /**
     * Stores the tab index in the arguments under POSITION, so it survives the fragment being
     * recreated.
     */
    public static PostsFragment newInstance(int position) {
        PostsFragment fragment = new PostsFragment();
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
        // Before onCreateView runs, the list is null and the page reports that it cannot scroll;
        // direction follows RecyclerView, negative for up and positive for down.
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }
}
