/*
 * Hosts a buyer or a seller child fragment under a shared header, and keeps the header in step
 * with UserInfoViewModel: the role switch text, the settings red dot, the sign badge and the
 * background image. Child fragments report clicks, scrolls and refresh requests through one
 * UserCenterActionHandler, which both switchRole and the custom FragmentFactory give them. The
 * scroll offset drives the header fade, the status bar icons and the sign badge styling. onResume
 * refreshes data, may show VIP or birthday dialogs and starts a coin flip that onPause cancels.
 * Popups are shown one at a time from the view model's list.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseFragmentV2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.StatusBarUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.user.BirthdaySettings;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.binding.FragmentCenterBinding;
import cc.zenbefen.dongjia.user.center.UserInfoViewModel;
import cc.zenbefen.dongjia.user.datamodel.PopupModel;
import cc.zenbefen.dongjia.user.track.UserTracker;
import cc.zenbefen.dongjia.user.util.TimeUtils;
import cc.zenbefen.dongjia.user.widget.ActionCallback;
import cc.zenbefen.dongjia.user.widget.FollowOfficialDialog;
import cc.zenbefen.dongjia.user.widget.UserMedalPopupDialog;
import cc.zenbefen.dongjia.user.widget.UserPopupDialog;
import cc.zenbefen.dongjia.widgets.SafeAreaLayout;
import cc.zenbefen.dongjia.widgets.bottommenu.BottomMenuDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 个人中心主页，包含买家和卖家两种视角。
 */
public class UserCenterFragment extends BaseFragmentV2 implements TrackNode
{

    /**
     * These are the bounds for the background image alpha, evaluated from max to min so the image
     * is fully transparent once scrolled fully.
     */
    private static final float ALPHA_MIN = 0;
    private static final float ALPHA_MAX = 1;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private FloatEvaluator floatEvaluator = new FloatEvaluator();
    /**
     * A single handler instance is shared by every child fragment, both those created here and
     * those restored by the factory.
     */
    private UserCenterActionHandler actions = new UserCenterActionHandler();
    private UserInfoViewModel viewModel;
    private SafeAreaLayout safeAreaLayout;
    private TextView switchRoleText;

    private ImageView settingIcon;
    private View redDot;


    private TextView titleText;

    private ConstraintLayout signLayout;
    private ImageView coinIcon;
    private ImageView arrowIcon;
    private TextView signText;

    private Space space;

