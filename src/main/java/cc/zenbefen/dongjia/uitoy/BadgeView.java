/*
 * Draws a small badge (a dot, a drawable, or text inside a ringed circle or pill) on top of
 * another view. The static factories create a badge in one mode, and the setters store values and
 * return the badge for chaining. attachTo moves the target into a BadgeContainer that takes the
 * target's size and stacks the badge over it at that same size. onDraw takes a radius, places a
 * center from gravity, offsets, padding and text bounds, then paints the chosen mode. Text bounds
 * and font metrics are refreshed only by show() in text mode, so text or size changes take effect
 * after show(); most other setters just store values until the next redraw.
 */
package cc.zenbefen.dongjia.uitoy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BadgeView extends View {
    public static final int MODE_DRAWABLE = 1;
    public static final int MODE_DOT = 2;
    public static final int MODE_TEXT = 3;

    /**
     * One of the three MODE constants, set through setBadgeMode; onDraw's switch has no default,
     * so any other value draws nothing.
     */
    @BadgeMode
    private int mode;
    /**
     * Ring thickness (1dp) for the text pill: innerRect is inset by this much from badgeRect, so
     * the white ring paint shows around the fill.
     */
    private int ringWidth;

    protected TextPaint textPaint;
    protected Paint backgroundPaint;
    protected Paint ringPaint;
    protected Paint.FontMetrics fontMetrics;
    /**
     * Box at the origin whose width is the measured text advance and whose height is descent minus
     * ascent; both are zero for empty text. updateCenter uses it in every mode to inset the
     * center.
     */
    protected RectF textBounds;
    /**
     * Outer box of the badge from the last draw; for multi-character text, getBadgeCircleRadius
     * reads its height.
     */
    protected RectF badgeRect;
    protected RectF innerRect;
    protected PointF center;

    protected int backgroundColor;
    protected int textColor;
    protected float textSize;
    protected float padding;
    /**
     * One of the nine values accepted by setBadgeGravity, each matched exactly by a case in
     * updateCenter; defaults to TOP|END.
     */
    protected int gravity;
    /**
     * Cached by onSizeChanged and zero until the first layout; edge-anchored gravities measure
     * from these.
     */
    protected int viewWidth;
    protected int viewHeight;
    protected float gravityOffsetX;
    protected float gravityOffsetY;
    protected boolean shadowEnabled;

    /**
     * When true, onDraw paints nothing, but the view stays attached and laid out.
     */
    protected boolean hidden = false;
    protected String badgeText;
    protected Drawable badgeDrawable;
    protected View targetView;

    /**
     * The constructors are private, so instances come only from the three factories and are
     * created in code, never from XML.
     */
    private BadgeView(Context context) {
        this(context, null);
    }

    private BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static BadgeView newDrawableBadge(Context context) {
        return new BadgeView(context).setBadgeMode(BadgeView.MODE_DRAWABLE);
    }

    public static BadgeView newDotBadge(Context context) {
        return new BadgeView(context).setBadgeMode(BadgeView.MODE_DOT);
    }

    public static BadgeView newTextBadge(Context context) {
        return new BadgeView(context).setBadgeMode(BadgeView.MODE_TEXT);
    }

    /**
     * The defaults are converted from dp/sp to pixels once, here. The ring paint is solid white
     * and is drawn under a slightly smaller background shape, so only its edge shows.
     */
    private void init() {
        ringWidth = DensityUtils.dpToPx(1f);

        textBounds = new RectF();
        badgeRect = new RectF();
        innerRect = new RectF();
        center = new PointF();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setFakeBoldText(true);

        backgroundPaint = new Paint();
        ringPaint = new Paint();

        backgroundPaint.setAntiAlias(true);
        ringPaint.setAntiAlias(true);

        backgroundPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.FILL);

        ringPaint.setColor(Color.WHITE);

        // Default fill color, with 12sp text, 5dp padding and top-end placement.
        backgroundColor = 0xFFF24646;
        textColor = Color.WHITE;
        textSize = DensityUtils.spToPx(12f);
        padding = DensityUtils.dpToPx(5f);
        gravity = Gravity.TOP | Gravity.END;
        shadowEnabled = false;
    }

    /**
     * add badge to target view
     */
    public BadgeView attachTo(View targetView) {
        // Preconditions: the target is non-null and already sits in a ViewGroup; otherwise an
        // IllegalStateException is thrown before anything changes.
        if (targetView == null)
            throw new IllegalStateException("targetView can not be null");

        // Leaving any earlier container first lets the same badge move to a new target; the old
        // container stays around the old target.
        if (this.getParent() != null)
            ((ViewGroup) this.getParent()).removeView(this);

        ViewParent viewParent = targetView.getParent();
        if (!(viewParent instanceof ViewGroup))
            throw new IllegalStateException("targetView must have a parent");

        this.targetView = targetView;

        // A target that is already wrapped keeps its container, and the new badge is simply added
        // over it.
        if (viewParent instanceof BadgeContainer) {
            ((BadgeContainer) viewParent).addView(this);
        } else {
            // redirect to container
            ViewGroup groupParent = (ViewGroup) viewParent;

            // The container takes the target's index and LayoutParams, so the parent places it
            // exactly where the target was.
            int index = groupParent.indexOfChild(targetView);

            ViewGroup.LayoutParams targetLayoutParams = targetView.getLayoutParams();

            groupParent.removeView(targetView);

            BadgeContainer container = new BadgeContainer(getContext());

            // RelativeLayout rules refer to siblings by id, so the container takes the target's id
            // and those rules keep pointing at the same spot.
            if (groupParent instanceof RelativeLayout) {
                container.setId(targetView.getId());
            }
            groupParent.addView(container, index, targetLayoutParams);

            // The target is added first and the badge second, so the badge draws above the target.
            container.addView(targetView);
            container.addView(this);
        }

        return this;
    }

    /**
     * holds the target view and the badge, sized to the target view
     */
    private class BadgeContainer extends ViewGroup {

        public BadgeContainer(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Every child is placed at the top-left at its measured size; since the badges are
            // measured to the target's size, all children cover the container exactly.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            // Finds the last child that is not a BadgeView and treats it as the target, and notes
            // whether any badge is present.
            View targetView = null;
            View badgeView = null;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof BadgeView)) {
                    targetView = child;
                } else {
                    badgeView = child;
                }
            }

            // With no target child left, the container falls back to ViewGroup's default
            // measuring.
            if (targetView == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // The target gets the container's own specs, so the container wraps the target the way
            // its parent asks.
            targetView.measure(widthMeasureSpec, heightMeasureSpec);

            for (int i = 0; badgeView != null && i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof BadgeView) {
                    // Every badge is measured EXACTLY to the target's size; for a 48x48 px target,
                    // each badge becomes 48x48 and onSizeChanged records those numbers for
                    // positioning.
                    child.measure(MeasureSpec.makeMeasureSpec(targetView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(targetView.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }

            setMeasuredDimension(targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
        }

        @Override
        protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
            // Under a RelativeLayout the container shares the target's id; this skips restoring
            // saved state for the container and everything inside it, the target included.
            if (!(getParent() instanceof RelativeLayout)) {
                super.dispatchRestoreInstanceState(container);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept so updateCenter can anchor to the right and bottom edges.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Hidden badges skip all drawing, including the shadow and center updates.
        if (hidden)
            return;

        // The radius is taken before the center; for dot and drawable modes it equals padding.
        float radius = getBadgeCircleRadius();

        // The center is recomputed on every draw, so gravity, offset or size changes apply on the
        // next invalidate.
        updateCenter();

        // apply shadow strategy
        applyShadow(shadowEnabled);

        backgroundPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        // CENTER alignment makes drawText's x the horizontal middle of the text, so passing
        // center.x centers it.
        textPaint.setTextAlign(Paint.Align.CENTER);

        switch (mode) {
            case MODE_DRAWABLE:
                // Requires a drawable from setBadgeBackground. The drawable is centered at its
                // intrinsic size, using integer halves: a width of 15 gives a half of 7, so the
                // bounds span 14 px.
                int width = badgeDrawable.getIntrinsicWidth();
                int height = badgeDrawable.getIntrinsicHeight();

                badgeRect.left = center.x - width / 2;
                badgeRect.top = center.y - height / 2;
                badgeRect.right = center.x + width / 2;
                badgeRect.bottom = center.y + height / 2;
                drawDrawable(canvas);
                break;
            case MODE_DOT:
                // 小红点模式
                badgeRect.left = center.x - (int) (radius);
                badgeRect.top = center.y - (int) (radius);
                badgeRect.right = center.x + (int) (radius);
                badgeRect.bottom = center.y + (int) (radius);
                // Dot mode is a filled circle of radius padding (5dp by default), drawn with the
                // optional shadow.
                canvas.drawCircle(center.x, center.y, radius, backgroundPaint);
                break;
            case MODE_TEXT:
                // 文字模式
                if (!TextUtils.isEmpty(badgeText)) {
                    // A single character gets a circle. For text 7x16 and padding 10, the radius
                    // is 8+5=13; the white circle uses 13 and the fill circle uses 13 minus 1dp,
                    // leaving a 1dp ring.
                    if (badgeText.length() == 1) {
                        // 圆形
                        int realRadius = (int) radius;
                        int insideRadius = realRadius - DensityUtils.dpToPx(1f);
                        badgeRect.left = center.x - (radius);
                        badgeRect.top = center.y - (radius);
                        badgeRect.right = center.x + (radius);
                        badgeRect.bottom = center.y + (radius);
                        canvas.drawCircle(center.x, center.y, realRadius, ringPaint);
                        canvas.drawCircle(center.x, center.y, insideRadius, backgroundPaint);
                    } else {
                        // 圆角矩形
                        badgeRect.left = center.x - (padding + textBounds.width() / 2f);
                        // Longer text gets a pill: the text width plus padding on each side, and
                        // the text height plus half the padding on each side. For text 20x16 and
                        // padding 10, the pill is 40x26 around the center.
                        badgeRect.top = center.y - (padding / 2f + textBounds.height() / 2f);
                        badgeRect.right = center.x + (padding + textBounds.width() / 2f);
                        badgeRect.bottom = center.y + (padding / 2f + textBounds.height() / 2f);

                        // The fill rect is inset by ringWidth on every side, so after the white
                        // outer rect is drawn, a uniform ring remains.
                        innerRect.left = badgeRect.left + ringWidth;
                        innerRect.top = badgeRect.top + ringWidth;
                        innerRect.bottom = badgeRect.bottom - ringWidth;
                        innerRect.right = badgeRect.right - ringWidth;

                        // A corner radius of half the height gives fully round ends at any width.
                        float bigHalfHeight = badgeRect.height() / 2f;
                        float smallHalfHeight = innerRect.height() / 2f;
                        canvas.drawRoundRect(badgeRect, bigHalfHeight, bigHalfHeight, ringPaint);
                        canvas.drawRoundRect(innerRect, smallHalfHeight, smallHalfHeight, backgroundPaint);
                    }
                    // The baseline is the rect's middle minus the middle of the font's top/bottom
                    // metrics, which centers the glyphs vertically. fontMetrics is set only by
                    // updateTextBounds, so show() must run before text is drawn.
                    canvas.drawText(badgeText, center.x, (badgeRect.bottom + badgeRect.top - fontMetrics.bottom - fontMetrics.top) / 2f, textPaint);
                }
                break;
        }
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * When enabled, the shadow is offset 1dp right and 1.5dp down with a 2dp blur; a radius of 0
     * removes the shadow layer. Only backgroundPaint gets it, so the ring and text stay
     * unshadowed.
     */
    private void applyShadow(boolean apply) {
        int offset = DensityUtils.dpToPx(1f);
        int dy = DensityUtils.dpToPx(1.5f);
        float radius = apply ? DensityUtils.dpToPx(2f) : 0;
        backgroundPaint.setShadowLayer(radius, offset, dy, 0x33000000);
    }

    private void drawDrawable(Canvas canvas) {
        // Drawable mode clears the background shadow; onDraw sets it again at the start of the
        // next frame.
        backgroundPaint.setShadowLayer(0, 0, 0, 0);
        // The float rect is truncated to whole pixels because Drawable bounds are integers.
        int left = (int) badgeRect.left;
        int top = (int) badgeRect.top;
        int right = (int) badgeRect.right;
        int bottom = (int) badgeRect.bottom;
        badgeDrawable.setBounds(left, top, right, bottom);
        badgeDrawable.draw(canvas);
    }

    /**
     * Dot and drawable modes use padding; a single character uses half of the larger text
     * dimension plus half the padding; anything else returns half the height of the previous
     * frame's badgeRect.
     */
    private float getBadgeCircleRadius() {
        // 小红点||drawable
        if (mode == MODE_DOT
                || mode == MODE_DRAWABLE) {
            return padding;
        } else {
            // 文本
            if (badgeText != null && badgeText.length() == 1)
                return ((textBounds.height() > textBounds.width() ? textBounds.height() / 2f : textBounds.width() / 2f) + padding * 0.5f);
            else
                return badgeRect.height() / 2f;
        }
    }

    private void updateCenter() {
        // Edge gravities put the center offset + padding + half the text bounds in from the edge;
        // centered axes use half the view size plus the offset. For TOP|END with width 100, offset
        // 4, padding 10 and text width 20, center.x = 100-(4+10+10) = 76. With zero text bounds, a
        // dot's edge lands exactly offset px from the edge.
        switch (gravity) {
            case Gravity.TOP | Gravity.START:
                center.x = gravityOffsetX + padding + textBounds.width() / 2f;
                center.y = gravityOffsetY + padding + textBounds.height() / 2f;
                break;
            case Gravity.TOP | Gravity.END:
                center.x = viewWidth - (gravityOffsetX + padding + textBounds.width() / 2f);
                center.y = gravityOffsetY + padding + textBounds.height() / 2f;
                break;
            case Gravity.BOTTOM | Gravity.START:
                center.x = gravityOffsetX + padding + textBounds.width() / 2f;
                center.y = viewHeight - (gravityOffsetY + padding + textBounds.height() / 2f);
                break;
            case Gravity.BOTTOM | Gravity.END:
                center.x = viewWidth - (gravityOffsetX + padding + textBounds.width() / 2f);
                center.y = viewHeight - (gravityOffsetY + padding + textBounds.height() / 2f);
                break;
            case Gravity.CENTER:
                center.x = viewWidth / 2f + gravityOffsetX;
                center.y = viewHeight / 2f + gravityOffsetY;
                break;
            case Gravity.CENTER_HORIZONTAL | Gravity.TOP:
                center.x = viewWidth / 2f + gravityOffsetX;
                center.y = gravityOffsetY + padding + textBounds.height() / 2f;
                break;
            case Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM:
                center.x = viewWidth / 2f + gravityOffsetX;
                center.y = viewHeight - (gravityOffsetY + padding + textBounds.height() / 2f);
                break;
            case Gravity.CENTER_VERTICAL | Gravity.START:
                center.x = gravityOffsetX + padding + textBounds.width() / 2f;
                center.y = viewHeight / 2f + gravityOffsetY;
                break;
            case Gravity.CENTER_VERTICAL | Gravity.END:
                center.x = viewWidth - (gravityOffsetX + padding + textBounds.width() / 2f);
                center.y = viewHeight / 2f + gravityOffsetY;
                break;
        }
    }

    /**
     * The paint's text size is applied here, so setBadgeTextSize takes effect only after show().
     * Empty or null text gives a 0x0 box and leaves fontMetrics unchanged.
     */
    private void updateTextBounds() {
        textBounds.left = 0;
        textBounds.top = 0;

        if (TextUtils.isEmpty(badgeText)) {
            textBounds.right = 0;
            textBounds.bottom = 0;
        } else {
            textPaint.setTextSize(textSize);
            textBounds.right = textPaint.measureText(badgeText);
            fontMetrics = textPaint.getFontMetrics();
            textBounds.bottom = fontMetrics.descent - fontMetrics.ascent;
        }
    }

    /**
     * Only sets the flag and redraws; the badge stays in its container.
     */
    public BadgeView hide() {
        hidden = true;
        invalidate();
        return this;
    }

    /**
     * Remeasures text only in TEXT mode before redrawing, so in other modes this just clears the
     * hidden flag.
     */
    public BadgeView show() {
        hidden = false;
        // 计算文本框的尺寸
        if (mode == MODE_TEXT) {
            updateTextBounds();
        }
        invalidate();
        return this;
    }

    /**
     * Redraws without remeasuring, so new text is laid out with the old bounds until show() is
     * called.
     */
    public BadgeView refresh() {
        invalidate();
        return this;
    }

    /**
     * Only stores the text; show() measures it and triggers the redraw.
     */
    public BadgeView setBadgeText(String text) {
        this.badgeText = text;
        return this;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public BadgeView setShadowEnabled(boolean enabled) {
        this.shadowEnabled = enabled;
        return this;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public BadgeView setBadgeBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
        return this;
    }

    public int getBadgeBackgroundColor() {
        return backgroundColor;
    }

    public BadgeView setBadgeBackground(Drawable badgeDrawable) {
        this.badgeDrawable = badgeDrawable;
        return this;
    }

    public Drawable getBadgeBackground() {
        return badgeDrawable;
    }

    public BadgeView setBadgeTextColor(@ColorInt int color) {
        this.textColor = color;
        return this;
    }

    public int getBadgeTextColor() {
        return textColor;
    }

    public BadgeView setBadgeTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public float getBadgeTextSize() {
        return textSize;
    }

    public BadgeView setBadgePadding(float padding) {
        this.padding = padding;
        return this;
    }

    public float getBadgePadding() {
        return padding;
    }

    public BadgeView setBadgeGravity(int location) {
        // Only exact matches are accepted, and Gravity.LEFT/RIGHT differ from START/END, so
        // LEFT|TOP is rejected. Unlike most setters, this one invalidates right away.
        if (location != (Gravity.START | Gravity.TOP)
                && location != (Gravity.END | Gravity.TOP)
                && location != (Gravity.START | Gravity.BOTTOM)
                && location != (Gravity.END | Gravity.BOTTOM)
                && location != (Gravity.CENTER)
                && location != (Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                && location != (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                && location != (Gravity.CENTER_VERTICAL | Gravity.START)
                && location != (Gravity.CENTER_VERTICAL | Gravity.END))
            throw new IllegalStateException("only support "
                    + "Gravity.START | Gravity.TOP , "
                    + "Gravity.END | Gravity.TOP , "
                    + "Gravity.START | Gravity.BOTTOM , "
                    + "Gravity.END | Gravity.BOTTOM , "
                    + "Gravity.CENTER , "
                    + "Gravity.CENTER_HORIZONTAL | Gravity.TOP , "
                    + "Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM ,"
                    + "Gravity.CENTER_VERTICAL | Gravity.START , "
                    + "Gravity.CENTER_VERTICAL | Gravity.END");
        this.gravity = location;
        invalidate();
        return this;
    }

    public int getBadgeGravity() {
        return gravity;
    }

    public BadgeView setGravityOffset(float x) {
        // One value sets both the horizontal and the vertical offset.
        return setGravityOffset(x, x);
    }

    public BadgeView setGravityOffset(float x, float y) {
        this.gravityOffsetX = x;
        this.gravityOffsetY = y;
        return this;
    }

    public float getGravityOffsetX() {
        return gravityOffsetX;
    }

    public float getGravityOffsetY() {
        return gravityOffsetY;
    }

    /**
     * Used by the factories; it does not redraw or remeasure.
     */
    public BadgeView setBadgeMode(@BadgeMode int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Source-only IntDef, so lint can check the mode arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_DRAWABLE, MODE_DOT, MODE_TEXT})
    @interface BadgeMode {}
}
