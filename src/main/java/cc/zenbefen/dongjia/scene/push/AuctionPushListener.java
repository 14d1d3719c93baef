/*
 * Receives auction events as raw AuctionProto messages, with one callback per message type. The
 * pushes cover auction start and end, item offers, seckill, extra items and their cancellation,
 * the current live item, invalid offers and related lives, alongside the offer and detail
 * responses. Only onAuctionOfferResult takes a second argument, a long ts.
 */
package cc.zenbefen.dongjia.scene.push;

import cn.privafen.outcry.proto.AuctionProto;

public interface AuctionPushListener {
    void onAuctionStart(AuctionProto.AuctionStartPush auctionStartPush);
    void onAuctionOfferResult(AuctionProto.AuctionOfferRes auctionOfferRes , long ts);
    void onItemOffer(AuctionProto.SessionLiveItemOfferPush itemOfferPush);
    void onAuctionDetail(AuctionProto.AuctionDetailRes auctionDetailPush);
    void onAuctionEnd(AuctionProto.AuctionEndPush auctionEndPush);
    void onSeckill(AuctionProto.SessionLiveSeckillPush seckillPush);
    void onExtraItem(AuctionProto.SessionLiveExtraItemPush extraItemPush);
    void onExtraItemCancel(AuctionProto.SessionLiveExtraItemCancelPush extraItemCancelPush);
    void onLiveCurrentItem(AuctionProto.AuctionLiveCurrentIidPush liveCurrentIidPush);
    void onOfferInvalid(AuctionProto.AuctionOfferInvalidPush auctionOfferInvalidPush);
    void onLiveRelated(AuctionProto.AuctionLiveRelatedPush auctionLiveRelatedPush);
}
