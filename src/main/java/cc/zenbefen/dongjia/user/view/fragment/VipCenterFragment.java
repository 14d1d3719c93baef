/*
 * Shows the user's VIP info in a list and fades the host toolbar in as the list scrolls.
 * initViewModel observes UserDetailViewModel and starts the load, and initView builds the adapter
 * and LoadMoreHelper2 that the observer writes into, so both must exist before the first result is
 * delivered. The observer, the scroll listener and onPageVisible all go through the toolbarAlpha
 * field, which reaches the toolbar only when the host is a VipMainActivity.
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
import cc.zenbefen.dongjia.user.center.UserDetailViewModel;
import cc.zenbefen.dongjia.user.datamodel.UserHomeInfo;
import cc.zenbefen.dongjia.user.view.activity.VipMainActivity;
import cc.zenbefen.dongjia.user.view.adapter.VipAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

public class VipCenterFragment extends BaseViewStoreFragment {
    private UserDetailViewModel viewModel;
    private VipAdapter adapter;
    private LoadMoreHelper2 listHelper;

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(UserDetailViewModel.class);
        viewModel.getResultLiveData().observe(this, new NonNullObserver<Result2<UserHomeInfo>>() {
            @Override
            public void onValue(@NonNull Result2<UserHomeInfo> result) {
                // Success fills the adapter and clears the toolbar to transparent; failure shows
                // the error message as the helper's loading text and makes the toolbar opaque.
                if (result.success) {
                    adapter.setVipInfo(result.data);
                    listHelper.finishLoad(true);
                    setToolbarAlpha(0);
                } else {
                    listHelper.setLoadingText(result.error.message);
                    listHelper.onDataChanged();
                    setToolbarAlpha(1);
                }

            }
        });
        viewModel.loadUserInfo();

    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_vip_center;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new VipAdapter(getHostActivity());
        listHelper = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getHostActivity()), adapter);
        listHelper.setEmptyText("");
        // Retry repeats the same loadUserInfo call that initViewModel makes.
        listHelper.setRetryListener(this::refreshData);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // When notifyFooterChanged returns false, this scroll event leaves the toolbar
                // alpha unchanged.
                if (!adapter.notifyFooterChanged()) {
                    return;
                }
                int scroller = recyclerView.computeVerticalScrollOffset();
                // Alpha rises linearly with the scroll offset over dp(60) and is capped at 1; e.g.
                // if dp(60) is 180, an offset of 90 gives 0.5 and 360 gives 1.
                setToolbarAlpha(1f * scroller / DensityUtils.dp(60));
            }
        });
        // Starts opaque. Because toolbarAlpha defaults to 0, this also makes a later success call
        // with 0 count as a change and reach the host.
        setToolbarAlpha(1);
    }

    private void refreshData() {
        viewModel.loadUserInfo();
    }

    /**
     * Last alpha pushed to the host, kept so onPageVisible can reapply it when the page is shown
     * again.
     */
    private float toolbarAlpha;

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        if (getHostActivity() instanceof VipMainActivity) {
            ((VipMainActivity) getHostActivity()).updateToolbar(toolbarAlpha);
        }
    }

    private void setToolbarAlpha(float alpha) {
        if (alpha > 1) alpha = 1;
        // Only values above 1 are clamped; an unchanged value returns early, so repeated scroll
        // events with the same alpha do not update the host.
        if (toolbarAlpha == alpha) return;
        toolbarAlpha = alpha;
        if (getHostActivity() instanceof VipMainActivity) {
            ((VipMainActivity) getHostActivity()).updateToolbar(toolbarAlpha);
        }
    }

}
