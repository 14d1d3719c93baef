/*
 * Shows one work's detail as a single RecyclerView whose rows are objects of many classes, each
 * drawn by the delegate registered for its class in registerSections. The id read in initArguments
 * goes to GoodDetailViewModel in bindData; initViews then attaches the adapter and starts
 * loadDetail, so bindData must run first. The view model answers through LiveData: the loaded
 * detail updates the toolbar and bottom bar, and a display change swaps the whole item list. Taps
 * route to other pages or call back into the view model, and the SKU sheet's last spec choice and
 * quantity stay in this activity between openings.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.goods.binding.GoodsDetailsBinding;
import cc.zenbefen.dongjia.goods.binding.RecommendAuctionBinding;
import cc.zenbefen.dongjia.goods.binding.RecommendGoodsBinding;
import cc.zenbefen.dongjia.goods.datamodel.ActivityBean;
import cc.zenbefen.dongjia.goods.datamodel.AddressPic;
import cc.zenbefen.dongjia.goods.datamodel.AttachmentBean;
import cc.zenbefen.dongjia.goods.datamodel.AuctionLiveInfoBean;
import cc.zenbefen.dongjia.goods.datamodel.BillboardBean;
import cc.zenbefen.dongjia.goods.datamodel.CountdownBean;
import cc.zenbefen.dongjia.goods.datamodel.CouponList;
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanBean;
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanInfo;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodsMediaData;
import cc.zenbefen.dongjia.goods.datamodel.ItemInfo;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.goods.datamodel.PagingState;
import cc.zenbefen.dongjia.goods.datamodel.PlaceholderBean;
import cc.zenbefen.dongjia.goods.datamodel.RecommendInfo;
import cc.zenbefen.dongjia.goods.model.AttachmentListModel;
import cc.zenbefen.dongjia.goods.model.GoodsDetailInfo;
import cc.zenbefen.dongjia.goods.model.GoodsEvaluateViewItem;
import cc.zenbefen.dongjia.goods.model.Label;
import cc.zenbefen.dongjia.goods.model.PagedResult;
import cc.zenbefen.dongjia.goods.model.PriceInfo;
import cc.zenbefen.dongjia.goods.model.ProductInfo;
import cc.zenbefen.dongjia.goods.model.ServiceModel;
import cc.zenbefen.dongjia.goods.model.TastingNote;
import cc.zenbefen.dongjia.goods.model.TimeRange;
import cc.zenbefen.dongjia.goods.view.adapter.CraftsmanAdapter;
import cc.zenbefen.dongjia.goods.view.adapter.SectionDataAdapter;
import cc.zenbefen.dongjia.goods.view.detail.AttrSectionAdapter;
import cc.zenbefen.dongjia.goods.view.detail.BargainAdapter;
import cc.zenbefen.dongjia.goods.view.detail.CountdownAdapter;
import cc.zenbefen.dongjia.goods.view.detail.CouponAdapter;
import cc.zenbefen.dongjia.goods.view.detail.CoverAdapter;
import cc.zenbefen.dongjia.goods.view.detail.DetailListAdapter;
import cc.zenbefen.dongjia.goods.view.detail.DetailPostDelegate;
import cc.zenbefen.dongjia.goods.view.detail.DetailPriceDelegate;
import cc.zenbefen.dongjia.goods.view.detail.DetailReasonDelegate;
import cc.zenbefen.dongjia.goods.view.detail.GoodsEvaluateItemProvider;
import cc.zenbefen.dongjia.goods.view.detail.GoodsDetailAuctionLiveProvider;
import cc.zenbefen.dongjia.goods.view.detail.GoodsDetailCraftsmanNewCardProvider;
import cc.zenbefen.dongjia.goods.view.detail.GoodsDetailHeaderDelegate;
import cc.zenbefen.dongjia.goods.view.detail.LinkedGoodsAdapter;
import cc.zenbefen.dongjia.goods.view.detail.NewerCouponDelegate;
import cc.zenbefen.dongjia.goods.view.detail.PriceAdapter;
import cc.zenbefen.dongjia.goods.view.detail.ResourceBannerDelegate;
import cc.zenbefen.dongjia.goods.view.detail.SecKillAdapter;
import cc.zenbefen.dongjia.goods.view.detail.ServiceDelegate;
import cc.zenbefen.dongjia.goods.view.detail.TagDelegate;
import cc.zenbefen.dongjia.goods.view.detail.TastingPosterAdapter;
import cc.zenbefen.dongjia.goods.view.detail.TitleAdapter;
import cc.zenbefen.dongjia.goods.view.fragment.GoodsServicesDialogFragment;
import cc.zenbefen.dongjia.goods.view.fragment.GoodsSkuDialogFragment;
import cc.zenbefen.dongjia.goods.viewmodel.activity.GoodDetailViewModel;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LiveService;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The goods detail page (dj://app/goods/detail, extra "iid" as a number or as text). The page is
 * one list of sections that GoodDetailViewModel builds from the loaded detail; the bottom bar
 * collects the work, opens the seller's chat and shop, and opens the SKU sheet to add to the cart
 * or buy now.
 */
