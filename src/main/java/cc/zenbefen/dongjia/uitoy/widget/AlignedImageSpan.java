package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;

/**
 * An image span that sits on the text baseline (see toSpanImageAlignBase in SpanImageKt).
 */
public class AlignedImageSpan extends ImageSpan {

    public AlignedImageSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId, ImageSpan.ALIGN_BASELINE);
    }
}
