/*
 * Lists columns in a two-column grid behind a login-required route interceptor: first the entries
 * from getColumnsLiveData under one label, then recommendations from getMoreLiveData under
 * another. Each onResume shows the loading layout and calls loadColumns. The first observer stores
 * its data and then always calls loadMore, whose observer stores the recommendations, rebuilds
 * mDisplayList, hides the loading layout and refreshes the adapter. mDisplayList mixes String
 * labels, CoursesColumnItemModel items and two marker objects, and the adapter picks a binder by
 * each item's class. The span lookup gives full width to everything except course items.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.CoursesColumnItemModel;
import cc.zenbefen.dongjia.community.viewmodel.CoursesColumnViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/shequ/paid/courses")
public class ColumnPaidActivity extends BaseActivity {
    private CoursesColumnViewModel mViewModel;

    private RecyclerView mRecyclerView;
    private CourseListAdapter mAdapter;
    private View mLayoutLoading;

    /**
     * The two source lists are filled by the observers. mDisplayList is the only list the adapter
     * and the span lookup read, and buildDisplayList rebuilds it in full.
     */
    private List<Object> mPurchasedList = new ArrayList<>();
    private List<Object> mRecommendList = new ArrayList<>();
    private List<Object> mDisplayList = new ArrayList<>();
    /**
     * Keeps its value across reloads, so an expanded section stays expanded after onResume.
     */
    private boolean mExpand = false;

    /**
     * Single marker instances whose classes route them to EmptyItemBinder and ExpandBinder.
     */
    private EmptyItem mEmptyItem = new EmptyItem();
    private ExpandItem mExpandItem = new ExpandItem();

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        mViewModel = viewModelProvider.get(CoursesColumnViewModel.class);

        mViewModel.getColumnsLiveData().observe(this, new NonNullObserver<Result2<List<CoursesColumnItemModel>>>() {
            @Override
            public void onValue(Result2<List<CoursesColumnItemModel>> value) {
                if (value.success) {
                    mPurchasedList.clear();
                    mPurchasedList.addAll(value.data);
                }
                // loadMore runs even when this request fails, so the loading cycle still ends. On
                // failure mPurchasedList keeps its previous contents.
                mViewModel.loadMore();
            }
        });

        mViewModel.getMoreLiveData().observe(this, new NonNullObserver<Result2<List<CoursesColumnItemModel>>>() {
            @Override
            public void onValue(Result2<List<CoursesColumnItemModel>> value) {
                if (value.success) {
                    mRecommendList.clear();
                    mRecommendList.addAll(value.data);
                }
                // The display list is rebuilt only here, after both requests, so the loading
                // layout hides once per load cycle.
                buildDisplayList();
                mLayoutLoading.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_column_paid);
        mRecyclerView = findViewById(R.id.recyclerview);

        mLayoutLoading = findViewById(R.id.layoutLoading);
    }

    @Override
    protected void initViewEvents() {
        setToolbarTitle("我的学习");

        mAdapter = new CourseListAdapter();
        mAdapter.setLoadMoreEnabled(false);
        // String entries in the display list are the section labels.
        mAdapter.registerProvider(String.class, new LabelBinder());
        mAdapter.registerProvider(CoursesColumnItemModel.class, new CourseBinder());
        mAdapter.registerProvider(ExpandItem.class, new ExpandBinder());
        mAdapter.registerProvider(EmptyItem.class, new EmptyItemBinder());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // A course takes one of the two spans, so courses sit two per row; labels, the expand row
        // and the empty row fill a whole row. The lookup reads mDisplayList directly, so that list
        // must match what the adapter reports.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDisplayList.get(position) instanceof CoursesColumnItemModel) {
                    return 1;
                }
                return 2;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventTracker.setPageId("mystudy.index");
        EventTracker.create().setPageName("view").send();
        // Shown on every resume and hidden again by the getMoreLiveData observer.
        mLayoutLoading.setVisibility(View.VISIBLE);
        mViewModel.loadColumns();
    }

    /**
     * For example, with 6 purchased and 3 recommended while collapsed, the list is label, 4
     * courses, expand row, label, 3 courses: 10 entries, or 12 when expanded. With exactly 4
     * purchased there is no expand row. With none, the empty row appears, and the second label is
     * added only when recommendations exist.
     */
    private void buildDisplayList() {
        mDisplayList.clear();
        mDisplayList.add("正在学习");
        if (mPurchasedList.size() > 4) {
            if (mExpand) {
                mDisplayList.addAll(mPurchasedList);
            } else {
                mDisplayList.addAll(mPurchasedList.subList(0, 4));
            }
            mDisplayList.add(mExpandItem);
        } else if (mPurchasedList.size() > 0) {
            mDisplayList.addAll(mPurchasedList);
        } else {
            mDisplayList.add(mEmptyItem);
        }

        if (mRecommendList.size() > 0) {
            mDisplayList.add("为您推荐");
            mDisplayList.addAll(mRecommendList);
        }
    }

    /**
     * Both the item lookup and the count come from mDisplayList, so a rebuild followed by
     * notifyDataSetChanged is enough to refresh the grid.
     */
    class CourseListAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            return mDisplayList.get(position);
        }

        @Override
        public int getDataCount() {
            return mDisplayList.size();
        }
    }

    class LabelBinder extends ViewHolderProvider<String, LabelViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            return new LabelViewHolder(inflateItemView(parent, R.layout.community_item_paid_courses_label));
        }

        @Override
        public void onBindViewHolder(@NonNull LabelViewHolder holder, @NonNull String item) {
            holder.bindLabel(item);
        }
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvLabel;

        LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            // The label layout's root view must itself be a TextView, or this cast throws.
            mTvLabel = (TextView) itemView;
        }

        void bindLabel(String label) {
            mTvLabel.setText(label);
        }
    }

    class CourseBinder extends ViewHolderProvider<CoursesColumnItemModel, CourseViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            return new CourseViewHolder(inflateItemView(parent, R.layout.community_item_paid_courses));
        }

        @Override
        public void onBindViewHolder(@NonNull CourseViewHolder holder, @NonNull CoursesColumnItemModel item) {
            holder.bindCourse(item);
        }
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCover;
        private TextView mTvName;
        private TextView mTvLecturer;

        CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.ivCover);
            mTvName = itemView.findViewById(R.id.tvName);
            mTvLecturer = itemView.findViewById(R.id.tvLecturer);
        }

        void bindCourse(CoursesColumnItemModel item) {
            if (item == null) {
                return;
            }

            // The listener is set on every bind so that a recycled holder opens the item it
            // currently shows.
            itemView.setOnClickListener(v -> onItemClick(item, v));
            ImageLoader.with(mIvCover).fitCenter().load(ImageUrlHelper.resolveUrl(item.getCover())).into(mIvCover);
            mTvName.setText(item.getTitle());
            // For example, 8 courses and lecturer X fill the %d with 8 and the %s with X.
            mTvLecturer.setText(String.format(Locale.CHINESE, "课程 %d节 | 讲师 %s", item.getCourseCount(), item.getLecturer()));
        }

        private void onItemClick(CoursesColumnItemModel item, View v) {
            Intent startIntent = new Intent(ColumnPaidActivity.this, ColumnDetailActivity.class);
            // The column id travels as an intent extra, and ColumnDetailActivity hands its intent
            // to the view model's readIntent.
            startIntent.putExtra("columnId", item.getId());
            ColumnPaidActivity.this.startActivity(startIntent);
        }
    }

    class EmptyItemBinder extends ViewHolderProvider<EmptyItem, EmptyViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            return new EmptyViewHolder(inflateItemView(parent, R.layout.community_item_paid_courses_empty));
        }

        @Override
        public void onBindViewHolder(@NonNull EmptyViewHolder holder, @NonNull EmptyItem item) {
            // do nothing...
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker type with no state, used only so the adapter can select EmptyItemBinder.
     */
    class EmptyItem {
    }

    class ExpandBinder extends ViewHolderProvider<ExpandItem, ExpandViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            return new ExpandViewHolder(inflateItemView(parent, R.layout.community_item_paid_courses_expand));
        }

        @Override
        public void onBindViewHolder(@NonNull ExpandViewHolder holder, @NonNull ExpandItem item) {
            holder.updateExpandState();
        }
    }

    class ExpandViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvExpand;
        private AppCompatImageView mIvExpand;

        ExpandViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvExpand = itemView.findViewById(R.id.tvExpand);
            mIvExpand = itemView.findViewById(R.id.ivExpand);
            itemView.setOnClickListener(this::onExpandClick);
        }

        private void onExpandClick(View v) {
            // Toggling rebuilds the whole display list. The rebind then calls updateExpandState,
            // which shows the new label and arrow direction.
            mExpand = !mExpand;
            buildDisplayList();
            mAdapter.notifyDataSetChanged();
        }

        void updateExpandState() {
            // The arrow is rotated to 270 when expanded and 90 when collapsed, each paired with
            // its label.
            if (mExpand) {
                mTvExpand.setText("收起全部课程");
                mIvExpand.setRotation(270);
            } else {
                mTvExpand.setText("展开全部课程");
                mIvExpand.setRotation(90);
            }
        }
    }

    /**
     * Marker type with no state, used only so the adapter can select ExpandBinder.
     */
    class ExpandItem {
    }
}
