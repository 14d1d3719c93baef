/*
 * Lists the user's bound bank cards and returns the one tapped to the caller. The list comes from
 * BankListViewModel's LiveData, and each success replaces the whole list. A long press asks for
 * confirmation and then deletes the card through the view model, removing it locally on success.
 * The add button opens the bind flow and reloads the list when that flow reports back.
 * selectedBankCardId starts from the caller's extra, controls the check mark, and decides what
 * finishWithSelection returns.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.ConfigHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.binding.ChooseBindBankItemBinding;
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard;
import cc.zenbefen.dongjia.tradeline.datamodel.BankListViewModel;
import cc.zenbefen.dongjia.tradeline.util.BankCardLauncher;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseBindBankActivity extends BaseActivity {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private TextView addButton;

    private final List<BankCard> bankCards = new ArrayList<>();
    private BankCardAdapter adapter;
    private BankListViewModel viewModel;
    /**
     * Empty means nothing is selected; indexOfBankCard treats an empty id as not found.
     */
    private String selectedBankCardId = "";

    @Override
    protected void initArguments(Intent intent) {
        if (intent == null) {
            return;
        }
        // Left empty unless the caller passed bankCardId.
        if (intent.hasExtra("bankCardId")) {
            selectedBankCardId = intent.getStringExtra("bankCardId");
        }
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(BankListViewModel.class);
        // The adapter must already exist when a value arrives, since it is notified here. A
        // successful result replaces the cards in place and redraws everything; a failed one only
        // changes the status.
        viewModel.getBankListResult().observe(this, new NonNullObserver<Result2<List<BankCard>>>() {
            @Override
            public void onValue(Result2<List<BankCard>> listResult2) {
                if (listResult2.success) {
                    statusLayout.setStatus(1);
                    bankCards.clear();
                    bankCards.addAll(listResult2.data);
                    adapter.notifyDataSetChanged();
                } else {
                    statusLayout.setStatus(2);
                }
            }
        });
        ConfigHelper.init(this);
        // Starts the first load right after the observer is registered, so its result is observed.
        refreshBankCards();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.trade_line_activity_choose_bank_list);
        setToolbarTitle("选择银行卡");
        recyclerView = findViewById(R.id.recyclerView);
        statusLayout = findViewById(R.id.statusLayout);
        addButton = findViewById(R.id.tvAdd);
    }

    @Override
    protected void initViewEvents() {
        statusLayout.setStatus(3);
        adapter = new BankCardAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 1dp gap below every item as a divider.
                outRect.bottom = DensityUtils.dp2px(1f);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        addButton.setOnClickListener(this::onAddClick);
    }

    private void onAddClick(View view) {
        BankCardLauncher.create(this)
                .setResultCallback(this::onBankListChanged)
                .launchBindCard();
    }

    /**
     * Reloads whatever the Boolean is, so the list is fetched again even when the bind flow did
     * not bind a card.
     */
    private void onBankListChanged(Boolean result) {
        refreshBankCards();
    }

    @Override
    protected void onBackPressedCompat() {
        // Back returns the current selection the same way a tap does, instead of a plain cancel.
        finishWithSelection();
    }

    private void refreshBankCards() {
        viewModel.loadBankList();
    }

    private void confirmUnbind(String bankCardId) {
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center)
                .setTitle("确认删除")
                .setMessage("您确认删除该绑定银行卡?")
                .setPositiveButton("确认", (dialog1, which) -> onUnbindConfirmed(bankCardId, dialog1, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onUnbindConfirmed(String bankCardId, DialogInterface dialog, int which) {
        unbindBankCard(bankCardId);
    }

    private void unbindBankCard(String bankCardId) {
        viewModel.deleteBankCard(bankCardId, result -> onUnbindResult(bankCardId, result));
    }

    /**
     * Success removes the card locally instead of reloading. Failure shows the server's message
     * and leaves the list untouched.
     */
    private void onUnbindResult(String bankCardId, Result2 result) {
        if (result.success) {
            removeBankCard(bankCardId);
        } else {
            Toast.makeText(ChooseBindBankActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void removeBankCard(String bankCardId) {
        int index = indexOfBankCard(bankCardId);
        // A negative index means the card is no longer in the list, for example after a reload, so
        // there is nothing to remove.
        if (index < 0) {
            return;
        }
        bankCards.remove(index);
        adapter.notifyItemRemoved(index);
        if (bankCards.isEmpty()) {
            selectedBankCardId = "";
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("暂未绑定任何银行卡");
        } else {
            // If the deleted card was the selected one, the selection moves to the first remaining
            // card. For example, with cards A and B and A selected, deleting A leaves B at index
            // 0, selects it, and refreshes only its check mark through the selectStatus payload.
            if (bankCardId.equals(selectedBankCardId)) {
                selectedBankCardId = bankCards.get(0).getId();
                adapter.notifyItemChanged(0, "selectStatus");
            }
        }
    }

    class BankCardAdapter extends RecyclerView.Adapter<BankCardViewHolder> {

        @NonNull
        @Override
        public BankCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_line_item_choose_bind_bank, parent, false);
            return new BankCardViewHolder(cardView);
        }

        @Override
        public void onBindViewHolder(@NonNull BankCardViewHolder holder, int position) {
            holder.bind(ChooseBindBankActivity.this, bankCards.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull BankCardViewHolder holder, int position, @NonNull List<Object> payloads) {
            holder.bindPayloads(ChooseBindBankActivity.this, bankCards.get(position), payloads);
        }

        @Override
        public int getItemCount() {
            return bankCards.size();
        }
    }

    class BankCardViewHolder extends BaseViewHolder<BankCard> {

        private ChooseBindBankItemBinding binding;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            binding = ChooseBindBankItemBinding.bind(itemView);
            itemView.setOnClickListener(this::onItemClick);
            itemView.setOnLongClickListener(this::onItemLongClick);
        }

        private void onItemClick(View view) {
            // getAdapterPosition gives NO_POSITION while the item is being removed or laid out;
            // such taps are ignored instead of indexing the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedBankCardId = bankCards.get(position).getId();
            finishWithSelection();
        }

        private boolean onItemLongClick(View itemView) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                // An invalid position returns false, so the long press is not consumed.
                return false;
            }
            confirmUnbind(bankCards.get(position).getId());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        @Override
        public void bindPayloads(Activity activity, BankCard bankCard, List<Object> payloads) {
            // An empty payload list means a full rebind. Otherwise only the first payload is read,
            // and only selectStatus is handled, by toggling the check mark without reloading the
            // icon.
            if (payloads.isEmpty()) {
                bind(activity, bankCard);
            } else {
                if (payloads.get(0).equals("selectStatus")) {
                    boolean selected = !TextUtils.isEmpty(selectedBankCardId)
                            && bankCard.getId().equals(selectedBankCardId);
                    binding.ivCheck.setVisibility(selected ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Override
        public void bind(Activity activity, BankCard bankCard) {
            binding.tvName.setText(bankCard.getName());
            binding.tvNumber.setText(bankCard.getCardNo());
            ImageLoader.with(activity)
                    .error(R.color.placeholderColor)
                    .load(ImageUrlHelper.resolveUrl(bankCard.getIcon()))
                    .into(binding.ivIcon);
            boolean selected = !TextUtils.isEmpty(selectedBankCardId)
                    && bankCard.getId().equals(selectedBankCardId);
            binding.ivCheck.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Linear search that returns the first card whose id matches, or -1 for an empty or null id or
     * when no card matches.
     */
    private int indexOfBankCard(String bankCardId) {
        if (TextUtils.isEmpty(bankCardId)) {
            return -1;
        }
        for (int index = 0; index < bankCards.size(); ++index) {
            if (bankCardId.equals(bankCards.get(index).getId())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns RESULT_CANCELED when the selected id is not among the loaded cards. Otherwise it
     * returns RESULT_OK with the card's id, no, name, icon and status extras, then finishes in
     * both cases.
     */
    private void finishWithSelection() {
        int index = indexOfBankCard(selectedBankCardId);
        if (index < 0) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            BankCard bankCard = bankCards.get(index);
            result.putExtra("id", bankCard.getId());
            result.putExtra("no", bankCard.getCardNo());
            result.putExtra("name", bankCard.getName());
            result.putExtra("icon", bankCard.getIcon());
            result.putExtra("status", bankCard.getStatus());
            setResult(Activity.RESULT_OK, result);
        }
        finish();
    }
}
