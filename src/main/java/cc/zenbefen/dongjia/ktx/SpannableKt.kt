/*
 * Wraps text in a new SpannableStringBuilder and applies one span over its whole length. The
 * receiver is left unchanged.
 */
package cc.zenbefen.dongjia.ktx

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import cc.zenbefen.dongjia.lib.util.SpanUtils

/**
 * Spannable 转换
 */


fun CharSequence.toSpanColor(color: Int): CharSequence {
    // The copy is needed because the receiver may not accept spans. Empty input gives a span over
    // the range 0 to 0.
    val sp = SpannableStringBuilder()
    sp.append(this)
    SpanUtils.setForegroundColor(sp, color, 0, sp.length)
    return sp
}

fun CharSequence.toSpanImage(res: Int): CharSequence {
    val sp = SpannableStringBuilder()
    sp.append(this)
    SpanUtils.setDrawableRes(sp, res, 0, sp.length)
    return sp
}

fun CharSequence.toSpanBold(): CharSequence {
    val sp = SpannableStringBuilder()
    sp.append(this)
    SpanUtils.setBold(sp, 0, sp.length)
    return sp
}

fun CharSequence.toSpanStroke(): CharSequence {
    val sp = SpannableStringBuilder()
    sp.append(this)
    SpanUtils.setStrikethrough(sp, 0, sp.length)
    return sp
}

fun CharSequence.toSpanSize(textSize: Int): CharSequence {
    val sp = SpannableStringBuilder()
    sp.append(this)
    SpanUtils.setAbsoluteSize(sp, textSize, 0, sp.length)
    return sp
}

fun CharSequence.toSpanImage(res: Drawable): CharSequence {
    val sp = SpannableStringBuilder()
    sp.append(this)
    SpanUtils.setDrawableSpan(sp, res, 0, sp.length)
    return sp
}
