/*
 * Shows the goods of a live stream as a list dialog, docked to the bottom in portrait and to the
 * right side otherwise. It shares PureLiveViewModel with the fragment tagged "PureLiveFragment".
 * initFragmentViewModel subscribes to the goods list, coupons, goods count, follow state and tick
 * events. Each observer writes into the shared items list or into the adapter, and both must be
 * set up by the time data arrives. initData builds the adapter and a listener that turns row
 * actions into view-model routes, cart-service calls, login-gated actions and tracking events. Row
 * 0 of items is always a header slot: an ItemState header (type 0) or, once coupons exist, a
 * coupon row (type 3).
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.base.BaseLiveDialogFragment;
import cc.zenbefen.dongjia.scene.datamodel.ActivityItem;
import cc.zenbefen.dongjia.scene.datamodel.CommodityItem;
import cc.zenbefen.dongjia.scene.datamodel.ItemState;
import cc.zenbefen.dongjia.scene.datamodel.LinkedCouponBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveCommodity;
import cc.zenbefen.dongjia.scene.utils.DotFlyAnimator;
import cc.zenbefen.dongjia.scene.utils.LoginGuard;
import cc.zenbefen.dongjia.scene.utils.NotificationSubAlertUtil;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils2;
import cc.zenbefen.dongjia.scene.view.adapter.LiveResourceAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.PureLiveViewModel;
import cc.zenbefen.dongjia.service.ShopCartModuleService;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;
import cc.zenbefen.dongjia.uitoy.widget.OnLogScrollListener;

import java.util.ArrayList;
import java.util.List;

public class PureLiveResourceListDialogFragment extends BaseLiveDialogFragment {

    private ImageView cartIcon;
    private View cartDot;
    private RecyclerView recyclerView;
    private View spaceView;
    private ViewGroup contentView;
    /**
     * Set from viewModel.isHost(). It hides the cart dot, and it is also read when initData
     * creates the adapter and the cart icon, so it only affects those if initFragmentViewModel has
     * already run.
     */
    private boolean cartHidden = false;
    private PureLiveViewModel viewModel;
    private LiveResourceAdapter adapter;
    /**
     * Latest linked coupons from the view model. The first two go into the header slot and the
     * whole list goes to the coupon dialog.
     */
    private List<LinkedCouponBean> coupons;

    /**
     * Set once the first list has arrived, so the follow-up load is triggered only once.
     */
    private volatile boolean dataRequested = false;
    /**
     * The same list is handed to the adapter through setItems. Index 0 is the header or coupon
     * slot, and goods start at index 1.
     */
    private List<LiveCommodity> items = new ArrayList<>();
    /**
     * When set, onResume reports the visible range once and clears the flag.
     */
    private boolean scrollPending;

    @Override
    protected void initFragmentViewModel(ViewModelProvider viewModelProvider) {
        // With no activity or no host fragment this returns before any observer is added, so
        // viewModel stays null.
        if (getActivity() == null) {
            return;
        }
        // Scoping the view model to the host fragment rather than to this dialog lets both read
        // the same live data.
        Fragment liveCard = getActivity().getSupportFragmentManager().findFragmentByTag("PureLiveFragment");
        if (liveCard == null) {
            return;
        }

        // 购物车
        CartBadgeCount.observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer count) {
                // The dot shows only for viewers (not the host) with a positive count, for example
                // count 2 and cartHidden false gives VISIBLE.
                cartDot.setVisibility(!cartHidden && count > 0 ? View.VISIBLE : View.GONE);
            }
        });

        viewModel = new ViewModelProvider(liveCard).get(PureLiveViewModel.class);
        viewModel.goodsList.observe(this, new NonNullObserver<List<LiveCommodity>>() {
            @Override
            public void onValue(List<LiveCommodity> list) {
                // The first list creates the header. Later lists keep whatever sits at index 0,
                // header or coupon row, and replace only the goods after it.
                if (items.isEmpty()) {
                    items.add(buildHeaderItem());
                } else {
                    LiveCommodity header = items.get(0);
                    items.clear();
                    items.add(header);
                }
                items.addAll(list);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                if (!list.isEmpty()) {
                    // This is an index into items, header included. It stays 0 when no type-1
                    // commodity is marked main.
                    int mainPosition = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType() == 1 && list.get(i).getCommodity().isMain()) {
                            mainPosition = i + 1;
                            break;
                        }
                    }
                    recyclerView.getLayoutManager().scrollToPosition(mainPosition);
                }
                // Coupons are requested once, after the first goods list, so refreshes of the list
                // do not reload them.
                if (!dataRequested) {
                    dataRequested = true;
                    viewModel.loadCoupons();
                }
            }
        });
        viewModel.getLinkedCoupons().observe(this, this::setCoupons);
        viewModel.goodsCount.observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer integer) {
                updateResourceCount(integer);
            }
        });
        viewModel.showFollowed.observe(this, this::updateBookStatus);
        viewModel.getTickEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                // redraw all items on each tick event
                adapter.notifyDataSetChanged();
            }
        });

        // Hosts get no cart dot or cart icon.
        cartHidden = viewModel.isHost();
    }

    /**
     * Stores the coupons, then rebuilds the coupon row; updateCouponItem does nothing until the
     * adapter exists.
     */
    private void setCoupons(List coupons) {
        this.coupons = coupons;
        updateCouponItem();
    }

    @Override
    protected void initViews(View contentView) {
        cartIcon = contentView.findViewById(R.id.ivCart);
        cartDot = contentView.findViewById(R.id.viewCartDot);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        spaceView = contentView.findViewById(R.id.viewSpace);
        this.contentView = contentView.findViewById(R.id.content);

        // Every reported scroll range is turned into one display event by reportDisplay.
        recyclerView.addOnScrollListener(new OnLogScrollListener((startPosition, endPosition) -> reportDisplay(startPosition, endPosition)));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scrollPending) {
            scrollPending = false;
            // Posting waits until the RecyclerView has laid out, so the range read reflects the
            // rows now on screen.
            recyclerView.post(() -> reportVisibleRange());
        }
    }

    private void reportVisibleRange() {
        int[] range = OnLogScrollListener.getVisibleRange(recyclerView);
        reportDisplay(range[0], range[1]);
    }

    /**
     * Builds two comma lists over positions start..end inclusive. A commodity adds its resource id
     * to iids; a sale item adds its item id to iids and its activity id to actIds. Rows with
     * neither are skipped, as are null items. Example: header, commodity 11, sale item 22 of
     * activity 5 gives iids "11,22" and actIds "5". No event is sent when iids stays empty.
     */
    private void reportDisplay(int startPosition, int endPosition) {
        StringBuilder iids = new StringBuilder();
        StringBuilder saleIds = new StringBuilder();
        for (int i = startPosition; i <= endPosition; i++) {
            LiveCommodity item = adapter.getItem(i);
            if (item != null) {
                if (item.getCommodity() != null) {
                    if (iids.length() > 0) {
                        iids.append(",");
                    }
                    iids.append(item.getCommodity().getResourceId());
                } else if (item.getSaleDetail() != null) {
                    if (iids.length() > 0) {
                        iids.append(",");
                    }
                    iids.append(item.getSaleDetail().getItemId());

                    if (saleIds.length() > 0) {
                        saleIds.append(",");
                    }
                    saleIds.append(item.getSaleDetail().getActivityId());
                }
            }
        }
        if (iids.length() > 0) {
            EventTracker
                    .create()
                    .setPageName("display")
                    .addProperty("iids", iids.toString())
                    .addProperty("actIds", saleIds.toString())
                    .send();
        }
    }

    @Override
    protected void initData() {
        // cartHidden is passed in here, so the adapter's cart controls follow its value at this
        // moment.
        adapter = new LiveResourceAdapter(cartHidden);
        adapter.setListener(new LiveResourceAdapter.OnResourceActionListener() {
            @Override
            public void onItemClick(int position, CommodityItem item) {
                trackItemDetail(item);
                viewModel.routeToItem(item.getResourceId());
            }

            @Override
            public void onBuyNow(int position, CommodityItem item) {
                // Items with several SKUs cannot be bought in one tap, so they open the item page
                // instead.
                if (item.isHasMoreSkuId()) {
                    trackItemDetail(item);
                    viewModel.routeToItem(item.getResourceId());
                } else {
                    // track
                    trackItemBuy(item);

                    viewModel.deleteComment(12);
                    if (getActivity() == null) {
                        return;
                    }
                    // The purchase route runs only once the user is logged in.
                    LoginGuard.runAfterLogin(getActivity(), () -> {
                        routeToGoods(item);
                    });
                }
            }

            private void routeToGoods(CommodityItem item) {
                viewModel.routeToGoods(item.getResourceId(), item.getSkuId());
            }

            @Override
            public void onAddToCart(int position, CommodityItem item) {
                if (getActivity() == null) {
                    return;
                }
                // As with buy-now, several SKUs send the user to the item page rather than adding
                // a guessed SKU.
                if (item.isHasMoreSkuId()) {
                    trackItemDetail(item);
                    viewModel.routeToItem(item.getResourceId());
                    return;
                }

                LoginGuard.runAfterLogin(getActivity(), () -> addToCart(item, position));
            }

            private void addToCart(CommodityItem item, int position) {
                // Adds one unit of the item's SKU. The first callback handles success and the
                // second receives a message to show on failure.
                ServiceFactory.create(ShopCartModuleService.class).addToShopCart(item.getResourceId(), item.getSkuId(), 1,
                        bundle -> onAddToCartSuccess(position, bundle),
                        s -> showCartToast(s));
            }

            private void onAddToCartSuccess(int position, Bundle bundle) {
                // The cart result may come back after the dialog is gone, so the badge and
                // animation are skipped then.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Raising the badge count triggers the CartBadgeCount observer, which shows the
                // dot for viewers.
                CartBadgeCount.increase(1);
                playCartAnimation(position);
            }

            private void showCartToast(String msg) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                ToastUtils.showToast(getActivity(), msg);
            }

            @Override
            public void onSetFeatured(int position, CommodityItem item) {
                // The view model performs the toggle, and the result callback updates the rows.
                viewModel.toggleGoodsFollow(item, result -> onFeaturedToggled(item, position, result));
            }

            private void onFeaturedToggled(CommodityItem item, int position, Result2 result) {
                // 刷新主推样式
                if (result.success) {
                    // On success every type-1 item is cleared, then the tapped one is set to the
                    // opposite of its old flag. At most one item stays main, and tapping the
                    // current main item leaves none. position indexes items directly because the
                    // adapter holds the same list.
                    boolean wasMain = item.isMain();
                    for (LiveCommodity item1 : items) {
                        if (item1.getType() == 1) {
                            item1.getCommodity().setMain(false);
                        }
                    }
                    items.get(position).getCommodity().setMain(!wasMain);
                    adapter.setItems(items);
                    // The "ChangeMainPush" payload asks the adapter for a partial rebind of every
                    // row.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "ChangeMainPush");
                } else {
                    Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onInviteOrder(int position, CommodityItem item) {
                CreatePreOrderDialogFragment dialogFragment = new CreatePreOrderDialogFragment();
                dialogFragment.show(getChildFragmentManager(), "CreatePreOrderFragment");
                // The balance is loaded while the pre-order dialog is shown.
                viewModel.loadOrderBalance(item.getResourceId());
            }

            @Override
            public void onItemShown(int position, ActivityItem activityItem) {
                viewModel.routeToGoods(activityItem.getItemId(), activityItem.getSkuId());
                trackCrowdDetail(activityItem.getActivityId());
            }

            @Override
            public void onRemindClick() {
                requireLogin();
            }

            @Override
            public void onCouponClick() {
                // The coupon dialog is attached to the parent's child manager, so it can stay up
                // after this dialog is dismissed below.
                if (getParentFragment() != null && getParentFragment().isAdded()) {
                    LiveCouponDialogFragment.newInstance((ArrayList<LinkedCouponBean>) coupons)
                            .show(getParentFragment().getChildFragmentManager(), LiveCouponDialogFragment.class.getSimpleName());
                }
                trackCouponIconClick();
                dismiss(); // 关闭列表
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(adapter);

        cartIcon.setVisibility(cartHidden ? View.GONE : View.VISIBLE);
        cartIcon.setOnClickListener(this::onCartClick);
        spaceView.setOnClickListener(this::onCloseClick);
    }

    private void onCartClick(View v) {
        viewModel.routeToHome();

        EventTracker
                .create()
                .trackClick("shoppingCart")
                .send();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_dialog_fragment_live_resource_list;
    }

    /**
     * In portrait the dialog is docked at the bottom, and otherwise at the end edge.
     */
    @Override
    protected int getGravity() {
        return isPortrait() ? Gravity.BOTTOM : Gravity.END;
    }

    /**
     * Landscape example: screen width 1080 gives (int) 626.4 = 626 px plus 56 dp. Portrait uses
     * the full width.
     */
    @Override
    protected int getWidth() {
        int screenWidth = ScreenUtil.getScreenWidth();
        return isPortrait() ? screenWidth : ((int) (screenWidth * 0.58)) + DensityUtils.dp2px(56.0F);
    }

    /**
     * Portrait example: screen height 2340 gives (int) 1567.8 = 1567 px plus 56 dp. Landscape uses
     * the full height.
     */
    @Override
    protected int getHeight() {
        int screenHeight = ScreenUtil.getScreenHeight();
        return isPortrait() ? ((int) (screenHeight * 0.67)) + DensityUtils.dp2px(56.0F) : screenHeight;
    }

    /**
     * Only runs when the row is on screen and is a resource row. A dot then flies from its tvLeft
     * view to the cart dot inside contentView.
     */
    private void playCartAnimation(int index) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (!(holder instanceof LiveResourceAdapter.ResourceViewHolder)) {
            return;
        }
        LiveResourceAdapter.ResourceViewHolder resourceHolder = (LiveResourceAdapter.ResourceViewHolder) holder;
        View goView = resourceHolder.itemView.findViewById(R.id.tvLeft);
        DotFlyAnimator.AnimationEndCallback endAction = PureLiveResourceListDialogFragment::noop;
        DotFlyAnimator.flyDotAnimation(getActivity(), contentView, goView, cartDot, endAction);
    }

    private static void noop() {
    }

    /**
     * Compares the orientation the activity requested, not the current physical one.
     */
    private boolean isPortrait() {
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * The header has type 0 and no commodity, so reportDisplay skips it. updateBookStatus and
     * updateResourceCount keep its state current afterwards.
     */
    private LiveCommodity buildHeaderItem() {
        LiveCommodity item = new LiveCommodity();
        ItemState state = new ItemState();
        // The header counts as upcoming only when the status is 1. The count defaults to 0 and the
        // start time to "" when the data is missing.
        state.setUpcoming(viewModel.getLiveStatus() != null && viewModel.getLiveStatus().getType() == 1);
        state.setBooked(viewModel.isFollowed());
        state.setResourceCount(viewModel.goodsCount.getValue() == null ? 0 : viewModel.goodsCount.getValue());
        state.setStartTime(viewModel.getLiveBean() == null ? "" : TimeFormatUtils2.formatSmartTime(viewModel.getLiveBean().getStartTime()));
        item.setType(0);
        item.setState(state);
        return item;
    }

    /**
     * Copies only indexes 0 and 1, so at most two coupons are shown. The row replaces index 0,
     * after which the book-status and count updates no longer apply because they require type 0.
     */
    private void updateCouponItem() {
        if (adapter != null && EmptyUtils.isNotEmpty(coupons)) {
            List<LinkedCouponBean> tempCoupons = new ArrayList<>();
            for (int i = 0; i < coupons.size(); i++) {
                if (i <= 1) {
                    tempCoupons.add(coupons.get(i));
                }
            }
            LiveCommodity item = new LiveCommodity();
            item.setType(3);
            item.setCoupons(tempCoupons);
            items.set(0, item);
            adapter.notifyItemChanged(0);
        }
    }


    /**
     * The reminder runs only after login.
     */
    private void requireLogin() {
        LoginGuard.runAfterLogin(getHostActivity(), this::performReminder);
    }

    /**
     * The click is tracked only when the user does not yet follow. ensureFollowed then reports
     * through showPromptDialog.
     */
    private void performReminder() {
        if (!viewModel.isFollowed()) {
            EventTracker
                    .create()
                    .setPageName("click_remind")
                    .send();
        }
        viewModel.ensureFollowed(this::showPromptDialog);
    }

    /**
     * Shows the booking alert only when the callback reports true.
     */
    private void showPromptDialog(Boolean follow) {
        if (follow) {
            NotificationSubAlertUtil.notifyOfferAlert(requireActivity(),
                    getChildFragmentManager(),
                    NotificationSubAlertUtil.getToastBookLive(), null);
        }
    }

    /**
     * Only changes a type-0 header. The payload lets the adapter refresh just the booking state.
     */
    private void updateBookStatus(Boolean showFollowed) {
        if (adapter != null && adapter.getItems().size() > 0 && adapter.getItems().get(0).getType() == 0) {
            adapter.getItems().get(0).getState().setBooked(showFollowed);
            adapter.notifyItemChanged(0, "refreshBookStatus");
        }
    }

    /**
     * 更新直播中“当前直播数量”
     */
    private void updateResourceCount(int count) {
        // Same header check as updateBookStatus. The payload limits the rebind to the count.
        if (adapter != null && adapter.getItems().size() > 0 && adapter.getItems().get(0).getType() == 0) {
            adapter.getItems().get(0).getState().setResourceCount(count);
            adapter.notifyItemChanged(0, "updateResourceCount");
        }
    }

    /**
     * The two events differ only in the item_type label, which marks flash-sale goods apart from
     * ordinary goods.
     */
    private void trackItemDetail(CommodityItem item) {
        if (item.isFlashSale()) {
            EventTracker
                    .create()
                    .setPageName("click")
                    .addProperty("position", "listItemDetail")
                    .addProperty("item_type", "限时特价商品")
                    .addProperty("id", item.getResourceId())
                    .send();
        } else {
            EventTracker
                    .create()
                    .setPageName("click")
                    .addProperty("position", "listItemDetail")
                    .addProperty("item_type", "普通商品")
                    .addProperty("id", item.getResourceId())
                    .send();
        }
    }

    /**
     * Like trackItemDetail, but with position "listBuy".
     */
    private void trackItemBuy(CommodityItem item) {
        if (item.isFlashSale()) {
            EventTracker
                    .create()
                    .setPageName("click")
                    .addProperty("position", "listBuy")
                    .addProperty("item_type", "限时特价商品")
                    .addProperty("id", item.getResourceId())
                    .send();
        } else {
            EventTracker
                    .create()
                    .setPageName("click")
                    .addProperty("position", "listBuy")
                    .addProperty("item_type", "普通商品")
                    .addProperty("id", item.getResourceId())
                    .send();
        }
    }

    /**
     * Records the activity id under "pcrowd_id" for the sale row that was opened.
     */
    private void trackCrowdDetail(long id) {
        EventTracker
                .create()
                .setPageName("click")
                .addProperty("position", "listItemDetail")
                .addProperty("item_type", "众筹")
                .addProperty("pcrowd_id", id)
                .send();
    }

    private void trackCouponIconClick() {
        EventTracker
                .create()
                .setPageName("click_coupon_icon")
                .send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
