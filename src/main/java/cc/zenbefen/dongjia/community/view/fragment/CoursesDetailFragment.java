/*
 * Shows a course's body as a vertical list of typed blocks followed by one card for the column the
 * course belongs to. The fragment observes the course LiveData in the shared
 * CourseDetailViewModel. On success it replaces its own item list with the blocks returned by
 * parseCourse and redraws the list. ContentAdapter chooses a view type for each block (image,
 * divider, or a text variant taken from the text type) and adds one extra position at the end for
 * the column card. The column card reads the column from the view model instead of from the item
 * list, and opens ColumnDetailActivity when tapped.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.CoursesDetailItemModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesModel;
import cc.zenbefen.dongjia.community.datamodel.Selection;
import cc.zenbefen.dongjia.community.util.BaseViewHolder;
import cc.zenbefen.dongjia.community.view.activity.ColumnDetailActivity;
import cc.zenbefen.dongjia.community.viewmodel.CourseDetailViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * [课程详情内容页]
 *
 */
public class CoursesDetailFragment extends BaseFragment {

    private static final int TYPE_TEXT = 1;
    private static final int TYPE_HEADING1 = 2;
    private static final int TYPE_HEADING2 = 3;
    private static final int TYPE_QUOTE = 4;
    private static final int TYPE_IMAGE = 5;
    private static final int TYPE_DIVIDER = 6;
    private static final int TYPE_COLUMN = 7;

    private CourseDetailViewModel courseViewModel;
    private RecyclerView recyclerView;

