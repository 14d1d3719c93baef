/*
 * Shows a two-column grid of items that can be added toward a coupon, with the coupon as a
 * full-width header, plus search, three sort options and pull-to-refresh. initViews reads the
 * coupon record id, discount amount and remaining margin from the intent, wires the views and
 * listeners, then asks the view model for the coupon. When the coupon arrives, the list is
 * reloaded. Each items result either replaces the list, with the coupon prepended, or appends a
 * page. Sort taps, refreshes and searches made after the coupon has loaded reset the page helper,
 * then reload with the current search text. Adding an item shows a loading dialog, and the result
 * observer lowers the margin by the item price and rewrites the tip.
 */
package cc.zenbefen.dongjia.shopcart.view;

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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.shopcart.adapter.addon.AddOnItemsAdapter;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemBean;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemListBean;
import cc.zenbefen.dongjia.shopcart.listener.OnAddToCartListener;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;
import cc.zenbefen.dongjia.shopcart.viewmodel.addon.AddOnItemsViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.PageLoadHelper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 凑单页
 */

@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/trade/addon")
public class AddOnItemsActivity extends BaseActivity {

    private ConstraintLayout bottomActionLayout;

    //优惠券提示语
    private TextView couponDescView;

    //返回购物车
    private TextView backShopCartView;


    private ConstraintLayout titleLayout;
    private ImageView backIcon;

    //搜索框
    private EditText searchInput;

    //综合
    private TextView synthesizeSortView;

    //销量
    private TextView salesSortView;

    //价格
    private FrameLayout priceSortLayout;
    private TextView priceSortView;

    //商品列表
    private FrameLayout contentLayout;
    private RecyclerView secondRecyclerView;
    private AddOnItemsAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    //优惠券信息code，价值，以及门槛
    public static final String COUPON_RECORD_ID = "coupon_record_id";
    /**
     * Intent extra keys that initViews reads as longs; any missing extra becomes -1.
     */
    public static final String SUMMATION = "summation";
    public static final String AMOUNT = "amount";
    public static final String MARGIN = "margin";

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;

    //黑色文字
    private static final int TEXT_DARK = Color.parseColor("#333333");
    //灰色文字
    private static final int TEXT_GRAY = Color.parseColor("#999999");

    /**
     * Sent to the view model as a decimal string, built with "" + couponRecordId, on every load
     * and page request.
     */
    private long couponRecordId;

    private PageLoadHelper listHelper;

    private long summation;
    private long amount;
    /**
     * Shown after "还差" in the coupon tip. Each successful add lowers it by the item price, so it
     * can reach zero or go below.
     */
    private long margin;
    private AddOnItemsViewModel viewModel;

