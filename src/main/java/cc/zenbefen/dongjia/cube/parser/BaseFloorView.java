/*
 * Applies a box style to a floor's root layout: margins and padding from dp arrays, an optional
 * ratio or fixed height for one child, and a background image or color over a white default.
 * Subclasses call bindStyle from their own bind methods. The only per-instance state is the Glide
 * target of the last background load, which each new bind clears, so an earlier load is cancelled
 * before a new one starts.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cc.zenbefen.dongjia.cube.config.BoxStyle;
import cc.zenbefen.dongjia.cube.util.DensityUtils;
import cc.zenbefen.dongjia.cube.widget.ViewBackgroundTarget;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

public class BaseFloorView {
    protected Context context;
    private ViewBackgroundTarget backgroundTarget;

    public BaseFloorView(Context context) {
        this.context = context;
    }

    public void onViewCreated(View floor) {
    }

    protected final void bindStyle(ConstraintLayout root, View child, BoxStyle boxStyle, boolean fixRatio) throws Exception {
        applyMargin(root, boxStyle.getMargin());
        applyPadding(root, boxStyle.getPadding());
        // With both sizes set, the child gets a ratio string such as "750:200". With only a
        // height, it gets that height in pixels. With only a width, nothing changes.
        if (fixRatio) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(root);
            if (boxStyle.getWidth() > 0 && boxStyle.getHeight() > 0) {
                constraintSet.setDimensionRatio(child.getId(), boxStyle.getWidth() + ":" + boxStyle.getHeight());
            } else if (boxStyle.getHeight() > 0) {
                constraintSet.constrainHeight(child.getId(), DensityUtils.dpToPxRounded(context, boxStyle.getHeight()));
            }
            constraintSet.applyTo(root);
        }
        // The old background and any pending load are dropped first, because the same root can be
        // bound again with another style.
        root.setBackground(null);
        if (backgroundTarget != null) {
            Glide.with(root).clear(backgroundTarget);
        }

        // White goes on first and stays when the style has neither an image nor a usable color.
        setDefaultBackground(root);
        if (!TextUtils.isEmpty(boxStyle.getBackgroundImage())) {
            backgroundTarget = new ViewBackgroundTarget(root);
            String url = ImageUrlHelper.resolveUrl(boxStyle.getBackgroundImage());
            if (boxStyle.getWidth() > 0) {
                // Scales the image to the screen width at the box's aspect ratio. A 375 by 100 box
                // on a 1080 px screen asks for 1080 by 288, since 100 / 375 * 1080 = 288.
                int needHeight = (int) ((float) boxStyle.getHeight() / boxStyle.getWidth() * ScreenUtil.getScreenWidth());
                int needWidth = ScreenUtil.getScreenWidth();
                url = ImageUrlHelper.resizeUrl(context, boxStyle.getBackgroundImage(), needWidth, needHeight, false);
            }
            Glide.with(root).asDrawable().load(url).into(backgroundTarget);
        } else if (!TextUtils.isEmpty(boxStyle.getBackgroundColor())) {
            try {
                root.setBackgroundColor(Color.parseColor(boxStyle.getBackgroundColor()));
            } catch (Exception e) {
                setDefaultBackground(root);
            }
        }
    }

    private void setDefaultBackground(ConstraintLayout root) {
        root.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void applyPadding(View root, int[] padding) {
        if (padding.length < 4) return;
        // The array order is top, right, bottom, left, and it is reordered here into setPadding's
        // left, top, right, bottom. Fewer than four entries leave the padding unchanged.
        root.setPadding(DensityUtils.dpToPxRounded(context, padding[3]), DensityUtils.dpToPxRounded(context, padding[0]),
                DensityUtils.dpToPxRounded(context, padding[1]), DensityUtils.dpToPxRounded(context, padding[2]));
    }

    private void applyMargin(ConstraintLayout root, int[] margin) {
        if (margin.length < 4) return;

        if (root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dpToPxRounded(context, margin[3]), DensityUtils.dpToPxRounded(context, margin[0]),
                    DensityUtils.dpToPxRounded(context, margin[1]), DensityUtils.dpToPxRounded(context, margin[2]));
            // Start takes the left value and end takes the right value. Android resolves these by
            // layout direction.
            layoutParams.setMarginStart(DensityUtils.dpToPxRounded(context, margin[3]));
            layoutParams.setMarginEnd(DensityUtils.dpToPxRounded(context, margin[1]));
        } else if (root.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dpToPxRounded(context, margin[3]), DensityUtils.dpToPxRounded(context, margin[0]),
                    DensityUtils.dpToPxRounded(context, margin[1]), DensityUtils.dpToPxRounded(context, margin[2]));
            layoutParams.setMarginStart(DensityUtils.dpToPxRounded(context, margin[3]));
            layoutParams.setMarginEnd(DensityUtils.dpToPxRounded(context, margin[1]));
        }
    }
}
