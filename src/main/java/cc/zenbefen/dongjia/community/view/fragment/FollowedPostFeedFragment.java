/*
 * Attaches a vertical linear layout manager to the layout's recycleView list once the view is
 * found, with no adapter or view model set up.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;

/**
 * initView runs before setupViews, which uses the stored recyclerView.
 */
public class FollowedPostFeedFragment extends BaseFragment {
    private RecyclerView recyclerView;

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycleView);
    }

    @Override
    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {

    }
}
