/*
 * Extension functions that copy a photo's url and size, or a video's url, size, duration and
 * cover, into the matching auction beans.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import cc.zenbefen.dongjia.goods.datamodel.AuctionImageBean
import cc.zenbefen.dongjia.goods.datamodel.AuctionVideoBean
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.goods.datamodel.VideoModel

@Suppress("NOTHING_TO_INLINE")
inline fun PhotoModel.toAuctionImage(): AuctionImageBean {
    return AuctionImageBean(this.url, this.width, this.height)
}

@Suppress("NOTHING_TO_INLINE")
inline fun VideoModel.toAuctionVideo(): AuctionVideoBean {
    return AuctionVideoBean(this.url, this.width, this.height, this.duration, this.cover)
}
