package cc.zenbefen.dongjia.scene.view.adapter.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.scene.binding.AuctionSceneServiceBinding
import cc.zenbefen.dongjia.scene.view.adapter.AuctionServiceAdapter
import cc.zenbefen.dongjia.scene.view.fragment.AuctionFragment
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

/**
 * The click listener is optional; when it is null, item clicks do nothing.
 */
class AuctionServiceProvider(val listener: OnItemClickListener? = null) : ViewHolderProvider<AuctionFragment.AuctionViewBean, AuctionServiceProvider.ViewHolder>() {

    class ViewHolder(val binding: AuctionSceneServiceBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One service adapter is created per holder and reused on every bind; binding only swaps
         * its items.
         */
        var serviceAdapter = AuctionServiceAdapter()

        init {
            binding.root.setRoundRectOutLine(2f)
            binding.servicesRecyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.servicesRecyclerView.adapter = serviceAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            AuctionSceneServiceBinding.inflate(
                parent.getLayoutInflater(),
                parent,
                false
            )
        )
    }

    /**
     * Binds the data to the [AuctionSceneServiceBinding] contained in the
     * given [ViewHolder].
     *
     * @param viewHolder The ViewHolder which should be updated to represent the
     * contents of the item at the given position in the data set.
     * @param data The item from the data set.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, data: AuctionFragment.AuctionViewBean) {
        viewHolder.serviceAdapter.setItems(data.auction.getServices())
        // A full refresh is needed because this reused adapter may have last shown another
        // auction's services.
        viewHolder.serviceAdapter.notifyDataSetChanged()

        viewHolder.itemView.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it stays current
            // if items move. It is RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            listener?.onItemClick(viewHolder.bindingAdapterPosition, data)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, data: AuctionFragment.AuctionViewBean)
    }
}
