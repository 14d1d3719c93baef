/*
 * Builds the lot list of a live auction on top of LoadMoreAdapter, optionally preceded by one
 * header row of tips. When headerTips is non-empty, position 0 is the header and each later
 * position p maps to auctionItems[p - 1]. getItemType, getDataCount, bindItem and onItemRemoved
 * all apply that same offset, so they must change together. A lot row shows cover, title, a
 * state-dependent price and label, a two-digit serial, and proxy-offer and reminder buttons whose
 * taps go to separate listeners. ProxyOfferChecker decides per lot whether the proxy button
 * appears, and highlightedIds picks lots that get a new badge.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveAuctionItemBean;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AuctionLiveAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

    /**
     * View type of the tips row, returned by getItemType only for position 0 while tips exist.
     */
    private final int TYPE_HEADER = 1;

    private final int TYPE_ITEM = 2;

    /**
     * The adapter owns this list; setAuctionItems refills it in place.
     */
    private List<AuctionLiveAuctionItemBean> auctionItems = new ArrayList<>();

    private AuctionItemClickListener itemClickListener;

    private AuctionItemClickListener proxyOfferClickListener;

    private AuctionItemClickListener detailClickListener;

    /**
     * Ids of lots whose rows show the new badge. setHighlightedIds replaces this reference rather
     * than copying the set.
     */
    private Set<Long> highlightedIds = new HashSet<>();

    /**
     * Consulted on every lot bind to decide whether the proxy-offer button shows, so it has to be
     * set before rows are bound.
     */
    private ProxyOfferChecker proxyOfferChecker;

    /**
     * Tips for the header row. A null or empty list removes both the header and the one-position
     * offset.
     */
    private List<String> headerTips;

    public AuctionLiveAdapter() {
    }

    public void setProxyOfferChecker(ProxyOfferChecker proxyOfferChecker) {
        this.proxyOfferChecker = proxyOfferChecker;
    }

    public AuctionLiveAdapter setItemClickListener(AuctionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public AuctionLiveAdapter setProxyOfferClickListener(AuctionItemClickListener proxyOfferClickListener) {
        this.proxyOfferClickListener = proxyOfferClickListener;
        return this;
    }

    public AuctionLiveAdapter setDetailClickListener(AuctionItemClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
        return this;
    }

    public void setAuctionItems(List<AuctionLiveAuctionItemBean> auctionItems) {
        this.auctionItems.clear();
        // A null or empty argument leaves the adapter with no lots instead of failing on addAll.
        if (EmptyUtils.isNotEmpty(auctionItems)) {
            this.auctionItems.addAll(auctionItems);
        }
    }

    /**
     * Returns the lot at an adapter position, or null for the header and for any index outside the
     * range. The first check uses LoadMoreAdapter's getItemCount, and the later checks keep the
     * index inside auctionItems. Example: with tips and three lots, index 0 gives null and index 2
     * gives auctionItems[1]. Without tips, index 2 gives auctionItems[2].
     */
    public Object onItemRemoved(int index) {
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        if (EmptyUtils.isNotEmpty(headerTips)) {
            return index == 0 ? null : (index - 1 < auctionItems.size() ? auctionItems.get(index - 1) : null);
        }
        return index < this.auctionItems.size() ? this.auctionItems.get(index) : null;
    }

    public void setHeaderTips(List<String> headerTips) {
        this.headerTips = headerTips;
    }

    /**
     * Returns the same list reference last passed to setHeaderTips, or null if none was set.
     */
    public List<String> notifyFooterChanged() {
        return headerTips;
    }

    public void setHighlightedIds(Set<Long> highlightedIds) {
        this.highlightedIds = highlightedIds;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Every view type other than TYPE_HEADER gets a lot row.
        if (viewType == TYPE_HEADER) {
            return new AuctionHeaderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_live_resource_auction_header, parent, false));
        } else {
            return new AuctionItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_auction_live_resource, parent, false));
        }

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder itemViewHolder, int position) {

        // Same offset as getItemType. With tips, lot rows subtract one both for the list index and
        // for the index passed to bind.
        if (EmptyUtils.isNotEmpty(headerTips)) {
            if (position == 0) {
                ((AuctionHeaderViewHolder) itemViewHolder).bindTips(headerTips);
            } else {
                ((AuctionItemViewHolder) itemViewHolder).bind(auctionItems.get(position - 1), position - 1);
            }
        } else {
            ((AuctionItemViewHolder) itemViewHolder).bind(auctionItems.get(position), position);
        }
    }

    @Override
    public int getItemType(int position) {

        // Only the first position can be the header, and only while tips exist.
        if (EmptyUtils.isNotEmpty(headerTips) && position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    @Override
    public int getDataCount() {
        // The extra one counts the header row. For example, two tips and five lots give 6.
        if (EmptyUtils.isNotEmpty(headerTips)) {
            return auctionItems.size() + 1;
        }
        return auctionItems.size();
    }

    public interface AuctionItemClickListener {
        void onItemClick(AuctionLiveAuctionItemBean bean);
    }

    public interface ProxyOfferChecker {
        boolean isProxyOfferEnable(AuctionLiveAuctionItemBean bean);
    }

    /**
     * Holds one lot row. The bean field keeps the last bound lot so the whole-row tap can report
     * it.
     */
    public class AuctionItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;

        private TextView titleView;

        private TextView priceView;

        private TextView stateView;

        private TextView proxyOfferView;

        private AuctionLiveAuctionItemBean bean;

        private TextView detailView;

        private TextView newBadgeView;

        private TextView serialNumberView;

        public AuctionItemViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            newBadgeView = itemView.findViewById(R.id.iv_new_rel_badge);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            stateView = itemView.findViewById(R.id.tv_state);
            proxyOfferView = itemView.findViewById(R.id.tvProxyOffer);
            detailView = itemView.findViewById(R.id.tvDetail);
            serialNumberView = itemView.findViewById(R.id.tv_serial_number);
            // Set once at creation. onItemClicked reads the bean field at tap time, so it follows
            // every rebinding.
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean);
            }
        }

        public void bind(AuctionLiveAuctionItemBean bean, int position) {
            // Turns the zero-based lot index into the one-based serial shown at the end of bind,
            // so index 0 shows as 01.
            position += 1;
            this.bean = bean;
            ImageLoader.with(itemView.getContext())
                    .loadThumbnail(bean.getCover(), 120, 120)
                    .fitCenter().error(R.drawable.scene_ic_default)
                    .into(coverView);
            titleView.setText(buildTitle(itemView.getContext(), bean.getTitle(), bean.isFlashAuction()));

            // The proxy button shows only when the checker allows it and the lot has no positive
            // ladder id. Its label switches to the modify text when a proxy price above zero is
            // already set.
            if (proxyOfferChecker.isProxyOfferEnable(bean) &&
                    bean.getLadderId() <= 0L) {
                proxyOfferView.setVisibility(View.VISIBLE);
                if (bean.getProxyPrice() > 0L) {
                    proxyOfferView.setText("修改代理");
                } else {
                    proxyOfferView.setText("代理出价");
                }
                proxyOfferView.setOnClickListener(v -> onProxyOfferClick(bean, v));
            } else {
                proxyOfferView.setVisibility(View.GONE);
            }

            // The reminder button's text and background follow isRemind, and reminded lots get the
            // unavailable background.
            if (bean.isRemind()) {
                detailView.setText("已提醒");
                detailView.setBackgroundResource(R.drawable.ui_btn_small_bg_un_available);
            } else {
                detailView.setText("提醒开拍");
                detailView.setBackgroundResource(R.drawable.ui_btn_small_bg_available);
            }
            // For highlighted lots the badge view shows, and the title text is replaced by six
            // spaces plus the plain title. That replaces the text set by buildTitle above,
            // including any flash-auction span.
            if (highlightedIds.contains(bean.getItemId())) {
                newBadgeView.setVisibility(View.VISIBLE);
                titleView.setText("      " + bean.getTitle());
            } else {
                newBadgeView.setVisibility(View.GONE);
            }
            // Reminder taps go to detailClickListener, which is checked for null at tap time.
            detailView.setOnClickListener(v -> onDetailClick(bean, v));
            // 商品状态为待开拍
            if (bean.getState() == 0) {
                // State 0 shows the starting price and is the only state that keeps the reminder
                // button visible; states 1 and 2 hide it.
                priceView.setText(formatWithTemplate("起拍价: ¥%s", MoneyUtils.formatPrice(bean.getStartingPrice())));
                stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_preview);
                stateView.setText("预展中");
                detailView.setVisibility(View.VISIBLE);
            }
            // 商品状态为拍卖中
            else if (bean.getState() == 1) {
                // In state 1 the starting price shows until at least one user has offered, and
                // after that the current price.
                if (bean.getOfferUserCount() <= 0) {
                    priceView.setText(formatWithTemplate("起拍价: ¥%s", MoneyUtils.formatPrice(bean.getStartingPrice())));
                } else {
                    priceView.setText(formatWithTemplate("当前价: ¥%s", MoneyUtils.formatPrice(bean.getCurrentPrice())));
                }
                stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_start);
                stateView.setText("拍卖中");
                detailView.setVisibility(View.GONE);
            }
            // 商品状态为结槌
            else if (bean.getState() == 2) {
                // State 2 shows the current price under the final-price label.
                priceView.setText(formatWithTemplate("结拍价: ¥%s", MoneyUtils.formatPrice(bean.getCurrentPrice())));
                stateView.setBackgroundResource(R.drawable.scene_bg_auction_status_end);
                stateView.setText("已结拍");
                detailView.setVisibility(View.GONE);
            }

            // Zero-pads one-digit serials, so 7 becomes 07 while 10 stays 10.
            if (position < 10) {
                serialNumberView.setText("0" + position);
            } else {
                serialNumberView.setText(String.valueOf(position));
            }
        }

        private void onProxyOfferClick(AuctionLiveAuctionItemBean bean, View v) {
            if (proxyOfferClickListener != null) {
                proxyOfferClickListener.onItemClick(bean);
            }
        }

        private void onDetailClick(AuctionLiveAuctionItemBean bean, View view) {
            if (detailClickListener != null) {
                detailClickListener.onItemClick(bean);
            }
        }

        /**
         * Locale.CHINA fixes the formatting locale, so the text does not depend on the device
         * setting.
         */
        private String formatWithTemplate(String template, String value) {
            return String.format(Locale.CHINA, template, value);
        }

        /**
         * Prepends a rounded badge span for flash auctions, covering only the badge text and not
         * the space after it. A null context skips the badge. A null or empty title leaves just
         * the badge, or an empty builder for lots that are not flash auctions.
         */
        private SpannableStringBuilder buildTitle(Context context, String title, boolean isFlashAuction) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            if (isFlashAuction && context != null) {
                String badgeText = context.getString(R.string.scene_text_flash_auction_badge);
                RoundBackgroundSpan roundBackgroundSpan = new RoundBackgroundSpan(ContextCompat.getColor(context, R.color.scene_color_bg_flash_auction_badge),
                        ContextCompat.getColor(context, R.color.neutralColor6),
                        DensityUtils.dp2px(2.0F),
                        DensityUtils.sp2px(11.0F));
                ssb.append(badgeText).append(" ");
                ssb.setSpan(roundBackgroundSpan, 0, badgeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (EmptyUtils.isNotEmpty(title)) {
                ssb.append(title);
            }
            return ssb;
        }
    }

    public class AuctionHeaderViewHolder extends RecyclerView.ViewHolder {

        private final View tip1Layout;

        private final View tip2Layout;

        private final TextView tip1Text;

        private final TextView tip2Text;

        public AuctionHeaderViewHolder(View itemView) {
            super(itemView);
            tip1Layout = itemView.findViewById(R.id.layout_tip1);
            tip2Layout = itemView.findViewById(R.id.layout_tip2);
            tip1Text = itemView.findViewById(R.id.tv_tip1);
            tip2Text = itemView.findViewById(R.id.tv_tip2);
        }

        /**
         * Shows a tip row for each tip. With one tip, the second row is hidden.
         */
        public void bindTips(List<String> headerTips) {
            // bindItem calls this only with a non-empty list, so the first row is always filled
            // there. Tips after the second are not shown.
            if (headerTips.size() > 0) {
                tip1Layout.setVisibility(View.VISIBLE);
                tip1Text.setText(headerTips.get(0));
            }
            if (headerTips.size() > 1) {
                tip2Layout.setVisibility(View.VISIBLE);
                tip2Text.setText(headerTips.get(1));
            } else {
                tip2Layout.setVisibility(View.GONE);
            }
        }
    }
}
