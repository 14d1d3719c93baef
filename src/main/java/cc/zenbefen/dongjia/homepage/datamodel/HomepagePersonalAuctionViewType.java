/*
 * Names four view types used by the home page's personal auction list.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

public enum HomepagePersonalAuctionViewType {
    EMPTY_AUCTION,//------尚未关注拍卖师
    EXPAND_LIVE_AUCTION,//------展开要开拍
    TAB,//------tab
    CRAFTS_UDATE_EMPTY,//------匠人没有更新
}
