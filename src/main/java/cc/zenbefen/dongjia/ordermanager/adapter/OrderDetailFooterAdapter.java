/*
 * Fills the footer of one order in an order-detail list. It shows paid amounts, coupons, freight,
 * price change, staged payment progress, group status, order times, a membership-benefit entry and
 * a privacy phone number. `SectionAdapter` calls `onCreateViewHolder` and `onBindViewHolder`,
 * which hand off to `createFooterViewHolder` and `bind`. `bind` then runs one helper per footer
 * area on the same holder. Every area sets its visibility on both branches, so a recycled holder
 * never keeps views or listeners from an earlier order.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailEntry;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.enums.PayType;
import cc.zenbefen.dongjia.lib.util.ClipboardUtils;
import cc.zenbefen.dongjia.ordermanager.utils.OrderPriceFormatter;
import cc.zenbefen.dongjia.ordermanager.utils.PriceUtils;
import cc.zenbefen.dongjia.ordermanager.view.dialog.SpeedRefundDialog;

/**
 * Footer section adapter that turns an `OrderDetailEntry` into the rows of one inflated footer
 * layout.
 */
public class OrderDetailFooterAdapter extends SectionAdapter {

    /**
     * Receives show-all taps. It may be null, and the click handler then does nothing.
     */
    private OnShowAllListener showAllListener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bind((FooterViewHolder) holder, (OrderDetailEntry) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createFooterViewHolder(inflater, parent);
    }

    public OrderDetailFooterAdapter(OnShowAllListener showAllListener) {
        this.showAllListener = showAllListener;
    }

