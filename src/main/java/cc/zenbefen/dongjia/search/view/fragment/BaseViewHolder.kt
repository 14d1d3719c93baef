package cc.zenbefen.dongjia.search.view.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common holder type of the filter panel's rows.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
