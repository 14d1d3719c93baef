/*
 * Binds EvaluateDetailBean rows into EvaluateDetailBinding views for a RecyclerView. Each nullable
 * part of the bean is read with safe calls, so a missing detail or evaluation leaves empty text
 * and hidden sections. Because holders are reused, each bind sets the visibility, text and click
 * listener of every view it touches, and clears the listeners of unused picture slots. Positions
 * passed to the listener are read from bindingAdapterPosition when the tap happens.
 */
package cc.zenbefen.dongjia.tradeline.view.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper
import cc.zenbefen.dongjia.tradeline.binding.EvaluateDetailBinding
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateDetailBean
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

/**
 * One evaluation of the buyer's order: the work, the stars, the text, up to four pictures and the
 * craftsman's reply. Taps go to the listener.
 */
class EvaluateItemProvider(private val listener: EvaluateAdapter.Listener?) :
    ViewHolderProvider<EvaluateDetailBean, EvaluateItemProvider.ItemViewHolder>() {

    class ItemViewHolder(val binding: EvaluateDetailBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ItemViewHolder(EvaluateDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, data: EvaluateDetailBean) {
        val binding = holder.binding
        val detail = data.detail
        ImageLoader.with(binding.ivCover)
            .load(ImageUrlHelper.resolveUrl(detail?.cover))
            .into(binding.ivCover)
        binding.tvTitle.text = detail?.title
        /**
         * The position is read at tap time, not bind time, so it stays correct after rows move; it
         * is RecyclerView.NO_POSITION if the row has been removed.
         */
        binding.ivCover.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
        binding.tvTitle.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }

        val evaluate = data.evaluate
        binding.tvLabel.text = evaluate?.starName
        /**
         * A missing star value shows 0 stars.
         */
        binding.ratingBar.rating = (evaluate?.star ?: 0).toFloat()
        if (TextUtils.isEmpty(evaluate?.content)) {
            binding.tvContent.visibility = View.GONE
        } else {
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = evaluate?.content
        }
        /**
         * The tag list here, and the contact, order-detail and share buttons below, are hidden on
         * every bind.
         */
        binding.rvTag.visibility = View.GONE

        val reply = evaluate?.replyContent
        /**
         * One visibility value drives the reply text, its triangle and the craftsman-reply label
         * together.
         */
        val replyVisibility = if (TextUtils.isEmpty(reply)) View.GONE else View.VISIBLE
        binding.tvReply.visibility = replyVisibility
        binding.ivTriangle.visibility = replyVisibility
        binding.tvCraftReply.visibility = replyVisibility
        binding.tvReply.text = reply

        /**
         * A null picture list gives an empty list.
         */
        val urls = evaluate?.pictures?.map { it.mediaUrl } ?: emptyList()
        val imageViews = listOf(binding.ivImage0, binding.ivImage1, binding.ivImage2, binding.ivImage3)
        /**
         * The group is hidden when there are no pictures. Only four slots exist, but the full url
         * list is still passed to onImageClick.
         */
        binding.imageGroup.visibility = if (urls.isEmpty()) View.GONE else View.VISIBLE
        imageViews.forEachIndexed { i, view ->
            if (i < urls.size) {
                view.visibility = View.VISIBLE
                ImageLoader.with(view).load(ImageUrlHelper.resolveUrl(urls[i])).into(view)
                // i is the tapped slot, which is also its index in urls.
                view.setOnClickListener { listener?.onImageClick(urls, holder.bindingAdapterPosition, i) }
            } else {
                // INVISIBLE keeps the slot's space, so two pictures leave slots 2 and 3 blank but
                // still in the layout. Removing the listener stops a reused slot from opening an
                // old picture.
                view.visibility = View.INVISIBLE
                view.setOnClickListener(null)
            }
        }

        binding.tvContact.visibility = View.GONE
        binding.tvOrderDetail.visibility = View.GONE
        binding.tvShaiDan.visibility = View.GONE
    }
}
