/*
 * Wraps a character sequence in a new SpannableStringBuilder whose whole text carries an
 * AlignedImageSpan of the given drawable, using the application context.
 */
package cc.zenbefen.dongjia.uitoy.widget

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.DrawableRes
import cc.zenbefen.dongjia.lib.util.AppContext

fun CharSequence.toSpanImageAlignBase(@DrawableRes res: Int): CharSequence {
    val builder: SpannableStringBuilder = SpannableStringBuilder()
    builder.append(this)
    // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span but not text appended at
    // the end.
    builder.setSpan(AlignedImageSpan(AppContext.getApplication(), res), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return builder
}
