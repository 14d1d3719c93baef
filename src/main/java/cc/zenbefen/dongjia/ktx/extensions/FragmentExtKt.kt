/*
 * Toast and AlertDialog.Builder helpers for fragments, both built on the host activity.
 */
package cc.zenbefen.dongjia.ktx.extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cc.zenbefen.dongjia.lib.util.ToastUtils

fun Fragment.toast(text: String) {
    // requireActivity throws if the fragment is not attached, so this must be called while it has
    // a host.
    ToastUtils.showToast(requireActivity(), text)
}

/**
 * Returns a builder that is tied to the host activity; the caller still has to build and show the
 * dialog.
 */
fun Fragment.alertDialogBuilder(): AlertDialog.Builder {
    return AlertDialog.Builder(requireActivity())
}
