/*
 * Builds a status badge from a layout: a left section with an icon, a bouncing indicator and a tip
 * text, plus a text on the right. Every constructor inflates the layout into this FrameLayout and
 * caches the child views. The public setters then toggle their text, visibility, background and
 * padding. Hiding the whole view or its left section also turns off the bouncing animation.
 * Showing them again does not restart it, so setBouncing(true) must be called afterwards.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cc.zenbefen.dongjia.uitoy.R;

public class LivingStateView extends FrameLayout {
    private LinearLayout rootLayout;
    private LinearLayout leftLayout;
    private ImageView leftIcon;
    private BouncingView bouncingView;
    private TextView leftTip;
    private TextView rightText;

    public LivingStateView(Context context) {
        super(context);
        initViews(context);
    }

    public LivingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LivingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LivingStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the inflated layout directly under this view; the findViewById calls below rely
        // on the layout providing these ids.
        LayoutInflater.from(context).inflate(R.layout.live_state_view, this, true);
        rootLayout = findViewById(R.id.ll_live_state_view);
        leftLayout = findViewById(R.id.ll_left);
        leftIcon = findViewById(R.id.iv_left_icon);
        bouncingView = findViewById(R.id.bouncing_view);
        leftTip = findViewById(R.id.tv_left_tip);
        rightText = findViewById(R.id.tv_right);
    }

    /**
     * A null or empty name hides the right text instead of leaving an empty gap.
     */
    public void setRight(String name) {
        rightText.setText(name);
        rightText.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }

    /**
     * The tip follows the same rule: null or empty hides it.
     */
    public void setLeft(String tip) {
        leftTip.setText(tip);
        leftTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    public void setLeftIconVisible(boolean visible) {
        leftIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Converts 3dp to pixels (9 px at density 3) and applies it as left padding only when the
        // icon is shown. setBouncing writes the same padding, so whichever of the two is called
        // last decides it.
        int paddingLeft = visible ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getContext().getResources().getDisplayMetrics()) : 0;
        leftTip.setPadding(paddingLeft, 0, 0, 0);
    }

    public void setVisible(boolean visible) {
        this.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            // Stops the bouncing animation while the view is hidden.
            bouncingView.setAnimating(false);
        }
    }

    public void setRightVisible(boolean visible) {
        rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftVisible(boolean visible) {
        leftLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            bouncingView.setAnimating(false);
        }
    }

    public void setLeftBackground(@DrawableRes int resId) {
        leftLayout.setBackgroundResource(resId);
    }

    public void setLeftBackground(Drawable background) {
        leftLayout.setBackground(background);
    }

    public void setBouncing(boolean bouncing) {
        bouncingView.setAnimating(bouncing);
        int paddingLeft = bouncing ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getContext().getResources().getDisplayMetrics()) : 0;
        leftTip.setPadding(paddingLeft, 0, 0, 0);
    }
}
