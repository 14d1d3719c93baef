/*
 * Shows a live-stream coupon banner with a close button. The banner is visible only while a show
 * has been requested, the user has not closed it and the screen is not in landscape.
 * setLiveCouponShow and configuration changes both recompute visibility through updateVisibility.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.scene.R;

/**
 * 视频直播页面优惠券
 */
public class LiveCouponView extends ConstraintLayout {

    private ImageView closeButton;

    private boolean showRequested = false;
    /**
     * Once the close button sets this, no later call brings the view back for the life of this
     * instance.
     */
    boolean closed = false;

    public LiveCouponView(@NonNull Context context) {
        this(context, null);
    }

    public LiveCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCouponView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        bindListeners();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.scene_layout_live_coupon, this);
        closeButton = findViewById(R.id.iv_close);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        closed = true;
        setVisibility(GONE);
    }

    public void setLiveCouponShow(boolean show) {
        this.showRequested = show;
        updateVisibility();
    }

    private void updateVisibility() {
        // Until setLiveCouponShow or a configuration change runs this, the view keeps the
        // visibility it was created with.
        boolean show = this.showRequested && !closed && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (show) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checking again here hides the banner on rotation to landscape and restores it on
        // rotation back, if it is still requested and not closed.
        updateVisibility();
    }

}
