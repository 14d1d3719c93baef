/*
 * Shows the banks returned by TradeLineApi.fetchBankList in one RecyclerView and hands the tapped
 * bank back to the caller as an activity result. initViews builds the list and status views, then
 * initViewEvents starts the request. Its callback flattens the banks into the shared items list of
 * header strings and Bank objects, which BankAdapter reads for the count, the view type and the
 * binding. Tapping a bank row puts it under INTENT_KEY_BANK, sets RESULT_OK and finishes.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.Bank;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/bank/choose")
public class ChooseSupportBankActivity extends BaseActivity {

    /**
     * Extra key under which the chosen Bank is returned in the result Intent.
     */
    public static final String INTENT_KEY_BANK = "bank";

    private RecyclerView recyclerView;
    private StatusLayout statusLayout;

    private BankAdapter adapter;
    /**
     * Flat list shared with BankAdapter: a String entry becomes a group header row and any other
     * entry is cast to Bank, so only those two kinds may be added.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Declared before bankRepository so it is already initialised when the next field initialiser
     * passes it to TradeLineApi.create; onDestroy disposes it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private TradeLineApi bankRepository = TradeLineApi.create(disposables);


    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {

        setContentView(R.layout.trade_line_activity_choose_support_bank);

        setToolbarTitle("选择银行");

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);


        recyclerView.setLayoutManager(layoutManager);
        adapter = new BankAdapter();
        recyclerView.setAdapter(adapter);


        statusLayout = findViewById(R.id.statusLayout);
    }

    @Override
    protected void initViewEvents() {

        // Status 3 is shown while the request runs; the callback replaces it with 1 once rows
        // exist, or with 2 together with an error message.
        statusLayout.setStatus(3);

        bankRepository.fetchBankList(new ResultCallback<List<Bank>>() {
            @Override
            public void callback(Result2<List<Bank>> result) {

                // A result counts as usable when success is set or the error code is 0;
                // short-circuit evaluation means error is only read when success is false.
                if (result.success || result.error.code == 0) {

                    // An empty list shows a fixed message and returns before items or the adapter
                    // are touched.
                    if (EmptyUtils.isEmpty3(result.data)) {

                        statusLayout.setErrorMessage("暂时没有支持的银行");
                        statusLayout.setStatus(2);

                        return;

                    } else {

                        statusLayout.setStatus(1);

                        List<Bank> hotList = new ArrayList<>();

                        // Weighted banks form the hot group on top; the rest are grouped under their letter
                        for (Bank item : result.data) {

                            if (item.weight > 0) {

                                hotList.add(item);

                            } else {

                                // Each letter header is added only once, before the first
                                // unweighted bank with that letter; later banks with the same
                                // letter are appended wherever they occur, so headers sit directly
                                // over their banks only when the list arrives ordered by letter.
                                if (!items.contains(item.letter)) {

                                    items.add(item.letter);
                                }

                                items.add(item);
                            }
                        }

                        // Worked order: weighted A plus unweighted B and C with letter G and D
                        // with letter J give items G, B, C, J, D; inserting the hot list at 0 and
                        // then the hot header at 0 yields hot header, A, G, B, C, J, D.
                        if (hotList.size() > 0) {

                            items.addAll(0, hotList);
                            items.add(0, "热门银行");
                        }

                        // One full refresh after all inserts, since the adapter reads items
                        // directly.
                        adapter.notifyDataSetChanged();
                    }

                } else {

                    statusLayout.setErrorMessage(result.error.message);
                    statusLayout.setStatus(2);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }


    /**
     * Non-static inner class so it can read the activity's items list and call setResult and
     * finish from row clicks.
     */
    class BankAdapter extends RecyclerView.Adapter {

        private static final int TYPE_GROUP = 1;
        private static final int TYPE_BANK = 2;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == TYPE_GROUP) {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_line_choose_support_bank_group_item,
                                                                          parent,
                                                                          false);

                return new GroupViewHolder(v);

            } else {

                View v = LayoutInflater.from(parent.getContext())
                                       .inflate(R.layout.trade_line_choose_support_bank_item, parent, false);

                return new BankViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            Object item = items.get(position);

            // The holder type decides the cast; it matches the item because the holder was created
            // for this position's view type.
            if (holder instanceof GroupViewHolder) {

                GroupViewHolder vh = (GroupViewHolder) holder;
                vh.title.setText((String) item);

            } else {

                BankViewHolder vh = (BankViewHolder) holder;
                Bank bank = (Bank) item;

                vh.title.setText(bank.name);

                ImageLoader.with(vh.icon)
                        .error(R.drawable.uitoy_content_placeholder_error)
                        .load(bank.icon).into(vh.icon);

                // The listener captures this row's Bank, so a recycled holder gets a fresh
                // listener on every bind and never returns an earlier bank.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent data = new Intent();
                        data.putExtra(INTENT_KEY_BANK, bank);
                        setResult(RESULT_OK, data);

                        finish();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {

            Object item = items.get(position);

            if (item instanceof String) {
                return TYPE_GROUP;
            } else {
                return TYPE_BANK;
            }
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
        }
    }

    static class BankViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView title;

        public BankViewHolder(@NonNull View itemView) {

            super(itemView);

            icon = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
