/*
 * Shows a category browsing screen with a search bar, a looping strip of banner images, a
 * parent-category list on the left and a grid of that parent's children on the right. The search
 * hint comes from a view model, and the images come from a SearchHelper callback. The presenter
 * loads the parent list and reports back through renderParentList and renderChildList, so both
 * recyclers and their adapters are set up before loadParentList is called. Taps on child items run
 * the item's action through ActionHandler and are then logged to PageTracker.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActionHandler;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.homepage.ClassificationContract;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryItem;
import cc.zenbefen.dongjia.homepage.datamodel.CategorySection;
import cc.zenbefen.dongjia.homepage.datamodel.FeaturedItem;
import cc.zenbefen.dongjia.homepage.datamodel.ParentCategory;
import cc.zenbefen.dongjia.homepage.datamodel.SearchHint;
import cc.zenbefen.dongjia.homepage.di.HomeComponent;
import cc.zenbefen.dongjia.homepage.util.SearchNavigator;
import cc.zenbefen.dongjia.homepage.viewmodel.classification.ClassificationViewModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.log.tracker.page.PageTracker;
import cc.zenbefen.dongjia.search.datamodel.SearchImageItem;
import cc.zenbefen.dongjia.search.utils.SearchHelper;
import cc.zenbefen.dongjia.search.widgets.SimpleLoopRecyclerView;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under this path, so other screens open it by route and may pass the
 * starting category in the CATEGORY_ID extra.
 */
@Route(path = "dj://app/search/classification")
public class SearchClassificationActivity extends BaseActivity implements ClassificationContract.View2 {

    /**
     * Used directly in onCreate and handed to the parent adapter in setupParentList, so it must
     * already be set when onCreate reaches those calls.
     */
    ClassificationContract.Presenter presenter;
    RecyclerView parentRecycler;
    RecyclerView childRecycler;
    /**
     * Created with the field initialisers so it exists before setupChildList passes it to three of
     * the child adapters.
     */
    CategoryClickListener clickListener = new CategoryClickListener();
    ChildCategoryAdapter childAdapter;
    SectionedList parentAdapter;
    /**
     * Intent extra read in onCreate; when it is absent the category id defaults to 0.
     */
    public static final String KEY_CATEGORY_ID = "CATEGORY_ID";
    /**
     * Horizontal image strip; showImages hides it whenever the image list is null or empty.
     */
    private SimpleLoopRecyclerView topList;
    /**
     * Created on the first non-empty image list and reused for every later list.
     */
    private ImageAdapter imageAdapter;

    private View searchLayout;

    private ClassificationViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any presenter call further down in onCreate.
        HomeComponent.getInstance().inject(this);
        setContentView(R.layout.fragment_search_classification);
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(v -> onSearchClick(v));
        viewModel = new ViewModelProvider(this).get(ClassificationViewModel.class);
        // The observer is tied to this activity's lifecycle, and each new hint replaces the text
        // in the search bar.
        viewModel.getSearchHint().observe(this, new LiveDataObserver<SearchHint>() {
            @Override
            public void onChanged(@NonNull SearchHint searchHint) {
                TextView textView = searchLayout.findViewById(R.id.tv_search_text);
                textView.setText(searchHint.getHintWord());
            }
        });
        // Starts the fetch; its result reaches the screen only through the observer registered
        // above.
        viewModel.loadSearchHint();
        SearchHelper.loadImages(this, images -> {
            showImages(images);
        });

        topList = findViewById(R.id.recyclerView);
        topList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        parentRecycler = findViewById(R.id.rl_left);
        childRecycler = findViewById(R.id.rl_right);

