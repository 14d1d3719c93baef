/*
 * Fills a WeChat card row in the chat list. It works the same way as the advisor row, but reads
 * the card's WeChat entry for the avatar and nickname. A tap on the row goes to the supplied click
 * listener.
 */
package cc.zenbefen.dongjia.im.view.viewholder

import android.app.Activity
import android.view.View
import cc.zenbefen.dongjia.im.databinding.ImItemChatAdvisorWechatBinding
import cc.zenbefen.dongjia.im.datamodel.ChatMessage
import cc.zenbefen.dongjia.imageloadernew.ImageLoader

class AdvisorWechatHolder(private val binding: ImItemChatAdvisorWechatBinding) : BaseCardViewHolder(binding.root) {

    override fun parse(activity: Activity, data: ChatMessage) {
        super.parse(activity, data)
        // The views are set only when every step down to the WeChat card is non-null; otherwise
        // they keep their old content.
        data.textMessage?.toCardBean()?.wechatCardBean?.let { wechatCard ->
            ImageLoader.with(binding.ivCover).fitCenter().load(wechatCard.avatarUrl).into(binding.ivCover)
            binding.tvUsername.text = wechatCard.nickname
        }
    }

    override fun bindListener(onClickListener: View.OnClickListener?, onLongClickListener: View.OnLongClickListener?) {
        super.bindListener(onClickListener, onLongClickListener)
        binding.root.setOnClickListener { dispatchClick(onClickListener, this, it) }
    }

    /**
     * The click always passes the row root to the listener; the tapped view is ignored.
     */
    private fun dispatchClick(listener: View.OnClickListener?, holder: AdvisorWechatHolder, view: View) {
        listener?.onClick(holder.binding.root)
    }
}
