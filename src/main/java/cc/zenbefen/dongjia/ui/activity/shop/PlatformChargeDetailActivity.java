/*
 * Shows the platform service-charge breakdown for one order, whose id arrives in the intent extra
 * INTENT_KEY_ID, and lets the user reload it by swiping or by tapping the error state. bindData
 * builds the views, the toolbar and a SectionedList adapter, then calls sync. The repository
 * callback stops the refresh spinner, sets the status layout and, on success, refills the shared
 * items list with the OrderCharge header, its order items and any freight charge. SectionedList
 * draws each entry with the section adapter registered for its class. The disposables container
 * created in bindData carries each request and is disposed in onDestroy.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.network.AppConfig;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCharge;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.widget.item.LabelValueItem;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import io.reactivex.disposables.CompositeDisposable;

import me.drakeet.multitype.Items;

/**
 * Router path that opens this screen; the order id is still read from INTENT_KEY_ID, so routed
 * callers need to pass it too.
 */
@Route(path = "dj://app/trade/order/platform/charge")
public class PlatformChargeDetailActivity extends BaseActivity {

    public static final String INTENT_KEY_ID = "ooid";


    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    StatusLayout statusLayout;

    private SectionedList adapter;
    private Items items;
    private CompositeDisposable disposables;

    String orderId;

    @Override
    protected void bindData(@NonNull ViewModelProvider provider) {
        // The container must exist before sync runs, because each request is created with it.
        disposables = new CompositeDisposable();
        setContentView(R.layout.activity_platform_charge_detail);
        bindView();
        initToolbar();
        // initAdapter must run before initRecyclerView, which attaches the adapter field created
        // here.
        initAdapter();
        initRecyclerView();

        Intent intent = getIntent();
        // orderId is read before sync, which sends it to the repository; bindCharge later stamps
        // it onto the charge for the header.
        orderId = intent.getStringExtra(INTENT_KEY_ID);

        sync();
    }

