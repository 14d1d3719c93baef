/*
 * RecyclerView adapter, built on LoadMoreAdapter, that shows coupons and goods interleaved in one
 * list of plain Objects. getItemType picks TYPE_COUPON or TYPE_GOODS from each object's runtime
 * class. createItemViewHolder builds the matching holder, and bindItem binds it after checking
 * both the holder and the item types. Before each goods bind, the adapter hands the holder the
 * activity and the ShopSelectListener it was given. A goods card's add button reports the item to
 * that listener. Tapping the rest of the card logs an event, opens the item detail page and
 * finishes the host activity.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemBean;
import cc.zenbefen.dongjia.shopcart.listener.ShopSelectListener;
import cc.zenbefen.dongjia.uitoy.widget.DashView;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddOnAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Owned by the adapter. The setters copy the caller's elements into it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<Object> items = new ArrayList<>();
    private ShopSelectListener listener;

    /**
     * Replaces all contents and redraws the whole list.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The insert range starts at the old size. For example, 10 items plus 5 more notifies an
     * insertion at 10 with a count of 5.
     */
    public void appendItems(List<Object> items) {
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it skip the adapter's notify
     * calls.
     */
    public List<Object> notifyFooterChanged() {
        return this.items;
    }

    public void setListener(ShopSelectListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_COUPON gets a goods holder.
        if (viewType == TYPE_COUPON) {
            return new CouponViewHolder(parent);
        } else {
            return new GoodsViewHolder(parent);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // A holder and item whose types do not match are left unbound, so the row keeps whatever
        // it showed before.
        if (holder instanceof GoodsViewHolder && item instanceof ItemBean) {
            GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
            goodsHolder.setActivity(this.activity);
            goodsHolder.setListener(this.listener);
            goodsHolder.bind((ItemBean) item);
        } else if (holder instanceof CouponViewHolder && item instanceof CouponInfo) {
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            couponHolder.bind((CouponInfo) item);
        }
    }

    @Override
    public int getItemType(int position) {
        Object item = items.get(position);
        if (item instanceof CouponInfo) {
            return TYPE_COUPON;
        } else if (item instanceof ItemBean) {
            return TYPE_GOODS;
        }
        // Objects that are neither coupons nor goods take the base adapter's type. If that type
        // reaches createItemViewHolder, it produces a GoodsViewHolder that bindItem then leaves
        // unbound.
        return super.getItemType(position);
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }


    public final static int TYPE_COUPON = 1;
    public final static int TYPE_GOODS = 2;

    public static class GoodsViewHolder extends RecyclerView.ViewHolder{


        /**
         * Set in bind and read by both click handlers, so a click always acts on the item most
         * recently bound to this reused view.
         */
        private ItemBean item;
        private ImageView cover;
        private View bottomBg;
        private TextView title;
        private TextView city;
        private TextView username;
        private TextView priceFlag;
        private TextView price;
        private ImageView addButton;
        private Activity activity;
        /**
         * The pattern allows at most two decimals and drops trailing zeros, for example 12.50
         * shows as 12.5 and 12.00 as 12.
         */
        private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#.##");
        private ShopSelectListener listener;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setListener(ShopSelectListener listener) {
            this.listener = listener;
        }

        public GoodsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_add_on_goods, parent, false));
            cover = itemView.findViewById(R.id.ivCover);
            bottomBg = itemView.findViewById(R.id.v_bottom_bg);
            title = itemView.findViewById(R.id.tvTitle);
            city = itemView.findViewById(R.id.tvCity);
            username = itemView.findViewById(R.id.tvUsername);
            priceFlag = itemView.findViewById(R.id.tv_price_flag);
            price = itemView.findViewById(R.id.tvPrice);
            addButton = itemView.findViewById(R.id.tv_add_shop_cart);
            // listener is read at click time, so a listener set after construction still takes
            // effect. While it is null, clicks on the add button do nothing.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShopSelected(item);
                    }
                }
            });
            // Instance field initializers run after super() and before this constructor body, so
            // clickListener is already assigned here.
            itemView.setOnClickListener(clickListener);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged first, then the item detail page opens. Last, the activity
                // hosting this list is finished; this assumes the item view's context is an
                // Activity. An exception from finish is only printed.
                EventTracker.create().setPageName("click_add_shopping_cart")
                        .addProperty("position", "add_shopping_cart")
                        .addProperty("itemId", Long.valueOf(item.getItemId())).send();
                Router.getInstance().toItemDetail(item.getItemId()).navigate((Activity) itemView.getContext());
                try {
                    ((Activity) itemView.getContext()).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        /**
         * item is stored before anything else so that the click handlers see it. The adapter calls
         * setActivity before bind because the image load uses that activity.
         */
        public void bind(ItemBean item) {
            this.item = item;
            this.title.setText(item.getTitle());
            this.username.setText(item.getUsername());
            this.city.setText(item.getCity());
            this.price.setText(MoneyUtils.formatAmount(item.getPrice(), PRICE_FORMAT));
            ImageLoader.with(activity)
                    .load(item.getCover())
                    .fitCenter()
                    .into(cover);
        }
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private CouponInfo coupon;

        private TextView typeLabel;
        private TextView titleView;
        private DashView dashView;
        private TextView validDate;
        private TextView useRange;
        private TextView desc;
        private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#.##");


        public CouponViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_items_add_on_coupon, parent, false));
            typeLabel = itemView.findViewById(R.id.tv_coupon_type);
            titleView = itemView.findViewById(R.id.tv_coupon_title);
            dashView = itemView.findViewById(R.id.dash_view);
            validDate = itemView.findViewById(R.id.tv_valid_date);
            useRange = itemView.findViewById(R.id.tv_use_range);
            desc = itemView.findViewById(R.id.tv_coupon_desc);
        }

        /**
         * A non-zero dynamicTime means the coupon is valid for a span after it is claimed. It is
         * divided by 1000 into seconds and shown in days. Otherwise the fixed start and end times
         * are shown as dates.
         */
        public void bind(CouponInfo coupon) {
            this.coupon = coupon;
            titleView.setText(coupon.getName());
            if (coupon.getDynamicTime() != 0) {
                validDate.setText(String.format("有效期：领取后%s内可用", formatDays(coupon.getDynamicTime() / 1000)));
            } else {
                validDate.setText(String.format("有效期：%s~%s",
                        formatDate(coupon.getStartTime()), formatDate(coupon.getEndTime())));
            }
            useRange.setText("使用范围：" + coupon.getScopeValue());
            // Shows the spending threshold followed by the discount amount, both formatted with
            // PRICE_FORMAT.
            desc.setText("满" + MoneyUtils.formatAmount(coupon.getLimitAmount(), PRICE_FORMAT) + "减" + MoneyUtils.formatAmount(coupon.getAmount(), PRICE_FORMAT));

            // The label is cleared and hidden first because holders are reused. Platform types
            // other than 1 and 2 leave it hidden.
            typeLabel.setText("");
            typeLabel.setVisibility(View.GONE);
            if (coupon.getPlatformType() == 1) {
                typeLabel.setText("平台券");
                typeLabel.setVisibility(View.VISIBLE);
            } else if (coupon.getPlatformType() == 2) {
                typeLabel.setText("店铺券");
                typeLabel.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A new SimpleDateFormat is made on each call. It uses the default locale and time zone
         * and treats the timestamp as milliseconds.
         */
        private String formatDate(long timestamp) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            return format.format(new Date(timestamp));
        }

        /**
         * A negative span is shown as positive. Partial days are cut off, and %2d pads a single
         * digit with a space. For example, 259200 seconds gives " 3天", and 129600 seconds (1.5
         * days) gives " 1天".
         */
        public static String formatDays(long time) {
            time = Math.abs(time);

            long day;
            StringBuilder sb = new StringBuilder();

            day = TimeUnit.SECONDS.toDays(time);
            if (day >= 0) {
                sb.append(String.format("%2d", day)).append("天");
            }
            return sb.toString();
        }

    }

}
