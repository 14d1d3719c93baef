/*
 * Lists payment channels in a RecyclerView, each row showing an icon and label picked by the
 * channel's type code, its desc, a divider and a selected marker. Rows for types 1, 2, 3 and 5
 * pass taps to listener with their position and item; any other type shows a not-supported label
 * and ignores taps. The selected marker is read from viewModel.selectedPayType at bind time, so a
 * row shows a new selection only after it is bound again.
 */
package cc.zenbefen.dongjia.paycenter.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.paycenter.R
import cc.zenbefen.dongjia.paycenter.binding.ItemPayTypeBinding
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean
import cc.zenbefen.dongjia.paycenter.viewmodel.PayDialogViewModel

internal class ItemTypeAdapter : RecyclerView.Adapter<ViewHolder>() {

    private val items = mutableListOf<PayChannelBean.ChannelsBean>()
    /**
     * The setter copies into the backing list but does not notify the adapter, so callers must
     * trigger a refresh themselves.
     */
    var itemList: List<PayChannelBean.ChannelsBean>
        get() = items
        set(value) {
            items.clear()
            items.addAll(value)
        }

    var viewModel: PayDialogViewModel? = null

    var listener: OnItemSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPayTypeBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        if (item.type == 1) {
            holder.binding.ivPayTypeIcon.setImageResource(R.mipmap.paycenter_ic_alipay)
            holder.binding.tvPayTypeName.text = "支付宝"
            bindClick(holder, position, item)
        } else if (item.type == 2) {
            holder.binding.ivPayTypeIcon.setImageResource(R.mipmap.paycenter_ic_wechat_pay)
            holder.binding.tvPayTypeName.text = "微信支付"
            bindClick(holder, position, item)
        } else if (item.type == 3) {
            holder.binding.ivPayTypeIcon.setImageResource(R.mipmap.paycenter_ic_online_bank_pay)
            holder.binding.tvPayTypeName.text = "网银转账"
            bindClick(holder, position, item)
        } else if (item.type == 5) {
            holder.binding.ivPayTypeIcon.setImageResource(R.mipmap.paycenter_ic_multiple_payment)
            holder.binding.tvPayTypeName.text = "分次支付"
            bindClick(holder, position, item)
        } else {
            // Clearing the icon and setting an empty listener override what a recycled holder kept
            // from a supported type.
            holder.binding.ivPayTypeIcon.setImageDrawable(null)
            holder.binding.tvPayTypeName.text = "暂不支持该支付类型"
            holder.binding.root.setOnClickListener { }
        }

        // Hides the divider only on the last row: with 3 items, position 2 hides it and positions
        // 0 and 1 show it.
        if (position == itemCount - 1) {
            holder.binding.segment.visibility = View.GONE
        } else {
            holder.binding.segment.visibility = View.VISIBLE
        }

        holder.binding.ivChoose.isSelected = viewModel?.selectedPayType == item.type

        holder.binding.tvPayTypeDesc.text = item.desc

    }

    private fun bindClick(holder: ViewHolder, position: Int, item: PayChannelBean.ChannelsBean) {
        holder.binding.root.setOnClickListener {
            // The position is captured at bind time, so it stays right only if rows are rebound
            // after the list changes.
            listener?.onItemClick(position, item)
        }
    }
}
