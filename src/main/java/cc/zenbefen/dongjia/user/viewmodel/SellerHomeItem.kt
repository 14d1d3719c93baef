/*
 * Extension functions read the paging cursor values (price, update time, item id) from one
 * seller-home feed entry. Each one chooses the nested object by feedType: 1 reads post, 3 reads
 * slime and 4 reads auction. Any other type gives null.
 */
package cc.zenbefen.dongjia.user.viewmodel

import cc.zenbefen.dongjia.user.datamodel.SellerHomeShopListBean

/**
 * 获取上一条返回数据的lastPrice 上传给服务器
 */
fun SellerHomeShopListBean.getLastPrice(): Long? {
    // For an auction entry (type 4), the auction id is returned as the price cursor value.
    return when (feedType) {
        1 -> {
            post?.price
        }
        3 -> {
            slime?.price
        }
        4 -> {
            auction?.auctionId
        }
        else -> null
    }
}

/**
 * 获取上一条返回数据的lastUpdateTime
 */
fun SellerHomeShopListBean.getLastUpdateTime(): Long? {
    // Auction entries (type 4) fall to else, so they give a null update time.
    return when (feedType) {
        1 -> {
            post?.updateTime
        }
        3 -> {
            slime?.updateTime
        }
        else -> null
    }
}


/**
 * 获取上一条返回数据的ItemId
 */
fun SellerHomeShopListBean.getItemId(): Long? {
    return when (feedType) {
        1 -> {
            post?.itemId
        }
        3 -> {
            slime?.itemId
        }
        4 -> {
            // An auction uses alternateItemId in place of itemId when useAlternateItemId is set.
            auction?.let {
                return@let if (it.useAlternateItemId) it.alternateItemId else it.itemId
            }
        }
        else -> null
    }
}
