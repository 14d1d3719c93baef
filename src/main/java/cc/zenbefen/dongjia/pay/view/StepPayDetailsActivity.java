/*
 * Shows a balance paid in several instalments and lets the user pay what is left. The balance id
 * comes from the launching intent, PayDetailsViewModel loads its pay info, and the observer in
 * bindData hands it to the inner adapter, which draws a summary row and then one row per payment
 * made. loadData runs at start and on each error retry, the pay button is wired only while money
 * is owed, and a successful payment closes the page.
 */
package cc.zenbefen.dongjia.pay.view;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.TimeFormatter;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayInfoBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.pay.viewmodel.PayDetailsViewModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;

/**
 * description：分拆支付详情页面
 */

@Route(path = "dj://app/pay/steppay/detail")
public class StepPayDetailsActivity extends BaseActivity {

    /**
     * Extra key for the balance id; if the extra is absent, balanceId stays null and is still used
     * for loading and paying.
     */
    public static final String INTENT_KEY_BALANCE_ID = "BALANCE_ID";

    private TextView payButton;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private PayDetailsViewModel viewModel;
    private PayDetailsAdapter adapter;
    private String balanceId;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);

        balanceId = getIntent().getStringExtra(INTENT_KEY_BALANCE_ID);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {

        viewModel = provider.get(PayDetailsViewModel.class);
        // Called for each result the view model publishes, so every retry refreshes the page
        // again.
        viewModel.payInfo.observeNonNull(this, new NonNullObserver<Result2<PayInfoBean>>() {
            @Override
            public void onValue(@NonNull Result2<PayInfoBean> value) {

                if (value.success) {

                    // Status 1 follows a successful load, 2 a failure and 3 a pending request from
                    // loadData.
                    statusLayout.setStatus(1);
                    // notifyDataSetChanged redraws all rows because the number of channels can
                    // differ between loads.
                    adapter.setPayInfo(value.data);
                    adapter.notifyDataSetChanged();

                    // The click handler is attached only while something is still owed.
                    if (value.data.getWaitPayAmount() > 0) {
                        showPayButton();
                    }
                } else {
                    statusLayout.setStatus(2);

                    // The error message is toasted on top of the failure status, whose retry click
                    // reloads through loadData.
                    ToastUtils.show(StepPayDetailsActivity.this, value.error.message);
                }
            }
        });

        adapter = new PayDetailsAdapter();
    }

    private void showPayButton() {
        payButton.setText("继续支付");
        payButton.setOnClickListener(v -> onPayButtonClick(v));
    }

    private void onPayButtonClick(View v) {

        startPay(balanceId);
    }

    private void startPay(String balanceId) {

        // The PrePayInfo carries only the balance id, so every other pay setting keeps its
        // default; the result returns through onPayResult.
        PayCenter.pay(this, new PrePayInfo(balanceId), result -> onPayResult(result));
    }

    private void onPayResult(PayResult result) {
        // A result arriving after the page began closing is ignored.
        if (isFinishing()) {
            return;
        }
        // Only success closes the page; any other result leaves it as it was, without reloading.
        if (result.isSuccess()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_step_detail);
        setToolbarTitle("分次付款详情");
        statusLayout = findViewById(R.id.statusLayout);
        payButton = findViewById(R.id.btn_right);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewEvents() {
        // Tapping the error view repeats the load with the same balance id.
        statusLayout.setErrorClickListener(v -> onErrorRetry(v));

        loadData();
    }

    private void onErrorRetry(View v) {
        loadData();
    }

    private void loadData() {

        // Status 3 is set before the request so the page has a state until the observer fires.
        statusLayout.setStatus(3);
        viewModel.loadPayInfo(balanceId);
    }


    /**
     * Row layout: position 0 summarises the whole balance and positions 1 to n show the payments
     * from payInfo.getChannels() in list order.
     */
    class PayDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int TYPE_SUMMARY = 0;
        public static final int TYPE_CHANNEL = 1;

        private PayInfoBean payInfo;

        public void setPayInfo(PayInfoBean payInfo) {
            this.payInfo = payInfo;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            // Every view type other than TYPE_SUMMARY gets a channel row.
            if (viewType == TYPE_SUMMARY) {

                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_step_pay_info_details, viewGroup, false);
                return new SummaryViewHolder(view);
            } else {

                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_successive_payment_option, viewGroup, false);

                return new ChannelViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

            if (viewHolder instanceof SummaryViewHolder) {

                SummaryViewHolder holder = (SummaryViewHolder) viewHolder;

                // Amounts go through MoneyUtils.fenToYuanString; Html.fromHtml renders the bold
                // grey markup around each figure.
                String alreadyPay = String.format("已付款  <font color='#666666'><b>%s</b></font>", MoneyUtils.fenToYuanString(payInfo.getPayedAmount()));
                holder.alreadyPay.setText(Html.fromHtml(alreadyPay));

                String orderAmount = String.format("订单总计  <font color='#666666'><b>%s</b></font>", MoneyUtils.fenToYuanString(payInfo.getBalanceAmount()));
                holder.orderAmount.setText(Html.fromHtml(orderAmount));


                String needPay = String.format("¥ %s", MoneyUtils.fenToYuanString(payInfo.getWaitPayAmount()));
                holder.needPay.setText(needPay);

                holder.progressBar.setMax(100);
                // Multiplying before dividing yields a whole percentage of the max of 100: 3000
                // paid of 10000 gives 3000 * 100 / 10000 = 30.
                holder.progressBar.setProgress((int) (payInfo.getPayedAmount() * 100 / payInfo.getBalanceAmount()));
            } else {

                ChannelViewHolder holder = (ChannelViewHolder) viewHolder;

                // The summary takes position 0, so channel rows shift down by one: with three
                // channels, position 3 reads index 2.
                int index = payInfo != null ? position - 1 : position;
                PayInfoBean.ChannelsBean channelsBean = payInfo.getChannels().get(index);
                // Both branches are needed because holders are recycled: a holder last used for
                // the final row would otherwise keep a hidden divider when reused higher up.
                if (position == getItemCount() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                holder.price.setText(String.format("¥ %s", MoneyUtils.fenToYuanString(channelsBean.getPayAmount())));
                holder.time.setText(TimeFormatter.formatDateTime(channelsBean.getPayTime()));

                // pay type 2 is WeChat Pay, anything else is shown as Alipay
                if (2 == channelsBean.getPayType()) {
                    holder.icon.setImageResource(R.drawable.order_icon_wechat_pay);
                    holder.paymentOption.setText("微信支付");
                } else {
                    holder.icon.setImageResource(R.drawable.order_icon_alipay);
                    holder.paymentOption.setText("支付宝");
                }
            }
        }


        @Override
        public int getItemCount() {

            // With pay info and two channels this returns 3; with a null channel list only the
            // summary row, 1; without pay info 0, so nothing is bound.
            int count = 0;

            if (payInfo != null) {

                count = 1;
                if (payInfo.getChannels() != null) {
                    count += payInfo.getChannels().size();
                }
            }

            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_SUMMARY : TYPE_CHANNEL;
        }

    }


    /**
     * Finds the summary views once per holder so binding only sets text and progress.
     */
    static class SummaryViewHolder extends RecyclerView.ViewHolder {

        private TextView needPay, alreadyPay, orderAmount;
        private ProgressBar progressBar;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            needPay = itemView.findViewById(R.id.tv_need_pay);
            alreadyPay = itemView.findViewById(R.id.tv_already_pay);
            orderAmount = itemView.findViewById(R.id.tv_order_amount);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }


    }

    /**
     * Finds one payment row's views once: channel icon and name, amount, time and the divider
     * hidden on the last row.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView paymentOption, price, time;
        private View divider;

        public ChannelViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_payment_option);
            paymentOption = itemView.findViewById(R.id.tv_payment_option);
            price = itemView.findViewById(R.id.tv_price);
            time = itemView.findViewById(R.id.tv_time);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }


}
