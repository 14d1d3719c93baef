/*
 * Shows one auction lot as a single RecyclerView: full-width detail rows built from the loaded
 * AuctionDetail, then two-column recommendation cards, with a bottom bar for bidding, reminders,
 * paddles and the discussion dialog. It takes the shared view model from
 * AuctionDetailContainerFragment, so it must sit under that container, and it redraws from the
 * view model's LiveData streams. rebuildItems refills the items list whenever the lot, the
 * coupons, the recommendations or the offer-record switch change. MultiTypeAdapter routes each
 * entry by class and, for the two row classes, by viewType.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.coupon.datamodel.CouponCategories;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.scene.binding.AuctionBottomBinding;
import cc.zenbefen.dongjia.scene.binding.AuctionSceneBinding;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetailAuctionLiveInfoBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBrief2;
import cc.zenbefen.dongjia.scene.datamodel.CouponBean;
import cc.zenbefen.dongjia.scene.datamodel.NumberSelection;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.utils.LoginGuard;
import cc.zenbefen.dongjia.scene.utils.SelectableItemUtils;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionOfferAdapter2;
import cc.zenbefen.dongjia.scene.view.adapter.detail.AuctionCountdownAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.detail.AuctionDetailCouponAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.detail.AuctionDetailLiveProvider;
import cc.zenbefen.dongjia.scene.view.adapter.detail.AuctionProcessAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.detail.AuctionServiceProvider;
import cc.zenbefen.dongjia.scene.view.adapter.detail.AuctionTitleInfoAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.detail.OfferRecordAdapter;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionCommentAndOfferTabDialog;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionCouponDialogFragment;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionOfferAnPaiDialog;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionOfferDialog;
import cc.zenbefen.dongjia.scene.view.dialog.PaddleDialog;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 拍品详情列表：状态与倒计时、标题与规则、优惠券、出价记录、关联直播、服务、拍卖流程，
 * 下面是两列的推荐流。底部栏出价和看出价记录。
 */
