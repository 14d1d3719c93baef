/*
 * Shows a medal wall: a header with a medal count, up to two recent medals and an optional
 * floating link, above two list pages in a ViewPager2. bindData observes ProfileViewModel's
 * profile result, and initViews builds the views, attaches a two-page adapter and starts the
 * profile load behind a loading dialog. initViewEvents wires the two tabs and a pager callback
 * that restyles the tabs and slides the tab indicator while scrolling. When the profile arrives,
 * refreshHeader fills the header from viewModel.profile.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.Medal2;
import cc.zenbefen.dongjia.user.datamodel.MedalSummary;
import cc.zenbefen.dongjia.user.settings.ProfileViewModel;
import cc.zenbefen.dongjia.user.view.fragment.UserMedalListFragment;

@Route(path = "dj://app/user/medal")
public class UserMedalListActivity extends BaseActivity {
    private ProfileViewModel viewModel;

    private TextView medalCountText;
    private ImageView floatingButton;
    private ViewPager2 viewPager;
    private View tabIndicator;
    private TextView obtainedTab;
    private TextView unObtainedTab;
    /**
     * Maps pager position to the value each list fragment receives: position 0 gets 1 and position
     * 1 gets 0. Its length also fixes the page count at two.
     */
    private final int[] tabPageIndexes = {1, 0};

    @Override
    protected void bindData(ViewModelProvider provider) {
        // Must be assigned before initViews, which calls loadProfile on it.
        viewModel = provider.get(ProfileViewModel.class);
        viewModel.getProfileResult().observe(this, new Observer<Result2<MedalSummary>>() {
            @Override
            public void onChanged(@Nullable Result2<MedalSummary> result) {
                onProfileResult(result);
            }

            private void onProfileResult(Result2<MedalSummary> result) {
                // Closes the dialog opened in initViews whatever the outcome.
                LoadingDialog.dismiss();
                if (result.success) {
                    // refreshHeader reads viewModel.profile, not result.data.
                    refreshHeader();
                }else {
                    ToastUtils.showToast(UserMedalListActivity.this, result.error.message);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("medal_wall");
        EventTracker.create().trackView().send();
    }

    /**
     * Uses views found in initViews, so it must run after initViews.
     */
    @Override
    protected void initViewEvents() {
        findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().openUrl(WebUrls.getBaseMemberUrl()).start(UserMedalListActivity.this);
            }
        });

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMedalListActivity.this.finish();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // On the second page the offset is forced to 1, so the indicator rests fully to
                // the right and the second tab stays highlighted.
                if (position == 1) {
                    positionOffset = 1;
                }
                // The highlight flips at the halfway point of the swipe; for example, an offset of
                // 0.3 keeps the first tab bold.
                if (positionOffset < 0.5f) {
                    obtainedTab.setTextColor(Color.parseColor("#ff2e2e2e"));
                    obtainedTab.setTypeface(null, Typeface.BOLD);
                    unObtainedTab.setTextColor(Color.parseColor("#ffd8cab1"));
                    unObtainedTab.setTypeface(null, Typeface.NORMAL);
                } else {
                    obtainedTab.setTextColor(Color.parseColor("#ffd8cab1"));
                    obtainedTab.setTypeface(null, Typeface.NORMAL);
                    unObtainedTab.setTextColor(Color.parseColor("#ff2e2e2e"));
                    unObtainedTab.setTypeface(Typeface.DEFAULT_BOLD);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabIndicator.getLayoutParams();
                // The indicator's start margin is 100dp times the offset; for example, an offset
                // of 0.3 places it at 30dp.
                layoutParams.setMarginStart((int) (DensityUtils.dpToPx(100.0f) * positionOffset));
                tabIndicator.setLayoutParams(layoutParams);
            }
        });

        obtainedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab selects its own page; the callback above then updates the styling and
                // the indicator.
                viewPager.setCurrentItem(0);
            }
        });

        unObtainedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_medal_list);
        medalCountText = findViewById(R.id.tv_medal_count);
        floatingButton = findViewById(R.id.iv_floating);
        viewPager = findViewById(R.id.view_pager);
        tabIndicator = findViewById(R.id.v_tab_indicator);
        obtainedTab = findViewById(R.id.tv_tab_obtained);
        unObtainedTab = findViewById(R.id.tv_tab_un_obtained);

        // Shows the loading dialog and starts the profile load; the observer from bindData closes
        // the dialog.
        viewPager.setAdapter(new ListPagerAdapter(this));
        LoadingDialog.show3(this);
        viewModel.loadProfile();
    }

    private void refreshHeader() {
        if (viewModel.profile == null) {
            return;
        }
        final MedalSummary profile = viewModel.profile;
        String medalCount = String.valueOf(profile.getMedalCount());
        SpannableStringBuilder prettyMedalCountText = new SpannableStringBuilder("已获得 " + medalCount + " 枚勋章");
        // Characters 0 to 3 are the three-character prefix plus a space, so the bold span from 4
        // covers just the count digits; for example, a count of 12 bolds characters 4 to 6.
        SpanUtils.setBold(prettyMedalCountText, 4, 4 + medalCount.length());
        medalCountText.setText(prettyMedalCountText);
        // Binds at most the first two recent medals into two fixed slots; a slot with no medal
        // keeps its layout default.
        if (profile.getRecentObtainedMedalList().size() > 0) {
            bindRecentMedal(findViewById(R.id.layout_recent1), profile.getRecentObtainedMedalList().get(0));
        }
        if (profile.getRecentObtainedMedalList().size() > 1) {
            bindRecentMedal(findViewById(R.id.layout_recent2), profile.getRecentObtainedMedalList().get(1));
        }
        // The floating button is shown only when a rank address is present; its click tracks the
        // event and opens that address.
        if (EmptyUtils.isNotEmpty(profile.getHonorRankAddr()) ) {
            floatingButton.setVisibility(View.VISIBLE);
            floatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.create().setPageName("click").addProperty("position", "goToMedalList").send();
                    Router.getInstance().openUrl(profile.getHonorRankAddr()).start(UserMedalListActivity.this);
                }
            });
        }
    }


    private void bindRecentMedal(View v, final Medal2 medal) {
        v.setVisibility(View.VISIBLE);
        ImageView medalImage = v.findViewById(R.id.iv_medal);
        TextView titleText = v.findViewById(R.id.tv_title);
        TextView timeText = v.findViewById(R.id.tv_time);
        ImageLoader.with((View) medalImage).load(medal.getImage()).into(medalImage);
        titleText.setText(medal.getName());
        // A medal obtained in the same year shows month and day, otherwise only the year.
        if (viewModel.isSameYear(medal.getObtainTime())) {
            timeText.setText(TimeUtils.formatTime("MM.dd", medal.getObtainTime()) + "获得");
        } else {
            timeText.setText(TimeUtils.formatTime("yyyy", medal.getObtainTime()) + "获得");
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail with the medal's own id and level and the session user's uid.
                Router.getInstance().openMedalDetail(medal.getMedalId(), medal.getLevel(), UserSession.INSTANCE.getUserInfo().getUid(), false).start(UserMedalListActivity.this);
            }
        });
    }

    /**
     * Two pages, one per entry in tabPageIndexes, each a UserMedalListFragment built with the
     * mapped value.
     */
    private class ListPagerAdapter extends FragmentStateAdapter {

        public ListPagerAdapter(@NonNull FragmentActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return UserMedalListFragment.newInstance(tabPageIndexes[position]);
        }

        @Override
        public int getItemCount() {
            return tabPageIndexes.length;
        }
    }

}
