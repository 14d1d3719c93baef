/*
 * Login-protected screen that lists account income and expense records, with pull-to-refresh and
 * paging. The record list lives in RecordListViewModel. initViews triggers the first refresh, a
 * swipe calls refresh again, and LoadMoreHelper2 asks for loadPage when more rows are needed.
 * Every result from getRecordsLiveData clears the loading indicators, sets the helper's state and
 * redraws the adapter. The adapter reads rows directly from viewModel.getRecords(). initViews
 * calls viewModel.refresh, so it depends on bindData having assigned viewModel first.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.RecordListItem;
import cc.zenbefen.dongjia.tradeline.viewmodel.RecordListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.math.BigDecimal;
import java.util.List;

@Route(path = "dj://app/trade/payment/detail")
@Interceptors(interceptors = LoginRequiredInterceptor.class)
public class AccountBalanceActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefresh;

    private RecyclerView recyclerView;

    private BalanceAdapter adapter;


    private RecordListViewModel viewModel;
    /**
     * Handles load-more paging and the empty-state view on top of the adapter.
     */
    private LoadMoreHelper2 pageManager;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(RecordListViewModel.class);

        viewModel.getRecordsLiveData()
                 .observe(this, new Observer<Result2<List<RecordListItem>>>() {
                     @Override
                     public void onChanged(Result2<List<RecordListItem>> listResult2) {
                         handleResult(listResult2);
                     }

                     public void handleResult(Result2<List<RecordListItem>> result) {
                         // Both indicators are cleared on every result, success or failure. The
                         // full-screen dialog belongs to the first load and the spinner to a
                         // swipe, and either may be showing.
                         LoadingDialog.dismiss();

                         swipeRefresh.setRefreshing(false);

                         if (result.success) {
                             // The total list is checked before the latest page. An empty total
                             // shows the empty view. A non-empty total with an empty page calls
                             // finishLoad(true), and a page that added rows calls
                             // finishLoad(false). Example: 20 rows already held and a page of 0
                             // rows gives finishLoad(true).
                             if (viewModel.getRecords().size() == 0) {
                                 pageManager.showEmpty();
                             } else if (result.data.size() == 0) {
                                 pageManager.finishLoad(true);
                             } else {
                                 pageManager.finishLoad(false);
                             }

                             // The whole list is redrawn because the adapter has no copy of the
                             // data and computes no diff.
                             adapter.notifyDataSetChanged();
                         } else {
                             // On failure the helper is not updated and the list is not redrawn;
                             // only a toast is shown.
                             ToastUtils.showToast(AccountBalanceActivity.this, result.error.message);
                         }
                     }
                 });

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.trade_line_activity_account_balance);
        setToolbarTitle("收支明细");

        swipeRefresh = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BalanceAdapter();
        recyclerView.setAdapter(adapter);

        // The helper must be created after the adapter is attached. initViewEvents registers its
        // page listener later.
        pageManager = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        pageManager.setEmptyText("您还没有收支记录");
        // This dialog is closed by LoadingDialog.dismiss in handleResult when the first result
        // arrives.
        LoadingDialog.show3(this);
        viewModel.refresh();
    }

    @Override
    protected void initViewEvents() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });

        pageManager.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number is not passed on, because loadPage takes no argument.
                viewModel.loadPage();
            }
        });
    }


    /**
     * The adapter holds no list of its own. The count and each item are read from
     * viewModel.getRecords() at bind time.
     */
    private class BalanceAdapter extends LoadMoreAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindItem((BalanceViewHolder) holder, position);
        }

        public BalanceViewHolder inflate2(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.trade_line_item_account_balance, parent, false);

            return new BalanceViewHolder(view);
        }

        @Override
        public int getDataCount() {
            return viewModel.getRecords()
                            .size();
        }

        public void bindItem(BalanceViewHolder holder, int position) {
            final RecordListItem item = viewModel.getRecords()
                                              .get(position);
            holder.labelView.setText(item.getDesc());
            // Despite its name, onItemRemoved only picks the label colour for the record type.
            holder.labelView.setTextColor(onItemRemoved(item.getType()));


            holder.timeView.setText(TimeUtils.format(item.getCreateTime()));

            // The remaining amount is divided by 100 and printed through BigDecimal so it never
            // shows in exponent form. Example: 12345 gives "123.45" and 10000 gives "100.0".
            holder.remainView.setText( getString( R.string.trade_line_account_balance_remain, BigDecimal.valueOf(item.getRemainAmount() / 100d).toPlainString() ) );
            // The amount is shown exactly as the string arrives, with no formatting.
            holder.amountView.setText(item.getAmount());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both security-deposit types open the deposit detail by id.
                    // TYPE_SECURITY_REMAIN rows do nothing when tapped. Every other type opens
                    // AccountBalanceDetailActivity, which uses the id and type extras to decide
                    // how to load.
                    if (item.getType() == RecordListItem.TYPE_SECURITY_DEPOSIT
                            || item.getType() == RecordListItem.TYPE_SECURITY_DEPOSIT_LOAN) {
                        Router.getInstance().depositDetail(item.getId()).from(AccountBalanceActivity.this);
                    } else if (item.getType() == RecordListItem.TYPE_SECURITY_REMAIN) {
                    } else {
                        Intent intent = new Intent(AccountBalanceActivity.this, AccountBalanceDetailActivity.class);

                        intent.putExtra(AccountBalanceDetailActivity.INTENT_KEY_ACCOUNT_RECORD, item.getId());
                        intent.putExtra(AccountBalanceDetailActivity.INTENT_KEY_ACCOUNT_RECORD_TYPE, item.getType());

                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Checks three special types in order and falls back to a dark grey for every other type.
         */
        private int onItemRemoved(int type) {
            if (type == RecordListItem.TYPE_WITHDRAW_FAILED) {
                return Color.parseColor("#c63535");
            }

            if (type == RecordListItem.TYPE_WITHDRAWING) {
                return Color.parseColor("#4592ae");
            }

            if (type == RecordListItem.TYPE_SECURITY_DEPOSIT) {
                return Color.parseColor("#357CAE");
            }

            return Color.parseColor("#333333");
        }
    }


    private class BalanceViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public TextView timeView;
        public TextView remainView;
        public TextView amountView;

        public BalanceViewHolder(View itemView) {
            super(itemView);

            labelView  = itemView.findViewById(R.id.tv_label);
            timeView  = itemView.findViewById(R.id.tv_time);
            remainView = itemView.findViewById(R.id.tv_remain);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }
}
