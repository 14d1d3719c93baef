/*
 * Fills a craftsman card row from a CraftsmanInfo: a circle-cropped avatar, name, city, label and
 * up to three tags, each tag styled by setUpTagText. Holders are inflated from
 * goods_item_detail_craftsman_card_new and each keeps one CraftsmanCardBinding. Because
 * RecyclerView reuses holders, every bind resets tag visibility and icons before applying the new
 * item. Tapping the row calls the optional Listener's toUserHome.
 */
package cc.zenbefen.dongjia.goods.view.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.base.adapter.SectionAdapter
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.CraftsmanCardBinding
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanTagBean
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanInfo
import cc.zenbefen.dongjia.imageloadernew.ImageLoader

class GoodsDetailCraftsmanNewCardProvider(
    val listener: Listener?
) : SectionAdapter<CraftsmanInfo, GoodsDetailCraftsmanNewCardProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.goods_item_detail_craftsman_card_new, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CraftsmanInfo) {
        holder.binding.apply {
            ImageLoader.with(ivCover)
                .loadThumbnail(item.avatar, 38, 38)
                .circleCrop()
                .into(ivCover)
            tvUsername.text = item.username
            tvCity.text = item.city
            tvLabel.text = item.label
            // Hidden first so that a reused row whose earlier item had tags shows none when this
            // item's tags are null or empty.
            layoutTag.visibility = View.GONE
            if (!item.tags.isNullOrEmpty()) {
                this.layoutTag.visibility = View.VISIBLE
                // All three tag views start hidden, and only those matched by index below become
                // visible, so with two tags tvTag3 stays GONE.
                tvTag1.visibility = View.GONE
                tvTag2.visibility = View.GONE
                tvTag3.visibility = View.GONE
                // Only the first three tags are shown
                for ((index, bean) in item.tags.withIndex()) {
                    // Stays null for index 3 and above, so the safe call below does nothing for
                    // those tags.
                    var tp: TextView? = null
                    when (index) {
                        0 -> {
                            tp = tvTag1
                        }
                        1 -> {
                            tp = tvTag2
                        }
                        2 -> {
                            tp = tvTag3
                        }
                    }
                    tp?.apply {
                        setUpTagText(this, bean)
                    }

                }
            }


            // Set again on every bind; with a null listener the tap does nothing, and the item
            // itself is not passed on.
            holder.itemView.setOnClickListener {
                listener?.toUserHome()
            }
        }

    }

    /**
     * Shows the view with the tag text, then sets a left drawable by type: 3 and 4 each get their
     * own icon, and any other type clears all drawables so a reused view keeps no old icon.
     */
    private fun setUpTagText(view: TextView, tagBean: CraftsmanTagBean) {
        with(view) {
            visibility = View.VISIBLE
            text = tagBean.text
            when (tagBean.type) {
                3 -> {
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.goods_ic_buy_back),
                        null,
                        null,
                        null
                    )
                }
                4 -> {
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.goods_ic_sale_top),
                        null,
                        null,
                        null
                    )
                }
                else -> setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once when the holder is created, so later binds reuse the same view references.
         */
        val binding = CraftsmanCardBinding.bind(itemView)
    }

    interface Listener {
        fun toUserHome()
    }
}
