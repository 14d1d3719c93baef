/*
 * Shows one category page: a two-column RecyclerView of mixed blocks, banners and image links on
 * top, and a tab strip with a ViewPager of goods pages below, all inside a nested scroll view. The
 * category id and title read from the arguments feed both loading and every tracking event. Each
 * HomePage2 emitted by HomeViewModel replaces the list items and sets the status layout. It then
 * either swaps the tab pages or reloads goods for the current tab through MarketViewModel.
 * onDataChanged uses views and the tab adapter created in initViews, so it relies on initViews
 * having run first. Clicks are reported through EventTracker and then routed through Router.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.BannerItem;
import cc.zenbefen.dongjia.homepage.datamodel.BannerList;
import cc.zenbefen.dongjia.homepage.datamodel.CardItem;
import cc.zenbefen.dongjia.homepage.datamodel.CardList;
import cc.zenbefen.dongjia.homepage.datamodel.ImageLink;
import cc.zenbefen.dongjia.homepage.datamodel.SubjectItem;
import cc.zenbefen.dongjia.homepage.living.search.HomeViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.MarketViewModel;
import cc.zenbefen.dongjia.homepage.widget.CategoryPagerAdapter;
import cc.zenbefen.dongjia.homepage.widget.InsideTabLayout;
import cc.zenbefen.dongjia.homepage.widget.JudgeNestedScrollView;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.BannerBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.CustomActivityBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.GroupBlockBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.PriceOptionsBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.SortOptionsBinder;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.WideBlockBinder;
import cc.zenbefen.dongjia.homepage.util.RecyclerItemDecoration;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SubCategoryFragment extends BaseFragmentX {

    private MultiTypeAdapter multiTypeAdapter;
    private Items items = new Items();

    private HomeViewModel listViewModel;
    private MarketViewModel categoryViewModel;
    /**
     * Stays 0 when no arguments were given. It is the key passed to loadProducts, reloadGoods and
     * the tab adapter.
     */
    private long categoryId = 0;
    private String title = "";
    private String pid;
    private int pagerIndex;

    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private GroupBlockBinder.GroupBlockClickListener blockClickListener;
    private ViewPager viewPager;
    private InsideTabLayout tabLayout;
    private CategoryPagerAdapter tabAdapter;
    private JudgeNestedScrollView nestedScrollView;


    /**
     * The keys written here must match the ones readArguments reads back; going through the Bundle
     * lets the values survive fragment re-creation.
     */
    public static SubCategoryFragment newInstance(int pagerIndex, long categoryId, String title, String pid) {
        Bundle bundle = new Bundle();
        bundle.putInt("pagerIndex", pagerIndex);
        bundle.putLong("categoryId", categoryId);
        bundle.putString("title", title);
        bundle.putString("pid", pid);
        SubCategoryFragment fragment = new SubCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arg) {
        super.readArguments(arg);
        // With null arguments the fields keep their defaults: id 0, empty title and null pid. With
        // arguments, a missing title or pid becomes an empty string.
        if (arg != null) {
            pagerIndex = arg.getInt("pagerIndex");
            categoryId = arg.getLong("categoryId");
            title = arg.getString("title", "");
            pid = arg.getString("pid", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_sub_category;
    }

    @Override
    protected void setupViewModels(ViewModelProvider provider) {
        super.setupViewModels(provider);
    }

    @Override
    protected void bindViewModels(ViewModelProvider provider) {
        listViewModel = provider.get(HomeViewModel.class);
        categoryViewModel = provider.get(MarketViewModel.class);
        // The observer is tied to this fragment's lifecycle, and the load started right after it
        // delivers its result to onDataChanged.
        listViewModel.getPageLive().observe(this, this::onDataChanged);
        listViewModel.loadProducts(categoryId);
    }

    private void onDataChanged(HomeViewModel.HomePage2 homePage2) {
        dismissLoading();
        // Stops the pull-to-refresh spinner if a refresh was in progress, so it does not spin on
        // after data arrives.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Status values as used in this class: 3 while loading, 1 once content is shown, 2 for an
        // empty result or an error with a non-zero code. A failure whose error code is 0 gets
        // status 1 without rendering, so the previous items stay on screen.
        if (homePage2.response.success) {
            if (!EmptyUtils.isEmpty3(homePage2.response.data)) {
                renderCategories(homePage2);
                statusLayout.setStatus(1);
            } else {
                statusLayout.setStatus(2);
            }

        } else if(homePage2.response.error.code != 0) {
            statusLayout.setStatus(2);
        } else {
            statusLayout.setStatus(1);
        }
    }

    @Override
    protected void initViews(View rootView) {
        statusLayout = rootView.findViewById(R.id.status_layout);
        statusLayout.setErrorClickListener(this::onRetryClicked);
        statusLayout.setStatus(3);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        recyclerView = rootView.findViewById(R.id.rlTop);
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        // The span lookup and decoration set up here read multiTypeAdapter only when called, so
        // the adapter may be created after them as long as it exists before setAdapter below.
        initRefresh();
        initRecyclerView();
        initScrollListener();
        multiTypeAdapter = new MultiTypeAdapter();
        blockClickListener = this::onBlockClicked;
        // The class linker is asked per item which of the three CardList binders to use; see
        // getBlockBinderClass.
        multiTypeAdapter.register(CardList.class)
                .to(new SortOptionsBinder(blockClickListener,
                                R.layout.homepage_item_category_block_2), new PriceOptionsBinder(blockClickListener,
                                R.layout.homepage_item_category_block_3),
                        new WideBlockBinder(blockClickListener,
                                R.layout.homepage_item_category_block_4)).withClassLinker((position, model) -> {
            return getBlockBinderClass(position, model);
        });
        // Image links navigate directly by id and link, without a tracking event.
        multiTypeAdapter.register(ImageLink.class, new CustomActivityBinder(new CustomActivityBinder.ActivityClickListener() {
            @Override
            public void onActivityClick(int id, String link) {
                Router.getInstance().build(id, link).navigate(getHostContext());
            }
        }));

        // Both banner binders navigate on click; only CategoryBannerBinder's listener also sends a
        // click_banner event.
        multiTypeAdapter.register(BannerList.class)
                .to(new CategoryBannerBinder(this::onBannerClicked),
                        new ActivityBannerBinder(this::routeBanner)
                ).withClassLinker((position, model) -> {
            return getBannerBinderClass(position, model);
        });

        // renderCategories later clears and refills this same items list and then calls
        // notifyDataSetChanged.
        multiTypeAdapter.setItems(items);
        recyclerView.setAdapter(multiTypeAdapter);
        // Creates tabAdapter, which renderCategories and loadCurrentTab need.
        initViewPager();
    }

    private void onRetryClicked(View v) {
        // Shows the loading state again before repeating the same product request that
        // bindViewModels started.
        statusLayout.setStatus(3);
        listViewModel.loadProducts(categoryId);
    }

    private void onBlockClicked(RecyclerView.Adapter adapter, int adapterPosition, int position, CardItem card,
                                CardList item) {
        // block_id is the 1-based block position. style_id is the card count of the first CardList
        // in the list, e.g. 4 when the first card block holds four cards.
        EventTracker.create().setPageName("click_block").addProperty("bizpara", "categoryid=" + categoryId + "&categoryname=" + title)
                .addProperty("block_id", position + 1).addProperty("style_id", countBlocks()).send();
        Router.getInstance().build(card.getType(), card.getAddr()).navigate(getHostContext());
    }

    /**
     * Picks the binder by card count: 3 cards gives PriceOptionsBinder, 4 gives WideBlockBinder,
     * anything else (e.g. 2 or 5) gives SortOptionsBinder.
     */
    private static Class getBlockBinderClass(int position, CardList item) {
        if (item.getItems().size() == 3) {
            return PriceOptionsBinder.class;
        } else if (item.getItems().size() == 4) {
            return WideBlockBinder.class;
        } else {
            return SortOptionsBinder.class;
        }
    }

    private void onBannerClicked(RecyclerView.Adapter adapter, int ptotition, int positon, BannerItem item) {
        // pos is the last int argument plus one, so the first banner reports 1.
        EventTracker.create().setPageName("click_banner").addProperty("bizpara", "categoryid=" + categoryId + "&categoryname=" + title)
                .addProperty("banner_id", item.getId()).addProperty("pos", positon + 1).send();
        Router.getInstance().build(item.getType(), item.getAddr()).navigate(getHostContext());
    }

    private void routeBanner(RecyclerView.Adapter adapter, int ptotition, int positon, BannerItem item) {
        Router.getInstance().build(item.getType(), item.getAddr()).navigate(getHostContext());
    }

    /**
     * Type 0 selects the activity banner, which only routes; any other type selects the category
     * banner, which also tracks clicks.
     */
    private static Class getBannerBinderClass(int position, BannerList item) {
        if (item.getType() == 0) {
            return ActivityBannerBinder.class;
        } else {
            return CategoryBannerBinder.class;
        }
    }

    @Override
    protected void onInitData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page id is set before the view event is sent. Both run on every resume, so coming
        // back to this page sends another view event.
        EventTracker.setPageId(pid);
        EventTracker.create().setPageName("view").addProperty("bizpara", "categoryid=" + categoryId + "&categoryname=" + title)
                .addProperty("categoryId", categoryId).addProperty("categoryName", title).send();
    }

    private void renderCategories(HomeViewModel.HomePage2 homePage) {
        // Clear then addAll replaces the whole list instead of appending to it.
        items.clear();
        items.addAll(homePage.items);
        multiTypeAdapter.notifyDataSetChanged();
        // Empty or missing tags hide the tab strip and skip any goods loading.
        if(EmptyUtils.isEmpty3(homePage.tags)) {
            tabLayout.setVisibility(View.GONE);
        } else {
            // When the tags differ, the new list replaces the pager pages.
            if (tabAdapter.isDifferent(homePage.tags)) {
                tabAdapter.setItems(homePage.tags);
            } else {
                // tab 未变化时不会切换页面，此处手动加载当前 tab
                loadCurrentTab();
            }
        }

    }

    private void loadCurrentTab() {
        // Reloads page 1 of goods for the tab at the pager's current position within this
        // category.
        categoryViewModel.reloadGoods(tabAdapter.getPageData(viewPager.getCurrentItem()).getId(),
                categoryId, 1);
    }

    private void dismissLoading() {
        categoryViewModel.clearAll();
    }

    private int countBlocks() {
        // Counts only the first CardList found: an empty list or no CardList gives 0, an empty
        // first CardList also gives 0, and later CardLists are ignored. Example: [BannerList,
        // CardList of 3, CardList of 4] gives 3.
        int ret = 0;
        if (!EmptyUtils.isEmpty3(items)) {
            for (Object item : items) {
                if (item instanceof CardList) {
                    CardList card = (CardList) item;
                    if (EmptyUtils.isEmpty3(card.getItems())) {
                        return ret;
                    }
                    ret = card.getItems().size();
                    break;
                }
            }
        }
        return ret;
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this::reloadData);
    }

    private void reloadData() {
        listViewModel.loadProducts(categoryId);
    }

    private void initRecyclerView() {
        // Two spans: each SubjectItem takes one span, so two sit side by side, while every other
        // item spans the full width.
        GridLayoutManager manager = new GridLayoutManager(getHostContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (multiTypeAdapter.getItems().get(position) instanceof SubjectItem) {
                    return 1;
                }
                return 2;
            }

        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            Rect bounds = new Rect();
            Paint paint = new Paint();

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a 2px gap below and to its right; onDraw paints these gaps grey,
                // but only around SubjectItem cells.
                outRect.bottom = 2;
                outRect.right = 2;
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                paint.setColor(Color.parseColor("#F3F3F3"));
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(view);
                    if (multiTypeAdapter.getItems().get(position) instanceof SubjectItem) {
                        // A cell whose left edge is 0 is in the left column, so the vertical gap
                        // between it and the right-hand cell is painted.
                        if (view.getLeft() == 0) {
                            bounds.set(view.getRight(),
                                    view.getTop(),
                                    view.getRight() + 2,
                                    view.getBottom());
                            canvas.drawRect(bounds, paint);
                        }
                        // The bottom line is left out for the last item, and for the
                        // second-to-last one when it sits in the left column, because both are
                        // then in the final row. Example with 6 items: positions 4 (left) and 5
                        // get no bottom line.
                        if (position != multiTypeAdapter.getItems().size() - 1
                                && !(position == multiTypeAdapter.getItems().size() - 2
                                && view.getLeft() == 0)) {
                            bounds.set(view.getLeft(),
                                    view.getBottom(),
                                    view.getLeft() + view.getWidth(),
                                    view.getBottom() + 2);//底部分割线高度为2,如需修改分割线修改这个值即可
                        }
                        canvas.drawRect(bounds, paint);
                    }
                }
            }
        });
    }

    private void initViewPager() {
        // Posted so the scroll view and tab strip have been laid out and report real heights when
        // the pager is sized.
        viewPager.post(this::adjustViewPagerHeight);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages with data are tracked; banner_id and tabid both carry the tab's id,
                // and position is 1-based.
                if (tabAdapter.getPageData(position) != null) {
                    EventTracker.create().setPageName("click_tab")
                            .addProperty("bizpara", "categoryid=" + categoryId + "&categoryname=" + title)
                            .addProperty("position", position + 1)
                            .addProperty("banner_id", tabAdapter.getPageData(position).getId())
                            .addProperty("tabid", tabAdapter.getPageData(position).getId())
                            .addProperty("tabname", tabAdapter.getPageData(position).getName())
                            .send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter starts with no pages; they are filled when renderCategories receives tags.
        tabAdapter = new CategoryPagerAdapter(getChildFragmentManager(), new ArrayList<>(), categoryId);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void adjustViewPagerHeight() {
        // The pager fills the scroll viewport minus the tab strip, e.g. 1800 - 120 = 1680px, so
        // with the tabs scrolled to the top the pager takes the remaining height.
        int height = nestedScrollView.getHeight() - tabLayout.getHeight();
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    private void initScrollListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (nestedScrollView instanceof JudgeNestedScrollView) {
                    // setNeedScroll receives true while scrollY is below the tab strip's y and
                    // false from there on. For tabs at y 600: scrollY 599 gives true, 600 gives
                    // false.
                    if (scrollY < tabLayout.getY()) {
                        nestedScrollView.setNeedScroll(true);
                    } else {
                        nestedScrollView.setNeedScroll(false);
                    }
                }
            }
        });
    }

    /**
     * Banner binder whose first item is centred horizontally. Its left offset is half the list
     * width minus half the item width, e.g. 1080/2 - 600/2 = 240px. Later items get half of 10dp
     * on each side, and every item gets 10dp above and below.
     */
    private static class CategoryBannerBinder extends BannerBinder {

        public CategoryBannerBinder(BannerClickListener listener) {
            super(listener, R.layout.homepage_category_banner, R.layout.homepage_item_category_banner_content,
                    new RecyclerItemDecoration() {
                        @Override
                        protected void applyOffsets(RecyclerView recyclerView, View view, int position, Rect outRect) {
                            if (position == 0) {
                                int itemOuterEdgeSpacing = view.getMeasuredWidth();
                                // Before the first measure pass the measured width is 0, so the
                                // width from the layout params is used instead.
                                if (itemOuterEdgeSpacing == 0) {
                                    itemOuterEdgeSpacing = view.getLayoutParams().width;
                                }
                                outRect.left = (recyclerView.getMeasuredWidth() / 2 - itemOuterEdgeSpacing / 2);
                            } else {
                                outRect.left = DensityUtils.dp2px(10f) / 2;
                                outRect.right = DensityUtils.dp2px(10f) / 2;
                            }
                            outRect.top = DensityUtils.dp2px(10f);
                            outRect.bottom = DensityUtils.dp2px(10f);
                        }

                        @Override
                        protected int getDividerColor(int position) {
                            return Color.WHITE;
                        }

                        @Override
                        protected boolean shouldDecorate(RecyclerView.Adapter adapter, int pos) {
                            // Decorates every position, including the first.
                            return true;
                        }
                    });
        }
    }

    private class ActivityBannerBinder extends BannerBinder {
        public ActivityBannerBinder(BannerClickListener listener) {
            // Passes no decoration, unlike the category banner.
            super(listener, R.layout.homepage_item_activity_banner, R.layout.homepage_item_image, null);
        }
    }
}
