/*
 * Lists the courses of one column, paged by LoadMoreHelper2, and opens a course when its row is
 * tapped, if the user may view it. The course data lives in the activity-scoped
 * CourseColumnViewModel, which ColumnDetailFragment also uses. The adapter therefore reads its
 * count and rows straight from the model, and the observer only refreshes the list and reports to
 * the helper. initViewModel registers the observer and asks for page 1 of the model's column id,
 * and setupViews must have built the adapter and helper before that result is delivered. A tap
 * checks the model's isFree flag, then its purchase and preview rules, before starting a video,
 * audio or text course screen.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.CourseColumnViewModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesColumnCoursesItemModel;
import cc.zenbefen.dongjia.community.util.BaseViewHolder;
import cc.zenbefen.dongjia.community.view.activity.AudioCoursesActivity;
import cc.zenbefen.dongjia.community.view.activity.ColumnDetailActivity;
import cc.zenbefen.dongjia.community.view.activity.TextCoursesActivity;
import cc.zenbefen.dongjia.community.view.activity.VideoCoursesActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.common.DurationFormatter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.android.material.button.MaterialButton;

import java.util.List;

public class ColumnCoursesListFragment extends BaseFragment {

    private CourseColumnViewModel viewModel;
    private RecyclerView recyclerView;

    private CourseAdapter adapter;
    private LoadMoreHelper2 loadMoreHelper;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_column_courses_list;
    }

    /**
     * Left empty; the model and observer are set up in initViewModel instead.
     */
    @Override
    protected void onViewModelInit(ViewModelProvider provider) {
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        // After the base setup, the model is fetched from the activity's provider rather than the
        // one passed in. This fragment and ColumnDetailFragment in the same activity therefore
        // share one CourseColumnViewModel.
        super.initViewModel(provider);
        // The column page's model: the page reads the column id from its intent into it.
        this.viewModel = new ViewModelProvider(requireActivity()).get(CourseColumnViewModel.class);

        // This observer needs loadMoreHelper and adapter from setupViews to exist before
        // the first result arrives.
        this.viewModel.getCoursesLiveData().observe(this, new NonNullObserver<Result2<List<CoursesColumnCoursesItemModel>>>() {
            @Override
            public void onValue(Result2<List<CoursesColumnCoursesItemModel>> result) {
                if (result.success) {
                    // Nothing is copied here, because the adapter reads from the model. The flag
                    // is true only for an empty page: 0 courses gives true, and 3 gives false.
                    loadMoreHelper.finishLoad(result.data.size() == 0);
                } else {
                    loadMoreHelper.onDataChanged();
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Page 1 is requested unconditionally, even when the shared model already holds courses.
        viewModel.loadCourses(viewModel.getColumnId(), 1);
    }

    @Override
    protected void initViews(View view) {
        this.recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected void setupViews() {
        adapter = new CourseAdapter();

        loadMoreHelper = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getHostActivity()), adapter);
        loadMoreHelper.setThreshold(2);
        // Every later page goes to the same column id through loadPage.
        loadMoreHelper.setOnPageLoadListener(page -> loadPage(page));
    }

    private void loadPage(int page) {
        viewModel.loadCourses(viewModel.getColumnId(), page);
    }

    class CourseAdapter extends LoadMoreAdapter {
        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Without the cast, this call would resolve to this same method and recurse forever.
            // With it, Java picks the more specific BaseViewHolder overload below.
            bindItem((BaseViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        public BaseViewHolder<CoursesColumnCoursesItemModel> inflate2(ViewGroup viewGroup, int viewType) {
            // Every row uses one layout and one holder class, so viewType is ignored.
            return new CourseViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).
                            inflate(R.layout.community_item_courses_column_list, viewGroup, false)
            );
        }

        public void bindItem(BaseViewHolder<CoursesColumnCoursesItemModel> holder, int position) {
            // position indexes the model's course list directly, matching the count getDataCount
            // reports.
            holder.bind(getHostActivity(), viewModel.getColumnCourse(position));
        }

        @Override
        public int getDataCount() {
            return viewModel.getColumnCourseCount();
        }
    }

    /**
     * Binds one course row and handles its taps; as an inner class it can read the fragment's
     * viewModel and start activities.
     */
    class CourseViewHolder extends BaseViewHolder<CoursesColumnCoursesItemModel> {

        private ImageView cover;

        private TextView freeBadge;

        private TextView title;
        private MaterialButton duration;
        private ImageView typeIcon;

        CourseViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.ivCover);
            freeBadge = itemView.findViewById(R.id.tvFreeCourses);

            title = itemView.findViewById(R.id.tvName);
            duration = itemView.findViewById(R.id.btnDuration);
            typeIcon = itemView.findViewById(R.id.ivType);
        }

        @Override
        public void bind(Activity activity, CoursesColumnCoursesItemModel model) {
            ImageLoader.with(cover).load(ImageUrlHelper.resolveUrl(model.getCover())).fitCenter().into(cover);
            // Only a preview value of 1 shows the free badge; any other value hides it with GONE.
            if (model.getPreview() == 1) {
                freeBadge.setVisibility(View.VISIBLE);
            } else {
                freeBadge.setVisibility(View.GONE);
            }
            title.setText(model.getTitle());
            // Type 1 is video and type 2 is audio, and both show the formatted length. Every other
            // type is treated as text: its duration button is INVISIBLE, so the row keeps that
            // space.
            if (model.getType() == 1) {
                duration.setVisibility(View.VISIBLE);
                duration.setText(DurationFormatter.formatDuration(model.getLengthOfTime()));
                typeIcon.setImageResource(R.drawable.community_ic_courses_type_video);
            } else if (model.getType() == 2) {
                duration.setVisibility(View.VISIBLE);
                duration.setText(DurationFormatter.formatDuration(model.getLengthOfTime()));
                typeIcon.setImageResource(R.drawable.community_ic_courses_type_audio);
            } else {
                duration.setVisibility(View.INVISIBLE);
                typeIcon.setImageResource(R.drawable.community_ic_courses_type_text);
            }

            // The listener is replaced on each bind, so a recycled holder opens the course it now
            // shows.
            itemView.setOnClickListener((view) -> onItemClick(model, view));
        }

        /**
         * The gates run in order: a failed isFree check shows only the upgrade dialog, and the
         * preview and purchase check is never reached.
         */
        private void onItemClick(CoursesColumnCoursesItemModel item, View view) {
            if (!viewModel.isFree()) {         // 条件不满足时不能学习课程，只显示升级弹窗
                showUpgradeDialog();
                return;
            }

            // 如果不是试读 且没有购买，则不能查看
            if (item.getPreview() != 1 && !viewModel.isPurchased()) {
                showJoinToast2();
                return;
            }


            // Both extras are set before the target class is chosen. The target follows the same
            // type values as bind, so anything other than 1 or 2 opens the text course screen.
            Intent intent = new Intent();
            intent.putExtra("columnId", viewModel.getColumnId());
            intent.putExtra("coursesId", item.getId());
            if (item.getType() == 1) {
                intent.setClass(getHostActivity(), VideoCoursesActivity.class);
            } else if (item.getType() == 2) {
                intent.setClass(getHostActivity(), AudioCoursesActivity.class);
            } else {
                intent.setClass(getHostActivity(), TextCoursesActivity.class);
            }
            startActivity(intent);
        }
    }


    /**
     * The host must be a ColumnDetailActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private void showJoinToast2() {
        ((ColumnDetailActivity) getHostActivity()).showJoinToast();
    }





    private void showUpgradeDialog() {
        // Returns without showing anything when the fragment is detached, since the dialog needs
        // an activity context.
        if (getActivity() == null) return;


        // The positive button calls openAppMarket; the negative one has no listener and only
        // dismisses the dialog.
        new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("版本过低～前往最新版本学习吧!")
                .setPositiveButton("立即前往", this::openAppMarket)
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void openAppMarket(DialogInterface dialog, int which) {
        try {
            // A market: URI names the package whose store listing should open in an app that
            // handles that scheme.
            Uri uri = Uri.parse("market://details?id=cc.zenbefen.dongjia");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
