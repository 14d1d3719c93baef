/*
 * Binds one goods card from a SupplyInfo's normal item: a thumbnail, a title with an optional
 * rounded tag, a price that handles promotions, a count line, and a progress bar for crowdfunding
 * items. Before it decides what to show, onBindViewHolder resets the views it changes only in some
 * cases, so a recycled holder does not keep the last item's look. Sale types 3 and 4 choose the
 * title tag. Type 4 also changes the count line to paid supporters and shows the progress bar. A
 * tap on the card passes the bound item to the listener's toDetail.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.graphics.Outline;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.GoodsItem;
import cc.zenbefen.dongjia.user.datamodel.GoodsTag;
import cc.zenbefen.dongjia.user.datamodel.SupplyInfo;
import cc.zenbefen.dongjia.user.util.NumberFormatter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 首页-商家商品
 */
public class SellerGoodsProvider extends ViewHolderProvider<SupplyInfo, SellerGoodsProvider.GoodsViewHolder> {


    private final GoodsDetailListener listener;


    public SellerGoodsProvider(GoodsDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_goods, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, SupplyInfo supplyInfo) {
        // Without a normal item the cover, title, price and click listener are cleared.
        GoodsItem item = supplyInfo.getNormalItem();
        if (item == null){
            holder.cover.setImageDrawable(null);
            holder.title.setText("");
            holder.price.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }

        // Requests a 200 by 200 thumbnail of the cover. If loading fails, the image falls back to
        // the default background color.
        ImageLoader.with(holder.cover).loadThumbnail(item.getCover(), 200, 200, true)
                .fitCenter().error(R.color.base_bg_default_color).into(holder.cover);


        bindTitle(holder, item);


        bindPrice(holder, item);

        // The collect count is the default text and is replaced below for crowdfunding items.
        holder.collect.setText(String.valueOf(item.getCollectCount()));

        // These three lines reset the icon, the text size and the progress bar to the plain-goods
        // defaults before sale type 4 can override them.
        holder.collectIcon.setVisibility(View.VISIBLE);
        holder.collect.setTextSize(14);
        holder.progressLayout.setVisibility(View.GONE);
        if (item.getSaleType() == 4) {  // 众筹商品
            holder.progressLayout.setVisibility(View.VISIBLE);
            bindProgress(holder, item);

            holder.collectIcon.setVisibility(View.GONE);
            // Counts above 999 are capped in the text: 1500 shows "999+人已支持", and 999 shows
            // "999人已支持".
            String paidCount = String.valueOf(item.getCrowdFundingPaidNumber());
            if (item.getCrowdFundingPaidNumber() > 999){
                paidCount ="999+";
            }
            holder.collect.setTextSize(12);
            holder.collect.setText(paidCount + "人已支持");
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toDetail(item);
                }
            }
        });
    }

    /**
     * Sale type 3 gives the tag 伙拼 and type 4 gives 众筹; any other type gets no tag, and the title
     * stands alone. When there is a tag, the text is the tag, then a space, then the title, for
     * example "众筹 " followed by the title.
     */
    private void bindTitle(GoodsViewHolder holder, GoodsItem goodsItem) {
        // 促销标签
        String promotionTag = "";
        if (goodsItem.getSaleType() == 3) {
            promotionTag = "伙拼";
        } else if (goodsItem.getSaleType() == 4) {
            promotionTag = "众筹";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (EmptyUtils.isNotEmpty(promotionTag)) {
            builder.append(promotionTag);
            int tagLength = promotionTag.length();
            // The rounded background covers only characters 0 up to tagLength, which is 0 to 2 for
            // a two-character tag. SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the end outside
            // the span, so the space and the title are not styled.
            builder.setSpan(new RoundBackgroundSpan(
                    ContextCompat.getColor(holder.itemView.getContext(),R.color.primaryColor2),
                    ContextCompat.getColor(holder.itemView.getContext(),R.color.neutralColor6),
                    DensityUtils.dp2px(2f), DensityUtils.sp2px(11f)),
                    0, tagLength, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        builder.append(goodsItem.getTitle());

        holder.title.setText(builder);
    }

    // 众筹进度
    private void bindProgress(GoodsViewHolder holder, GoodsItem goodsItem) {
        // The label shows the raw value, so 150 prints "150%" even though the bar's width is
        // capped below.
        holder.progressText.setText(goodsItem.getCrowdFundingProgress() + "%");

        int progress = goodsItem.getCrowdFundingProgress();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.progressView.getLayoutParams();
        // The bar's width is a share of its constraint space: 35 gives 0.35, and any value of 100
        // or more gives 1.0.
        lp.matchConstraintPercentWidth = Math.min(1f, progress / 100f);
        holder.progressView.setLayoutParams(lp);

        // At 50 or more, the label's end is aligned to the bar's end, so it sits inside the filled
        // part. Below 50, the label starts right after the bar. For example, 30 puts the label
        // after the bar, and 80 puts it inside.
        boolean onLeft = progress >= 50;  // 显示在进度条前面还是后面
        ConstraintLayout.LayoutParams plp = (ConstraintLayout.LayoutParams) holder.progressText.getLayoutParams();
        // startToStart is always cleared, and only one of endToEnd and startToEnd is set to the
        // bar, so the label has a single horizontal anchor.
        plp.startToStart = ConstraintLayout.LayoutParams.UNSET;
        if (onLeft) {
            plp.endToEnd = R.id.v_progress;
            plp.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        } else {
            plp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            plp.startToEnd = R.id.v_progress;
        }
    }

    /**
     * The price tag and the struck-through original price start hidden. A non-empty promotion list
     * shows its first tag with that tag's customized price. Otherwise, a promotion price above 0
     * shows that price, the original price struck through, and the tag 活动. Otherwise only the
     * normal price shows.
     */
    private void bindPrice(GoodsViewHolder holder, GoodsItem goodsItem) {
        holder.priceTag.setVisibility(View.GONE);
        holder.originalPrice.setVisibility(View.GONE);
        if (goodsItem.getPromotionBriefList() != null && goodsItem.getPromotionBriefList().size() > 0) { // 显示第一个促销标签

            GoodsTag firstTag = goodsItem.getPromotionBriefList().get(0);
            holder.priceTag.setVisibility(View.VISIBLE);
            holder.priceTag.setText(firstTag.getTag());

            holder.price.setText(NumberFormatter.formatCompactCount(firstTag.getCustomizedPrice()));
        } else {
            holder.price.setText(NumberFormatter.formatCompactCount(goodsItem.getPrice()));

            if (goodsItem.getPromotionPrice() > 0) { // 活动价
                holder.originalPrice.setVisibility(View.VISIBLE);
                holder.price.setText(NumberFormatter.formatCompactCount(goodsItem.getPromotionPrice()));

                // Adds the strike-through flag to the flags the paint already has, so other paint
                // flags are kept.
                holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.originalPrice.setText(String.format("￥%s", NumberFormatter.formatCompactCount(goodsItem.getPrice())));

                holder.priceTag.setText("活动");
                holder.priceTag.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Holds every view on a goods card, each found once in the constructor.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private final ImageView cover;
        private final TextView title;
        private final TextView price;

        private final ImageView collectIcon;
        private final TextView collect;

        private final TextView priceTag;
        private final TextView iconPrice;
        /**
         * 原价
         */
        private final TextView originalPrice;

        // 众筹进度
        private final View progressLayout;
        private final TextView progressText;
        private final View progressView;

        public GoodsViewHolder(@NonNull View view) {
            super(view);

            cover = view.findViewById(R.id.ivCover);
            title = view.findViewById(R.id.tvTitle);
            price = view.findViewById(R.id.tvPrice);

            collectIcon = view.findViewById(R.id.iv_collect);
            collect = view.findViewById(R.id.tvCollect);

            priceTag = view.findViewById(R.id.tvPriceTag);
            iconPrice = view.findViewById(R.id.tvIconPrice);
            originalPrice = view.findViewById(R.id.tvOriginalPrice);

            progressLayout = view.findViewById(R.id.layout_progress);
            progressText = view.findViewById(R.id.tv_progress);
            progressView = view.findViewById(R.id.v_progress);

            // Clips the card to a rounded rectangle with a 2dp corner radius. setClipToOutline
            // below is what makes the outline cut the content.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getHeight(), DensityUtils.dp2px(2f));
                }
            });
            view.setClipToOutline(true);
        }
    }

    /**
     * Receives the GoodsItem of the card that was tapped.
     */
    public interface GoodsDetailListener {
        void toDetail(GoodsItem goodsItem);
    }
}
