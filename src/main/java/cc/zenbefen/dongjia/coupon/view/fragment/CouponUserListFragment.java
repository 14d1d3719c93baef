/*
 * Shows one of the user's coupon lists, chosen by the "index" argument, as a paged RecyclerView
 * with swipe-to-refresh, load-more, an optional horizontal row of filter tabs, per-coupon claiming
 * and an exchange-code dialog. User actions only ask CouponManageViewModel to load or send
 * something, and the LiveData observers registered in initData apply the results to the shared
 * items list, the page counter and the adapters. Tab selection is kept in each CouponOption's
 * localOnly flag, and getSelectedType reads it to filter every page request. initRecyclerView
 * attaches the adapter built in initAdapter, and the observers use views found in initView, so
 * both setups must be done before results arrive.
 */
package cc.zenbefen.dongjia.coupon.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.CouponExchangeWrapper;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.coupon.datamodel.CouponOption;
import cc.zenbefen.dongjia.coupon.datamodel.CouponPage;
import cc.zenbefen.dongjia.coupon.view.adapter.CouponUserListAdapter;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponManageViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.List;

import me.drakeet.multitype.Items;

public class CouponUserListFragment extends BaseFragmentX {

    /**
     * List index read from the arguments; it is passed to every list request and picks the
     * empty-state text, where only values 0 to 3 have one.
     */
    private int index;

    private View rootView;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreHelper2 loadMoreHelper;
    private View exchangeButton;

    private CouponManageViewModel viewModel;

    private RecyclerView tabRecycler;
    private TabAdapter tabAdapter;
    private AlertDialog exchangeDialog;

    /**
     * Receives the tab options from viewModel.groupsLiveData, which onResume and pull-to-refresh
     * request through loadGroups when the current type is 0.
     */
    private final Observer<List<CouponOption>> tabsObserver = new Observer<List<CouponOption>>() {
        @Override
        public void onChanged(@Nullable List<CouponOption> couponOptions) {
            onTabsLoaded(couponOptions);
        }

        // A null or empty option list hides the tab row but still reloads page 1, which is then
        // requested with the empty type that getSelectedType returns.
        public void onTabsLoaded(List<CouponOption> couponOptions) {
            if (couponOptions != null && couponOptions.size() > 0) {
                tabRecycler.setVisibility(View.VISIBLE);
            } else {
                tabRecycler.setVisibility(View.GONE);
            }
            tabAdapter.setOptions(couponOptions);
            // Runs after setOptions has flagged the first tab, so the first page is filtered by
            // that tab's type.
            reloadFirstPage();
        }
    };

