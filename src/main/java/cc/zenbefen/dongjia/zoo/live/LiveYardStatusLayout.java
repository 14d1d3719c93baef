/*
 * Status panel for the current live-auction item. It shows the craftsman's avatar, name and
 * description, plus one of three panels chosen by the item state: start time before the auction,
 * current price and bidder while it runs, and an ended marker after it. Auction and offer updates
 * arrive through two observers exposed by getters, and the latest value of each is cached.
 * Whichever arrives, the price and bidder are then redrawn from the cached offer. Tapping the
 * avatar opens the craftsman's personal page.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.Utils.PriceUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import privafen.auction.Auction;

import java.util.Date;

public class LiveYardStatusLayout extends FrameLayoutBase {


    @Bind(R.id.ll_before)
    View       ll_before;


    @Bind(R.id.tv_auctionTm)
    TextView   tv_auctionTm;

    @Bind(R.id.ll_on)
    View       ll_on;

    @Bind(R.id.tv_curPrice)
    TextView   tv_curPrice;
    @Bind(R.id.tv_bidName)
    TextView   tv_bidName;

    @Bind(R.id.tv_over)
    View tv_over;

    @Bind(R.id.iv_craftsmen)
    CircleImageView iv_craftsmen;

    @Bind(R.id.tv_craftsman_name)
    TextView tv_craftsman_name;

    @Bind(R.id.tv_craftsman_desc)
    TextView tv_craftsman_desc;


    /**
     * These hold the latest auction and offer, and the start time in milliseconds set by
     * setAuctionStartTime.
     */
    private AuctionLive        auction;
    private Auction.AuctionMessage offer;
    private long               auctionStartMillis;

    public LiveYardStatusLayout(Context context) {
        super(context);
    }

    public LiveYardStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive value) {
            onAuctionChanged(value);
        }

        public void onAuctionChanged(AuctionLive data) {
            setAuction(data);
        }
    };

    private UIModelObserver<Auction.AuctionMessage> offerObserver = new UIModelObserver<Auction.AuctionMessage>() {
        @Override
        public void onUIChanged(Auction.AuctionMessage value) {
            onOfferChanged(value);
        }

        public void onOfferChanged(Auction.AuctionMessage data) {
            setOffer(data);
        }
    };


    public UIModelObserver<AuctionLive> getAuctionObserver() {
        return auctionObserver;
    }

    public UIModelObserver<Auction.AuctionMessage> getOfferObserver() {
        return offerObserver;
    }

    /**
     * Inflates the layout into this view and binds it. The fields stay unbound until this has run.
     */
    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_auction_live_status_layout, this);
        ButterKnife.bind(this, this);
    }

    /**
     * A null auction is ignored. An empty cavatar hides the avatar with GONE, and the name is
     * passed through PriceUtils.truncate with limit 9. States 0, 1 and 2 choose the panel, and any
     * other state leaves the panels as they were.
     */
    public void setAuction(AuctionLive auction) {
        if (auction != null) {
            this.auction = auction;

            LiveItem liveItem = auction.liveItems.get(auction.curitem);

            if(!StringUtils.isEmpty(liveItem.cavatar)){
                iv_craftsmen.setVisibility(VISIBLE);
                Glide.with(getContext()).load(ImageUrlUtils.getAvatarUrl(liveItem.cavatar)).into(iv_craftsmen);
            }else{
                iv_craftsmen.setVisibility(GONE);
            }

            tv_craftsman_name.setText(PriceUtils.truncate(liveItem.cusername,9));
            tv_craftsman_desc.setText(liveItem.ctitle);

            switch (liveItem.state) {
                case 0: // not started
                    ll_before.setVisibility(VISIBLE);
                    ll_on.setVisibility(GONE);
                    tv_over.setVisibility(GONE);
                    setAuctionStartTime(liveItem.starttm);
                    break;
                case 1: // in progress
                    ll_before.setVisibility(GONE);
                    ll_on.setVisibility(VISIBLE);
                    tv_over.setVisibility(GONE);
                    // The item's own price is shown first, and refreshOfferView then replaces it
                    // with the cached offer's price if there is an offer. With item price 100 and
                    // a cached offer of 150, the view ends at the formatted 150.
                    setPrice(String.valueOf(auction.liveItems.get(auction.curitem).price));

                    refreshOfferView();

                    break;
                case 2: // finished
                    ll_before.setVisibility(GONE);
                    ll_on.setVisibility(GONE);
                    tv_over.setVisibility(VISIBLE);
                    refreshOfferView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null offer is stored too, and refreshOfferView then leaves the price and bidder text
     * unchanged.
     */
    public void setOffer(Auction.AuctionMessage offer) {
        this.offer = offer;
        refreshOfferView();
    }

    /**
     * When isSelfOffer is true, the bidder name is cleared. Otherwise the bidder's username is
     * truncated with limit 7, and the price comes from the offer in both cases.
     */
    private void refreshOfferView(){
        if (offer != null) {
            if (isSelfOffer()) {
                tv_bidName.setText("");
            } else {
                tv_bidName.setText(PriceUtils.truncate(offer.getUsername(),7));
            }
            setPrice(offer.getPrice());
        }
    }

    private void setPrice(String price) {
        tv_curPrice.setText(PriceUtils.formatPrice(price));
    }

    /**
     * True when there is no offer, when the offer's price is empty, or when the offer's uid equals
     * the current item's muid.
     */
    private boolean isSelfOffer() {
        return offer == null
                || StringUtils.isEmpty(offer.getPrice())
                || (auction != null && offer.getUid().equals(auction.liveItems.get(auction.curitem).muid));
    }

    /**
     * Uses auction.state rather than the item's state. It needs a non-null auction and the start
     * time stored by setAuctionStartTime.
     */
    public boolean isBeforeStart() {
        return auction.state == 0 && auctionStartMillis > System.currentTimeMillis();
    }

    /**
     * startTime is taken as seconds: 90 becomes 90000 ms. A start on another day is shown as month
     * and day, and a start today as hour and minute. A start value of zero or less then clears the
     * text. The local variable repeats the field's value.
     */
    private void setAuctionStartTime(long startTime){
        auctionStartMillis = startTime * 1000;
        long auctionStartMillis = startTime * 1000;
        if(!DateUtils2.isSameDay(auctionStartMillis,System.currentTimeMillis())){
            tv_auctionTm.setText(getFormattedString(R.string.text_auction_live_time, DateUtils2.format2(new Date(auctionStartMillis), "MM月dd日")));
        }else{
            tv_auctionTm.setText(getFormattedString(R.string.text_auction_live_time, DateUtils2.format2(new Date(auctionStartMillis), "HH时mm分")));
        }

        if( this.auctionStartMillis <= 0 ) tv_auctionTm.setText("");
    }


    /**
     * Passes the current item's cid under the key "uid". The context must be an Activity, because
     * the cast fails otherwise.
     */
    @OnClick(R.id.iv_craftsmen)
    void turnUserspace(){
        Bundle bundle = new Bundle();
        bundle.putString("uid", auction.liveItems.get(auction.curitem).cid);
        ActivityLauncher.startActivity((Activity) getContext(), PersonalInformationActivity.class, bundle);
    }

}
