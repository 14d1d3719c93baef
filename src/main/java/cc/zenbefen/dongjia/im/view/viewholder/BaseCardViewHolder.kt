/*
 * Forwards the generic bind call to parse, which does nothing here. Subclasses override parse to
 * fill the card and bindListener to attach handlers; bind itself never calls bindListener.
 */
package cc.zenbefen.dongjia.im.view.viewholder

import android.app.Activity
import android.view.View
import cc.zenbefen.dongjia.basenew.BaseViewHolder
import cc.zenbefen.dongjia.im.datamodel.ChatMessage

/**
 * 卡片类消息的基类: 子类在 parse 里填充视图, 在 bindListener 里挂点击
 */
open class BaseCardViewHolder(itemView: View) : BaseViewHolder<ChatMessage>(itemView) {

    override fun bind(activity: Activity, item: ChatMessage) {
        parse(activity, item)
    }

    open fun parse(activity: Activity, data: ChatMessage) {
    }

    open fun bindListener(onClickListener: View.OnClickListener?, onLongClickListener: View.OnLongClickListener?) {
    }
}
