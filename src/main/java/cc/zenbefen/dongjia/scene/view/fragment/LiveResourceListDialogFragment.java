/*
 * Bottom-sheet dialog that, once the shared live-session view model has finished loading, shows
 * tabs for live auction items and recommended items, or an empty view. initViewModel finds the
 * same parent-scoped view model as the auction list fragment. The loading observer rebuilds
 * fragmentTypes, which the pager adapter reads for its page count, fragments and titles, and a
 * viewer-count observer refreshes the pager so the tab titles are counted again. Both tab
 * fragments are created once in the constructor and reused whenever the pager is rebuilt, and the
 * window's size and gravity follow the screen orientation in onResume.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseBottomDialogFragment;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.activity.AuctionLivePlaybackActivity;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveResourceListDialogFragment extends BaseBottomDialogFragment {

    /**
     * These values are the entries of fragmentTypes, one per pager page, in tab order.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_AUCTION = 1;
    private static final int TYPE_RECOMMEND = 2;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private StatusLayout statusLayout;
    private View resourcesLayout;
    private View emptyLayout;
    private LiveResourceAuctionListFragment auctionFragment;
    private LiveResourceRecommendListFragment recommendFragment;
    private ContentPagerAdapter pagerAdapter;
    private AuctionLiveSessionViewModel viewModel;
    /**
     * Rebuilt by updateFragmentTypes each time loading completes; the pager adapter's count and
     * contents always come from this list.
     */
    private List<Integer> fragmentTypes;

    /**
     * Creating the tab fragments here means later pager adapters hand back the same instances
     * instead of new ones.
     */
    public LiveResourceListDialogFragment() {
        this.auctionFragment = new LiveResourceAuctionListFragment();
        this.recommendFragment = new LiveResourceRecommendListFragment();
        this.fragmentTypes = new ArrayList<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The bottom-sheet container exists only once the dialog is shown, so the behaviour is
        // changed in the show listener.
        dialog.setOnShowListener(dialogInterface -> setupBottomSheet(dialog, dialogInterface));
        return dialog;
    }

    private static void setupBottomSheet(Dialog dialog, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // With hideable off, swiping down cannot hide the sheet.
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scene_fragment_live_resource_list, container);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size and gravity are set again on every resume, so an orientation change is picked
        // up the next time the dialog resumes.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(getDialogWidth(), getDialogHeight());
            getDialog().getWindow().setGravity(getDialogGravity());
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        ViewModelProvider parentProvider = findParentViewModelProvider();
        if (parentProvider != null) {
            viewModel = parentProvider.get(AuctionLiveSessionViewModel.class);

            // Once loaded, show either the tabs or the empty state.
            viewModel.loadingLiveData.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isLoaded) {
                    onLoadingChanged(isLoaded);
                }

                void onLoadingChanged(Boolean isLoaded) {
                    // A false or repeated loading value changes nothing; only a true value
                    // rebuilds the types and the pager.
                    if (isLoaded) {
                        // Status 1 replaces the status 3 set in initView once loading has
                        // finished.
                        statusLayout.setStatus(1);
                        updateFragmentTypes();
                        // The choice between tabs and the empty view depends on the viewer count,
                        // while fragmentTypes is rebuilt from item and recommendation data.
                        if (viewModel.getViewerCount() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            resourcesLayout.setVisibility(View.VISIBLE);
                            setupViewPager();
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            resourcesLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            viewModel.viewerCountLiveData.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer count) {
                    onCountChanged(count);
                }

                void onCountChanged(Integer count) {
                    // The pager exists only after a completed load with viewers; after that,
                    // notifying it makes the attached TabLayout rebuild its tabs and call
                    // getPageTitle again.
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void initView(View inflate) {
        tabLayout = inflate.findViewById(R.id.tabLayout);
        viewPager = inflate.findViewById(R.id.viewPager);
        resourcesLayout = inflate.findViewById(R.id.layoutResources);
        emptyLayout = inflate.findViewById(R.id.layout_empty);
        statusLayout = inflate.findViewById(R.id.statusLayout);

        // The status stays at 3 until the first true value from loadingLiveData.
        statusLayout.setStatus(3);
    }

    private void setupViewPager() {
        if (viewModel == null) {
            return;
        }

        // Only the current page is resumed, and the others stay started, which is what makes the
        // auction list's first-resume report wait until its tab is shown.
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all pages alive, since fragmentTypes never holds more than two
        // entries.
        viewPager.setOffscreenPageLimit(2);
        // Clearing first drops listeners from an earlier setup before setupWithViewPager adds the
        // tab listener again and the tracking listener is added below.
        viewPager.clearOnPageChangeListeners();
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Events follow the tab position, not the page type, so a single recommendation
                // tab is logged as firTab.
                if (position == 0) {
                    EventTracker.create().trackClick("firTab")
                            .addProperty("screenStatus", viewModel.getAuctionState()).send();
                } else if (position == 1) {
                    EventTracker.create().trackClick("secTab")
                            .addProperty("screenStatus", viewModel.getAuctionState()).send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // With only one page, ViewPager limits index 1 to the last page, so the call is harmless
        // when just one tab exists.
        if (viewModel.recommendItemLiveData.getValue() != null) {
            viewPager.setCurrentItem(1);
        }
    }


    private class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // The position indexes fragmentTypes directly, so the list must not shrink while the
            // adapter still reports the old count.
            int itemType = fragmentTypes.get(position);
            if (itemType == TYPE_AUCTION) {
                return auctionFragment;
            }

            if (itemType == TYPE_RECOMMEND) {
                return recommendFragment;
            }

            // The empty type gets a new fragment each time it is asked for, unlike the two shared
            // tab fragments.
            return new EmptyFragment();
        }

        @Override
        public int getCount() {
            return fragmentTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int typeItem = fragmentTypes.get(position);
            if (typeItem == TYPE_AUCTION) {
                return buildAuctionTabTitle();
            }

            if (typeItem == TYPE_RECOMMEND) {
                return buildRecommendTabTitle();
            }

            return "";
        }
    }

    protected int getDialogGravity() {
        // In landscape the sheet sits at the bottom; otherwise it is placed at the end edge.
        return isLandscape() ? Gravity.BOTTOM : Gravity.END;
    }

    protected int getDialogWidth() {
        int screenWidth = ScreenUtil.getScreenWidth();
        // In portrait, for example, a 1080 px wide screen gives (int)(1080 × 0.58) = 626 px.
        return isLandscape() ? screenWidth : (int) (screenWidth * 0.58);
    }

    protected int getDialogHeight() {
        int screenHeight = ScreenUtil.getScreenHeight();
        // In landscape, for example, a 1080 px tall screen gives (int)(1080 × 0.67) = 723 px; in
        // portrait the full height is used.
        return isLandscape() ? (int) (screenHeight * 0.67) : screenHeight;
    }

    private boolean isLandscape() {
        return ScreenUtil.isLandscape();
    }

    private void updateFragmentTypes() {
        // Auction comes before recommendation, so when both exist the auction tab is at position
        // 0.
        fragmentTypes.clear();
        if (hasAuctionItems()) {
            fragmentTypes.add(TYPE_AUCTION);
        }

        if (hasRecommendItems()) {
            fragmentTypes.add(TYPE_RECOMMEND);
        }

        // An empty list never reaches the adapter; one empty page is used instead, so getCount is
        // at least 1.
        if (fragmentTypes.isEmpty()) {
            fragmentTypes.add(TYPE_EMPTY);
        }
    }

    private boolean hasAuctionItems() {
        return viewModel.getCurrentAuctionItems().size() > 0;
    }

    private boolean hasRecommendItems() {
        // All three checks guard getRecommendData's list and total count; a list that is present
        // but has a total count of 0 still adds no tab.
        return viewModel.getRecommendData() != null
                && viewModel.getRecommendData().getRecommendList() != null
                && viewModel.getRecommendData().getTotalCount() > 0;
    }

    private SpannableString buildAuctionTabTitle() {
        SpannableString spString = new SpannableString("直播拍卖  " + viewModel.getCurrentAuctionItems().size());
        // The first four characters are drawn at 17sp, and the two spaces and the count at 14sp.
        // With 12 items, for example, the text is 8 characters long and the second span covers 4
        // to 8.
        spString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(17f)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(14f)), 4, spString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spString;
    }

    private SpannableString buildRecommendTabTitle() {
        // This runs only for a recommendation page, and hasRecommendItems has already made sure
        // getRecommendData is not null.
        SpannableString spString = new SpannableString("主播推荐  " + viewModel.getRecommendData().getTotalCount());
        spString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(17f)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(14f)), 4, spString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spString;
    }

    /**
     * Walk up the parent-fragment chain to locate the {@link AuctionLiveSessionFragment}
     * that shares its view models with this fragment.
     */
    private ViewModelProvider findParentViewModelProvider() {
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof AuctionLiveSessionFragment)) {
            parent = parent.getParentFragment();
        }
        // This is the same lookup as in the auction list fragment, so the dialog and its list tab
        // share one AuctionLiveSessionViewModel instance.
        if (parent != null) {
            return new ViewModelProvider(parent);
        } else if (getActivity() instanceof AuctionLivePlaybackActivity) {
            return new ViewModelProvider(getActivity());
        }
        return null;
    }
}
