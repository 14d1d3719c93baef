/*
 * Binds one live-room card: the cover, the title, a 热度 label, up to four sale-item thumbnails with
 * prices, and a tap on the whole card that goes to the listener. onBindViewHolder first picks the
 * sale items to show, keeping at most the first four. It then walks the four fixed slot views,
 * filling each slot that has an item and hiding the rest. A price goes from fen through MoneyUtils
 * to a yuan string, then through formatCount, which shortens large values with a 万 or 亿 suffix.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.LiveRoom;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页-直播卡片-拍品
 */
public class LiveAuctionProvider extends ViewHolderProvider<LiveRoom, LiveAuctionProvider.LiveAuctionViewHolder> {

    /**
     * Holds the items picked for the current bind. It is reassigned at the start of every
     * onBindViewHolder, so its value only means something inside one call.
     */
    private List<LiveRoom.SaleItem> auctionItems = new ArrayList<>();

    private AuctionClickListener listener;

    public LiveAuctionProvider(AuctionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_live_auction, parent, false);
        return new LiveAuctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveAuctionViewHolder holder, LiveRoom data) {
        if (data.getSaleItems() != null && (data.getSaleItems().size() > 0)){
            if (data.getSaleItems().size() > 4) { // 最多显示4个
                // subList gives a view of the room's own list, limited to indices 0 to 3, so a
                // room with 7 items shows the first 4.
                auctionItems = data.getSaleItems().subList(0, 4);
            } else {
                auctionItems = data.getSaleItems();
            }
        } else {
            auctionItems = new ArrayList<>();
        }

        ImageLoader.with(holder.cover).load(data.getCover()).fitCenter().roundCorners(4.0F)
                .error(R.color.base_bg_default_color).into(holder.cover);
        holder.title.setText(data.getTitle());
        holder.hot.setText(String.format("热度%s", data.getHot()));

        // Slot i shows item i, so items fill the slots in list order.
        View[] auctionItemViews = {holder.auctionItem1, holder.auctionItem2, holder.auctionItem3, holder.auctionItem4,};

        for (int i = 0; i < auctionItemViews.length; i++) {
            View itemView = auctionItemViews[i];

            // Slots past the item count are set to GONE and take no space. For example, 2 items
            // show slots 1 and 2 and collapse slots 3 and 4.
            if (i < auctionItems.size()) {
                LiveRoom.SaleItem saleItem = auctionItems.get(i);
                // These lookups run inside the slot view, so they find the slot's own image and
                // price, not the card-level views.
                ImageView auctionImage = itemView.findViewById(R.id.ivCover);
                TextView pricetText = itemView.findViewById(R.id.tvPrice);
                ImageLoader.with(auctionImage).load(saleItem.getCover()).fitCenter().roundCorners(4.0F)
                        .error(R.color.base_bg_default_color).into(auctionImage);
                // formatCount keeps values below 10000 as they are, apart from dropping trailing
                // zeros. A yuan string of "12345" becomes "1.2万".
                String price = formatCount(MoneyUtils.fenToYuanString(saleItem.getPrice()));
                // A zero price makes the text INVISIBLE, so it keeps its space in the slot while
                // the ￥ text is still set.
                if ("0".equals(price)) {    // 价格为0的时候不显示
                    pricetText.setVisibility(View.INVISIBLE);
                } else {
                    pricetText.setVisibility(View.VISIBLE);
                }
                pricetText.setText(String.format("￥%s", price));


                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

        // The listener is set again on each bind and captures this bind's room, so a recycled
        // holder reports the room it now shows. With a null listener the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onAuctionClick(data);
                }
            }
        });


    }

    /**
     * 格式化数量显示
     */
    public static String formatCount(String count) {
        // Null or empty input returns "0". A non-numeric string makes BigDecimal throw
        // NumberFormatException. Values below 10000, including negative ones, use "#.##", so
        // "12.50" gives "12.5".
        if (TextUtils.isEmpty(count)) return "0";
        if (new BigDecimal(count).compareTo(new BigDecimal("10000")) < 0) {
            return new DecimalFormat("#.##").format(new BigDecimal(count));
        } else if (new BigDecimal(count).compareTo(new BigDecimal("100000000")) < 0) {
            // Values from 10000 up to 99999999 are divided by 10000 and cut, not rounded, to one
            // decimal: "19999" gives 1.9, shown as "1.9万", and "10000" gives "1万".
            float number = new BigDecimal(count).divide(new BigDecimal("10000"), 1, BigDecimal.ROUND_DOWN).floatValue();
            return new DecimalFormat("#.#万").format(number);
        } else {
            // Values of 100000000 or more are cut the same way in 亿 units: "150000000" gives
            // "1.5亿".
            float number = new BigDecimal(count).divide(new BigDecimal("100000000"), 1, BigDecimal.ROUND_DOWN).floatValue();
            return new DecimalFormat("#.#亿").format(number);
        }
    }

    /**
     * Caches the card's cover, title, heat text and the four slot containers, which are looked up
     * once when the holder is created.
     */
    class LiveAuctionViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView title;
        TextView hot;
        View auctionItem1;
        View auctionItem2;
        View auctionItem3;
        View auctionItem4;


        public LiveAuctionViewHolder(@NonNull View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.ivCover);
            title = itemView.findViewById(R.id.tvTitle);
            hot = itemView.findViewById(R.id.tvHot);
            auctionItem1 = itemView.findViewById(R.id.auctionItem1);
            auctionItem2 = itemView.findViewById(R.id.auctionItem2);
            auctionItem3 = itemView.findViewById(R.id.auctionItem3);
            auctionItem4 = itemView.findViewById(R.id.auctionItem4);
        }
    }

    /**
     * Receives the whole LiveRoom when any part of the card is tapped.
     */
    public interface AuctionClickListener {
        void onAuctionClick(LiveRoom liveRoom);
    }

}
