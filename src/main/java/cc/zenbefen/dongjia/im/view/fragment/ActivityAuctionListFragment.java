/*
 * Shows a selectable list of auction sessions and lots, backed by the activity-scoped
 * CraftsViewModel. Loading runs as a chain. loadFirstPage asks for sessions, and that reply
 * inserts a "拍卖专场" header with its entries and then calls reloadList for page 1 of lots. Later lot
 * pages come from loadMore on scroll. The shared loading, hasMore and page fields gate all three
 * calls, so a new request starts only after the previous reply reached an observer. items is one
 * mixed list of String headers, SessionCard and AuctionSessionItem objects, and it drives view
 * types, dividers and click-to-select.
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

import androidx.annotation.NonNull;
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
import cc.zenbefen.dongjia.im.datamodel.AuctionSessionItem;
import cc.zenbefen.dongjia.im.datamodel.AuctionSessionList;
import cc.zenbefen.dongjia.im.datamodel.ItemPage;
import cc.zenbefen.dongjia.im.datamodel.SessionCard;
import cc.zenbefen.dongjia.im.util.PriceFormatter;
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

public class ActivityAuctionListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private StatusLayout statusLayout;

    private CraftsViewModel viewModel;
    private AuctionAdapter adapter;

    /**
     * Rows in display order. The adapter reads this list directly, so every change must be
     * followed by a matching notify call.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Set before any request is sent and cleared only in the two result observers. While it is
     * set, all three load methods return early.
     */
    private boolean loading = false;
    /**
     * Cleared by an empty lot page or a failed session request. It is set again by a non-empty lot
     * page or by onErrorRetry.
     */
    private boolean hasMore = true;
    /**
     * The last lot page requested. loadMore increments it before asking, and a failed reply rolls
     * it back.
     */
    private int page = 1;


    /**
     * The adapter and view model are created here, so loadFirstPage and setupList depend on this
     * running first. The passed provider is ignored, and the view model comes from the host
     * activity.
     */
    @Override
    protected void observeData(ViewModelProvider provider) {
        adapter = new AuctionAdapter();
        viewModel = new ViewModelProvider(requireActivity()).get(CraftsViewModel.class);
        // Both selection observers only pick which row to rebind. The payload string is just a
        // marker, because the holder recomputes its icon from viewModel.getSelected(). Values not
        // in items (index -1) are ignored.
        viewModel.selectedObject.observe(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(@NonNull Object value) {
                int index = items.indexOf(value);
                if (index < 0) {
                    return;
                }
                adapter.notifyItemChanged(index, "unselected");
            }
        });
        viewModel.selectedChangedLive.observe(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(@NonNull Object value) {
                int index = items.indexOf(value);
                if (index < 0) {
                    return;
                }
                adapter.notifyItemChanged(index, "selected");
            }
        });

        // A page-1 reply empties the list first, which lets a retry rebuild it from scratch. The
        // removal is notified with the old count before anything is inserted.
        viewModel.sessionCraftsResult.observe(this, new NonNullObserver<CraftsViewModel.ResultHolder<ItemPage>>() {
            @Override
            public void onValue(@NonNull CraftsViewModel.ResultHolder<ItemPage> pageResultHolder) {
                loading = false;
                Result2<ItemPage> result = pageResultHolder.getResult();
                if (pageResultHolder.getPage() == 1) {
                    int itemCount = items.size();
                    items.clear();
                    adapter.notifyItemRangeRemoved(0, itemCount);
                }
                if (result.success) {
                    // A null or empty entry list adds nothing, not even the header.
                    if (result.data.getItems() != null && !result.data.getItems().isEmpty()) {
                        int startPosition = items.size();
                        items.add("拍卖专场");
                        items.addAll(result.data.getItems());
                        // The count includes the header. For example, 4 entries added to an empty
                        // list give startPosition 0 and insertCount 5.
                        int insertCount = items.size() - startPosition;
                        adapter.notifyItemRangeInserted(startPosition, insertCount);
                    }

                    // This chains into page 1 of lots. loading was cleared above, so only hasMore
                    // being false stops it here.
                    reloadList();
                } else {
                    // This blocks reloadList and loadMore until the error-retry click resets
                    // hasMore.
                    hasMore = false;
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage(result.error.message);
                    Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewModel.liveCraftsResult.observe(this, new NonNullObserver<CraftsViewModel.ResultHolder<AuctionSessionList>>() {
            @Override
            public void onValue(@NonNull CraftsViewModel.ResultHolder<AuctionSessionList> objectResultHolder) {
                loading = false;
                Result2<AuctionSessionList> result = objectResultHolder.getResult();
                if (result.success) {
                    statusLayout.setStatus(1);
                    if (result.data.getItems() != null && !result.data.getItems().isEmpty()) {
                        hasMore = true;
                        int startPosition = items.size();
                        // The "拍品" header is added only with page 1, so later pages append lots
                        // directly after the previous ones.
                        if (objectResultHolder.getPage() == 1) {
                            items.add("拍品");
                        }
                        items.addAll(result.data.getItems());
                        int insertCount = items.size() - startPosition;
                        adapter.notifyItemRangeInserted(startPosition, insertCount);
                    } else {
                        // An empty page ends paging, and later scroll callbacks become no-ops.
                        hasMore = false;
                    }
                    // This is checked after the insert, so the empty message appears only when
                    // neither request produced any row.
                    if (items.isEmpty()) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("您暂无可分享的拍品/专场");
                    }
                } else {
                    // The rollback makes the next loadMore ask for the same page again. For
                    // example, if page 3 fails, page becomes 2 and loadMore then sends 3. hasMore
                    // stays true.
                    page = objectResultHolder.getPage() - 1;
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage(result.error.message);
                    Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onViewModelReady(ViewModelProvider provider) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_activity_list;
    }

    /**
     * Loading starts as soon as the views are found. It needs viewModel from observeData.
     */
    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        statusLayout = view.findViewById(R.id.statusLayout);
        loadFirstPage();
    }

    @Override
    protected void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The listener may fire often. loadMore's guards drop calls made while a request is
        // outstanding or after paging has ended.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadMore));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getHostActivity(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Rows with no adapter position, the last row and String headers get no offset.
                // The checks short-circuit, so items.get runs only for a valid position that is
                // not the last.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == RecyclerView.NO_POSITION || pos == items.size() - 1 || items.get(pos) instanceof String) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };

        // If this drawable cannot be loaded, the decoration keeps its default divider.
        Drawable drawable = ContextCompat.getDrawable(getHostActivity(), R.drawable.im_divider_activity_list);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(itemDecoration);
        statusLayout.setErrorClickListener(this::onErrorRetry);
    }

    /**
     * hasMore is reset here because a failed session request cleared it. The whole list is then
     * reloaded, and the page-1 reply removes the old rows.
     */
    private void onErrorRetry(View view) {
        hasMore = true;
        loadFirstPage();
    }

    private void loadFirstPage() {
        if (loading || !hasMore) {
            return;
        }
        if (statusLayout != null) {
            statusLayout.setStatus(3);
        }
        loading = true;
        viewModel.loadSessionCrafts();
    }

    /**
     * Runs only from the session reply. It restarts lot paging, and the page-1 reply adds the lots
     * header.
     */
    private void reloadList() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        page = 1;
        viewModel.loadLiveCrafts(page);
    }

    /**
     * For example, after page 1 has loaded, page becomes 2 and page 2 is requested. If that fails,
     * the observer sets page back to 1.
     */
    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        ++page;    // 下一页
        viewModel.loadLiveCrafts(page);
    }

    /**
     * Row for a SessionCard: title, bid count, cover and a start or end time. Each holder owns its
     * own SimpleDateFormat, which uses the default time zone.
     */
    public class AuctionViewHolder extends BaseViewHolder<SessionCard> {
        private TextView titleView;
        private TextView offerCountView;
        private TextView timeView;
        private ImageView coverView;
        private ImageView checkView;

        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        AuctionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            offerCountView = itemView.findViewById(R.id.tvOfferCount);
            timeView = itemView.findViewById(R.id.tvTime);
            coverView = itemView.findViewById(R.id.ivCover);
            checkView = itemView.findViewById(R.id.ivCheck);
        }

        @Override
        public void bind(@NonNull Activity context, @NonNull SessionCard data) {
            titleView.setText(data.getTitle());
            offerCountView.setText(String.format(Locale.CHINA, "出价次数：%d次", data.getOfferTotal()));
            ImageLoader.with(getHostActivity()).load(ImageUrlHelper.resolveUrl(data.getCover())).into(coverView);
            updateCheckState(data);
            // State 1 shows the planned start time, and every other state shows the planned end
            // time.
            if (data.getState() == 1) {
                String date = dateFormat.format(new Date(data.getPlanStartTime()));
                timeView.setText(String.format(Locale.CHINA, "开拍时间：%s", date));
            } else {
                String date = dateFormat.format(new Date(data.getPlanEndTime()));
                timeView.setText(String.format(Locale.CHINA, "结拍时间：%s", date));
            }
        }

        /**
         * A non-empty payload means only the selection changed, so just the icon is updated
         * instead of rebinding the text and image.
         */
        @Override
        public void bindPayloads(@NonNull Activity context, @NonNull SessionCard data, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                bind(context, data);
            } else {
                updateCheckState(data);
            }
        }

        /**
         * A null selection gives the unselected icon, because equals(null) is false.
         */
        private void updateCheckState(Object object) {
            if (object.equals(viewModel.getSelected())) {
                checkView.setImageResource(R.drawable.im_icon_choose_selected);
            } else {
                checkView.setImageResource(R.drawable.im_icon_choose_unselected);
            }
        }
    }

    /**
     * Row for an AuctionSessionItem lot. It uses the same payload and check-icon handling as the
     * session row.
     */
    private class AuctionGoodsViewHolder extends BaseViewHolder<AuctionSessionItem> {

        private TextView titleView;
        private TextView priceView;
        private TextView timeView;
        private ImageView coverView;
        private ImageView checkView;
        private TextView liveTagView;

        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        AuctionGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            timeView = itemView.findViewById(R.id.tvTime);
            coverView = itemView.findViewById(R.id.ivCover);
            checkView = itemView.findViewById(R.id.ivCheck);
            liveTagView = itemView.findViewById(R.id.tvLiveTag);
        }

        @Override
        public void bind(@NonNull Activity context, @NonNull AuctionSessionItem data) {
            titleView.setText(data.getTitle());
            ImageLoader.with(getHostActivity()).load(ImageUrlHelper.resolveUrl(data.getCover())).into(coverView);
            // State 0 shows the start time and labels getCurrentPrice as the starting price. Any
            // other state shows the planned end time and labels it the current price.
            if (data.getState() == 0) {
                String time = dateFormat.format(new Date(data.getStartTime()));
                timeView.setText(String.format(Locale.CHINA, "开拍时间：%s", time));
                priceView.setText(String.format(Locale.CHINA, "起拍价格：%s元", PriceFormatter.format(data.getCurrentPrice())));
            } else {
                String time = dateFormat.format(new Date(data.getPlanEndTime()));
                timeView.setText(String.format(Locale.CHINA, "结拍时间：%s", time));
                priceView.setText(String.format(Locale.CHINA, "当前价格：%s元", PriceFormatter.format(data.getCurrentPrice())));
            }
            // Visibility is set in both branches because a recycled holder keeps the previous
            // row's state.
            if (data.getSessionType() == 2) {
                liveTagView.setVisibility(View.VISIBLE);
            } else {
                liveTagView.setVisibility(View.GONE);
            }
            updateCheckState(data);
        }

        @Override
        public void bindPayloads(@NonNull Activity context, @NonNull AuctionSessionItem data, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                bind(context, data);
            } else {
                updateCheckState(data);
            }
        }

        private void updateCheckState(Object object) {
            if (object.equals(viewModel.getSelected())) {
                checkView.setImageResource(R.drawable.im_icon_choose_selected);
            } else {
                checkView.setImageResource(R.drawable.im_icon_choose_unselected);
            }
        }
    }

    private class TitleViewHolder extends BaseViewHolder<String> {
        private TextView titleView;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
        }

        @Override
        public void bind(@NonNull Activity context, @NonNull String data) {
            titleView.setText(data);
        }
    }

    /**
     * Untyped adapter over items. The view type comes from each object's class, and binding passes
     * the raw object to a BaseViewHolder cast, so every item's class must match the holder made
     * for its type.
     */
    private class AuctionAdapter extends RecyclerView.Adapter {

        private static final int TYPE_ACTIVITY = 1;
        private static final int TYPE_TITLE = 2;
        private static final int TYPE_GOODS = 3;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindHolderWithPayloads((BaseViewHolder) holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            if (viewType == TYPE_ACTIVITY) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_activity_auction, parent, false);
                holder = new AuctionViewHolder(view);
            } else if (viewType == TYPE_GOODS) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_activity_auction_goods, parent, false);
                holder = new AuctionGoodsViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_activity_auction_title, parent, false);
                holder = new TitleViewHolder(view);
            }

            // Only card rows are clickable, so a header never becomes a selection.
            if (holder instanceof AuctionViewHolder || holder instanceof AuctionGoodsViewHolder) {
                holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
            }

            return holder;
        }

        private void onItemClick(BaseViewHolder holder, View view) {
            // The position is read at click time because rows shift as items are inserted and
            // removed. NO_POSITION (row pending removal or layout) is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // There is no notify here; check icons change only through the view-model observers.
            Object selection = items.get(pos);
            viewModel.toggleSelected(selection);
        }

        public void bindHolder(@NonNull BaseViewHolder holder, int position) {
            Object data = items.get(position);
            holder.bind(getHostActivity(), data);
        }

        public void bindHolderWithPayloads(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                bindHolder(holder, position);
            } else {
                Object data = items.get(position);
                holder.bindPayloads(getHostActivity(), data, payloads);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The String headers fall through to TYPE_TITLE.
            Object object = items.get(position);
            if (object instanceof SessionCard) {
                return TYPE_ACTIVITY;
            } else if (object instanceof AuctionSessionItem) {
                return TYPE_GOODS;
            } else {
                return TYPE_TITLE;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
