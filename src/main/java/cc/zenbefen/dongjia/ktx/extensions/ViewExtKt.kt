/*
 * View helpers: a layout inflater from the view's context, a rounded-rectangle clip outline, a
 * vertical list layout manager, and an EditText listener that moves the cursor to the end when the
 * field gains focus.
 */
package cc.zenbefen.dongjia.ktx.extensions

import android.graphics.Outline
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.ktx.toPx

fun View.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun View.setRoundRectOutLine(radiusDp: Float) {
    // Without clipToOutline the outline would only shape shadows and would not clip the drawn
    // content.
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View?, outline: Outline?) {
            // The outline is recomputed from the current width and height. If the view or its
            // context is null, the rectangle and radius both fall back to 0.
            outline?.setRoundRect(
                Rect(0, 0, v?.width ?: 0, v?.height ?: 0),
                v?.context?.toPx(radiusDp)?.toFloat() ?: 0f
            )
        }
    }
}

/**
 * Creates a vertical manager that is not reversed; the caller still has to assign it to the
 * RecyclerView.
 */
fun RecyclerView.verticalLinearLayoutManager() =
    LinearLayoutManager(context, RecyclerView.VERTICAL, false)

fun EditText.addAutoFocusSelectionListener(){
    // Replaces any focus listener already set on this EditText.
    setOnFocusChangeListener { view, b -> handleFocusChange(view, b) }
}
private fun EditText.handleFocusChange(view: View, hasFocus: Boolean){
    if (hasFocus){
        // For example, if the text is "abc", the cursor is placed at index 3, after the last
        // character.
        setSelection(text.length)
    }
}