public class AuctionFragment extends Fragment implements AuctionCountdownAdapter.AuctionActions,
        OfferRecordAdapter.OfferRecordCallback {

    private static final String KEY_ITEM_ID = "itemId";

    /**
     * Row kinds for AuctionListItem. Any value other than 1 to 3 falls to the resolver's default
     * branch and is drawn by AuctionProcessAdapter, which is how TYPE_PROCESS reaches it.
     */
    public static final int TYPE_STATUS = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_OFFER_RECORD = 3;
    public static final int TYPE_PROCESS = 9;
    /**
     * Row kinds for AuctionViewBean, resolved by a separate resolver, so sharing values with
     * TYPE_STATUS and TYPE_TITLE causes no clash. Any value but TYPE_LIVE draws the service row.
     */
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_SERVICE = 2;

    /**
     * 详情列表中的一行，按 viewType 交给对应的 provider
     */
    public static class AuctionListItem {
        public final int viewType;
        public final AuctionDetail detail;
        public final AuctionFragment fragment;

        public AuctionListItem(int viewType, AuctionDetail detail, AuctionFragment fragment) {
            this.viewType = viewType;
            this.detail = detail;
            this.fragment = fragment;
        }
    }

    /**
     * 详情列表中由 Kotlin provider 展示的一行
     */
    public static class AuctionViewBean {
        public final int viewType;
        public final AuctionDetail auctionDetail;

        public AuctionViewBean(int viewType, AuctionDetail auctionDetail) {
            this.viewType = viewType;
            this.auctionDetail = auctionDetail;
        }

        public AuctionDetail getAuctionDetail() {
            return auctionDetail;
        }

        /**
         * Returns the same object as getAuctionDetail.
         */
        public AuctionDetail getAuction() {
            return auctionDetail;
        }
    }

    /**
     * Everything the adapter shows, in order: detail rows of several classes, then the
     * recommendation cards. rebuildItems clears and refills it rather than editing it in place.
     */
    final List<Object> items = new ArrayList<>();
    /**
     * Cards are kept apart from items so rebuildItems can regenerate the detail rows and append
     * the cards again unchanged.
     */
    final List<Object> recommendItems = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    /**
     * 推荐流之前最后一行的位置
     */
    int anchorIndex = -1;

    private AuctionSceneBinding binding;
    private AuctionBottomBinding bottomBinding;
    private NewAuctionViewModel viewModel;
    private MultiTypeAdapter adapter;
    private OfferRecordAdapter offerRecord;
    private AuctionDetail auction;
    /**
     * Decides whether the offer-record row is included; setShowOfferRecord changes it and rebuilds
     * the list.
     */
    private boolean showOfferRecord = true;
    /**
     * Set when the scroll listener asks for more and cleared by onRecommendLoaded, so scrolling
     * does not ask again until a page result arrives.
     */
    private boolean loadingMore;

    public static AuctionFragment newInstance(long itemId) {
        Bundle args = new Bundle();
        args.putLong(KEY_ITEM_ID, itemId);
        AuctionFragment fragment = new AuctionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AuctionSceneBinding.inflate(inflater, container, false);
        bottomBinding = AuctionBottomBinding.inflate(inflater, binding.bottomLayout);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initList, which hands the view model to AuctionOfferAdapter2. The
        // lookup depends on this fragment being nested under AuctionDetailContainerFragment.
        viewModel = AuctionDetailContainerFragment.getAuctionViewModel(this);
        // initList also assigns offerRecord, which the offer-list observers below write to, so it
        // has to run before they are registered.
        initList();
        initBottom();
        viewModel.getAuctionLiveData().observe(getViewLifecycleOwner(), this::onAuctionLoaded);
        // rebuildItems reads the coupon row from this LiveData's current value, so the emitted
        // result itself is ignored here.
        viewModel.getCouponLiveData().observe(getViewLifecycleOwner(), result -> rebuildItems());
        viewModel.getFirstPageList().observe(getViewLifecycleOwner(), result -> onRecommendLoaded(result, true));
        viewModel.getNextPageList().observe(getViewLifecycleOwner(), result -> onRecommendLoaded(result, false));
        // updateBottom dereferences auction, so the bottom bar waits for the first successful
        // load.
        viewModel.getPageStatus().observe(getViewLifecycleOwner(), status -> {
            adapter.notifyDataSetChanged();
            if (auction != null) {
                updateBottom();
            }
        });
        viewModel.getCurrentOfferLiveData().observe(getViewLifecycleOwner(), offer -> adapter.notifyDataSetChanged());
        // a lot sold (end push status not 1) went for the offer the push names, not the newest bid
        viewModel.getPriceStateChange().observe(getViewLifecycleOwner(), end -> {
            if (end.getEnded() != 1) viewModel.setCurrentOffer(end.getPayload());
        });
        // the start reminder's state (loadOfferStatus, or a tap setting or cancelling it) redraws the lot
        viewModel.getLoading().observe(getViewLifecycleOwner(), set -> adapter.notifyDataSetChanged());
        // the live row's booking, set once the server has taken a 预约 or its cancelling
        viewModel.getFollowFlag().observe(getViewLifecycleOwner(), booked -> adapter.notifyDataSetChanged());
        // the 出价记录 card: the lot's bids, newest first, and their total as the page keeps it
        viewModel.getOfferList().subscribe(getViewLifecycleOwner(), offers -> {
            offerRecord.recordAdapter.setItems(offers);
            adapter.notifyDataSetChanged();
        });
        viewModel.getOfferList().getLiveData().observe(getViewLifecycleOwner(), total -> {
            // The count shown comes from getOfferCount, not from the observed value.
            offerRecord.recordCount = viewModel.getOfferCount();
            adapter.notifyDataSetChanged();
        });
        viewModel.getToastMessage().observe(getViewLifecycleOwner(), message -> {
            if (message != null && message.length() > 0) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initList() {
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Recommendation cards take one of the two spans, which gives two columns; every
                // other row spans both. A position past the end of items counts as full width.
                return position < items.size() && items.get(position) instanceof AuctionItemBrief2 ? 1 : 2;
            }
        });
        RecyclerView list = binding.auctionContentList;
        list.setLayoutManager(gridLayoutManager);
        list.addItemDecoration(new AuctionItemDecoration(this));
        // Reads items directly, so every change to that list needs a notify call afterwards, as
        // rebuildItems makes.
        adapter = new MultiTypeAdapter() {
            @Override
            public int getDataCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }
        };
        // AuctionListItem rows are routed by viewType to one of the four providers registered
        // below. offerRecord is captured from this registration so the observers can feed its
        // record adapter and count.
        adapter.registerLinkedProviders(AuctionListItem.class, new ItemTypeResolver<AuctionListItem>() {
                    @Override
                    protected Class<? extends ViewHolderProvider> mapToViewClass(AuctionListItem item) {
                        switch (item.viewType) {
                            case TYPE_STATUS:
                                return AuctionCountdownAdapter.class;
                            case TYPE_TITLE:
                                return AuctionTitleInfoAdapter.class;
                            case TYPE_OFFER_RECORD:
                                return OfferRecordAdapter.class;
                            default:
                                return AuctionProcessAdapter.class;
                        }
                    }
                },
                new AuctionCountdownAdapter(this),
                new AuctionTitleInfoAdapter(new RuleListener()),
                offerRecord = new OfferRecordAdapter(new AuctionOfferAdapter2(viewModel), this),
                new AuctionProcessAdapter());
        adapter.registerLinkedProviders(AuctionViewBean.class, new ItemTypeResolver<AuctionViewBean>() {
                    @Override
                    protected Class<? extends ViewHolderProvider> mapToViewClass(AuctionViewBean item) {
                        return item.viewType == TYPE_LIVE ? AuctionDetailLiveProvider.class : AuctionServiceProvider.class;
                    }
                },
                new AuctionDetailLiveProvider(new LiveListener()),
                new AuctionServiceProvider(null));
        // The coupon row is the CouponCategories object itself, and cards are AuctionItemBrief2
        // entries; both are routed by class alone.
        adapter.registerProvider(CouponCategories.class, new AuctionDetailCouponAdapter(new CouponListener()));
        adapter.registerProvider(AuctionItemBrief2.class, new RecommendProvider());
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Fires only on downward scrolls with a lot loaded. With 20 items it triggers once the
            // last visible position reaches 16, and loadingMore then blocks repeats.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 滑到倒数第 4 行时加载下一页推荐
                if (!loadingMore && auction != null && dy > 0
                        && gridLayoutManager.findLastVisibleItemPosition() >= items.size() - 4) {
                    loadingMore = true;
                    viewModel.loadComments();
                }
            }
        });
    }

    private void initBottom() {
        // Bidding, reminders and paddles are wrapped in LoginGuard.runAfterLogin; the discussion
        // button is not.
        bottomBinding.bidingLayout.setOnClickListener(v -> LoginGuard.runAfterLogin(requireActivity(), this::showOfferDialog));
        bottomBinding.btnDiscuss.setOnClickListener(v -> AuctionCommentAndOfferTabDialog.newInstance(false)
                .show(getChildFragmentManager(), "AuctionCommentAndOfferTabDialog"));
        bottomBinding.btnAlarm.setOnClickListener(v -> LoginGuard.runAfterLogin(requireActivity(), this::onAction));
        bottomBinding.btnPaddle.setOnClickListener(v -> LoginGuard.runAfterLogin(requireActivity(), this::showPaddleDialog));
    }

    /**
     * 号牌：列出竞拍人在本专场的号牌（第 0 项为不选择），确认后以所选号牌出价
     */
    private void showPaddleDialog() {
        PaddleDialog dialog = new PaddleDialog(requireContext(), false);
        // On success the dialog closes and the fixed-price info is reloaded. On failure only a
        // toast is shown and the dialog stays open.
        dialog.setConfirmListener((index, number) -> viewModel.selectPaddle(number, result -> {
            if (result.success) {
                dialog.dismiss();
                viewModel.loadFixedPriceInfo();
            } else {
                Toast.makeText(requireContext(), result.error.message, Toast.LENGTH_SHORT).show();
            }
        }));
        // Shown before the selections arrive; the callback below fills in the list, and a failed
        // load shows a toast.
        dialog.show();
        viewModel.loadNumberSelections(result -> {
            if (!result.success) {
                Toast.makeText(requireContext(), result.error.message, Toast.LENGTH_SHORT).show();
                return;
            }
            List<NumberSelection> options = new ArrayList<>();
            // The blank entry heads the list and starts selected only when none of the server's
            // entries is selected. For example, server entries A and B, both unselected, give
            // [blank (selected), A, B].
            NumberSelection anonymous = new NumberSelection();
            anonymous.setSelected(!SelectableItemUtils.hasSelected(result.data));
            options.add(anonymous);
            options.addAll(result.data);
            dialog.setItems(options);
        });
    }

    private void showOfferDialog() {
        // There is nothing to bid on until a lot has loaded.
        if (auction == null) {
            return;
        }
        // Lots for which isDarkAuction holds take a typed amount from AuctionOfferAnPaiDialog.
        // Other lots open AuctionOfferDialog preset to getMinOffer. Either way the amount goes to
        // sendOfferAmount, and the dialog closes right away, allowing state loss.
        if (AuctionStatusUtils.isDarkAuction(auction.getAuctionType())) {
            AuctionOfferAnPaiDialog.newInstance()
                    .setListener(dialog -> {
                        viewModel.sendOfferAmount(dialog.getOfferPrice());
                        dialog.dismissAllowingStateLoss();
                    })
                    .show(getChildFragmentManager(), "AuctionOfferAnPaiDialog");
        } else {
            AuctionOfferDialog.newInstance()
                    .setPrice(viewModel.getMinOffer())
                    .setOnDialogClickListener(dialog -> {
                        viewModel.sendOfferAmount(dialog.getPrice());
                        dialog.dismissAllowingStateLoss();
                    })
                    .show(getChildFragmentManager(), "AuctionOfferDialog");
        }
    }

    private void onAuctionLoaded(Result2<AuctionDetail> result) {
        // On failure the previously loaded lot, if any, stays on screen.
        if (!result.success) {
            Toast.makeText(requireContext(), result.error.message, Toast.LENGTH_SHORT).show();
            return;
        }
        auction = result.data;
        // Cards belonging to an earlier lot are dropped before the rows are rebuilt.
        recommendItems.clear();
        rebuildItems();
        updateBottom();
        viewModel.resetState();
        viewModel.reloadComments();
        // The auction coupon lookup is made only for a logged-in user, and its result may open a
        // coupon dialog.
        if (UserSession.INSTANCE.isLoggedIn()) {
            viewModel.loadAuctionCoupon(this::onAuctionCoupon);
        }
    }

    /**
     * 拍卖用户优惠券：有可用于本拍品的券时弹出，点出价去出价
     */
    private void onAuctionCoupon(Result2<CouponBean> result) {
        // Nothing opens for a result without a coupon id. The isAdded check covers a callback that
        // arrives after the fragment has detached, before requireActivity and the child manager
        // are used.
        if (!result.success || result.data == null || result.data.getCouponId() == null || !isAdded()) {
            return;
        }
        AuctionCouponDialogFragment dialog = AuctionCouponDialogFragment.newInstance(result.data);
        // The coupon dialog's bid action takes the same path as the bottom bid button.
        dialog.setListener(() -> LoginGuard.runAfterLogin(requireActivity(), this::showOfferDialog));
        dialog.show(getChildFragmentManager(), "AuctionCouponDialogFragment");
    }

    private void updateBottom() {
        // the lot's state as the page keeps it: the detail's, then the room's pushes
        boolean canBid = AuctionStatusUtils.canOffer(auction.getAuctionType(), auction.getSessionType())
                && !viewModel.isAuctionEnded();
        // canBid needs the auction and session types to allow offers and the lot not to have
        // ended. An ended lot shows 已结拍, an unended one for which isOfferLow holds shows 预展中, and
        // any other unbiddable lot shows 拍卖中.
        bottomBinding.bidingLayout.setEnabled(canBid);
        // A lot bid on elsewhere (a live session's) says its state: not yet started, running or ended
        bottomBinding.bidingTitle.setText(canBid ? "出价" : viewModel.isAuctionEnded() ? "已结拍"
                : viewModel.isOfferLow() ? "预展中" : "拍卖中");
        // The bid step is converted from fen, so an interval of 5000 shows as 50 yuan; the
        // subtitle is blank when bidding is off.
        bottomBinding.bidingSubtitle.setText(canBid
                ? "加价幅度 ¥" + MoneyUtils.fenToYuanTrimmed(auction.getInterval()) : "");
        // The paddle button is visible only when getPaddleSupport returns 1.
        bottomBinding.btnPaddle.setVisibility(auction.getPaddleSupport() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Rows come in a fixed order: status and title always, then coupons, offer record, live,
     * services and process when present. With no lot loaded only the cards remain.
     */
    private void rebuildItems() {
        items.clear();
        if (auction != null) {
            items.add(new AuctionListItem(TYPE_STATUS, auction, this));
            items.add(new AuctionListItem(TYPE_TITLE, auction, this));
            // The coupon row needs a successful result with data; a failed or not-yet-loaded
            // coupon result simply leaves it out.
            Result2<CouponCategories> coupons = viewModel.getCouponLiveData().getValue();
            if (coupons != null && coupons.success && coupons.data != null) {
                items.add(coupons.data);
            }
            if (showOfferRecord) {
                items.add(new AuctionListItem(TYPE_OFFER_RECORD, auction, this));
            }
            if (auction.getAuctionLiveInfo() != null) {
                items.add(new AuctionViewBean(TYPE_LIVE, auction));
            }
            if (auction.getServices() != null && !auction.getServices().isEmpty()) {
                items.add(new AuctionViewBean(TYPE_SERVICE, auction));
            }
            if (auction.getFlowImage() != null) {
                items.add(new AuctionListItem(TYPE_PROCESS, auction, this));
            }
        }
        // Taken before the cards are appended, so it marks the last detail row.
        anchorIndex = items.size() - 1;
        items.addAll(recommendItems);
        adapter.notifyDataSetChanged();
    }

    private void onRecommendLoaded(Result2<List<AuctionItemBrief2>> result, boolean firstPage) {
        // Cleared even on failure so the next scroll can ask again.
        loadingMore = false;
        if (result == null || !result.success || result.data == null) {
            return;
        }
        // The first page replaces the cards and later pages append, so two pages of 10 give 20
        // cards until a new first page resets them.
        if (firstPage) {
            recommendItems.clear();
        }
        recommendItems.addAll(result.data);
        rebuildItems();
    }

    /**
     * 详情页的基本信息已就绪（首屏数据已加载）
     */
    public boolean isHomeVmReady() {
        return auction != null;
    }

    /**
     * 拍卖流程图
     */
    public AuctionDetail.ImageInfo trackClickBid() {
        // Dereferences auction, so callers need isHomeVmReady to return true first.
        return auction.getFlowImage();
    }

    // region AuctionCountdownAdapter.AuctionActions / OfferRecordAdapter.OfferRecordCallback

    /**
     * 开拍提醒：设置或取消
     */
    @Override
    public void onAction() {
        if (auction == null) {
            return;
        }
        AuctionService service = ServiceFactory.create(AuctionService.class);
        long itemId = auction.getItemId();
        // 已提醒（isLoadingShown，见 loadOfferStatus）时取消，否则设置
        if (viewModel.isLoadingShown()) {
            // Success only flips the view model's flag, and the getLoading observer redraws the
            // list. A failure shows the bundle's errorMsg or a fixed fallback text.
            service.cancelAuctionPush(itemId, bundle -> {
                        viewModel.setLoading(false);
                    },
                    bundle -> Toast.makeText(requireContext(), bundle.getString("errorMsg", "取消提醒失败"), Toast.LENGTH_SHORT).show());
            return;
        }
        service.setAuctionPush(itemId,
                bundle -> {
                    viewModel.setLoading(true);
                    Toast.makeText(requireContext(), "已设置开拍提醒", Toast.LENGTH_SHORT).show();
                },
                bundle -> Toast.makeText(requireContext(), bundle.getString("errorMsg", "设置提醒失败"), Toast.LENGTH_SHORT).show());
    }

    @Override
    public NewAuctionViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void setShowOfferRecord(boolean value) {
        // Rebuilds only on an actual change, because rebuildItems redraws the whole list.
        if (showOfferRecord != value) {
            showOfferRecord = value;
            rebuildItems();
        }
    }

    // endregion

    private class RuleListener implements AuctionTitleInfoAdapter.RuleActions {
        @Override
        public void onExpandChanged(boolean expand) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRulesClick() {
            // Without a session URL the tap does nothing.
            if (auction != null && auction.getSessionUrl() != null) {
                Router.getInstance().url(auction.getSessionUrl()).navigate(requireActivity());
            }
        }

        @Override
        public void onRulesArrowClick() {
            onRulesClick();
        }
    }

    private class CouponListener implements AuctionDetailCouponAdapter.CouponActionListener {
        @Override
        public void onCouponBuy(Coupon coupon) {
            // Buying a coupon opens the same bid dialog as the bottom bar, behind the login
            // wrapper; the coupon itself is not passed on.
            LoginGuard.runAfterLogin(requireActivity(), AuctionFragment.this::showOfferDialog);
        }

        @Override
        public void onCouponListClick() {
            // The list tap and see-more both just ask the view model to load coupons.
            viewModel.loadCoupons();
        }

        @Override
        public void onSeeMore() {
            viewModel.loadCoupons();
        }

        @Override
        public void onRuleClick() {
            // Reuses the rules navigation, so it opens the session URL when there is one.
            new RuleListener().onRulesClick();
        }
    }

    private class LiveListener implements AuctionDetailLiveProvider.OnClickListener {
        @Override
        public void onClickAuctionLiveItem(int position, @NonNull AuctionDetailAuctionLiveInfoBean item) {
            // Tapping the item and tapping view both open the live room by its id.
            openLive(item);
        }

        @Override
        public void onClickUnsubscribeAuctionLive(int position, @NonNull AuctionDetailAuctionLiveInfoBean item) {
            LoginGuard.runAfterLogin(requireActivity(), () -> {
                // The booking result comes back through the view model's getFollowFlag stream,
                // whose observer redraws the list.
                viewModel.toggleFavorite(false, item);
            });
        }

        @Override
        public void onClickSubscribeAuctionLive(int position, @NonNull AuctionDetailAuctionLiveInfoBean item) {
            LoginGuard.runAfterLogin(requireActivity(), () -> {
                viewModel.toggleFavorite(true, item);
            });
        }

        @Override
        public void onClickViewAuctionLive(int position, @NonNull AuctionDetailAuctionLiveInfoBean item) {
            openLive(item);
        }

        private void openLive(AuctionDetailAuctionLiveInfoBean item) {
            Router.getInstance().toLiveRoom(item.getLiveId()).navigate(requireActivity());
        }
    }

    /**
     * 推荐流卡片：封面、标题、价格，点开拍品详情或专场
     */
    private class RecommendProvider extends ViewHolderProvider<AuctionItemBrief2, RecommendProvider.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView cover;
            final TextView title;
            final TextView price;

            Holder(LinearLayout root, ImageView cover, TextView title, TextView price) {
                super(root);
                this.cover = cover;
                this.title = title;
                this.price = price;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            LinearLayout root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 170 dp converted to pixels for the current density, for example 510 px at density 3.
            int coverHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, parent.getResources().getDisplayMetrics());
            ImageView cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
            TextView title = new TextView(parent.getContext());
            title.setMaxLines(2);
            root.addView(title);
            TextView price = new TextView(parent.getContext());
            price.setGravity(Gravity.START);
            root.addView(price);
            return new Holder(root, cover, title, price);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, AuctionItemBrief2 data) {
            // Type 1 is a single lot and uses its item brief; any other type uses the session
            // brief. A missing brief leaves the holder unbound.
            AuctionItemBrief2.Brief brief = data.getType() == 1 ? data.getItemBrief() : data.getSessionBrief();
            if (brief == null) {
                return;
            }
            ImageLoader.with(holder.cover).load(brief.getCover()).into(holder.cover);
            holder.title.setText(brief.getTitle());
            holder.price.setText("¥" + MoneyUtils.fenToYuanTrimmed(brief.getPrice()));
            // The click follows the same type split: type 1 opens the lot's detail page and any
            // other type opens the session page, both using the brief's id.
            holder.itemView.setOnClickListener(v -> {
                if (data.getType() == 1) {
                    Router.getInstance().toAuctionDetail(brief.getId()).navigate(requireActivity());
                } else {
                    Router.getInstance().toAuctionScene(brief.getId()).navigate(requireActivity());
                }
            });
        }
    }
}
