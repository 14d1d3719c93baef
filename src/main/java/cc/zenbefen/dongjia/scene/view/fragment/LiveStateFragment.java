/*
 * Shows a live-state label and moves a vertical guideline to clear a screen cutout. The state
 * comes from the arguments that newInstance writes and is applied in initData; later calls to
 * setState hide the label for state 1 and show it for state 3, leaving it unchanged for other
 * values. The selected-index LiveData of a shared AddressListViewModel is used as the guideline's
 * begin offset, applied only when positive: the offset itself in portrait, 0 otherwise.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;

/**
 * 直播状态
 */
public class LiveStateFragment extends BaseFragment {

    private int state;
    // 状态view
    private TextView tvState;
    // 刘海屏拱形的guide
    private Guideline guideline;

    private AddressListViewModel viewModel;

    public static LiveStateFragment newInstance(int state) {
        LiveStateFragment f = new LiveStateFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_live_state;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Defaults to 1 when the key is missing; with a null bundle the field keeps 0, which
        // setState leaves without any visibility change.
        this.state = bundle.getInt("state", 1);
    }

    @Override
    protected void initView(View contentView) {
        tvState = contentView.findViewById(R.id.tv_state);
        guideline = contentView.findViewById(R.id.guide_cutout_vertical);
    }

    @Override
    protected void initData() {
        setState(state);
    }

    @Override
    protected void initViewModel(ViewModelProvider vmp) {
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider vmp) {
        super.initSharedViewModel(vmp);
        viewModel = vmp.get(AddressListViewModel.class);
        // The emitted integer is used as a pixel offset for the guideline rather than as a list
        // index.
        viewModel.getSelectedIndexLiveData().observe(this, this::onStateChanged);
    }

    private void onStateChanged(Integer integer) {
        updateGuideBegin(integer);
    }

    /**
     * Needs tvState from initView; values other than 1 and 3 only store the state.
     */
    public void setState(int state) {
        this.state = state;
        if (state == 1) {
            tvState.setVisibility(View.GONE);
        } else if (state == 3) {
            tvState.setVisibility(View.VISIBLE);
        }
    }

    private boolean isPortrait() {
        // Compares the requested orientation, so values such as unspecified or sensor count as not
        // portrait.
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void updateGuideBegin(int guideBegin) {
        // Zero or negative values are ignored and the guideline keeps its previous position.
        if (guideBegin > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
            if (isPortrait()) {
                layoutParams.guideBegin = guideBegin;
            } else {
                layoutParams.guideBegin = 0;
            }
            guideline.setLayoutParams(layoutParams);
        }
    }

}
