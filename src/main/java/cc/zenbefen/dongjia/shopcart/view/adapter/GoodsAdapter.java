/*
 * Binds one purchasable work in the shop cart: its cover, title, price, sale-type tag, optional
 * SKU line, select box, and one of several bottom areas chosen from the model's state.
 * onCreateViewHolder builds a GoodsViewHolder that wires each click once and routes it, with the
 * current adapter position and the bound ShopCartWorksModel, to one of the listeners given to the
 * constructor. onBindViewHolder resets every optional view before choosing what to show, because
 * holders are recycled between works. It then fills the seller coupon strip and the discount line.
 * A change carrying PAYLOAD_SPLASH only flashes the row's background instead of rebinding it.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.DiscountInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.PromotionInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerCouponBean;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartSeller;
import cc.zenbefen.dongjia.shopcart.listener.ItemLongClickListener;
import cc.zenbefen.dongjia.shopcart.listener.PositionListener;
import cc.zenbefen.dongjia.shopcart.listener.PresellClickListener;
import cc.zenbefen.dongjia.shopcart.listener.QuantityClickListener;
import cc.zenbefen.dongjia.shopcart.listener.QuantityModifyListener;
import cc.zenbefen.dongjia.shopcart.listener.SelectChangedListener;
import cc.zenbefen.dongjia.shopcart.listener.WorksDeleteListener;
import cc.zenbefen.dongjia.shopcart.util.SaleType;
import cc.zenbefen.dongjia.shopcart.util.SaleTypeLabel;
import cc.zenbefen.dongjia.shopcart.widgets.ItemViewHolder;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodsAdapter extends ViewHolderProvider<ShopCartWorksModel, GoodsAdapter.GoodsViewHolder> {

    /**
     * When this string is the first entry of a partial-change payload list, the row flashes
     * instead of being rebound; see onBindViewHolderWithPayloads.
     */
    public static final String PAYLOAD_SPLASH = "payloads_splash";

    /**
     * Click targets for the holders. Each GoodsViewHolder keeps a reference to the adapter and
     * reads these fields at click time.
     */
    private ItemLongClickListener<ShopCartWorksModel> longClickListener;
    private SelectChangedListener<ShopCartWorksModel> selectListener;
    private QuantityClickListener quantityClickListener;
    private QuantityModifyListener quantityModifyListener;
    private PresellClickListener presellListener;
    private WorksDeleteListener stockListener;
    private PositionListener addOnListener;

    public GoodsAdapter(ItemLongClickListener<ShopCartWorksModel> longClickListener,
            SelectChangedListener<ShopCartWorksModel> selectListener,
            QuantityClickListener quantityClickListener,
            QuantityModifyListener quantityModifyListener,
            PresellClickListener presellListener,
            WorksDeleteListener stockListener,
            PositionListener listener) {
        this.longClickListener = longClickListener;
        this.selectListener = selectListener;
        this.quantityClickListener = quantityClickListener;
        this.quantityModifyListener = quantityModifyListener;
        this.presellListener = presellListener;
        this.stockListener = stockListener;
        this.addOnListener = listener;
    }

    @Override
    public void onBindViewHolderWithPayloads(@NonNull GoodsViewHolder holder, @NonNull ShopCartWorksModel model,
            @NonNull List<Object> payloads) {
        // Only the first payload is inspected. A list starting with PAYLOAD_SPLASH plays the flash
        // and leaves every other view as it was; an empty list, or any other first entry, falls
        // back to a full bind.
        if (payloads.size() > 0 && PAYLOAD_SPLASH.equals(payloads.get(0))) {
            holder.playSplash();
        } else {
            onBindViewHolder(holder, model);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item_goods, parent, false);
        return new GoodsViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, ShopCartWorksModel model) {
        // 默认背景
        if (holder.splashAnimator != null) {
            // A flash may still be running from an earlier payload. Cancelling it stops the
            // animator from writing its color over the backgrounds set below.
            holder.splashAnimator.cancel();
        }
        // A cancelled animator leaves the background at whatever color it had reached. Plain white
        // clears that, and both branches below then replace it with a drawable.
        holder.itemView.setBackgroundColor(Color.WHITE);

        holder.model = model;

        // When isGroupLast is true the work gets the rounded-bottom background and no divider.
        // Every other work keeps the divider line below it.
        if (model.isGroupLast()) {
            holder.itemView.setBackgroundResource(R.drawable.cart_bg_goods_bottom_corner);
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.cart_bg_goods);
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        // The cover is a 90 by 90 thumbnail with 2 dp rounded corners, and both error and fallback
        // point at the default cart picture.
        ImageLoader.with(holder.itemView.getContext())
                .error(R.drawable.cart_ic_default)
                .fallback(R.drawable.cart_ic_default)
                .roundCorners((float) DensityUtils.dp(2.0F))
                .loadThumbnail(model.getCover(), 90, 90, true)
                .fitCenter().into(holder.coverImage);

        holder.titleText.setText(model.getTitle());

        holder.priceText.setText(model.getPrice());

        // The label depends on both the work type and the sale type.
        holder.typeText.setText(SaleTypeLabel.labelOf(model.getType(), model.getSaleType()));

        //销售类型
        holder.typeText.setBackgroundResource(R.drawable.cart_bg_goods_type);
        // The default grey tag style is applied on every bind, so a recycled holder that last
        // showed a DAHUO work does not keep the bordered red style.
        holder.typeText.setTextColor(Color.parseColor("#666666"));
        //大货订制标签
        if (SaleType.DAHUO.get().equals(model.getSaleType())) {
            // Only the DAHUO sale type overrides the default with the bordered background and red
            // text.
            holder.typeText.setBackgroundResource(R.drawable.cart_bg_goods_type_board);
            holder.typeText.setTextColor(Color.parseColor("#FF5757"));
        }

        //sku
        if(model.getSkuTitle() != null){
            // The SKU line is hidden only when the title is null; an empty string still makes the
            // line visible.
            holder.skuText.setVisibility(View.VISIBLE);
            holder.skuText.setText(model.getSkuTitle());
        }else{
            holder.skuText.setVisibility(View.GONE);
        }

        // Both the box and its wider tap area follow canSelected, so a work that cannot be
        // selected gets a disabled box whose choose click does not fire.
        holder.checkBox.setSelected(model.isSelected());
        holder.checkBox.setEnabled(model.canSelected());
        holder.chooseLayout.setEnabled(model.canSelected());

        // hide all extended layouts
        holder.quantityLayout.setVisibility(View.GONE);
        // Every optional bottom area starts hidden. The branches below re-show only the areas that
        // fit the current mode, so nothing carries over from the work this recycled holder showed
        // before.
        holder.stockNumText.setVisibility(View.GONE);
        holder.stockSuffixText.setVisibility(View.GONE);
        holder.stockPrefixText.setVisibility(View.GONE);
        holder.detailBuyText.setVisibility(View.GONE);
        holder.previewLayout.setVisibility(View.GONE);
        holder.remindMeButton.setVisibility(View.GONE);

        // In editing mode the stepper state is always filled, but the stepper is made visible only
        // for selectable works. The preview strip shows for activity works even while editing.
        if (model.isEdited()) {
            // Plus works only below the maximum and minus only above the minimum. For example,
            // with quantity 5, minimum 1 and maximum 5, plus is disabled and minus is enabled.
            holder.addButton.setEnabled(
                    model.getQuantity() < model.getMaxQuantity());
            holder.reduceButton.setEnabled(
                    model.getQuantity() > model.getMinQuantity());
            holder.quantityText.setText(String.valueOf(model.getQuantity()));
            // Red marks a quantity above the maximum. For example, 6 with a maximum of 5 turns red
            // and also leaves plus disabled.
            int colorRes = model.getQuantity() > model.getMaxQuantity() ? R.color.cart_main_red : R.color.cart_main_black;
            holder.quantityText.setTextColor(holder.getColor(colorRes));

            holder.quantityLayout.setVisibility(model.canSelected() ? View.VISIBLE : View.GONE);
            holder.previewLayout.setVisibility(model.isActivityWorks() ? View.VISIBLE : View.GONE);
        } else {
            // Outside editing, exactly one of three modes applies, checked in order. Activity
            // works show the countdown and remind button, detail-buy works show the detail-buy
            // text, and all others show the quantity stepper.
            if (model.isActivityWorks()) {
                holder.previewLayout.setVisibility(View.VISIBLE);
                holder.remindMeButton.setVisibility(View.VISIBLE);

                // splitMillis turns the remaining activity time into whole days, hours and
                // minutes, which fill the three slots of the format string; seconds are dropped.
                long[] times = splitMillis(model.getActivityLeft());
                String remainTime = holder.getFormattedString(R.string.cart_text_presell_remain_time,
                        String.valueOf(times[0]), String.valueOf(times[1]), String.valueOf(times[2]));
                // The formatted string is parsed as HTML, so any tags in the resource are rendered
                // instead of being shown as text.
                holder.remainTimeText.setText(Html.fromHtml(remainTime));

                // getNotify returns a Boolean, so it is null-checked before unboxing. Null is
                // treated like false and shows the normal remind label.
                if (model.getNotify() != null && model.getNotify()) {
                    holder.remindMeButton.setTextColor(Color.parseColor("#666666"));
                    holder.remindMeButton.setText("已预约");
                } else {
                    holder.remindMeButton.setTextColor(Color.parseColor("#333333"));
                    holder.remindMeButton
                            .setText(holder.getString(R.string.cart_btn_item_remind_me));
                }
            } else if (model.isDetailBuy()) {
                holder.detailBuyText.setVisibility(View.VISIBLE);
            } else {
                holder.quantityLayout.setVisibility(View.VISIBLE);
                holder.quantityText.setText(String.valueOf(model.getQuantity()));
                // The limit tip uses three views: prefix, number and suffix. Limit type 1 shows
                // the per-work purchase limit from getLimitCount, and any other type shows the
                // remaining stock from getStock.
                if(model.showLimitTips()){
                    holder.stockNumText.setVisibility(View.VISIBLE);
                    holder.stockSuffixText.setVisibility(View.VISIBLE);
                    holder.stockPrefixText.setVisibility(View.VISIBLE);
                    if(model.getLimitTipsType() == 1){
                        holder.stockPrefixText.setText("作品限购");
                        holder.stockSuffixText.setText("件");
                        holder.stockNumText.setText(String.valueOf(model.getLimitCount()));
                    }else{
                        holder.stockPrefixText.setText("库存只剩");
                        holder.stockSuffixText.setText("件");
                        holder.stockNumText.setText(String.valueOf(model.getStock()));
                    }
                }
                // Uses the same red-above-maximum color and the same plus and minus rules as the
                // editing branch.
                holder.quantityText.setTextColor(model.getQuantity() > model.getMaxQuantity() ? holder.getColor(R.color.cart_main_red)
                        : holder.getColor(R.color.cart_main_black));
                holder.addButton.setEnabled(
                        model.getQuantity() < model.getMaxQuantity());
                holder.reduceButton.setEnabled(
                        model.getQuantity() > model.getMinQuantity());
            }
        }
        // Both helpers reset their own views before deciding what to show. They read the holder's
        // model, so they must run after it has been assigned above.
        holder.bindShopCoupon();
        holder.bindDiscount();
    }

    /**
     * Holds the row's views and the bound model. The click handlers and the bind helpers all read
     * model, which stays null until the first bind.
     */
    public static class GoodsViewHolder extends ItemViewHolder {

        public static final int STATE_PRESELL = 1;
        public static final int STATE_4 = 4;
        public static final int STATE_3 = 3;
        public static final int STATE_2 = 2;
        public static final String HIGHLIGHT_COLOR = "#a5fff1ef";
        public static final String ITEM_ID_KEY = "itemId";
        public static final String ACTION_KEY = "action";

        private final TextView skuText;
        FrameLayout container;
        ImageView checkBox;
        TextView priceText;
        TextView rmbText;
        TextView titleText;
        TextView typeText;
        ImageView coverImage;
        FrameLayout chooseLayout;
        View dividerLine;

        // on Edit
        TextView reduceButton, addButton, quantityText,stockNumText,stockSuffixText,stockPrefixText;
        View quantityLayout;

        // on Detail
        TextView detailBuyText;

        // on Presell
        private TextView remainTimeText;
        private TextView remindMeButton;

        // Goods preview
        private TextView previewText;
        private View previewLayout;

        // Shop coupon
        private View shopCouponLayout;
        private TextView couponDesText;
        private TextView addOnButton;

        // discount
        private View discountLayout;
        private TextView discountPriceText;

        // action layout
        View actionLayout;

        /**
         * Created lazily on the first flash and reused afterwards; onBindViewHolder cancels it
         * before a full rebind.
         */
        private ValueAnimator splashAnimator;
        private ShopCartWorksModel model;

        public void playSplash() {
            // A holder that was never bound has nothing to flash, so the call returns without
            // creating the animator.
            if (model == null) {
                return;
            }

            if (splashAnimator == null) {
                // Animates the item view's backgroundColor property between white and a
                // translucent highlight.
                splashAnimator = ObjectAnimator
                        .ofInt(itemView, "backgroundColor", new int[]{
                                Color.WHITE, Color.parseColor("#a5fff1ef")
                        });
                splashAnimator.setDuration(500);
                // ArgbEvaluator is needed because ofInt on its own would interpolate the packed
                // color as a plain integer, passing through unrelated colors.
                splashAnimator.setEvaluator(new ArgbEvaluator());
                // Five repeats in reverse mode give six 500 ms passes, three seconds in all. The
                // passes alternate white to highlight and back, so the sixth ends on white.
                splashAnimator.setRepeatCount(5);
                splashAnimator.setRepeatMode(ValueAnimator.REVERSE);
            }
            splashAnimator.start();
        }

        GoodsViewHolder(@NonNull View itemView, final GoodsAdapter adapter) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            checkBox = itemView.findViewById(R.id.iv_choose);
            priceText = itemView.findViewById(R.id.tv_price);
            rmbText = itemView.findViewById(R.id.tv_rmb);
            titleText = itemView.findViewById(R.id.tv_goods_title);
            typeText = itemView.findViewById(R.id.tv_goods_type);
            coverImage = itemView.findViewById(R.id.iv_cover);
            chooseLayout = itemView.findViewById(R.id.fl_choose);
            dividerLine = itemView.findViewById(R.id.v_line);

            reduceButton = itemView.findViewById(R.id.tv_quantity_reduce);
            addButton = itemView.findViewById(R.id.tv_quantity_add);
            quantityText = itemView.findViewById(R.id.tv_quantity_num);
            stockNumText = itemView.findViewById(R.id.tv_stock_num);
            stockPrefixText = itemView.findViewById(R.id.tv_stock_prefix);
            stockSuffixText = itemView.findViewById(R.id.tv_stock_suffix);


            quantityLayout = itemView.findViewById(R.id.view_quantity);

            detailBuyText = itemView.findViewById(R.id.tv_detail_buy);

            remainTimeText = itemView.findViewById(R.id.tv_remain_time);
            remindMeButton = itemView.findViewById(R.id.tv_remind_me);

            previewText = itemView.findViewById(R.id.tv_goods_preview);
            previewLayout = itemView.findViewById(R.id.cl_preview);

            shopCouponLayout = itemView.findViewById(R.id.cl_shop_coupon);
            couponDesText = itemView.findViewById(R.id.tv_craft_man_coupon_des);
            addOnButton = itemView.findViewById(R.id.tv_to_add_on_item);
            discountLayout = itemView.findViewById(R.id.cl_discount);
            discountPriceText = itemView.findViewById(R.id.tv_discounts_price);
            actionLayout = itemView.findViewById(R.id.fl_action);
            skuText = itemView.findViewById(R.id.tv_sku);

            // Sends a tracking event, then reports only the position to the add-on listener, which
            // has to look up the work itself.
            addOnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.create()
                            .setPageName("click")
                            .addProperty("position", "seller_add_on_item")
                            .send();
                    adapter.addOnListener.onPositionChanged(getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(v -> onItemLongClick(adapter, v));
            itemView.setOnClickListener(v -> openItemDetail(v));
            chooseLayout.setOnClickListener(v -> onSelectClick(adapter, v));
            quantityText.setOnClickListener(v -> onQuantityClick(adapter, v));
            // The plus and minus buttons go through DebouncedClickListener with a 100 ms window,
            // rather than a plain click listener like the other views.
            DebouncedClickListener.attach(addButton, 100L, TimeUnit.MILLISECONDS)
                    .setClickListener(v -> onAddClick(adapter, v));
            DebouncedClickListener
                    .attach(reduceButton, 100L, TimeUnit.MILLISECONDS)
                    .setClickListener(v -> {
                        onReduceClick(adapter, v);
                    });
            remindMeButton.setOnClickListener(v -> onPresellClick(adapter, v));
        }


        /**
         * Returning true consumes the long press, so the release does not reach the click
         * listener.
         */
        private boolean onItemLongClick(GoodsAdapter adapter, View v) {
            adapter.longClickListener.onItemLongClick(getAdapterPosition(), model);
            return true;
        }

        private void openItemDetail(View v) {
            // The holder's context is cast to Activity to start the item-detail route.
            Router.getInstance().openItemDetail(model.getItemId()).start((Activity) getContext());
        }

        private void onSelectClick(GoodsAdapter adapter, View v) {
            adapter.selectListener.onSelectChanged(getAdapterPosition(), model);
        }

        private void onQuantityClick(GoodsAdapter adapter, View v) {
            adapter.quantityClickListener.onQuantityClick(getAdapterPosition(), model);
        }

        private void onAddClick(GoodsAdapter adapter, View v) {
            // The model is left unchanged here. The listener receives the old and proposed values,
            // for example 3 and 4, and decides whether to apply them.
            int quantity = model.getQuantity();
            adapter.quantityModifyListener.onQuantityModify(
                    getAdapterPosition(),
                    quantity,
                    quantity + 1,
                    model
            );
        }

        private void onReduceClick(GoodsAdapter adapter, View v) {
            int quantity = model.getQuantity();
            int newQuantity = quantity - 1;
            // When the stored quantity is above the maximum, minus drops straight to the maximum.
            // For example, quantity 8 with maximum 5 gives 7, which is clamped to 5. Otherwise the
            // result is simply quantity - 1, with no lower bound applied in this method.
            if(newQuantity > model.getMaxQuantity()){
                newQuantity = model.getMaxQuantity();
            }
            adapter.quantityModifyListener.onQuantityModify(
                    getAdapterPosition(),
                    quantity,
                    newQuantity,
                    model
            );
        }

        private void onPresellClick(GoodsAdapter adapter, View v) {
            adapter.presellListener.onPresellClick(getAdapterPosition(), model);
        }

        public void bindShopCoupon() {
            // Hidden first, since a recycled holder may still show another group's coupon.
            shopCouponLayout.setVisibility(View.GONE);

            //店铺优惠信息只需要放到最后一个条目即可
            if (!model.isGroupLast()) {
                return;
            }
            // A work with no parent seller shows no coupon strip.
            ShopCartSeller parent = model.getParent();
            if (parent == null) {
                return;
            }

            String couponDesc = "";
            boolean hasAddOn = false;
            PromotionInfo promotionInfo = parent.getPromotion();
            // A promotion takes precedence over a seller coupon, and only a promotion can turn on
            // the add-on button.
            if (promotionInfo != null) {
                hasAddOn = promotionInfo.isHasAddon();
                couponDesc = promotionInfo.getInfo();
            } else {
                final SellerCouponBean coupon = parent.getCoupon();
                if (coupon != null) {
                    couponDesc = coupon.getInfo();
                }
            }

            // TextUtils.isEmpty treats null and empty alike, so a missing description hides the
            // whole strip.
            shopCouponLayout.setVisibility(
                    TextUtils.isEmpty(couponDesc) ? View.GONE : View.VISIBLE);
            couponDesText.setText(couponDesc);

            addOnButton.setVisibility(hasAddOn ? View.VISIBLE : View.GONE);

        }

        public void bindDiscount() {
            // Reset first so that a recycled holder does not keep the previous work's discount.
            discountLayout.setVisibility(View.GONE);

            final DiscountInfo discountInfo = model.getTips();
            if (discountInfo == null) {
                return;
            }

            final String reduce = discountInfo.getReduce();
            final String discount = discountInfo.getDiscount();

            // The discount text wins over the reduce text when both are present. If both are
            // empty, the line stays hidden.
            if (!TextUtils.isEmpty(discount)) {
                discountLayout.setVisibility(View.VISIBLE);
                discountPriceText.setText(discount);
                int color = ContextCompat.getColor(itemView.getContext(), R.color.primaryColor2);
                discountPriceText.setTextColor(color);
            } else if (!TextUtils.isEmpty(reduce)) {
                discountLayout.setVisibility(View.VISIBLE);
                discountPriceText.setText(reduce);
                int color = ContextCompat.getColor(itemView.getContext(), R.color.primaryColor2);
                discountPriceText.setTextColor(color);
            }
        }
    }

    // Splits a duration into days, hours and minutes
    public static long[] splitMillis(long millis) {
        // Worked example: 90,061,000 ms is 1 day (86,400,000), leaving 3,661,000 ms. That is 1
        // hour, leaving 61,000 ms, which is 1 minute, and the leftover second is dropped. Each
        // conversion truncates toward zero, so a negative input gives zero or negative parts.
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        millis -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        return new long[]{days, hours, minutes};
    }
}
