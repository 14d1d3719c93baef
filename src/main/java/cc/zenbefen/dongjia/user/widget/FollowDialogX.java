/*
 * Shows a non-cancelable coupon dialog built from a FollowFocusModel passed through the fragment
 * arguments under the key "follow". showCouponDialog packs the model and shows the fragment.
 * onViewCreated binds the layout and fills the amount, threshold, validity and name texts from the
 * model's coupon. onStart, which runs after the view exists, sizes the window to the screen. Both
 * the receive and the close buttons only dismiss the dialog.
 */
package cc.zenbefen.dongjia.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.FollowFocusModel;

import java.io.Serializable;

/**
 * 类的描述: 关注对话框 - 展示优惠券
 */
public class FollowDialogX extends DialogFragment {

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
    private View rootLayout;

    /**
     * A null model is not stored, so the arguments bundle is empty and onViewCreated leaves the
     * coupon texts as the layout defines them. The same string "follow" serves as the fragment tag
     * and as the argument key.
     */
    public static void showCouponDialog(FollowFocusModel data, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        FollowDialogX fragment = new FollowDialogX();
        if (data != null) {
            bundle.putSerializable("follow", data);
        }
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "follow");
    }

    @Override
    public void onStart() {
        super.onStart();

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        // The activity's current configuration decides portrait. A landscape configuration
        // takes the landscape sizing below.
        int orientation = activity.getResources().getConfiguration().orientation;
        boolean isPortrait = orientation != Configuration.ORIENTATION_LANDSCAPE;

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Each early return above and here leaves the window with its default background and size,
        // and also skips setCancelable(false), so the dialog stays cancelable.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View decorView = window.getDecorView();
        if (decorView != null) {
            // Clearing the decor view's padding keeps it from shrinking the content inside the
            // width set below.
            decorView.setPadding(0, 0, 0, 0);
        }

        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.horizontalMargin = 0;
        attributes.verticalMargin = 0;

        // Portrait sets only the width, to 92% of the screen width: 1080 px gives 993 px, since
        // the cast truncates 993.6. The height keeps the window's current value. Landscape takes
        // the full screen height and a width of 82% of it: 1080 px high gives 885 px.
        if (isPortrait) {
            attributes.width = (int) ((float) ScreenUtil.getScreenWidth() * 0.92f);
        } else {
            attributes.height = ScreenUtil.getScreenHeight();
            attributes.width = (int) ((float) attributes.height * 0.82f);
        }

        window.setAttributes(attributes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.user_follow_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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
        rootLayout = view.findViewById(R.id.cl_root);

        receiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed avoids the exception a plain dismiss can
                // throw after the activity has saved its state.
                FollowDialogX.this.dismissAllowingStateLoss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowDialogX.this.dismissAllowingStateLoss();
            }
        });

        Bundle arguments = getArguments();
        Serializable follow = arguments.getSerializable("follow");
        // Only a FollowFocusModel fills the texts. Both money values go through
        // MoneyUtils.formatAmountWan, and the threshold is wrapped in a fixed Chinese prefix and
        // suffix.
        if (follow != null && follow instanceof FollowFocusModel) {
            FollowFocusModel followFocusModel = (FollowFocusModel) follow;
            FollowFocusModel.CouponBean coupon = followFocusModel.getCoupon();
            amountText.setText(MoneyUtils.formatAmountWan(coupon.getAmount()));
            limitText.setText("满" + MoneyUtils.formatAmountWan(coupon.getLimitAmount()) + "可用");
            validTimeText.setText(coupon.getValidityTimeText());
            normalCouponText.setText(coupon.getName());
        }
    }


}
