/*
 * Plain BaseViewHolder subclass that adds no state or binding logic.
 */
package cc.zenbefen.dongjia.search.view.fragment

import android.view.View

class UnknownHolder(view: View) : BaseViewHolder(view)
