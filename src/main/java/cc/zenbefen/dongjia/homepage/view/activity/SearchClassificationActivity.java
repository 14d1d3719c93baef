/*
 * Shows a two-pane category browser: a vertical list of parent categories on the left, a
 * six-column grid of banners, section titles and subcategories on the right, and a search bar that
 * opens the default search. Both adapters read straight from one CategoryViewModel; its categories
 * feed the left list and its mixed goods list feeds the grid. Each loaded signal redraws both
 * lists. bindData must run before initViews, which writes the intent's category id into that view
 * model, and initViewEvents starts the category load. Tapping a parent row asks the view model to
 * load that parent's goods, and tapping a grid cell routes to another page.
 */
package cc.zenbefen.dongjia.homepage.view.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageData;
import cc.zenbefen.dongjia.search.datamodel.DefaultWord;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleCategoryBean;
import cc.zenbefen.dongjia.homepage.living.search.CategoryViewModel;
import cc.zenbefen.dongjia.homepage.living.search.RecommendViewModel;
import cc.zenbefen.dongjia.homepage.util.SearchNavigator;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

@Route(path = "dj://app/search/classification")
public class SearchClassificationActivity extends BaseActivity {
    /**
     * Intent extra holding the category to preselect. It is read as a long, and 0 is used when the
     * extra is absent.
     */
    public static final String KEY_CATEGORY_ID= "CATEGORY_ID";

    private ParentCategoryAdapter parentAdapter;
    private GridCategoryAdapter gridAdapter;

    private RecyclerView leftList;
    private RecyclerView rightList;

    private View searchLayout;
    private RecommendViewModel searchTextViewModel;
    private CategoryViewModel classificationViewModel;

    @Override
    protected void initViews() {
        setContentView(R.layout.homepage_activity_classification);

        searchLayout = findViewById(R.id.search_layout);
        leftList = findViewById(R.id.rl_left);
        rightList = findViewById(R.id.rl_right);

        setupLeftList();
        setupRightList();

        EventTracker.setPageId("categoryNavigation");
        Long cid = getIntent().getLongExtra(KEY_CATEGORY_ID, 0);
        // The left list highlights the parent row whose id equals this value.
        classificationViewModel.categoryId = cid;
    }

    @Override
    protected void initViewEvents() {
        searchLayout.setOnClickListener(this::onSearchClick);
        // Starts the category request. Results come back through the loaded, loading and error
        // observers registered in bindData.
        classificationViewModel.loadCategories();
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        classificationViewModel = provider.get(CategoryViewModel.class);
        // The emitted value is ignored. Any change redraws both lists in full and scrolls the grid
        // back to its first cell, so a newly picked parent starts at the top.
        classificationViewModel.getLoaded().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                refreshLists(aBoolean);
            }

