/*
 * A fragment that only inflates an empty layout. Its view, view-model and data hooks do nothing.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.scene.R;

public class EmptyFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_empty;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initFragmentViewModel(ViewModelProvider provider) {

    }

    @Override
    protected void initData() {

    }

}