    /**
     * Handles the result of receiveCoupon; a failed or data-less response only shows the server's
     * error message, if there is one.
     */
    private final NonNullObserver<CouponManageViewModel.ShareResult> shareObserver = new NonNullObserver<CouponManageViewModel.ShareResult>() {
        @Override
        public void onValue(@NonNull CouponManageViewModel.ShareResult shareResult) {
            Result2<CouponKeepStatus> statusResult = shareResult.response;
            if (statusResult.data == null || !statusResult.success) {
                if (statusResult.error != null) {
                    ToastUtils.showToast(getContext(), statusResult.error.message);
                }
                return;
            }
            ToastUtils.showToast(getContext(), "领取成功");
            if (items == null) {
                return;
            }
            // Marks the first record whose coupon id equals the shared code with local flag 1 and
            // redraws just that row; later matches are left unchanged.
            for (int i = 0; i < items.size(); i++) {
                CouponPage.CouponRecord item = (CouponPage.CouponRecord) items.get(i);
                if (TextUtils.equals(item.getCouponId(), shareResult.code)) {
                    item.setLocalFlag(1);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }

        }
    };

    /**
     * Tab row cell that shows one option's name and forwards clicks to the adapter as positions.
     */
    private static class TabViewHolder extends RecyclerView.ViewHolder {

        private TextView tabText;
        private CouponOption option;
        private OnTabClickListener listener;

        public TabViewHolder(View view) {
            super(view);
            tabText = view.findViewById(R.id.tv_tab);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or re-laid
                    // out, so such clicks are dropped.
                    int position = TabViewHolder.this.getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onTabClick(position);
                    }
                }
            });
        }

        public void setListener(OnTabClickListener listener) {
            this.listener = listener;
        }

        public CouponOption getOption() {
            return option;
        }

        /**
         * The localOnly flag marks the selected tab: it is drawn in primaryColor4, and every other
         * tab in neutralColor5.
         */
        public void bind(CouponOption option) {
            this.option = option;
            this.tabText.setText(option.getName());
            if (option.isLocalOnly()) {
                tabText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primaryColor4));
            } else {
                tabText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.neutralColor5));
            }
        }
    }

    public interface OnTabClickListener{
        void onTabClick(int position);
    }

    public interface OnTabSelectedListener{
        void onTabSelected(int position);
    }

    /**
     * Keeps the tab options and the selection, allowing at most one option with localOnly set
     * after a click.
     */
    private static class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
        private List<CouponOption> options;

        private OnTabSelectedListener selectedListener;

        /**
         * A click clears the flag on every other tab and then sets it on the clicked one. For
         * example, clicking tab 2 while tab 0 is selected clears tab 0, flags tab 2, reloads page
         * 1 through selectedListener and redraws all tabs.
         */
        private final OnTabClickListener tabClickListener = new OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (i != position) {
                        options.get(i).setLocalOnly(false);
                    }
                }

                if (position < getItemCount()) {
                    // Clicking the tab that is already selected returns before the listener and
                    // notifyDataSetChanged, so it starts no reload.
                    if (options.get(position).isLocalOnly()) {
                        return;
                    }
                    options.get(position).setLocalOnly(true);
                    if (selectedListener != null) {
                        selectedListener.onTabSelected(position);
                    }
                }
                notifyDataSetChanged();
            }
        };

        public void setSelectedListener(OnTabSelectedListener listener) {
            this.selectedListener = listener;
        }

        /**
         * Selects the first option by default, so a newly loaded tab list starts filtered by its
         * first type.
         */
        public void setOptions(List<CouponOption> options) {
            this.options = options;
            if (options != null && options.size() > 0) {
                options.get(0).setLocalOnly(true);
            }
            notifyDataSetChanged();
        }


        public String getTypeAt(int position) {
            return options.get(position).getType();
        }

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new TabViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coupon_item_user_tab, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder viewHolder, int i) {
            viewHolder.setListener(tabClickListener);
            viewHolder.bind(options.get(i));
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        /**
         * Returns the type of the first flagged option, or an empty string when no option is
         * flagged or no list is set.
         */
        public String getSelectedType() {
            for (int i = 0; i < getItemCount(); i++) {
                if (options.get(i).isLocalOnly()) {
                    return options.get(i).getType();
                }
            }
            return "";
        }
    }

    /**
     * Any tab change starts the list again from page 1 with the new type.
     */
    private final OnTabSelectedListener tabSelectedListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(int position) {
            reloadFirstPage();
        }
    };

    public static CouponUserListFragment newInstance(Bundle arguments) {
        CouponUserListFragment fragment = new CouponUserListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Rows shared by UserCouponAdapter and the observers; initAdapter creates it, and list results
     * replace or extend it.
     */
    private Items items;
    /**
     * Number of the next page to request; a list result increases it only when it succeeds.
     */
    private int pageIndex = 1;
    private UserCouponAdapter adapter;

    @Override
    protected void initData(ViewModelProvider viewModelProvider) {
        index = getArguments().getInt("index");

        viewModel = viewModelProvider.get(CouponManageViewModel.class);
        // Stores this list's index in the view model, which onResume and pull-to-refresh then read
        // through getCurrentType.
        viewModel.setCurrentType(index);

        initAdapter();

        viewModel.groupsLiveData.observe(this, tabsObserver);

        viewModel.shareLiveData.observe(this, shareObserver);

        // Handles every page result for this index: it stops the refresh spinner, merges the rows,
        // moves the page counter and sets the load-more or empty state.
        viewModel.getListLiveData(index).subscribe(this, new NonNullObserver<CouponManageViewModel.ListResult>() {
            @Override
            public void onValue(@NonNull CouponManageViewModel.ListResult listResult) {
                refreshLayout.setRefreshing(false);
                if (listResult.response.success) {
                    // A result with type 1 or lower replaces the rows; any higher type appends its
                    // rows after the existing ones.
                    if (listResult.type <= 1) {
                        items.clear();
                    }
                    if (EmptyUtils.isNotEmpty(listResult.response.data.getItems())) {
                        items.addAll(listResult.response.data.getItems());
                    }
                    adapter.notifyDataSetChanged();
                    // after the first page, request the next one right away
                    if (pageIndex == 1) {
                        // For example, reloadFirstPage asks for page 1; its result sets pageIndex
                        // to 2 and asks for page 2 at once; that result sets it to 3, so the next
                        // load-more asks for page 3.
                        pageIndex++;
                        loadNextPage();
                    } else {
                        pageIndex++;
                    }
                } else {
                    ToastUtils.showToast(getActivity(), listResult.response.error.message);
                }
                // With rows on screen, finishLoad gets true for a page marked empty or with zero
                // rows, and false when the data or its rows are null.
                if (EmptyUtils.isNotEmpty(items)) {
                    if (listResult.response.data != null && listResult.response.data.getItems() != null) {
                        if (listResult.emptyPage) {
                            loadMoreHelper.finishLoad(true);
                        } else {
                            loadMoreHelper.finishLoad(listResult.response.data.getItems().size() == 0);
                        }
                    } else {
                        loadMoreHelper.finishLoad(false);
                    }
                } else {
                    // With no rows at all, the empty drawable and the text for this index are
                    // shown; other index values get the drawable but showEmpty is never called.
                    loadMoreHelper.setStateCode(R.drawable.widgets_bg_content_empty);
                    if (index == 0) {
                        loadMoreHelper.setLoadingText("您没有可领取的优惠券");
                        loadMoreHelper.showEmpty();
                    } else if (index == 1) {
                        loadMoreHelper.setLoadingText("您没有可使用的优惠券");
                        loadMoreHelper.showEmpty();
                    } else if (index == 2) {
                        loadMoreHelper.setLoadingText("您没有已使用的优惠券");
                        loadMoreHelper.showEmpty();
                    } else if (index == 3) {
                        loadMoreHelper.setLoadingText("您没有已过期的优惠券");
                        loadMoreHelper.showEmpty();
                    }
                }

            }
        });

        // The exchange button only ever becomes visible here, when showStatus is 1; a failed
        // result or one without exchange data leaves it as it is.
        viewModel.getStatusLiveData().observe(this, new NonNullObserver<Result2<CouponExchangeWrapper>>() {
            @Override
            public void onValue(@NonNull Result2<CouponExchangeWrapper> couponExchangeWrapperResult2) {
                if (!couponExchangeWrapperResult2.success) {
                    return;
                }
                if (couponExchangeWrapperResult2.data.getCouponExchange() == null) {
                    return;
                }
                final CouponExchangeWrapper.ExchangeStatus status = couponExchangeWrapperResult2.data.getCouponExchange();
                if (status.getShowStatus() == 1) {
                    exchangeButton.setVisibility(View.VISIBLE);
                    exchangeButton.setOnClickListener(view -> gotoExchange(status, view));
                }
            }

            // A useStatus of 1 opens the code dialog; any other value shows the server's tip
            // message.
            private void gotoExchange(CouponExchangeWrapper.ExchangeStatus status, View view) {
                if (status.getUseStatus() == 1) {
                    showExchangeDialog();
                } else {
                    ToastUtils.showToast(getContext(), status.getTipMessage());
                }
            }
        });

        // Result of exchangeCode: on success it closes the dialog and reloads page 1 so the new
        // coupon shows up; on failure it shows the error message and leaves the dialog open.
        viewModel.getMessageLiveData().observe(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(@NonNull Result2<EmptyResult> emptyResultResult2) {
                if (emptyResultResult2.success) {
                    if (exchangeDialog != null) {
                        exchangeDialog.dismiss();
                    }
                    ToastUtils.showToast(getContext(), "兑换成功！");
                    reloadFirstPage();
                } else {
                    ToastUtils.showToast(getContext(), emptyResultResult2.error.message);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_user_list;
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        tabRecycler = rootView.findViewById(R.id.tab_recycler);
        tabAdapter = new TabAdapter();
        tabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabRecycler.setAdapter(tabAdapter);
        // The tab selection listener is set after the adapter is attached, and tab changes only
        // reach reloadFirstPage through it.
        tabAdapter.setSelectedListener(tabSelectedListener);
        initRefreshLayout();
        initRecyclerView();
        initExchangeButton();
    }

    /**
     * Type 0 reloads its tabs on every resume, which in turn reloads page 1; other types reload
     * only when the list is empty, and index 1 also asks for the exchange status then.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewModel.getCurrentType() == 0) {
            viewModel.loadGroups();
        } else {
            if (EmptyUtils.isEmpty3(items)) {
                reloadFirstPage();
                if (index == 1) {
                    refreshStatus();
                }
            }
        }
    }

    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Type 0 refreshes its tabs first, since tabsObserver reloads page 1 once they
                // arrive.
                if (viewModel.getCurrentType() == 0) {
                    viewModel.loadGroups();
                } else {
                    reloadFirstPage();
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 12 dp of space below every row.
                outRect.bottom = DensityUtils.dp2px(12.0F);
            }
        });
        recyclerView.setAdapter(adapter);

        // Load-more ignores curPage and requests the fragment's own pageIndex, so paging is driven
        // by the counter that the list observer moves.
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int curPage) {
                loadNextPage();
            }
        });
    }

    private void initExchangeButton() {
        exchangeButton = rootView.findViewById(R.id.btn_exchange_coupon);
    }

    private void refreshStatus() {
        viewModel.loadStatus();
    }

    /**
     * A new dialog is built on each call, and exchangeDialog holds only the newest one for cancel,
     * OK and the success path.
     */
    private void showExchangeDialog() {
        exchangeDialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center)
                .setView(R.layout.coupon_dialog_user_exchage)
                .create();
        exchangeDialog.show();
        // The views are looked up after show(), since the dialog's content view is installed by
        // then.
        EditText codeInput = exchangeDialog.findViewById(R.id.code_input);
        codeInput.setOnFocusChangeListener((view, b) -> onExchangeFocusChanged(codeInput, view, b));
        exchangeDialog.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        exchangeDialog.findViewById(R.id.tv_ok).setOnClickListener(view -> onOkClick(codeInput, view));
    }

    /**
     * Clears the hint while the field has focus and restores it when focus leaves.
     */
    private static void onExchangeFocusChanged(EditText codeInput, View view, boolean b) {
        if (b) {
            codeInput.setHint("");
        } else {
            codeInput.setHint("请输入优惠券兑换码");
        }
    }

    private void onCancelClick(View view) {
        exchangeDialog.dismiss();
    }

    private void onOkClick(EditText codeInput, View view) {
        exchangeCoupon(exchangeDialog, codeInput.getText().toString());
    }

    /**
     * Hides the keyboard first; a code that is empty or only spaces shows a toast and sends no
     * request.
     */
    private void exchangeCoupon(AlertDialog popupWindow, String code) {
        KeyboardUtils.hideKeyboardInDialog(popupWindow);
        if (EmptyUtils.isEmpty3(code.trim())) {
            ToastUtils.showToast(getContext(), "兑换码不能为空!");
            return;
        }

        viewModel.exchangeCode(code);
    }

    /**
     * Requests the page in pageIndex for this index, filtered by the selected tab type.
     */
    public void loadNextPage() {
        viewModel.loadByType(index, pageIndex, tabAdapter.getSelectedType());
    }

    /**
     * Resets the counter so the list observer treats the next result as page 1 and fetches page 2
     * right after it.
     */
    public void reloadFirstPage() {
        pageIndex = 1;
        viewModel.loadByType(index, pageIndex, tabAdapter.getSelectedType());
    }

    /**
     * Builds the list adapter and the items list; a coupon click in a row asks the view model to
     * claim that coupon, and the result comes back through shareObserver.
     */
    private void initAdapter() {
        adapter = new UserCouponAdapter();
        items = new Items();
        CouponUserListAdapter itemAdapter = new CouponUserListAdapter(index);
        itemAdapter.setListener(new CouponUserListAdapter.OnCouponClickListener() {
            @Override
            public void onCouponClick(CouponPage.CouponRecord item) {
                viewModel.receiveCoupon(item.getCouponId(), item.getCouponRuleId());
            }
        });
        // Only CouponRecord rows have a provider, and shareObserver casts every row to
        // CouponRecord.
        adapter.registerProvider(CouponPage.CouponRecord.class, itemAdapter);
    }

    /**
     * Inner class with no list of its own: it reads the fragment's items directly, so changes to
     * items need a notify call on this adapter.
     */
    class UserCouponAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }
}
