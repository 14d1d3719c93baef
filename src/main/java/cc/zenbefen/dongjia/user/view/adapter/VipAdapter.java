/*
 * Builds the VIP center page as a list of up to three sections drawn from one UserHomeInfo: the
 * user card at position 0, the level-rights tabs at position 1 and a looping banner at position 2.
 * getDataCount reports 0 rows until setVipInfo supplies data, then 2 or 3 depending on whether
 * banners exist. getItemType maps each position to a type, inflate2 builds the matching holder,
 * and bindViewHolder hands that holder the part of vipInfo for its position. The inner holders
 * share the adapter's activity and vipInfo fields, and the rights and banner holders each own a
 * nested adapter for their horizontal lists.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.user.BirthdaySettings;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserHomeInfo;
import cc.zenbefen.dongjia.user.util.StatusBarUtils;
import cc.zenbefen.dongjia.user.view.activity.VipMainActivity;
import cc.zenbefen.dongjia.user.widget.LoopRecycleView;
import cc.zenbefen.dongjia.user.widget.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Locale;

public class VipAdapter extends LoadMoreAdapter<BaseViewHolder> {

    /**
     * View types returned by getItemType and read by inflate2. Any value other than the first two
     * gets the banner layout.
     */
    private static final int TYPE_USER_INFO = 1;
    private static final int TYPE_RIGHTS = 2;
    private static final int TYPE_BANNER = 3;

    private Activity activity;
    private UserHomeInfo vipInfo;


    public VipAdapter(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Passing null shrinks the list to zero data rows. A full refresh is sent because every
     * section is derived from this one object.
     */
    public void setVipInfo(UserHomeInfo vipInfo) {
        this.vipInfo = vipInfo;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int position) {
        return inflate2(parent, position);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    @Override
    public int getItemType(int position) {
        // Types are fixed by position: 0 is user info, 1 is rights, and 2 or above is the banner.
        // getDataCount never reports more than 3 rows.
        if (position == 0) {
            // userInfo
            return TYPE_USER_INFO;
        } else if (position == 1) {
            // vip rights
            return TYPE_RIGHTS;
        } else {
            return TYPE_BANNER;
        }
    }

    public BaseViewHolder inflate2(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_USER_INFO) {
            View view = inflater.inflate(R.layout.user_item_vip_center_user_info, parent, false);
            holder = new UserInfoHolder(view);
        } else if (viewType == TYPE_RIGHTS) {
            View view = inflater.inflate(R.layout.user_item_vip_center_rights, parent, false);
            holder = new RightsHolder(view);
        } else {
            View view = inflater.inflate(R.layout.user_item_vip_center_bottom_banner, parent, false);
            holder = new BannerHolder(view);
        }
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        Object item;
        // Relies on vipInfo being set, since getDataCount reports no rows while it is null. The
        // position-to-data mapping here must match getItemType, because each holder's bind expects
        // its own data type.
        if (position == 0) {
            item = vipInfo.getUserinfo();
        } else if (position == 1) {
            item = vipInfo.getLevels();
        } else {
            item = vipInfo.getBanner();
        }

        holder.bind(activity, item);
    }

    /**
     * Maps a level to its small badge drawable for the username line. Levels outside 0 to 5 fall
     * back to the v0 badge.
     */
    private int onItemRemoved(int level) {
        switch (level) {
            case 0:
                return R.drawable.user_icon_vip_small_v0;
            case 1:
                return R.drawable.user_icon_vip_small_v1;
            case 2:
                return R.drawable.user_icon_vip_small_v2;
            case 3:
                return R.drawable.user_icon_vip_small_v3;
            case 4:
                return R.drawable.user_icon_vip_small_v4;
            case 5:
                return R.drawable.user_icon_vip_small_v5;
            default:
                return R.drawable.user_icon_vip_small_v0;
        }
    }


    @Override
    public int getDataCount() {
        if (vipInfo == null) return 0;
        // Returns 3 rows when banners exist. A banner list that CollectionUtils reports as empty
        // drops the banner row, leaving 2.
        return CollectionUtils.isEmpty(vipInfo.getBanner()) ? 2 : 3;
    }

    public boolean notifyFooterChanged() {
        // Reports true once vipInfo has been set.
        return vipInfo != null;
    }

    /**
     * Binds the user card: avatar, level card art, level badge, username and an animated total
     * score.
     */
    class UserInfoHolder extends BaseViewHolder<UserHomeInfo.UserInfo2> {
        private ImageView avatar;
        private TextView username;
        private View birthdayIcon;
        private TextView scoreValue;
        private ImageView scoreArrow;
        private ImageView cardBackground;

        UserInfoHolder(View itemView) {
            super(itemView);
            ImageView background = itemView.findViewById(R.id.ivBackground);
            scoreArrow = itemView.findViewById(R.id.ivScoreArrow);
            cardBackground = itemView.findViewById(R.id.ivCardBackground);
            avatar = itemView.findViewById(R.id.ivAvatar);
            birthdayIcon = itemView.findViewById(R.id.ivBirthday);
            TextView toVipDetail = itemView.findViewById(R.id.tvVipDetail);
            scoreValue = itemView.findViewById(R.id.tvValue);
            username = itemView.findViewById(R.id.tvUsername);

            // 调整高度
            ViewGroup.LayoutParams params = background.getLayoutParams();
            // Adds the status bar height to 208dp. For example, a 24px status bar on a device
            // where 208dp is 624px gives 648px.
            params.height = DensityUtils.dp(208) + StatusBarUtils.getStatusBarHeight();
            background.setLayoutParams(params);

            // 生日
            boolean birthdayNeedShow = BirthdaySettings.getInstance(activity).isVipCenterTagNeedShow();
            if (birthdayNeedShow) {
                birthdayIcon.setVisibility(View.VISIBLE);
                birthdayIcon.setOnClickListener(this::onBirthdayClick);

                // A one-second damped wobble: the rotation swings to -10, 10, -5 and 5 degrees,
                // returning to 0 between swings, with the first run after a 2 second delay.
                ObjectAnimator animator = ObjectAnimator.ofFloat(birthdayIcon, "rotation", 0f, -10.f, 0f, 10f, 0f, -5f, 0f, 5f, 0f);
                animator.setDuration(1000);
                animator.setStartDelay(2000);
                animator.addListener(new AnimatorListenerAdapter() {
                    // Cancelling an animator also fires the end callback, so this flag stops
                    // onAnimationEnd from scheduling another run after a cancel. onAnimationStart
                    // clears it for the next run.
                    private boolean cancelled;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        cancelled = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (cancelled) return;
                        // Each later run follows a 5 second delay, so the wobble loops until it is
                        // cancelled.
                        animation.setStartDelay(5000);
                        animation.start();
                    }
                });
                // Detaching the icon cancels the loop and reattaching restarts it. isStarted is
                // already true during a pending start delay, so a scheduled run is not started
                // twice.
                birthdayIcon.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!animator.isStarted()) animator.start();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        animator.cancel();
                    }
                });
                // Also started here; when the attach callback fires later, the isStarted check
                // skips a second start.
                animator.start();

            } else {
                birthdayIcon.setVisibility(View.GONE);
            }


            toVipDetail.setOnClickListener(this::onDetailClick);
        }

        private void onBirthdayClick(View view) {
            Router.getInstance().url(WebUrls.getBirthdayUrl()).go(activity);
        }

        private void onDetailClick(View view) {
            // Only VipMainActivity can switch to the description page. In any other activity the
            // tap does nothing.
            if (activity instanceof VipMainActivity) {
                ((VipMainActivity) activity).toVipDescFragment();
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void bind(Activity activity, UserHomeInfo.UserInfo2 userInfo) {
            // Out-of-range level ids fall back to 0. With 6 levels, an id of 3 stays 3 and an id
            // of 7 becomes 0. This same index picks both the card art and the badge.
            int level = userInfo.getLevelId() < vipInfo.getLevels().size() ? userInfo.getLevelId() : 0;
            // The avatar and username come from UserSession rather than from userInfo. A missing
            // or failing avatar shows the default icon.
            ImageLoader.with(avatar)
                    .load(ImageUrlHelper.resolveUrl(UserSession.INSTANCE.getUserInfo().getAvatar()))
                    .circleCrop()
                    .blur(Color.parseColor("#ffffff"), 2)
                    .error(R.drawable.user_icon_avatar_normal_new)
                    .fallback(R.drawable.user_icon_avatar_normal_new)
                    .into(avatar);
            ImageLoader.with(cardBackground).load(ImageUrlHelper.resolveUrl(vipInfo.getLevels().get(level).getPic())).into(cardBackground);
            Drawable badge = ContextCompat.getDrawable(activity, onItemRemoved(level));
            username.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null);
            username.setCompoundDrawablePadding(DensityUtils.dp(5));
            username.setText(UserSession.INSTANCE.getUserInfo().getUsername());

            // The arrow rotates about a pivot on its top edge, half of 9dp across.
            float pivotX = DensityUtils.dp(9) / 2;
            float pivotY = 0;
            // Direction 0 points the arrow at 270 degrees with no tint, and direction 1 points it
            // at 180 degrees tinted red. Any other value leaves the rotation and tint as they
            // were.
            if (userInfo.getDirection() == 0) {
                scoreArrow.setPivotX(pivotX);
                scoreArrow.setPivotY(pivotY);
                scoreArrow.setRotation(270);
                ImageViewCompat.setImageTintList(scoreArrow, null);
            } else if (userInfo.getDirection() == 1) {
                scoreArrow.setPivotX(pivotX);
                scoreArrow.setPivotY(pivotY);
                scoreArrow.setRotation(180);
                ImageViewCompat.setImageTintMode(scoreArrow, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(scoreArrow, ColorStateList.valueOf(Color.parseColor("#E42C00")));
            }
            // The arrow stays hidden while the score counts up and appears when that animation
            // ends.
            scoreArrow.setVisibility(View.GONE);

            // Counts from 0 to the total score over 500ms with ease-in and ease-out, writing each
            // integer to scoreValue. A total of 1200, for example, ends showing "1200".
            ValueAnimator animator = ValueAnimator.ofInt(0, userInfo.getTotalScore());
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(this::onScoreAnimUpdate);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    scoreArrow.setVisibility(View.VISIBLE);
                }
            });
            animator.start();

        }

        private void onScoreAnimUpdate(ValueAnimator animation) {
            scoreValue.setText(animation.getAnimatedValue().toString());
        }

    }

    /**
     * Shows one tab per level and, below the tabs, a horizontal list of the rights of the selected
     * level.
     */
    class RightsHolder extends BaseViewHolder<List<UserHomeInfo.LevelInfo>> {

        private TabLayout tabLayout;
        private RecyclerView recyclerView;
        private final VipRightsAdapter levelAdapter;

        /**
         * Set at the start of bind. The tab listener reads it to find the rights for a tab.
         */
        private List<UserHomeInfo.LevelInfo> levels;

        RightsHolder(View itemView) {
            super(itemView);
            TextView allRights = itemView.findViewById(R.id.tvAll);
            tabLayout = itemView.findViewById(R.id.tabLayout);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each right gets 13dp on both sides.
                    outRect.left = outRect.right = DensityUtils.dp(13);
                }
            });
            levelAdapter = new VipRightsAdapter(activity);
            recyclerView.setAdapter(levelAdapter);

            allRights.setOnClickListener(this::onAllClick);

            tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customView = getTabView(tab);
                    if (customView == null) return;
                    ImageView vipLevel = customView.findViewById(R.id.ivVipLevel);
                    vipLevel.animate().scaleX(1).scaleY(1).withLayer().start();

                    int position = tab.getPosition();
                    // Tabs beyond the bound levels are ignored. Otherwise the list switches to
                    // that level's rights and scrolls back to the first item.
                    if (position >= levels.size()) return;
                    levelAdapter.setItems(levels.get(position).getRights());

                    recyclerView.scrollToPosition(0);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = getTabView(tab);
                    if (customView == null) return;
                    ImageView vipLevel = customView.findViewById(R.id.ivVipLevel);
                    // Unselected level icons shrink to 0.67 scale, and selecting a tab animates
                    // its icon back to full size.
                    vipLevel.animate().scaleX(0.67f).scaleY(0.67f).withLayer().start();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }

        private void onAllClick(View view) {
            // Appends the selected tab index to vipInfo's address as a path segment. An address
            // ending in /rights with tab 2 selected becomes /rights/2.
            String url = Uri.parse(vipInfo.getAddr())
                    .buildUpon()
                    .appendEncodedPath(String.valueOf(tabLayout.getSelectedTabPosition()))
                    .toString();
            Router.getInstance().url(url).go(activity);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void bind(Activity activity, List<UserHomeInfo.LevelInfo> rights) {
            // Stored before any tabs are added, because adding the first tab to an empty TabLayout
            // selects it, which runs onTabSelected and reads levels.
            levels = rights;

            // Tabs are built only on the first bind, capped at six and at the number of levels
            // given. Later binds only refresh the labels.
            if (tabLayout.getTabCount() == 0) {
                for (int i = 0; i < 6 && i < rights.size(); i++) {
                    TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.user_item_vip_level);
                    tabLayout.addTab(tab);
                }

                int childCount = tabLayout.getTabCount();
                for (int i = 0; i < childCount; i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    View customView = getTabView(tab);
                    if (customView == null) continue;

                    View lineLeft = customView.findViewById(R.id.lineLeft);
                    View lineRight = customView.findViewById(R.id.lineRight);
                    ImageView ivVipLevel = customView.findViewById(R.id.ivVipLevel);

                    // The connector line is hidden on the outer side of the first and last tabs.
                    if (i == 0) lineLeft.setVisibility(View.GONE);
                    if (i == childCount - 1) lineRight.setVisibility(View.GONE);

                    int resId = getLevelIcon(i);
                    if (resId != -1) {
                        ivVipLevel.setImageResource(resId);
                        // Every icon except the first starts shrunk, matching the first tab being
                        // the selected one when tabs are added.
                        if (i != 0) {
                            ivVipLevel.setScaleX(0.67f);
                            ivVipLevel.setScaleY(0.67f);
                        }
                    }
                }
            }

            int curId = vipInfo.getUserinfo().getLevelId();
            // Bounded by both the level list and the tab count, because tabs were capped on the
            // first bind.
            for (int i = 0; i < rights.size() && i < tabLayout.getTabCount(); i++) {
                UserHomeInfo.LevelInfo info = rights.get(i);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View customView = getTabView(tab);
                if (customView == null) continue;

                TextView tvLevelScore = customView.findViewById(R.id.tvLevelScore);
                TextView tvLevelName = customView.findViewById(R.id.tvLevelName);

                // The last tab shows its lower bound as open-ended, e.g. a lower score of 5000
                // reads "5000+".
                if (i == tabLayout.getTabCount() - 1) {
                    tvLevelScore.setText(String.format(Locale.CHINA, "%d+", info.getLowerScore()));
                } else {
                    tvLevelScore.setText(String.valueOf(info.getLowerScore()));
                }

                tvLevelName.setText(info.getName());
            }

            // Selecting the user's level tab is posted to run later. A level id with no matching
            // tab gives null and keeps the current selection.
            TabLayout.Tab tab = tabLayout.getTabAt(curId);
            if (tab != null)
                tabLayout.post(tab::select);

            // Fills the list right away from the tab selected now; the posted selection later
            // replaces it through onTabSelected.
            levelAdapter.setItems(rights.get(tabLayout.getSelectedTabPosition()).getRights());
        }

        private View getTabView(TabLayout.Tab tab) {
            return tab == null ? null : tab.getCustomView();
        }

        /**
         * Tab indexes 0 to 5 map to their large level icons. -1 means there is no icon, and the
         * image is left unset.
         */
        private int getLevelIcon(int level) {
            if (level == 0) {
                return R.drawable.user_icon_v0;
            } else if (level == 1) {
                return R.drawable.user_icon_v1;
            } else if (level == 2) {
                return R.drawable.user_icon_v2;
            } else if (level == 3) {
                return R.drawable.user_icon_v3;
            } else if (level == 4) {
                return R.drawable.user_icon_v4;
            } else if (level == 5) {
                return R.drawable.user_icon_v5;
            }
            return -1;
        }
    }

    /**
     * Shows the banner entries in a horizontal LoopRecycleView with an optional page indicator.
     */
    class BannerHolder extends BaseViewHolder<List<UserHomeInfo.BannerEntry>> {
        private LoopRecycleView loopView;
        @Nullable
        private SimpleIndicator indicator;
        private final BannerAdapter bannerAdapter;

        BannerHolder(View itemView) {
            super(itemView);

            loopView = itemView.findViewById(R.id.loopRecyclerView);
            indicator = itemView.findViewById(R.id.indicatorView);

            loopView.setHasFixedSize(true);
            loopView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            bannerAdapter = new BannerAdapter(R.layout.user_content_banner);
            bannerAdapter.setListener(this::onBannerNavigate);
            loopView.setAdapter(bannerAdapter);
            loopView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    if (parent.getChildLayoutPosition(view) == 0) {
                        // center the first banner horizontally
                        int width = (int) ((parent.getMeasuredHeight() - DensityUtils.dp(5)) * 2.5f);
                        outRect.left = parent.getMeasuredWidth() / 2 - width / 2;
                        // A lone banner gets the same inset on its right so it stays centred.
                        if (bannerAdapter.getItemCount() == 1) {
                            outRect.right = outRect.left;
                        }
                    } else {
                        // Every other banner gets 3dp on each side, giving 6dp between neighbours.
                        outRect.left = DensityUtils.dp(6) / 2;
                        outRect.right = DensityUtils.dp(6) / 2;
                    }
                }
            });

        }

        private void onBannerNavigate(int type, String addr) {
            // Routes by the banner's type and address, starting from the page's activity.
            Router.getInstance().route(type, addr).go(activity);
        }

        @Override
        public void bind(Activity activity, List<UserHomeInfo.BannerEntry> list) {
            bannerAdapter.setItems(list);
            bannerAdapter.notifyDataSetChanged();
            // The indicator is optional in the layout. When present it is tied to the list, and it
            // is hidden when there is one banner or none.
            if (indicator != null) {
                indicator.bindRecycleView(loopView, list.size());
                indicator.setVisibility(list.size() <= 1 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
