package cc.zenbefen.dongjia.user.view.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.user.datamodel.SellerHomeShopListBean
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

/**
 * Shop list entries of a type this version does not know: an empty row of no height.
 */
class ShopListDefaultProvider : ViewHolderProvider<SellerHomeShopListBean, ShopListDefaultProvider.EmptyHolder>() {

    class EmptyHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        EmptyHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(0, 0) })

    override fun onBindViewHolder(holder: EmptyHolder, data: SellerHomeShopListBean) {
    }
}
