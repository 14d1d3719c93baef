/*
 * Shows a toast from any Activity, passing the Activity itself as the context to ToastUtils.
 */
package cc.zenbefen.dongjia.ktx.extensions

import android.app.Activity
import cc.zenbefen.dongjia.lib.util.ToastUtils

fun Activity.toast(text: String) {
    ToastUtils.showToast(this, text)
}
