/*
 * A dialog for placing an order for a chosen viewer. It waits for the order-balance result from
 * the view model it shares with the PureLiveFragment, binds the item, and then pages in a list of
 * users from the same view model. The quantity box is where quantity is checked and stored; the
 * plus and minus buttons only write text into it and let its watcher clamp the value and recompute
 * the total. Tapping a user stores that user's uid with setDiscount. The invite button submits the
 * item once both quantity and user are set, and dismissing the dialog clears the view model's
 * product results.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.base.BaseLiveDialogFragment;
import cc.zenbefen.dongjia.scene.datamodel.Comment;
import cc.zenbefen.dongjia.scene.datamodel.OrderBalanceBean;
import cc.zenbefen.dongjia.scene.datamodel.OrderBalanceItem;
import cc.zenbefen.dongjia.scene.utils.TextWatcherAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.PureLiveViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CreatePreOrderDialogFragment extends BaseLiveDialogFragment {


    private ImageView coverView;
    private TextView titleView;
    private TextView goodsTypeView;
    private TextView freeRefundView;
    private TextView priceView;
    private TextView stockView;
    private TextView totalPriceView;
    private TextView inviteView;
    private TextView emptyView;
    private EditText quantityEdit;
    private View addView;
    private View reduceView;
    private RecyclerView recyclerView;
    private Group loadingGroup;

    /**
     * Set only when the balance result succeeds; the quantity watcher, the click handlers and the
     * list rows all read it.
     */
    private OrderBalanceItem orderItem;

    private UserAdapter adapter;
    private PureLiveViewModel viewModel;

    /**
     * Backs the adapter, whose getItemCount returns this list's size; each page is appended to it.
     */
    private List<Comment> users = new ArrayList<>();

    @Override
    protected void initFragmentViewModel(ViewModelProvider provider) {
        adapter = new UserAdapter();
        FragmentManager fragmentManager = getHostActivity().getSupportFragmentManager();
        // The view model is scoped to the fragment tagged "PureLiveFragment" in the host activity,
        // so its state is shared with that fragment and outlives this dialog; that fragment must
        // be present when this runs.
        viewModel = new ViewModelProvider(fragmentManager.findFragmentByTag("PureLiveFragment")).get(PureLiveViewModel.class);
        viewModel.balanceResult.observe(this, new NonNullObserver<Result2<OrderBalanceBean>>() {
            @Override
            public void onValue(Result2<OrderBalanceBean> result) {
                if (result.success) {
                    loadingGroup.setVisibility(View.GONE);
                    // Builds the item, fills the header views, then asks for the first page of
                    // users directly, without going through loadNextPage.
                    orderItem = OrderBalanceItem.fromOrderBalance(result.data);
                    bindOrderInfo();
                    viewModel.loadProductList(1);
                } else {
                    // On failure the dialog shows the error and closes, because there is no item
                    // to order.
                    Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });
        viewModel.productResult.observe(this, new NonNullObserver<Result2<List<Comment>>>() {
            @Override
            public void onValue(Result2<List<Comment>> result) {
                // The flag is cleared on success and failure alike, so loadNextPage can send
                // another request after an error.
                loading = false;
                if (result.success) {
                    // A first-page result replaces the list rather than extending it.
                    if (page == 1) {
                        users.clear();
                    }
                    // The page is advanced only after a successful response; after the first page
                    // arrives, page becomes 2, so the next scroll-triggered load asks for page 2.
                    page++;
                    // The old size is where the insertion starts: with 20 users already shown and
                    // 10 new ones, rows 20 to 29 are inserted.
                    int old = users.size();
                    users.addAll(result.data);
                    if (users.isEmpty()) {
                        if (adapter.getItemCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                        int inserted = result.data.size();
                        adapter.notifyItemRangeInserted(old, inserted);
                    }
                } else {
                    // An error with code 0 is dropped without a toast.
                    if (result.error.code != 0) {
                        Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_dialog_fragment_create_pre_order;
    }

    @Override
    protected void initViews(View view) {
        coverView = view.findViewById(R.id.ivCover);
        titleView = view.findViewById(R.id.tvTitle);
        goodsTypeView = view.findViewById(R.id.tvGoodsType);
        freeRefundView = view.findViewById(R.id.tvFreeRefund);
        priceView = view.findViewById(R.id.tvPrice);
        stockView = view.findViewById(R.id.tvStock);
        totalPriceView = view.findViewById(R.id.tvTotalPrice);
        inviteView = view.findViewById(R.id.tvInvite);
        emptyView = view.findViewById(R.id.tvEmpty);
        quantityEdit = view.findViewById(R.id.etQuantity);
        addView = view.findViewById(R.id.tvAdd);
        reduceView = view.findViewById(R.id.tvReduce);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingGroup = view.findViewById(R.id.groupLoading);
    }

    @Override
    protected void initData() {
        // The watcher both validates and stores the quantity. Each setText call inside it runs the
        // watcher again with the corrected text. That second pass accepts the value and updates
        // the total: with stock 5, typing 9 becomes "5", and the rerun stores 5.
        quantityEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String quantityText = s.toString();
                if (TextUtils.isEmpty(quantityText)) {
                    // Empty text becomes 1, and the rerun treats 1 like any typed value.
                    quantityEdit.setText("1");
                    quantityEdit.setSelection(quantityEdit.getText().toString().length());
                    return;
                } else {
                    int quantity;
                    try {
                        quantity = Integer.parseInt(quantityText);
                    } catch (Exception e) {
                        quantityEdit.setText("1");
                        quantityEdit.setSelection(quantityEdit.getText().toString().length());
                        return;
                    }
                    // Reducing from 0 produces -1, which is reset to 0; the rerun stores 0, and
                    // checkOrderValid later rejects it.
                    if (quantity < 0) {
                        quantityEdit.setText("0");
                        quantityEdit.setSelection(quantityEdit.getText().toString().length());
                        return;
                    } else {
                        Integer code = orderItem.getCode();
                        // A non-null, non-zero getCode acts as a per-order cap. With a cap of 3,
                        // typing 4 shows the limit toast and rewrites the text to 3.
                        if (code != null && !code.equals(0) && quantity > code) {
                            ToastUtils.showToast(getContext(), "该商品限购" + orderItem.getCode() + "件哦");
                            quantityEdit.setText(String.valueOf(orderItem.getCode()));
                            quantityEdit.setSelection(quantityEdit.getText().toString().length());
                            return;
                        } else if (quantity > orderItem.getType()) {
                            quantityEdit.setText(String.valueOf(orderItem.getType()));
                            quantityEdit.setSelection(quantityEdit.getText().toString().length());
                            return;
                        } else {
                            quantityEdit.setSelection(quantityEdit.getText().toString().length());
                            // This is the only branch that stores the quantity on the item.
                            orderItem.setQuantity(quantity);
                            long price = orderItem.getRefundAmount();
                            // The total is quantity times the unit amount in fen, as the
                            // fenToYuanTrimmed call implies. For example, 3 × 1250 fen gives 3750
                            // fen, which is then formatted as yuan.
                            BigDecimal result = new BigDecimal(quantity)
                                    .multiply(new BigDecimal(price));
                            totalPriceView.setText(String.format("￥%s", MoneyUtils.fenToYuanTrimmed(result.longValue())));
                            return;
                        }
                    }
                }
            }
        });

        addView.setOnClickListener(this::onAddClick);
        reduceView.setOnClickListener(this::onReduceClick);
        inviteView.setOnClickListener(this::onInviteClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Scrolling toward the end calls loadNextPage, which is ignored while a request is
        // outstanding.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadNextPage));
        recyclerView.setAdapter(adapter);
    }

    private void onAddClick(View v) {
        // The new value comes from the stored quantity, not the text. The watcher then clamps it
        // against the cap and the stock.
        int quantity = orderItem.getQuantity() + 1;
        quantityEdit.setText(String.valueOf(quantity));
    }

    private void onReduceClick(View v) {
        int quantity = orderItem.getQuantity() - 1;
        quantityEdit.setText(String.valueOf(quantity));
    }

    private void onInviteClick(View v) {
        EventTracker.create().trackClick("inviteOrder").send();
        // Only a valid item is submitted; an invalid one leaves the dialog open with a toast.
        if (checkOrderValid()) {
            viewModel.submitLiveOrder(orderItem);
            dismiss();
        }
    }

    /**
     * Starts at 1 and is advanced by the product observer. The first request comes from the
     * balance observer and does not set the loading flag.
     */
    private int page = 1;
    private boolean loading = false;
    private void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        viewModel.loadProductList(page);
    }

    @Override
    protected int getWidth() {
        int screenWidth = ScreenUtil.getScreenWidth();
        if (isPortrait()) {
            return screenWidth;
        }
        // In landscape the dialog takes 65% of the width minus 56dp. For example, 2000 px wide at
        // density 3 gives 1300 − 168 = 1132 px.
        return (int) (screenWidth * 0.65) - DensityUtils.dpToPx(56f);
    }

    @Override
    protected int getHeight() {
        int screenHeight = ScreenUtil.getScreenHeight();
        int reservedHeight = (int) (ScreenUtil.getScreenWidth() * 215 / 375f); // space kept free above the dialog in portrait
        // For example, a portrait screen 1080 px wide and 2340 px high reserves 1080 × 215 / 375 =
        // 619 px, leaving 1721 px.
        return isPortrait() ? screenHeight - reservedHeight : screenHeight;
    }

    @Override
    protected int getGravity() {
        // In portrait the dialog sits at the bottom; in landscape it sits at the end edge.
        return isPortrait() ? Gravity.BOTTOM : Gravity.END;
    }

    private boolean checkOrderValid() {
        if (orderItem.getQuantity() <= 0) {
            Toast.makeText(getHostActivity(), "数量不能为0哦", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The discount field holds the uid of the tapped user, so a value of 0 or less means no
        // user has been picked.
        if (orderItem.getDiscount() <= 0) {
            Toast.makeText(getHostActivity(), "请选择用户再操作下单", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void bindOrderInfo() {
        ImageLoader.with(getHostActivity())
                .load(ImageUrlHelper.resolveUrl(orderItem.getTitle()))
                .into(coverView);
        // Writing the quantity here runs the watcher, which checks it and shows the first total.
        quantityEdit.setText(String.valueOf(orderItem.getQuantity()));
        titleView.setText(orderItem.getSubtitle());
        // A sortOrder of 1 picks the first label; any other value picks the second.
        goodsTypeView.setText(orderItem.getSortOrder() == 1 ? "[现货]" : "[定制]");
        stockView.setText(String.format(Locale.CHINA, "库存 %d 件", orderItem.getType()));
        freeRefundView.setVisibility(orderItem.isSelected() ? View.VISIBLE : View.GONE);
        priceView.setText(String.format("￥%s", MoneyUtils.fenToYuanTrimmed(orderItem.getRefundAmount())));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The view model outlives the dialog, so its product results are cleared on every
        // dismissal.
        viewModel.clearProductResults();
    }

    private boolean isPortrait() {
        // This checks the orientation the activity requested, not the current configuration.
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private ImageView checkView;
        private TextView usernameView;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            checkView = itemView.findViewById(R.id.ivCheck);
            usernameView = itemView.findViewById(R.id.tvUsername);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // The row is looked up by adapter position in the shared users list.
            Comment comment = users.get(getAdapterPosition());
            boolean isSelected = comment.getUid() == orderItem.getDiscount();
            // Tapping the user who is already selected does nothing.
            if (isSelected) {
                return;
            }
            orderItem.setDiscount(comment.getUid());
            // Every row is refreshed because the previously selected row is not tracked. The
            // "select" payload routes each row to updateSelected, which only toggles the check
            // mark and does not reload avatars.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "select");
        }

        public void bind(Activity activity, Comment user) {
            ImageLoader.with(activity)
                    .load(ImageUrlHelper.resolveUrl(user.getAvatar()))
                    .circleCrop()
                    .into(avatarView);
            // The check mark is on only for the user whose uid matches the item's stored discount.
            checkView.setSelected(orderItem.getDiscount() == user.getUid());
            usernameView.setText(user.getUsername());
        }

        public void updateSelected(Comment user) {
            checkView.setSelected(orderItem.getDiscount() == user.getUid());
        }

    }

    private class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {

        public UserViewHolder onCreateItemView(@NonNull ViewGroup parent, int viewType) {
            return new UserViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.scene_item_live_chat_user, parent, false));
        }

        public void bindItem(@NonNull UserViewHolder holder, int position) {
            holder.bind(getHostActivity(), users.get(position));
        }

        public void bindItemWithPayloads(@NonNull UserViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list means a full rebind; any payload means only the selection
            // state changes.
            if (payloads.isEmpty()) {
                bindItem(holder, position);
            } else {
                holder.updateSelected(users.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public final void onBindViewHolder(@NonNull UserViewHolder holder, int position, @NonNull List<Object> payloads) {
            bindItemWithPayloads(holder, position, payloads);
        }

        @NonNull
        @Override
        public final UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateItemView(parent, viewType);
        }

    }

}
