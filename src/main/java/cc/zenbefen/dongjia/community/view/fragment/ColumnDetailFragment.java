/*
 * Renders a column's detail body as a list of content blocks: paragraphs, two heading levels,
 * quotes, images and dividers. The blocks come from the activity-scoped CourseColumnViewModel,
 * which ColumnCoursesListFragment also uses. initViewModel observes the column live data and asks
 * for the column, and each result simply refreshes ContentAdapter, which reads its count and items
 * from the model on demand. getItemViewType turns each block into one of the view-type constants,
 * createItemHolder turns that constant into a holder and layout, and each holder then binds its
 * block's fields.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import cc.zenbefen.dongjia.community.viewmodel.CourseColumnViewModel;
import cc.zenbefen.dongjia.community.datamodel.ColumnDetailModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesDetailItemModel;
import cc.zenbefen.dongjia.community.datamodel.Selection;
import cc.zenbefen.dongjia.community.util.BaseViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

public class ColumnDetailFragment extends BaseFragment {


    /**
     * View-type constants returned by getItemViewType and switched on in createItemHolder. The two
     * must agree, and the numbers only need to be distinct from one another.
     */
    private final static int TEXT = 1;
    private static final int QUOTE = 4;

    private final static int H1 = 2;
    private final static int H2 = 3;

    private final static int IMAGE = 5;
    private static final int DIVIVDER = 6;

    private CourseColumnViewModel viewModel;

    private RecyclerView recyclerView;
    private ContentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_courses_column_detail;
    }


    @Override
    protected void initViewModel(ViewModelProvider provider) {
        // As in the course list, the model comes from the activity's provider rather than the one
        // passed in, so the loaded column is shared across the activity's fragments.
        super.initViewModel(provider);

        // The column page's model: the page reads the column id from its intent into it.
        this.viewModel = new ViewModelProvider(requireActivity()).get(CourseColumnViewModel.class);

        this.viewModel.getColumnLiveData().observe(this, new NonNullObserver<Result2<ColumnDetailModel>>() {
            @Override
            public void onValue(Result2<ColumnDetailModel> result) {
                // The result itself is not read, because the adapter pulls blocks from the model.
                // Any delivered result, success or failure, just triggers a full refresh.
                adapter.notifyDataSetChanged();
            }
        });

        // The adapter must already be set by setupViews when this result arrives.
        viewModel.loadColumn(viewModel.getColumnId());
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected void setupViews() {
        // The layout manager and adapter are set here directly, since this list has no paging and
        // no LoadMoreHelper2.
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new ContentAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onViewModelInit(ViewModelProvider provider) {
    }


    class ContentAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The unchecked cast holds because createItemHolder only returns BaseViewHolder
            // subclasses.
            bindItem((BaseViewHolder<CoursesDetailItemModel>) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            CoursesDetailItemModel item = viewModel.getDetailItem(position);


            // The checks run in order, so a block that reports more than one kind is typed by the
            // first match: image, then divider, then text.
            if (item.isImage()) {
                return IMAGE;
            } else if (item.isDivider()) {
                return DIVIVDER;
            } else if (item.isText()) {
                // Text blocks are split by text type. "txt", "h1", "h2" and "quote" map to their
                // constants, while any other string falls back to TEXT, as do blocks of no known
                // kind.
                switch (item.getTextType()) {
                    case "txt":
                        return TEXT;
                    case "h1":
                        return H1;
                    case "h2":
                        return H2;
                    case "quote":
                        return QUOTE;
                    default:
                        return TEXT;
                }
            } else {
                return TEXT;
            }

        }


        /**
         * Maps each constant to a holder and its layout; an unknown constant gets a plain text
         * holder.
         */
        public BaseViewHolder<CoursesDetailItemModel> createItemHolder(ViewGroup viewGroup, int viewType) {
            BaseViewHolder baseViewHolder;

            switch (viewType) {
                case IMAGE:
                    baseViewHolder = new ImageViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_item_courses_detail_image, viewGroup, false)
                    );
                    break;
                case H1:
                    baseViewHolder = new H1ViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_item_courses_detail_h1, viewGroup, false)
                    );
                    break;
                case H2:
                    baseViewHolder = new H2ViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_item_courses_detail_h2, viewGroup, false)
                    );
                    break;
                case TEXT:
                    baseViewHolder = new TextViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_item_courses_detail_text, viewGroup, false)
                    );
                    break;
                case QUOTE:
                    baseViewHolder = new QuoteViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_item_courses_detail_quote, viewGroup, false)
                    );
                    break;
                case DIVIVDER:
                    // The divider inflates the text layout, but its holder sets nothing on it.
                    baseViewHolder = new DividerViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_item_courses_detail_text, viewGroup, false)
                    );
                    break;
                default:
                    baseViewHolder = new TextViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_item_courses_detail_text, viewGroup, false)
                    );
            }
            return baseViewHolder;
        }

        public void bindItem(BaseViewHolder<CoursesDetailItemModel> holder, int position) {
            // position is the same model index that getItemViewType used, so the holder's kind and
            // the bound block agree.
            holder.bind(getHostActivity(), viewModel.getDetailItem(position));
        }


        @Override
        public int getItemCount() {
            // Read on every call, so the refresh after the column loads picks up the new count.
            return viewModel.getDetailItemCount();
        }
    }

    /**
     * Sizes each image from the block's own width and height, then loads it.
     */
    class ImageViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private ConstraintLayout container;
        private ImageView image;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constraintLayout);
            image = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel item) {
            // The container's current constraints are cloned, the image's ratio is replaced, and
            // the set is applied back. A block of width 800 and height 600 gives "800:600", so the
            // view takes its height from its width while the picture loads.
            ConstraintSet set = new ConstraintSet();
            set.clone(container);
            set.setDimensionRatio(image.getId(), item.getWidth() + ":" + item.getHeight());
            set.applyTo(container);
            ImageLoader.with(image).load(ImageUrlHelper.resolveUrl(item.getSrc())).into(image);
        }
    }

    class DividerViewHolder extends BaseViewHolder<CoursesDetailItemModel> {
        DividerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Nothing is bound; the row stays as inflated.
         */
        @Override
        public void bind(Activity activity, CoursesDetailItemModel item) {

        }
    }


    /**
     * The paragraph holder, and the only one that hides empty content and applies bold selections.
     */
    class TextViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private TextView textView;

        TextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel item) {
            // Null or empty content hides the view with GONE, and the next bind with content shows
            // it again, which matters because holders are recycled.
            if (item == null || TextUtils.isEmpty(item.getContent())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(item.getContent());
                // Each selection bolds from start up to, but not including, end: for "Hello
                // world", a selection from 0 to 5 bolds "Hello". Every selection must lie within
                // the content, or setSpan throws IndexOutOfBoundsException. EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge unbolded.
                for (Selection selection : item.getBoldSelection()) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), selection.getStart(), selection.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(builder);
            }
        }
    }


    /**
     * Sets the content as plain text, applying no bold selections and never hiding the view, even
     * when the content is empty.
     */
    class H1ViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private TextView textView;

        H1ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel item) {
            textView.setText(item.getContent());
        }
    }

    /**
     * Binds exactly as H1ViewHolder does; only the inflated layout differs.
     */
    class H2ViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private TextView textView;

        H2ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel item) {
            textView.setText(item.getContent());
        }
    }


    /**
     * Binds exactly as the heading holders do; only the inflated layout differs.
     */
    class QuoteViewHolder extends BaseViewHolder<CoursesDetailItemModel> {

        private TextView textView;

        QuoteViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }

        @Override
        public void bind(Activity activity, CoursesDetailItemModel item) {
            textView.setText(item.getContent());
        }
    }
}
