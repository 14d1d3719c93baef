package cc.zenbefen.dongjia.cube.parser

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import cc.zenbefen.dongjia.cube.config.BoxStyle
import cc.zenbefen.dongjia.ktx.toPx

/**
 * Base for the parsers of BaseViewHolder floors. init runs once when the holder is created;
 * bindStyle applies a BoxStyle the same way BaseFloorView does.
 */
abstract class BaseParser(context: Context) {

    open val context: Context = context

    private val styler = object : BaseFloorView(context) {
        fun apply(root: ConstraintLayout, child: View, style: BoxStyle) = bindStyle(root, child, style, false)
    }

    open fun init(itemView: View) {
    }

    /**
     * With curved, the root is clipped to the style's corner radius (dp).
     */
    fun bindStyle(root: ConstraintLayout, child: View, style: BoxStyle, curved: Boolean) {
        styler.apply(root, child, style)
        if (curved) {
            val radius = style.cornerRadius.toPx().toFloat()
            root.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            root.clipToOutline = true
        }
    }
}
