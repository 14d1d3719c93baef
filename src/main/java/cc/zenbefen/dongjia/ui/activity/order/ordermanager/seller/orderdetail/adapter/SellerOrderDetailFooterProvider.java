/*
 * Renders the footer of a seller's order detail list from an OrderDetailItem: amount paid, note,
 * address, service-fee link, show-all link and discount row. onCreateViewHolder inflates the
 * footer layout into a ViewHolder that binds its own views in its constructor. onBindViewHolder
 * casts the data and runs bindFooter, which fills each part through the helper methods. Events
 * leave through two listeners: ShowAllListener, given at construction, and CommentListener, set
 * later and read on each text change. Each holder keeps its current TextWatcher so that a rebind
 * can detach it before the note text is replaced.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.model.utils.OrderHelper;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item.OrderDetailItem;
import cc.zenbefen.dongjia.ui.activity.shop.PlatformChargeDetailActivity;
import cc.zenbefen.dongjia.widget.ActionMenuDialog;
import cc.zenbefen.dongjia.widget.holders.AddressHolder;

public class SellerOrderDetailFooterProvider extends SectionAdapter {

    /**
     * May be null; bindShowAll checks it before each call.
     */
    private final ShowAllListener showAllListener;

    public SellerOrderDetailFooterProvider(ShowAllListener showAllListener) {
        this.showAllListener = showAllListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object data) {
        // The casts assume this section only receives OrderDetailItem data, and any other type
        // throws ClassCastException.
        bindFooter((ViewHolder) vh, (OrderDetailItem) data);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.view_seller_order_detail_footer, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Read at each text change rather than at bind time, so a listener set after binding still
     * gets later edits.
     */
    private CommentListener commentListener;

    protected void bindFooter(@NonNull final ViewHolder holder, @NonNull final OrderDetailItem item) {
        final Context context = holder.itemView.getContext();
        // The real pay is turned into a plain string, while the original and total prices go
        // through MoneyUtils.format first.
        holder.tvRealPay.setText(OrderHelper.getStyledOrderPriceCraftsmen(context, String.valueOf(item.getRealPay()),
                MoneyUtils.format(item.getOriginalPrice()), MoneyUtils.format(item.getTotalPrice())));
        // The old watcher is detached before setText, so filling a recycled holder does not report
        // the item's own comment as an edit. It also keeps watchers from stacking across rebinds.
        if (holder.commentWatcher != null) {
            holder.etComment.removeTextChangedListener(holder.commentWatcher);
        }
        holder.etComment.setText(item.getComment());
        holder.addressHelper.bind(item.getPostal());
        // The listener is replaced on each bind so it carries this item's order id as the "ooid"
        // extra.
        holder.viewToServiceFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter
                        .from(context)
                        .putExtra("ooid", item.getOrderId())
                        .to(PlatformChargeDetailActivity.class)
                        .start();
            }
        });
        // bindCommentWatcher runs after setText above, so the initial note text is never sent to
        // commentListener.
        bindShowAll(holder, item);
        bindCommentWatcher(holder, item);
        holder.layoutAddress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyMenu(holder.itemView.getContext(), item);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
        bindSalePrice(holder, item);
    }

    private void bindSalePrice(ViewHolder holder, OrderDetailItem item) {
        // With equal prices the discount row is hidden. For an original of 100 and a total of 80,
        // the row shows a total of 80 and a saving of 20, both formatted.
        if (item.getTotalPrice() == item.getOriginalPrice()) {
            holder.viewSale.setVisibility(View.GONE);
            return;
        }
        holder.viewSale.setVisibility(View.VISIBLE);
        holder.tvTotalPrice.setText(holder.itemView.getContext().getString(R.string.tv_total_price, MoneyUtils.format(item.getTotalPrice())));
        holder.tvSale.setText(holder.itemView.getContext().getString(R.string.tv_sale, MoneyUtils.format(item.getOriginalPrice() - item.getTotalPrice())));
    }

    // Offers to copy the recipient's name, mobile and address to the clipboard
    private void showCopyMenu(final Context context, final OrderDetailItem item) {
        // Without a postal record there is nothing to copy, so no menu opens.
        if (item.getPostal() == null) {
            return;
        }
        new ActionMenuDialog(context)
                .addItem(R.string.menu_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Name, mobile and address are joined one per line into a single clipboard
                        // text.
                        StringUtils.copy(v.getContext(), item.getPostal().getUsername() + "\n" +
                                item.getPostal().getMobile() + "\n" +
                                item.getPostal().getAddress());
                        ToastUtils.show(v.getContext(), context.getString(R.string.toast_postal_copied));
                    }
                }).build().show();
    }

    private void bindCommentWatcher(@NonNull final ViewHolder holder, OrderDetailItem item) {
        // A new watcher is built on each bind, and only onTextChanged reports; it sends the whole
        // current text, not the changed span.
        holder.commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (commentListener != null) {
                    commentListener.onCommentChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.etComment.addTextChangedListener(holder.commentWatcher);
    }

    private void bindShowAll(@NonNull final ViewHolder holder, @NonNull final OrderDetailItem item) {
        // A count of zero hides the link. Otherwise, for example, a count of 3 is formatted into
        // my_order_show_all and a tap passes this item to showAllListener.
        if (item.getItemCount() != 0) {
            holder.btnShowAll.setVisibility(View.VISIBLE);
            holder.btnShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showAllListener != null) {
                        showAllListener.onShowAll(item);
                    }
                }
            });
            holder.tvShowAll.setText(holder.itemView.getContext().getString(R.string.my_order_show_all,
                    item.getItemCount()));
        } else {
            holder.btnShowAll.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the footer's views, the address helper and the watcher currently attached to the note
     * field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_show_all)
        View btnShowAll;
        @Bind(R.id.tv_show_all)
        TextView tvShowAll;
        @Bind(R.id.tv_real_pay)
        TextView tvRealPay;
        @Bind(R.id.btn_service_rate_detail)
        View viewToServiceFee;
        @Bind(R.id.layout_postal)
        View layoutAddress;
        @Bind(R.id.edit_note)
        EditText etComment;
        @Bind(R.id.view_sale)
        View viewSale;
        @Bind(R.id.tv_total_price)
        TextView tvTotalPrice;
        @Bind(R.id.tv_sale)
        TextView tvSale;
        private final AddressHolder addressHelper;
        /**
         * Null until the first bind; afterwards it always refers to the watcher attached to
         * etComment.
         */
        TextWatcher commentWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views must be bound first, because AddressHolder is built around layoutAddress.
            ButterKnife.bind(this, itemView);
            addressHelper = new AddressHolder(layoutAddress);
        }
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public interface CommentListener {
        void onCommentChanged(String comment);
    }

    public interface ShowAllListener {
        void onShowAll(OrderDetailItem item);
    }
}
