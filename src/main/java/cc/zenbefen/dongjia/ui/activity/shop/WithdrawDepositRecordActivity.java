/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh. Pulling down calls
 * sync, which reloads page 1 and replaces the adapter data; pulling up calls loadMore, which
 * fetches the next page and appends it. pageIndex is the last page loaded, and both paths share
 * it. When a later page comes back empty, showNoMore may append a blank record that the adapter
 * draws as a no-more footer. It also switches the layout to refresh-only until the next pull-down
 * turns loading more back on.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.BaseRecyclerAdapter;
import cc.zenbefen.dongjia.base.util.DateFormatUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.decoration.DividerDecoration;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.model.CashRecord;
import cc.zenbefen.dongjia.network.api.ApiService;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.BaseViewHolder;
import cc.zenbefen.dongjia.widget.RefreshBinder;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/withdraw/record")
public class WithdrawDepositRecordActivity extends BaseActivity {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RecordAdapter recordAdapter;
    /**
     * Last page fetched: sync resets it to 1, and only a successful loadMore advances it.
     */
    int pageIndex;
    /**
     * Built at field initialisation from the inherited disposables container.
     */
    private ApiService recordApi = ApiService.get(disposables);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit_record);
        refreshLayout = findViewById(R.id.ptr_frame_layout);
        recyclerView = findViewById(R.id.list);

        new ToolbarHelper(findViewById(R.id.toolbar)).setOnBackClickListener(this::onBackClick);

        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                loadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Turns pull-up back on, which showNoMore had switched off.
                refreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
                sync();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(this, 1, 1,
                getResources().getColor(R.color.divider_normal)));

        recordAdapter = new RecordAdapter(this);
        recyclerView.setAdapter(recordAdapter);

        new RefreshBinder(refreshLayout, recyclerView);

        // Loads the first page once at start-up; later reloads come through the PtrHandler.
        doRefresh();
        sync();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Mode REFRESH leaves only pull-down, so no more pages are requested until a refresh restores
     * BOTH.
     */
    private void showNoMore() {
        recordAdapter.addPlaceholder();
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    public void sync() {
        super.sync();

        // Every refresh starts again from page 1.
        pageIndex = 1;

        recordApi.getCashRecords(pageIndex, new ResultCallback<List<CashRecord>>() {
            @Override
            public void callback(final Result2<List<CashRecord>> response) {
                // Ends the pull animation first, whatever the outcome.
                refreshLayout.refreshComplete();

                if (response.success) {
                    // Skips updating the list if the screen is already closing; this check covers
                    // only the success branch.
                    if (isFinishing()) {
                        return;
                    }
                    recordAdapter.setData(response.data);
                    if (CollectionUtils.isNotEmpty(response.data)) {
                        refreshSuccess();
                    } else {
                        // An empty first page is shown as a refresh failure carrying the
                        // click-to-refresh text.
                        refreshFailed(new String[]{getString(R.string.text_click_refresh)});
                    }
                } else {
                    // An error with code 0 is treated as an empty success, so the list is cleared
                    // instead of showing an error.
                    if (response.error.code == 0) {
                        refreshSuccess();
                        recordAdapter.setData(new ArrayList<>());
                    } else {
                        refreshFailed(new String[]{response.error.message});
                    }
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Asks for the page after the last one loaded without changing pageIndex yet, so a failed
        // call retries the same page. Example: after sync pageIndex is 1, this requests page 2,
        // and only on success does pageIndex become 2.
        recordApi.getCashRecords(pageIndex + 1, new ResultCallback<List<CashRecord>>() {
            @Override
            public void callback(Result2<List<CashRecord>> response) {
                refreshLayout.refreshComplete();

                if (response.success) {
                    pageIndex++;
                    // An empty page ends paging; pageIndex has already advanced past it.
                    if (StringUtils.isEmpty(response.data)) {
                        showNoMore();
                        return;
                    }
                    recordAdapter.addData(response.data);
                } else {
                    // As in sync, error code 0 means there is no more data; other errors only show
                    // a toast and leave load-more on.
                    if (response.error.code == 0) {
                        showNoMore();
                    } else {
                        showToastMessage(response.error.message);
                    }
                }
            }
        });
    }

    /**
     * Two view types share one holder class, and the type depends only on whether the item's cash
     * amount is empty.
     */
    static class RecordAdapter extends BaseRecyclerAdapter {

        private static final int TYPE_RECORD = 0;
        private static final int TYPE_NO_MORE = 1;

        public RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((RecordViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public RecordViewHolder createHolder(ViewGroup parent, int viewType) {
            // Both layouts are wrapped in RecordViewHolder, but views in the no-more layout are
            // never bound.
            if (viewType == TYPE_RECORD) {
                return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_withdraw_deposit_record_item, parent, false));
            }
            return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_withdraw_deposit_record_no_more, parent, false));
        }

        public void bindHolder(RecordViewHolder holder, int position) {
            CashRecord cashRecord = (CashRecord) getItem(position);
            // Blank placeholder records are skipped, so the holder's text views are touched only
            // for real records.
            if (!TextUtils.isEmpty(cashRecord.getCashAmount())) {
                holder.bindRecord(this, position);
            }

        }

        @Override
        public int getItemViewType(int position) {
            CashRecord cashRecord = (CashRecord) getItem(position);
            // The placeholder from addPlaceholder has no amount, and that is what marks it as the
            // footer.
            if (TextUtils.isEmpty(cashRecord.getCashAmount())) {
                return TYPE_NO_MORE;
            } else {
                return TYPE_RECORD;
            }
        }

        /**
         * 添加全空白的对象，直接起到占位的作用
         */
        public void addPlaceholder() {
            // The footer is added only when more than 8 records are listed, so 9 or more; with 8
            // or fewer no footer appears, though showNoMore still switches off load-more.
            if (getData().size() > 8) {
                CashRecord cashRecord = new CashRecord();
                getData().add(cashRecord);
                notifyDataSetChanged();
            }
        }

        class RecordViewHolder extends BaseViewHolder {
            public TextView typeText;
            public TextView rolloutText;
            public TextView dateText;
            public TextView remainText;

            public RecordViewHolder(View itemView) {
                super(itemView);
                typeText = (TextView) findView(R.id.tv_type);
                rolloutText = (TextView) findView(R.id.tv_rollout);
                dateText = (TextView) findView(R.id.tv_date);
                remainText = (TextView) findView(R.id.tv_remain);
            }

            public void bindRecord(RecordAdapter adapter, int position) {
                CashRecord cashRecord = (CashRecord) adapter.getItem(position);
                // The status tag appears only when there is a description and the status is not 2.
                // Otherwise it stays INVISIBLE and keeps its space in the row.
                if (!TextUtils.isEmpty(cashRecord.getCashStatusDesc()) && cashRecord.getCashStatus() != 2) {
                    typeText.setVisibility(View.VISIBLE);
                    typeText.setText(cashRecord.getCashStatusDesc());
                    typeText.setTextColor(RecordAdapter.this.context.getResources().getColor(statusTextColorRes(cashRecord.getCashStatus())));
                    typeText.setBackgroundResource(statusBackgroundRes(cashRecord.getCashStatus()));
                } else {
                    typeText.setVisibility(View.INVISIBLE);
                }
                rolloutText.setText(cashRecord.getCashAmount());
                // createTime is divided by 1000 before formatting, so 12345000 becomes "12345";
                // then a date part and a second formatted part are joined with a space.
                dateText.setText(DateFormatUtils.formatDate(String.valueOf(cashRecord.getCreateTime() / 1000L)) + " "
                        + DateFormatUtils.format(String.valueOf(cashRecord.getCreateTime() / 1000L), ""));
            }

            /**
             * Status 3 gets the status0 background, and every other value, 2 included, gets
             * status1.
             */
            int statusBackgroundRes(int status) {
                switch (status) {
                    case 3:
                        return R.drawable.bg_rollout_status0;
                    case 2:
                    default:
                        return R.drawable.bg_rollout_status1;
                }
            }

            /**
             * Statuses 2 and 3 use red text, and all others use white.
             */
            int statusTextColorRes(int status) {
                switch (status) {
                    case 2:
                    case 3:
                        return R.color.red;
                    default:
                        return R.color.white;
                }
            }
        }
    }
}
