package cc.zenbefen.dongjia.beans.auction

/**
 * 拍卖专场列表的 tab（v4/session/tab/list/h5）；sorts 为列表的排序方式。
 */
class AuctionSessionTabRes {

    var tabs: List<Tab>? = null

    /**
     * id 为空的 tab 即"全部"。
     */
    class Tab(var id: Int? = null, var name: String? = null)

    /**
     * type：1 综合排序，2 即将结拍，3 预展中。
     */
    class Sort(var title: String? = null, var type: Int? = null)
}
