/*
 * Binds a list of bank cards from BankCardViewModel to a RecyclerView and keeps one selected card
 * id, which drives both the check marks and the result sent back on finish. The incoming
 * bankCardId extra seeds the selection. A LiveData observer replaces the list on each load, while
 * deletions edit the list in place and move the selection when needed. The observer reads
 * statusLayout and adapter, so initViews and initViewEvents must have set them before the first
 * load result arrives. Tapping a row and pressing back both end in finishWithSelection.
 */
package cc.zenbefen.dongjia.bank.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.bank.data.viewmodel.BankCardViewModel;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard;
import cc.zenbefen.dongjia.tradeline.util.BankCardLauncher;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's bound bank cards for picking one. A tap returns that card, a long press offers
 * deletion, and the add button opens the card binding screen and then reloads. The result is
 * RESULT_OK with id, no, name, icon and status extras, or RESULT_CANCELED when the selection
 * matches no listed card.
 */
@Route(path = "dj://app/bankCard/choose")
public class ChooseBindBankActivity extends BaseActivity {

	private BankCardViewModel viewModel;
	/**
	 * Backing list of the adapter. It is only changed in place (clear, addAll, remove) and never
	 * replaced, so the adapter's notify calls stay in step with it.
	 */
	private List<BankCard> bankCards = new ArrayList<>();
	private BankCardAdapter adapter;

	private StatusLayout statusLayout;
	private RecyclerView recyclerView;
	private TextView addButton;

	/**
	 * Id of the checked card. Empty means none, and then indexOfBankCard returns -1, so finishing
	 * yields RESULT_CANCELED.
	 */
	private String selectedBankCardId = "";

	@Override
	protected void initArguments(@Nullable Intent intent) {
		if (intent == null) {
			return;
		}

		if (intent.hasExtra("bankCardId")) {
			// If the extra is not a string this yields null, which the empty checks in
			// indexOfBankCard and in the row binding treat like no selection.
			selectedBankCardId = intent.getStringExtra("bankCardId");
		}
	}

