/*
 * Adds the same fixed pixel padding around every item of a RecyclerView.
 */
package cc.zenbefen.dongjia.scene.view.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 礼物格子的间距：左右各 horizontal，上下各 vertical（像素）。
 */
class GiftSpacingDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Both neighbours add their own margin, so horizontal 8 puts 16 px between two cards.
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
