/*
 * Centres an AlertDialog's neutral button by giving its LinearLayout parent centre gravity and
 * hiding the first Space child in that parent. The same dialog is returned, so the call can be
 * chained.
 */
package cc.zenbefen.dongjia.ktx.extensions

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.app.AlertDialog

fun AlertDialog.centerNeutralButton(): AlertDialog {
    // getButton yields null until the dialog has been shown, and then nothing is changed.
    getButton(DialogInterface.BUTTON_NEUTRAL)?.let { btn ->
        try {
            val parent = btn.parent
            if (parent is ViewGroup) {
                if (parent is LinearLayout) {
                    parent.setHorizontalGravity(Gravity.CENTER)
                }
                (0..parent.childCount).forEach {
                    val child = parent.getChildAt(it)
                    if (child is Space) {
                        child.visibility = View.GONE
                        // Returns right after the first Space, so any later Space children stay
                        // visible.
                        return this
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is only printed, and the dialog is still returned unchanged.
            e.printStackTrace()
        }
    }
    return this
}
