package cc.zenbefen.dongjia.goods.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row for an attribute of an option type this screen does not edit: an empty view.
 */
internal class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