            private void refreshLists(Boolean aBoolean) {
                parentAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();

                rightList.scrollToPosition(0);
            }
        });
        classificationViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showMessage(message);
            }

            private void showMessage(String message) {
                ToastUtils.showToast(SearchClassificationActivity.this, message);
            }
        });
        // Shows a loading dialog while a request runs and dismisses it when the flag turns false.
        classificationViewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                toggleLoading(aBoolean);
            }

            private void toggleLoading(Boolean visible) {
                if (visible) {
                    LoadingDialog.show3(SearchClassificationActivity.this);
                } else {
                    LoadingDialog.dismiss();
                }
            }
        });

        //search text data
        searchTextViewModel = provider.get(RecommendViewModel.class);
        // NonNullObserver forwards only non-null values, so the bar keeps its layout text until a
        // default word arrives.
        searchTextViewModel.getResult().observe(this, new NonNullObserver<DefaultWord>() {
            @Override
            public void onValue(@NonNull DefaultWord k) {
                TextView text = searchLayout.findViewById(R.id.tv_search_text);
                text.setText(k.getTitle());
            }
        });
        // Requests the default search word once, when data is bound.
        searchTextViewModel.refresh();
    }

    private void onSearchClick(View view) {
        // Opens the default search screen whatever word the bar currently shows.
        SearchNavigator.openSearchDefault(this);
    }

    private void setupRightList() {
        // Six spans let a row hold one full-width cell, two halves or three thirds. For goods
        // [TopItem, TopItem, title, bean, bean, bean], the rows are the two banners side by side,
        // then the title, then the three beans.
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final Object data = classificationViewModel.goods.get(position);
                if (data instanceof HomePageData.TopItem) {
                    // Banners pair up only when the item at index 1 is also a TopItem. The test
                    // always looks at index 1, not at this position's neighbour, so a single
                    // banner spans the whole row.
                    if (classificationViewModel.goods.size() > 1 && classificationViewModel.goods.get(1) instanceof HomePageData.TopItem) {
                        return 3;
                    }
                    return 6;
                }

                if (data instanceof String) {
                    return 6;
                }

                // Subcategory beans take a third of a row, three per row. Any other type falls
                // through to a full row.
                if (data instanceof SimpleCategoryBean) {
                    return 2;
                }

                return 6;
            }
        });
        rightList.setLayoutManager(manager);

        gridAdapter = new GridCategoryAdapter();
        rightList.setAdapter(gridAdapter);
    }

    private void setupLeftList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        leftList.setLayoutManager(manager);

        parentAdapter = new ParentCategoryAdapter();
        leftList.setAdapter(parentAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id is set once in initViews, so each resume only sends another view event under
        // it.
        EventTracker.create().trackView().send();
    }

    /**
     * Left list of parent categories. It has no view-type switch, so every row is a
     * ParentCategoryViewHolder.
     */
    class ParentCategoryAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return classificationViewModel.getCategories().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindParentHolder((ParentCategoryViewHolder) holder, position);
        }

        public void bindParentHolder(ParentCategoryViewHolder holder, int position) {
            final SimpleCategoryBean category = classificationViewModel.getCategories().get(position);
            // A row is active when its id equals the view model's categoryId, and the Long
            // comparison is false when categoryId is null. An active row gets a white background
            // and a visible check; other rows get a transparent background and no check.
            boolean isActive = Long.valueOf(category.getId()).equals(classificationViewModel.categoryId);

            holder.nameText.setBackgroundColor(isActive ? Color.parseColor("#FFFFFF") : Color.parseColor("#00000000"));
            holder.checkIcon.setVisibility(isActive ? View.VISIBLE : View.GONE);
            holder.nameText.setText(category.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while a load runs, and also before the loading flag has any
                    // value at all, so goods requests never overlap from this list.
                    if (classificationViewModel.getLoading().getValue() != null && !classificationViewModel.getLoading().getValue()) {
                        classificationViewModel.loadGoods(category.getId());
                    }
                }
            });
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createParentHolder(parent, viewType);
        }


        public ParentCategoryViewHolder createParentHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_search_parent_category, parent, false);
            return new ParentCategoryViewHolder(view);
        }


        class ParentCategoryViewHolder extends RecyclerView.ViewHolder {

            ImageView checkIcon;
            TextView nameText;

            public ParentCategoryViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.text);
                checkIcon = itemView.findViewById(R.id.iv_check);
            }
        }
    }

    /**
     * Grid over the view model's goods list, which mixes HomePageData.TopItem banners, String
     * section titles and SimpleCategoryBean subcategories.
     */
    class GridCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_TOP = 1;
        private static final int TYPE_TITLE = 3;
        private static final int TYPE_ITEM = 4;

        @Override
        public int getItemCount() {
            return classificationViewModel.goods.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object data = classificationViewModel.goods.get(position);
            if (data instanceof HomePageData.TopItem) {
                return TYPE_TOP;
            }

            if (data instanceof String) {
                return TYPE_TITLE;
            }

            // Anything that is neither a banner nor a title is treated as a subcategory.
            // onBindViewHolder casts it to SimpleCategoryBean.
            return TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == TYPE_TOP) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_classification_top_item, parent, false);
                return new TopItemViewHolder(view);
            }

            if (viewType == TYPE_TITLE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_category_title, parent, false);
                return new TitleViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_subcategory, parent, false);
            return new SubCategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object data = classificationViewModel.goods.get(position);
            if (holder instanceof TopItemViewHolder) {
                TopItemViewHolder top = (TopItemViewHolder) holder;
                final HomePageData.TopItem topItem = (HomePageData.TopItem) data;

                ImageLoader.with(top.cover).load(topItem.getCover()).fitCenter().error(R.color.placeholderColor).into(top.cover);

                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) top.cover.getLayoutParams();
                // This uses the same index-1 test as the span lookup so the banner's shape matches
                // its cell. A paired banner uses a 250:112 ratio. Even positions, the left cell,
                // get a 12dp start and 6dp end margin, and odd positions get the mirror, which
                // keeps 12dp at both screen edges and 12dp between the two banners.
                if (classificationViewModel.goods.size() > 1 && classificationViewModel.goods.get(1) instanceof HomePageData.TopItem) {
                    layoutParams.dimensionRatio = "250:112";
                    if (position % 2 == 0) {
                        layoutParams.setMarginStart(DensityUtils.dp2px(12.0F));
                        layoutParams.setMarginEnd(DensityUtils.dp2px(6.0F));
                    } else {
                        layoutParams.setMarginStart(DensityUtils.dp2px(6.0F));
                        layoutParams.setMarginEnd(DensityUtils.dp2px(12.0F));
                    }
                } else {
                    // A lone banner spans the full row with 12dp on both sides.
                    layoutParams.dimensionRatio = "261:112";
                    layoutParams.setMarginStart(DensityUtils.dp2px(12.0F));
                    layoutParams.setMarginEnd(DensityUtils.dp2px(12.0F));
                }

                // The params are changed in place and set back on every bind, because a recycled
                // holder may still carry the other banner layout.
                top.cover.setLayoutParams(layoutParams);
                top.title.setText(topItem.getTitle());

                top.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Two banner types send their own click event first. Every banner then
                        // routes by its type and address.
                        if (topItem.getType() == 44) {
                            EventTracker.create().setPageName("newProduct_click").send();
                        } else if (topItem.getType() == 42) {
                            EventTracker.create().setPageName("channelEnter_click").send();
                        }
                        Router.getInstance()
                                .routeByType(topItem.getType(), topItem.getAddr())
                                .start(SearchClassificationActivity.this);
                    }
                });


            } else if (holder instanceof TitleViewHolder) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // Section titles sit in the goods list as Strings and are shown as they are.
                titleViewHolder.title.setText(String.valueOf(data));
            } else {
                SubCategoryViewHolder subHolder = (SubCategoryViewHolder) holder;
                SimpleCategoryBean cate = (SimpleCategoryBean) data;
                subHolder.title.setText(cate.getTitle());
                ImageLoader.with(subHolder.cover).load(cate.getCover()).into(subHolder.cover);
                subHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ids of zero or below are logged as a recommended-category click and
                        // positive ids as a normal category click. Both log the id under the pos
                        // property.
                        if (cate.getId() <= 0) {
                            EventTracker.create().setPageName("recommendCategory_click").addProperty("pos", cate.getId()).send();
                        } else {
                            EventTracker.create().setPageName("category_click").addProperty("pos", cate.getId()).send();
                        }

                        // Opens the category page with this subcategory's title and id under the
                        // current parent categoryId, narrowed to an int.
                        Router.getInstance()
                                .routeToCategory(null, cate.getTitle(), classificationViewModel.categoryId.intValue(), cate.getId(), 0, 0)
                                .start(SearchClassificationActivity.this);
                    }
                });
            }

        }

        /**
         * Holds a banner's image and caption. The image's layout params are rewritten on every
         * bind.
         */
        class TopItemViewHolder extends RecyclerView.ViewHolder {

            private final ImageView cover;
            private final TextView title;

            public TopItemViewHolder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.iv_cover);
                title = itemView.findViewById(R.id.tv_title);
            }
        }

        class SubCategoryViewHolder extends RecyclerView.ViewHolder {

            private final ImageView cover;
            private final TextView title;

            public SubCategoryViewHolder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.iv_cover);
                title = itemView.findViewById(R.id.tv_title);
            }
        }

        class TitleViewHolder extends RecyclerView.ViewHolder {

            private final TextView title;

            public TitleViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
