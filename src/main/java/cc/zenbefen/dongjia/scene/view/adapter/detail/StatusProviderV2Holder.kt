/*
 * Wraps a generated binding as a RecyclerView row holder, and lets callers put a drawable at a
 * TextView's left edge or remove all its compound drawables.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.scene.binding.AuctionSceneStatusV2Binding

class StatusProviderV2Holder(val binding: AuctionSceneStatusV2Binding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setIcon(textview: TextView, id: Int) {
        // The drawable is loaded from the root view's resources with no theme, so id must name an
        // existing drawable resource.
        val drawable = binding.root.resources.getDrawable(id, null)
        textview.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    fun setIconEmpty(textview: TextView) {
        // Clears all four sides, not only the left icon set by setIcon.
        textview.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
}