        new ToolbarHelper(findViewById(cc.zenbefen.dongjia.homepage.R.id.toolbar))
                .setOnBackClickListener(v -> onBackClick(v));
        setupParentList();
        setupChildList();
        // A missing extra yields 0, which is boxed to Long and passed to the presenter unchanged.
        Long categoryId = getIntent().getLongExtra(KEY_CATEGORY_ID, 0);
        presenter.setCategoryId(categoryId);
        // Called only after both setup methods, so the adapters exist when the presenter's render
        // callbacks run.
        presenter.loadParentList();
    }

    private void onSearchClick(View v) {
        VdsAgent.lambdaOnClick(v);
        SearchNavigator.openSearch(this);
    }

    /**
     * With a non-empty list it shows the strip, creates the adapter once, resets the strip and
     * then sets the items; with null or an empty list it hides the strip. Each visibility change
     * is also reported to the VdsAgent analytics hook.
     */
    private void showImages(List images) {
        if (images != null && !images.isEmpty()) {
            topList.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(topList, View.VISIBLE);
            if (imageAdapter == null) {
                imageAdapter = new ImageAdapter();
                topList.setAdapter(imageAdapter);
            }
            // reset runs on every non-empty refresh, not only when the adapter is first created,
            // and always before the new items are set.
            topList.reset();
            imageAdapter.setItems(images);
        } else {
            topList.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(topList, View.GONE);
        }
    }

    private void onBackClick(View v) {
        VdsAgent.lambdaOnClick(v);
        go_back();
    }

    @Override
    public void onMarkResume() {
        super.onMarkResume();
        PageTracker.instance.trackResume();
    }

    @Override
    public void sync() {
        super.sync();
        // An external sync is turned into a full presenter refresh.
        presenter.refresh();
    }

    public void go_back() {
        finish();
    }

    private void setupChildList() {
        // The grid has three columns. CategorySection, CategoryItem and FeaturedItem each fill a
        // whole row (span 3), and any other type, such as ParentCategory, takes one span, so three
        // of them sit side by side.
        GridLayoutManager childLayoutManager = new GridLayoutManager(this, 3);
        childLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // childAdapter is assigned further down in this method; this still works because
                // span sizes are only asked for at layout time, after the adapter is attached.
                Object item = childAdapter.getItems().get(position);
                if (item instanceof CategorySection)
                    return 3;
                else if (item instanceof CategoryItem)
                    return 3;
                else if (item instanceof FeaturedItem) {
                    return 3;
                }
                return 1;
            }
        });
        childRecycler.setLayoutManager(childLayoutManager);
        childAdapter = new ChildCategoryAdapter();
        // Each registration ties an item class to the binder that draws it, so the data list can
        // mix the four types freely.
        childAdapter.register(CategoryItem.class, new CategoryItemAdapter(clickListener));
        childAdapter.register(FeaturedItem.class, new FeaturedItemAdapter(clickListener));
        childAdapter.register(CategorySection.class, new CategorySectionAdapter());
        childAdapter.register(ParentCategory.class, new ParentSectionAdapter(clickListener));
        childRecycler.setAdapter(childAdapter);
    }

    private void setupParentList() {
        LinearLayoutManager parentLayoutManager = new LinearLayoutManager(this);
        parentRecycler.setLayoutManager(parentLayoutManager);
        parentAdapter = new SectionedList();
        // The parent adapter only reports the tapped position; the presenter decides what follows
        // from that selection.
        parentAdapter.register(ParentCategory.class, new ParentCategoryAdapter(presenter, new SectionedList.OnItemClickListener() {
            @Override
            public void onItemClick(SectionedList adapter, int position) {
                presenter.onParentSelected(position);
            }
        }));
        parentRecycler.setAdapter(parentAdapter);
    }

    @Override
    public void renderParentList(List<ParentCategory> parentCategories) {
        // Replaces the whole parent list and redraws every row.
        parentAdapter.setItems(parentCategories);
        parentAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshCategoryFailure() {
        refreshFailed(R.string.network_error);
    }

    @Override
    public void renderChildList(List childList) {
        // The view is logged with the presenter's current category id before the new data is
        // shown.
        PageTracker.instance.trackCategoryView(this, presenter.getCategoryId());
        childAdapter.setData(childList);
        childAdapter.notifyDataSetChanged();
        // Scrolls back to the top so a newly selected parent's children always start at their
        // first entry.
        childRecycler.scrollToPosition(0);
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void setPresenter(ClassificationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * One instance serves three adapter listener interfaces. Each callback first runs the tapped
     * item's action and then records tracking for it.
     */
    class CategoryClickListener implements FeaturedItemAdapter.Listener, ParentSectionAdapter.Listener, CategoryItemAdapter.Listener {

        @Override
        public void onCategoryClick(RecyclerView.Adapter adapter, int position, CategoryItem item) {
            new ActionHandler(SearchClassificationActivity.this).handle(item.getActionType(), item.getActionValue());
            trackCategory(item);
        }

        @Override
        public void onChildCategoryClick(RecyclerView.Adapter adapter, int position, int subPos, CategoryItem item) {
            new ActionHandler(SearchClassificationActivity.this).handle(item.getActionType(), item.getActionValue());
            trackCategory(item);
        }

        @Override
        public void onParentCategoryClick(RecyclerView.Adapter adapter, int position, ParentCategory item) {
            new ActionHandler(SearchClassificationActivity.this).handle(item.getActionType(), item.getActionValue());
            // Tracking only: any exception here, such as the section not being a CategorySection,
            // is swallowed after the action has already run. The logged position is the item's
            // 1-based index in its section. An item third in a section with id 0 logs
            // trackCategoryOpen with 3, and an id above 0 logs trackCategoryClose instead.
            try {
                int idx = childAdapter.getSectionForPosition(position);
                CategorySection section = (CategorySection) childAdapter.getSection(idx);

                int ret = section.indexOf(item);
                if (section.getId() <= 0) {
                    PageTracker.instance.trackCategoryOpen(SearchClassificationActivity.this, ret + 1, item.getActionValue());
                } else {
                    PageTracker.instance.trackCategoryClose(SearchClassificationActivity.this, ret + 1, item.getActionValue());
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Only action types 44 and 42 are logged, each to its own tracker event; every other type is
     * not logged.
     */
    private void trackCategory(CategoryItem item) {
        if (item.getActionType() == 44) {
            PageTracker.instance.trackFeaturedClick(this);
        } else if (item.getActionType() == 42) {
            PageTracker.instance.trackChildCategoryClick(this);
        }
    }

    /**
     * Simulates an endless loop: with two or more items it reports Integer.MAX_VALUE rows and maps
     * each position back onto the real list; with zero or one item it reports the true size, so
     * nothing scrolls.
     */
    private class ImageAdapter extends RecyclerView.Adapter {
        private List<SearchImageItem> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((ImageViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size() <= 1 ? items.size() : Integer.MAX_VALUE;
        }

        public void setItems(List<SearchImageItem> items) {
            // Keeps the list reference it is given rather than a copy, then redraws everything.
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        public ImageViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_image, parent, false);
            return new ImageViewHolder(newView);
        }

        public void bindHolder(@NonNull ImageViewHolder holder, int position) {
            // The modulo wraps positions onto the list: with 3 items, position 7 gives 7 % 3 = 1,
            // the second image. The size is never 0 here, because an empty list reports no rows to
            // bind.
            holder.bind(SearchClassificationActivity.this, items.get(position % items.size()));
        }
    }

    private class ImageViewHolder extends BaseViewHolder<SearchImageItem> {

        private ImageView imageView;

        private SearchImageItem item;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The inflated item layout's root is expected to be an ImageView, since it is cast
            // directly.
            imageView = (ImageView) itemView;
            imageView.setOnClickListener(v -> onImageClick(v));
        }

        private void onImageClick(View v) {
            VdsAgent.lambdaOnClick(v);
            // Opens the link stored by the latest bind call, which matters because holders are
            // reused for other positions.
            Router.getInstance().build(item.getLinkType(), item.getLinkValue()).navigate(SearchClassificationActivity.this);
        }

        @Override
        public void bind(@NonNull Activity activity, @NonNull SearchImageItem data) {
            super.bind(activity, data);
            // Stores the bound item so the click handler uses the current data rather than a
            // recycled holder's old data.
            this.item = data;
            ImageLoader.with(activity)
                    .load(ImageUrlHelper.resolveUrl(data.getImageUrl()))
                    .into(imageView);
        }
    }
}
