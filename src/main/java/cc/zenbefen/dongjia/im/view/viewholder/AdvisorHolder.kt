/*
 * Fills an advisor card row in the chat list. The parent parse runs first, then the advisor entry
 * is read from the message's card data to load the avatar and show the nickname. Clicks on the
 * whole row go to the supplied listener.
 */
package cc.zenbefen.dongjia.im.view.viewholder

import android.app.Activity
import android.view.View
import cc.zenbefen.dongjia.im.databinding.ImItemChatAdvisorBinding
import cc.zenbefen.dongjia.im.datamodel.ChatMessage
import cc.zenbefen.dongjia.imageloadernew.ImageLoader

class AdvisorHolder(private val binding: ImItemChatAdvisorBinding) : BaseCardViewHolder(binding.root) {

    override fun parse(activity: Activity, data: ChatMessage) {
        super.parse(activity, data)
        // If the text message, its card, or the advisor entry is null, the cover and name views
        // are left as they were.
        data.textMessage?.toCardBean()?.advisorBean?.let { adviser ->
            ImageLoader.with(binding.ivCover).fitCenter().load(adviser.avatarUrl).into(binding.ivCover)
            binding.tvUsername.text = adviser.nickname
        }
    }

    override fun bindListener(onClickListener: View.OnClickListener?, onLongClickListener: View.OnLongClickListener?) {
        super.bindListener(onClickListener, onLongClickListener)
        // The lambda's `this` is the holder, so `dispatchClick` can reach its binding.
        binding.root.setOnClickListener { dispatchClick(onClickListener, this, it) }
    }

    /**
     * Always reports the row's root view to the listener, not the view that was clicked. A null
     * listener makes the click do nothing.
     */
    private fun dispatchClick(listener: View.OnClickListener?, holder: AdvisorHolder, view: View) {
        listener?.onClick(holder.binding.root)
    }
}
