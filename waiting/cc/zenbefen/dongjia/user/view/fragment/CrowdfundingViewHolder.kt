package cc.zenbefen.dongjia.user.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.user.databinding.UserItemHomeSellerListCrowdfundingBinding

/**
 * Holds the crowdfunding item binding so adapters reach its views directly.
 */
class CrowdfundingViewHolder(val binding: UserItemHomeSellerListCrowdfundingBinding) : RecyclerView.ViewHolder(binding.root)
