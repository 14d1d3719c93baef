/*
 * Callback that ItemTypeAdapter calls with position and channel when a supported row is tapped.
 */
package cc.zenbefen.dongjia.paycenter.view

import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean

interface OnItemSelectListener {
    fun onItemClick(position: Int, bean: PayChannelBean.ChannelsBean)
}