    protected FooterViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with attachToRoot false because the `RecyclerView` attaches the row itself.
        View view = inflater.inflate(R.layout.order_view_buyer_order_detail_footer, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * Binds every footer area in turn. Amounts from the order are in fen and are converted to yuan
     * text before display.
     */
    protected void bind(final FooterViewHolder holder, final OrderDetailEntry entry) {
        final Context context = holder.itemView.getContext();

        boolean reducedOrder = entry.getOrderDetail().getOrder().isReducedOrder();
        String quantity = String.valueOf(entry.getOrderDetail().getOrder().getQuantity());
        // Real pay, quantity and the reduced-order flag go to `OrderPriceFormatter`, which builds
        // the combined price line.
        String price = MoneyUtils.fenToYuanString(entry.getOrderDetail().getOrder().getRealpay());
        holder.realPay.setText(OrderPriceFormatter.getPriceText(context, reducedOrder, quantity, price));

        // A non-zero index shows the show-all row, with the index passed as the format argument of
        // its label. Zero hides the row.
        if (entry.getIndex() != 0) {
            holder.showAllLayout.setVisibility(View.VISIBLE);
            holder.showAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showAllListener != null) {
                        // Passes the captured entry, so the listener learns which order's footer
                        // was tapped.
                        showAllListener.onShowAllClick(entry);
                    }
                }
            });
            holder.showAllText.setText(context.getString(R.string.order_my_order_show_all, entry.getIndex()));
        } else {
            holder.showAllLayout.setVisibility(View.GONE);
        }

        OrderDetail.OrderInfo order = entry.getOrderDetail().getOrder();

        // Only an amount of exactly zero hides the coupon line. Any other value, negative
        // included, is shown.
        if (order.getPlatformCouponAmount() == 0) {
            holder.platformCoupon.setVisibility(View.GONE);
        } else {
            holder.platformCoupon.setVisibility(View.VISIBLE);
            SpannableStringBuilder platformCouponText = new SpannableStringBuilder(context.getString(R.string.order_tv_order_detail_platform_coupon, PriceUtils.formatPrice(order.getPlatformCouponAmount())));
            // Colours from character 5 to the end, so the first five characters of the formatted
            // resource text keep the default colour. Changing the label's prefix length would
            // shift the coloured part.
            SpanUtils.setForegroundColor(platformCouponText, Color.parseColor("#F24646"), 5, platformCouponText.length());
            holder.platformCoupon.setVisibility(View.VISIBLE);
            holder.platformCoupon.setText(platformCouponText);
        }

        if (order.getSellerCouponAmount() == 0) {
            holder.sellerCoupon.setVisibility(View.GONE);
        } else {
            holder.sellerCoupon.setVisibility(View.VISIBLE);
            SpannableStringBuilder sellerCouponText = new SpannableStringBuilder(context.getString(R.string.order_tv_order_detail_seller_coupon, PriceUtils.formatPrice(order.getSellerCouponAmount())));
            // Uses the same five-character offset as the platform coupon line.
            SpanUtils.setForegroundColor(sellerCouponText, Color.parseColor("#F24646"), 5, sellerCouponText.length());
            holder.sellerCoupon.setVisibility(View.VISIBLE);
            holder.sellerCoupon.setText(sellerCouponText);
        }

        // Freight uses the trimmed yuan conversion, while real pay above uses `fenToYuanString`.
        holder.freightText.setText("运费" + ": ¥ " + MoneyUtils.fenToYuanTrimmed(entry.getOrderDetail().getOrder().getFreightAmount()));

        bindOrderInfo(holder, entry);
        bindMembers(holder, entry.getDetailInfo());

        bindStepPay(holder, entry);
        bindPrice(holder, entry);
        bindVipLayout(holder, entry);
        bindPrivacy(holder, entry);
    }

    /**
     * Short-circuit `&&` checks emptiness first, so a null or empty rights list never reaches
     * `contains`. The entry is shown only when the list holds the value 1.
     */
    private void bindVipLayout(final FooterViewHolder holder, final OrderDetailEntry entry) {
        if (EmptyUtils.isNotEmpty(entry.getOrderDetail().getOrder().getRights())
                && entry.getOrderDetail().getOrder().getRights()
                .contains(1)) {

            holder.vipLayout.setVisibility(View.VISIBLE);
            // Each tap creates and shows a new `SpeedRefundDialog`.
            holder.vipLayout.setOnClickListener(v -> showVipDialog(holder, v));
        } else {
            holder.vipLayout.setVisibility(View.GONE);
        }
    }

    private static void showVipDialog(FooterViewHolder holder, View v) {
        SpeedRefundDialog spendRefundDialog = new SpeedRefundDialog(holder.itemView.getContext());
        spendRefundDialog.show();
    }

    /**
     * The privacy row appears only when the order has a non-empty secret number, which is both
     * displayed and copied.
     */
    private void bindPrivacy(final FooterViewHolder holder, final OrderDetailEntry entry) {
        if (EmptyUtils.isNotEmpty(entry.getOrderDetail().getOrder().getSecretNo())) {

            // Read once into a final local so the click lambda copies the value bound now, not one
            // from a later rebind.
            final String secretNo = entry.getOrderDetail().getOrder().getSecretNo();
            holder.privacyLayout.setVisibility(View.VISIBLE);
            holder.copyPrivacyPhoneButton.setOnClickListener(v -> copyPrivacyPhone(holder, secretNo, v));
            holder.privacyPhone.setText(entry.getOrderDetail().getOrder().getSecretNo());
        } else {
            holder.privacyLayout.setVisibility(View.GONE);
        }
    }

    private static void copyPrivacyPhone(FooterViewHolder holder, String secretNo, View v) {
        // Copies to the clipboard through the holder's context, then confirms with a toast.
        new ClipboardUtils().copyText(holder.itemView.getContext(), secretNo);
        ToastUtils.showToast(holder.itemView.getContext(), "复制成功");
    }

    private void bindPrice(FooterViewHolder holder, OrderDetailEntry entry) {
        // Shows the total work price converted from fen to trimmed yuan.
        holder.totalPrice.setText("作品总价" + ": ¥" + MoneyUtils.fenToYuanTrimmed(entry.getOrderDetail().getOrder().getPrice()));

        // A reduce amount of zero hides the price-change line. Otherwise it is shown as a negative
        // yuan value.
        if (entry.getOrderDetail().getOrder().getReduceAmount() == 0) {
            holder.saleText.setVisibility(View.GONE);
        } else {
            holder.saleText.setVisibility(View.VISIBLE);
            String saleText = "改价" + ": -￥" + MoneyUtils.fenToYuanTrimmed(entry.getOrderDetail().getOrder().getReduceAmount());
            holder.saleText.setText(saleText);
        }
    }

    private void bindStepPay(FooterViewHolder holder, OrderDetailEntry entry) {
        final Context context = holder.itemView.getContext();
        // Staged payment info appears only when the entry is not pending payment and the pay type
        // equals `PayType.STEP`.
        if (!entry.isPendingPay() && entry.getOrderDetail().getOrder().getPayType() == PayType.STEP.get()) {
            holder.stepPayLayout.setVisibility(View.VISIBLE);
            // When the paid amount equals the real pay, both progress lines are hidden and only the
            // layout stays visible.
            if (entry.getOrderDetail().getOrder().getPaid() == entry.getOrderDetail().getOrder().getRealpay()) {
                holder.stepPayed.setVisibility(View.GONE);
                holder.stepToPay.setVisibility(View.GONE);
            } else {
                // The two lines split real pay into paid and still owed. For example, real pay
                // 10000 fen with 3000 paid shows 3000 fen as paid and 7000 fen as to pay, each
                // converted to yuan.
                holder.stepToPay.setVisibility(View.VISIBLE);
                holder.stepPayed.setVisibility(View.VISIBLE);
                OrderDetail.OrderInfo order = entry.getOrderDetail().getOrder();
                String stepPayed = MoneyUtils.fenToYuanString(order.getPaid());
                holder.stepPayed.setText(context.getString(R.string.order_step_payed, stepPayed));
                String stepToPay = MoneyUtils.fenToYuanString(order.getRealpay() - order.getPaid());
                holder.stepToPay.setText(context.getString(R.string.order_step_to_pay, stepToPay));
            }
        } else {
            holder.stepPayLayout.setVisibility(View.GONE);
        }

        // Set on every bind, including when the layout is gone. A gone view receives no taps, so
        // the listener matters only when the staged info is visible.
        holder.stepPayLayout.setOnClickListener(v -> openShop(context, entry, v));
    }

    /**
     * Opens the balance detail for the order's balance id. Nothing happens when the context is not
     * an `Activity`, because `Router` needs one to start.
     */
    private static void openShop(Context context, OrderDetailEntry entry, View v) {
        if (context instanceof Activity) {
            Router
                    .getInstance()
                    .toBalanceDetail(entry.getOrderDetail().getOrder().getBalanceId())
                    .start((Activity) context);
        }
    }

    /**
     * With null info the group layout turns `INVISIBLE`, not `GONE`, so it still takes its space
     * in the footer.
     */
    private void bindMembers(final FooterViewHolder holder, OrderDetailInfo info) {
        if (info == null) {
            holder.partnerLayout.setVisibility(View.INVISIBLE);
        } else {
            // Captured before the listener so the click uses this info's board URL.
            final String url = info.getBoardUrl();

            holder.partnerLayout.setVisibility(View.VISIBLE);
            // Status checks are ordered. The `isStatusOne` text wins over the `isFinishTwo` text,
            // and only when neither holds is the HTML text with the order's left member count
            // shown.
            if (info.isStatusOne()) {
                holder.partnerStatus.setText(R.string.order_board_details_end);
            } else if (info.isFinishTwo()) {
                holder.partnerStatus.setText(R.string.order_board_details_title);
            } else {
                holder.partnerStatus.setText(Html.fromHtml(holder.partnerStatus.getContext().getString(R.string.order_board_details_menber, info.getOrder().getOrderLeftMember())));
            }
            holder.partnerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty board URL turns the tap into a no-op.
                    if (!StringUtils.isEmpty(url)) {
                        Router
                                .getInstance()
                                .toUrl(url)
                                .start((Activity) holder.itemView.getContext());
                    }
                }
            });
        }
    }

    /**
     * Builds the multi-line order description, starting from the order number, then one line per
     * timestamp that is present.
     */
    private void bindOrderInfo(final FooterViewHolder holder, OrderDetailEntry entry) {
        final Context context = holder.itemView.getContext();
        // Cleared first because the rest only appends, and a recycled holder would otherwise keep
        // the previous order's text.
        holder.title.setText("");
        if (!StringUtils.isEmpty(entry.getOrderDetail().getOrder().getId())) {
            holder.title.setOnLongClickListener((v) -> copyOrderNumber(context, entry, v));
            holder.title.append(context.getString(R.string.order_text_order_num, entry.getOrderDetail().getOrder().getId()));
        } else {
            // Drops any long-click listener left from an earlier bind, so an order without an id
            // copies nothing.
            holder.title.setOnLongClickListener(null);
        }
        // Each timestamp text is skipped when empty or zero. Otherwise it is parsed, formatted and
        // appended on its own line in a fixed order.
        if (!DateUtils2.isEmptyOrZero(entry.getLeftSecondsText())) {
            holder.title.append("\n");
            holder.title.append(context.getString(R.string.order_description_createtm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(entry.getLeftSecondsText()))));
        }
        if (!DateUtils2.isEmptyOrZero(entry.getStartSecondsText())) {
            holder.title.append("\n");
            holder.title.append(context.getString(R.string.order_description_paytm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(entry.getStartSecondsText()))));
        }
        if (!DateUtils2.isEmptyOrZero(entry.getEndSecondsText())) {
            holder.title.append("\n");
            holder.title.append(context.getString(R.string.order_description_sendtm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(entry.getEndSecondsText()))));
        }
        if (!DateUtils2.isEmptyOrZero(entry.getCreateSecondsText())) {
            holder.title.append("\n");
            holder.title.append(context.getString(R.string.order_description_receivetm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(entry.getCreateSecondsText()))));
        }
        if (!DateUtils2.isEmptyOrZero(entry.getCountdownSecondsText())) {
            holder.title.append("\n");
            holder.title.append(context.getString(R.string.order_description_cancletm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(entry.getCountdownSecondsText()))));
        }
    }

    /**
     * Returns true so the long press counts as handled after the order id is copied and a toast is
     * shown.
     */
    private static boolean copyOrderNumber(Context context, OrderDetailEntry entry, View v) {
        new ClipboardUtils().copyText(context, entry.getOrderDetail().getOrder().getId());
        ToastUtils.showToast(context, "订单号已复制到剪切板");
        return true;
    }

    /**
     * Looks up all footer views once per inflated layout so each bind reuses them without calling
     * `findViewById` again.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View partnerLayout;
        TextView partnerStatus;
        TextView realPay;
        View showAllLayout;
        TextView showAllText;
        View stepPayLayout;
        TextView stepPayed;
        TextView stepToPay;
        View saleLayout;
        TextView totalPrice;
        TextView saleText;
        TextView sellerCoupon;
        TextView platformCoupon;
        View vipLayout;
        View questionButton;
        TextView freightText;
        View privacyLayout;
        TextView privacyPhone;
        TextView copyPrivacyPhoneButton;

        FooterViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_order_description);
            partnerLayout = itemView.findViewById(R.id.tv_partern_layout);
            partnerStatus = itemView.findViewById(R.id.tv_partern_status);
            realPay = itemView.findViewById(R.id.tv_real_pay);
            showAllLayout = itemView.findViewById(R.id.view_show_all);
            showAllText = itemView.findViewById(R.id.tv_show_all);
            stepPayLayout = itemView.findViewById(R.id.view_step_pay_info);
            stepPayed = itemView.findViewById(R.id.tv_step_payed);
            stepToPay = itemView.findViewById(R.id.tv_step_to_pay);
            saleLayout = itemView.findViewById(R.id.view_sale);
            totalPrice = itemView.findViewById(R.id.tv_total_price);
            saleText = itemView.findViewById(R.id.tv_sale);
            sellerCoupon = itemView.findViewById(R.id.tv_seller_coupon);
            platformCoupon = itemView.findViewById(R.id.tv_platform_coupon);
            vipLayout = itemView.findViewById(R.id.layout_vip);
            questionButton = itemView.findViewById(R.id.btn_question);
            freightText = itemView.findViewById(R.id.tvFreight);
            privacyLayout = itemView.findViewById(R.id.layout_privacy);
            privacyPhone = itemView.findViewById(R.id.tv_privacy_phone);
            copyPrivacyPhoneButton = itemView.findViewById(R.id.tv_copy_privacy_phone);
        }
    }

    /**
     * Callback for a tap on a footer's show-all row. It receives the entry bound to that footer.
     */
    public interface OnShowAllListener {
        void onShowAllClick(OrderDetailEntry entry);
    }
}