	@Override
	protected void bindData(ViewModelProvider provider) {
		// 选择银行卡，支持选择 + 解绑 + 支持绑定
		viewModel = provider.get(BankCardViewModel.class);
		viewModel.getBankCardList().observe(this, new LiveDataObserver<Result2<List<BankCard>>>() {
			@Override
			public void onNonNullChanged(@NonNull Result2<List<BankCard>> it) {
				if (it.success) {
					statusLayout.setStatus(1);
					// A successful load replaces the whole list, and the full rebind redraws each
					// check mark from the current selection.
					bankCards.clear();
					bankCards.addAll(it.data);
					adapter.notifyDataSetChanged();
				} else {
					// On failure the old rows stay in bankCards and only the layout status
					// changes.
					statusLayout.setStatus(2);
				}
			}
		});
		// 加载银行卡
		loadBankCards();

	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_choose_bank_list);
		setToolbarTitle("选择银行卡");
		recyclerView = findViewById(R.id.recyclerView);
		statusLayout = findViewById(R.id.statusLayout);
		addButton = findViewById(R.id.tvAdd);
	}

	@Override
	protected void initViewEvents() {
		// Status 3 is set before any load result; the observer later switches it to 1 or 2.
		statusLayout.setStatus(3);

		adapter = new BankCardAdapter();
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			//只设置底部高度
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				// Applies to every row, the last one included, leaving a 1dp gap below each card.
				outRect.bottom = DensityUtils.dp2px(1.0F);
			}
		});
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		addButton.setOnClickListener(this::onAddClick);
	}

	private void onAddClick(View v) {
		// Reports the click to the GrowingIO SDK before acting; the other click and dialog
		// handlers make the same kind of call first.
		VdsAgent.lambdaOnClick(v);
		// The binding callback reloads the list whatever Boolean it passes.
		BankCardLauncher.create(this).setResultCallback(this::onRefresh).launchBindCard();
	}

	private void onRefresh(Boolean aBoolean) {
		loadBankCards();
	}

	@Override
	protected void onBackPressedCompat() {
		// Back does not simply cancel: if the current selection is still in the list, it is
		// returned as RESULT_OK, just as a tap would return it.
		finishWithSelection();
	}

	private void loadBankCards() {
		viewModel.loadBankCards();
	}

	private void confirmDelete(String bankCardId) {
		// Deletion runs only from the positive button; the negative button just closes the dialog.
		new AlertDialog.Builder(this, R.style.Base_Dialog_Center)
				.setTitle("确认删除")
				.setMessage("您确认删除该绑定银行卡?")
				.setPositiveButton("确认", (dialog, which) -> {
					VdsAgent.lambdaOnDialogClick(dialog, which);
					deleteBankCard(bankCardId);
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private void deleteBankCard(String bankCardId) {
		// The id is captured, so the callback removes the card the user confirmed even if row
		// positions shifted while the request ran.
		viewModel.deleteBankCard(bankCardId, it -> onDeleteResult(bankCardId, it));
	}

	private void onDeleteResult(String bankCardId, Result2 it) {
		if (it.success) {
			removeBankCard(bankCardId);
		} else {
			// On failure the list is left unchanged and the result's error message is shown.
			Toast toast = Toast.makeText(this, it.error.message, Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
		}
	}

	private void removeBankCard(String bandCardId) {
		// Returns quietly when the id is no longer listed, for example after a reload has already
		// dropped it.
		int index = indexOfBankCard(bandCardId);
		if (index < 0) {
			return;
		}
		bankCards.remove(index);
		adapter.notifyItemRemoved(index);

		// With no cards left the selection is cleared, so a later back press returns
		// RESULT_CANCELED.
		if (bankCards.isEmpty()) {
			selectedBankCardId = "";
			statusLayout.setStatus(2);
			statusLayout.setErrorMessage("暂未绑定任何银行卡");
		} else {
			// Deleting the selected card moves the selection to the first remaining card and
			// rebinds only that row with the selectStatus payload. Example: cards A, B, C with B
			// selected; deleting B leaves A, C and selects A at index 0. Deleting an unselected
			// card keeps the selection as it is.
			if (bandCardId.equals(selectedBankCardId)) {
				selectedBankCardId = bankCards.get(0).getId();
				adapter.notifyItemChanged(0, "selectStatus");
			}
		}
	}

	private int indexOfBankCard(String bankCardId) {
		// Null or empty ids never match, so an empty selection cannot match a card whose id is
		// also empty.
		if (TextUtils.isEmpty(bankCardId)) {
			return -1;
		}

		// Linear scan that returns the first matching index.
		for (int i = 0; i < bankCards.size(); i++) {
			if (bankCardId.equals(bankCards.get(i).getId())) {
				return i;
			}
		}

		return -1;
	}

	private void finishWithSelection() {
		// Index -1 covers an empty selection, an id not in the list, or a list that has not loaded
		// yet.
		int index = indexOfBankCard(selectedBankCardId);
		if (index < 0) {
			setResult(Activity.RESULT_CANCELED);
		} else {
			Intent intent = new Intent();
			final BankCard bankCard = bankCards.get(index);
			intent.putExtra("id", bankCard.getId());
			intent.putExtra("no", bankCard.getCardNo());
			intent.putExtra("name", bankCard.getName());
			intent.putExtra("icon", bankCard.getIcon());
			intent.putExtra("status", bankCard.getStatus());
			setResult(Activity.RESULT_OK, intent);
		}
		// Finishes in both cases, after the result has been set.
		finish();
	}

	/**
	 * Inner rather than static, so each holder reads the activity's bankCards and
	 * selectedBankCardId directly.
	 */
	class BankCardViewHolder extends BaseViewHolder<BankCard> {

		private ImageView icon;
		private TextView name;
		private TextView number;
		private ImageView checkIcon;

		public BankCardViewHolder(View itemView) {
			super(itemView);

			icon = itemView.findViewById(R.id.ivIcon);
			name = itemView.findViewById(R.id.tvName);
			number = itemView.findViewById(R.id.tvNumber);
			checkIcon = itemView.findViewById(R.id.ivCheck);

			itemView.setOnClickListener(this::onItemClick);
			itemView.setOnLongClickListener(this::onItemLongClick);
		}

		private void onItemClick(View v) {
			VdsAgent.lambdaOnClick(v);
			// NO_POSITION occurs while a row is being removed or the adapter has changed since the
			// last layout; such clicks are ignored.
			int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			// A tap replaces the selection and returns at once, without redrawing any check marks.
			selectedBankCardId = bankCards.get(position).getId();
			finishWithSelection();
		}

		private boolean onItemLongClick(View v) {
			int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				// The event is consumed even for a stale row, so no click follows.
				return true;
			}
			BankCard bankCard = bankCards.get(position);
			confirmDelete(bankCard.getId());
			// 消费长按事件，避免松手后再触发点击
			return true;
		}

		@Override
		public void bindPayloads(@NonNull Activity activity, @NonNull BankCard data, @NonNull List<Object> listData) {
			// An empty payload list means a full bind. Otherwise only the first payload is
			// inspected, and anything other than selectStatus leaves the row unchanged.
			if (listData.isEmpty()) {
				bind(activity, data);
			} else {
				if (listData.get(0).equals("selectStatus")) {
					// Only the check icon is updated, leaving the text untouched and the icon
					// image unloaded again.
					boolean checked = !TextUtils.isEmpty(selectedBankCardId) && data.getId().equals(selectedBankCardId);
					checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
				}
			}
		}

		@Override
		public void bind(@NonNull Activity activity, @NonNull BankCard data) {
			name.setText(data.getName());
			number.setText(data.getCardNo());
			ImageLoader.with(activity)
					.placeholder(R.drawable.ic_placeholder_default)
					.error(R.drawable.ic_placeholder_default)
					.load(ImageUrlHelper.resolveUrl(data.getIcon()))
					.into(icon);

			// Same rule as the payload path: a row is checked only when the selection is non-empty
			// and equals its id.
			boolean checked = !TextUtils.isEmpty(selectedBankCardId) && data.getId().equals(selectedBankCardId);
			checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
		}
	}

	class BankCardAdapter extends RecyclerView.Adapter<BankCardViewHolder> {

		@Override
		@NonNull
		public BankCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View initV = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_bind_bank, parent, false);
			return new BankCardViewHolder(initV);
		}

		@Override
		public void onBindViewHolder(@NonNull BankCardViewHolder holder, int position) {
			holder.bind(ChooseBindBankActivity.this, bankCards.get(position));
		}

		@Override
		public void onBindViewHolder(@NonNull BankCardViewHolder holder, int position, @NonNull List payloads) {
			// Forwards the payload list to bindPayloads, which falls back to the full bind when
			// the list is empty, so this overload covers full binds too.
			holder.bindPayloads(ChooseBindBankActivity.this, bankCards.get(position), payloads);
		}

		@Override
		public int getItemCount() {
			return bankCards.size();
		}
	}
}
