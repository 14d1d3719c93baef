/*
 * Wraps a SellerListGoodsBinding so binders can reach its views as a RecyclerView holder.
 */
package cc.zenbefen.dongjia.user.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.user.binding.SellerListGoodsBinding

class GoodsViewHolder(val binding: SellerListGoodsBinding) :
        RecyclerView.ViewHolder(binding.root)
