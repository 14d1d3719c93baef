/*
 * Backs a paged list, built on LoadMoreAdapter, with a single list of HomepageTabContentBean rows.
 * Each bean's type picks one of three holders: auction, banner, or collection for any other type.
 * bindItem reads the field that matches the holder and forwards taps to the optional
 * HomepageTabAdapterListener. setData replaces the list, appendData adds a page, and updateItem
 * rebinds one auction row.
 */
package cc.zenbefen.dongjia.homepage.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.homepage.binding.AuctionTabContentItemBinding
import cc.zenbefen.dongjia.homepage.binding.GoodsTabContentItemBinding
import cc.zenbefen.dongjia.homepage.binding.ResourceTabContentItemBinding
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabContentBean
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter

/**
 * 首页分类 tab 的内容：商品合集、拍品（可设开拍提醒）与资源位，两列排布。
 */
class HomepageTabAdapterNew : LoadMoreAdapter<RecyclerView.ViewHolder>() {

    private val data: MutableList<HomepageTabContentBean> = mutableListOf()

    /**
     * Optional: while it is null, taps do nothing because of the safe calls in bindItem.
     */
    private var listener: HomepageTabAdapterListener? = null

    fun setListener(listener: HomepageTabAdapterListener?) {
        this.listener = listener
    }

    fun setData(list: List<HomepageTabContentBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun appendData(list: List<HomepageTabContentBean>) {
        val start = data.size
        data.addAll(list)
        // Only the new range is announced. With 10 rows and a page of 5, rows 10 through 14 are
        // reported as inserted.
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Returns the adapter's own list, which is never null despite the nullable return type.
     */
    fun getData(): List<HomepageTabContentBean>? = data

    override fun getDataCount(): Int = data.size

    /**
     * Rebinds the row holding this auction (matched by id).
     */
    fun updateItem(item: HomepageTabContentBean.AuctionItemInfo) {
        // Only the argument's id is used. The row rebinds from the bean already stored at that
        // index, so it shows changes made to that stored object, not fields that exist only on the
        // argument.
        val index = data.indexOfFirst { it.auctionItem != null && it.auctionItem.id == item.id }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /**
     * The bean's type doubles as the view type that createItemViewHolder switches on.
     */
    override fun getItemType(position: Int): Int = data[position].type

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types other than TYPE_AUCTION and TYPE_BANNER fall through to the collection layout.
        return when (viewType) {
            HomepageTabContentBean.TYPE_AUCTION -> AuctionHolder(AuctionTabContentItemBinding.inflate(inflater, parent, false))
            HomepageTabContentBean.TYPE_BANNER -> BannerHolder(ResourceTabContentItemBinding.inflate(inflater, parent, false))
            else -> CollectionHolder(GoodsTabContentItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        // Each branch binds only when the bean's matching field is non-null; otherwise the
        // holder's views are left as they were.
        when (holder) {
            is CollectionHolder -> bean.collection?.let { item ->
                holder.binding.title.text = item.title
                holder.binding.price.text = MoneyUtils.fenToYuanTrimmed(item.price)
                holder.binding.username.text = item.username
                holder.binding.city.text = item.city
                ImageLoader.with(holder.binding.cover).load(item.cover).into(holder.binding.cover)
                // Positions in every callback are read at tap time, so they follow later inserts
                // and moves.
                holder.itemView.setOnClickListener { listener?.onCollectionClick(holder.bindingAdapterPosition, item) }
            }
            is AuctionHolder -> bean.auctionItem?.let { item ->
                holder.binding.name.text = item.title
                holder.binding.price.text = MoneyUtils.fenToYuanTrimmed(item.price)
                holder.binding.offerCount.text = "${item.offerCount}次出价"
                holder.binding.remindMe.text = if (item.isSubscribed) "已设提醒" else "提醒我"
                ImageLoader.with(holder.binding.cover).load(item.cover).into(holder.binding.cover)
                // The button text reflects isSubscribed at bind time, but the click reads it again
                // when tapped. A subscribed auction then calls unsubscribe, and any other calls
                // subscribe.
                holder.binding.remindMe.setOnClickListener {
                    if (item.isSubscribed) {
                        listener?.onUnsubscribeClick(holder.bindingAdapterPosition, item)
                    } else {
                        listener?.onSubscribeClick(holder.bindingAdapterPosition, item)
                    }
                }
                holder.itemView.setOnClickListener { listener?.onAuctionClick(holder.bindingAdapterPosition, item) }
            }
            is BannerHolder -> bean.banner?.let { item ->
                ImageLoader.with(holder.binding.cover).load(item.cover).into(holder.binding.cover)
                holder.itemView.setOnClickListener { listener?.onBannerClick(holder.bindingAdapterPosition, item) }
            }
        }
    }

    class CollectionHolder(val binding: GoodsTabContentItemBinding) : RecyclerView.ViewHolder(binding.root)

    class AuctionHolder(val binding: AuctionTabContentItemBinding) : RecyclerView.ViewHolder(binding.root)

    class BannerHolder(val binding: ResourceTabContentItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface HomepageTabAdapterListener {
        fun onCollectionClick(position: Int, item: HomepageTabContentBean.TabItemCollection)
        fun onAuctionClick(position: Int, item: HomepageTabContentBean.AuctionItemInfo)
        fun onSubscribeClick(position: Int, item: HomepageTabContentBean.AuctionItemInfo)
        fun onUnsubscribeClick(position: Int, item: HomepageTabContentBean.AuctionItemInfo)
        fun onBannerClick(position: Int, item: HomepageTabContentBean.TabItemBanner)
    }
}
