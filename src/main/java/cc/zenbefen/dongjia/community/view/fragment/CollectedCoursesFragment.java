/*
 * Shows the user's collected courses in a two-column grid and opens a course's column detail page
 * on tap. Items and their count come straight from CollectedCoursesViewModel, which the adapter
 * queries by position, so the fragment keeps no list of its own. Loading starts in bindViewModels.
 * Its Result2 only tells the LoadMoreHelper whether loading completed or failed.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.CollectedCoursesItemModel;
import cc.zenbefen.dongjia.community.view.activity.ColumnDetailActivity;
import cc.zenbefen.dongjia.community.viewmodel2.CollectedCoursesViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper;

import java.util.Locale;

public class CollectedCoursesFragment extends BaseFragment {

    private CollectedCoursesViewModel viewModel;

    private RecyclerView recyclerView;
    private LoadMoreHelper loadMoreHelper;
    private CourseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_collected_courses;
    }


    @Override
    protected void bindViewModels(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CollectedCoursesViewModel.class);

        viewModel.load();

        // Success reports completion to the helper with false and 50; failure switches it to its
        // failed state. Row content still comes from the view model when rows bind.
        viewModel.getResult().observeNonNull(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(Result2 result) {
                if (result.success) {
                    loadMoreHelper.onLoadComplete(false, 50);
                } else {
                    loadMoreHelper.onLoadFailed();
                }
            }
        });
    }

    @Override
    protected void initContentView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);

        // Two columns; the lookup below decides which positions fill a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types below zero take both columns and all others take one. With 2 spans, a
                // negative type fills a full row by itself.
                return adapter.getItemViewType(position) < 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CourseAdapter();
        recyclerView.setAdapter(adapter);

        // Built after the adapter is attached, from the same RecyclerView and adapter.
        loadMoreHelper = new LoadMoreHelper(recyclerView, adapter);
    }

    @Override
    protected void setupViews() {

    }

    class CourseAdapter extends LoadMoreAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder h, int position) {
            bindItemViewHolder(((CourseViewHolder) h), position);
        }

        public CourseViewHolder inflate2(ViewGroup parent, int type) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_collected_courses, parent, false);
            return new CourseViewHolder(v);
        }

        public void bindItemViewHolder(CourseViewHolder h, int position) {
            // The item comes from the view model by position; bind accepts a null result.
            h.bind(viewModel.getItem(position));
        }

        @Override
        public int getDataCount() {
            return viewModel.getCount();
        }
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameView;
        private TextView lecturerView;

        CourseViewHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.ivAvatar);
            nameView = itemView.findViewById(R.id.tvName);
            lecturerView = itemView.findViewById(R.id.tvLecturer);
        }

        void bind(CollectedCoursesItemModel model) {
            // A null model leaves the views and click listener from any earlier binding of this
            // holder.
            if (model != null){
                itemView.setOnClickListener((v) -> onItemClick(model, v));

                ImageLoader.with((View) coverView)
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(model.getCover()))
                        .into(coverView);
                nameView.setText(model.getTitle());
                // Locale.CHINESE fixes how the lesson count is formatted next to the lecturer
                // name.
                lecturerView.setText(String.format(Locale.CHINESE, "课程 %d节 | 讲师 %s",
                        model.getCourseCount(), model.getLecturer()));
            }

        }

        /**
         * Opens ColumnDetailActivity from this fragment with the course id as the columnId extra.
         */
        private void onItemClick(CollectedCoursesItemModel model, View view) {

            Intent columnDetailIntent = new Intent(getHostActivity(), ColumnDetailActivity.class);
            columnDetailIntent.putExtra("columnId", model.getId());

            startActivity(columnDetailIntent);

        }

    }
}
