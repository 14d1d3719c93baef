/*
 * RecyclerView holder that keeps the crowdfunding list binding, whose root becomes the item view.
 */
package cc.zenbefen.dongjia.user.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.user.binding.SellerListCrowdfundingBinding

class CrowdfundingViewHolder(val binding: SellerListCrowdfundingBinding) : RecyclerView.ViewHolder(binding.root)
