/*
 * Refresh header that inflates its own layout and reacts to the pull-to-refresh UI callbacks.
 * While the user pulls, the arrow rotates with the pull progress. When a refresh begins, the arrow
 * is hidden and a progress bar is shown; a reset swaps them back.
 */
package cc.zenbefen.dongjia.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cc.zenbefen.dongjia.common.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrHeaderView extends FrameLayout implements PtrUIHandler {
    ImageView arrowImage;
    ProgressBar progressBar;

    public PtrHeaderView(Context context) {
        super(context);
        initView();
    }

    public PtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    void initView() {
        // Inflates into this view, so the layout's image and progress children become its own and
        // are found by id below. Both constructors call this.
        inflate(getContext(), R.layout.layout_refresh_header, this);

        arrowImage = findViewById(R.id.image);
        progressBar = findViewById(R.id.progress);

    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        arrowImage.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // Only the progress bar's visibility changes are reported to VdsAgent, not the arrow's.
        VdsAgent.onSetViewVisibility((View) progressBar, GONE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        arrowImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility((View) progressBar, VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        // The rotation is the pull percent times 90 degrees: 0.5 gives 45 degrees and 1.0 gives
        // 90.
        arrowImage.setRotation(ptrIndicator.getCurrentPercent() * 90);
    }
}
