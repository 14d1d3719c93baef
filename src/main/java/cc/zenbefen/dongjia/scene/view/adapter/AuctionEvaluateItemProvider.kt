/*
 * Creates and binds evaluation rows in a RecyclerView. Each bind resizes and colours the top
 * spacer, then sets the header label from either the goods or the shop count, chosen by
 * isGoodsEvaluate. When showDetail is set, it also fills the reviewer block. The more button
 * reports the item's type, its position and the item itself to the optional listener.
 * buildUsername adds a level badge span after the username.
 */
package cc.zenbefen.dongjia.scene.view.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.lib.util.SpanUtils
import cc.zenbefen.dongjia.scene.R
import cc.zenbefen.dongjia.scene.datamodel.AuctionEvaluateViewItem
import cc.zenbefen.dongjia.uitoy.binding.ItemEvaluateBinding
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

class AuctionEvaluateItemProvider(var listener: OnItemClickListener?)
    : ViewHolderProvider<AuctionEvaluateViewItem, AuctionEvaluateItemHolder>() {

    /**
     * Returns the concrete AuctionEvaluateItemHolder, so onBindViewHolder can reach its binding;
     * the view is inflated with attachToRoot false so that RecyclerView attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemEvaluateBinding.inflate(parent.getLayoutInflater(), parent, false)
        return AuctionEvaluateItemHolder(binding)
    }

    override fun onBindViewHolder(holder: AuctionEvaluateItemHolder, item: AuctionEvaluateViewItem) {
        // If the spacer has no layout params yet, its height is left as it is; otherwise it is set
        // from toPx(10F) on every bind.
        holder.binding.topPadding.layoutParams?.let {
            it.height = holder.binding.topPadding.context.toPx(10F)
        }
        holder.binding.topPadding.setBackgroundColor(Color.parseColor("#fff6f6fb"))
        if (item.isGoodsEvaluate) {
            holder.binding.tvRateLabel.text = "作品评价(${item.evaluateBean.evaluateCount})"
        } else {
            holder.binding.tvRateLabel.text = "店铺评价(${item.evaluateBean.otherEvaluateCount})"
        }

        // The listener is replaced on every bind. bindingAdapterPosition is read when the button
        // is tapped, so it follows any moves since binding. With a null listener the tap does
        // nothing.
        holder.binding.btnMore.setOnClickListener {
            listener?.onShowMoreRate(item.type, holder.bindingAdapterPosition, item)
        }
        // Rows without detail hide the whole reviewer block, and none of the avatar, text, rating
        // or cover views are set for them.
        if (item.showDetail) {
            holder.binding.layoutEvaluate.visibility = View.VISIBLE

            ImageLoader.with(holder.binding.ivAvatar)
                    .loadThumbnail(item.evaluateBean.avatar, 50)
                    .circleCrop()
                    .into(holder.binding.ivAvatar)

            holder.binding.tvUsername.text = buildUsername(item)
            holder.binding.tvBuyCount.text = item.buyCountText
            holder.binding.tvContent.text = item.evaluateBean.content
            holder.binding.rating.setRating(item.evaluateBean.star.toFloat())
            // Only the first entry of pictures is loaded as the cover.
            ImageLoader.with(holder.binding.ivCover)
                    .loadThumbnail(item.evaluateBean.pictures[0].mediaUrl, 200)
                    .fitCenter()
                    .into(holder.binding.ivCover)
        } else {
            holder.binding.layoutEvaluate.visibility = View.GONE
        }
    }

    interface OnItemClickListener {
        fun onShowMoreRate(type: Int, position: Int, item: AuctionEvaluateViewItem)
    }

    private fun buildUsername(item: AuctionEvaluateViewItem): SpannableStringBuilder {
        val sp = SpannableStringBuilder()
        sp.append(item.username)
        // Marks where the badge span starts. For username "abc", nameLen is 3; after "vip" is
        // appended the span covers 3 to 6, so the name itself stays plain.
        val nameLen = sp.length
        when {
            // A userLevel outside 1 to 5 adds no badge text at all.
            item.evaluateBean.userLevel in 1..5 -> {
                // The appended text gives the level's drawable span a range to cover; each level
                // from 1 to 5 uses its own small VIP icon.
                sp.append("vip")
                when (item.evaluateBean.userLevel) {
                    1 -> SpanUtils.setDrawableRes(sp, R.drawable.ui_toy_icon_vip_small_v1, nameLen, sp.length)
                    2 -> SpanUtils.setDrawableRes(sp, R.drawable.ui_toy_icon_vip_small_v2, nameLen, sp.length)
                    3 -> SpanUtils.setDrawableRes(sp, R.drawable.ui_toy_icon_vip_small_v3, nameLen, sp.length)
                    4 -> SpanUtils.setDrawableRes(sp, R.drawable.ui_toy_icon_vip_small_v4, nameLen, sp.length)
                    5 -> SpanUtils.setDrawableRes(sp, R.drawable.ui_toy_icon_vip_small_v5, nameLen, sp.length)
                }
            }
        }
        return sp
    }

}
