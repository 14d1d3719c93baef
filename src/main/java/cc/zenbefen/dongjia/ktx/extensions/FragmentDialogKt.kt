/*
 * Shows a DialogFragment and still gets it added when a normal show throws, for example after the
 * host's state has been saved.
 */
@file:JvmName("FragmentDialogKt")

package cc.zenbefen.dongjia.ktx.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment.showAllowStateLoss(fragmentManager: FragmentManager, tag: String) {
    val fm = fragmentManager
    try {
        show(fm, tag)
    } catch (e: Exception) {
        // This fallback commit tolerates state loss, so the dialog may not be restored after
        // recreation.
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss()
        e.printStackTrace()
    }
}
