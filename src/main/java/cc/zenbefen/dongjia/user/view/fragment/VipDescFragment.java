/*
 * Shows member score data from UserListViewModel in a list and fades the host toolbar in as the
 * list scrolls. initViewModel observes the result and starts loadUserList, and the observer writes
 * into the adapter and LoadMoreHelper2 that initView creates, so initView must have run before a
 * result arrives. The toolbarAlpha field ties the observer, the scroll listener and onPageVisible
 * together and is sent to the toolbar only when the host is a VipMainActivity.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseViewStoreFragment;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.center.UserListViewModel;
import cc.zenbefen.dongjia.user.datamodel.MemberScoreInfo;
import cc.zenbefen.dongjia.user.view.activity.VipMainActivity;
import cc.zenbefen.dongjia.user.view.adapter.UserHeaderAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

/**
 * 权益说明
 */
public class VipDescFragment extends BaseViewStoreFragment {
    private UserListViewModel viewModel;
    private UserHeaderAdapter adapter;
    private LoadMoreHelper2 listHelper;

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(UserListViewModel.class);
        viewModel.getResultLiveData().observe(this, new NonNullObserver<Result2<MemberScoreInfo>>() {
            @Override
            public void onValue(@NonNull Result2<MemberScoreInfo> result) {
                // On success the adapter gets the data and the toolbar turns transparent; on
                // failure the error message becomes the helper's loading text and the toolbar
                // turns opaque.
                if (result.success) {
                    adapter.setData(result.data);
                    listHelper.finishLoad(true);
                    setToolbarAlpha(0);
                } else {
                    listHelper.setLoadingText(result.error.message);
                    listHelper.onDataChanged();
                    setToolbarAlpha(1);
                }
            }
        });
        viewModel.loadUserList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_vip_describe;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new UserHeaderAdapter(getHostActivity());
        listHelper = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getHostActivity()), adapter);
        listHelper.setEmptyText("");
        // Retry calls loadUserList again, the same request initViewModel starts.
        listHelper.setRetryListener(this::refreshData);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // No toolbar change for this scroll event when notifyFooterChanged returns false.
                if (!adapter.notifyFooterChanged()) {
                    return;
                }
                int scroller = recyclerView.computeVerticalScrollOffset();
                // The fade spans dp(120), twice the VIP center distance; e.g. if dp(120) is 360,
                // an offset of 180 gives alpha 0.5, and anything past 360 is capped at 1.
                setToolbarAlpha(1f * scroller / DensityUtils.dp(120));
            }
        });
        // Initial opaque state. Since toolbarAlpha starts at 0, this makes the later success value
        // 0 differ from the stored one so it is sent.
        setToolbarAlpha(1);
    }

    private void refreshData() {
        viewModel.loadUserList();
    }

    /**
     * Alpha last sent to the host, reapplied by onPageVisible.
     */
    private float toolbarAlpha;

    @Override
    public void onPageVisible() {
        if (getHostActivity() instanceof VipMainActivity) {
            ((VipMainActivity) getHostActivity()).updateToolbar(toolbarAlpha);
        }
    }

    private void setToolbarAlpha(float alpha) {
        if (alpha > 1) alpha = 1;
        // Values over 1 become 1. An equal value exits early, so the host is told only when the
        // alpha actually changes.
        if (toolbarAlpha == alpha) return;
        toolbarAlpha = alpha;
        if (getHostActivity() instanceof VipMainActivity) {
            ((VipMainActivity) getHostActivity()).updateToolbar(toolbarAlpha);
        }
    }

}