    /**
     * The animator is created on the first resume and reused afterwards; stopCoinAnimation checks
     * for null because it may not exist yet.
     */
    private ValueAnimator coinAnimator;
    private FragmentCenterBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The factory has to be installed before super.onCreate, because that call restores child
        // fragments. Without it, restored children would be built by the default factory without
        // the handler.
        getChildFragmentManager().setFragmentFactory(new UserCenterFragmentFactory(actions));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_center, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragmentCenterBinding.bind(view);
        initViews(view);
        // bindClicks runs after initViews because it uses the views that initViews looks up.
        bindClicks();
    }

    @Override
    protected void handleTabBundle(Bundle tabBundle) {

    }

    protected void initViews(View root)
    {
        safeAreaLayout = root.findViewById(R.id.safeLayout);

        signLayout = root.findViewById(R.id.cl_sign);
        switchRoleText = root.findViewById(R.id.tvChangeStatus);


        // 用户设置
        settingIcon = root.findViewById(R.id.ivSetting);


        coinIcon = root.findViewById(R.id.iv_coin);
        arrowIcon = root.findViewById(R.id.iv_arrow);
        redDot = root.findViewById(R.id.redDotSettings);

        titleText = root.findViewById(R.id.tvTitle);
        signText = root.findViewById(R.id.tv_sign);

        space = root.findViewById(R.id.space);
    }

    private void onSwitchRoleClick(View view)
    {
        toggleRole();
    }

    /**
     * This is given to each popup dialog; when a dialog reports an action, the next entry of the
     * same shrinking list is shown.
     */
    private final ActionCallback popupListener = new ActionCallback() {
        @Override
        public void onAction() {
            List<PopupModel> popups = viewModel.getPopups();
            showPopups(popups);
        }
    };

    /**
     * The delivered result is ignored; the popups are read from the view model instead.
     */
    private final Observer<Result2<List<PopupModel>>> popupObserver = new Observer<Result2<List<PopupModel>>>() {
        @Override
        public void onChanged(Result2<List<PopupModel>> result) {
            onPopupsChanged(result);
        }

        public void onPopupsChanged(Result2<List<PopupModel>> result) {
            List<PopupModel> popups = viewModel.getPopups();
            showPopups(popups);
        }
    };

    protected void bindClicks()
    {

        switchRoleText.setOnClickListener(this::onSwitchRoleClick);
        signLayout.setOnClickListener(this::onSignClick);
        settingIcon.setOnClickListener(this::onSettingClick);
    }

    private void onSignClick(View view) {
        // Buyers go to the membership points page and sellers to the points exchange page, which
        // matches the badge text set in switchRole.
        if (isBuyerView()) {
            openMembershipPage();
        } else {
            openCreditPage();
        }
    }

    private void onSettingClick(View view) {
        Router2.from(requireActivity())
                .go("dj://app/user/setting");
    }


    @Override
    protected void initViewModels(ViewModelProvider viewModelProvider)
    {
        viewModel = viewModelProvider.get(UserInfoViewModel.class);
        {
            // The header is rebuilt every time user info is reported as loaded.
            viewModel.getUserInfoLoaded().observe(this, new NonNullObserver<Boolean>()
            {

                @Override
                public void onValue(Boolean t)
                {
                    refreshHeader();
                }
            });
            // When the role loads, the stored role type selects which child fragment is placed in
            // the container.
            viewModel.getRoleLoaded().observe(this, new NonNullObserver<Boolean>() {
                @Override
                public void onValue(Boolean aBoolean) {
                    switchRole(viewModel.getRoleType());
                }
            });

            viewModel.popupResult.observe(this, popupObserver);
            // A review result opens the follow-official dialog with the current shop info; the
            // result value itself is not used.
            viewModel.getReviewResult().observe(this, e -> showOfficialFollowPrompt(e));
            viewModel.getErrorMessage().observe(this, this::showToast);


        }
    }

    private void showOfficialFollowPrompt(EmptyResult e) {
        showFollowOfficialDialog(viewModel.getShopInfo().getUrl(),
                viewModel.getShopInfo().getWidth(),
                viewModel.getShopInfo().getHeight(),
                viewModel.getShopInfo().getJumpUrl(), null);
    }

    private void showToast(String errorMessage) {
        ToastUtils.showToast(getContext(), errorMessage);
    }

    /**
     * Shows the head of the list and then removes it, so the list passed in has to support
     * removal. Type 1 opens the medal dialog and type 0 the plain dialog. Any other type is
     * dropped and the next entry is tried. With types [3, 0, 1], entry 3 is dropped, entry 0 is
     * shown and removed, and [1] waits for popupListener. A null or empty list does nothing.
     */
    private void showPopups(List<PopupModel> popups) {
        if (popups != null && popups.size() > 0) {
            PopupModel popup = popups.get(0);
            String type = popup.getBizType();
            // The pop event is sent before the type check, so it is also sent for entries that are
            // then skipped.
            if (!TextUtils.isEmpty(type)) {
                EventTracker.create()
                        .setPageName("pop")
                        .addProperty("position", type)
                        .send();
            }

            if (popup.getType() == 1) {
                UserMedalPopupDialog dialog = UserMedalPopupDialog.newInstance(popup);
                dialog.show(getChildFragmentManager(), "UserMedalPopupDialog");
                dialog.setListener(popupListener);
            } else if (popup.getType() == 0) {
                UserPopupDialog dialog = UserPopupDialog.newInstance(popup);
                dialog.show(getChildFragmentManager(), "UserPopupDialog");
                dialog.setListener(popupListener);
            } else {
                popups.remove(0);
                showPopups(popups);
                return;
            }

            popups.remove(0);
        }
    }


    /**
     * 判断是否是买家主页
     */
    private boolean isBuyerView()
    {
        // Only role 1 counts as buyer; any other value is treated as the seller view.
        return viewModel.getRoleType() == 1;
    }

    /**
     * 切换买家/卖家主页状态。
     */
    private void toggleRole()
    {
        if (viewModel.getRoleType() == 1) {
            switchRole(2);
            ToastUtils.showToast(requireActivity(), "已切换到卖家视角");
        } else {
            switchRole(1);
            ToastUtils.showToast(requireActivity(), "已切换到买家视角");
        }
    }

    /**
     * Replaces the child fragment with a new buyer (role 1) or seller (any other value) fragment
     * and updates the switch and badge texts. commitAllowingStateLoss lets the replace run even
     * when it is triggered after state was saved, such as from an observer. The role is stored
     * last so that isBuyerView and toggleRole read the new value.
     */
    private void switchRole(int role) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (role == 1) {
            UserCenterBuyerFragment fragment = new UserCenterBuyerFragment(actions);
            transaction.replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
            switchRoleText.setText("切换为卖家");
            signText.setText("积分签到");
        } else {
            UserCenterSellerFragment fragment = new UserCenterSellerFragment(actions);
            transaction.replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
            switchRoleText.setText("切换为买家");
            signText.setText("积分兑换");
        }
        viewModel.setRoleType(role);
    }


    /**
     * 更新个人信息到头部视图中。
     */
    private void refreshHeader()
    {


        // The red dot shows only while the profile has no birthday and BirthdaySettings has its
        // red point flag set.
        boolean isBirthdayPeriod = viewModel.getProfile().getBirthday() == null
                && BirthdaySettings.getInstance(getActivity()).isBirthdayRedPoint();

        redDot.setVisibility(isBirthdayPeriod ? View.VISIBLE : View.GONE);

        // 设置“身份切换”
        boolean isOrder = viewModel.getProfile().getCraftsmanType() == 1;
        // Role switching is offered only for craftsmanType 1.
        switchRoleText.setVisibility(isOrder ? View.VISIBLE : View.GONE);

        // 设置背景图
        if (EmptyUtils.isNotEmpty(viewModel.getProfile().getBackgroundImage())) {
            ImageLoader.with(binding.backgroundImage)
                    .load(viewModel.getProfile().getBackgroundImage())
                    .into(binding.backgroundImage);
        } else {
            ImageLoader.with(binding.backgroundImage)
                    .load("https://cdn.example/T39d493d8f1a94645a.png")
                    .into(binding.backgroundImage);
        }
    }

    /**
     * Turns the first row's scroll offset into a fraction of the safe area height, clamped to 1.
     * Offsets of up to 10 px count as unscrolled. For example, a top of -150 with a height of 600
     * gives 0.25: the background is 25% opaque, the image alpha is 0.75 and the title shows. If
     * the first row is not bound, nothing changes. A zero height with a zero offset gives NaN,
     * which updateHeaderStyle rejects.
     */
    private void handleScroll(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            return;
        }
        int top = holder.itemView.getTop();
        int offset = Math.abs(top);
        if (offset <= 10) {
            offset = 0;
        }
        float fraction = (float) offset / safeAreaLayout.getHeight();
        if (fraction > 1) {
            fraction = 1;
        }
        // The same light grey goes from fully transparent to fully opaque.
        int backgroundColor = (int) argbEvaluator.evaluate(fraction, Color.parseColor("#00F6F6FB"), Color.parseColor("#FFF6F6FB"));
        safeAreaLayout.setContentBackgroundColor(backgroundColor);
        safeAreaLayout.setStatusBarBackgroundColor(backgroundColor);

        updateHeaderStyle(fraction);

        // The background image fades out as the header fills in: alpha is 1 minus the fraction.
        float alpha = floatEvaluator.evaluate(fraction, ALPHA_MAX, ALPHA_MIN);
        binding.backgroundImage.setAlpha(alpha);

        // Above 0.1 the title appears and the switch text is cleared; otherwise the title is
        // hidden and the role-specific switch text is restored.
        if (fraction > 0.1f) {
            StatusBarUtils.setLightStatusBarIcons(requireActivity().getWindow(), true);
            if (viewModel.getRoleType() == 1) {
                switchRoleText.setText(null);
            } else {
                switchRoleText.setText(null);
            }
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.INVISIBLE);
            StatusBarUtils.setLightStatusBarIcons(requireActivity().getWindow(), false);
            if (viewModel.getRoleType() == 1) {
                switchRoleText.setText("切换为卖家");
            } else {
                switchRoleText.setText("切换为买家");
            }
        }
    }

    /**
     * Blends the sign badge background, text and arrow colors by the fraction, ignoring values
     * outside 0 to 1 and NaN. Below 1, the spacer's right margin shrinks from 72dp by up to
     * 58.5dp: at 0.5 it becomes dpToPx(72) minus half of dpToPx(58.5). At exactly 1, the sign text
     * is hidden.
     */
    private void updateHeaderStyle(float fraction) {
        if (Float.isNaN(fraction) || fraction < 0 || fraction > 1) {
            return;
        }
        ArgbEvaluator colorEvaluator = new ArgbEvaluator();
        int bgColor = (int) colorEvaluator.evaluate(fraction, Color.parseColor("#66000000"), Color.parseColor("#FFFFFFFF"));
        int signTextColor = (int) colorEvaluator.evaluate(fraction, Color.parseColor("#FFFFFFFF"), Color.parseColor("#00FFFFFF"));
        int arrowTintColor = (int) colorEvaluator.evaluate(fraction, Color.parseColor("#FFFFFFFF"), Color.parseColor("#FF999999"));

        // The cast assumes the badge background is a GradientDrawable, and setColor changes that
        // drawable directly.
        GradientDrawable background = (GradientDrawable) signLayout.getBackground();
        background.setColor(bgColor);

        signText.setTextColor(signTextColor);

        ColorStateList arrowTintList = ColorStateList.valueOf(arrowTintColor);
        arrowIcon.setBackgroundTintList(arrowTintList);

        float end = 1f;
        if (Float.compare(fraction, end) < 0) {
            int MAX_INCREASE_WIDTH = DensityUtils.dpToPx(58.5f); // 58.5dp
            int MAX_MARGIN_LEFT = DensityUtils.dpToPx(72f); // 72dp

            ConstraintLayout.LayoutParams spaceParams = (ConstraintLayout.LayoutParams) space.getLayoutParams();
            spaceParams.rightMargin = MAX_MARGIN_LEFT - (int) (fraction * MAX_INCREASE_WIDTH);
            space.setLayoutParams(spaceParams);
            signText.setVisibility(View.VISIBLE);
        } else {
            signText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the VIP info dialog when a pending background path exists and needRefresh is false.
     * Setting needRefresh afterwards stops later resumes from showing it again.
     */
    private void showVipInfoDialog() {
        if (!viewModel.isNeedRefresh() && !EmptyUtils.isEmpty(viewModel.getPendingBackground())) {
            UserCenterVipInfoDialogFragment fragment = new UserCenterVipInfoDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("path", viewModel.getPendingBackground());
            fragment.setArguments(bundle);
            fragment.show(getChildFragmentManager(), UserCenterVipInfoDialogFragment.class.getSimpleName());
            viewModel.setNeedRefresh(true);
        }
    }


    private void showBirthdayNoticeDialog() {
        // Asks a VIP with no birthday on the profile to pick one. The pendingUpdate flag keeps the
        // notice from reappearing on each resume.
        if (viewModel.getProfile().isVip() && viewModel.getProfile().getBirthday() == null && !viewModel.isPendingUpdate()) {
            UserCenterVipBirthdayNoticeDialogFragment noticeDialog = new UserCenterVipBirthdayNoticeDialogFragment();
            noticeDialog.setCallback(new ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    onBirthdaySelected(result);
                }

                public void onBirthdaySelected(String result) {
                    // The picked date string is converted to milliseconds before the update is
                    // sent, and the dialog is closed.
                    long millis = TimeUtils.parseDateToMillis(result);
                    viewModel.updateBirthdate(millis);
                    noticeDialog.dismiss();
                }
            });
            // This dialog and the gift dialog use getFragmentManager, while popups use the child
            // fragment manager.
            noticeDialog.show(getFragmentManager(), "vipBirthdayNotice");
            viewModel.setPendingUpdate(true);
        }
    }




    /**
     * Returns at once without loading popups when the profile has no birthday. Otherwise the gift
     * dialog opens for an eligible VIP at most once per calendar year. Popups are requested only
     * on the paths where the gift dialog is not shown.
     */
    private void showBirthdayGiftDialog() {
        if (viewModel.getProfile().getBirthday() == null) {
            return;
        }
        if (viewModel.getProfile().isVip() && viewModel.getProfile().isBirthdayPeriod() && !viewModel.getProfile().isGiftReceived()) {

            // The current year is compared with the year stored when the gift dialog was last
            // shown; a match means it was already shown this year.
            int year = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
            if (year == BirthdaySettings.getInstance(requireActivity()).getGiftDialogShowed()) {
                onBirthdayFlowDone();
                return;
            }

            new UserCenterVipBirthdayGiftDialogFragment().show(getFragmentManager(), "vipGiftDialog");
            BirthdaySettings.getInstance(requireActivity()).setGiftDialogShowed(year);
        } else {
            onBirthdayFlowDone();
        }
    }

    private void onBirthdayFlowDone() {
        viewModel.loadPopups();
    }


    public void openMembershipPage() {
        Router.getInstance().navigate(WebUrls.getPointsMainUrl()).from(requireActivity());
    }

    public void openCreditPage() {
        Router.getInstance().navigate(WebUrls.getPointsExchangeUrl()).from(requireActivity());
    }



    /**
     * Child fragments call this to hand their clicks, scrolls and refresh requests up to this
     * fragment.
     */
    public interface UserCenterActionListener {
        void onProfileClick();
        void onMenuItemClick(int itemIndex);
        void onScrolled(RecyclerView recyclerView, int offsetX, int offsetY);
        void onBackgroundClick();
        void onWalletClick();
        void onRefresh();
    }


    /**
     * An inner class, so every action works on the enclosing fragment's viewModel and activity.
     */
    class UserCenterActionHandler implements UserCenterActionListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int offsetX, int offsetY) {
            handleScroll(recyclerView, offsetX, offsetY);
        }

        @Override
        public void onProfileClick() {
            Router.getInstance().navigate(UserSession.INSTANCE.getUserInfo().getUid()).from(requireActivity());
        }

        /**
         * A two-entry bottom menu: index 0 changes the background, index 1 resets it to the
         * default.
         */
        @Override
        public void onBackgroundClick() {
            UserCenterActionHandler actions = this;
            List<String> options = Arrays.asList("更换背景图片", "重置默认图片");
            new BottomMenuDialog(getActivity(), R.style.Base_Dialog_Bottom, options)
                    .setItemClickListener((dialog, index) -> actions.onBackgroundOptionSelected(dialog, index))
                    .show();
        }

        private void onBackgroundOptionSelected(BottomSheetDialog dialog, int index) {
            dialog.dismiss();
            // Index 0 picks one editable image cropped to 4:3. Index 1 sends an empty path, which
            // refreshHeader then shows as the default image.
            if (0 == index) {
                ImageOptions options = new ImageOptions();
                options.setMaxCount(1);
                options.setEditEnabled(true);
                options.setForceCropRatio("4:3");
                UserCenterActionHandler actions = this;
                MediaPicker.ofImage(getActivity())
                        .setImageOptions(options)
                        .setListener(results -> actions.onImagesSelected(results))
                        .start();
            } else if (1 == index) {
                viewModel.updateBackground("");
            }
        }

        private void onImagesSelected(List<MediaItem> results) {
            // Only the first image's compressed path is used; an empty selection changes nothing.
            if (results.size() > 0) {
                MediaItem item = results.get(0);
                viewModel.updateBackground(item.getCompressedPath());
            }
        }

        @Override
        public void onMenuItemClick(int index) {
            // 0 opens the follow list and 1 the fan list, both with the user id and a count. 2
            // opens collections and 3 the footprint web page. Any other index is ignored.
            switch (index){
                case 0://关注管理
                    Router2.from(getActivity())
                            .putLong("INTENT_KEY_UID",viewModel.getProfile().getUid())
                            .putInt("NUM",viewModel.getProfile().getFollowCount())
                            .go("dj://app/user/followmanager");
                    break;
                case 1://粉丝管理
                    Router2.from(getActivity())
                            .putLong("INTENT_KEY_UID",viewModel.getProfile().getUid())
                            .putInt("NUM",viewModel.getProfile().getFansCount())
                            .go("dj://app/user/fansmanager");
                    break;
                case 2://收藏
                    Router2.from(requireActivity())
                            .go("dj://app/user/collect");
                    break;
                case 3://足迹
                    Router.getInstance().navigate(WebUrls.getFootprintUrl())
                            .from(requireActivity());
                    break;
                default:break;
            }
        }

        @Override
        public void onWalletClick() {
            Router.getInstance().navigate(WebUrls.getCraftsmanLevelUrl())
                    .from(requireActivity());
        }

        @Override
        public void onRefresh() {
            viewModel.loadCraftsmanInfo();
        }
    }


    /**
     * Makes sure buyer and seller fragments restored by the system get the shared handler through
     * their one-argument constructors. The outer field it reads is the same object as the one
     * passed to this constructor.
     */
    class UserCenterFragmentFactory extends FragmentFactory {
        private UserCenterActionHandler actions;

        public UserCenterFragmentFactory(UserCenterActionHandler actions) {
            this.actions = actions;
        }

        @Override
        public Fragment instantiate(ClassLoader classLoader, String className) {
            Class<? extends Fragment> fragmentClass = loadFragmentClass(classLoader, className);

            if (fragmentClass == UserCenterBuyerFragment.class) {
                return new UserCenterBuyerFragment(UserCenterFragment.this.actions);
            } else if (fragmentClass == UserCenterSellerFragment.class) {
                return new UserCenterSellerFragment(UserCenterFragment.this.actions);
            } else {
                // Any other fragment class falls back to the default instantiation.
                return super.instantiate(classLoader, className);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume first refreshes user info, then runs the three dialog checks in a fixed
        // order and starts the coin flip.
        viewModel.refreshUserInfo();
        UserTracker.trackPersonalCenterView();
        showVipInfoDialog();
        showBirthdayNoticeDialog();
        showBirthdayGiftDialog();
        startCoinAnimation();
        Tracker.trackPageView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCoinAnimation();
    }

    /**
     * Rotates the coin 0 to 180 degrees over 1000 ms, then back once in reverse, about 2 s in all.
     */
    private void startCoinAnimation() {
        if (coinAnimator == null) {
            coinAnimator = ValueAnimator.ofFloat(0, 180);
            coinAnimator.setRepeatCount(1);
            coinAnimator.setRepeatMode(ValueAnimator.REVERSE);
            coinAnimator.setDuration(1000);
        }
        coinAnimator.addUpdateListener(animation -> onCoinAnimationUpdate(animation));
        coinAnimator.start();
    }

    private void onCoinAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        coinIcon.setRotationY(value);
    }

    private void stopCoinAnimation() {
        // The rotation is reset to 0 so that a cancel mid-flip does not leave the coin turned.
        if (coinAnimator != null) {
            coinAnimator.cancel();
            coinIcon.setRotationY(0);
        }
    }

    private void showFollowOfficialDialog(String url, int width, int height, String schemaUrl, ActionCallback actionCallback) {
        FollowOfficialDialog dialog = FollowOfficialDialog.newInstance(url, width, height, schemaUrl);
        dialog.show(getChildFragmentManager(), FollowOfficialDialog.class.getSimpleName());
        // The listener is attached only when one is given; the only caller,
        // showOfficialFollowPrompt, passes null.
        if (actionCallback != null) {
            dialog.setListener(actionCallback);
        }
    }





    @Override
    public ITrackNode parentTrackNode() {
        return null;
    }

    @Override
    public String pageHash() {
        return Tracker.getFragmentPageHash(this);
    }

    @Override
    public TrackParam getTrackParameter() {
        return new TrackParam("mine");
    }

    @Override
    protected void onViewModelCreated(ViewModelProvider viewModelProvider) {

    }
}
