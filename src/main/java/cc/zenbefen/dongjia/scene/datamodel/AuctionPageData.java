package cc.zenbefen.dongjia.scene.datamodel;

/**
 * 拍卖直播列表一页的接口返回，交给 AuctionLivePage 解析
 */
public class AuctionPageData {
}
