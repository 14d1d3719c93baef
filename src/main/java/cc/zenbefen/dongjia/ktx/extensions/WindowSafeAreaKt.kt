/*
 * Returns the insets that keep content clear of a display cutout. It uses the cutout's safe insets
 * when the window reports them, and otherwise estimates a single inset from the status bar height.
 */
@file:JvmName("WindowSafeAreaKt")

package cc.zenbefen.dongjia.ktx.extensions

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Rect
import androidx.core.view.ViewCompat
import cc.zenbefen.dongjia.lib.util.ScreenUtil

/**
 * 适配刘海屏：挖孔屏、水滴屏、刘海屏 等等
 */
fun Activity.getWindowSafeArea(): Rect {
    window?.decorView?.let {
        // This is null when the decor view has no root insets yet or the display has no cutout,
        // and then the estimate below is used.
        ViewCompat.getRootWindowInsets(it)?.displayCutout?.let {
            return Rect().apply {
                left = it.safeInsetLeft
                right = it.safeInsetRight
                top = it.safeInsetTop
                bottom = it.safeInsetBottom
            }
        }
    }
    // 无法获取刘海信息时，以状态栏高度估算
    return Rect().apply {
        // Only the exact portrait constant counts as portrait. Any other requested orientation,
        // including unspecified, puts the inset on the left.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            top = ScreenUtil.getStatusBarHeight()
        } else {
            left = ScreenUtil.getStatusBarHeight()
        }
    }
}
