/*
 * Shows a paged, selectable list of activity items from the activity-scoped CraftsViewModel, each
 * title led by an optional styled type tag. loadImTabs requests pages, and the imTabResult
 * observer replaces the list on page 1 or appends to it, while the loading and hasMore flags
 * prevent overlapping requests and paging past an empty page. Here page is advanced before each
 * next-page request and stepped back when that page fails. Row taps toggle selection in the shared
 * view model, whose selection streams trigger payload binds that redraw only the check icon.
 */
package cc.zenbefen.dongjia.im.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ActivityItem;
import cc.zenbefen.dongjia.im.datamodel.ActivityList;
import cc.zenbefen.dongjia.im.viewmodel.CraftsViewModel;
import cc.zenbefen.dongjia.im.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityOtherListFragment extends BaseFragment {

    private CraftsViewModel viewModel;
    private OtherListAdapter adapter;

    private RecyclerView recyclerView;
    private StatusLayout statusLayout;

    /**
     * The adapter, the observers and the divider decoration all read this list; each change is
     * paired with the matching notify call.
     */
    private List<ActivityItem> items = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_activity_list;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        statusLayout = view.findViewById(R.id.statusLayout);
    }

    @Override
    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Scrolling drives paging; extra calls while a request is pending or after an empty page
        // stop at loadNextPage's guards.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadNextPage));

        DividerItemDecoration decoration = new DividerItemDecoration(getHostActivity(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The row at items.size() - 1 gets no offset, so the final row has no divider gap.
                int pos = parent.getChildAdapterPosition(view);
                // 最后一项不显示分割线
                if (pos == items.size() - 1) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };

        Drawable decorationDrawable = ContextCompat.getDrawable(getHostActivity(), R.drawable.im_divider_activity_list);
        if (decorationDrawable != null) {
            decoration.setDrawable(decorationDrawable);
        }

        recyclerView.addItemDecoration(decoration);

        statusLayout.setErrorClickListener(this::onErrorRetry);
    }

    private void onErrorRetry(View v) {
        // Needed because loadFirstPage returns at once after an empty page has set hasMore to
        // false.
        hasMore = true;
        loadFirstPage();
    }

    private int page = 1;
    private boolean loading = false;
    private boolean hasMore = true;

    private void loadFirstPage() {
        if (loading) {
            return;
        }

        if (!hasMore) {
            return;
        }

        // The null check allows this call before initView has assigned the status layout.
        if (statusLayout != null) {
            statusLayout.setStatus(3);
        }

        loading = true;
        // Page 1 makes the observer clear the current rows before adding the response.
        page = 1;
        viewModel.loadImTabs(page);
    }

    private void loadNextPage() {
        if (loading) {
            return;
        }

        if (!hasMore) {
            return;
        }

        loading = true;
        // page is advanced before the request, so it holds the last page requested; a failed
        // request steps it back.
        page++;
        viewModel.loadImTabs(page);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        // Created here because setupViews passes this field to setAdapter, so it must exist before
        // that.
        adapter = new OtherListAdapter();
        // The activity scope shares selection with other fragments of the same activity that use
        // CraftsViewModel, which is why the observers below filter by type.
        viewModel = new ViewModelProvider(requireActivity()).get(CraftsViewModel.class);

        // Values that are not ActivityItem, or not in this list, are ignored; the payload only
        // forces a partial bind and its text is never inspected.
        viewModel.selectedChangedLive.observe(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(Object o) {
                if (!(o instanceof ActivityItem)) {
                    return;
                }

                int index = items.indexOf((ActivityItem) o);
                if (index < 0) {
                    return;
                }

                adapter.notifyItemChanged(index, "selected");
            }
        });

        // Refreshes the row losing selection; the icon is chosen from getSelected(), not from the
        // payload.
        viewModel.selectedObject.observe(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(Object o) {
                if (!(o instanceof ActivityItem)) {
                    return;
                }

                int index = items.indexOf((ActivityItem)o);
                if (index < 0) {
                    return;
                }

                adapter.notifyItemChanged(index, "unselected");
            }
        });

        viewModel.imTabResult.observe(this, new NonNullObserver<CraftsViewModel.ResultHolder<ActivityList>>() {
            @Override
            public void onValue(CraftsViewModel.ResultHolder<ActivityList> result) {
                // Reset first, so both success and failure unblock the next request.
                loading = false;

                Result2<ActivityList> response = result.getResult();
                if (response.success) {
                    statusLayout.setStatus(1);

                    // Example: with 12 rows shown, a page-1 response removes rows 0 to 11 before
                    // the new rows are inserted from 0.
                    if (result.getPage() == 1) {
                        // 第一页
                        int count = items.size();
                        items.clear();
                        adapter.notifyItemRangeRemoved(0, count);
                    }

                    // Null or empty items stop further paging, and the rows already shown stay as
                    // they are.
                    if (response.data.getItems() == null || response.data.getItems().isEmpty()) {
                        // 将hasMore设置为false
                        hasMore = false;
                    } else {
                        hasMore = true;

                        // Appended rows start at the previous size: 20 shown plus 10 new gives an
                        // insert of 10 at position 20.
                        int size = items.size();
                        int addCount = response.data.getItems().size();
                        items.addAll(response.data.getItems());

                        adapter.notifyItemRangeInserted(size, addCount);
                    }

                    // Only an empty first page leaves the list empty, so this message appears only
                    // when nothing is listed at all.
                    if (items.isEmpty()) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("您暂无可分享的其他活动");
                    }
                } else {
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage(response.error.message);
                    // Steps page back so the failed page is asked for again: page 3 fails, page
                    // becomes 2, and the next scroll requests 3. A failed page 1 leaves page at 1.
                    if (result.getPage() > 1) {
                        page = result.getPage() - 1;
                    }
                    Toast.makeText(getContext(), response.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        loadFirstPage();
    }

    private class OtherListAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((OtherItemViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindItemWithPayloads((OtherItemViewHolder) holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public OtherItemViewHolder createItemView(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_item_activity_other, parent, false);
            return new OtherItemViewHolder(contentView);
        }

        public void bindItem(OtherItemViewHolder holder, int position) {
            holder.bind(getHostActivity(), items.get(position));
        }

        /**
         * An empty payload list here means a full rebind, which bindPayloads passes on to bind.
         */
        public void bindItemWithPayloads(OtherItemViewHolder holder, int position, List<Object> payloads) {
            holder.bindPayloads(getHostActivity(), items.get(position), payloads);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class OtherItemViewHolder extends BaseViewHolder<ActivityItem> {

        private ImageView cover;
        private ImageView check;
        private TextView title;

        OtherItemViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            check = itemView.findViewById(R.id.ivCheck);
            title = itemView.findViewById(R.id.tvTitle);

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // The click is dropped when the holder has no adapter position, for example during
            // removal.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The check icon is redrawn later by the selection observers, not here.
            viewModel.toggleSelected(items.get(position));
        }

        @Override
        public void bind(Activity activity, ActivityItem data) {
            ImageLoader.with(activity).load(ImageUrlHelper.resolveUrl(data.getPic())).into(cover);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The text is the type tag, a space, then the title; types without a tag get an empty
            // span, so only the leading space remains.
            builder.append(buildTypeTag(data.getType())).append(" ").append(data.getTitle());

            title.setText(builder);
            updateSelection(data);
        }

        @Override
        public void bindPayloads(Activity activity, ActivityItem data, List<Object> payloads) {
            // With any payload only the check icon is redrawn; the cover and the styled title are
            // rebuilt only on a full bind.
            if (payloads.isEmpty()) {
                bind(activity, data);
            } else {
                updateSelection(data);
            }
        }

        private void updateSelection(Object data) {
            // The item is treated as selected when it equals the view model's current selection.
            if (data.equals(viewModel.getSelected())) {
                check.setImageResource(R.drawable.im_icon_choose_selected);
            } else {
                check.setImageResource(R.drawable.im_icon_choose_unselected);
            }
        }

        private SpannableString buildTypeTag(int type) {
            String tag = "";
            // Only type 8 gets a tag; every other type returns an empty span.
            if (type == 8) {
                tag = "  众筹  ";
            }

            if (TextUtils.isEmpty(tag)) {
                return new SpannableString("");
            } else {
                SpannableString spannableString = new SpannableString(tag);
                // Both spans cover the whole tag: the size span gets 11sp converted to pixels,
                // with false meaning the value is already in pixels, and the rounded background
                // gets the two parsed colours and 8dp converted to pixels.
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(11.0F), false), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RoundBackgroundSpan(
                        Color.parseColor("#F24646"),
                        Color.parseColor("#FFFFFF"),
                        DensityUtils.dpToPx(8.0F)
                ), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                return spannableString;
            }
        }
    }
}
