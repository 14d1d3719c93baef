package cc.zenbefen.dongjia.auction.view.adapter.model;

import cc.zenbefen.dongjia.auction.data.model.AuctionLiveModels;

/**
 * A live session row of the live-auction list screen.
 */
public class AuctionLiveItem extends AuctionLiveModels.LiveItem {
}
