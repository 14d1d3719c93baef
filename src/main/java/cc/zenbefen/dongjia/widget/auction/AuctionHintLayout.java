/*
 * Shows a slide hint whose text and two circle images change opacity with a slide percentage, once
 * initAttributes has inflated the layout and found the three views.
 */
package cc.zenbefen.dongjia.widget.auction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

public class AuctionHintLayout extends FrameLayoutBase {
    public TextView slideLeftText;
    private ImageView circle1;
    private ImageView circle2;

    public AuctionHintLayout(Context context) {
        super(context);
    }

    public AuctionHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.layout_auction_hint, this);
        circle1 = (ImageView) findView(R.id.iv_circle1);
        circle2 = (ImageView) findView(R.id.iv_circle2);
        slideLeftText = (TextView) findView(R.id.tv_slide_left);
    }

    public void setSlidePercentage(float percentage) {
        // The text fades as the percentage rises: 0 leaves it opaque and 1 makes it fully
        // transparent.
        slideLeftText.setAlpha(1 - percentage);
        if (percentage > 50) {
            circle1.setAlpha(0.5f * percentage + 0.5f);
            circle2.setAlpha(1 - 0.5f * percentage);
        } else {
            circle1.setAlpha(1 - 0.5f * percentage);
            circle2.setAlpha(0.5f * percentage + 0.5f);
        }
    }
}
