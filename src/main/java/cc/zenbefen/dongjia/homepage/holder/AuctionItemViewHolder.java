/*
 * Shows one recommended auction session in a list row: cover, title, price, timing, reminder
 * label, coupon and offer count, with a status badge chosen by whether the session is pending,
 * ongoing or finished. bindItem or bindAuction stores the session, and the click listeners read
 * that stored state later, so a holder must be bound before its views are tapped. A row click
 * sends a tracking event and then routes to the session's jump target. The reminder label either
 * hands the session to the adapter's Listener or acts as a row click. Views are found once in the
 * constructor and reset on every bind because holders are reused.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem;
import cc.zenbefen.dongjia.homepage.image.ItemPreloadProvider;
import cc.zenbefen.dongjia.homepage.util.HomeTimeFormatter;
import cc.zenbefen.dongjia.homepage.widget.adapter.RecommendAdapter;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

import com.bumptech.glide.RequestBuilder;

import java.text.DecimalFormat;

public class AuctionItemViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * Resolved once from the application context when the class loads, and shared by every holder.
     */
    private final static int primaryColor = ContextCompat.getColor(AppContext.getApplication(), R.color.primaryColor1);
    private final static int fallbackColor = Color.parseColor("");
    
    private Context                    context;
    private RecommendAdapter.Listener  adapterCallback;
    private ImageView                  coverImage;
    private LinearLayout               hotLayout;
    private TextView                   hotText;
    private LinearLayout               livingLayout;
    private ImageView                  auctionIcon;
    private BouncingView               jumpView;
    private TextView                   tipText;
    private SessionItem                auction;
    private HomeItem                   recommendItem;
    private Fragment                   fragment;
    private TextView                   previewText;
    private TextView                   backText;
    private TextView                   nameText;
    private TextView                   priceNameText;
    private TextView                   priceRmbText;
    private TextView                   priceText;
    private TextView                   priceWText;
    private TextView                   startTimeText;
    private TextView                   remindText;
    private ImageView                  couponIcon;
    private TextView                   couponText;
    private TextView                   offerCountText;
    /**
     * Per-holder formatter passed to MoneyUtils; the pattern prints at most two decimals and drops
     * trailing zeros.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#.##");

    public AuctionItemViewHolder(View itemView, Fragment fragment, RecommendAdapter.Listener adapterCallback) {
        super(itemView);

        context = itemView.getContext();
        this.fragment = fragment;
        this.adapterCallback = adapterCallback;

        // The row listener only reads auction and recommendItem when tapped, so it can be set
        // before any bind has happened.
        itemView.setOnClickListener(itemClickListener);

        coverImage = itemView.findViewById(R.id.iv_cover);
        hotLayout = itemView.findViewById(R.id.ll_hot);
        livingLayout = itemView.findViewById(R.id.ll_living);
        auctionIcon = itemView.findViewById(R.id.iv_pai_mai);
        jumpView = itemView.findViewById(R.id.radio_jump_view);
        tipText = itemView.findViewById(R.id.tv_tip);
        previewText = itemView.findViewById(R.id.tv_preview);
        backText = itemView.findViewById(R.id.tv_back);
        hotText = itemView.findViewById(R.id.tv_hot);
        nameText = itemView.findViewById(R.id.tv_name);
        priceNameText = itemView.findViewById(R.id.tv_price_name);
        priceRmbText = itemView.findViewById(R.id.tv_price_rmb);
        priceText = itemView.findViewById(R.id.tv_price);
        priceWText = itemView.findViewById(R.id.tv_price_w);
        startTimeText = itemView.findViewById(R.id.tv_start_time);
        remindText = itemView.findViewById(R.id.tv_remind_me);
        remindText.setOnClickListener(remindClickListener);
        couponText = itemView.findViewById(R.id.tv_coupon);
        couponIcon = itemView.findViewById(R.id.iv_coupon);
        offerCountText = itemView.findViewById(R.id.tv_offer_count);

    }

    /**
     * Keeps the HomeItem so row clicks report it in the click_recommend_item event; calling
     * bindAuction directly does not touch recommendItem.
     */
    public void bindItem(HomeItem homeItem) {
        this.recommendItem = homeItem;
        final SessionItem sessionItem = homeItem.getAuctionItemInfo();
        bindAuction(sessionItem);
    }

    public void bindAuction(final SessionItem sessionItem) {
        auction = sessionItem;
        // auction is assigned before resetViews because resetViews reads its status to pick the
        // badge.
        resetViews();

        // loadPoster may return null, and then the cover view keeps whatever an earlier bind put
        // there.
        RequestBuilder<Drawable> load = ItemPreloadProvider.loadPoster(auction.getCover(), fragment);
        if (load != null) {
            load.into(coverImage);
        }

        nameText.setText(auction.getTitle());

        // A pending session shows its set price; any other status shows the current price.
        long showPrice = auction.getCurrentPrice();
        if (auction.isPending()) {
            showPrice = auction.getPrice();
        }
        String p = MoneyUtils.formatAmount(showPrice, priceFormat);
        // Hidden first so a reused holder doesn't keep the marker from an earlier, larger price.
        priceWText.setVisibility(View.GONE);
        // Above 100000000 the marker view is shown and the last character of the formatted string
        // is cut off.
        if (showPrice > 100000000) {
            priceWText.setVisibility(View.VISIBLE);
            p = p.substring(0, p.length() - 1);
        }
        priceText.setText(p);

        if (auction.isPending()) {
            priceNameText.setText("");
        } else {
            priceNameText.setText("");
        }

        // Pending sessions format their planned start time, ongoing ones their planned end time,
        // and any other status gets an empty label.
        String startTime = auction.isPending() ? HomeTimeFormatter.formatPlayTime(auction.getPlanStartTime(), context, "") : auction.isOngoing() ? HomeTimeFormatter.formatPlayTime(auction.getPlanEndTime(), context, "") : "";
        startTimeText.setText(startTime);

        // Only a pending session that is already subscribed gets fallbackColor; every other case
        // uses primaryColor.
        if (auction.isPending()) {
            if (auction.isSubscribed()) {
                remindText.setText("");
                remindText.setTextColor(fallbackColor);
            } else {
                remindText.setText("");
                remindText.setTextColor(primaryColor);
            }
        } else {
            remindText.setText("");
            remindText.setTextColor(primaryColor);
        }

        String coupon = auction.getCoupon();
        // A null coupon and an empty coupon both count as no coupon, and either one hides the icon
        // and the text together.
        boolean hasCoupon = !TextUtils.isEmpty(coupon);
        couponIcon.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        couponText.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        couponText.setText(coupon);

        // The total offer count wins when it is positive. Otherwise the number of bidders is shown
        // if positive, and with both at zero or below the view stays hidden.
        offerCountText.setVisibility(View.GONE);
        if (auction.getOfferCountTotal() > 0) {
            offerCountText.setText(auction.getOfferCountTotal() + "");
            offerCountText.setVisibility(View.VISIBLE);
        } else if (auction.getOfferPerson() > 0) {
            offerCountText.setText(auction.getOfferPerson() + "");
            offerCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every status badge and stops the bouncing animation, then shows the badge for the
     * first status that matches, checked as pending, ongoing, finished. A session in none of these
     * shows no badge.
     */
    private void resetViews() {
        livingLayout.setVisibility(View.GONE);
        auctionIcon.setVisibility(View.GONE);
        previewText.setVisibility(View.GONE);
        backText.setVisibility(View.GONE);
        hotText.setVisibility(View.GONE);
        jumpView.setAnimating(false);
        jumpView.setVisibility(View.GONE);

        if (auction.isPending()) {
            previewText.setText("");
            previewText.setVisibility(View.VISIBLE);
        } else if (auction.isOngoing()) {
            livingLayout.setVisibility(View.VISIBLE);
            auctionIcon.setVisibility(View.VISIBLE);
            tipText.setText("");
        } else if (auction.isFinished()) {
            backText.setText("");
            backText.setVisibility(View.VISIBLE);
        }
    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With a HomeItem bound, the click is tracked as a recommend item carrying its id,
            // pvid and type plus the session type. With only a session, it is tracked with fixed
            // recommend type 4. Positions are sent 1-based, so adapter position 0 is reported as
            // 1.
            if (recommendItem != null) {
                EventTracker.setPageId("index_1");
                EventTracker eventTracker = EventTracker.create()
                    .setPageName("click_recommend_item")
                    .addProperty("itemid", recommendItem.getObjectId())
                    .addProperty("pos", getAdapterPosition() + 1)
                        .addProperty("pvid", recommendItem.getPvid())
                        .addProperty("recommendType", recommendItem.getItemType());
                if (auction != null) eventTracker.addProperty("sessionType", auction.getSessionType());
                eventTracker.send();
            } else if (auction != null){
                EventTracker.create()
                    .setPageName("click_recommend_auction")
                    .addProperty("", auction.getItemId())
                    .addProperty("recommendType", 4)
                    .addProperty("pos", getAdapterPosition() + 1)
                    .send();
            }
            // Routing runs after either tracking branch and always uses the bound session's jump
            // type and address, started from the fragment's activity.
            Router.getInstance().route(auction.getJumpType(), auction.getJumpAddr()).start(AuctionItemViewHolder.this.fragment.getActivity());
        }
    };

    /**
     * What a reminder tap does depends on status. A pending, unsubscribed session goes to
     * onPrimaryAction, a pending subscribed one goes to onSecondaryAction, and any other session
     * behaves exactly like a row tap.
     */
    private final View.OnClickListener remindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (auction.isPending()) {
                if (!auction.isSubscribed()) {
                    adapterCallback.onPrimaryAction(auction);
                } else {
                    adapterCallback.onSecondaryAction(auction);
                }
            } else {
                itemClickListener.onClick(v);
            }
        }
    };

    public void onAttached() {

    }

    public void onDetached() {

    }
}