    /**
     * Owned by this fragment and replaced in full on each successful course result; the adapter
     * reads it directly.
     */
    private List<CoursesDetailItemModel> items = new ArrayList<>();
    private ContentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_courses_detail;
    }

    @Override
    protected void setupViewModel(ViewModelProvider viewModelProvider) {
        super.setupViewModel(viewModelProvider);
        courseViewModel = viewModelProvider.get(CourseDetailViewModel.class);
        courseViewModel.getCourseLiveData().observeNonNull(this, new NonNullObserver<Result2<CoursesModel>>() {
            @Override
            public void onValue(Result2<CoursesModel> result2) {
                // A failed result leaves the earlier blocks on screen unchanged.
                if (result2.success) {
                    items.clear();
                    items.addAll(courseViewModel.parseCourse(result2.data));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onViewModelReady(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    }

    @Override
    protected void setupViews() {
        adapter = new ContentAdapter();
        recyclerView.setAdapter(adapter);
    }

    class ContentAdapter extends RecyclerView.Adapter<BaseViewHolder<CoursesDetailItemModel>> {

        @Override
        public int getItemViewType(int position) {
            // The extra last position shows the column card
            if (position == items.size()) {
                return TYPE_COLUMN;
            }
            // Checks image first, then divider, then text; anything matching none of these is
            // drawn as plain text.
            CoursesDetailItemModel item = items.get(position);
            if (item.isImage()) {
                return TYPE_IMAGE;
            } else if (item.isDivider()) {
                return TYPE_DIVIDER;
            } else if (item.isText()) {
                switch (item.getTextType()) {
                    // Because default shares the "txt" branch, an unknown text type such as "h3"
                    // is drawn as plain text.
                    default:
                    case "txt":
                        return TYPE_TEXT;
                    case "h1":
                        return TYPE_HEADING1;
                    case "h2":
                        return TYPE_HEADING2;
                    case "quote":
                        return TYPE_QUOTE;
                }
            }
            return TYPE_TEXT;
        }

        @NonNull
        @Override
        public BaseViewHolder<CoursesDetailItemModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type gets its own holder class; TYPE_TEXT and any unexpected value get
            // TextViewHolder.
            switch (viewType) {
                case TYPE_DIVIDER:
                    return new DividerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_courses_detail_text, parent, false));
                case TYPE_IMAGE:
                    return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_courses_detail_image, parent, false));
                case TYPE_HEADING1:
                    return new Heading1ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_courses_detail_h1, parent, false));
                case TYPE_HEADING2:
                    return new Heading2ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_courses_detail_h2, parent, false));
                case TYPE_QUOTE:
                    return new QuoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_courses_detail_quote, parent, false));
                case TYPE_COLUMN:
                    return new ColumnViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_courses_column, parent, false));
                case TYPE_TEXT:
                default:
                    return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_courses_detail_text, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder<CoursesDetailItemModel> viewHolder, int position) {
            // The column position has no entry in items, so it is bound with null and its holder
            // reads the view model instead.
            if (getItemViewType(position) == TYPE_COLUMN) {
                viewHolder.bind(getHostActivity(), null);
            } else {
                viewHolder.bind(getHostActivity(), items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // With 3 blocks there are 4 positions: 0–2 are content and 3 is the column card. With
            // no blocks the count is 0, so the card never appears on its own.
            return items.size() > 0 ? items.size() + 1 : 0;
        }
    }

    class ImageViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private ConstraintLayout constraintLayout;
        private ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            imageView = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel object) {
            // Copies the layout's current constraints and sets the image's aspect ratio from the
            // block's size, for example width 800 and height 600 gives "800:600". This sizes the
            // image view correctly before the picture loads.
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.setDimensionRatio(imageView.getId(), object.getWidth() + ":" + object.getHeight());
            set.applyTo(constraintLayout);
            // The block's src is passed through resolveUrl before loading, so partial paths can be
            // used.
            ImageLoader.with(imageView).load(ImageUrlHelper.resolveUrl(object.getSrc())).into(imageView);
        }
    }

    class DividerViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        DividerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel object) {

        }
    }

    class TextViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private TextView contentText;

        TextViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel object) {
            // Each Selection makes the range from start to end bold. For example, content "Hello
            // world" with a selection of 0..5 bolds "Hello". The ranges must lie inside the
            // content, or setSpan throws.
            SpannableStringBuilder builder = new SpannableStringBuilder(object.getContent());
            for (Selection selection : object.getBoldSelection()) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), selection.getStart(), selection.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentText.setText(builder);
        }
    }

    class Heading1ViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private TextView contentText;

        Heading1ViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel object) {
            // Headings and quotes set plain text; any styling that tells them apart comes from
            // their own layouts.
            contentText.setText(object.getContent());
        }
    }

    class Heading2ViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private TextView contentText;

        Heading2ViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel object) {
            contentText.setText(object.getContent());
        }
    }

    class QuoteViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private TextView contentText;

        QuoteViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel object) {
            contentText.setText(object.getContent());
        }
    }

    class ColumnViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private ImageView coverImage;
        private TextView titleText;
        private TextView lecturerText;

        ColumnViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivCover);
            titleText = itemView.findViewById(R.id.tvName);
            lecturerText = itemView.findViewById(R.id.tvLecturer);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel object) {
            CoursesModel.Column column = courseViewModel.getColumn();
            // If the view model has no column yet, binding stops early: the views keep their
            // earlier content and no click listener is attached.
            if (column == null) {
                return;
            }
            ImageLoader.with(coverImage).load(ImageUrlHelper.resolveUrl(column.getCover())).into(coverImage);
            titleText.setText(column.getTitle());
            // Locale.CHINESE fixes how the number is formatted. For example, 12 courses with
            // lecturer L produces "课程 12节 | 讲师 L".
            lecturerText.setText(String.format(Locale.CHINESE, "课程 %d节 | 讲师 %s", column.getCourseCount(), column.getLecturer()));
            // The whole card responds to taps, not just one child view.
            itemView.setOnClickListener(this::onColumnClicked);
        }

        private void onColumnClicked(View view) {
            Intent intent = new Intent(getHostActivity(), ColumnDetailActivity.class);
            // The column id comes from the view model rather than from the Column object shown on
            // the card.
            intent.putExtra("columnId", courseViewModel.getColumnId());
            startActivity(intent);
        }
    }


}
