/*
 * Shows the sub-branches of one bank in one region for the user to pick from, and returns the
 * choice to the caller. loadBanks reads the bank id and region code from the Intent and fetches
 * the list, then hands it both to bankList and to BankAdapter. Typing in the search box narrows
 * the adapter's visible names by substring. Tapping a name maps it back to its SubBank through
 * bankList, and that SubBank is returned under INTENT_KEY_SUBBANK with RESULT_OK; the base class
 * drives setup through initViews and initViewEvents.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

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

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.data.helper.PhoneCallHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.tradeline.datamodel.SubBank;
import cc.zenbefen.dongjia.network.api.ApiService;
import cc.zenbefen.dongjia.widgets.StatusLayoutBig;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class SubBankListActivity extends BaseActivity {

    /**
     * Intent keys: the bank id and region code keys are read in loadBanks, and the subbank key
     * carries the chosen SubBank back to the caller.
     */
    public static final String INTENT_KEY_BANK_ID = "bank_id";

    public static final String INTENT_KEY_BANK_REGION_CODE = "region_code";

    public static final String INTENT_KEY_SUBBANK = "subbank";

    // 输入框
    private EditText searchInput;
    // 银行支行列表
    private RecyclerView recyclerView;
    // 取消按钮
    private View cancelView;
    // 状态区
    private StatusLayoutBig statusLayout;
    // 清空按钮
    private View clearView;
    // 银行列表
    private BankAdapter adapter;
    /**
     * Holds the full list from the last successful load; it starts empty, so searching does
     * nothing until data arrives.
     */
    private List<SubBank> bankList = new ArrayList<>();

    @Override
    protected void bindData(ViewModelProvider factory) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_sub_bank_list);
        searchInput = findViewById(R.id.et_input);
        recyclerView = findViewById(R.id.recyclerview);
        cancelView = findViewById(R.id.tv_cancel);
        statusLayout = findViewById(R.id.status_layout);
        clearView = findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this::onClearClick);
        // 初始化银行列表
        initRecyclerView();
        // 加载银行数据
        loadBanks();

        bindServiceButtons();
    }

    /**
     * 清空输入框
     *
     * @param view 清空区域
     */
    private void onClearClick(View view) {
        // Setting empty text fires the TextWatcher with an empty key, which every name contains,
        // so the full list comes back.
        searchInput.setText("");
    }

    /**
     * 绑定监听联系客服的点击事件
     */
    private void bindServiceButtons() {
        findViewById(R.id.btn_online_service).setOnClickListener(this::onOnlineServiceClick);
        findViewById(R.id.btn_phone_service).setOnClickListener(this::onPhoneServiceClick);
    }

    /**
     * 转为聊天界面
     */
    private void onOnlineServiceClick(View v) {
        Router.getInstance()
                .chat(Long.valueOf("").longValue())
                .navigate(this);
    }

    /**
     * 联系客服
     */
    private void onPhoneServiceClick(View v) {
        PhoneCallHelper.call(this, "");
    }

    /**
     * 加载银行
     */
    private void loadBanks() {

        // Status 3 is set before the request, and the callback replaces it with 1 when data
        // arrives or with 2 plus an error message.
        statusLayout.setStatus(3);
        // Missing extras default to 0 and are sent as they are.
        final long bankId = getIntent().getLongExtra(INTENT_KEY_BANK_ID, 0L);
        final long regionCode = getIntent().getLongExtra(INTENT_KEY_BANK_REGION_CODE, 0L);

        ApiService.get(new CompositeDisposable())
                .getSubBanks(bankId, regionCode, new ResultCallback<List<SubBank>>() {
                    @Override
                    public void callback(Result2<List<SubBank>> response) {
                        // A failed call and an empty list are shown the same way.
                        if (response.success && CollectionUtils.isNotEmpty(response.data)) {
                            // bankList and the adapter hold the same list object; bankList is what
                            // selectBank searches and what gates filtering.
                            bankList = response.data;
                            statusLayout.setStatus(1);
                            adapter.setBanks(response.data);
                        } else {
                            statusLayout.setStatus(2);
                            statusLayout.setErrorMessage("很抱歉，当前地区暂无银行支行可选择，如有疑问请联系云川客服。");
                        }
                    }
                });

    }

    /**
     * 初始化银行列表
     */
    private void initRecyclerView() {
        // Must run before loadBanks, because the load callback calls adapter.setBanks.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewEvents() {
        // 输入框输入event
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Before a successful load the adapter has no full list, so typing is ignored;
                // this guard keeps filterBanks from iterating a null list.
                if (CollectionUtils.isEmpty(bankList)) {
                    return;
                }

                // Zero matches switch the status area to a not-found message, and any match shows
                // the list again. Example: names "East Road" and "West Road" with the key "East"
                // leave one row.
                if (adapter.filterBanks(s.toString()) <= 0) {
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage("未找到相关银行支行，再尝试搜索看看吧~");
                } else {
                    statusLayout.setStatus(1);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 取消搜索按钮
        cancelView.setOnClickListener(this::onCancelClick);
    }

    /**
     * 取消搜索
     *
     * @param v 取消区域
     */
    private void onCancelClick(View v) {
        finish();
    }

    /**
     * 选择银行
     *
     * @param bankName 支行名称
     */
    private void selectBank(String bankName) {
        // Names are matched exactly and the first hit wins, so two sub-branches with the same name
        // both resolve to the earlier one; a name with no match does nothing.
        for (SubBank bank : bankList) {
            if (bank.getName().equals(bankName)) {
                Intent intent = new Intent();
                intent.putExtra(INTENT_KEY_SUBBANK, bank);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
    }

    /**
     * 银行支行列表
     */
    class BankAdapter extends RecyclerView.Adapter {
        // 支行名称列表
        private List<String> bankNames = new ArrayList<>();
        /**
         * Full list set by setBanks; bankNames holds only the names currently shown.
         */
        private List<SubBank> banks;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((BankViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public BankViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            return new BankViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sub_bank_list, parent, false));
        }

        public void bindHolder(@NonNull BankViewHolder holder, int position) {
            // Positions index the filtered names, not the full banks list.
            holder.nameText.setText(bankNames.get(position));
        }

        @Override
        public int getItemCount() {
            return bankNames.size();
        }

        /**
         * Replaces the full list and shows every name in it.
         */
        public void setBanks(List<SubBank> banks) {
            this.banks = banks;
            this.bankNames.clear();
            for (SubBank bank : banks) {
                this.bankNames.add(bank.getName());
            }
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the visible names from the full list on each call, so filters never stack.
         * Matching uses case-sensitive String.contains, an empty key matches every name, and the
         * return value is the visible count.
         */
        public int filterBanks(String key) {
            this.bankNames.clear();
            for (SubBank bank : this.banks) {
                if (bank.getName().contains(key)) {
                    bankNames.add(bank.getName());
                }
            }
            notifyDataSetChanged();
            return this.bankNames.size();
        }

        /**
         * 银行支行条目
         */
        class BankViewHolder extends RecyclerView.ViewHolder {
            // 银行名字
            TextView nameText;

            public BankViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_sub_bank);
                // The tapped row's own text is the key that selectBank looks up.
                nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectBank(nameText.getText().toString());
                    }
                });
            }
        }
    }
}
