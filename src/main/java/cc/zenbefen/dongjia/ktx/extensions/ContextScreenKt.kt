/*
 * Reads the current screen width and height in pixels from the context's display metrics.
 */
package cc.zenbefen.dongjia.ktx.extensions

import android.content.Context

fun Context.screenWidth() = resources.displayMetrics.widthPixels

fun Context.screenHeight() = resources.displayMetrics.heightPixels