@Route(path = "dj://app/goods/detail")
public class GoodsDetailsActivity extends BaseActivity {

    /**
     * Two columns: feed works take one each and every other row takes both, as the span lookup in
     * initViews decides.
     */
    private static final int SPAN_COUNT = 2;

    private GoodsDetailsBinding binding;
    private GoodDetailViewModel viewModel;
    /**
     * Created with the activity and shared by every delegate; its item list is replaced only in
     * showItems.
     */
    private final SectionDataAdapter adapter = new SectionDataAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built on the same disposables that onDestroy clears, and used here for collecting and
     * uncollecting the work.
     */
    private final GoodsApi repository = GoodsApi.create(disposables);
    /**
     * Stays 0 when the intent holds no usable id; it goes to the view model and is reused for
     * collect requests and the evaluation page.
     */
    private long iid;
    /**
     * The SKU values and quantity last chosen in the SKU sheet, offered again when it reopens;
     * null before any choice, so the sheet selects the default SKU.
     */
    private long[] selectedSpecValueIds;
    /**
     * Starts at 1 and afterwards holds the count the SKU sheet reported when it was last
     * dismissed.
     */
    private int quantity = 1;
    /**
     * Whether the attribute section shows only its first rows.
     */
    private boolean attrFolded = true;

    @Override
    protected void initArguments(Intent intent) {
        // Routes put the id as a number, links and pushes as text.
        iid = intent.getLongExtra("iid", 0);
        // getLongExtra returns the default 0 when the extra is missing or was put as a String, so
        // only then is the text form tried.
        if (iid <= 0) {
            String text = intent.getStringExtra("iid");
            // The empty check matters because isDigitsOnly accepts an empty string, which
            // parseLong would reject; signs or spaces such as "-5" leave iid at 0, and a digit
            // string beyond the long range makes parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
                iid = Long.parseLong(text);
            }
        }
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(GoodDetailViewModel.class);
        // The id is set here, before any observer fires and before loadDetail, which initViews
        // calls and which needs viewModel from this method.
        viewModel.setGoodId(iid);
        viewModel.detailLiveData.observe(this, this::onDetailLoaded);
        // The emitted value is ignored; showItems reads the full list from getDisplayItems
        // instead.
        viewModel.displayLiveData.observe(this, o -> showItems());
        // Comment, comment page and paging updates only redraw the current items, so their data
        // must already sit in objects the list holds.
        viewModel.commentsLiveData.observe(this, r -> adapter.notifyDataSetChanged());
        viewModel.commentPageLiveData.observe(this, r -> adapter.notifyDataSetChanged());
        viewModel.pagingLiveData.observe(this, state -> adapter.notifyDataSetChanged());
    }

    @Override
    protected void initViews() {
        binding = GoodsDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // Sections span the full width; the works of the feed under the detail take one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, two feed works in a row share one line at one span each, while a
                // price or title row takes both spans and fills the width.
                return adapter.getItem(position) instanceof AttachmentBean ? 1 : SPAN_COUNT;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new GoodsGridDecoration(layoutManager, adapter));
        // Delegates are registered before the adapter is attached, so the first layout finds one
        // for each item class.
        registerSections();
        binding.recyclerView.setAdapter(adapter);

        // Started last, after the adapter is attached, so the items the observers hand over can be
        // drawn at once.
        viewModel.loadDetail();
    }

    @Override
    protected void initViewEvents() {
        binding.backButton.setOnClickListener(v -> finish());
        binding.cartButton.setOnClickListener(v -> Router.get().toCart().start(this));
        binding.topButton.setOnClickListener(v -> binding.recyclerView.scrollToPosition(0));
        // Both bottom buttons open the same sheet, told by type whether to add to the cart or buy
        // now; openSkuSheet refuses when the detail is not loaded or buying is blocked.
        binding.bottomBar.addToCartText.setOnClickListener(v -> openSkuSheet(GoodsSkuDialogFragment.TYPE_CART));
        binding.bottomBar.buyText.setOnClickListener(v -> openSkuSheet(GoodsSkuDialogFragment.TYPE_BUY));
        binding.bottomBar.collectLayout.setOnClickListener(v -> toggleCollect());
        binding.bottomBar.chatLayout.setOnClickListener(v -> {
            // Null until the detail has loaded, so early taps on chat do nothing.
            GoodDetailBean detail = viewModel.getGoodDetail();
            if (detail != null) {
                Router.get().toChat(detail.getCraftsmanId()).start(this);
            }
        });
        binding.bottomBar.shopLayout.setOnClickListener(v -> openShop());
    }

    @Override
    protected void onDestroy() {
        // Disposes everything added to the shared container, which repository was created with,
        // before the activity is torn down.
        disposables.clear();
        super.onDestroy();
    }

    private void registerSections() {
        // Each item class maps to one delegate, so the list may mix these classes in any order;
        // the cover delegate's first callback scrolls back to the top and its second opens the
        // seller's shop.
        adapter.register(GoodsMediaData.class, new CoverAdapter(() -> binding.recyclerView.scrollToPosition(0), (position, mediaList) -> openShop()));
        adapter.register(ProductInfo.class, new GoodsDetailHeaderDelegate());
        adapter.register(RecommendInfo.class, new DetailReasonDelegate());
        adapter.register(CountdownBean.class, new CountdownAdapter());
        adapter.register(ActivityBean.class, new SecKillAdapter());
        // The first callback does nothing; the second runs loadDetail again.
        adapter.register(ItemInfo.class, new BargainAdapter(() -> { }, () -> viewModel.loadDetail()));
        adapter.register(PriceInfo.class, new DetailPriceDelegate());
        adapter.register(Label.class, new TitleAdapter());
        adapter.register(GoodDetailBean.TagVo.class, new TagDelegate(tag -> {
            // Tags without a jump URL stay inert instead of opening an empty route.
            if (!TextUtils.isEmpty(tag.getJumpUrl())) {
                Router.get().openUrl(tag.getJumpUrl()).start(this);
            }
        }));
        // The services are copied into an ArrayList, the list type the dialog factory takes.
        adapter.register(ServiceModel.class, new ServiceDelegate(services ->
            GoodsServicesDialogFragment.newInstance(new ArrayList<>(services)).show(getSupportFragmentManager(), "services")));
        adapter.register(TimeRange.class, new NewerCouponDelegate(() -> {
            // The read mark goes to the view model first, so the full redraw right after binds the
            // coupon row in its new state.
            viewModel.markCouponsRead();
            adapter.notifyDataSetChanged();
        }));
        // Tapping a coupon opens the buy-now sheet, under the same checks as the buy button.
        adapter.register(CouponList.class, new CouponAdapter(coupons -> openSkuSheet(GoodsSkuDialogFragment.TYPE_BUY)));
        adapter.register(AddressPic.class, new ResourceBannerDelegate(pic -> Router.get().route(pic.getAddrType(), pic.getAddr()).start(this)));
        adapter.register(TastingNote.class, new TastingPosterAdapter(note -> { }));
        adapter.register(BillboardBean.class, new DetailListAdapter(board -> Router.get().openUrl(board.getUrl()).start(this)));
        // Post rows: taps route by the post's category and address, and load more asks the view
        // model for more comments.
        adapter.register(PagedResult.class, new DetailPostDelegate(new DetailPostDelegate.PostActionListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onPostItemClick(int category, String addr) {
                Router.get().route(category, addr).start(GoodsDetailsActivity.this);
            }

            @Override
            public void onLoadMoreClick() {
                viewModel.loadComments();
            }
        }));
        adapter.register(GoodsEvaluateViewItem.class, new GoodsEvaluateItemProvider(this::openEvaluations));
        adapter.register(CraftsmanInfo.class, new GoodsDetailCraftsmanNewCardProvider(this::openShop));
        adapter.register(CraftsmanBean.class, new CraftsmanAdapter(craftsmanId -> Router.get().toUserPage(craftsmanId).start(this)));
        adapter.register(GoodsDetailInfo.class, new AttrSectionAdapter(new AttrSectionAdapter.AttrClickListener() {
            @Override
            public void onItemClick(int page, int position, GoodsDetailInfo model, MediaBean item) {
                // The preview takes a list of single-entry maps, each holding one picture URL
                // under "cover"; every image of the section goes in, and the preview opens at
                // position among them.
                ArrayList<HashMap<String, String>> pictures = new ArrayList<>();
                for (MediaBean image : model.images) {
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("cover", image.getMediaUrl());
                    pictures.add(map);
                }
                Router.get().buildImagePreview(pictures, position).start(GoodsDetailsActivity.this);
            }

            @Override
            public void onSectionClick(int page, GoodsDetailInfo model) {
                // Flips the shared fold flag and redraws only the row at page.
                attrFolded = !attrFolded;
                adapter.notifyItemChanged(page);
            }
        }, new AttrSectionAdapter.FoldListener() {
            @Override
            public boolean isFolded() {
                return attrFolded;
            }

            @Override
            public void setFolded(boolean folded) {
                attrFolded = folded;
            }
        }));
        adapter.register(PlaceholderBean.class, new PriceAdapter());
        // Tapping the row and tapping its view button both open the auction session; the other two
        // buttons book or cancel the live room.
        adapter.register(AuctionLiveInfoBean.class, new GoodsDetailAuctionLiveProvider(new GoodsDetailAuctionLiveProvider.OnClickListener() {
            @Override
            public void onClickAuctionLiveItem(int position, AuctionLiveInfoBean item) {
                Router.get().auctionSession(item.getId()).start(GoodsDetailsActivity.this);
            }

            @Override
            public void onClickSubscribeAuctionLive(int position, AuctionLiveInfoBean item) {
                bookLive(true, item);
            }

            @Override
            public void onClickUnsubscribeAuctionLive(int position, AuctionLiveInfoBean item) {
                bookLive(false, item);
            }

            @Override
            public void onClickViewAuctionLive(int position, AuctionLiveInfoBean item) {
                Router.get().auctionSession(item.getId()).start(GoodsDetailsActivity.this);
            }
        }));
        adapter.register(AttachmentListModel.class, new LinkedGoodsAdapter());
        adapter.register(AttachmentBean.class, new FeedItemAdapter());
        adapter.register(PagingState.class, new PagingAdapter());
    }

    /**
     * Books the session's room (or cancels it) and redraws the row's button once the server stored
     * it, where the row stands then: sections landing meanwhile move it down.
     */
    private void bookLive(boolean book, AuctionLiveInfoBean item) {
        ServiceFactory.create(LiveService.class).changeLiveState(book, item.getLiveId(), response -> {
            Result2<EmptyResult> result = ApiResponse.fromJson2(response).toResult(EmptyResult.class);
            // Only a successful answer changes the item; on failure the server's message is shown
            // and the button keeps its state.
            if (!result.success) {
                ToastUtils.showToast(this, result.error.message);
                return;
            }
            // 1 marks the room booked and 0 not booked, written into the same object the list
            // holds.
            item.setSubscribeStatus(book ? 1 : 0);
            // The payload lets the delegate update the subscribe button without rebinding the
            // whole row.
            adapter.notifyItemChanged(adapter.getItemList().indexOf(item), GoodsDetailAuctionLiveProvider.PAYLOAD_UPDATE_SUBSCRIBE_STATUS);
        });
    }

    private void openEvaluations(int type) {
        // Passes this work's id with the evaluation type the delegate gave.
        Router2.from(this).putLong(GoodsEvaluateActivity.KEY_ITEM_ID, iid).putInt("type", type).go("dj://app/evaluation/view");
    }

    private void showItems() {
        // The new list replaces the old one whole, and a full redraw follows since no per-item
        // changes are worked out.
        adapter.setItems(viewModel.getDisplayItems());
        adapter.notifyDataSetChanged();
    }

    private void onDetailLoaded(Result2<GoodDetailBean> result) {
        // On failure only a toast is shown; the title, collect state and buttons keep what they
        // showed before.
        if (!result.success) {
            ToastUtils.showToast(this, result.error.message);
            return;
        }
        GoodDetailBean detail = result.data;
        binding.toolbarTitleText.setText(detail.getGoodsTitle());
        bindCollect(detail.isCollect());
        // A work that cannot be bought keeps its buttons (greyed, still taken by a finger) but says
        // why instead of acting.
        binding.bottomBar.buyText.setAlpha(detail.isEnableBuy() ? 1f : 0.3f);
        // The cart button needs both buying enabled and the cart not forbidden, so a work that can
        // be bought but is barred from the cart dims only this button.
        binding.bottomBar.addToCartText.setAlpha(detail.isEnableBuy() && !detail.isCartForbid() ? 1f : 0.3f);
        // The tip line is hidden when the sale message is null or empty, and shown with it
        // otherwise.
        binding.tipsText.setVisibility(TextUtils.isEmpty(detail.getSaleStatusMsg()) ? View.GONE : View.VISIBLE);
        binding.tipsText.setText(detail.getSaleStatusMsg());
    }

    private void bindCollect(boolean collected) {
        binding.bottomBar.collectIcon.setSelected(collected);
        // The icon's selected state and the label follow the same flag, so the two always agree.
        binding.bottomBar.collectText.setText(collected ? "已收藏" : "收藏");
    }

    private void toggleCollect() {
        GoodDetailBean detail = viewModel.getGoodDetail();
        if (detail == null) {
            return;
        }
        // The request goes the opposite way to the model's current flag; the flag itself changes
        // only when the server answers with success.
        boolean collect = !detail.isCollect();
        if (collect) {
            repository.addCollect(iid, r -> onCollectChanged(detail, true, r));
        } else {
            repository.removeCollect(iid, r -> onCollectChanged(detail, false, r));
        }
    }

    private void onCollectChanged(GoodDetailBean detail, boolean collect, Result2<?> result) {
        if (result.success) {
            // Writing the flag back to the detail is what makes the next tap send the opposite
            // request.
            detail.setCollect(collect);
            bindCollect(collect);
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    private void openShop() {
        GoodDetailBean detail = viewModel.getGoodDetail();
        if (detail != null) {
            Router.get().shop(detail.getCraftsmanId()).start(this);
        }
    }

    /**
     * Opens the SKU sheet for adding to the cart or buying now, with the prices of the loaded
     * detail and the choice made last time.
     */
    private void openSkuSheet(int type) {
        GoodDetailBean detail = viewModel.getGoodDetail();
        if (detail == null) {
            return;
        }
        // Cart taps need the extra cart check; buy taps only need buying enabled.
        if (!detail.isEnableBuy() || (type == GoodsSkuDialogFragment.TYPE_CART && detail.isCartForbid())) {
            // Message choice, traced: a cart tap on a work forbidden for the cart shows the cart
            // reason even if buying is also off; a buy tap, or a cart tap with the cart allowed,
            // on a work that cannot be bought shows the sale status text.
            ToastUtils.showToast(this, type == GoodsSkuDialogFragment.TYPE_CART && detail.isCartForbid()
                ? detail.getCartForbidReason() : detail.getSaleStatusDesc());
            return;
        }
        // The sheet's picture is the first cover, or an empty string when there are none.
        String cover = detail.getCoverPictureList().isEmpty() ? "" : detail.getCoverPictureList().get(0).getMediaUrl();
        // The SKU the view model holds wins when positive, otherwise the detail's default; the
        // lists are copied into fresh ArrayLists, and a missing spec list becomes an empty one.
        GoodsSkuDialogFragment sheet = GoodsSkuDialogFragment.newInstance(type, detail.getGoodsId(), detail.getCraftsmanId(),
            cover, detail.getStock(), quantity, detail.getGoodsPrice(), detail.getPromotionPrice(),
            viewModel.getSkuId() > 0 ? viewModel.getSkuId() : detail.getDefaultSkuId(), selectedSpecValueIds,
            new ArrayList<>(detail.getItemSkuList()),
            detail.getSpecList() == null ? new ArrayList<>() : new ArrayList<>(detail.getSpecList()));
        sheet.setListener(new GoodsSkuDialogFragment.SkuCallback() {
            @Override
            public void onDismissed(long[] specValueIds, int count) {
                selectedSpecValueIds = specValueIds;
                quantity = count;
            }

            @Override
            public void onCartAdded() {
                // The badge is shown and set from the shared cart count after each add.
                binding.cartCountText.setVisibility(View.VISIBLE);
                binding.cartCountText.setText(String.valueOf(CartBadgeCount.getCount()));
            }
        });
        sheet.show(getSupportFragmentManager(), "sku");
    }

    /**
     * A work or auction lot of the feed under the detail, opened on tap.
     */
    private class FeedItemAdapter extends SectionAdapter<AttachmentBean, RecyclerView.ViewHolder> {

        @Override
        protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // The holder is a bare frame; bindItem fills it per item, since one item class yields
            // two card layouts.
            return new RecyclerView.ViewHolder(new android.widget.FrameLayout(parent.getContext())) {
            };
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, AttachmentBean item) {
            ViewGroup frame = (ViewGroup) holder.itemView;
            // A recycled frame still holds the last card, so it is emptied before a new one is
            // inflated into it.
            frame.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(frame.getContext());
            // Type 2 with an auction item gives an auction card that opens the lot; otherwise a
            // goods item gives a work card that opens the work's detail.
            if (item.getType() == 2 && item.getAuctionItem() != null) {
                AttachmentBean.Goods lot = item.getAuctionItem();
                RecommendAuctionBinding auction = RecommendAuctionBinding.inflate(inflater, frame, true);
                auction.title.setText(lot.getTitle());
                auction.price.setText(MoneyUtils.fenToYuanTrimmed(lot.getPrice()));
                ImageLoader.with(auction.cover).load(lot.getCover()).into(auction.cover);
                frame.setOnClickListener(v -> Router.get().auctionDetail(lot.getId()).start(GoodsDetailsActivity.this));
            } else if (item.getGoodsItem() != null) {
                AttachmentBean.Goods goods = item.getGoodsItem();
                RecommendGoodsBinding card = RecommendGoodsBinding.inflate(inflater, frame, true);
                card.title.setText(goods.getTitle());
                card.price.setText(MoneyUtils.fenToYuanTrimmed(goods.getPrice()));
                ImageLoader.with(card.cover).load(goods.getCover()).into(card.cover);
                frame.setOnClickListener(v -> Router.get().openItemDetail(goods.getId()).start(GoodsDetailsActivity.this));
            }
        }
    }

    /**
     * The last row: loads the next page of the feed when it comes into view, unless no more
     * pages remain.
     */
    private class PagingAdapter extends SectionAdapter<PagingState, RecyclerView.ViewHolder> {

        @Override
        protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // An empty view: the row exists only to notice when the list reaches its end.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        protected void bindItem(@NonNull RecyclerView.ViewHolder holder, PagingState item) {
            // Only state 0 starts a load; this is the single place in the activity that calls
            // loadNextPage.
            if (item.getState() == 0) {
                // Posted: the load redraws the list, which is not allowed while it binds this row.
                holder.itemView.post(viewModel::loadNextPage);
            }
        }
    }
}