    private void bindView() {
        recyclerView = findViewById(R.id.recyclerView);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initViews() {
        // The error-state tap and the swipe gesture both rerun sync, and the callback clears the
        // spinner in either case.
        statusLayout.setErrorClickListener(view -> onErrorRetry(view));
        refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private void onErrorRetry(View view){
        sync();
    }

    private void onRefresh(){
        sync();
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void onDestroy() {
        // Disposes each request registered in the container before the activity is torn down.
        disposables.dispose();
        disposables = null;
        super.onDestroy();
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initAdapter(){
        adapter = new SectionedList();
        items = new Items();

        // The OrderCharge itself draws the header, each OrderCharge.Charges entry draws a goods
        // card and the FreightCharge draws the freight card.
        adapter.register(OrderCharge.Charges.class, new ChargesAdapter());
        adapter.register(OrderCharge.class, new ChargeHeaderAdapter());
        adapter.register(OrderCharge.FreightCharge.class, new FreightAdapter());

        // The same Items instance stays in the field, so bindCharge edits it in place and then
        // only needs notifyDataSetChanged.
        adapter.setItems(items);
    }

    private void initToolbar(){
        setToolbarTitle("订单服务费详情");
        findViewById(R.id.btnToolbarRight).setOnClickListener(view ->  onShareClick(view));
    }

    private void onShareClick(View view){
        StringBuilder builder = new StringBuilder();
        // The path goes straight after the base URL's string form with no separator added, so the
        // result is the base text followed by h5-Charge?share=0.
        builder.append(AppConfig.getBaseUrl().toString());
        builder.append("h5-Charge");
        builder.append("?");
        builder.append("share=0");
        String url = builder.toString();
        Router.getInstance().build(url).navigate(this);
    }

    public void sync() {
        OrderRepository.create(disposables).getOrderCharge(orderId, new ResultCallback<OrderCharge>() {
            @Override
            public void callback(Result2<OrderCharge> response) {
                // The spinner is stopped before the outcome is checked, so it clears on success
                // and on failure alike.
                refreshLayout.setRefreshing(false);
                if (response.success){

                    // Status 1 is set on success and 2 on failure; after a failure the list keeps
                    // whatever was bound before, and the server's error message is shown as a
                    // toast.
                    statusLayout.setStatus(1);

                    OrderCharge charge = response.data;
                    bindCharge(charge);
                }else {
                    statusLayout.setStatus(2);
                    ToastUtils.show(PlatformChargeDetailActivity.this, response.error.message);
                }
            }
        });
    }

    private void bindCharge(OrderCharge charge){
        // Copies the intent's order id onto the charge so the header's order-number row can read
        // it back with getOid.
        charge.setOid(orderId);
        // Clearing first makes each sync replace the list instead of appending to it; the order is
        // header, then the order items as returned, then freight only when present.
        items.clear();
        items.add(charge);
        items.addAll(charge.getOrderItems());

        if (charge.getFreight() != null){
            items.add(charge.getFreight());
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the not-taken text when the charge is exactly 0; otherwise it puts the
     * MoneyUtils.formatPrice result into the detail string, which the header uses as its value.
     */
    private String formatChargeText(OrderCharge charge){

        String chargeText = "";
        long trimChargeValue = charge.getCharge();

        if (trimChargeValue == 0){
            chargeText = getString(R.string.text_platform_charge_not_take);
        }else {
            chargeText = getString(R.string.text_platform_charge_detail, MoneyUtils.formatPrice(trimChargeValue));
        }

        return chargeText;
    }


    /**
     * Draws one goods card per OrderCharge.Charges entry: a cover, a title and a stack of
     * label/value rows rebuilt on every bind.
     */
    class ChargesAdapter extends SectionAdapter {


        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return createChargesHolder(inflater, parent);
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
            bindChargesData((ChargesViewHolder) viewHolder, ((OrderCharge.Charges)item));
        }

        @NonNull
        protected ChargesViewHolder createChargesHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ChargesViewHolder(inflater.inflate(R.layout.item_platform_charge_info, parent, false));
        }

        protected void bindChargesData(ChargesViewHolder viewHolder, OrderCharge.Charges charges) {

            viewHolder.titleView.setText(charges.getTitle());

            ImageLoader
                    .with(viewHolder.itemView.getContext())
                    .load(ImageUrlUtils.buildUrl(charges.getCover()))
                    .centerCrop()
                    .placeholder(R.drawable.ic_default)
                    .into(viewHolder.coverView);


            // Holders are recycled, so the previous bind's rows must be removed first or they
            // would pile up under the new ones.
            viewHolder.container.removeAllViews();

            //商品总价
            {
                String name = "商品总价";
                String value = getString(R.string.text_prefix_rmb, StringUtils.formatDecimal(MoneyUtils.formatPrice(charges.getPrice())));
                addRow(viewHolder, name, value);
            }

            // The price change and both coupon kinds appear only when non-zero and use the
            // negative-amount prefix; the platform subsidy below, also shown only when non-zero,
            // uses the plain prefix.
            if (charges.getReduceAmount() != 0){
                String name = "改价";
                String value = getString(R.string.text_prefix_rmb_negative, StringUtils.formatDecimal(MoneyUtils.formatPrice(charges.getReduceAmount())));
                addRow(viewHolder, name, value);
            }

            if (charges.getPlatformCouponAmount() != 0){
                String name = "平台优惠";
                String value = getString(R.string.text_prefix_rmb_negative, StringUtils.formatDecimal(MoneyUtils.formatPrice(charges.getPlatformCouponAmount())));
                addRow(viewHolder, name, value);
            }

            if (charges.getSellerCouponAmount() != 0){
                String name = "店铺优惠";
                String value = getString(R.string.text_prefix_rmb_negative, StringUtils.formatDecimal(MoneyUtils.formatPrice(charges.getSellerCouponAmount())));
                addRow(viewHolder, name, value);
            }

            if (charges.getPlatformSubsidy() != 0){
                String name = getString(R.string.text_platform_charge_coupon);
                String value = getString(R.string.text_prefix_rmb, StringUtils.formatDecimal(MoneyUtils.formatPrice(charges.getPlatformSubsidy())));
                addRow(viewHolder, name, value);
            }

            //实付款
            {
                String name = getString(R.string.text_platform_charge_realpay);
                String value = getString(R.string.text_prefix_rmb, StringUtils.formatDecimal(MoneyUtils.formatPrice(charges.getRealpay())));
                addRow(viewHolder, name, value);
            }


            // The refund row is added only for a non-zero refund.
            if (charges.getRefundAmount() != 0){
                String name = getString(R.string.text_platform_charge_refund);
                String value = getString(R.string.text_prefix_rmb, StringUtils.formatDecimal(MoneyUtils.formatPrice(charges.getRefundAmount())));
                addRow(viewHolder, name, value);
            }


            {
                // Type, rate and formula rows all pass through addRow, so an empty description or
                // formula drops its row; the rate gets a literal '%' appended, e.g. 5 becomes 5%.
                String name = getString(R.string.text_platform_charge_type);
                String value = charges.getChargeDesc();
                addRow(viewHolder, name, value);
            }

            {
                String name = getString(R.string.text_platform_charge_price);
                String value = charges.getRate() + "%";
                addRow(viewHolder, name, value);
            }

            {
                String name = getString(R.string.text_platform_charge_cal);
                String value = charges.getFormula();
                addRow(viewHolder, name, value);
            }

            {
                String name = getString(R.string.text_platform_charge_status);
                // Status 1 selects the close text; any other value, 0 included, selects the open
                // text.
                String value = charges.getStatus() == 1 ?
                        getString(R.string.text_platform_charge_close) : getString(R.string.text_platform_charge_open);
                addRow(viewHolder, name, value);
            }

        }

        /**
         * Inflates one two-column row into the card's container and skips it when either text is
         * empty, so an optional field never leaves a label without a value.
         */
        private void addRow(ChargesViewHolder viewHolder, String name, String value){

            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(value)){
                return ;
            }


            LayoutInflater inflater = LayoutInflater.from(viewHolder.itemView.getContext());
            View view = inflater.inflate(R.layout.item_charge_detail, viewHolder.container, false);

            TextView textView1 = view.findViewById(R.id.textview1);
            TextView textView2 = view.findViewById(R.id.textview2);

            textView1.setText(name);
            textView2.setText(value);


            viewHolder.container.addView(view);
        }

        /**
         * Caches the container, cover and title views, found once per inflated card.
         */
        class ChargesViewHolder extends RecyclerView.ViewHolder{

            LinearLayout container;
            ImageView coverView;
            TextView titleView;

            public ChargesViewHolder(View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.ll_container);
                coverView = itemView.findViewById(R.id.iv_cover);
                titleView = itemView.findViewById(R.id.tv_title);

            }

        }
    }


    /**
     * Draws the single header item: the charge label and amount, then the order-number row.
     */
    class ChargeHeaderAdapter extends SectionAdapter {

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return createHeaderHolder(inflater, parent);
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
            bindHeader((HeaderViewHolder) viewHolder, (OrderCharge) item);
        }

        @NonNull
        protected HeaderViewHolder createHeaderHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new HeaderViewHolder(inflater.inflate(R.layout.view_order_charge_header, parent, false));
        }

        protected void bindHeader(@NonNull HeaderViewHolder viewHolder, @NonNull OrderCharge order) {
            bindHeaderData(viewHolder, order);
        }

        protected void bindHeaderData(HeaderViewHolder viewHolder, OrderCharge order) {
            // isState chooses the practical-take label when true and the predicted-take label when
            // false; the value comes from formatChargeText either way.
            viewHolder.chargeItem.setContent(getString(order.isState() ? R.string.text_platform_charge_practical_take : R.string.text_platform_charge_predict_take), formatChargeText(order));
            bindOrderNumber(viewHolder, order);
        }

        /**
         * Looks up the two text views inside the charge row on every bind and fills them with the
         * fixed label and the oid set in bindCharge.
         */
        private void bindOrderNumber(HeaderViewHolder viewHolder, OrderCharge order) {
            TextView name = viewHolder.chargeView.findViewById(R.id.textview1);
            TextView value = viewHolder.chargeView.findViewById(R.id.textview2);
            name.setText(getString(R.string.text_platform_charge_order_number));
            value.setText(order.getOid());
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder{


            View titleView;
            View chargeView;

            LabelValueItem chargeItem;

            public HeaderViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.item_title);
                chargeView = itemView.findViewById(R.id.item_charge);

                // The title row is wrapped in a LabelValueItem, which bindHeaderData gives the
                // label and value.
                chargeItem = new LabelValueItem(titleView);
            }

        }
    }

    /**
     * Draws the optional freight card; unlike the goods card, its rows are fixed views that are
     * shown or hidden.
     */
    class FreightAdapter extends SectionAdapter {

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return createFreightHolder(inflater, parent);
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
            bindFreight((FreightViewHolder) viewHolder, (OrderCharge.FreightCharge) item);
        }

        @NonNull
        protected FreightViewHolder createFreightHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new FreightViewHolder(inflater.inflate(R.layout.view_order_charge_freight, parent, false));
        }

        protected void bindFreight(@NonNull FreightViewHolder viewHolder, @NonNull OrderCharge.FreightCharge freight) {

            //运费金额
            viewHolder.freightAmountView.setText(formatAmount(freight.getAmount()));

            //修改金额
            if (freight.getReduceAmount() > 0){
                // The price-change row shows only for a positive amount, with '- ' before the
                // formatted value; the else branch hides it again so a recycled card does not keep
                // an earlier change.
                viewHolder.modifyLayout.setVisibility(View.VISIBLE);
                viewHolder.modifyAmountView.setText("- " + formatAmount(freight.getReduceAmount()));
            }else {
                viewHolder.modifyLayout.setVisibility(View.GONE);
            }

            //实付款
            viewHolder.realPayView.setText(formatAmount(freight.getRealPay()));

            //退款金额
            if (freight.getRefundAmount() > 0){
                // The refund row follows the same rule: shown only for a positive amount, hidden
                // otherwise.
                viewHolder.refundLayout.setVisibility(View.VISIBLE);
                viewHolder.refundAmountView.setText(formatAmount(freight.getRefundAmount()));
            }else {
                viewHolder.refundLayout.setVisibility(View.GONE);
            }

            //类型
            viewHolder.typeView.setText(freight.getChargeDesc());

            //费率
            viewHolder.rateView.setText(freight.getRate() + "%");

            //计算公式
            viewHolder.formulaView.setText(freight.getFormula());

            //状态
            viewHolder.statusView.setText(freight.getStatus() == 1 ? "已结算" : "未结算");
        }

        /**
         * Freight amounts go through MoneyUtils with a "¥ " prefix. The item cards use
         * MoneyUtils.formatPrice and string resources instead.
         */
        private String formatAmount(long amount){
            return "¥ " + MoneyUtils.format(amount);
        }

        /**
         * Holds every view of the freight card, each found once when the card is inflated.
         */
        class FreightViewHolder extends RecyclerView.ViewHolder{

            private TextView freightAmountView;
            private TextView modifyAmountView;
            private View modifyLayout;
            private TextView realPayView;
            private TextView refundAmountView;
            private View refundLayout;
            private TextView typeView;
            private TextView rateView;
            private TextView formulaView;
            private TextView statusView;


            public FreightViewHolder(@NonNull View itemView) {

                super(itemView);

                freightAmountView = itemView.findViewById(R.id.tvFreightAmount);
                modifyAmountView = itemView.findViewById(R.id.tvModifyAmount);
                modifyLayout = itemView.findViewById(R.id.layoutModifyAmount);
                realPayView = itemView.findViewById(R.id.tvFreightRealPay);
                refundAmountView = itemView.findViewById(R.id.tvRefundAmount);
                refundLayout = itemView.findViewById(R.id.layoutRefundAmount);
                typeView = itemView.findViewById(R.id.tvType);
                rateView = itemView.findViewById(R.id.tvPlatformRate);
                formulaView = itemView.findViewById(R.id.tvFormula);
                statusView = itemView.findViewById(R.id.tvStatus);
            }
        }
    }


}
