package cc.zenbefen.dongjia.goods.view.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cc.zenbefen.dongjia.goods.model.GoodsEvaluateViewItem
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.uitoy.binding.ItemEvaluateBinding
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds the goods detail's evaluation rows (GoodDetailViewModel adds the work's and, when there
 * are any, its shop's): the count header, a "more" button handing on the row's type and, when the
 * review is shown in full, one review with its first picture.
 */
class GoodsEvaluateItemProvider(private val listener: OnMoreListener)
    : ItemViewBinder<GoodsEvaluateViewItem, GoodsEvaluateItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            GoodsEvaluateItemHolder(ItemEvaluateBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: GoodsEvaluateItemHolder, item: GoodsEvaluateViewItem) {
        val bean = item.evaluateBean
        holder.binding.tvRateLabel.text = if (item.isGoodsEvaluate) "作品评价(${bean.evaluateCount})" else "店铺评价(${bean.otherEvaluateCount})"
        holder.binding.btnMore.setOnClickListener { listener.onMore(item.type) }
        holder.binding.layoutEvaluate.visibility = if (item.showDetail) View.VISIBLE else View.GONE
        if (item.showDetail) {
            ImageLoader.with(holder.binding.ivAvatar).loadThumbnail(bean.avatar, 50).circleCrop().into(holder.binding.ivAvatar)
            holder.binding.tvUsername.text = item.username
            holder.binding.tvBuyCount.text = item.buyCountText
            holder.binding.tvContent.text = bean.content
            holder.binding.rating.rating = bean.star.toFloat()
            ImageLoader.with(holder.binding.ivCover).loadThumbnail(bean.pictures[0].mediaUrl, 200).fitCenter().into(holder.binding.ivCover)
        }
    }

    fun interface OnMoreListener {
        fun onMore(type: Int)
    }
}
