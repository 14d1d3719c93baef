/*
 * Handles keyboard submit actions for a filter text field. On a recognised action it hides the
 * keyboard when the field's context is an Activity, then asks the view model to recount.
 */
package cc.zenbefen.dongjia.search.view.fragment

import android.app.Activity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import cc.zenbefen.dongjia.lib.util.KeyboardUtils
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultFilterViewModel2

class EditorActionImpl(val viewModel: SearchResultFilterViewModel2) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Search, Done, Send, Go and Next all count, as does any key event with the Enter code.
        // The event is consumed even when the view is null.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode) {
            if (v != null) {
                if (v.context is Activity) {
                    KeyboardUtils.hideKeyboard(v.context as Activity)
                }
                viewModel.requestCount()
            }
            return true
        }
        return false
    }
}
