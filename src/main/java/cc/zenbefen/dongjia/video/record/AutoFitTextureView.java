/*
 * A TextureView that, once given a width-to-height ratio, sizes itself to that ratio by keeping
 * one dimension its parent offers and enlarging the other, so the view covers the offered area;
 * until both ratio parts are non-zero it simply takes the offered size.
 */
package cc.zenbefen.dongjia.video.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 自动调整大小的TextureView
 */
public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the ratio and asks for a new layout so onMeasure applies it; a zero in either part
     * turns the ratio off.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Widens to match the height when too narrow, otherwise lengthens to match the width;
            // e.g. 1080x1920 offered at 3:4 gives 1440x1920, and 1080x1000 gives 1080x1440
            // (integer division truncates).
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            } else {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            }
        }
    }
}
