/*
 * Sizes a TextureView to the video's pixel dimensions pushed in through setVideoSize, and re-lays
 * out when those or the rotation change. onMeasure first fits the video's aspect ratio into the
 * parent's measure specs. It then reshapes that size by the shared static
 * JCVideoPlayer.videoScaleType: 1 stretches the aspect to the parent's, 2 grows the view to cover
 * the parent, and 3 uses the raw video size. At 90 or 270 degrees the width and height axes are
 * swapped before measuring.
 */
package com.zenbefen.dongjia.playmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

public class JCResizeTextureView extends TextureView {

    protected static final String TAG = "JCResizeTextureView";

    /**
     * Zero means the size is not yet known; onMeasure then skips all aspect and scale steps and
     * falls back to getDefaultSize on the specs.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    public JCResizeTextureView(Context context) {
        super(context);
        reset();
    }

    public JCResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    private void reset() {
        videoWidth = 0;
        videoHeight = 0;
    }

    /**
     * Requests layout only when a dimension actually changes, so repeated calls with the same size
     * cost nothing.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i(TAG, "onMeasure  [" + this.hashCode() + "] ");
        final int rotation = (int) getRotation();
        int lWidth = videoWidth;
        int lHeight = videoHeight;
        // Requires the parent to be a View; before the parent is measured these read 0, which
        // disables both scale-type blocks.
        int parentHeight = ((View) getParent()).getMeasuredHeight();
        int parentWidth = ((View) getParent()).getMeasuredWidth();
        //隐藏黑边
        if (parentWidth != 0 && parentHeight != 0 && lWidth != 0 && lHeight != 0) {
            // Example: a 1280x720 video in a 1080x1920 parent gives lHeight = 1280*1920/1080 =
            // 2275, so the fit below fills the parent with no bars and the picture is stretched.
            if (JCVideoPlayer.videoScaleType == 1) {
                int ph = parentHeight;
                int pw = parentWidth;
                if ((rotation == 90 || rotation == 270)) {
                    int tempPh = ph;
                    ph = pw;
                    pw = tempPh;
                }
                lHeight = lWidth * ph / pw;
            }
        }
        int width;
        int height;
        // Swaps the specs so the video is fitted to the space it covers after rotation; height is
        // set from heightMeasureSpec just below in both cases.
        if (rotation == 90 || rotation == 270) {
            width = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = width;
        } else {
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        }
        width = getDefaultSize(lWidth, width);
        height = getDefaultSize(lHeight, heightMeasureSpec);
        if (lWidth > 0 && lHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            Log.i(TAG, "widthMeasureSpec  [" + MeasureSpec.toString(widthMeasureSpec) + "]");
            Log.i(TAG, "heightMeasureSpec [" + MeasureSpec.toString(heightMeasureSpec) + "]");
            // Both sides fixed: one side is kept and the other shrunk so the video fits inside,
            // comparing ratios by cross-multiplying. Example: 1080x1920 specs and a 1280x720 video
            // give 1280*1920 > 1080*720, so height = 1080*720/1280 = 607.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                if (lWidth * height < width * lHeight) {
                    width = height * lWidth / lHeight;
                } else if (lWidth * height > width * lHeight) {
                    height = width * lHeight / lWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                final int originalWidth = widthSpecSize;
                width = originalWidth;
                height = width * lHeight / lWidth;
                // for compatibility, we adjust size based on aspect ratio
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * lWidth / lHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = height * lWidth / lHeight;
                // for compatibility, we adjust size based on aspect ratio
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * lHeight / lWidth;
                }
            } else {
                // 完全自适应模式
                int iw = lWidth;
                int ih = lHeight;
                // Neither side fixed: start at the video's own size and shrink it, keeping the
                // ratio, under an AT_MOST height and then an AT_MOST width; an UNSPECIFIED side
                // imposes no cap.
                if (heightSpecMode == MeasureSpec.AT_MOST && ih > heightSpecSize) {
                    iw = heightSpecSize * lWidth / lHeight;
                    ih = heightSpecSize;
                }
                width = iw;
                height = ih;
                if (widthSpecMode == MeasureSpec.AT_MOST && iw > widthSpecSize) {
                    ih = widthSpecSize * lHeight / lWidth;
                    iw = widthSpecSize;
                }
                width = iw;
                height = ih;
            }
        }
        if (parentWidth != 0 && parentHeight != 0 && lWidth != 0 && lHeight != 0) {
            // Discards the fitting above and uses the video's pixel size, even when it is larger
            // than the parent.
            if (JCVideoPlayer.videoScaleType == 3) {
                // 使用视频原始尺寸
                width = lWidth;
                height = lHeight;
            } else if (JCVideoPlayer.videoScaleType == 2) {
                //按视频比例，而且不能比Parent小
                if (rotation == 90 || rotation == 270) {
                    // 带Rotation时需要宽高置换
                    int temp = parentHeight;
                    parentHeight = parentWidth;
                    parentWidth = temp;
                }
                Log.d(TAG, String.format("videoHeight:%d, parentHeight:%d, videoWidth:%d, parentWidth:%d, videoHeight/videoWidth:%f, parentHeight/parentWidth:%f",
                        lHeight, parentHeight, lWidth, parentWidth, (float) lHeight / (float) lWidth, (float) parentHeight / (float) parentWidth));
                // If the video is proportionally taller than the parent, width is pinned to the
                // parent and height scaled from the fitted size; otherwise height is pinned; equal
                // ratios keep the fitted size. Example: a 720x1280 video fitted to 607x1080 in a
                // 1080x1080 parent becomes 1080x1921.
                if (lHeight / (float) lWidth > (float) parentHeight / (float) parentWidth) {
                    height = parentWidth * height / width;
                    width = parentWidth;
                } else if (lHeight / (float) lWidth < (float) parentHeight / (float) parentWidth) {
                    width = parentHeight * width / height;
                    height = parentHeight;
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
