/*
 * Shows the losing result of a lucky bag draw and lets the user return to drawing. onCreate reads
 * the bag, the result and a flag from the arguments, and dismisses if anything it needs is
 * missing. onViewCreated then renders the lose image, the continue button text and the
 * remaining-draw count, plays a short fade-and-grow entrance and sends an exposure event. Close,
 * rule and my-awards taps dismiss the dialog and, for rule and my-awards, forward to
 * ResultLoseDialogListener. The throttled continue button either asks the host to draw again or
 * just closes, depending on whether quota remains.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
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
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBag;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagResult;
import cc.zenbefen.dongjia.widgets.ClickThrottle;

import java.util.concurrent.TimeUnit;

public class LuckyBagResultLoseDialog extends DialogFragment {

    private static final String KEY_LUCKY_BAG = "keyLuckyBag";
    private static final String KEY_LUCKY_BAG_RESULT = "keyLuckyBagResult";
    private static final String KEY_DEFAULT_DRAW = "keyDefaultDraw";

    private ImageView ruleImage;
    private ImageView loseImage;
    private Button continueButton;
    private TextView leftDrawCountsText;
    private TextView myAwardsText;
    private ImageView closeImage;

    private ResultLoseDialogListener listener;

    private LuckyBag luckyBag;
    private LuckyBagResult luckyBagResult;
    /**
     * Drives which tracking positions are sent. It is read from the arguments and then replaced in
     * checkArguments.
     */
    private boolean hasDrawsLeft;

    public LuckyBagResultLoseDialog() {
    }

    /**
     * The autoDraw value is stored under KEY_DEFAULT_DRAW and read back into hasDrawsLeft.
     */
    public static LuckyBagResultLoseDialog newInstance(LuckyBag luckyBag, LuckyBagResult result, boolean autoDraw) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LUCKY_BAG, luckyBag);
        bundle.putParcelable(KEY_LUCKY_BAG_RESULT, result);
        bundle.putBoolean(KEY_DEFAULT_DRAW, autoDraw);
        LuckyBagResultLoseDialog dialog = new LuckyBagResultLoseDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.scene_base_dialog);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(ResultLoseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        readArguments(getArguments());
        checkArguments();
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            luckyBag = arguments.getParcelable(KEY_LUCKY_BAG);
            luckyBagResult = arguments.getParcelable(KEY_LUCKY_BAG_RESULT);
            hasDrawsLeft = arguments.getBoolean(KEY_DEFAULT_DRAW, false);
        }
    }

    private void checkArguments() {
        // Both the bag and the result are required, along with a host activity and a parent
        // fragment; without them the dialog dismisses at once.
        if (getActivity() == null || getParentFragment() == null
                || luckyBag == null || luckyBagResult == null) {
            dismiss();
            return;
        }

        // Replaces the flag read from the arguments with whether quota remains. The argument value
        // is therefore kept only when the checks above fail and the dialog dismisses.
        hasDrawsLeft = luckyBag.getRemainingQuota() > 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.scene_dialog_fragment_lucky_bag_result_lose, container, false);
        bindViews(contentView);
        bindClickListeners();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(false);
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMyAwardsText();
        showResult();
        playEnterAnimation();
        trackPopupExposure();
    }

    private void bindViews(View contentView) {
        ruleImage = contentView.findViewById(R.id.iv_rule);
        loseImage = contentView.findViewById(R.id.iv_lose);
        continueButton = contentView.findViewById(R.id.btn_lose_continue);
        leftDrawCountsText = contentView.findViewById(R.id.tv_left_draw_counts);
        myAwardsText = contentView.findViewById(R.id.tv_my_awards);
        closeImage = contentView.findViewById(R.id.iv_close);
    }

    private void bindClickListeners() {
        closeImage.setOnClickListener(v -> onCloseClicked(v));

        ruleImage.setOnClickListener(v -> onRuleClicked(v));

        myAwardsText.setOnClickListener(v -> onMyAwardsClicked(v));

        // Repeated taps within one second are ignored
        ClickThrottle.throttle(continueButton, 1, TimeUnit.SECONDS).subscribe(v -> onContinueClicked(v));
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

    private void onContinueClicked(View v) {
        // The decision comes from the current quota, not from the button text. With quota left,
        // the host is told to draw again. Otherwise the tap only closes the dialog, whether the
        // button reads back or continue watch.
        if (luckyBag.getRemainingQuota() > 0) {
            trackContinueClick();
            dismiss();
            if (listener != null) {
                listener.onContinueClick(luckyBag);
            }
        } else {
            dismiss();
        }
    }

    private void initMyAwardsText() {
        String text = getString(R.string.scene_text_lucky_bag_draw_dialog_my_awards);
        SpannableString spannableString = new SpannableString(text);
        UnderlineSpan span = new UnderlineSpan();
        spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        myAwardsText.setText(spannableString);
    }

    /**
     * Skips all rendering when the bag or the result is missing.
     */
    private void showResult() {
        if (luckyBag == null || luckyBagResult == null) {
            return;
        }

        // The lose image and the button text are set only when the result's status check passes;
        // otherwise the button keeps the text from the layout.
        if (luckyBagResult.isStatusZero()) {
            showLoseImage();
        }

        updateLeftDrawCounts();
    }

    private void showLoseImage() {
        updateContinueButton();
        // The image is loaded from the result's code value, with a bundled placeholder shown while
        // it loads.
        ImageLoader.with(loseImage)
                .load(luckyBagResult.getCode())
                .placeholder(R.drawable.scene_icon_lucky_bag_result_lose_default)
                .into(loseImage);
    }

    /**
     * Matches the draw dialog's logic. The count is shown only for a usable or redeemable bag with
     * quota above zero. It is hidden for a finished bag with surplus, and left unchanged
     * otherwise.
     */
    private void updateLeftDrawCounts() {
        if (luckyBag.canUse() || luckyBag.canRedeem()) {
            if (luckyBag.getRemainingQuota() > 0) {
                leftDrawCountsText.setVisibility(View.VISIBLE);
                leftDrawCountsText.setText(getString(R.string.scene_text_lucky_bag_draw_dialog_left_draw_counts,
                        luckyBag.getRemainingQuota()));
            } else {
                leftDrawCountsText.setVisibility(View.GONE);
            }
        } else if (luckyBag.isFinishedWithSurplus()) {
            leftDrawCountsText.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses one of three labels. With quota left it is continue draw. Otherwise, if any amount
     * is left or the limit is not above the total, it is back. In all other cases it is continue
     * watch; for example, quota 0, amount 0 and a limit above the total give continue watch.
     */
    private void updateContinueButton() {
        if (luckyBag.getRemainingQuota() > 0) {
            continueButton.setText(R.string.scene_text_lucky_bag_result_continue_draw);
        } else if (luckyBag.getRemainingAmount() > 0 || !luckyBag.isLimitAboveTotal()) {
            continueButton.setText(R.string.scene_text_lucky_bag_result_back);
        } else {
            continueButton.setText(R.string.scene_text_lucky_bag_result_continue_watch);
        }
    }

    /**
     * The reverse of the draw dialog's exit: fades in from transparent and grows from 80% to full
     * size over 100 ms.
     */
    private void playEnterAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1);

        alphaAnimator.addUpdateListener(animation -> updateAlpha(animation));
        scaleAnimator.addUpdateListener(animation -> updateScale(animation));

        animatorSet.setDuration(100);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The close icon is made visible only after the entrance animation finishes.
                closeImage.setVisibility(View.VISIBLE);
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
        // The update is skipped if the view has been destroyed during the animation.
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
        // The exposure position is draw_prize when quota remained, watch_draw_prize otherwise.
        if (hasDrawsLeft) {
            EventTracker.create().setPageName("pop")
                    .addProperty("position", "draw_prize")
                    .send();
        } else {
            EventTracker.create().setPageName("pop")
                    .addProperty("position", "watch_draw_prize")
                    .send();
        }
    }

    private void trackContinueClick() {
        // Called from onContinueClicked only when quota is above zero, just before the dialog
        // dismisses.
        if (hasDrawsLeft) {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "continue_draw")
                    .send();
        } else {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "watch_continue_draw")
                    .send();
        }
    }

    /**
     * Callbacks to the host, each fired after this dialog has called dismiss().
     */
    public interface ResultLoseDialogListener {

        void onRuleClick(LuckyBag bag);

        void onMyAwardsClick(LuckyBag bag);

        void onContinueClick(LuckyBag bag);
    }
}
