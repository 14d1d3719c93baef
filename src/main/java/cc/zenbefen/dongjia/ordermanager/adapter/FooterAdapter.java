/*
 * Binds the footer row of an order in a sectioned list: prices, coupons, freight, discount,
 * receiver, note field and a show-all link. The section framework calls createViewHolder, then
 * bindViewHolder, which casts the item to IndexedOrderDetail and runs bindFooter. bindFooter fills
 * the text, then calls bindShowAll, bindNotes and bindSale in that order. Expand clicks, note
 * edits and note text go to the ExpandListener, TextWatcher and NotesProvider given at
 * construction, and ReceiverInfoHolder fills the receiver block.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.IndexedOrderDetail;
import cc.zenbefen.dongjia.ordermanager.utils.OrderPriceFormatter;
import cc.zenbefen.dongjia.ordermanager.utils.PriceUtils;
import cc.zenbefen.dongjia.ordermanager.utils.StringUtils;

public class FooterAdapter extends SectionAdapter {

    private final ExpandListener expandListener;
    private final TextWatcher noteWatcher;
    private final NotesProvider notesProvider;


    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The cast is unchecked, so this section must hold only IndexedOrderDetail items or a
        // ClassCastException follows.
        bindFooter((FooterViewHolder) holder, (IndexedOrderDetail) data);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateFooter(inflater, parent);
    }

    public FooterAdapter(ExpandListener expandListener,
                         TextWatcher noteWatcher,
                         NotesProvider notesProvider) {
        this.expandListener = expandListener;
        this.noteWatcher = noteWatcher;
        this.notesProvider = notesProvider;
    }

    protected FooterViewHolder inflateFooter(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.order_view_seller_order_detail_footer, parent, false);
        return new FooterViewHolder(view);
    }

    protected void bindFooter(final FooterViewHolder viewHolder, final IndexedOrderDetail indexed) {
        final Context context = viewHolder.itemView.getContext();
        boolean isSale = indexed.getOrderDetail().getOrder().isReducedOrder();
        String quantity = String.valueOf(indexed.getOrderDetail().getOrder().getQuantity());
        long couponInfo = indexed.getOrderDetail().getOrder().getPlatformSubsidy();
        // Amounts are in fen, and the platform subsidy is added back before conversion: realpay
        // 9000 plus a subsidy of 1000 gives 10000 fen, shown as 100 yuan.
        String realPayQ = MoneyUtils.fenToYuanString(indexed.getOrderDetail().getOrder().getRealpay() + couponInfo);
        viewHolder.realPayText.setText(OrderPriceFormatter.getPriceText(context, isSale, quantity, realPayQ));
        // A null note becomes an empty string so that a recycled holder does not keep the previous
        // order's text; bindNotes later overwrites this with the provider's notes.
        if (indexed.getOrderDetail().getOrder().getNotes() == null) {
            viewHolder.noteEdit.setText("");
        } else {
            viewHolder.noteEdit.setText(indexed.getOrderDetail().getOrder().getNotes());
        }
        viewHolder.receiverInfo.bindReceiver(indexed.getOrderDetail().getOrder().getReceiverName(),
                indexed.getOrderDetail().getOrder().getReceiverMobile(), indexed.getOrderDetail().getOrder().getReceiverAddress());
        viewHolder.totalPriceText.setText(viewHolder.itemView.getContext()
                .getString(R.string.order_tv_total_price,
                        MoneyUtils.fenToYuanTrimmed(indexed.getOrderDetail().getOrder().getPrice())));
        // Total price and platform subsidy share one slot: a subsidy of 0 shows the total price,
        // and any other value hides it and shows the subsidy instead.
        if (couponInfo == 0) {
            viewHolder.totalPriceText.setVisibility(View.VISIBLE);
            viewHolder.couponText.setVisibility(View.GONE);
        } else {
            viewHolder.couponText.setVisibility(View.VISIBLE);
            viewHolder.totalPriceText.setVisibility(View.GONE);
            viewHolder.couponText.setText(context.getString(R.string.order_list_footer_coupon,
                    MoneyUtils.fenToYuanTrimmed(indexed.getOrderDetail().getOrder().getPlatformSubsidy())));
        }
        viewHolder.freightText.setText("运费: ¥ " + MoneyUtils.fenToYuanTrimmed(indexed.getOrderDetail().getOrder().getFreightAmount()));
        // 平台优惠卷
        viewHolder.platformCouponText.setVisibility(View.GONE);
        // The coupon line was hidden just above so that a recycled holder drops any earlier
        // coupon; it reappears only for an amount above 0.
        long platformCoupon = indexed.getOrderDetail().getOrder().getPlatformCouponAmount();
        if (platformCoupon > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    context.getString(R.string.order_tv_order_detail_platform_coupon, PriceUtils.formatPrice(platformCoupon)));
            // Only the characters from index 5 to the end of the formatted string are coloured
            // red; the leading text keeps the view's own colour.
            SpanUtils.setForegroundColor(builder, Color.parseColor("#F24646"), 5, builder.length());
            viewHolder.platformCouponText.setVisibility(View.VISIBLE);
            viewHolder.platformCouponText.setText(builder);
        }
        // 店铺优惠卷
        viewHolder.sellerCouponText.setVisibility(View.GONE);
        // Same pattern as the platform coupon: the line is reset to hidden and shown with a red
        // tail only when the seller coupon amount is above 0.
        long sellerCoupon = indexed.getOrderDetail().getOrder().getSellerCouponAmount();
        if (sellerCoupon > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    context.getString(R.string.order_tv_order_detail_seller_coupon, PriceUtils.formatPrice(sellerCoupon)));
            SpanUtils.setForegroundColor(builder, Color.parseColor("#F24646"), 5, builder.length());
            viewHolder.sellerCouponText.setVisibility(View.VISIBLE);
            viewHolder.sellerCouponText.setText(builder);
        }
        // Opens the platform charge page for this order id. The item view's context is cast to
        // Activity, so the footer must be hosted directly in one.
        viewHolder.serviceRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router2.from((Activity) context)
                        .putString("ooid", indexed.getOrderDetail().getOrder().getId())
                        .go("dj://app/trade/order/platform/charge");
            }
        });

        // Order matters here: bindNotes runs after the note text set above and replaces it with
        // the provider's value.
        bindShowAll(viewHolder, indexed);
        bindNotes(viewHolder, indexed);
        // Returning true marks the long press as consumed, so it is not also handled as a click.
        viewHolder.postalLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyAddressDialog(viewHolder.itemView.getContext(), indexed);
                return true;
            }
        });
        bindSale(viewHolder, indexed);
    }

    private void bindSale(FooterViewHolder viewHolder, IndexedOrderDetail indexedOrderDetail) {
        // The discount label appears only for reduced orders and shows the reduce amount converted
        // from fen.
        if (!indexedOrderDetail.getOrderDetail().getOrder().isReducedOrder()) {
            viewHolder.saleText.setVisibility(View.GONE);
        } else {
            viewHolder.saleText.setVisibility(View.VISIBLE);
            viewHolder.saleText.setText(viewHolder.itemView.getContext()
                    .getString(R.string.order_tv_sale,
                            MoneyUtils.fenToYuanTrimmed(indexedOrderDetail.getOrderDetail().getOrder().getReduceAmount())));
        }
    }

    private void showCopyAddressDialog(Context context, IndexedOrderDetail indexed) {
        // No dialog appears when the receiver name is null. Otherwise, confirming copies the name,
        // mobile and address, one per line, and shows a toast.
        if (indexed.getOrderDetail().getOrder().getReceiverName() != null) {
            new AlertDialog.Builder(context, R.style.Base_Dialog_Center_DimEnabled)
                    .setMessage("复制收货地址")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            StringUtils.copyToClipboard(context, String.format("%s\n%s\n%s",
                                    indexed.getOrderDetail().getOrder().getReceiverName(),
                                    indexed.getOrderDetail().getOrder().getReceiverMobile(),
                                    indexed.getOrderDetail().getOrder().getReceiverAddress()));
                            ToastUtils.showToast(context, context.getString(R.string.order_toast_postal_copied));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private void bindNotes(FooterViewHolder viewHolder, IndexedOrderDetail indexed) {
        // The provider's notes replace any text set earlier in bindFooter.
        viewHolder.noteEdit.setText(notesProvider.getNotes());
        // Removing the watcher before adding it keeps a rebound holder from carrying the same
        // watcher twice, which would fire it twice per edit.
        if (noteWatcher != null) {
            viewHolder.noteEdit.removeTextChangedListener(noteWatcher);
        }
        viewHolder.noteEdit.addTextChangedListener(noteWatcher);
    }

    private void bindShowAll(FooterViewHolder viewHolder, IndexedOrderDetail indexed) {
        // An index of 0 hides the link. Any other value, such as 3, is formatted into the show-all
        // text, and a click hands the bound item to the expand listener if one was given.
        if (indexed.getIndex() != 0) {
            viewHolder.showAllContainer.setVisibility(View.VISIBLE);
            viewHolder.showAllContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandListener != null) {
                        expandListener.onExpand(indexed);
                    }
                }
            });
            viewHolder.showAllText.setText(viewHolder.itemView.getContext()
                    .getString(R.string.order_my_order_show_all, indexed.getIndex()));
        } else {
            viewHolder.showAllContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the footer's views, looked up once per inflated view so that each bind only sets
     * content.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        View showAllContainer;
        TextView showAllText;
        TextView realPayText;
        View serviceRateButton;
        View postalLayout;
        EditText noteEdit;
        View saleContainer;
        TextView totalPriceText;
        private final ReceiverInfoHolder receiverInfo;
        TextView saleText;
        TextView couponText;
        TextView freightText;
        TextView sellerCouponText;
        TextView platformCouponText;

        public FooterViewHolder(View view) {
            super(view);
            showAllContainer = view.findViewById(R.id.view_show_all);
            showAllText = view.findViewById(R.id.tv_show_all);
            realPayText = view.findViewById(R.id.tv_real_pay);
            serviceRateButton = view.findViewById(R.id.btn_service_rate_detail);
            postalLayout = view.findViewById(R.id.layout_postal);
            noteEdit = view.findViewById(R.id.edit_note);
            saleContainer = view.findViewById(R.id.view_sale);
            totalPriceText = view.findViewById(R.id.tv_total_price);
            saleText = view.findViewById(R.id.tv_sale);
            couponText = view.findViewById(R.id.tv_coupon_info);
            freightText = view.findViewById(R.id.tv_freight_info);
            sellerCouponText = view.findViewById(R.id.tv_seller_coupon);
            platformCouponText = view.findViewById(R.id.tv_platform_coupon);

            // Receiver name, phone and address are looked up inside the postal layout rather than
            // the whole footer.
            receiverInfo = new ReceiverInfoHolder(postalLayout);
        }
    }

    /**
     * Receives the bound IndexedOrderDetail when its show-all link is clicked.
     */
    public interface ExpandListener {

        void onExpand(IndexedOrderDetail data);
    }

    /**
     * Supplies the note text that is written into the note field on every bind.
     */
    public interface NotesProvider {
        String getNotes();
    }
}
