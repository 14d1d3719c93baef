/*
 * Shows the auction items held by a shared live-session view model as a list, and runs reminder
 * subscription and proxy bidding for each item. initViewModel finds the session view model on an
 * enclosing AuctionLiveSessionFragment or the playback activity. initView then builds the adapter,
 * whose card callbacks lead into the handlers below; without that shared model the list is never
 * set up. Bids go through a ProxyOfferDialog backed by this fragment's own ProxyBidViewModel, and
 * each successful server callback changes the item bean in place, then refreshes the adapter and
 * the load-more helper. Visible items are sent as impression events on scroll and once on the
 * first resume.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveAuctionItemBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionRecommendLists;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.utils.NotificationSubAlertUtil;
import cc.zenbefen.dongjia.scene.utils.TerminateAgentDialog;
import cc.zenbefen.dongjia.scene.view.activity.AuctionLivePlaybackActivity;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionLiveAdapter;
import cc.zenbefen.dongjia.scene.view.dialog.PriceEditDialog;
import cc.zenbefen.dongjia.scene.view.dialog.ProxyOfferDialog;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.ProxyBidViewModel;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.uitoy.widget.OnLogScrollListener;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.Set;

/**
 * Fragment placed inside the live resource list bottom sheet to show the
 * currently available auction items and the proxy-bid workflow around them.
 */
public class LiveResourceAuctionListFragment extends BaseFragmentX {

    private RecyclerView recyclerView;
    private LoadMoreHelper2 listHelper;
    private AuctionLiveAdapter adapter;
    /**
     * Shared with the enclosing session screen; it stays null when findParentViewModelProvider
     * finds no owner, and initView then stops early.
     */
    private AuctionLiveSessionViewModel viewModel;
    /**
     * Holds the price rule and the current proxy price for whichever item's bid dialog was opened
     * last; showBidDialog resets both before every dialog.
     */
    private ProxyBidViewModel resourceViewModel;

    /**
     * Makes onResume report the visible range only once per fragment instance, not on every return
     * to the page.
     */
    private boolean firstResume = true;

