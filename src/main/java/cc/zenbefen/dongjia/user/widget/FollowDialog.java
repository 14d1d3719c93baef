/*
 * Shows a coupon dialog built from a FollowFocusModel. showCouponDialog packs the model into the
 * arguments under the key "follow" and shows the fragment. onViewCreated binds the views, makes
 * both the receive and close buttons dismiss it, and copies the coupon's amount, minimum amount,
 * validity text and name into the text views. onStart runs after that and sizes the window by
 * orientation, clears its background and padding, and makes the dialog non-cancelable.
 */
package cc.zenbefen.dongjia.user.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.FollowFocusModel;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

public class FollowDialog extends DialogFragment {
    private View rootLayout;
    private ImageView followImage;

    private Guideline titleGuideline;
    private ImageView titleImage;

    private Guideline couponGuideline;
    private TextView couponText;
    private ImageView couponBackground;
    private TextView limitText;
    private TextView amountText;
    private TextView rmbText;
    private View couponView;
    private TextView validTimeText;
    private TextView normalCouponText;
    private TextView receiveText;

    private ImageView closeImage;

    public static void showCouponDialog(FollowFocusModel model, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        FollowDialog dialog = new FollowDialog();
        // With a null model the bundle stays empty, so onViewCreated finds no "follow" entry and
        // the texts keep their layout defaults.
        if (model != null) {
            bundle.putSerializable("follow", model);
        }
        dialog.setArguments(bundle);
        // The tag "follow" is the fragment tag in the given FragmentManager.
        dialog.show(fragmentManager,"follow");
        // Reports the same show to the GrowingIO tracking agent under the same tag.
        VdsAgent.showDialogFragment(dialog, fragmentManager, "follow");
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        // Each early return leaves the window at the theme's default size and look. Arguments are
        // always set by showCouponDialog, even when empty, so the return below only hits when the
        // fragment was shown some other way.
        if (activity == null) return;
        int oritation = activity.getResources().getConfiguration().orientation;
        final boolean isPortrait = oritation != Configuration.ORIENTATION_LANDSCAPE;
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;

        Bundle arguments = getArguments();
        if (arguments == null) return;

        // Back presses and outside taps no longer close it, so the receive and close buttons are
        // the only ways out.
        setCancelable(false);

        // A colour value of 0 is fully transparent, so only the inflated layout's own shapes are
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));

        View decorView = window.getDecorView();
        if (decorView != null) {
            // Clearing the decor padding lets the width fractions below apply to the content edge
            // to edge.
            decorView.setPadding(0, 0, 0, 0);
        }

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.horizontalMargin = 0.0f;
        wl.verticalMargin = 0.0f;
        // Landscape uses the full screen height and a width of 82% of that height; for example, a
        // height of 1080 gives (int) 885.6 = 885. Portrait takes 92% of the screen width (1080
        // gives 993) and leaves the height from the theme.
        if (!isPortrait) {
            wl.height = ScreenUtil.getScreenHeight();
            wl.width = (int) (wl.height * 0.82f);
        } else {
            wl.width = (int) (ScreenUtil.getScreenWidth() * 0.92f);
        }
        window.setAttributes(wl);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.user_follow_dialog, container, false);
    }

    @SuppressLint("")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.cl_root);
        followImage = view.findViewById(R.id.iv_follow);
        titleGuideline = view.findViewById(R.id.guild_title);
        titleImage = view.findViewById(R.id.iv_title);
        couponGuideline = view.findViewById(R.id.guild_coupon);
        couponText = view.findViewById(R.id.tv_coupon);
        couponBackground = view.findViewById(R.id.iv_coupon_bg);
        limitText = view.findViewById(R.id.tv_limit);
        amountText = view.findViewById(R.id.tv_amount);
        rmbText = view.findViewById(R.id.tv_rmb);
        couponView = view.findViewById(R.id.v_coupon);
        validTimeText = view.findViewById(R.id.tv_valid_time);
        normalCouponText = view.findViewById(R.id.tv_normal_coupon);
        receiveText = view.findViewById(R.id.tv_receive);
        closeImage = view.findViewById(R.id.iv_close);

        Bundle bundle = getArguments();
        receiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the
                // tap lands after the activity has saved its state.
                FollowDialog.this.dismissAllowingStateLoss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                FollowDialog.this.dismissAllowingStateLoss();
            }
        });
        Serializable serializable = bundle.getSerializable("follow");
        // instanceof is false for null too, so a missing or foreign value skips filling the texts.
        if (serializable != null && serializable instanceof FollowFocusModel) {
            FollowFocusModel.CouponBean coupon = ((FollowFocusModel) serializable).getCoupon();
            // Amounts go through MoneyUtils.format before display; the limit text shows the
            // formatted minimum amount.
            amountText.setText(MoneyUtils.format(coupon.getAmount()));
            limitText.setText("" + MoneyUtils.format(coupon.getLimitAmount()) + "");
            validTimeText.setText(coupon.getValidityTimeText());
            normalCouponText.setText(coupon.getName());
        }
    }
}
