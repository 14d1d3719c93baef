/*
 * Paged list of the user's gift cards of one type, passed in through newInstance. prepareViewModel
 * observes two LiveData streams of CashRecordViewModel and starts the first load. A first-page
 * result replaces the list and at once asks for the next page. Each later page is appended, and
 * LoadMoreHelper2 is told whether it came back empty. Pull-to-refresh and the retry button reload
 * the first page. For type 1 the rows offer "use", which opens the coupon's exchange URL, and
 * "share", which fetches ticket details, downloads the ticket image and passes it to
 * ShareImageUtil.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.Coupon;
import cc.zenbefen.dongjia.tradeline.datamodel.TicketInfo;
import cc.zenbefen.dongjia.tradeline.util.ShareImageUtil;
import cc.zenbefen.dongjia.tradeline.viewmodel2.CashRecordViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

public class MyGiftCardFragment extends BaseFragment {

    private static final String ARG_GIFT_CARD_TYPE = "gift_card_type";

    /**
     * Set directly in newInstance and read again from the arguments in prepareViewModel, so after
     * recreation the value in the arguments decides which list is shown.
     */
    private int giftCardType;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private LoadMoreHelper2 listHelper;
    /**
     * Built when the field is initialised, so it already exists when bindListeners registers the
     * view holder providers on it.
     */
    private GiftCardListAdapter listAdapter = new GiftCardListAdapter();

    private CashRecordViewModel viewModel;

    public static MyGiftCardFragment newInstance(int giftCardType) {
        MyGiftCardFragment fragment = new MyGiftCardFragment();
        fragment.giftCardType = giftCardType;
        Bundle args = new Bundle();
        args.putInt(ARG_GIFT_CARD_TYPE, giftCardType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_my_gift_card;
    }

    @Override
    protected void prepareViewModel(ViewModelProvider provider) {
        // The fragment must be created through newInstance, because getArguments() returns null
        // when no arguments were set.
        giftCardType = getArguments().getInt(ARG_GIFT_CARD_TYPE);
        viewModel = provider.get(CashRecordViewModel.class);
        viewModel.getPrimaryRecords().observe(this, this::onGiftCardsLoaded);
        viewModel.getSecondaryRecords().observe(this, this::onMoreGiftCardsLoaded);

        // The first load starts here, and its result arrives through the primary records observer
        // above.
        viewModel.refresh(giftCardType);
    }

    /**
     * First-page result: the refresh spinner is stopped in every case. On success the list is
     * replaced, finishLoad gets true and the next page is requested straight away. On failure the
     * helper is told the data changed and the server's error message is shown as a toast.
     */
    private void onGiftCardsLoaded(Result2<List<Coupon>> result) {
        refreshLayout.setRefreshing(false);
        if (result.success) {
            // setItems keeps the list reference itself, so later pages are appended into the list
            // that came with this result.
            listAdapter.setItems(result.data);
            listAdapter.notifyDataSetChanged();

            listHelper.finishLoad(true);
            loadNextPage();
        } else {
            listHelper.onDataChanged();
            ToastUtils.showToast(getHostActivity(), result.error.message);
        }
    }

    private void onMoreGiftCardsLoaded(Result2<List<Coupon>> result) {
        if (result.success) {

            // Despite its name, notifyFooterChanged returns the backing list, and the new page is
            // appended to that list.
            listAdapter
                .notifyFooterChanged()
                .addAll(result.data);
            listAdapter.notifyDataSetChanged();

            // An empty page passes true to finishLoad, and a page with items passes false.
            listHelper.finishLoad(EmptyUtils.isEmpty3(result.data));
        } else {
            listHelper.onDataChanged();
        }
    }

    @Override
    protected void initViews(View inflate) {
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        recyclerView = inflate.findViewById(R.id.recycleView);
    }

    @Override
    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a 15dp offset on the left, right and top, converted to pixels on
                // each call. No bottom offset is set, so the rows are separated only by each row's
                // top offset.
                int offset = DensityUtils.dpToPx(15.0F);
                outRect.left = offset;
                outRect.right = offset;
                outRect.top = offset;
            }
        });
        // The view class is chosen by the fragment's card type, not by the coupon, so every row in
        // one list uses the same layout: 1 maps to unused, 2 to used, 3 to expired, and any other
        // type gets null.
        listAdapter.registerLinkedProviders(Coupon.class, new ItemTypeResolver<Coupon>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(Coupon coupon) {
                if (giftCardType == 2) {
                    return UsedCardAdapter.class;
                } else if (giftCardType == 1) {
                    return UnusedCardAdapter.class;
                } else if (giftCardType == 3) {
                    return ExpiredCardAdapter.class;
                }
                return null;
            }
        }, new UsedCardAdapter(), new UnusedCardAdapter(), new ExpiredCardAdapter());
        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, listAdapter);
        // Retry shows the loading footer and reloads from the first page.
        listHelper.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                listHelper.showLoading();
                loadFirstPage();
            }
        });
        // The page number from the helper is dropped, because loadMore receives only the card
        // type.
        listHelper.setOnPageLoadListener(this::onLoadMore);
    }

    private void onRefresh() {
        loadFirstPage();
    }

    private void onLoadMore(int page) {
        loadNextPage();
    }

    private void loadNextPage() {
        viewModel.loadMore(giftCardType);
    }

    private void loadFirstPage() {
        viewModel.refresh(giftCardType);
    }

    /**
     * Holds the coupons as a plain list: setItems replaces the list and getDataCount reports its
     * size.
     */
    class GiftCardListAdapter extends MultiTypeAdapter {

        private List<Coupon> items = new ArrayList<>();

        public void setItems(List<Coupon> items) {
            this.items = items;
        }

        public List<Coupon> notifyFooterChanged() {
            return items;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }

    /**
     * Row for type 1 cards. It shows the title, the validity range, the face value and the usage
     * scope, and it wires the use and share buttons to the bound coupon.
     */
    class UnusedCardAdapter extends ViewHolderProvider<Coupon, UnusedCardHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View inflate = inflater.inflate(R.layout.trade_line_my_gift_card_list_unused_item, viewGroup, false);
            return new UnusedCardHolder(inflate);
        }

        @Override
        public void onBindViewHolder(UnusedCardHolder holder, Coupon coupon) {
            holder.titleView.setText(coupon.getTitle());

            // Both ends of the validity range are formatted as year-month-day.
            String start = TimeUtils.format("yyyy-MM-dd", coupon.getStartTime());
            String end = TimeUtils.format("yyyy-MM-dd", coupon.getEndTime());
            holder.dateView.setText("有效期: " + start + " - " + end);

            // The amount is held in fen (1/100 yuan) and converted to yuan for display.
            holder.priceView.setText("面额: " + MoneyUtils.fenToYuanTrimmed(coupon.getAmount()));
            holder.areaView.setText("使用范围: " + coupon.getUsageDescription());

            // Listeners are set again on every bind, so a recycled holder always acts on the
            // coupon it currently shows.
            holder.useButton.setOnClickListener(view -> onUseClicked(coupon, view));
            holder.shareButton.setOnClickListener(view -> onShareClicked(coupon, view));

            // Only exchangeable coupons show the share button. INVISIBLE rather than GONE keeps
            // the button's space, so the row layout does not shift.
            if (coupon.isCanExchanged()) {
                holder.shareButton.setVisibility(View.VISIBLE);
            } else {
                holder.shareButton.setVisibility(View.INVISIBLE);
            }
        }

        private void onUseClicked(Coupon coupon, View view) {
            Router.getInstance()
                .openUrl(coupon.getExchangeUrl())
                .start(getHostActivity());
        }

        private void onShareClicked(Coupon coupon, View view) {
            shareCard(coupon);
        }
    }

    class UnusedCardHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView priceView;
        private TextView dateView;
        private TextView areaView;

        private TextView useButton;

        private View shareButton;

        public UnusedCardHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            dateView = itemView.findViewById(R.id.tvDate);
            areaView = itemView.findViewById(R.id.tvArea);

            useButton = itemView.findViewById(R.id.btnUse);

            shareButton = itemView.findViewById(R.id.btnShareToFriend);
        }
    }

    /**
     * Sharing first fetches the ticket details for the coupon id, and onShareCardGenerated
     * receives the result.
     */
    private void shareCard(Coupon coupon) {
        viewModel.fetchDetail(coupon.getId(), this::onShareCardGenerated);
    }

    private void onShareCardGenerated(Result2<TicketInfo> result) {
        if (result.success) {
            shareTicket(result.data, getHostActivity());
        } else {
            ToastUtils.showToast(getHostActivity(), "分享卡片生成失败");
        }
    }

    /**
     * Downloads the ticket image from its resolved URL into a new .jpg file name, then shares the
     * downloaded file together with the ticket's code address. A failed download shows the same
     * toast as a failed detail fetch, and progress updates are ignored.
     */
    private void shareTicket(TicketInfo data, Activity activity) {
        FileDownloader fileDownloader = FileDownloader.create();
        fileDownloader.download(ImageUrlHelper.resolveUrl(data.getImgUrl()), FileNames.newFileName(".jpg"), new FileDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                ShareImageUtil.shareImage(activity, path, data.getCodeAddr());
            }

            @Override
            public void onFailure(String reason) {
                ToastUtils.showToast(getHostActivity(), "分享卡片生成失败");
            }

            @Override
            public void onProgress(long current, long total) {

            }
        });
    }

    /**
     * Row for type 2 cards: it shows the same four fields as the unused row but has no buttons.
     */
    class UsedCardAdapter extends ViewHolderProvider<Coupon, UsedCardHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View inflate = inflater.inflate(R.layout.trade_line_my_gift_card_list_used_item, viewGroup, false);
            return new UsedCardHolder(inflate);
        }

        @Override
        public void onBindViewHolder(UsedCardHolder holder, Coupon coupon) {
            holder.titleView.setText(coupon.getTitle());
            String start = TimeUtils.format("yyyy-MM-dd", coupon.getStartTime());
            String end = TimeUtils.format("yyyy-MM-dd", coupon.getEndTime());
            holder.dateView.setText("有效期: " + start + " - " + end);

            holder.priceView.setText("面额: " + MoneyUtils.fenToYuanTrimmed(coupon.getAmount()));
            holder.areaView.setText("使用范围: " + coupon.getUsageDescription());
        }
    }

    class UsedCardHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView priceView;
        private TextView dateView;
        private TextView areaView;

        public UsedCardHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            dateView = itemView.findViewById(R.id.tvDate);
            areaView = itemView.findViewById(R.id.tvArea);
        }
    }

    /**
     * Row for type 3 cards: the same four fields with no buttons, in the expired layout.
     */
    class ExpiredCardAdapter extends ViewHolderProvider<Coupon, ExpiredCardHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View inflate = inflater.inflate(R.layout.trade_line_my_gift_card_list_expired_item, viewGroup, false);
            return new ExpiredCardHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ExpiredCardHolder holder, Coupon coupon) {
            holder.titleView.setText(coupon.getTitle());
            String start = TimeUtils.format("yyyy-MM-dd", coupon.getStartTime());
            String end = TimeUtils.format("yyyy-MM-dd", coupon.getEndTime());
            holder.dateView.setText("有效期: " + start + " - " + end);

            holder.priceView.setText("面额: " + MoneyUtils.fenToYuanTrimmed(coupon.getAmount()));
            holder.areaView.setText("使用范围: " + coupon.getUsageDescription());
        }
    }

    class ExpiredCardHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView priceView;
        private TextView dateView;
        private TextView areaView;

        public ExpiredCardHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            dateView = itemView.findViewById(R.id.tvDate);
            areaView = itemView.findViewById(R.id.tvArea);
        }
    }
}