    // ── lifecycle ────────────────────────────────────────────────────────

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        ViewModelProvider parentProvider = findParentViewModelProvider();
        if (parentProvider != null) {
            viewModel = parentProvider.get(AuctionLiveSessionViewModel.class);
            // Each time shop info is published, the header tips are replaced and the list state is
            // decided again, using the same empty-or-loaded check as initView.
            viewModel.shopInfoLiveData.observe(this,
                    new NonNullObserver<AuctionRecommendLists>() {
                        @Override
                        public void onValue(AuctionRecommendLists data) {
                            adapter.setHeaderTips(data.getAuction());
                            adapter.notifyDataSetChanged();
                            if (EmptyUtils.isNotEmpty(viewModel.getCurrentAuctionItems())) {
                                listHelper.finishLoad(true);
                            } else {
                                listHelper.showEmpty();
                            }
                        }
                    });
            // The set of highlighted ids comes from the shared view model, so a selection made
            // elsewhere in the session is shown in this list.
            viewModel.selectedIdsLiveData.observe(this,
                    selectedIds -> updateSelectedIds(selectedIds));
        }
        // Unlike viewModel, this comes from the provider the base class passes in, not from the
        // parent's provider.
        resourceViewModel = provider.get(ProxyBidViewModel.class);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_live_resource_auction_list;
    }

    @Override
    protected void initView(View root) {
        // An early return leaves recyclerView, adapter and listHelper null; onResume's null check
        // on recyclerView depends on this.
        if (viewModel == null) {
            return;
        }

        // Build recycler view.
        recyclerView = root.findViewById(R.id.recyclerView);
        // Turning nested scrolling off keeps this list from passing its scroll events to a
        // scrolling parent such as the bottom sheet.
        recyclerView.setNestedScrollingEnabled(false);

        // Wire adapter callbacks via lambdas.
        adapter = new AuctionLiveAdapter();
        // The card actions are wired here: a tap on the card opens the item page, the proxy button
        // opens the bid dialog, the checker decides whether that button is usable, and the detail
        // button toggles the reminder after a login check.
        adapter.setItemClickListener(item -> openAuctionDetail(item));
        adapter.setProxyOfferClickListener(item -> showBidDialog(item));
        adapter.setProxyOfferChecker(item -> isProxyBidEnabled(item));
        adapter.setDetailClickListener(item -> checkLoginAndSubscribe(item));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        listHelper.setStateCode(R.drawable.scene_bg_content_empty_dark);
        listHelper.setLoadingText("暂无拍品");
        listHelper.setEmptyText("");

        // The adapter gets the view model's current item list; the shop-info observer later judges
        // emptiness from the same getter.
        adapter.setAuctionItems(viewModel.getCurrentAuctionItems());

        if (EmptyUtils.isNotEmpty(viewModel.getCurrentAuctionItems())) {
            listHelper.finishLoad(true);
        } else {
            listHelper.showEmpty();
        }

        // Track visible item impressions.
        recyclerView.addOnScrollListener(new OnLogScrollListener((first, last) ->
                reportDisplayedItems(first, last)));
    }

    // ── item interaction ─────────────────────────────────────────────────

    /** Track the click and open the item page through the session view model. */
    private void openAuctionDetail(AuctionLiveAuctionItemBean item) {
        // The click event carries the auction state from the session view model, so the same tap
        // is logged differently before, during and after the live auction.
        EventTracker.create()
                .trackClick("listAuctionDetail")
                .addProperty("screenStatus", viewModel.getAuctionState())
                .addProperty("itemType", "普通商品")
                .addProperty("itemId", item.getItemId())
                .send();

        viewModel.openItemPage(item.getItemId());
    }

    /** Returns true if the current user can place a proxy bid on this item. */
    private static boolean isProxyBidEnabled(AuctionLiveAuctionItemBean item) {
        // All three conditions must hold, and the login check runs first, so the user service is
        // not asked when no one is logged in.
        return UserSession.INSTANCE.isLoggedIn()
                && ServiceFactory.create(UserService.class).isProxyBidingEnable()
                && !AuctionStatusUtils.isAuctionEnded(item.getState());
    }

    /** Check login before toggling the "book auction reminder". */
    private void checkLoginAndSubscribe(AuctionLiveAuctionItemBean item) {
        // onSubscribeClick runs only once the login guard has a logged-in user.
        LoginGuard.create(getHostActivity()).requireLogin(() -> onSubscribeClick(item));
    }

    /**
     * Handle the subscribe / cancel-subscribe action from the item card.
     */
    private void onSubscribeClick(AuctionLiveAuctionItemBean item) {
        // The event name is chosen from the reminder state before the request, so it records what
        // the user asked for, not the result.
        if (item.isRemind()) {
            EventTracker.create().trackClick("closeBtnSubAuction").send();
        } else {
            EventTracker.create().trackClick("btnSubAuction").send();
        }
        subscribeAuction(item);
    }

    private void subscribeAuction(AuctionLiveAuctionItemBean item) {
        // The same isRemind flag decides the request: an item with a reminder is cancelled, and
        // any other item is subscribed.
        if (item.isRemind()) {
            viewModel.cancelPush(item.getItemId(),
                    result -> onUnsubscribeResult(item, result));
        } else {
            // The cast gives the lambda a concrete target type for setPush.
            viewModel.setPush(item.getItemId(),
                    (ResultCallback<EmptyResult>) result -> onBidDialogSubscribe(item, result));
        }
    }

    // ── subscription callbacks ───────────────────────────────────────────

    private void onUnsubscribeResult(AuctionLiveAuctionItemBean item, Result2 result) {
        // The response can arrive after the fragment is detached; returning early avoids touching
        // the adapter or a missing host activity.
        if (!isAdded()) {
            return;
        }
        // A failure with error code -42 is handled the same as success: the reminder flag is
        // cleared locally and the list is redrawn.
        if (result.success || result.error.code == -42) {
            item.setRemind(false);
            adapter.notifyDataSetChanged();
            listHelper.finishLoad(true);
        } else {
            ToastUtils.showToast(getHostActivity(), result.error.message);
        }
    }

    private void onBidDialogSubscribe(AuctionLiveAuctionItemBean item, Result2 result) {
        if (!isAdded()) {
            return;
        }
        // Here too, error code -42 counts as success, so the booking alert is shown and the item
        // is marked as reminded.
        if (result.success || result.error.code == -42) {
            NotificationSubAlertUtil.notifyOfferAlert(requireActivity(),
                    getChildFragmentManager(),
                    NotificationSubAlertUtil.getToastBookAuction(), null);
            item.setRemind(true);
            adapter.notifyDataSetChanged();
            listHelper.finishLoad(true);
        } else {
            ToastUtils.showToast(getHostActivity(), result.error.message);
        }
    }

    // ── bid dialog ─────────────────────────────────────────────────────────

    /**
     * Open the proxy-bid dialog for the given auction item.
     */
    private void showBidDialog(AuctionLiveAuctionItemBean item) {
        // No proxy bid can be set while the session's auction is running; the user gets a toast
        // and no dialog opens.
        if (viewModel.isAuctionRunning()) {
            ToastUtils.showToastRes(getContext(), R.string.scene_toast_privilege_invalid_tip);
            return;
        }

        long startPrice = item.getStartingPrice();
        long increment = item.getInterval();
        long currentPrice = item.getCurrentPrice();
        // The rule is told only whether anyone has bid yet, not how many have bid.
        boolean hasOffers = item.getOfferUserCount() > 0;

        // The item's stored proxy price becomes the view model's current price, so hasProxyPrice
        // below decides whether the dialog opens in proxy mode.
        resourceViewModel.setCurrentPrice(item.getProxyPrice());
        resourceViewModel.setRule(new ProxyBidViewModel.ProxyBidRule(
                0, startPrice, increment, currentPrice, hasOffers));

        // Build dialog with lambdas
        ProxyOfferDialog dialog = new ProxyOfferDialog(getHostActivity(), !isLandscape())
                .setProxyMode(resourceViewModel.hasProxyPrice())
                .setPriceRange(resourceViewModel.getEffectivePrice(),
                        resourceViewModel.getMinimumPrice())
                .setAddListener(d -> applyBidIncrement(d))
                .setDecreaseListener(d -> applyBidStep(d))
                .setPriceListener(d -> showDelegateDialog(d))
                .setRuleListener(d -> onBidConfirmClick(d))
                .setCancelListener(d -> onCancelProxyClick(item, d))
                .setOkListener(d -> onBidDialogPlace(item, d));

        // Each listener receives the dialog itself. Add uses computeNextPrice and decrease uses
        // priceFloorFor on the shown price. The price tap opens PriceEditDialog, the rule link
        // opens the agreement page, cancel asks to withdraw, and OK places the bid.
        dialog.show();
    }

    private void applyBidIncrement(ProxyOfferDialog dialog) {
        // Both step buttons hand the dialog's current price to the view model and write back what
        // it returns, so the stepping rules live in ProxyBidViewModel.
        long newPrice = resourceViewModel.computeNextPrice(dialog.getPrice());
        dialog.setPrice(newPrice);
    }

    private void applyBidStep(ProxyOfferDialog dialog) {
        long newPrice = resourceViewModel.priceFloorFor(dialog.getPrice());
        dialog.setPrice(newPrice);
    }

    private void showDelegateDialog(ProxyOfferDialog bidDialog) {
        // The edit dialog starts with the bid dialog's current price, both as its value and as its
        // hint.
        new PriceEditDialog(getHostActivity(), true)
                .setPrice(bidDialog.getPrice())
                .setHintPrice(bidDialog.getPrice())
                .bindHelper()
                .setListener(editDialog -> onDelegateSelected(bidDialog, editDialog))
                .show();
    }

    private void onDelegateSelected(ProxyOfferDialog bidDialog, PriceEditDialog editDialog) {
        editDialog.dismiss();
        long selectedFen = editDialog.getPriceFen();
        // An invalid entry only triggers a toast; the bid dialog still gets a value, but only
        // after clampPrice has adjusted it.
        if (!resourceViewModel.isValidPrice(selectedFen)) {
            ToastUtils.showToast(getHostActivity(), resourceViewModel.validationMessage(selectedFen));
        }
        bidDialog.setPrice(resourceViewModel.clampPrice(selectedFen));
    }

    private void onBidConfirmClick(ProxyOfferDialog dialog) {
        viewModel.openUrlPage(WebUrls.getAgreementUrl());
    }

    private void onCancelProxyClick(AuctionLiveAuctionItemBean item, ProxyOfferDialog dialog) {
        showCancelProxyConfirm(dialog, item);
    }

    private void onBidDialogPlace(AuctionLiveAuctionItemBean item, ProxyOfferDialog dialog) {
        // The bid is placed only if the session view model's item check passes; otherwise the
        // dialog stays open.
        viewModel.runAfterItemCheck(item.getItemId(),
                () -> onBidDialogDismissed(dialog, item));
    }

    private void onBidDialogDismissed(ProxyOfferDialog dialog, AuctionLiveAuctionItemBean item) {
        dialog.dismiss();
        // The price is read from the dialog after it is dismissed, so it is the last value shown
        // in the dialog.
        placeProxyBid(item, dialog.getPrice());
    }

    private void showCancelProxyConfirm(Dialog parentDialog, AuctionLiveAuctionItemBean item) {
        // Only the positive button is set here, so only the confirm action leads to a withdrawal.
        TerminateAgentDialog.buildTerminateDialog(getHostActivity())
                .setPositiveButton("确定",
                        (d, which) -> onCancelProxyConfirmed(parentDialog, item, d, which))
                .show();
    }

    private void onCancelProxyConfirmed(Dialog parentDialog,
                                        AuctionLiveAuctionItemBean item,
                                        DialogInterface dialog, int which) {
        // The confirm dialog and the bid dialog both close before the withdrawal request is sent,
        // whatever the result.
        dialog.dismiss();
        parentDialog.dismiss();
        // On success the item's proxy price is reset to 0.
        resourceViewModel.withdrawProxyBid(item.getItemId(),
                result -> onCancelProxyResult(item, result));
    }

    private void onCancelProxyResult(AuctionLiveAuctionItemBean item, Result2 result) {
        if (result.success) {
            // The change is made in place on the item bean the adapter shows, so
            // notifyDataSetChanged is enough to update the card.
            item.setProxyPrice(0L);
            adapter.notifyDataSetChanged();
            listHelper.finishLoad(true);
            ToastUtils.showToast(getHostActivity(), "取消代理出价成功");
        } else {
            ToastUtils.showToast(getHostActivity(), result.error.message);
        }
    }

    // ── bid placement ──────────────────────────────────────────────────────

    private void placeProxyBid(AuctionLiveAuctionItemBean item, long priceFen) {
        // The price is captured in the callback, so on success the item gets exactly the value
        // that was sent.
        resourceViewModel.submitProxyBid(item.getItemId(), priceFen,
                result -> onProxyBidResult(item, priceFen, result));
    }

    private void onProxyBidResult(AuctionLiveAuctionItemBean item, long priceFen,
                                  Result2 result) {
        if (result.success) {
            ToastUtils.showToast(getHostActivity(), resourceViewModel.getSuccessMessage());
            // The card shows the new proxy price at once, without reloading the list.
            item.setProxyPrice(priceFen);
            adapter.notifyDataSetChanged();
            listHelper.finishLoad(true);
        } else {
            ToastUtils.showToast(getHostActivity(), result.error.message);
        }
    }

    // ── lifecycle & tracking ─────────────────────────────────────────────

    @Override
    public void onResume() {
        super.onResume();
        // With the pager's resume-only-current behaviour, this first runs when the auction tab
        // becomes the current page.
        if (firstResume && recyclerView != null) {
            firstResume = false;
            // Posting waits until the RecyclerView has laid out, so the visible range covers real
            // child positions.
            recyclerView.post(() -> reportVisibleRange());
        }
    }

    private void reportVisibleRange() {
        // The helper returns the first and last visible positions as a two-element array, which
        // are then passed on as an inclusive range.
        int[] range = OnLogScrollListener.getVisibleRange(recyclerView);
        reportDisplayedItems(range[0], range[1]);
    }

    private void updateSelectedIds(Set<Long> selectedIds) {
        // The new id set replaces the old one; the adapter decides how highlighted cards look.
        adapter.setHighlightedIds(selectedIds);
    }

    private void reportDisplayedItems(int first, int last) {
        StringBuilder ids = new StringBuilder();
        // Both ends are inclusive, and only entries that are AuctionLiveAuctionItemBean count. For
        // example, positions 0–2 holding a header, item 11 and item 12 give "11,12".
        for (int i = first; i <= last; i++) {
            Object item = adapter.onItemRemoved(i);
            if (item instanceof AuctionLiveAuctionItemBean) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(((AuctionLiveAuctionItemBean) item).getItemId());
            }
        }
        // Nothing is sent when the range holds no auction items, so scrolling over only headers or
        // footers logs nothing.
        if (ids.length() > 0) {
            EventTracker.create()
                    .setPageName("display")
                    .addProperty("tab", 1)
                    .addProperty("aids", ids.toString())
                    .send();
        }
    }

    // ── utilities ────────────────────────────────────────────────────────

    private boolean isLandscape() {
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Walk up the parent-fragment chain to locate the {@link AuctionLiveSessionFragment}
     * that shares its view models with this fragment.
     */
    private ViewModelProvider findParentViewModelProvider() {
        // The parent chain is searched up to the root, so the session fragment may be any number
        // of levels above this one.
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof AuctionLiveSessionFragment)) {
            parent = parent.getParentFragment();
        }
        if (parent != null) {
            return new ViewModelProvider(parent);
        } else if (getActivity() instanceof AuctionLivePlaybackActivity) {
            return new ViewModelProvider(getActivity());
        }
        // Returning null makes initViewModel skip both observers and leaves viewModel null.
        return null;
    }
}
