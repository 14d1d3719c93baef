/*
 * Builds the add-on page for a coupon: a two-column product grid that lets the user add items to
 * the cart until the coupon's threshold is reached. The coupon record id, amount and margin come
 * from the intent. In initViews, CartViewModel's LiveData is observed and a chain starts:
 * loadShopCart feeds couponObserver, which stores the coupon and calls loadCouponList. That result
 * reaches itemsObserver, which fills the grid and at once calls loadMoreCoupons for the next page.
 * The sort tabs, search action and pull-to-refresh all reset LoadMoreHelper2 and reload the list
 * with the current search text. Each successful add lowers margin and rewrites the coupon tip.
 */
package cc.zenbefen.dongjia.shopcart.view.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemBean;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemListBean;
import cc.zenbefen.dongjia.shopcart.listener.ShopSelectListener;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;
import cc.zenbefen.dongjia.shopcart.view.adapter.AddOnAdapter;
import cc.zenbefen.dongjia.shopcart.viewmodel.CartViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

/**
 * 加价购凑单
 *
 */

@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/trade/addon")
public class AddOnItemsActivity extends BaseActivity {
    /**
     * Intent extra keys; initViews reads all four with getLongExtra, so a missing extra becomes
     * -1.
     */
    public static final String COUPON_RECORD_ID = "coupon_record_id";
    public static final String SUMMATION = "summation";
    public static final String AMOUNT = "amount";
    public static final String MARGIN = "margin";
    private ConstraintLayout titleLayout;
    private ImageView backIcon;
    private EditText searchInput;
    private TextView synthesizeTab;
    private TextView salesTab;
    private FrameLayout priceSortContainer;
    private TextView priceTab;
    private FrameLayout contentContainer;
    private ConstraintLayout bottomAction;
    private TextView backToCartText;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private AddOnAdapter adapter;
    private CartViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Sent to every list request as a string through couponRecordId + "".
     */
    private long couponRecordId;
    private long summation;
    private long amount;
    /**
     * Remaining amount still needed for the coupon. It starts from the intent and cartAddObserver
     * lowers it by each added item's price.
     */
    private long margin;
    /**
     * Stays null until the coupon query succeeds. While null, the search action sends no request
     * and no header row is put at position 0.
     */
    private CouponInfo couponBean;
    private TextView couponDescText;
    /**
     * 用于异步请求数据的 Helper
     */
    private LoadMoreHelper2 emptyStateHelper;
    /**
     * 下拉刷新
     */
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Paging is reset before the reload, so the list starts again from its first page.
            // Unlike the search action, this runs even when couponBean is still null.
            emptyStateHelper.reset();
            viewModel.loadCouponList(couponRecordId + "", searchInput.getText().toString());
        }
    };
    /**
     * 渲染的每一项所占用的列数
     */
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The adapter's current row list is read through notifyFooterChanged(). It may be null
            // before any data is set.
            List<Object> objects = adapter.notifyFooterChanged();
            if (objects != null && position >= 0 && position < objects.size()) {
                Object o = objects.get(position);
                if (o instanceof ItemBean) {
                    // Products take one of the grid's two columns, so they sit two per row.
                    return 1;
                }
                if (o instanceof CouponInfo) {
                    return 2;
                }
            }
            // Footer rows, unknown row types, a null list and out-of-range positions all span the
            // full width.
            return 2;
        }
    };
    /**
     * 分页加载监听
     */
    private final LoadMoreHelper2.OnPageLoadListener pageLoadListener = new LoadMoreHelper2.OnPageLoadListener() {
        @Override
        public void onPageLoad(int page) {
            // The page number is not used; the request carries only the record id and the search
            // text.
            viewModel.loadMoreCoupons(couponRecordId + "", searchInput.getText().toString());
        }
    };
    /**
     * 搜索输入框监听
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // EditorInfo.IME_ACTION_UNSPECIFIED is 0, the same value as IME_NULL, which Android
            // passes for a hardware Enter key. So both the keyboard's search key and Enter start a
            // search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                if (couponBean != null) {
                    emptyStateHelper.reset();
                    viewModel.loadCouponList(couponRecordId + "", searchInput.getText().toString());
                }
                // The action is consumed even when no request is sent because the coupon has not
                // loaded yet.
                return true;
            }
            return false;
        }
    };
    /**
     * 返回点击监听
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * 添加到购物车的结果监听
     */
    private final Observer<CartViewModel.WorksResult> cartAddObserver = new Observer<CartViewModel.WorksResult>() {
        @Override
        public void onChanged(CartViewModel.WorksResult worksResult) {
            if (worksResult.response.success) {
                ItemBean shop = worksResult.shop;
                // Example: margin 5000 and price 3000 give 2000, which is above zero, so the
                // "still short" part is added to the tip. With price 6000 the result is -1000 and
                // that part is dropped.
                long newMargin = margin - shop.getPrice();
                String title = "下单使用该券可立减：" + "¥ " + PriceFormatter.formatFen(amount);
                if (newMargin > 0) {
                    title += "，还差 ¥ " + PriceFormatter.formatFen(newMargin);
                }
                // The new value is stored even when it is zero or negative, so later adds go on
                // subtracting from it.
                margin = newMargin;
                couponDescText.setText(title);
                ToastUtils.showToast(AddOnItemsActivity.this, "已加入购物车");
            } else {
                ToastUtils.showToast(AddOnItemsActivity.this, worksResult.response.error.message);
            }
            // Closes the dialog opened by show3 in addToCartListener, after success or failure.
            LoadingDialog.dismiss();
        }
    };
    /**
     * 添加到购物车的监听
     */
    private final ShopSelectListener addToCartListener = new ShopSelectListener() {
        @Override
        public void onShopSelected(ItemBean item) {
            EventTracker.create().setPageName("click_add_shopping_cart").addProperty("position", "add_shopping_cart").addProperty("itemId", item.getItemId()).send();
            // The dialog stays up until cartAddObserver receives the add result.
            LoadingDialog.show3(AddOnItemsActivity.this);
            viewModel.addToCart(item.getItemId(), item.getSkuId(), item);
        }
    };
    /**
     * 查询优惠券信息的结果
     */
    private final Observer<Result2<CouponInfo>> couponObserver = new Observer<Result2<CouponInfo>>() {
        @Override
        public void onChanged(Result2<CouponInfo> couponInfoResult2) {
            // A failed coupon query does nothing here, so the item list is never requested.
            if (couponInfoResult2.success) {
                couponBean = couponInfoResult2.data;
                // Puts the view model back in idle mode and highlights the default sort tab before
                // the first list load.
                viewModel.setModeIdle();
                synthesizeTab.setTextColor(colorDark);
                viewModel.loadCouponList(couponRecordId + "", searchInput.getText().toString());
            }
        }
    };
    /**
     * 搜索的结果
     */
    private final Observer<Result2<ItemListBean>> itemsObserver = new Observer<Result2<ItemListBean>>() {
        @Override
        public void onChanged(Result2<ItemListBean> couponListBeanResult2) {
            if (couponListBeanResult2.success) {
                List<ItemBean> items = couponListBeanResult2.data.getItems();
                // Appended page: count is the number of rows before the append. Zero or one row
                // means at most the coupon header existed, so an empty page here means the whole
                // result is empty.
                if (viewModel.hasLoadedMore()) {
                    int count;
                    if (adapter.notifyFooterChanged() == null) {
                        count = 0;
                    } else {
                        count = adapter.notifyFooterChanged().size();
                    }
                    adapter.appendItems(new ArrayList<Object>(items));
                    // Example: the first page returns no items, so the list holds only the header
                    // (count 1). The follow-up page also returns nothing, so the empty state is
                    // shown.
                    if ((count == 0 || count == 1) && items.size() == 0) {
                        emptyStateHelper.showEmpty();
                    } else {
                        // finishLoad gets true only when this page brought no items.
                        if (items.size() == 0) {
                            emptyStateHelper.finishLoad(true);
                        } else {
                            emptyStateHelper.finishLoad(false);
                        }
                    }
                } else {
                    // First page: the refresh spinner stops and the whole adapter content is
                    // replaced.
                    refreshLayout.setRefreshing(false);
                    // A raw list is used because it holds both the CouponInfo header and ItemBean
                    // rows.
                    ArrayList array = new ArrayList(items);
                    // Once loaded, the coupon info goes at position 0, so it renders as the
                    // full-width header.
                    if (couponBean != null) {
                        array.add(0, couponBean);
                    }
                    adapter.setItems(array);
                    if (items.size() == 0) {
                        emptyStateHelper.showEmpty();
                    } else {
                        emptyStateHelper.finishLoad(false);
                    }
                    // The next page is requested right after the first page is shown, so the
                    // appended branch above runs next.
                    viewModel.loadMoreCoupons(couponRecordId + "", searchInput.getText().toString());
                }
            } else {
                refreshLayout.setRefreshing(false);
            }
            // Also closes the dialog opened by the sort tabs and the cart add, after success or
            // failure.
            LoadingDialog.dismiss();
        }
    };
    /**
     * 搜索内容的改变监听
     */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * 返回购物车的点击监听
     */
    private final View.OnClickListener returnCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.create().trackClick("returnShoppingCart").send();
            finish();
        }
    };
    /**
     * 综合的点击监听
     */
    private final View.OnClickListener synthesizeSortListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is closed when itemsObserver gets the reloaded list.
            LoadingDialog.show3(v.getContext());
            // Idle mode goes with the "synthesize" tab, and the price tab's arrow icon returns to
            // its default.
            viewModel.setModeIdle();
            priceTab.setTextColor(colorGray);
            salesTab.setTextColor(colorGray);
            synthesizeTab.setTextColor(colorDark);
            priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_icon_add_on_price_default, 0);
            emptyStateHelper.reset();
            viewModel.loadCouponList(couponRecordId + "", searchInput.getText().toString());
        }
    };
    /**
     * 销量的点击监听
     */
    private final View.OnClickListener salesSortListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialog.show3(v.getContext());
            // Done mode goes with the sales tab. Tab colours and the price icon are set to match
            // before the reload.
            viewModel.setModeDone();
            priceTab.setTextColor(colorGray);
            salesTab.setTextColor(colorDark);
            synthesizeTab.setTextColor(colorGray);
            priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_icon_add_on_price_default, 0);
            emptyStateHelper.reset();
            viewModel.loadCouponList(couponRecordId + "", searchInput.getText().toString());
        }
    };
    /**
     * 价格的点击监听
     */
    private final View.OnClickListener priceSortListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialog.show3(v.getContext());
            // The mode is toggled first and then read back, so the arrow shows the new price
            // order.
            viewModel.toggleMode();
            int mode = viewModel.getMode();
            // Modes 0, 3 and 2 show the down arrow; every other mode shows the up arrow.
            if (mode == 0 || mode == 3) {
                priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_icon_add_on_price_down, 0);
            } else {
                if (mode == 2) {
                    priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_icon_add_on_price_down, 0);
                } else {
                    priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_icon_add_on_price_up, 0);
                }
            }
            priceTab.setTextColor(colorDark);
            salesTab.setTextColor(colorGray);
            synthesizeTab.setTextColor(colorGray);
            emptyStateHelper.reset();
            viewModel.loadCouponList(couponRecordId + "", searchInput.getText().toString());
        }
    };

    /**
     * 设置凑单提示
     */
    public void setCouponTip() {
        // Uses the intent values as received and always adds the "still short" part, unlike
        // cartAddObserver, which drops it at zero or below.
        String title = "下单使用该券可立减：" + "¥" + PriceFormatter.formatFen(amount) + "，还差 ¥ " + PriceFormatter.formatFen(margin);
        couponDescText.setText(title);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.cart_activity_add_on_items);
        // Each extra falls back to -1 when it is absent.
        couponRecordId = getIntent().getLongExtra(COUPON_RECORD_ID, -1L);
        summation = getIntent().getLongExtra(SUMMATION, -1L);
        amount = getIntent().getLongExtra(AMOUNT, -1L);
        margin = getIntent().getLongExtra(MARGIN, -1L);
        recyclerView = findViewById(R.id.recyclerView);
        // Two columns; spanSizeLookup decides whether a row takes one or both.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new AddOnAdapter();
        // The helper shares the same RecyclerView, layout manager and adapter, so it can append
        // its loading and empty rows there.
        emptyStateHelper = LoadMoreHelper2.create(recyclerView, gridLayoutManager, adapter);
        emptyStateHelper.setOnPageLoadListener(pageLoadListener);
        emptyStateHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        emptyStateHelper.setLoadingText("抱歉，没有找到商品");
        adapter.setActivity(this);
        adapter.setListener(addToCartListener);
        recyclerView.setAdapter(adapter);
        titleLayout = findViewById(R.id.cl_title);
        backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(backClickListener);
        searchInput = findViewById(R.id.et_search_input);
        synthesizeTab = findViewById(R.id.tv_sort_synthesize);
        salesTab = findViewById(R.id.tv_sort_sales);
        priceSortContainer = findViewById(R.id.fl_sort_price);
        priceTab = findViewById(R.id.tv_sort_price);
        contentContainer = findViewById(R.id.fl_content);
        bottomAction = findViewById(R.id.bottom_action);
        backToCartText = findViewById(R.id.tv_back_shop_cart);
        refreshLayout = findViewById(R.id.refreshLayout);
        couponDescText = findViewById(R.id.tv_coupon_desc);
        synthesizeTab.setOnClickListener(synthesizeSortListener);
        salesTab.setOnClickListener(salesSortListener);
        priceSortContainer.setOnClickListener(priceSortListener);
        backToCartText.setOnClickListener(returnCartListener);
        searchInput.addTextChangedListener(searchWatcher);
        // The observers are attached before loadShopCart, so the coupon result reaches
        // couponObserver and starts the list chain.
        viewModel = new ViewModelProvider(this).get(CartViewModel.class);
        viewModel.cartData.observe(this, couponObserver);
        viewModel.submitData.observe(this, itemsObserver);
        viewModel.worksData.observe(this, cartAddObserver);
        viewModel.loadShopCart(couponRecordId);
        // Shows the tip from the intent values before any item is added.
        setCouponTip();
        searchInput.setOnEditorActionListener(editorActionListener);
        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {

    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id is set on every resume, before the page-view event is sent.
        EventTracker.setPageId("add_on_item");
        EventTracker.create().trackView().send();
    }
    /**
     * These are static, so they are set when the class loads and the instance listeners above can
     * use them.
     */
    private final static int colorDark = Color.parseColor("#333333");
    private final static int colorGray = Color.parseColor("#999999");
}
