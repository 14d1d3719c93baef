/*
 * Status panel for the current lot of a live auction, showing one of three sections by lot state:
 * a start-time label before bidding, the current price and top bidder during it, and an end marker
 * after it. Auction and offer updates come in through the two observers. setAuction picks the
 * section, setOffer stores the latest offer, and both call refreshBidInfo to fill in the price and
 * bidder name (setAuction only in states 1 and 2). setAuctionStartTime also records the start time
 * that isAuctionUpcoming compares with the clock.
 */
package cc.zenbefen.dongjia.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import privafen.auction.Auction;

import java.util.Date;

public class HLiveYardStatusLayout extends FrameLayoutBase {

    @Bind(R.id.ll_before)
    View ll_before;
    @Bind(R.id.tv_auctionTm)
    TextView tv_auctionTm;
    @Bind(R.id.ll_on)
    View ll_on;
    @Bind(R.id.tv_curPrice)
    TextView tv_curPrice;
    @Bind(R.id.tv_bidName)
    TextView tv_bidName;
    @Bind(R.id.tv_over)
    View tv_over;
    private AuctionLive auction;
    /**
     * Start time in milliseconds, written only when setAuction sees a lot in state 0;
     * isAuctionUpcoming reads it.
     */
    private long auctionStartMillis;
    private Auction.AuctionMessage offer;

    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive uiModel) {
            onAuctionChanged(uiModel);
        }

        public void onAuctionChanged(AuctionLive auction){
            setAuction(auction);
        }
    };

    private UIModelObserver<Auction.AuctionMessage> offerObserver = new UIModelObserver<Auction.AuctionMessage>() {
        @Override
        public void onUIChanged(Auction.AuctionMessage uiModel) {
            onOfferChanged(uiModel);
        }

        public void onOfferChanged(Auction.AuctionMessage offer){
            setOffer(offer);
        }
    };

    public UIModelObserver<AuctionLive> getAuctionObserver(){
        return auctionObserver;
    }

    public UIModelObserver<Auction.AuctionMessage> getOfferObserver(){
        return offerObserver;
    }

    public HLiveYardStatusLayout(Context context) {
        super(context);
    }

    public HLiveYardStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_auction_live_status_layout_h, this);
        // Binding comes after inflation because the bound views live in the inflated layout.
        ButterKnife.bind(this,this);
    }

    public void setAuction(AuctionLive auction) {
        // A null model is ignored and the previous display stays; a lot state other than 0, 1 or 2
        // changes nothing either.
        if (auction != null) {
            this.auction = auction;
            LiveItem item = auction.liveItems.get(auction.curitem);
            switch (item.state) {
                case 0:
                    ll_before.setVisibility(View.VISIBLE);
                    ll_on.setVisibility(View.GONE);
                    tv_over.setVisibility(View.GONE);
                    //即将开拍
                    setAuctionStartTime(item.starttm);
                    break;
                case 1:
                    ll_before.setVisibility(View.GONE);
                    ll_on.setVisibility(View.VISIBLE);
                    tv_over.setVisibility(View.GONE);
                    //竞拍中
                    tv_curPrice.setText(String.valueOf(auction.liveItems.get(auction.curitem).price));
                    refreshBidInfo();
                    break;
                case 2:
                    ll_before.setVisibility(View.GONE);
                    ll_on.setVisibility(View.GONE);
                    tv_over.setVisibility(View.VISIBLE);
                    //结束
                    refreshBidInfo();
                    break;
            }
        }

    }

    public void setOffer(Auction.AuctionMessage auctionMessage){
        offer = auctionMessage;
        refreshBidInfo();
    }

    /**
     * With no offer, the name and price labels keep whatever they showed before.
     */
    private void refreshBidInfo(){
        if(offer != null){
            if(!isBidHidden()){
                tv_bidName.setText(offer.getUsername());
            }else{
                tv_bidName.setText("");
            }
            tv_curPrice.setText(offer.getPrice());
        }
    }

    /**
     * The name is hidden when there is no offer, when the offer has no price, or when the offer's
     * uid equals the uid of the current lot.
     */
    private boolean isBidHidden(){
        return offer == null || StringUtils.isEmpty(offer.getPrice())
                || (auction != null && offer.getUid().equals(auction.liveItems.get(auction.curitem).uid));
    }

    public boolean isAuctionUpcoming(){
        // Checks the auction's own state rather than the lot's, and needs setAuction to have
        // stored a model first.
        return auction.state == 0 && auctionStartMillis > System.currentTimeMillis();
    }
    /**
     * 设置拍卖开始时间
     */
    private void setAuctionStartTime(long time) {
        //返回value是服务器秒，java时间是毫秒
        auctionStartMillis = time * 1000;
        // A start on another day shows the month and day, while a start today shows the hour and
        // minute.
        if(!DateUtils2.isSameDay(auctionStartMillis, System.currentTimeMillis())){
            tv_auctionTm.setText(getFormattedString(R.string.text_auction_live_time, DateUtils2.format2(new Date(auctionStartMillis), "MM月dd日")));
        } else {
            tv_auctionTm.setText(getFormattedString(R.string.text_auction_live_time, DateUtils2.format2(new Date(auctionStartMillis), "HH时mm分")));
        }
        // This check runs after formatting and overrides it, so a start time of 0 or less leaves
        // the label blank.
        if (auctionStartMillis <= 0) {
            tv_auctionTm.setText("");
        }
    }
}
