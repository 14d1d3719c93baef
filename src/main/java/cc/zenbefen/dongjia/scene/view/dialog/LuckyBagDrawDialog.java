/*
 * Shows a lucky bag draw popup inside a parent fragment and sends one draw request to the server.
 * onCreate reads the bag and an auto-draw flag from the arguments and fixes gift mode. The view
 * callbacks bind the layout and render one of two states: a draw state, or a watch state with a
 * countdown. onResume may also press the draw button once without a user tap. A draw runs from the
 * draw button to requestDraw, then the EntityViewModel callback, then onDrawResponse. On success
 * that raises the bag's local usage counters, fades the dialog out and hands the bag and result to
 * DrawDialogListener before dismissing. While the dialog is showing, new bag data or countdown
 * seconds can be pushed in through the public update methods.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.LoadingUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBag;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagResultResponse;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagResult;
import cc.zenbefen.dongjia.scene.viewmodel.EntityViewModel;
import cc.zenbefen.dongjia.widgets.ClickThrottle;

import java.util.concurrent.TimeUnit;

public class LuckyBagDrawDialog extends DialogFragment {

    private static final String KEY_LUCKY_BAG = "keyLuckyBag";
    private static final String KEY_AUTO_DRAW = "keyAutoDraw";

    private ImageView ruleImage;
    private ConstraintLayout drawTitleLayout;
    private ConstraintLayout watchTitleLayout;
    private TextView countdownText;
    private Button drawButton;
    private TextView leftDrawCountsText;
    private TextView myAwardsText;
    private ImageView closeImage;

    private LuckyBag luckyBag;

    private DrawDialogListener listener;

    /**
     * Set from the arguments; when true, the draw starts from onResume without a user tap.
     */
    private boolean autoDraw;

    /**
     * True when the bag still had quota left when the dialog was created. updateLuckyBag does not
     * recompute it, so tracking and onDrawFinished keep reporting the mode the dialog opened with.
     */
    private boolean isGiftMode;

    /**
     * Guards onResume so the automatic draw fires at most once per instance, even if the dialog is
     * paused and resumed again.
     */
    private boolean autoDrawTriggered;

    private EntityViewModel viewModel;

    private DialogInterface.OnDismissListener dismissListener;

    public LuckyBagDrawDialog() {
    }

    /**
     * The bag travels as a Parcelable in the arguments, so it survives the fragment being
     * recreated; onCreate refills the instance fields from it.
     */
    public static LuckyBagDrawDialog newInstance(LuckyBag luckyBag, boolean autoDraw) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LUCKY_BAG, luckyBag);
        bundle.putBoolean(KEY_AUTO_DRAW, autoDraw);
        LuckyBagDrawDialog dialog = new LuckyBagDrawDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.scene_base_dialog);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(DrawDialogListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable set to false, back presses do not close the dialog; it closes through
        // the explicit dismiss() calls in this class.
        setCancelable(false);
        readArguments(getArguments());
        setupViewModel();
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            luckyBag = arguments.getParcelable(KEY_LUCKY_BAG);
            autoDraw = arguments.getBoolean(KEY_AUTO_DRAW, false);
        }
    }

    private void setupViewModel() {
        // The dialog needs a host activity, a parent fragment and a bag. If any of them is missing
        // it dismisses at once, and the view model is not created.
        if (getActivity() == null || getParentFragment() == null || luckyBag == null) {
            dismiss();
            return;
        }

        isGiftMode = luckyBag.getRemainingQuota() > 0;
        // The provider is scoped to this dialog, so the view model lives as long as this fragment
        // instance.
        viewModel = new ViewModelProvider(this).get(EntityViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.scene_dialog_fragment_lucky_bag_draw, container, false);
        bindViews(contentView);
        bindClickListeners();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(false);

            // On Android P and later the window may extend into the display cutout area on the
            // short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        }
        return contentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The stored listener is notified after the fragment's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMyAwardsText();
        updateViewState();
        trackPopupExposure();
    }

    @Override
    public void onResume() {
        super.onResume();
        // performClick runs the draw button's click handling as if it had been tapped. The flag is
        // set first so that a later onResume does not repeat the draw.
        if (!autoDrawTriggered && autoDraw) {
            autoDrawTriggered = true;
            drawButton.performClick();
        }
    }

    private void bindViews(View contentView) {
        ruleImage = contentView.findViewById(R.id.iv_rule);
        drawTitleLayout = contentView.findViewById(R.id.cl_title_draw);
        watchTitleLayout = contentView.findViewById(R.id.cl_title_watch);
        countdownText = contentView.findViewById(R.id.tv_countdown);
        drawButton = contentView.findViewById(R.id.btn_draw);
        leftDrawCountsText = contentView.findViewById(R.id.tv_left_draw_counts);
        myAwardsText = contentView.findViewById(R.id.tv_my_awards);
        closeImage = contentView.findViewById(R.id.iv_close);
    }

    private void bindClickListeners() {
        closeImage.setOnClickListener(v -> onCloseClicked(v));

        ruleImage.setOnClickListener(v -> onRuleClicked(v));

        myAwardsText.setOnClickListener(v -> onMyAwardsClicked(v));

        // Repeated taps within one second are ignored
        ClickThrottle.throttle(drawButton, 1, TimeUnit.SECONDS).subscribe(v -> onDrawClicked(v));
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onRuleClicked(View v) {
        dismiss();
        if (listener != null) {
            listener.onRuleClick(luckyBag);
        }
    }

    private void onMyAwardsClicked(View v) {
        dismiss();
        if (listener != null) {
            listener.onMyAwardsClick(luckyBag);
        }
    }

    private void onDrawClicked(View v) {
        // A bag that can be neither used nor redeemed has nothing to draw. The tap then just
        // closes the dialog, with no tracking event and no request.
        if (luckyBag == null || (!luckyBag.canUse() && !luckyBag.canRedeem())) {
            dismiss();
            return;
        }

        trackDrawClick();

        requestDraw();
    }

    /**
     * Example: 125 seconds becomes "02:05", which is placed into the watch duration string.
     * Minutes are not capped, so 6000 seconds gives "100:00".
     */
    public void updateCountdown(int seconds) {
        String[] hmsArray = formatDuration(seconds);
        StringBuilder hmsStringBuilder = new StringBuilder()
                .append(hmsArray[0])
                .append(":")
                .append(hmsArray[1]);
        countdownText.setText(getString(R.string.scene_text_lucky_bag_draw_dialog_title_watch_duration,
                hmsStringBuilder.toString()));
    }

    /**
     * Splits the total into whole minutes and leftover seconds: 125 gives 2 minutes, then 125 -
     * 120 = 5 seconds.
     */
    private String[] formatDuration(long second) {
        long minute = TimeUnit.SECONDS.toMinutes(second);
        second -= TimeUnit.MINUTES.toSeconds(minute);

        return new String[]{padTwoDigits(minute), padTwoDigits(second)};
    }

    /**
     * Adds a leading zero to single digits, so 5 becomes "05" and 12 stays "12".
     */
    private String padTwoDigits(long num) {
        return (Math.abs(num) < 10) ? "0" + num : "" + num;
    }

    private void initMyAwardsText() {
        String text = getString(R.string.scene_text_lucky_bag_draw_dialog_my_awards);
        SpannableString spannableString = new SpannableString(text);
        UnderlineSpan span = new UnderlineSpan();
        spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        myAwardsText.setText(spannableString);
    }

    /**
     * A null bag is ignored, leaving the current bag and view state unchanged. Otherwise the new
     * bag replaces the old one and the views are re-rendered while the dialog is showing.
     */
    public void updateLuckyBag(LuckyBag bag) {
        if (bag == null) {
            return;
        }

        luckyBag = bag;

        updateViewState();
    }

    /**
     * Picks one of two layouts. A usable or redeemable bag shows the draw title and draw text,
     * with the remaining count only when quota is above zero. A finished bag with surplus shows
     * the watch title and a countdown. If neither case holds, the views keep their previous state.
     */
    private void updateViewState() {
        if (luckyBag.canUse() || luckyBag.canRedeem()) {
            drawTitleLayout.setVisibility(View.VISIBLE);
            watchTitleLayout.setVisibility(View.GONE);
            drawButton.setText(R.string.scene_text_lucky_bag_draw_dialog_draw);
            if (luckyBag.getRemainingQuota() > 0) {
                leftDrawCountsText.setVisibility(View.VISIBLE);
                leftDrawCountsText.setText(getString(R.string.scene_text_lucky_bag_draw_dialog_left_draw_counts,
                        luckyBag.getRemainingQuota()));
            } else {
                leftDrawCountsText.setVisibility(View.GONE);
            }
        } else if (luckyBag.isFinishedWithSurplus()) {
            drawTitleLayout.setVisibility(View.GONE);
            watchTitleLayout.setVisibility(View.VISIBLE);
            leftDrawCountsText.setVisibility(View.GONE);
            drawButton.setText(R.string.scene_text_lucky_bag_draw_dialog_watch);
            // The countdown seconds are extra minus level; for example, extra 300 and level 120
            // give 180 seconds, shown as "03:00".
            updateCountdown(luckyBag.getExtra() - luckyBag.getLevel());
        }
    }

    private void requestDraw() {
        if (luckyBag == null) {
            return;
        }

        // onDrawResponse hides the loading indicator on both success and failure.
        LoadingUtils.show(getContext());
        viewModel.drawLuckyBag(luckyBag.getId(), this::onDrawResponse);
    }

    private void onDrawResponse(Result2<LuckyBagResultResponse> rsp) {
        LoadingUtils.hide();
        if (rsp.success) {
            // The bag object is updated locally before it is passed on, so the listener sees usage
            // that includes this draw.
            incrementLocalDrawCount();
            LuckyBagResult result = LuckyBagResult.fromResponse(rsp.data);
            playResultAnimation(luckyBag, result);
        } else {
            ToastUtils.show(getContext(), rsp.error.message);
        }
    }

    /**
     * Quota is used before amount. With 2 quota left, quotaUsed goes up by one. With 0 quota and 1
     * amount left, amountUsed goes up instead. With neither left, nothing changes.
     */
    private void incrementLocalDrawCount() {
        if (luckyBag.getRemainingQuota() > 0) {
            luckyBag.setQuotaUsed(luckyBag.getQuotaUsed() + 1);
        } else if (luckyBag.getRemainingAmount() > 0) {
            luckyBag.setAmountUsed(luckyBag.getAmountUsed() + 1);
        }
    }

    /**
     * Fades the root view from opaque to transparent while shrinking it to 80% over 200 ms, with
     * both animations running at once.
     */
    private void playResultAnimation(LuckyBag luckyBag, LuckyBagResult result) {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1, 0.8f);

        alphaAnimator.addUpdateListener(animation -> updateAlpha(animation));
        scaleAnimator.addUpdateListener(animation -> updateScale(animation));

        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is called before dismiss, so it receives the result while this
                // dialog still exists.
                if (listener != null) {
                    listener.onDrawFinished(luckyBag, result, isGiftMode);
                }
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.playTogether(alphaAnimator, scaleAnimator);
        animatorSet.start();
    }

    private void updateAlpha(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The view may be gone if the dialog is destroyed during the animation, in which case the
        // update is skipped.
        if (getView() != null) {
            getView().setAlpha(value);
        }
    }

    private void updateScale(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (getView() != null) {
            getView().setScaleX(value);
            getView().setScaleY(value);
        }
    }

    private void trackPopupExposure() {
        // The exposure event's position depends on gift mode: gift_popup when quota remained at
        // creation, watch_gift_popup otherwise.
        if (isGiftMode) {
            EventTracker.create().setPageName("pop")
                    .addProperty("position", "gift_popup")
                    .send();
        } else {
            EventTracker.create().setPageName("pop")
                    .addProperty("position", "watch_gift_popup")
                    .send();
        }
    }

    private void trackDrawClick() {
        // Uses the same split as trackPopupExposure, sent as a click event just before the draw
        // request.
        if (isGiftMode) {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "gift_draw")
                    .send();
        } else {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "watch_gift_draw")
                    .send();
        }
    }

    /**
     * Callbacks to the host. The rule and my-awards callbacks fire after dismiss() has been
     * called. onDrawFinished fires once the exit animation ends and receives the locally updated
     * bag.
     */
    public interface DrawDialogListener {

        void onRuleClick(LuckyBag bag);

        void onMyAwardsClick(LuckyBag bag);

        void onDrawFinished(LuckyBag bag, LuckyBagResult result, boolean isGiftMode);
    }
}
