/*
 * Displays loading, error and other states through a StatusLayout. Callers may set the error
 * message and click listener before the view exists; the values are cached and applied in
 * initView, and also pushed directly once the layout is present. Status changes go through a
 * LiveData observed with this fragment's lifecycle, so a status set early is delivered once the
 * fragment is started, and only the latest one.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

/**
 * 显示加载状态
 */
public class LoadingFragment extends BaseFragment {

    private StatusLayout statusLayout;
    /**
     * Holds only the latest status; setValue must be called on the main thread, as LiveData
     * requires.
     */
    private MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    private View.OnClickListener errorClickListener;
    private String errorMessage;

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_loading;
    }

    @Override
    protected void initView(View contentView) {
        statusLayout = contentView.findViewById(R.id.statusLayout);
        statusLayout.setErrorClickListener(errorClickListener);
        statusLayout.setErrorMessage(errorMessage);
    }

    @Override
    protected void initViewModel(ViewModelProvider vmp) {
        statusLiveData.observe(this, this::onStatusChanged);
    }

    @Override
    protected void initData() {
    }

    /**
     * Relies on statusLayout from initView, since the observer is only notified while the
     * lifecycle is active.
     */
    private void onStatusChanged(Integer status) {
        statusLayout.setStatus(status);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        if (statusLayout != null) {
            statusLayout.setErrorMessage(errorMessage);
        }
    }

    public void setErrorClickListener(View.OnClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
        if (statusLayout != null) {
            statusLayout.setErrorClickListener(errorClickListener);
        }
    }

    public void setStatus(int status) {
        statusLiveData.setValue(status);
    }
}
