/*
 * Shows the state of the current item in a live auction: a start-time panel before bidding, the
 * price and leading bidder during bidding, or an ended marker, together with the craftsman's
 * avatar, name and title. Two observers feed it: auction updates go to setAuction, which picks the
 * panel from the item's state, and bid messages go to setOffer, which stores the latest offer.
 * setOffer and states 1 and 2 of setAuction both end in refreshOffer, so whichever arrives last
 * sets the price text. Both setters rely on the views bound in initAttributes.
 */
package cc.zenbefen.dongjia.live;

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
import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import privafen.auction.Auction;

import java.util.Date;

public class LiveYardStatusLayout extends FrameLayoutBase {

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

    @Bind(R.id.iv_craftsmen)
    CircleImageView iv_craftsmen;
    @Bind(R.id.tv_craftsman_name)
    TextView tv_craftsman_name;
    @Bind(R.id.tv_craftsman_desc)
    TextView tv_craftsman_desc;

    /**
     * Last non-null auction passed to setAuction; isNotStarted and turnUserspace read it, so they
     * need setAuction to have run first.
     */
    private AuctionLive auctionLive;
    /**
     * Latest bid message; it is kept so that a later setAuction in states 1 or 2 can redraw it.
     */
    private Auction.AuctionMessage offer;
    /**
     * Start of the waiting item in epoch milliseconds, updated only when setAuction sees state 0.
     */
    private long auctionStartMillis;

    public LiveYardStatusLayout(Context context) {
        super(context);
    }

    public LiveYardStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIModelObserver<AuctionLive> getAuctionObserver() {
        return auctionObserver;
    }

    public UIModelObserver<Auction.AuctionMessage> getOfferObserver() {
        return offerObserver;
    }

    /**
     * Built along with the instance, so getAuctionObserver returns the same observer every time; a
     * null auction it forwards is ignored by setAuction.
     */
    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive auction) {
            setAuction(auction);
        }
    };

    private UIModelObserver<Auction.AuctionMessage> offerObserver = new UIModelObserver<Auction.AuctionMessage>() {
        @Override
        public void onUIChanged(Auction.AuctionMessage offer) {
            setOffer(offer);
        }
    };

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_auction_live_status_layout, this);
        ButterKnife.bind(this, this);
    }

    public void setAuction(AuctionLive auction) {
        if (auction == null) {
            return;
        }
        auctionLive = auction;
        // curitem indexes liveItems and must be within its bounds; every view below describes this
        // one item.
        final LiveItem curItem = auction.liveItems.get(auction.curitem);
        if (!StringUtils.isEmpty(curItem.cavatar)) {
            iv_craftsmen.setVisibility(VISIBLE);
            Glide.with(getContext()).load(ImageUrlUtils.toImageUrl(curItem.cavatar)).into(iv_craftsmen);
        } else {
            iv_craftsmen.setVisibility(GONE);
        }

        // Names are shortened by KeyboardUtil.ellipsize with a limit of 9 here and 7 for bidders
        // in refreshOffer.
        tv_craftsman_name.setText(KeyboardUtil.ellipsize(curItem.cusername, 9));
        tv_craftsman_desc.setText(curItem.ctitle);

        // States other than 0, 1 and 2 leave the three panels and the price text as they were.
        switch (curItem.state) {
            case 0:// 等待拍卖
                ll_before.setVisibility(View.VISIBLE);
                ll_on.setVisibility(View.GONE);
                tv_over.setVisibility(View.GONE);
                setAuctionStartTime(curItem.starttm);
                break;
            case 1:// 拍卖中
                ll_before.setVisibility(View.GONE);
                ll_on.setVisibility(View.VISIBLE);
                tv_over.setVisibility(View.GONE);
                // The item's own price is shown first; refreshOffer then replaces it with the
                // stored offer's price when an offer exists.
                tv_curPrice.setText(String.valueOf(auction.liveItems.get(auction.curitem).price));
                refreshOffer();
                break;
            case 2:// 已结束
                ll_before.setVisibility(View.GONE);
                ll_on.setVisibility(View.GONE);
                tv_over.setVisibility(View.VISIBLE);
                refreshOffer();
                break;
        }
    }

    public void setOffer(Auction.AuctionMessage offer) {
        this.offer = offer;
        refreshOffer();
    }

    /**
     * With no stored offer nothing changes. When isSelfOffer holds, the bidder name is cleared,
     * but the price text is always taken from the offer, even an empty one.
     */
    private void refreshOffer() {
        if (offer != null) {
            if (!isSelfOffer()) {
                tv_bidName.setText(KeyboardUtil.ellipsize(offer.getUsername(), 7));
            } else {
                tv_bidName.setText("");
            }
            tv_curPrice.setText(offer.getPrice());
        }
    }

    private boolean isSelfOffer() {
        // Treated as "no other bidder" when there is no offer, its price is empty, or its uid
        // matches the current item's uid. Before setAuction there is no item to match.
        return (this.offer == null || StringUtils.isEmpty(offer.getPrice()) || (auctionLive != null && offer.getUid().equals(auctionLive.liveItems.get(auctionLive.curitem).uid)));
    }

    public boolean isNotStarted() {
        // Reads the auction's state, not the item's, together with auctionStartMillis, which keeps
        // its value from the last waiting item seen.
        return auctionLive.state == 0 && auctionStartMillis > System.currentTimeMillis();
    }


    private void setAuctionStartTime(long auctionStartTime) {
        // starttm is in seconds; for example 90 becomes 90,000 ms.
        auctionStartMillis = auctionStartTime * 1000;
        // A start on a different day from today uses the MM/dd-based pattern; a start on the same
        // day uses the HH/mm-based one.
        if (!DateUtils2.isSameDay(auctionStartMillis, System.currentTimeMillis())) {
            tv_auctionTm.setText(getFormattedString(R.string.text_auction_live_time, DateUtils2.format2(new Date(auctionStartMillis), "MM\u6708dd\u65e5")));
        } else {
            tv_auctionTm.setText(getFormattedString(R.string.text_auction_live_time, DateUtils2.format2(new Date(auctionStartMillis), "HH\u65f6mm\u5206")));
        }

        // Checked after formatting, so a zero or negative start replaces the text just set with an
        // empty string.
        if (auctionStartMillis <= 0) {
            tv_auctionTm.setText("");
        }
    }

    @OnClick(R.id.iv_craftsmen)
    void turnUserspace() {
        Bundle bundle = new Bundle();
        // The item's cid is passed under the key "uid"; the cast below requires the view's context
        // to be an Activity.
        bundle.putString("uid", auctionLive.liveItems.get(auctionLive.curitem).cid);
        ActivityLauncher.startActivity((Activity) getContext(), UserSpaceActivty.class, bundle);
    }
}
