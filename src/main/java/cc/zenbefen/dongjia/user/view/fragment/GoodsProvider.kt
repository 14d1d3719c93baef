/*
 * Binds seller-shop list entries as recommend-style goods cards in a RecyclerView.
 * onCreateViewHolder inflates a RecommendGoodsHolder. onBindViewHolder shows the item's picture
 * and reports taps to the nullable listener, passing the card's adapter position and its data. Two
 * private helpers fill a GoodsViewHolder's binding from an ItemInfo: one sets the price labels,
 * the other builds the title with a rounded-background tag.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.domain.binding.RecommendItemGoodsBinding
import cc.zenbefen.dongjia.domain.recommend.view.RecommendGoodsHolder
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.datamodel.ItemInfo
import cc.zenbefen.dongjia.user.datamodel.SellerHomeShopListBean
import cc.zenbefen.dongjia.user.util.NumberFormatter
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

class GoodsProvider(
    var listener: ((Int, SellerHomeShopListBean) -> Unit)?
) : ViewHolderProvider<SellerHomeShopListBean, RecommendGoodsHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        RecommendGoodsHolder(RecommendItemGoodsBinding.inflate(parent.getLayoutInflater(), parent, false))

    override fun onBindViewHolder(
        viewHolder: RecommendGoodsHolder,
        data: SellerHomeShopListBean
    ) {
        // Holders are recycled, so the old handler is cleared first; otherwise a card whose
        // itemInfo is null would keep the previous entry's handler and report the wrong data.
        viewHolder.itemView.setOnClickListener(null)
        data.itemInfo?.run {
            viewHolder.bindImage(picture)
            viewHolder.itemView.setOnClickListener {
                // The position is read at tap time, not bind time, so it follows later moves;
                // RecyclerView gives NO_POSITION if the holder is no longer bound.
                listener?.invoke(viewHolder.bindingAdapterPosition, data)
            }
        }
    }

    /**
     * Both extra labels start hidden and only a non-empty spec list shows them. A null list shows
     * originalPrice as the main price, an empty list leaves priceText as it was, and a missing
     * amount formats as 0.
     */
    private fun bindPrice(h: GoodsViewHolder, goods: ItemInfo) {
        h.binding.priceTagText.isVisible = false
        h.binding.originalPriceText.isVisible = false
        val specs = goods.specs
        if (specs == null) {
            h.binding.priceText.text = NumberFormatter.formatCompactCount(goods.originalPrice ?: 0L)
        } else if (specs.isNotEmpty()) {
            // With specs, show the first spec's price and strike through the original price
            val spec = specs.first()
            h.binding.priceTagText.isVisible = true
            h.binding.originalPriceText.isVisible = true
            h.binding.priceTagText.text = spec.tag
            // The OR adds strike-through while keeping the view's other paint flags.
            h.binding.originalPriceText.paint.flags = h.binding.originalPriceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            h.binding.originalPriceText.text = "￥%s".format(NumberFormatter.formatCompactCount(goods.originalPrice ?: 0L))
            h.binding.priceText.text = NumberFormatter.formatCompactCount(spec.price ?: 0L)
        }
    }

    private fun bindTitle(h: GoodsViewHolder, goods: ItemInfo) {
        // Only type 3 gets tag text; any other type yields a plain title with no span.
        val pintuanText = if (goods.type == 3) {
            "伙拼"
        } else {
            ""
        }
        val name = SpannableStringBuilder()
        if (EmptyUtils.isNotEmpty(pintuanText)) {
            name.append(pintuanText)
            // SPAN_INCLUSIVE_EXCLUSIVE does not grow at its end, so the space and title appended
            // afterwards stay outside the rounded background.
            name.setSpan(
                RoundBackgroundSpan(
                    ContextCompat.getColor(h.itemView.context, R.color.primaryColor2),
                    ContextCompat.getColor(h.itemView.context, R.color.neutralColor6),
                    DensityUtils.dp2px(2f).toFloat(),
                    DensityUtils.sp2px(11f).toFloat()
                ), 0, pintuanText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            name.append(" ")
        }
        name.append(goods.title)
        h.binding.titleText.text = name
    }
}