    /**
     * Pull-to-refresh resets paging before reloading. itemsObserver calls finishRefresh on both
     * success and failure, so the spinner always stops once a result arrives.
     */
    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            listHelper.reset();
            viewModel.reload("" + couponRecordId, searchInput.getText().toString());
        }
    };

    /**
     * The layout has 2 columns, so each ItemBean takes one cell and two items share a row. The
     * coupon header, any other object, and positions outside the adapter's item list take the full
     * row.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            List<Object> objectList = adapter.getItems();
            if (objectList == null || position < 0 || position >= objectList.size()) {
                return 2;
            }
            Object object = objectList.get(position);
            if (object instanceof ItemBean) {
                return 1;
            } else if (object instanceof CouponInfo) {
                return 2;
            }
            return 2;
        }
    };


    /**
     * The page number passed in is not used. The view model is asked for the next page with the
     * same coupon id and current search text.
     */
    private final PageLoadHelper.OnPageLoadListener pageLoadListener = new PageLoadHelper.OnPageLoadListener() {
        @Override
        public void onPageLoad(int page) {
            viewModel.loadNextPage("" + couponRecordId, searchInput.getText().toString());
        }
    };

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_NULL covers an Enter key that arrives without a specific IME action. Returning
            // true consumes the key even when no reload happens.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_NULL) {
                // Before the coupon has loaded, the search key does nothing; couponObserver's own
                // reload later picks up whatever text is in the box.
                if (coupon != null) {
                    listHelper.reset();
                    viewModel.reload("" + couponRecordId, searchInput.getText().toString());
                }
                return true;
            }

            return false;
        }
    };

    private final View.OnClickListener backIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private final Observer<AddOnItemsViewModel.AddCartResult> addCartObserver = new Observer<AddOnItemsViewModel.AddCartResult>() {
        @Override
        public void onChanged(AddOnItemsViewModel.AddCartResult result) {
            // On success, only the shortfall part of the tip changes; the discount amount is shown
            // as before.
            if (result.response.success) {
                //更新统计信息
                ItemBean item = result.item;
                // For example, with margin 5000 and an item price of 3000, newMargin is 2000 and
                // the tip gains "，还差 ¥ " plus the formatted 2000. With a price of 6000, newMargin
                // is -1000, so the shortfall part is left off.
                long newMargin = margin - item.getPrice();
                String text = "下单使用该券可立减：¥ " + PriceFormatter.format(amount);

                if (newMargin > 0) {
                    text += ("，还差 ¥ " + PriceFormatter.format(newMargin));
                }

                margin = newMargin;
                couponDescView.setText(text);

                ToastUtils.showToast(AddOnItemsActivity.this, "已加入购物车");
            } else {
                ToastUtils.showToast(AddOnItemsActivity.this, result.response.error.message);
            }
            // This runs on both branches and closes the dialog that addToCartListener opened
            // before the request.
            LoadingDialog.dismiss();
        }
    };


    private final OnAddToCartListener addToCartListener = new OnAddToCartListener() {
        @Override
        public void onAddToCart(ItemBean item) {
            // The tracking event is sent before the loading dialog opens and the add request
            // starts, so it is recorded whatever the result.
            EventTracker.create().setPageName("click_add_shopping_cart").addProperty("position", "add_shopping_cart").addProperty("itemId", item.getItemId()).send();
            LoadingDialog.show3(AddOnItemsActivity.this);
            viewModel.addToCart(item.getItemId(), item);
        }
    };


    private CouponInfo coupon;

    /**
     * On failure nothing happens: coupon stays null, no items are loaded here, and the search key
     * will not reload.
     */
    private final Observer<Result2<CouponInfo>> couponObserver =
            new Observer<Result2<CouponInfo>>() {
                @Override
                public void onChanged(Result2<CouponInfo> couponWrap) {

                    if (couponWrap.success) {
                        coupon = couponWrap.data;
                        //重置并清空sort
                        viewModel.resetSort();
                        synthesizeSortView.setTextColor(TEXT_DARK);
                        viewModel.reload("" + couponRecordId, searchInput.getText().toString());

                    }

                }
            };

    private final Observer<Result2<ItemListBean>> itemsObserver =
            new Observer<Result2<ItemListBean>>() {
                @Override
                public void onChanged(Result2<ItemListBean> pageWrap) {
                    if (pageWrap.success) {
                        List<ItemBean> newDataList = pageWrap.data.getItems();
                        // Appends a page instead of replacing the list.
                        if (viewModel.isLoadingMore()) {
                            // The size is taken before addItems, so it counts what was shown
                            // before this page arrived.
                            int size = adapter.getItems() == null ? 0 : adapter.getItems().size();
                            adapter.addItems(new ArrayList(newDataList));
                            // only the coupon header (or nothing) is shown and no items came back
                            if ((size == 0 || size == 1) && newDataList.size() == 0) {
                                listHelper.showEmpty();
                            } else {
                                // finishLoad receives true only when this page returned no items.
                                if (newDataList.size() == 0) {
                                    listHelper.finishLoad(true);
                                } else {
                                    listHelper.finishLoad(false);
                                }
                            }
                        } else {
                            // A reload replaces the adapter's whole list.
                            refreshLayout.finishRefresh();
                            List<Object> data = new ArrayList<>(newDataList);
                            // Once loaded, the coupon is inserted at index 0 as a full-width header,
                            // so after a reload the adapter holds the returned items plus one entry.
                            // With 3 items the adapter holds 4.
                            if (coupon != null) {
                                data.add(0, coupon);
                            }
                            adapter.setItems(data);

                            if (newDataList.size() == 0) {
                                listHelper.showEmpty();
                            } else {
                                listHelper.finishLoad(false);
                            }
                            // As soon as a reload's result is shown, the next page is requested,
                            // without waiting for the user to scroll.
                            viewModel.loadNextPage("" + couponRecordId, searchInput.getText().toString());
                        }
                    } else {
                        // A failed result only stops the refresh spinner; no message is shown.
                        refreshLayout.finishRefresh();
                    }

                    // Closes the dialog opened by sort taps, whether the load succeeded or not.
                    LoadingDialog.dismiss();
                }
            };

    private final TextWatcher searchTextWatcher = new TextWatcher() {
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

    private final View.OnClickListener backShopCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Returns to the default order: clears the sort in the view model, darkens only 综合, and puts
     * the price arrow back to its neutral icon.
     */
    private final View.OnClickListener synthesizeSortListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialog.show3(v.getContext());
            viewModel.resetSort();
            priceSortView.setTextColor(TEXT_GRAY);
            salesSortView.setTextColor(TEXT_GRAY);
            synthesizeSortView.setTextColor(TEXT_DARK);
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_add_on_price_default, 0);
            listHelper.reset();
            viewModel.reload("" + couponRecordId, searchInput.getText().toString());
        }
    };

    /**
     * Sales order darkens only 销量 and resets the price arrow to neutral before reloading.
     */
    private final View.OnClickListener salesSortListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialog.show3(v.getContext());
            viewModel.sortBySales();
            priceSortView.setTextColor(TEXT_GRAY);
            salesSortView.setTextColor(TEXT_DARK);
            synthesizeSortView.setTextColor(TEXT_GRAY);
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_add_on_price_default, 0);
            listHelper.reset();
            viewModel.reload("" + couponRecordId, searchInput.getText().toString());
        }
    };

    /**
     * Each tap steps the view model's price state, then picks the arrow from the new state. States
     * 0, 2 and 3 show the down arrow, and any other value shows the up arrow.
     */
    private final View.OnClickListener priceSortListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialog.show3(v.getContext());

            viewModel.togglePriceSort();
            int tag = viewModel.getPriceSortState();
            if (tag == 0 || tag == 3) {
                priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_add_on_price_down, 0);
            } else if (tag == 2) {
                priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_add_on_price_down, 0);
            } else {
                priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_add_on_price_up, 0);
            }

            priceSortView.setTextColor(TEXT_DARK);
            salesSortView.setTextColor(TEXT_GRAY);
            synthesizeSortView.setTextColor(TEXT_GRAY);

            listHelper.reset();
            viewModel.reload("" + couponRecordId, searchInput.getText().toString());
        }
    };


    /**
     * The order of steps matters. The adapter and listHelper are created before the observers are
     * registered, and the observers before loadCoupon, so a result that arrives has views and an
     * adapter to update. couponDescView is found before setCouponTip uses it.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_on_items);

        // These values are read before the views are set up, because setCouponTip and the load
        // calls below need them.
        couponRecordId = this.getIntent().getLongExtra(COUPON_RECORD_ID, -1);
        summation = this.getIntent().getLongExtra(SUMMATION, -1);
        amount = this.getIntent().getLongExtra(AMOUNT, -1);
        margin = this.getIntent().getLongExtra(MARGIN, -1);

        recyclerView = findViewById(cc.zenbefen.dongjia.shopcart.R.id.recyclerView);
        // The span count of 2 matches the 1 and 2 returned by spanSizeLookup.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);


        adapter = new AddOnItemsAdapter();
        // listHelper drives paging and the empty view for this grid; pageLoadListener turns its
        // page requests into view model calls.
        listHelper = PageLoadHelper.create(recyclerView, gridLayoutManager, adapter);
        listHelper.setOnPageLoadListener(pageLoadListener);
        listHelper.setEmptyImage(cc.zenbefen.dongjia.shopcart.R.drawable.widgets_bg_content_empty);
        listHelper.setEmptyText("抱歉，没有找到商品");


        adapter.setContext(this);
        adapter.setOnAddToCartListener(addToCartListener);

        recyclerView.setAdapter(adapter);

        titleLayout = findViewById(cc.zenbefen.dongjia.shopcart.R.id.cl_title);
        backIcon = findViewById(R.id.iv_back);

        backIcon.setOnClickListener(backIconListener);
        searchInput = findViewById(R.id.et_search_input);
        synthesizeSortView = findViewById(R.id.tv_sort_synthesize);
        salesSortView = findViewById(R.id.tv_sort_sales);
        priceSortLayout = findViewById(R.id.fl_sort_price);
        priceSortView = findViewById(R.id.tv_sort_price);
        contentLayout = findViewById(R.id.fl_content);
        bottomActionLayout = findViewById(R.id.bottom_action);
        backShopCartView = findViewById(R.id.tv_back_shop_cart);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        couponDescView = findViewById(cc.zenbefen.dongjia.shopcart.R.id.tv_coupon_desc);


        synthesizeSortView.setOnClickListener(synthesizeSortListener);
        salesSortView.setOnClickListener(salesSortListener);
        priceSortLayout.setOnClickListener(priceSortListener);
        backShopCartView.setOnClickListener(backShopCartListener);
        searchInput.addTextChangedListener(searchTextWatcher);

        viewModel = new ViewModelProvider(this).get(AddOnItemsViewModel.class);

        viewModel.couponData.observe(this, couponObserver);
        viewModel.itemsData.observe(this, itemsObserver);
        viewModel.addCartData.observe(this, addCartObserver);

        // Only the coupon is requested here. The item list loads after couponObserver receives a
        // successful coupon result.
        viewModel.loadCoupon(couponRecordId);

        // The first tip uses the intent values directly, so a missing extra shows as a formatted
        // -1.
        setCouponTip();

        searchInput.setOnEditorActionListener(editorActionListener);

        refreshLayout.setOnRefreshListener(refreshListener);
        // Load-more on the refresh layout is turned off because paging is handled by listHelper;
        // the refresh layout only does pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id is set on every resume, so events sent after returning to this screen are
        // tagged with it again.
        EventTracker.setPageId("add_on_item");
    }

    @Override
    protected void initViewEvents() {

    }

    /**
     * Unlike the text built after an add, this tip has no space after ¥ and always includes the
     * shortfall, even when margin is zero or negative.
     */
    public void setCouponTip() {
        String text = "下单使用该券可立减：¥" + PriceFormatter.format(amount) + "，还差 ¥ " + PriceFormatter.format(margin);
        couponDescView.setText(text);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }
}
