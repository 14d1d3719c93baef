/*
 * Hosts one auction lot's detail page: it creates a NewAuctionViewModel scoped to itself, places
 * an AuctionFragment for the lot in its container view and asks the view model to load the lot.
 * Child fragments and dialogs reach the same view model through the static lookups, which climb
 * the parent chain and then scan the activity's fragments. On resume it refreshes only once a lot
 * has loaded. On destroy it clears the view model's state unless the activity is only being
 * recreated for a configuration change.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.scene.binding.AuctionContainerBinding;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;

/**
 * 拍品详情页的容器：持有整页共用的 NewAuctionViewModel，加载拍品后把详情列表（AuctionFragment）放进来。
 * 页内的弹窗和子页面通过 getAuctionViewModel 等静态方法拿到同一个 ViewModel。
 */
public class AuctionDetailContainerFragment extends Fragment {

    private static final String KEY_ITEM_ID = "itemId";
    private static final String TAG_DETAIL = "auctionDetail";

    private AuctionContainerBinding binding;
    private NewAuctionViewModel viewModel;
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private long itemId;

    public static AuctionDetailContainerFragment newInstance(long itemId) {
        Bundle args = new Bundle();
        args.putLong(KEY_ITEM_ID, itemId);
        AuctionDetailContainerFragment fragment = new AuctionDetailContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 从页内任意 Fragment（包括弹窗）找到所在详情页的 ViewModel，不在详情页里时为 null
     */
    @Nullable
    public static NewAuctionViewModel getAuctionViewModel(@NonNull Fragment fragment) {
        AuctionDetailContainerFragment container = findContainer(fragment);
        return container == null ? null : container.getViewModel();
    }

    /**
     * This method and obtainViewModel below both pass straight to getAuctionViewModel, so all
     * three return the same instance or null.
     */
    @Nullable
    public static NewAuctionViewModel getViewModel(@NonNull Fragment fragment) {
        return getAuctionViewModel(fragment);
    }

    @Nullable
    public static NewAuctionViewModel obtainViewModel(@NonNull Fragment fragment) {
        return getAuctionViewModel(fragment);
    }

    /**
     * Any fragment nested at any depth under the container finds it through its parents. Only when
     * no ancestor matches are the activity's top-level fragments scanned, and the first container
     * there is taken.
     */
    @Nullable
    private static AuctionDetailContainerFragment findContainer(Fragment fragment) {
        Fragment current = fragment;
        while (current != null) {
            if (current instanceof AuctionDetailContainerFragment) {
                return (AuctionDetailContainerFragment) current;
            }
            current = current.getParentFragment();
        }
        // 直接挂在 Activity 上的弹窗，从 Activity 的 Fragment 里找
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AuctionDetailContainerFragment) {
                    return (AuctionDetailContainerFragment) f;
                }
            }
        }
        return null;
    }

    /**
     * Created lazily through ViewModelProvider on this fragment. Every caller of the static
     * lookups therefore shares this one instance, and it survives a configuration change.
     */
    public NewAuctionViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(NewAuctionViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemId = getArguments().getLong(KEY_ITEM_ID);
        }
        // Forced here so the field is set before onViewCreated, onResume and onDestroy read
        // viewModel directly.
        getViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AuctionContainerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when the child manager already holds the tagged fragment, as after a restore, so
        // no second detail list is stacked in the container.
        if (getChildFragmentManager().findFragmentByTag(TAG_DETAIL) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(binding.container.getId(), AuctionFragment.newInstance(itemId), TAG_DETAIL)
                    .commitNowAllowingStateLoss();
        }
        // Runs after the commit has executed synchronously, and again on every new view, so each
        // view creation triggers a fresh load.
        viewModel.loadAuction(itemId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first load succeeds there is no lot to refresh.
        if (viewModel.getAuction() != null) {
            viewModel.refreshOnResume();
        }
    }

    @Override
    public void onDestroy() {
        FragmentActivity activity = getActivity();
        // A missing activity counts as a final destroy. A configuration change keeps the state,
        // because the view model outlives it.
        if (activity == null || !activity.isChangingConfigurations()) {
            viewModel.clearState();
        }
        super.onDestroy();
    }
}
