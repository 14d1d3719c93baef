/*
 * Renders the live auction panel: the leading bidder's avatar, name, price and status tag, plus a
 * countdown ring driven by CountDownInfo. inflate3 must run first, since it inflates the layout
 * into the container, binds every child view, resets to the start-price state and hides the panel.
 * setAuction and updateBid cache their argument even while the panel is hidden. setVisibility
 * replays both caches when it makes the panel visible, so the last data received appears on
 * reveal. updateAuction is the entry point that decides visibility from the data and the view
 * model flags.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.utils.VipIconHelper;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;

public class CurrentAuctionOfferView implements AuctionOfferView {
    private NewAuctionViewModel viewModel;
    private ViewGroup container;
    private ImageView avatar;
    private TextView userName;
    private TextView currentPrice;
    private TextView bidState;
    private CountDownAuctionLayout countDownLayout;
    private TextView priceLabel;
    private ImageView vipLevel;
    /**
     * The last values received, kept while the panel is hidden so that setVisibility can redraw
     * them later.
     */
    private CountDownInfo currentAuction;
    private BidRecord bid;

    public CurrentAuctionOfferView(NewAuctionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void inflate3(ViewGroup container) {
        this.container = container;
        LayoutInflater.from(container.getContext()).inflate(R.layout.scene_fragment_auction_offer_current, container, true);
        avatar = container.findViewById(R.id.ivCurrentUser);
        userName = container.findViewById(R.id.tvCurrentUser);
        bidState = container.findViewById(R.id.tvBidState);
        currentPrice = container.findViewById(R.id.tvCurrentPrice);
        countDownLayout = container.findViewById(R.id.countDownProgress);
        priceLabel = container.findViewById(R.id.tvPriceLabel);
        vipLevel = container.findViewById(R.id.ivVipLevel);
        resetView();
        setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
        // 更新数据
        if (getVisibility() == View.VISIBLE) {
            setAuction(currentAuction);
            updateBid(bid);
        }
    }

    @Override
    public int getVisibility() {
        return container.getVisibility();
    }

    @Override
    public void setPrice(Long price) {

    }

    /**
     * Caches first, then returns early while hidden or when auction is null, which leaves the
     * countdown as it was.
     */
    public void setAuction(CountDownInfo auction) {
        this.currentAuction = auction;
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (auction == null) {
            return;
        }

        this.countDownLayout.setVisibility(View.VISIBLE);
        // Three states: counting shows a closing-start label with fixed progress 10, stopped shows
        // a paused label with progress 0, and any other state shows the count and passes count and
        // time to animateProgress.
        if (auction.isCounting()) {
            this.countDownLayout.setStatusText("开始\n结拍");
            this.countDownLayout.setProgress(10);
        } else if (auction.isStopped()) {
            this.countDownLayout.setStatusText("暂停\n拍卖");
            this.countDownLayout.setProgress(0);
        } else {
            this.countDownLayout.setProgressText(auction.getCount());
            this.countDownLayout.animateProgress(auction.getCount(), auction.getTime());
        }
    }

    public void updateBid(BidRecord bid) {
        this.bid = bid;
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // A null bid means there are no bids yet, so the panel falls back to the start-price
        // layout from resetView.
        if (bid == null) {
            resetView();
        } else {
            priceLabel.setText("当前价");
            avatar.setVisibility(View.VISIBLE);
            ImageLoader.with(avatar)
                    .load(ImageUrlHelper.resolveUrl(bid.getBidderName()))
                    .circleCrop()
                    .into(avatar);
            currentPrice.setText(formatPrice(bid.getBidPrice()));
            userName.setText(bid.getBidderAvatar());

            // vip 图标
            if (bid.isProxy()) {
                vipLevel.setVisibility(View.VISIBLE);
                vipLevel.setImageResource(VipIconHelper.getVipIconRes(bid.getBidType()));
            } else {
                vipLevel.setVisibility(View.GONE);
            }

            // A proxy bid takes priority for the tag. Only a non-proxy bid whose user id matches
            // the session user is labelled as the viewer's own. INVISIBLE rather than GONE keeps
            // the tag's space in the layout.
            if (bid.isProxy()) {
                bidState.setVisibility(View.VISIBLE);
                bidState.setText("代理");
            } else if (bid.getUserId() == UserSession.INSTANCE.getUserInfo().getUid()) {
                bidState.setVisibility(View.VISIBLE);
                bidState.setText("自己");
            } else {
                bidState.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The currency prefix gets a 16 dip size span. SPAN_INCLUSIVE_EXCLUSIVE keeps the span from
     * spreading onto the amount appended after it.
     */
    private SpannableStringBuilder formatPrice(long price) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("¥ ");
        sb.setSpan(new AbsoluteSizeSpan(16, true), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(MoneyUtils.formatAmountWan(price));
        return sb;
    }

    /**
     * Start-price state shown before any bid: the label switches and the avatar, VIP icon and tag
     * are hidden. With a null view model, the price text keeps its previous value.
     */
    public void resetView() {
        vipLevel.setVisibility(View.GONE);
        userName.setText("当前无人出价");
        priceLabel.setText("起拍价");
        if (viewModel != null) {
            currentPrice.setText(formatPrice(viewModel.getStartPrice()));
        }
        avatar.setVisibility(View.GONE);
        bidState.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBid(BidRecord bidRecord) {
        updateBid(bidRecord);
    }

    /**
     * Hides the panel when there is no auction or when the view model flags the offer as too low
     * or the auction as hidden. Otherwise setVisibility first replays the old cached auction, then
     * setAuction draws the new one, so the new auction is what stays on screen.
     */
    @Override
    public void updateAuction(CountDownInfo auction) {
        if (auction == null || viewModel.isOfferTooLow() || viewModel.isAuctionHidden()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setAuction(auction);
        }
    }
}
