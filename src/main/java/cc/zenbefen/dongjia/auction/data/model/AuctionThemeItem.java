package cc.zenbefen.dongjia.auction.data.model;

/**
 * One card of an auction theme block on the auction home; same fields as AuctionSessionItem.
 * Id 0 is a blank filler cell.
 */
public class AuctionThemeItem extends AuctionSessionItem {
}
