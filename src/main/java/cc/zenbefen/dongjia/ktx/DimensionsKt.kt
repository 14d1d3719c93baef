/*
 * Converts between dp and pixels using the screen density, rounding the result to the nearest
 * whole number.
 */
@file:JvmName("DimensionsKt")

package cc.zenbefen.dongjia.ktx

import android.content.Context
import cc.zenbefen.dongjia.lib.util.AppContext

fun Float.toPx(): Int {
    val density: Float = AppContext.getApplication().resources.displayMetrics.density
    // Adding 0.5 before truncating rounds the value. For example, 10dp at density 2.75 is 27.5,
    // which becomes 28.
    return (this * density + 0.5f).toInt()
}

fun Int.toPx(): Int = this.toFloat().toPx()

fun Float.toDp(): Int {
    val density: Float = AppContext.getApplication().resources.displayMetrics.density
    return (this / density + 0.5f).toInt()
}

fun Int.toDp(): Int = this.toFloat().toDp()

fun Context.toPx(dp: Float): Int {
    val density: Float = this.resources.displayMetrics.density
    return (dp * density + 0.5f).toInt()
}

fun Context.toDp(px: Int): Int {
    val density: Float = AppContext.getApplication().resources.displayMetrics.density
    return (px / density + 0.5f).toInt()
}
