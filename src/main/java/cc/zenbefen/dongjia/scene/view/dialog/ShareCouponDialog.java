/*
 * Dialog fragment that shows a coupon sharing activity: the coupon amount and terms, progress
 * markers for steps 2 and 3, a share button, and a horizontal list of invited users. onCreate
 * reads the id from the arguments and asks the activity-scoped AddressListViewModel to load the
 * activity. The callback then runs showCoupon, which stores the result in the coupon field and
 * runs five bind steps that each read that field. The root view stays invisible until binding
 * finishes, and the dialog dismisses itself when the host, the load or the user status is
 * unusable. The fragment is also the Runnable posted on its Handler for a once-per-second title
 * countdown, which is stopped when the view is destroyed.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.CouponActivity;
import cc.zenbefen.dongjia.scene.view.adapter.InvitedUserAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;

import java.util.concurrent.TimeUnit;

public class ShareCouponDialog extends DialogFragment implements Runnable {
    /**
     * Argument key under which newInstance stores the id and readArguments reads it back.
     */
    private static final String CRAFTSMAN_ID_KEY = "craftsmanId";

    private ImageView closeView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView tagView;
    private TextView amountView;
    private TextView amountConditionView;
    private TextView couponNameView;
    private TextView couponUseDateView;
    private TextView couponCountLeftView;
    private View notEnoughView;
    private View progressStep2View;
    private ImageView step2IconView;
    private View progressStep3View;
    private ImageView step3IconView;
    private ConstraintLayout shareLayout;
    private ImageView arrowView;
    private TextView shareView;
    private TextView inviteCountLeftView;
    private RecyclerView invitedUserList;
    private InvitedUserAdapter inviteeAdapter;

    private AddressListViewModel viewModel;
    private OnShareCouponListener listener;

    private long craftsmanId;
    /**
     * Created with the fragment; run() reposts itself on this handler once per second while the
     * countdown lasts.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left to display; each run() tick decrements it.
     */
    private long countdownSeconds;
    /**
     * Set only by showCoupon after its checks pass, so it stays null until a load succeeds.
     * onShareSelected returns early while it is null; onShareClick passes it on as it is.
     */
    private CouponActivity coupon;

    /**
     * Puts the id in the arguments bundle, which the fragment keeps across recreation, and applies
     * the dialog style.
     */
    public static ShareCouponDialog newInstance(long craftsmanId) {
        Bundle args = new Bundle();
        args.putLong(CRAFTSMAN_ID_KEY, craftsmanId);

        ShareCouponDialog fragment = new ShareCouponDialog();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.scene_base_dialog);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnShareCouponListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first because loadCoupon sends craftsmanId with the request.
        readArguments(getArguments());
        loadCoupon();
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            // Falls back to 0 when the key is absent; with no bundle at all, the field keeps its
            // default of 0.
            craftsmanId = args.getLong(CRAFTSMAN_ID_KEY, 0);
        }
    }

    private void loadCoupon() {
        // A host activity is needed for the ViewModel scope, and a parent fragment is also
        // required; if either is missing, the dialog closes at once.
        if (getActivity() == null || getParentFragment() == null) {
            dismiss();
            return;
        }

        // Scoped to the activity, so this view model instance is shared with other fragments in
        // that activity.
        viewModel = new ViewModelProvider(getActivity()).get(AddressListViewModel.class);
        viewModel.loadCouponShareDetail(craftsmanId, result -> onCouponLoaded(result));
    }

    private void onCouponLoaded(Result2<CouponActivity> result) {
        // A failed load dismisses the dialog; a successful one goes through the view model's
        // fillUserSlots before showCoupon binds it.
        if (result.success) {
            viewModel.fillUserSlots(result.data);
            showCoupon(result.data);
        } else {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_dialog_fragment_share_coupon, container, false);
        bindViews(view);
        setListeners();

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Taps outside the dialog no longer close it.
            getDialog().setCanceledOnTouchOutside(false);

            // From Android P onward, the window is allowed to extend into the display cutout along
            // the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
        }

        return view;
    }

    private void bindViews(View view) {
        // stays hidden until the coupon data has been bound
        view.setVisibility(View.INVISIBLE);

        closeView = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        amountView = view.findViewById(R.id.tv_amount);
        amountConditionView = view.findViewById(R.id.tv_amount_condition);
        couponNameView = view.findViewById(R.id.tv_coupon_name);
        couponUseDateView = view.findViewById(R.id.tv_coupon_use_date);
        couponCountLeftView = view.findViewById(R.id.tv_coupon_count_left);
        notEnoughView = view.findViewById(R.id.view_not_enough);
        tagView = view.findViewById(R.id.iv_tag);
        progressStep2View = view.findViewById(R.id.view_progress_step_2);
        step2IconView = view.findViewById(R.id.iv_step_2);
        progressStep3View = view.findViewById(R.id.view_progress_step_3);
        step3IconView = view.findViewById(R.id.iv_step_3);
        shareLayout = view.findViewById(R.id.cl_share);
        shareView = view.findViewById(R.id.tv_share);
        arrowView = view.findViewById(R.id.iv_arrow);
        inviteCountLeftView = view.findViewById(R.id.tv_invite_count_left);
        invitedUserList = view.findViewById(R.id.rv_invited_user);

        // Invited users are laid out in a single horizontally scrolling row.
        invitedUserList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        inviteeAdapter = new InvitedUserAdapter();
        invitedUserList.setAdapter(inviteeAdapter);
    }

    private void setListeners() {
        closeView.setOnClickListener(this::onCloseClick);
        shareLayout.setOnClickListener(this::onShareClick);
        // A tap on an invited user reaches onShareSelected with that user.
        inviteeAdapter.setClickListener(this::onShareSelected);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * The share is reported first, and the dialog then closes whether or not a listener is set.
     */
    private void onShareClick(View v) {
        if (listener != null) {
            listener.onShare(coupon);
        }

        dismiss();
    }

    private void onShareSelected(CouponActivity.ActivityUser user) {
        if (listener == null) {
            return;
        }

        CouponActivity coupon = this.coupon;

        // Sharing for a single user only proceeds while the activity is pending or active; a
        // coupon not yet loaded, or any other state, is ignored.
        if (coupon == null || !coupon.isPending() && !coupon.isActive()) {
            return;
        }

        listener.onShareWithChannel(coupon, user);
    }

    @Override
    public void onDestroyView() {
        // Removes any queued tick so that run() does not update the title after the view is torn
        // down.
        stopCountdown();
        super.onDestroyView();
    }

    private void showCoupon(CouponActivity coupon) {
        // Cancels a countdown left over from an earlier coupon before rebinding.
        stopCountdown();

        // only user statuses 0..2 can be shown
        if (coupon == null || coupon.getUserStatus() < 0 || coupon.getUserStatus() > 2) {
            dismiss();
            return;
        }

        // Stored before the bind steps, each of which reads this field and returns early if it has
        // no Coupon part.
        this.coupon = coupon;

        bindTitle();
        bindDetails();
        bindStepProgress();
        bindShareButton();
        bindInviteList();

        // Reveals the root view that bindViews hid, now that the bind steps have run.
        getView().setVisibility(View.VISIBLE);
    }

    /**
     * Picks the title. Pending, active with none left but not received, and ended without a
     * received coupon all get the amount title. A received coupon gets the success title with the
     * subtitle hidden. Active with coupons remaining gets a running countdown. If no state check
     * matches, the title is left unchanged.
     */
    private void bindTitle() {
        CouponActivity.Coupon couponInfo = coupon.getCoupon();
        if (couponInfo == null) {
            return;
        }

        if (coupon.isPending()) {
            subtitleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.scene_text_share_coupon_dialog_title, MoneyUtils.fenToYuanTrimmed(couponInfo.getAmount())));
        } else if (coupon.isActive()) {
            if (coupon.hasReceivedCoupon()) {
                subtitleView.setVisibility(View.GONE);
                titleView.setText(R.string.scene_text_share_coupon_dialog_title_succeed);
            } else if (couponInfo.hasRemained()) {
                subtitleView.setVisibility(View.VISIBLE);
                // getEndTime() is treated as a length in milliseconds and shown as minutes and
                // seconds; for example, 125000 gives the parts 02 and 05.
                startCountdownMillis(coupon.getEndTime());
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                titleView.setText(getString(R.string.scene_text_share_coupon_dialog_title, MoneyUtils.fenToYuanTrimmed(couponInfo.getAmount())));
            }
        } else if (coupon.isEnded()) {
            if (coupon.hasReceivedCoupon()) {
                subtitleView.setVisibility(View.GONE);
                titleView.setText(R.string.scene_text_share_coupon_dialog_title_succeed);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                titleView.setText(getString(R.string.scene_text_share_coupon_dialog_title, MoneyUtils.fenToYuanTrimmed(couponInfo.getAmount())));
            }
        }
    }

    /**
     * Fills the amount, the spend threshold and the name line, then the validity text and stock
     * views by state. Pending, or active with stock left, shows the remaining count. A received
     * coupon shows the received tag. Otherwise the not-enough view and the unreceived tag appear.
     */
    private void bindDetails() {
        CouponActivity.Coupon couponInfo = coupon.getCoupon();
        if (couponInfo == null) {
            return;
        }

        amountView.setText(buildAmountText(couponInfo.getAmount()));
        amountConditionView.setText(getString(R.string.scene_text_share_coupon_dialog_amount_condition, MoneyUtils.fenToYuanTrimmed(couponInfo.getLimitAmount())));
        // The craftsman name is cut by abbreviateName to four characters plus an ellipsis when
        // longer.
        couponNameView.setText(getString(R.string.scene_text_share_coupon_dialog_coupon_name, abbreviateName(couponInfo.getCraftsmanName()), couponInfo.getScopeValue()));

        // A positive dynamicTime is a validity length in milliseconds, shown in whole days with
        // truncation; for example, 259200000 gives 3. Otherwise the fixed start and end dates are
        // formatted.
        if (couponInfo.getDynamicTime() > 0) {
            long availableDays = TimeUnit.MILLISECONDS.toDays(couponInfo.getDynamicTime());
            couponUseDateView.setText(getString(R.string.scene_text_share_coupon_dialog_coupon_use_date_dynamic, availableDays));
        } else {
            couponUseDateView.setText(getString(R.string.scene_text_share_coupon_dialog_coupon_use_date,
                    TimeUtils.format("yyyy.MM.dd", couponInfo.getStartTime()),
                    TimeUtils.format("yyyy.MM.dd", couponInfo.getEndTime())));
        }

        if (coupon.isPending()) {
            couponCountLeftView.setText(getString(R.string.scene_text_share_coupon_dialog_coupon_count_left, couponInfo.getRemainedQuantity()));
            couponCountLeftView.setVisibility(View.VISIBLE);

            notEnoughView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        } else if (coupon.isActive()) {
            if (coupon.hasReceivedCoupon()) {
                couponCountLeftView.setVisibility(View.GONE);

                notEnoughView.setVisibility(View.GONE);
                tagView.setVisibility(View.VISIBLE);
                tagView.setImageResource(R.drawable.scene_icon_share_coupon_dialog_received);
            } else if (couponInfo.hasRemained()) {
                couponCountLeftView.setText(getString(R.string.scene_text_share_coupon_dialog_coupon_count_left, couponInfo.getRemainedQuantity()));
                couponCountLeftView.setVisibility(View.VISIBLE);

                notEnoughView.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);
            } else {
                couponCountLeftView.setVisibility(View.GONE);

                notEnoughView.setVisibility(View.VISIBLE);
                tagView.setVisibility(View.VISIBLE);
                tagView.setImageResource(R.drawable.scene_icon_share_coupon_dialog_unreceived);
            }
        } else if (coupon.isEnded()) {
            if (coupon.hasReceivedCoupon()) {
                couponCountLeftView.setVisibility(View.GONE);

                notEnoughView.setVisibility(View.GONE);
                tagView.setVisibility(View.VISIBLE);
                tagView.setImageResource(R.drawable.scene_icon_share_coupon_dialog_received);
            } else {
                couponCountLeftView.setVisibility(View.GONE);

                notEnoughView.setVisibility(View.VISIBLE);
                tagView.setVisibility(View.VISIBLE);
                tagView.setImageResource(R.drawable.scene_icon_share_coupon_dialog_unreceived);
            }
        }
    }

    /**
     * Sets the activated state on the step 2 and 3 markers: both on once the coupon was received,
     * only step 2 when hasRewardedUsers is true, and neither while pending or in any other case.
     */
    private void bindStepProgress() {
        CouponActivity.Coupon couponInfo = coupon.getCoupon();
        if (couponInfo == null) {
            return;
        }

        if (coupon.isPending()) {
            step2IconView.setActivated(false);
            step3IconView.setActivated(false);
            progressStep2View.setActivated(false);
            progressStep3View.setActivated(false);
        } else if (coupon.isActive() || coupon.isEnded()) {
            if (coupon.hasReceivedCoupon()) {
                step2IconView.setActivated(true);
                step3IconView.setActivated(true);
                progressStep2View.setActivated(true);
                progressStep3View.setActivated(true);
            } else if (coupon.hasRewardedUsers()) {
                step2IconView.setActivated(true);
                step3IconView.setActivated(false);
                progressStep2View.setActivated(true);
                progressStep3View.setActivated(false);
            } else {
                step2IconView.setActivated(false);
                step3IconView.setActivated(false);
                progressStep2View.setActivated(false);
                progressStep3View.setActivated(false);
            }
        }
    }

    private void bindShareButton() {
        CouponActivity.Coupon couponInfo = coupon.getCoupon();
        if (couponInfo == null) {
            return;
        }

        // If no state check matches, text stays null and the margin stays 0, leaving the button
        // dimmed with empty text.
        String text = null;
        // arrowMargin also acts as the enabled flag: 10 or 17 dp places the arrow, and 0 hides it
        // and dims the button.
        int arrowMargin = 0;
        if (coupon.isPending()) {
            text = getString(R.string.scene_text_share_coupon_dialog_btn_share_right_now);
            arrowMargin = 10;
        } else if (coupon.isActive()) {
            if (coupon.hasReceivedCoupon()) {
                text = getString(R.string.scene_text_share_coupon_dialog_btn_share_use);
                arrowMargin = 17;
            } else if (couponInfo.hasRemained()) {
                text = getString(R.string.scene_text_share_coupon_dialog_btn_share_continue);
                arrowMargin = 10;
            } else {
                text = getString(R.string.scene_text_share_coupon_dialog_btn_share_not_enough);
                arrowMargin = 0;
            }
        } else if (coupon.isEnded()) {
            if (coupon.hasReceivedCoupon()) {
                text = getString(R.string.scene_text_share_coupon_dialog_btn_share_use);
                arrowMargin = 17;
            } else {
                text = getString(R.string.scene_text_share_coupon_dialog_btn_share_not_enough);
                arrowMargin = 0;
            }
        }

        // no arrow means the button is shown as disabled
        if (arrowMargin > 0) {
            arrowView.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dpToPx((float) arrowMargin);
            arrowView.setLayoutParams(layoutParams);

            shareLayout.setAlpha(1f);
        } else {
            arrowView.setVisibility(View.GONE);

            // Half alpha is the only disabled cue; the click listener stays attached, so
            // onShareClick still fires.
            shareLayout.setAlpha(0.5f);
        }

        shareView.setText(text);
    }

    private void bindInviteList() {
        CouponActivity.Coupon couponInfo = coupon.getCoupon();
        if (couponInfo == null) {
            return;
        }

        // The invite headline is hidden once the coupon was received in an active or ended
        // activity; otherwise it shows the counts built by buildInviteTitle.
        if ((coupon.isActive() || coupon.isEnded()) && coupon.hasReceivedCoupon()) {
            inviteCountLeftView.setVisibility(View.GONE);
        } else {
            inviteCountLeftView.setText(buildInviteTitle(coupon));
            inviteCountLeftView.setVisibility(View.VISIBLE);
        }

        // The user list is replaced and fully redrawn on every bind.
        inviteeAdapter.setItems(coupon.getUsers());
        inviteeAdapter.notifyDataSetChanged();
    }

    private SpannableStringBuilder buildAmountText(long amount) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String amountText = MoneyUtils.fenToYuanTrimmed(amount);

        // longer amounts get a smaller text size
        int textSizeSp;
        // Size depends on the length of the formatted amount: under 4 characters gets 30sp,
        // exactly 4 gets 25sp, and longer gets 20sp, so a 5-character string is drawn at 20sp.
        if (amountText.length() < 4) {
            textSizeSp = 30;
        } else if (amountText.length() == 4) {
            textSizeSp = 25;
        } else {
            textSizeSp = 20;
        }

        // The builder is empty, so the span starting at 0 covers the whole amount text.
        int start = 0;

        ssb.append(amountText);

        int end = start + amountText.length();
        AbsoluteSizeSpan amountTextSizeSpan = new AbsoluteSizeSpan(DensityUtils.spToPx(textSizeSp));
        ssb.setSpan(amountTextSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Builds the invite headline from a prefix, the counts and fixed infix and suffix strings. The
     * configured limits decide which parts appear, and each shown count is bold, with its
     * underline running on over the following infix.
     */
    private SpannableStringBuilder buildInviteTitle(CouponActivity couponActivity) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        int newUserLimit = couponActivity.getNewUserLimit();
        // The other-user limit is the total limit minus the new-user limit; for example, a limit
        // of 5 with 2 new users leaves 3.
        int oldUserLimit = couponActivity.getUserLimit() - couponActivity.getNewUserLimit();

        String prefix;
        String newUserCount;
        String oldUserCount;

        String infix = getString(R.string.scene_text_share_coupon_dialog_invite_title_infix);
        String newUserInfix = getString(R.string.scene_text_share_coupon_dialog_invite_title_with_new_user_infix);
        String newUserSuffix = getString(R.string.scene_text_share_coupon_dialog_invite_title_with_new_user_suffix);

        StyleSpan newUserCountBoldSpan;
        StyleSpan oldUserCountBoldSpan;
        UnderlineSpan newUserCountUnderlineSpan;
        UnderlineSpan oldUserCountUnderlineSpan;

        if (couponActivity.isPending()) {
            prefix = getString(R.string.scene_text_share_coupon_dialog_invite_title_prefix);
            newUserCount = String.valueOf(couponActivity.getNewUserLimit());
            oldUserCount = String.valueOf(couponActivity.getUserLimit() - couponActivity.getNewUserLimit());
        } else if (couponActivity.isActive() || couponActivity.isEnded()) {
            // Once some users were rewarded, the counts come from the remaining-limit methods
            // instead of the configured limits, and a continue prefix is used.
            if (couponActivity.hasRewardedUsers()) {
                prefix = getString(R.string.scene_text_share_coupon_dialog_invite_title_continue_prefix);
                newUserCount = String.valueOf(couponActivity.remainingNewUserLimitFor(couponActivity));
                oldUserCount = String.valueOf(couponActivity.remainingLimitFor(couponActivity));
            } else {
                prefix = getString(R.string.scene_text_share_coupon_dialog_invite_title_prefix);
                newUserCount = String.valueOf(couponActivity.getNewUserLimit());
                oldUserCount = String.valueOf(couponActivity.getUserLimit() - couponActivity.getNewUserLimit());
            }
        } else {
            // A state other than pending, active or ended yields an empty headline.
            return ssb;
        }

        newUserCountBoldSpan = new StyleSpan(Typeface.BOLD);
        oldUserCountBoldSpan = new StyleSpan(Typeface.BOLD);
        newUserCountUnderlineSpan = new UnderlineSpan();
        oldUserCountUnderlineSpan = new UnderlineSpan();

        int start = 0;

        ssb.append(prefix);

        // The branches test the configured limits, not the displayed counts, so a remaining count
        // of 0 can still be shown.
        if (newUserLimit == 0) {
            String suffix = getString(R.string.scene_text_share_coupon_dialog_invite_title_suffix);

            ssb.append(oldUserCount);
            ssb.append(infix);
            ssb.append(suffix);

            // Bold covers the count alone, while the underline set next spans the count plus the
            // infix.
            ssb.setSpan(oldUserCountBoldSpan, start + prefix.length(), start + prefix.length() + oldUserCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(oldUserCountUnderlineSpan, start + prefix.length(), start + prefix.length() + oldUserCount.length() + infix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (oldUserLimit == 0) {
            ssb.append(newUserCount);
            ssb.append(infix);
            ssb.append(newUserSuffix);

            ssb.setSpan(newUserCountBoldSpan, start + prefix.length(), start + prefix.length() + newUserCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(newUserCountUnderlineSpan, start + prefix.length(), start + prefix.length() + newUserCount.length() + infix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb.append(oldUserCount);
            ssb.append(infix);

            ssb.append(newUserInfix);
            // Taken after the new-user infix, so the new-user spans start where its count is
            // appended. For example, with a prefix of 3 chars, an old count of "3", an infix of 1
            // char and a new-user infix of 2 chars, the old count spans 3..4, its underline 3..5,
            // and the new count starts at 7.
            int newUserStart = ssb.length();

            ssb.setSpan(oldUserCountBoldSpan, start + prefix.length(), start + prefix.length() + oldUserCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(oldUserCountUnderlineSpan, start + prefix.length(), start + prefix.length() + oldUserCount.length() + infix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(newUserCount);
            ssb.append(infix);
            ssb.append(newUserSuffix);

            ssb.setSpan(newUserCountBoldSpan, newUserStart, newUserStart + newUserCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(newUserCountUnderlineSpan, newUserStart, newUserStart + newUserCount.length() + infix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    public void startCountdownMillis(long millis) {
        // Truncates to whole seconds, so 1999 ms counts as 1 second.
        startCountdown(TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    private void startCountdown(long seconds) {
        stopCountdown();

        // A length of zero or less shows 00 and 00 at once and schedules no ticks.
        if (seconds <= 0) {
            countdownSeconds = 0;
            showCountdown(0);
        } else {
            countdownSeconds = seconds;
            showCountdown(seconds);
            // The first tick comes one second after the starting value is shown.
            handler.postDelayed(this, 1000);
        }
    }

    private void showCountdown(long seconds) {
        String[] timeparts = formatCountdown(seconds);

        String text = getString(R.string.scene_text_share_coupon_dialog_title_countdown, timeparts[0], timeparts[1]);
        titleView.setText(text);
    }

    private String[] formatCountdown(long seconds) {
        // Splits the value into whole minutes and leftover seconds; minutes are not capped at 59,
        // so 3725 gives 62 and 5.
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        seconds = seconds - TimeUnit.MINUTES.toSeconds(minutes);

        return new String[]{padTwoDigits(minutes), padTwoDigits(seconds)};
    }

    private String padTwoDigits(long num) {
        // A single digit gets a leading zero, so 7 becomes 07, while 10 and above are returned
        // unchanged.
        if (Math.abs(num) < 10) {
            return "0" + num;
        } else {
            return "" + num;
        }
    }

    /**
     * Keeps at most the first four chars and appends an ellipsis when it cuts, so a 6-char name
     * becomes 4 chars plus "..."; null gives an empty builder.
     */
    private StringBuilder abbreviateName(String name) {
        StringBuilder ret = new StringBuilder();
        if (name == null) {
            return ret;
        }

        if (name.length() > 4) {
            ret.append(name, 0, 4);
            ret.append("...");
        } else {
            ret.append(name);
        }

        return ret;
    }

    /**
     * Public so a host can halt the ticks; removing a callback that is not queued has no effect.
     */
    public void stopCountdown() {
        handler.removeCallbacks(this);
    }

    // ticks once per second until the countdown reaches zero
    @Override
    public void run() {
        // Decrements before showing, so a countdown started at N shows N-1 after the first second
        // and stops once 0 is shown.
        showCountdown(--countdownSeconds);

        if (countdownSeconds > 0) {
            handler.postDelayed(this, 1000);
        }
    }

    public interface OnShareCouponListener {

        /**
         * Called by the share button with the loaded activity, which is still null if nothing has
         * loaded.
         */
        void onShare(CouponActivity coupon);

        /**
         * Called when an invited user is tapped while the activity is pending or active.
         */
        void onShareWithChannel(CouponActivity coupon, CouponActivity.ActivityUser user);
    }
}
