/*
 * Shows a horizontal list of courses inside a full-span row of a staggered-grid recommend feed,
 * with a "more" link. onBindViewHolder forces full span, stores the row position and sets the more
 * click. It then hides the list when there are no courses, or diffs the new courses against the
 * CourseAdapter's live list before replacing them. CourseAdapter binds cover, title, lecturer and
 * lesson count for each course. Clicks go to CourseClickListener and then to EventTracker,
 * carrying the stored row position, the click-time child position and the component type.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendCourseBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

public class RecommendCourseDelegate extends ViewHolderProvider<RecommendFeedBean, RecommendCourseDelegate.CourseListHolder> {

    /**
     * May be null; clicks are then only tracked.
     */
    private final CourseClickListener adapter;

    public RecommendCourseDelegate(CourseClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CourseListHolder(inflateItemView(parent, R.layout.community_item_recommend_course));
    }

    @Override
    public void onBindViewHolder(CourseListHolder holder, RecommendFeedBean item) {
        // the course row takes the full span of the staggered grid
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // The cast needs the feed to use a StaggeredGridLayoutManager; any other layout manager's
        // params throw ClassCastException here.
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);

        // Set before the empty check, so the more-click tracking has a position even for a row
        // with no courses.
        holder.adapter.currentPosition = holder.getAdapterPosition();
        // Rebound each time so the lambda uses the current item; a type of "X" is tracked as
        // "X.more".
        holder.moreLayout.setOnClickListener(v -> {
            onMoreClicked(holder, item, v);
        });

        // With no courses the list is hidden and the bind returns early.
        if (EmptyUtils.isEmpty2(item.getCourses())) {
            // On this path the inner adapter keeps its previous courses and componentType.
            holder.recyclerView.setVisibility(View.GONE);
            return;
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);

            // Computed before setCourses because the callback holds the adapter's live list as its
            // old list, which setCourses clears and refills.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CourseDiffCallback(item.getCourses(), holder.adapter.courses));

            holder.adapter.setCourses(item.getCourses());
            // Dispatched after the list is replaced, so the adapter already has the new data when
            // notified.
            result.dispatchUpdatesTo(holder.adapter);

            // The component type is stored for click tracking.
            holder.adapter.componentType = item.getType();
        }
    }

    private void onMoreClicked(CourseListHolder holder, RecommendFeedBean item, View v) {
        if (adapter != null) {
            adapter.onMoreClick();
        }

        EventTracker.create().setPageName("click")
                .addProperty("position", holder.adapter.currentPosition)
                .addProperty("component_type", item.getType() + ".more")
                .send();
    }

    class CourseListHolder extends RecyclerView.ViewHolder {

        private final RecyclerView recyclerView;
        private final CourseAdapter adapter;
        private final View moreLayout;

        public CourseListHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recycleView);
            moreLayout = itemView.findViewById(R.id.layout_more);
            adapter = new CourseAdapter();
            recyclerView.setAdapter(adapter);

            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);

            // Every course item gets 15dp below and 12dp to its right, the last one included.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    outRect.bottom = DensityUtils.dpToPx(15.0F);
                    outRect.right = DensityUtils.dpToPx(12.0F);
                }
            });

        }
    }

    class CourseAdapter extends RecyclerView.Adapter {
        private final List<RecommendCourseBean> courses = new ArrayList<>();
        /**
         * Position of this row in the outer list, -1 until the first bind.
         */
        private int currentPosition = -1;
        private String componentType = "";

        public void setCourses(List<RecommendCourseBean> items) {
            // A null list is treated as empty, so the count becomes 0.
            if (items == null) {
                items = new ArrayList<>();
            }

            courses.clear();
            courses.addAll(items);

        }

        @Override
        public CourseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((CourseItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        public CourseItemHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.community_item_recommend_course_item, parent, false);

            return new CourseItemHolder(view);
        }

        public void bindItemHolder(CourseItemHolder holder, int position) {
            final RecommendCourseBean course = courses.get(position);

            // A fixed 100 by 100 thumbnail with 8 rounded corners, unlike the banner, which uses
            // the measured view size.
            ImageLoader.with(holder.cover)
                    .loadThumbnail(course.getCover(), 100, 100)
                    .fitCenter()
                    .roundCorners(8.0F)
                    .into(holder.cover);


            holder.title.setText(course.getTitle());
            // String concatenation prints "null" for a missing lecturer.
            holder.desc.setText("讲师 " + course.getLecturer());
            // Example: a count of 12 shows "12节".
            holder.count.setText(course.getCount() + "节");

            // The position is read at click time and reported as child_pos alongside the row's
            // stored position.
            holder.itemView.setOnClickListener(v -> {
                this.onCourseItemClicked(course, holder.getAdapterPosition(), v);
            });
        }

        /**
         * Unlike the banner click, tracking is sent for every click, with no field required.
         */
        private void onCourseItemClicked(RecommendCourseBean course, int position, View view) {
            if (adapter != null) {
                adapter.onCourseClick(course);
            }

            EventTracker.create().setPageName("click")
                    .addProperty("position", currentPosition)
                    .addProperty("child_pos", position)
                    .addProperty("component_type", componentType)
                    .addProperty("course_id", course.getId())
                    .send();
        }
    }

    static class CourseItemHolder extends RecyclerView.ViewHolder {

        private final ImageView cover;
        private final TextView title;
        private final TextView desc;
        private final TextView count;

        public CourseItemHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            desc = itemView.findViewById(R.id.tv_desc);
            count = itemView.findViewById(R.id.tv_count);
            cover = itemView.findViewById(R.id.iv_cover);
        }
    }

    private static class CourseDiffCallback extends DiffUtil.Callback {
        private final List<RecommendCourseBean> newList;
        private final List<RecommendCourseBean> oldList;

        CourseDiffCallback(List<RecommendCourseBean> newList, List<RecommendCourseBean> oldList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            RecommendCourseBean newItem = newList.get(newItemPosition);
            RecommendCourseBean oldItem = oldList.get(oldItemPosition);
            // Courses are matched by id alone; title, lecturer and count changes are left to
            // areContentsTheSame.
            return newItem.getId() == oldItem.getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            RecommendCourseBean newItem = newList.get(newItemPosition);
            RecommendCourseBean oldItem = oldList.get(oldItemPosition);

            // A null title or lecturer on either side always counts as changed, so such items are
            // rebound on every diff.
            return newItem.getTitle() != null && oldItem.getTitle() != null
                && newItem.getLecturer() != null && oldItem.getLecturer() != null
                    && newItem.getTitle().equals(oldItem.getTitle())
                    && newItem.getLecturer().equals(oldItem.getLecturer())
                    && newItem.getCount() == oldItem.getCount();
        }
    }

    /**
     * Implemented by the owner of the feed: onMoreClick for the row's more link, onCourseClick for
     * a tapped course.
     */
    public interface CourseClickListener {
        void onMoreClick();
        void onCourseClick(RecommendCourseBean course);
    }

}
