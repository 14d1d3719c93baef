/*
 * Shows a paged, selectable list of live items taken from a CraftsViewModel scoped to the host
 * activity. Pages are requested through loadCrafts, and the craftsResult observer either replaces
 * the list (page 1) or appends to it, then sets the status layout. Scrolling calls loadNextPage,
 * while the loading and hasMore flags allow one request at a time and stop paging after an empty
 * page. Tapping a row asks the view model to toggle selection; its two selection streams then
 * refresh only the affected rows through a payload bind that redraws the check icon.
 */
package cc.zenbefen.dongjia.im.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import cc.zenbefen.dongjia.im.datamodel.LiveItem;
import cc.zenbefen.dongjia.im.datamodel.LiveList;
import cc.zenbefen.dongjia.im.viewmodel.CraftsViewModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityLiveListFragment extends BaseFragment {

    private CraftsViewModel viewModel;
    private LiveListAdapter adapter;

    private RecyclerView recyclerView;

    private StatusLayout statusLayout;

    /**
     * The adapter, the observers and the divider all read this list; every change to it is
     * followed by the matching notify call so RecyclerView positions stay in step.
     */
    private List<LiveItem> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_activity_list;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        // The adapter is built here because setupViews hands this field to the RecyclerView, so it
        // has to exist by then.
        adapter = new LiveListAdapter();
        // Scoped to the activity, so this fragment shares the same instance, and the same
        // selection, with any other fragment of the activity that asks for CraftsViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(CraftsViewModel.class);

        // The selection streams carry Object, so values that are not LiveItem, or are not in this
        // list, are ignored; the payload string is never read and only makes RecyclerView use the
        // payload bind.
        viewModel.selectedChangedLive.observe(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(Object o) {
                if (!(o instanceof LiveItem)) {
                    return;
                }

                int index = items.indexOf((LiveItem) o);
                if (index < 0) {
                    return;
                }

                adapter.notifyItemChanged(index, "selected");
            }
        });

        // Refreshes the row losing selection; updateSelection picks the icon by comparing against
        // getSelected(), not by the payload text.
        viewModel.selectedObject.observe(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(Object o) {
                if (!(o instanceof LiveItem)) {
                    return;
                }

                int index = items.indexOf((LiveItem)o);
                if (index < 0) {
                    return;
                }

                adapter.notifyItemChanged(index, "unselected");
            }
        });

        viewModel.craftsResult.observe(this, new NonNullObserver<CraftsViewModel.ResultHolder<LiveList>>() {
            @Override
            public void onValue(CraftsViewModel.ResultHolder<LiveList> result) {
                // Cleared before the success check, so a failed response also releases the guard
                // and a later scroll or retry can request again.
                loading = false;

                Result2< LiveList> response = result.getResult();
                if (response.success) {
                    statusLayout.setStatus(1);
                    // page follows the last successful response: if page 3 fails, page stays 2 and
                    // the next scroll asks for 3 again.
                    page = result.getPage();

                    // A page-1 response replaces the rows: with 15 rows shown, rows 0 to 14 are
                    // removed here and the new rows are then inserted from 0.
                    if (result.getPage() == 1) {
                        // 第一页
                        int count = items.size();
                        items.clear();
                        adapter.notifyItemRangeRemoved(0, count);
                    }

                    // A null or empty page ends paging, and loadNextPage returns early until
                    // onErrorRetry sets hasMore again.
                    if (response.data.getItems() == null || response.data.getItems().isEmpty()) {
                        // 将hasMore设置为false
                        hasMore = false;
                    } else {
                        hasMore = true;

                        // New rows start at the old size: 10 rows shown plus 10 returned gives
                        // notifyItemRangeInserted(10, 10).
                        int size = items.size();
                        int addCount = response.data.getItems().size();
                        items.addAll(response.data.getItems());

                        adapter.notifyItemRangeInserted(size, addCount);
                    }

                    // Checked after appending, so the message shows only when page 1 came back
                    // empty and nothing is listed.
                    if (items.isEmpty()) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("您暂无可分享的直播");
                    }
                } else {
                    statusLayout.setStatus(2);
                    // On failure the rows already shown are kept; only the status layout and a
                    // toast carry the message.
                    statusLayout.setErrorMessage(response.error.message);
                    Toast.makeText(getContext(), response.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        loadFirstPage();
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

        // Calls that arrive while a request is pending, or after an empty page, are dropped by
        // loadNextPage's guards.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadNextPage));

        DividerItemDecoration decoration = new DividerItemDecoration(getHostActivity(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last adapter position gets a zero offset, so no divider space is
                // reserved below the final row.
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
        // loadFirstPage returns at once when hasMore is false, so a retry after an empty page has
        // to reset it first.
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

        // The null check lets this run even when the status layout has not been looked up yet.
        if (statusLayout != null) {
            statusLayout.setStatus(3);
        }

        loading = true;
        // Requesting page 1 makes the observer clear the current rows before adding the response.
        page = 1;
        viewModel.loadCrafts(page);
    }

    private void loadNextPage() {
        if (loading) {
            return;
        }

        if (!hasMore) {
            return;
        }

        loading = true;
        // page is advanced only when a response succeeds, so it always holds the last page loaded.
        viewModel.loadCrafts(page + 1);
    }

    private class LiveListAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((LiveItemViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindItemWithPayloads((LiveItemViewHolder) holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public LiveItemViewHolder createItemView(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_item_activity_live, parent, false);
            return new LiveItemViewHolder(contentView);
        }

        public void bindItem(LiveItemViewHolder holder, int position) {
            holder.bind(getHostActivity(), items.get(position));
        }

        /**
         * RecyclerView passes an empty payload list when it needs a full rebind, which
         * bindPayloads turns into bind.
         */
        public void bindItemWithPayloads(LiveItemViewHolder holder, int position, List<Object> payloads) {
            holder.bindPayloads(getHostActivity(), items.get(position), payloads);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class LiveItemViewHolder extends BaseViewHolder<LiveItem> {

        private ImageView cover;
        private ImageView check;
        private TextView title;
        private TextView time;

        /**
         * Each holder keeps its own formatter with a fixed pattern and the Chinese locale for the
         * start time.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        LiveItemViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            check = itemView.findViewById(R.id.ivCheck);
            title = itemView.findViewById(R.id.tvTitle);
            time = itemView.findViewById(R.id.tvTime);

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // With no adapter position (for example while the row is being removed) the click is
            // dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The check icon is not changed here; the view model's selection observers notify the
            // affected rows.
            viewModel.toggleSelected(items.get(position));
        }

        @Override
        public void bind(Activity activity, LiveItem data) {
            ImageLoader.with(activity).load(ImageUrlHelper.resolveUrl(data.getCover())).into(cover);
            // The start time is passed to Date, so it is read as milliseconds since the epoch.
            String start = dateFormat.format(new Date(data.getPreStartTime()));
            time.setText(String.format(Locale.CHINA, "开播时间：%s", start));
            title.setText(data.getTitle());
            updateSelection(data);
        }

        @Override
        public void bindPayloads(Activity activity, LiveItem data, List<Object> payloads) {
            // With any payload only the check icon is redrawn; the cover image and texts stay as
            // they were.
            if (payloads.isEmpty()) {
                bind(activity, data);
            } else {
                updateSelection(data);
            }
        }

        private void updateSelection(Object data) {
            // The row shows as selected when it equals the view model's current selection.
            if (data.equals(viewModel.getSelected())) {
                check.setImageResource(R.drawable.im_icon_choose_selected);
            } else {
                check.setImageResource(R.drawable.im_icon_choose_unselected);
            }
        }
    }
}
