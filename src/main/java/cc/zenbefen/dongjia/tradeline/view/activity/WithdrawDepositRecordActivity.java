/*
 * Shows a paged list of withdrawal records with a summary footer of amounts, and reloads on
 * pull-to-refresh or when the list scrolls to its end. CashRecordViewModel holds the records and
 * does the loading: refresh() and loadPage() trigger the requests, and the results come back
 * through two LiveData streams observed in bindData. The adapter reads the view model's
 * accumulated record list directly, so a full notifyDataSetChanged after each result is how new
 * rows appear. bindData must run before initViews, which calls viewModel.refresh(), and initViews
 * must run before initViewEvents, which uses refreshLayout and loadMoreHelper.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.binding.WithdrawDepositRecordBinding;
import cc.zenbefen.dongjia.tradeline.binding.WithdrawDepositRecordBinding2;
import cc.zenbefen.dongjia.tradeline.datamodel.CashRecord;
import cc.zenbefen.dongjia.tradeline.datamodel.ConfigInfo;
import cc.zenbefen.dongjia.tradeline.viewmodel.CashRecordViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.List;

/**
 * Registered with the app router under this path so other screens can open it by URI.
 */
@Route(path = "dj://app/withdraw/record")
public class WithdrawDepositRecordActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Owns the record list that the adapter reads by index; it is assigned in bindData and used by
     * every later step.
     */
    private CashRecordViewModel viewModel;
    private WithdrawDepositRecordBinding2 binding;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CashRecordViewModel.class);
        // The observer touches refreshLayout and loadMoreHelper, which are assigned in initViews,
        // so a result can only be handled once the views exist.
        viewModel.getRecordsLiveData().observe(this, new Observer<Result2<List<CashRecord>>>() {
            @Override
            public void onChanged(Result2<List<CashRecord>> result) {
                // Both the initial loading dialog and the swipe spinner are cleared on every
                // result, success or failure, so neither stays on screen after a request ends.
                LoadingDialog.dismiss();
                refreshLayout.setRefreshing(false);
                if (result.success) {
                    // The empty check uses the accumulated list rather than the latest page, so
                    // the empty state appears only when there are no records at all.
                    if (viewModel.getRecords().size() == 0) {
                        loadMoreHelper.showEmpty();
                    } else {
                        // The flag is true only when the page just loaded returned no items. For
                        // example, with 20 records already shown and an empty next page,
                        // finishLoad(true) is called; a page of 10 gives finishLoad(false).
                        if (result.data.size() == 0) {
                            loadMoreHelper.finishLoad(true);
                        } else {
                            loadMoreHelper.finishLoad(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the list and load-more state are left as they were and only the
                    // error message is shown.
                    ToastUtils.showToast(
                            WithdrawDepositRecordActivity.this,
                            result.error.message);
                }
            }
        });

        // The summary footer is driven by its own LiveData, separate from the record list.
        viewModel.statLiveData.observe(this, result -> {
            updateSummary(result);
        });

    }


    /**
     * A failed summary hides the whole footer. On success, the commission row is shown only for a
     * non-null value above zero, so null or 0 hides it.
     */
    private void updateSummary(Result2<ConfigInfo> result) {
        if (result.success) {
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.historyAmount.setText(formatAmount(result.data.getHistoryAmount()));
            binding.fastAmount.setText(formatAmount(result.data.getFastAmount()));
            if (result.data.getYongjinAmount() != null && result.data.getYongjinAmount() > 0) {
                binding.layoutYongjinAmount.setVisibility(View.VISIBLE);
                binding.yongjinAmount.setText(formatAmount(result.data.getYongjinAmount()));

            } else {
                binding.layoutYongjinAmount.setVisibility(View.GONE);
            }
        } else {
            binding.layoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * A null amount is treated as 0, so the footer always shows a number.
     */
    private SpannableStringBuilder formatAmount(Long money) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (money == null) money = 0L;
        spannableString.append("¥");
        // The size span is set while the builder holds only the currency symbol, which gives the
        // symbol its own size.
        SpanUtils.setAbsoluteSize(spannableString, 10, 0, spannableString.length());
        // The Long amount is converted for display by MoneyUtils.fenToYuanTrimmed.
        spannableString.append(MoneyUtils.fenToYuanTrimmed(money));
        return spannableString;

    }

    @Override
    protected void initViews() {
        // The generated binding inflates the layout; the other views are then found by id on the
        // activity's content.
        binding = WithdrawDepositRecordBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TextView toolbarTitle = findViewById(R.id.tvToolbarTitle);
        toolbarTitle.setText("提现记录");
        findViewById(R.id.btnToolbarBack).setOnClickListener(this::onBackClicked);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter must exist before LoadMoreHelper2 is created, because the helper is built
        // around this recycler view, its layout manager and the adapter.
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        loadMoreHelper.setLoadingText("您还没有提现记录");
        // The first load shows a blocking dialog; the records observer dismisses it when the
        // result arrives.
        LoadingDialog.show3(this);
        viewModel.refresh();
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initViewEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();

            }
        });

        // The page number passed in is ignored; the view model decides which page comes next.
        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                viewModel.loadPage();
            }
        });
    }


    /**
     * Assigned in initViews and used from the observers and initViewEvents, so it is null before
     * initViews runs.
     */
    private LoadMoreHelper2 loadMoreHelper;
    private RecordAdapter adapter;


    /**
     * Reads its item count and items straight from the view model, so its contents change only
     * when the records LiveData fires and notifyDataSetChanged is called.
     */
    class RecordAdapter extends LoadMoreAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int index) {
            bindRecord((RecordViewHolder) holder, index);
        }

        @Override
        public int getDataCount() {
            return viewModel.getRecords().size();
        }

        public RecordViewHolder inflate2(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_line_item_withdraw_deposit_record, parent, false);
            return new RecordViewHolder(view);
        }

        /**
         * Rows are recycled, so every branch sets the label's visibility explicitly; otherwise a
         * label hidden for one record could stay hidden for the next.
         */
        public void bindRecord(RecordViewHolder holder, int i) {
            CashRecord record = viewModel.getRecords().get(i);
            holder.binding.tvRollout.setText(record.getCashAmount());
            holder.binding.tvDate.setText(TimeUtils.formatTime(record.getCreateTime()));
            // Statuses 1, 2 and 3 each get their own text and background; any other value hides
            // the status label.
            if (record.getCashStatus() == 1) {
                holder.binding.tvType.setVisibility(View.VISIBLE);
                holder.binding.tvType.setText("提现中");
                holder.binding.tvType.setBackgroundResource(R.drawable.trade_line_bg_rollout_status1);
            } else if (record.getCashStatus() == 2) {
                holder.binding.tvType.setVisibility(View.VISIBLE);
                holder.binding.tvType.setText("提现成功");
                holder.binding.tvType.setBackgroundResource(R.drawable.trade_line_bg_rollout_status2);
            } else if (record.getCashStatus() == 3) {
                holder.binding.tvType.setVisibility(View.VISIBLE);
                holder.binding.tvType.setText("提现失败");
                holder.binding.tvType.setBackgroundResource(R.drawable.trade_line_bg_rollout_status3);
            } else {
                holder.binding.tvType.setVisibility(View.GONE);
            }

            // A cash type of 2 takes priority over the money type. For example, a record with cash
            // type 2 and money type 1 shows the commission label, not the history label.
            if (record.getCashType() == 2) {
                holder.binding.tvApplyStatus.setVisibility(View.VISIBLE);
                holder.binding.tvApplyStatus.setText("订单佣金");
                holder.binding.tvApplyStatus.setTextColor(Color.parseColor("#999999"));

            } else if (record.getCashMoneyType() == 1) {
                holder.binding.tvApplyStatus.setVisibility(View.VISIBLE);
                holder.binding.tvApplyStatus.setText("历史提现");
                holder.binding.tvApplyStatus.setTextColor(Color.parseColor("#999999"));
            } else if (record.getCashMoneyType() == 2) {
                holder.binding.tvApplyStatus.setVisibility(View.VISIBLE);
                if (record.getCashApplyType() == 1) {
                    holder.binding.tvApplyStatus.setText("自动快速");
                    holder.binding.tvApplyStatus.setTextColor(Color.parseColor("#709DBB"));
                } else if (record.getCashApplyType() == 2) {
                    holder.binding.tvApplyStatus.setText("手动快速");
                    holder.binding.tvApplyStatus.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.binding.tvApplyStatus.setVisibility(View.GONE);
                }
            } else {
                holder.binding.tvApplyStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the item view once in its constructor, so bindRecord reuses the same binding each time
     * the holder is recycled.
     */
    private static class RecordViewHolder extends RecyclerView.ViewHolder {
        private WithdrawDepositRecordBinding binding;

        public RecordViewHolder(View itemView) {
            super(itemView);
            binding = WithdrawDepositRecordBinding.bind(itemView);
        }
    }
}
