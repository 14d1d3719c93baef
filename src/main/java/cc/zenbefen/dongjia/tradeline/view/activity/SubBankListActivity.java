/*
 * Lists the branches of one bank in one region, fetched through TradeLineApi.fetchSubBanks with
 * the bank id and region code extras, and lets the user narrow them by typing. The activity keeps
 * the fetched SubBank list, while SubBankAdapter holds only the names currently shown. A tap on a
 * name is matched back to a SubBank, returned under INTENT_KEY_SUBBANK with RESULT_OK, and the
 * activity finishes. Two buttons open an in-app chat or dial the service number, and cancel
 * finishes without setting a result.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.SubBank;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.widgets.StatusLayoutBig;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/subbank/choose")
public class SubBankListActivity extends BaseActivity {

    /**
     * Extras read by loadSubBanks; both are longs and default to 0 when absent.
     */
    public static final String INTENT_KEY_BANK_ID = "bank_id";
    public static final String INTENT_KEY_BANK_REGION_CODE = "region_code";
    public static final String INTENT_KEY_SUBBANK = "subbank";

    private EditText searchInput;
    private RecyclerView recyclerView;
    private View cancelView;
    private StatusLayoutBig statusLayout;

    private SubBankAdapter adapter;
    /**
     * Replaced by the fetched list on success and read by the search watcher and
     * selectSubBankByName; after setData the adapter's own field points at the same list.
     */
    private List<SubBank> subBanks = new ArrayList<>();
    private View clearView;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {

        setContentView(R.layout.trade_line_activity_sub_bank_list);

        searchInput = findViewById(R.id.et_input);
        recyclerView = findViewById(R.id.recyclerview);
        cancelView = findViewById(R.id.tv_cancel);
        statusLayout = findViewById(R.id.status_layout);
        clearView = findViewById(R.id.iv_clear);
        clearView.setOnClickListener(view -> clearSearch(view));

        // The adapter is created before loadSubBanks so it exists whenever the fetch callback
        // calls setData.
        setupRecyclerView();

        loadSubBanks();

        setupServiceButtons();
    }

    private void clearSearch(View view) {
        searchInput.setText("");
    }

    private void setupServiceButtons() {
        findViewById(R.id.btn_online_service).setOnClickListener(v -> onOnlineServiceClick(v));
        findViewById(R.id.btn_phone_service).setOnClickListener(v -> onPhoneServiceClick(v));
    }

    private void onOnlineServiceClick(View v) {

        // The chat target is parsed from a fixed decimal string into a long.
        long shopId = Long.valueOf("105310").longValue();

        Router.getInstance()
                .toChat(shopId)
                .start(this);
    }

    private void onPhoneServiceClick(View v) {

        AppUtils.callPhone(this, ServiceFactory.create(SettingService.class).getServicePhoneNumber());
    }

    private void loadSubBanks() {

        // Status 3 marks the pending request; the callback replaces it with 1, or with 2 plus a
        // message.
        statusLayout.setStatus(3);

        long bankId = getIntent().getLongExtra(INTENT_KEY_BANK_ID, 0);
        long regionCode = getIntent().getLongExtra(INTENT_KEY_BANK_REGION_CODE, 0);

        TradeLineApi tradeLineApi = TradeLineApi.create(disposables);
        tradeLineApi.fetchSubBanks(bankId, regionCode, new ResultCallback<List<SubBank>>() {
            @Override
            public void callback(Result2<List<SubBank>> result2) {

                // An empty successful list is treated like a failure, so the message shows instead
                // of an empty list.
                if (result2.success && EmptyUtils.isNotEmpty(result2.data)) {

                    subBanks = result2.data;

                    statusLayout.setStatus(1);
                    adapter.setData(result2.data);

                } else {

                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage("很抱歉，当前地区暂无银行支行可选择，如有疑问请联系东家客服。");
                }
            }
        });
    }

    private void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SubBankAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewEvents() {

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The guard keeps filter from iterating the adapter's list before setData has
                // assigned it, and skips filtering when no branches were loaded.
                if (EmptyUtils.isEmpty3(subBanks)) {
                    return;
                }

                // Clearing the field through clearSearch also lands here with an empty key, which
                // matches every name and restores the full list.
                int count = adapter.filter(charSequence.toString());

                if (count <= 0) {

                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage("未找到相关银行支行，再尝试搜索看看吧~");

                } else {
                    statusLayout.setStatus(1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cancelView.setOnClickListener(v -> onCancelClick(v));
    }

    private void onCancelClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void selectSubBankByName(String s) {

        for (SubBank subBank : subBanks) {

            // The first SubBank whose name equals the tapped text is returned, so among branches
            // sharing a name the earliest in the list wins.
            if (subBank.getName().equals(s)) {

                Intent data = new Intent();
                data.putExtra(INTENT_KEY_SUBBANK, subBank);
                setResult(RESULT_OK, data);
                finish();
                break;
            }
        }
    }


    class SubBankAdapter extends RecyclerView.Adapter {

        /**
         * Set by setData; filter iterates it, so filter must not run before setData.
         */
        private List<SubBank> subBanks;
        /**
         * Names currently displayed, in list order; rebuilt by setData and by filter.
         */
        private List<String> names = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindNameView((SubBankViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createNameViewHolder(parent, viewType);
        }

        public SubBankAdapter.SubBankViewHolder createNameViewHolder(ViewGroup parent, int viewType) {

            View manufactureView = LayoutInflater.from(parent.getContext())
                                                 .inflate(R.layout.trade_line_item_sub_bank_list, parent, false);
            return new SubBankAdapter.SubBankViewHolder(manufactureView);
        }

        public void bindNameView(SubBankAdapter.SubBankViewHolder holder, int position) {

            TextView nameView = holder.nameView;
            String name = names.get(position);
            nameView.setText(name);
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        public void setData(List<SubBank> subBanks) {
            this.subBanks = subBanks;
            names.clear();
            for (SubBank subBank : subBanks) {
                names.add(subBank.getName());
            }
            notifyDataSetChanged();
        }

        public int filter(String key) {

            names.clear();

            for (SubBank subBank : subBanks) {

                // Case-sensitive substring match: with the names "East Road Branch" and "West
                // Branch", the key "Road" keeps only the first, and filter returns 1.
                if (subBank.getName().contains(key)) {
                    names.add(subBank.getName());
                }
            }

            notifyDataSetChanged();

            // The match count drives the empty-result status in the text watcher.
            return names.size();
        }

        class SubBankViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;

            public SubBankViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_sub_bank);
                // The click reads the text shown in the row rather than a position, so it resolves
                // correctly after filtering shifts positions.
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSubBankByName(nameView.getText().toString());
                    }
                });
            }
        }
    }
}
