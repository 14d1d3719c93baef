/*
 * Draws a horizontal progress bar made of a thin rounded track, a gradient fill up to the current
 * fraction, and a pill-shaped white label with a soft shadow and outline. The label shows the
 * rounded percentage and moves with the end of the fill. readAttributes sets up colors, sizes and
 * paints once, and onSizeChanged fixes the vertical band of the track. setProgress stores the
 * value and calls updateLayout, which clamps it and derives the fill rectangle, gradient, label
 * rectangle and text bounds; onDraw only paints what updateLayout prepared. Because updateLayout
 * reads the measured size, a progress set before the first layout is worked out again by
 * onSizeChanged.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import cc.zenbefen.dongjia.uitoy.R;

public class DJProgressBar extends View {

    private final Paint backgroundPaint = new Paint();
    
    private final Paint progressPaint = new Paint();
    
    private final Paint outerPaint = new Paint();
    
    private final Paint shadowPaint = new Paint();
    
    private final Paint highlightPaint = new Paint();

    private final Paint textPaint = new Paint();

    /**
     * Multiplying by 1f turns int arithmetic into float, so (25 - 4) * UNIT / 2 is 10.5 instead of
     * 10.
     */
    private static final float UNIT = 1f;

    private int backgroundColor;

    private int startColor;

    private int endColor;

    private int textColor;

    private int textSize;

    private int outerColor;

    private int shadowColor;

    private int progressRadius;

    private int outerWidth;

    private int horizontalPadding;

    private int progressHeight;

    /**
     * Vertical band of the track and the fill, centred in the view.
     */
    private float top;

    private float bottom;
    
    /**
     * Width to the right of the fill end, used to keep the label inside the view.
     */
    private float remainingWidth;

    private float progressX;

    /**
     * Whole-number percentage shown in the label.
     */
    private int percent;

    private float progress;

    private RectF backgroundRect = new RectF();

    private RectF progressRect = new RectF();

    private RectF labelRect = new RectF();

    /**
     * Edges of the label, recomputed by each updateLayout.
     */
    float rectTop;

    float rectBottom;

    float rectLeft;

    float rectRight;

    /**
     * Half the view height, which gives the label semicircular ends.
     */
    private float cornerRadius;

    private LinearGradient gradient;

    /**
     * Bounds of the percent text, measured in updateLayout and reused by onDraw to centre the
     * text.
     */
    private Rect textBounds = new Rect();

    public DJProgressBar(Context context) {
        super(context);
        // The constructors do not chain to one another; each one calls readAttributes itself.
        readAttributes(context, null);
    }

    public DJProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public DJProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public DJProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DJProgressBar);
        backgroundColor = a.getColor(R.styleable.DJProgressBar_backgroundColor, ContextCompat.getColor(context, R.color.neutralColor1));
        progressRadius = a.getDimensionPixelSize(R.styleable.DJProgressBar_progressRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, displayMetrics));
        textSize = a.getDimensionPixelSize(R.styleable.DJProgressBar_progressTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, displayMetrics));
        outerWidth = a.getDimensionPixelSize(R.styleable.DJProgressBar_progressOuterWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, displayMetrics));
        horizontalPadding = a.getDimensionPixelSize(R.styleable.DJProgressBar_progressOuterPaddingLR, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, displayMetrics));
        startColor = a.getColor(R.styleable.DJProgressBar_progressStartColor, ContextCompat.getColor(context, R.color.gradient1Start));
        endColor = a.getColor(R.styleable.DJProgressBar_progressEndColor, ContextCompat.getColor(context, R.color.gradient1End));
        textColor = a.getColor(R.styleable.DJProgressBar_progressTextColor, ContextCompat.getColor(context, R.color.primaryColor2));
        outerColor = a.getColor(R.styleable.DJProgressBar_progressOuterColor, ContextCompat.getColor(context, R.color.primaryColor2));
        // The default shadow color is a faint translucent black.
        shadowColor = a.getColor(R.styleable.DJProgressBar_progressOuterShadowColor, Color.parseColor("#19000000"));
        progressHeight = a.getDimensionPixelSize(R.styleable.DJProgressBar_progressHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, displayMetrics));

        a.recycle();

        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        progressPaint.setAntiAlias(true);

        outerPaint.setAntiAlias(true);
        outerPaint.setColor(outerColor);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerWidth);
        outerPaint.setStrokeCap(Paint.Cap.ROUND);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        // A SOLID blur keeps the shape opaque and adds a 30px blurred halo outside it.
        BlurMaskFilter filter = new BlurMaskFilter(30f, BlurMaskFilter.Blur.SOLID);
        shadowPaint.setMaskFilter(filter);

        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // percent is rounded from the value as passed, before updateLayout clamps progress; for
        // example, 0.456 gives 46.
        this.percent = Math.round(progress * 100);
        updateLayout();
        invalidate();
    }

    private void updateLayout() {
        // Clamped to 0..1 so the fill never extends past the view.
        if (progress < 0) {
            progress = 0f;
        }
        if (progress > 1) {
            progress = 1f;
        }
        // Example: width 300 and progress 0.4 give a progressX of 120 and a remainingWidth of 180.
        progressX = getMeasuredWidth() * progress;
        remainingWidth = getMeasuredWidth() - progressX;
        
        // At 100% the fill stops outerWidth short of the right edge, while remainingWidth stays 0.
        if (remainingWidth <=0) {
            progressX = progressX - outerWidth;
        }

        // The gradient spans only the filled length, so the whole start-to-end color range shows
        // at any progress.
        gradient = new LinearGradient(0, top, progressX, bottom, startColor, endColor, Shader.TileMode.CLAMP);
        progressPaint.setShader(gradient);
        progressRect.set(0, top, progressX, bottom);

        float textWidth;
        // onDraw builds the same formatted string again; both use the percent stored by
        // setProgress.
        String percentString = getContext().getString(R.string.progress_percent, percent);
        textPaint.getTextBounds(percentString, 0, percentString.length(), textBounds);
        // Label width is the text width plus horizontalPadding on each side.
        textWidth = textBounds.width() + horizontalPadding * 2;

        // The label is inset by outerWidth at the top, and at the bottom in labelRect, to leave
        // room for the outline stroke.
        rectTop = outerWidth;
        rectBottom = getMeasuredHeight();

        rectLeft = progressX;
        // The left edge starts outerWidth before the fill end, but never further left than
        // outerWidth.
        if (rectLeft > outerWidth) {
            rectLeft = rectLeft - outerWidth;
        } else if (rectLeft < outerWidth) {
            rectLeft = outerWidth;
        }

        rectRight = progressX + textWidth;
        // Near the right end the label is pinned to the right edge instead: with width 300,
        // outerWidth 3, textWidth 60 and progressX 270, the remaining 30 is less than 60, so right
        // is 297 and left is 237.
        if (remainingWidth < textWidth) {
            rectRight = getMeasuredWidth() - outerWidth;
            rectLeft = rectRight - textWidth;
        }

        cornerRadius = (getMeasuredHeight() * UNIT) / 2;
        labelRect.set(rectLeft, rectTop, rectRight, rectBottom - outerWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: height 24 and progressHeight 4 give a top of 10 and a bottom of 14, a 4px band
        // centred vertically.
        top = (getMeasuredHeight() - progressHeight) * UNIT / 2;
        bottom = (getMeasuredHeight() + progressHeight) * UNIT / 2;
        backgroundRect.set(0, top, w, bottom);
        // Recomputed with the new size, because updateLayout depends on the measured width and
        // height.
        updateLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(backgroundRect, progressRadius, progressRadius, backgroundPaint);
        canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);
        // The shadow goes first, then the white fill covers its interior so only the blurred halo
        // outside shows, then the outline goes on top.
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, shadowPaint);
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, highlightPaint);
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, outerPaint);
        String percentString = getContext().getString(R.string.progress_percent, percent);
        // The text is centred using its glyph bounds: x starts half the text width left of centre,
        // and the baseline sits half the text height below centre.
        canvas.drawText(percentString,
                labelRect.centerX() - textBounds.width() * UNIT / 2,
                labelRect.centerY() + textBounds.height() * UNIT / 2,
                textPaint);
    }
}
