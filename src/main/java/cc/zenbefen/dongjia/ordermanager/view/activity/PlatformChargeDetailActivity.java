/*
 * Shows the platform service-charge breakdown for one order in a pull-to-refresh list. bindData
 * inflates the layout, sets up the toolbar, adapter and RecyclerView, reads the order id from the
 * intent and calls sync. sync requests an OrderCharge through OrderRepository, tied to the
 * activity's CompositeDisposable. On success, showCharge rebuilds the shared items list as the
 * charge header, then the per-item charges, then an optional freight entry; each entry is drawn by
 * the inner adapter registered for its class. Swipe-to-refresh and the error view's click both
 * call sync again, and initViews needs the views that bindData looks up, so it must run after
 * bindData.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCharge;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import io.reactivex.disposables.CompositeDisposable;

import me.drakeet.multitype.Items;

@Route(path = "dj://app/trade/order/platform/charge")
public class PlatformChargeDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the order id that bindData reads into oid; callers must put the id
     * under this exact key.
     */
    public static final String INTENT_KEY_ID = "ooid";

    RecyclerView recyclerView;

    StatusLayout statusLayout;

    SwipeRefreshLayout refreshLayout;

    /**
     * Order id from the intent. sync sends it with each request, and showCharge copies it onto the
     * response so the header row can show it.
     */
    String oid;

    /**
     * Multi-type list adapter; it renders items by matching each entry's class against the section
     * adapters registered in initAdapter.
     */
    private SectionedList adapter;
    /**
     * Backing list shared with the adapter; showCharge clears and refills it in place rather than
     * replacing it, so the adapter keeps seeing the same instance.
     */
    private Items items;

    /**
     * Holds the request subscriptions started by sync so onDestroy can cancel them; a callback
     * that arrived later would otherwise touch views of a destroyed activity.
     */
    private CompositeDisposable disposable;

    @Override
    protected void initViews() {
        // Both listeners simply re-run sync, so a retry from the error view and a pull-to-refresh
        // issue the same request.
        statusLayout.setErrorClickListener(this::onErrorClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onErrorClick(View view) {
        sync();
    }

    private void onRefresh() {
        sync();
    }

    @Override
    protected void initViewEvents() {
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // Created before the first sync, because sync passes this container to
        // OrderRepository.create.
        disposable = new CompositeDisposable();

        setContentView(R.layout.order_activity_platform_charge_detail);
        recyclerView = findViewById(R.id.recyclerView);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refresh_layout);

        initToolbar();
        initAdapter();
        initRecyclerView();

        // getStringExtra returns null when the extra is absent, and that null is then passed to
        // the request.
        oid = getIntent().getStringExtra(INTENT_KEY_ID);

        sync();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending charge request before the activity goes away; super.onDestroy runs
        // last so teardown happens while the activity is still intact.
        disposable.dispose();
        disposable = null;

        super.onDestroy();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initAdapter() {
        adapter = new SectionedList();
        items = new Items();

        // Pairs each data class with the section adapter that draws it: one Charges row per order
        // item, the OrderCharge itself as the header, and FreightCharge for the freight block.
        adapter.register(OrderCharge.Charges.class, new ChargesAdapter());

        adapter.register(OrderCharge.class, new ChargeHeaderAdapter());

        adapter.register(OrderCharge.FreightCharge.class, new FreightAdapter());

        // The adapter keeps a reference to items, so later edits in showCharge show up after
        // notifyDataSetChanged.
        adapter.setItems(items);
    }

    private void initToolbar() {
        setToolbarTitle("订单服务费详情");

        findViewById(R.id.btnToolbarRight).setOnClickListener(this::onToolbarRightClick);
    }

    /**
     * Opens the charge explanation page: the URL from WebUrls is handed to the app Router, which
     * resolves and starts it.
     */
    private void onToolbarRightClick(View view) {
        String url = WebUrls.getChargeUrl();
        Router.getInstance().build(url).navigate(this);
    }

    /**
     * Fetches the charge for oid and updates the screen from the callback. The refresh spinner is
     * stopped first on both success and failure, so a pull-to-refresh never stays spinning after a
     * response.
     */
    public void sync() {
        OrderRepository.create(disposable)
                .getOrderCharge(oid, new ResultCallback<OrderCharge>() {
                    @Override
                    public void callback(Result2<OrderCharge> data) {
                        refreshLayout.setRefreshing(false);

                        if (data.success) {
                            // 1 shows the content
                            statusLayout.setStatus(1);
                            showCharge(data.data);
                        } else {
                            // 2 shows the error view
                            statusLayout.setStatus(2);

                            // On failure, data.error supplies the message for the toast; the list
                            // keeps whatever it showed before.
                            ToastUtils.showToast(PlatformChargeDetailActivity.this, data.error.message);
                        }
                    }
                });
    }

    /**
     * Rebuilds the list in display order: the header first, then one entry per order item, then
     * freight only when present. For example, two items and no freight give three rows.
     */
    private void showCharge(OrderCharge data) {
        // Copied before binding because the header row reads the order number from getOid.
        data.setOid(oid);

        items.clear();

        items.add(data);
        items.addAll(data.getOrderItems());
        if (data.getFreight() != null) {
            items.add(data.getFreight());
        }

        // A full refresh is used because the row count and row types can change between loads.
        adapter.notifyDataSetChanged();
    }

    /**
     * Header amount text: a charge of exactly 0 shows the "not taken" string; any other value is
     * converted from fen to yuan and placed into the detail format, e.g. 1250 fen becomes a 12.5
     * yuan amount.
     */
    private String formatCharge(OrderCharge charge) {
        if (charge.getCharge() == 0) {
            return getString(R.string.order_text_platform_charge_not_take);
        } else {
            return getString(R.string.order_text_platform_charge_detail, MoneyUtils.fenToYuanTrimmed(charge.getCharge()));
        }
    }

    /**
     * Draws one order item's charge card: cover, title and a variable set of label/value rows
     * added at bind time.
     */
    class ChargesAdapter extends SectionAdapter {

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return createChargesHolder(inflater, parent);
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
            bindCharges((ChargesHolder) holder, (OrderCharge.Charges) data);
        }

        protected ChargesHolder createChargesHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ChargesHolder(inflater.inflate(R.layout.order_item_platform_charge_info, parent, false));
        }

        protected void bindCharges(ChargesHolder viewHolder, OrderCharge.Charges data) {
            fillCharges(viewHolder, data);
        }

        /**
         * Rows are rebuilt on every bind. Price and real pay are always added; change of price,
         * platform coupon, seller coupon, subsidy and refund are added only when non-zero. Charge
         * type, rate, formula and status follow.
         */
        protected void fillCharges(ChargesHolder viewHolder, OrderCharge.Charges chargesData) {
            viewHolder.titleView.setText(chargesData.getTitle());
            ImageLoader.with(viewHolder.itemView.getContext())
                    .load(chargesData.getCover())
                    .noAnimation()
                    .error(R.drawable.order_ic_default)
                    .into(viewHolder.coverView);

            // Holders are recycled, so rows from the previously bound item must be removed or they
            // would pile up beneath the new ones.
            viewHolder.container.removeAllViews();

            addDetailRow(viewHolder, "商品总价", getString(R.string.order_text_prefix_rmb, MoneyUtils.fenToYuanTrimmed(chargesData.getPrice())));
            if (chargesData.getReduceAmount() != 0) {
                // Reductions use the negative-prefix format, while subsidy, real pay and refund
                // use the plain prefix.
                addDetailRow(viewHolder, "改价", getString(R.string.order_text_prefix_rmb_negative, MoneyUtils.fenToYuanTrimmed(chargesData.getReduceAmount())));
            }
            if (chargesData.getPlatformCouponAmount() != 0) {
                addDetailRow(viewHolder, "平台优惠", getString(R.string.order_text_prefix_rmb_negative, MoneyUtils.fenToYuanTrimmed(chargesData.getPlatformCouponAmount())));
            }
            if (chargesData.getSellerCouponAmount() != 0) {
                addDetailRow(viewHolder, "店铺优惠", getString(R.string.order_text_prefix_rmb_negative, MoneyUtils.fenToYuanTrimmed(chargesData.getSellerCouponAmount())));
            }
            if (chargesData.getPlatformSubsidy() != 0) {
                addDetailRow(viewHolder, getString(R.string.order_text_platform_charge_coupon), getString(R.string.order_text_prefix_rmb, MoneyUtils.fenToYuanTrimmed(chargesData.getPlatformSubsidy())));
            }
            addDetailRow(viewHolder, getString(R.string.order_text_platform_charge_realpay), getString(R.string.order_text_prefix_rmb, MoneyUtils.fenToYuanTrimmed(chargesData.getRealpay())));
            if (chargesData.getRefundAmount() != 0) {
                addDetailRow(viewHolder, getString(R.string.order_text_platform_charge_refund), getString(R.string.order_text_prefix_rmb, MoneyUtils.fenToYuanTrimmed(chargesData.getRefundAmount())));
            }
            addDetailRow(viewHolder, getString(R.string.order_text_platform_charge_type), chargesData.getChargeDesc());
            // The rate is shown as a raw number with a percent sign appended, e.g. a rate of 5
            // reads 5%; this value is never empty, so the row always appears.
            addDetailRow(viewHolder, getString(R.string.order_text_platform_charge_price), chargesData.getRate() + "%");
            addDetailRow(viewHolder, getString(R.string.order_text_platform_charge_cal), chargesData.getFormula());
            // Status 1 selects the "close" string; every other value, including 0, selects "open".
            addDetailRow(viewHolder, getString(R.string.order_text_platform_charge_status), chargesData.getStatus() == 1 ? getString(R.string.order_text_platform_charge_close) : getString(R.string.order_text_platform_charge_open));
        }

        /**
         * Inflates one two-column row into the card's container. The row is skipped when the label
         * or the value is empty, so a missing description or formula drops that line instead of
         * showing a blank.
         */
        private void addDetailRow(ChargesHolder viewHolder, String label, String value) {
            if (!StringUtils.isEmpty(label) && !StringUtils.isEmpty(value)) {
                View rowView = LayoutInflater.from(viewHolder.itemView.getContext())
                        .inflate(R.layout.order_item_charge_detail, viewHolder.container, false);

                TextView textview1 = rowView.findViewById(R.id.textview1);
                TextView textview2 = rowView.findViewById(R.id.textview2);

                textview1.setText(label);
                textview2.setText(value);

                viewHolder.container.addView(rowView);
            }
        }

        class ChargesHolder extends RecyclerView.ViewHolder {

            LinearLayout container;

            ImageView coverView;
            TextView titleView;

            public ChargesHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_container);
                coverView = itemView.findViewById(R.id.iv_cover);
                titleView = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Draws the header: a title that depends on the charge state, the overall charge amount, and
     * an order-number row.
     */
    class ChargeHeaderAdapter extends SectionAdapter {

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return createHeaderHolder(inflater, parent);
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
            bindHeader((HeaderHolder) holder, (OrderCharge) data);
        }

        protected HeaderHolder createHeaderHolder(LayoutInflater inflater, ViewGroup parent) {
            return new HeaderHolder(inflater.inflate(R.layout.order_view_order_charge_header, parent, false));
        }

        protected void bindHeader(HeaderHolder viewHolder, OrderCharge headerData) {
            fillHeader(viewHolder, headerData);
        }

        protected void fillHeader(HeaderHolder viewHolder, OrderCharge headerData) {
            // isState true selects the "practical take" title and false the "predict take" title.
            viewHolder.titleView.setText(getString(headerData.isState() ? R.string.order_text_platform_charge_practical_take
                    : R.string.order_text_platform_charge_predict_take));

            viewHolder.amountView.setText(formatCharge(headerData));

            fillOrderNumber(viewHolder, headerData);
        }

        /**
         * The order-number line reuses the textview1/textview2 pair inside the nested item_charge
         * view, the same ids as a detail row.
         */
        private void fillOrderNumber(HeaderHolder viewHolder, OrderCharge headerData) {
            TextView textView = viewHolder.chargeView.findViewById(R.id.textview1);
            TextView textView2 = viewHolder.chargeView.findViewById(R.id.textview2);

            textView.setText(getString(R.string.order_text_platform_charge_order_number));
            textView2.setText(headerData.getOid());
        }

        class HeaderHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            TextView amountView;

            View chargeView;

            public HeaderHolder(View itemView) {
                super(itemView);
                // The title and amount ids are looked up on the whole item view, while the
                // order-number texts are looked up later inside chargeView.
                chargeView = itemView.findViewById(R.id.item_charge);
                titleView = itemView.findViewById(R.id.textview1);
                amountView = itemView.findViewById(R.id.textview2);
            }
        }
    }

    /**
     * Draws the freight block with fixed views instead of generated rows, toggling the
     * change-of-price and refund sections.
     */
    class FreightAdapter extends SectionAdapter {

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return createFreightHolder(inflater, parent);
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
            bindFreight((FreightHolder) holder, (OrderCharge.FreightCharge) data);
        }

        protected FreightHolder createFreightHolder(LayoutInflater inflater, ViewGroup parent) {
            return new FreightHolder(inflater.inflate(R.layout.order_view_order_charge_freight, parent, false));
        }

        protected void bindFreight(FreightHolder viewHolder, OrderCharge.FreightCharge data) {

            viewHolder.freightAmountView.setText(formatPrice(data.getAmount()));
            // Only a positive reduction shows the section. The else branch must set GONE
            // explicitly, because a recycled holder may still have it visible from an earlier
            // bind; refund below follows the same rule.
            if (data.getReduceAmount() > 0) {
                viewHolder.modifyLayout.setVisibility(View.VISIBLE);
                viewHolder.modifyAmountView.setText("- " + formatPrice(data.getReduceAmount()));
            } else {
                viewHolder.modifyLayout.setVisibility(View.GONE);
            }
            viewHolder.realPayView.setText(formatPrice(data.getRealPay()));
            if (data.getRefundAmount() > 0) {
                viewHolder.refundLayout.setVisibility(View.VISIBLE);
                viewHolder.refundAmountView.setText(formatPrice(data.getRefundAmount()));
            } else {
                viewHolder.refundLayout.setVisibility(View.GONE);
            }
            viewHolder.typeView.setText(data.getChargeDesc());
            viewHolder.platformRateView.setText(data.getRate() + "%");
            viewHolder.formulaView.setText(data.getFormula());
            // Status 1 shows the first settlement text and any other value the second, the same
            // 1-versus-rest test used for item rows.
            viewHolder.statusView.setText(data.getStatus() == 1 ? "已结算" : "未结算");
        }

        /**
         * Freight amounts use fenToYuanString behind a "¥ " prefix, not the trimmed format and
         * string resources used by the item rows.
         */
        private String formatPrice(long fen) {
            return "¥ " + MoneyUtils.fenToYuanString(fen);
        }

        class FreightHolder extends RecyclerView.ViewHolder {

            private TextView freightAmountView;
            private TextView modifyAmountView;
            private View modifyLayout;
            private TextView realPayView;
            private TextView refundAmountView;
            private View refundLayout;
            private TextView typeView;
            private TextView platformRateView;
            private TextView formulaView;
            private TextView statusView;

            public FreightHolder(View itemView) {
                super(itemView);

                freightAmountView = itemView.findViewById(R.id.tvFreightAmount);
                modifyAmountView = itemView.findViewById(R.id.tvModifyAmount);
                modifyLayout = itemView.findViewById(R.id.layoutModifyAmount);
                realPayView = itemView.findViewById(R.id.tvFreightRealPay);
                refundAmountView = itemView.findViewById(R.id.tvRefundAmount);
                refundLayout = itemView.findViewById(R.id.layoutRefundAmount);
                typeView = itemView.findViewById(R.id.tvType);
                platformRateView = itemView.findViewById(R.id.tvPlatformRate);
                formulaView = itemView.findViewById(R.id.tvFormula);
                statusView = itemView.findViewById(R.id.tvStatus);
            }
        }
    }
}
