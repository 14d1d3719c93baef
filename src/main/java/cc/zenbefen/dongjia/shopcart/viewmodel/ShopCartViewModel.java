/*
 * Keeps the cart screen's state in one mutable CartModel and gives each operation its own
 * CallbackLiveData, so the view can observe every outcome separately. Loading is chained: cart
 * info is fetched first, then the item groups, then the state is published, and the first page of
 * recommendations follows when asked. Selection, quantity, removal and notify actions call a
 * repository method first and change the local model only inside a successful callback, then
 * publish a new CartViewState built from the model. The cart's editing flag is also the visible or
 * enabled value handed to observers, and it decides whether needsRefresh is set. Balance requests
 * are built from each seller's selected works and the coupons the cart currently holds.
 */
package cc.zenbefen.dongjia.shopcart.viewmodel;

import android.text.TextUtils;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnListBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartAddress;
import cc.zenbefen.dongjia.shopcart.datamodel.CartData;
import cc.zenbefen.dongjia.shopcart.datamodel.CartGoodsInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItem;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItem2;
import cc.zenbefen.dongjia.shopcart.datamodel.CartRecommendBeanV2;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItemsTransformer;
import cc.zenbefen.dongjia.shopcart.datamodel.CartModel;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBalanceBean;
import cc.zenbefen.dongjia.shopcart.datamodel.InvalidItem;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemSummary;
import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerCouponBean;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCart;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartSeller;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;
import cc.zenbefen.dongjia.shopcart.datamodel.request.CartBalanceParam;
import cc.zenbefen.dongjia.shopcart.datamodel.request.CartBalanceParam.BalanceInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.request.SelectRequest;
import cc.zenbefen.dongjia.shopcart.repository.ShopCartRepository2;
import cc.zenbefen.dongjia.shopcart.util.ListTransformer;
import cc.zenbefen.dongjia.shopcart.util.Transformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopCartViewModel extends DisposableViewModel {

    /**
     * Used both as the request page size and as the threshold for more pages: a page of 15 or more
     * results sets refreshing to true, and a shorter page sets it to false.
     */
    public static final int PAGE_SIZE = 15;
    private CallbackLiveData<CartViewState> cartState = new CallbackLiveData<>();
    private CallbackLiveData<Result2> clearResult = new CallbackLiveData<>();
    private CallbackLiveData<BatchDeleteResult> batchDeleteResult = new CallbackLiveData<>();
    private CallbackLiveData<ActionResult> removeItemResult = new CallbackLiveData<>();
    private CallbackLiveData<Result2> removeSellerResult = new CallbackLiveData<>();
    private CallbackLiveData<ActionResult> deleteSelectedResult = new CallbackLiveData<>();
    private CallbackLiveData<ActionResult> removeWorkResult = new CallbackLiveData<>();
    private CallbackLiveData<ActionResult> quantityResult = new CallbackLiveData<>();
    private CallbackLiveData<ActionResult> sellerSelectResult = new CallbackLiveData<>();
    private CallbackLiveData<ActionResult> itemSelectResult = new CallbackLiveData<>();
    private CallbackLiveData<ActionResult> selectAllResult = new CallbackLiveData<>();
    private CallbackLiveData<Result2> notifyResult = new CallbackLiveData<>();
    public CallbackLiveData<Result2<AddOnListBean>> balanceResult = new CallbackLiveData<>();
    public CallbackLiveData<EmptyResult> cartEmptyEvent = new CallbackLiveData<>();

    /**
     * Written only by the shared balanceCallback, so every loadBalance call reports here, whether
     * it came from changeAddress or from a direct call.
     */
    private CallbackLiveData<Result2<CartOrderBalanceBean>> balanceData = new CallbackLiveData<>();

    /**
     * One-based page index for the recommendation list. It points at the next page to request and
     * advances only after a successful load, so a failed loadNextPage retries the same page.
     */
    private int pageIndex;
    /**
     * Not read or written inside this class except through getReady and setReady, so its meaning
     * comes entirely from callers.
     */
    private boolean ready = false;
    /**
     * True only while a clearInvalidItems request is in flight. The callback resets it on both
     * success and failure.
     */
    private boolean clearing = false;
    private CartModel cart = new CartModel();
    private CartAddress address;
    /**
     * Volatile so that a read from another thread sees the latest value. Loads reset it to false,
     * and successful mutations set it to true while the cart's editing flag is on.
     */
    private volatile boolean needsRefresh;
    private ShopCartRepository2 cartRepository;
    private AddressRepository addressRepository;

    /**
     * Both repositories are created with the base class's disposables container, so their requests
     * are registered there instead of being held separately.
     */
    public ShopCartViewModel() {
        this.cartRepository = ShopCartRepository2.create(disposables);
        this.addressRepository = AddressRepository.create(disposables);
    }


    public CartModel getCart() {
        return cart;
    }

    public boolean getNeedsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public CallbackLiveData<Result2<CartOrderBalanceBean>> getBalanceData() {
        return balanceData;
    }

    public CallbackLiveData<CartViewState> getCartState() {
        return cartState;
    }

    public CallbackLiveData<Result2> getClearResult() {
        return clearResult;
    }

    public CallbackLiveData<ActionResult> getSelectAllResult() {
        return selectAllResult;
    }

    public CallbackLiveData<Result2> getNotifyResult() {
        return notifyResult;
    }

    public CallbackLiveData<Result2> getRemoveSellerResult() {
        return removeSellerResult;
    }

    public CallbackLiveData<BatchDeleteResult> getBatchDeleteResult() {
        return batchDeleteResult;
    }

    public CallbackLiveData<ActionResult> getRemoveItemResult() {
        return removeItemResult;
    }

    public CallbackLiveData<ActionResult> getDeleteSelectedResult() {
        return deleteSelectedResult;
    }

    public CallbackLiveData<ActionResult> getRemoveWorkResult() {
        return removeWorkResult;
    }

    public CallbackLiveData<ActionResult> getQuantityResult() {
        return quantityResult;
    }

    public CallbackLiveData<ActionResult> getSellerSelectResult() {
        return sellerSelectResult;
    }

    public CallbackLiveData<ActionResult> getItemSelectResult() {
        return itemSelectResult;
    }


    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isAddressMissing() {
        return address == null;
    }

    public void setAddress(CartAddress address){
        this.address = address;
    }

    /**
     * Fire-and-forget: the result lands in the address field through onDefaultAddressLoaded, and
     * nothing here waits for it.
     */
    public void loadDefaultAddress(){
        addressRepository.getDefaultAddress(0,
                this::onDefaultAddressLoaded
        );
    }

    /**
     * Copies the returned Address into a CartAddress, turning the numeric uaid and uid into
     * strings with String.valueOf. On failure the field keeps its previous value, so
     * isAddressMissing stays true if no address was set.
     */
    private void onDefaultAddressLoaded(Result2 response) {
        if (response.success) {
            CartAddress temp = new CartAddress();
            temp.uaid = String.valueOf(((Address) response.data).uaid);
            temp.uid = String.valueOf(((Address) response.data).uid);
            temp.username = ((Address) response.data).username;
            temp.code = ((Address) response.data).code;
            temp.location = ((Address) response.data).address;
            temp.mobile = ((Address) response.data).mobile;
            temp.status = ((Address) response.data).status;
            temp.area = ((Address) response.data).area;
            address = temp;
        }
    }

    /**
     * Starts the full load chain, cart info then item groups then publish. When userCheck is true
     * it also resets and loads the first recommendation page. The default address load runs in
     * parallel and is not awaited, so the published state may come before the address is known.
     */
    public void loadCart(boolean userCheck) {
        if (address == null)
            loadDefaultAddress();
        needsRefresh = false;
        // Clears the more-pages flag before loading, so the view does not request further pages
        // until a recommendation load sets it again.
        cart.setRefreshing(false);
        cartRepository.getCartInfo(
                response -> onCartLoaded(userCheck, response)
        );
    }

    /**
     * Runs when cart info arrives. The promotion is cleared on every load, and on failure the
     * sellers become an empty list and the platform coupon a new empty PlatformCoupon, so later
     * code such as buildBalanceParam sees non-null values.
     */
    private void onCartLoaded(boolean userCheck, Result2<CartData> response) {
        cart.setPromotion(null);
        if (response.success) {
            cart.setPlatformCoupon(response.data.getAddonPlatformCoupon());
            cart.setCheckoutText(response.data.getButtonText());
            cart.setCheckoutEnabled(response.data.isReceivedFlag());
            cart.setExtras(response.data.getCanReceivedCoupon());
            cart.setSellers(wrapSellerModels(response.data.getShops()));
            cart.setPlatformCoupon(response.data.getPlatformCoupon());
        } else {
            cart.setSellers(new ArrayList<>());
            cart.setPlatformCoupon(new PlatformCoupon());
        }
        cart.setEditing(cart.getEditing());
        // The item groups are fetched even when cart info failed, so the chain always reaches
        // onWorksLoaded and publishState.
        fetchCartItems(response1 -> onWorksLoaded(userCheck, response1));
    }

    /**
     * Finishes the load chain. On failure the items become an empty list, not null, and the state
     * is published before any recommendation page is requested.
     */
    private void onWorksLoaded(boolean userCheck, Result2<List<InvalidItem>> response) {
        if (response.success) {
            cart.setItems(wrapWorkModels(response.data));
        } else {
            cart.setItems(new ArrayList<>());
        }
        publishState();
        if (userCheck) {
            loadFirstPage();
        }
    }

    /**
     * Lighter refresh than loadCart: it refetches only cart info, and it neither reloads item
     * groups nor resets the recommendation paging.
     */
    public void reloadCart() {
        needsRefresh = false;
        cartRepository.getCartInfo(
                this::onCartReloaded
        );
    }

    /**
     * Publishes in both branches. On failure the sellers and coupons from the previous load stay
     * in the model, and only the cleared promotion differs.
     */
    private void onCartReloaded(Result2<CartData> response) {
        cart.setPromotion(null);
        if (response.success) {
            cart.setPlatformCoupon(response.data.getPlatformCoupon());
            cart.setPlatformCoupon(response.data.getAddonPlatformCoupon());
            cart.setSellers(wrapSellerModels(response.data.getShops()));
            cart.setCheckoutText(response.data.getButtonText());
            cart.setCheckoutEnabled(response.data.isReceivedFlag());
            cart.setExtras(response.data.getCanReceivedCoupon());
            cart.setEditing(cart.getEditing());
            publishState();
        } else {
            publishState();
        }
    }

    private void fetchCartItems(ResultCallback<List<InvalidItem>> callback) {
        cartRepository.getCartGroups(callback);
    }

    /**
     * Resets paging to page 1 before the request. On success onFirstPageLoaded advances pageIndex
     * to 2, so the next loadNextPage fetches the second page.
     */
    public void loadFirstPage() {
        pageIndex = 1;
        cart.setRefreshing(false);
        cartRepository.listAvailableCoupons(
                pageIndex,
                PAGE_SIZE,
                this::onFirstPageLoaded
        );
    }

    /**
     * Replaces the recommendation list instead of appending to it. For example, 15 results give
     * refreshing true and pageIndex 2, while 9 results give refreshing false.
     */
    private void onFirstPageLoaded(Result2<List<CartRecommendBeanV2>> response) {
        if (response.success) {
            pageIndex++;
            cart.setRecommendList(response.data);
            cart.setRefreshing(response.data.size() >= PAGE_SIZE);
        } else {
            cart.setRecommendList(new ArrayList<>());
            cart.setRefreshing(false);
        }
        publishState();
    }

    /**
     * Rebuilds the whole flat item list from the model on every call and uses the two-argument
     * constructor, so visible stays at its default of true.
     */
    private void publishState() {
        cartState.setValue(new CartViewState(cart, buildViewItems()));
    }

    /**
     * Uses the current pageIndex without changing it, so calling it twice before the first reply
     * requests the same page twice.
     */
    public void loadNextPage() {
        cartRepository.listAvailableCoupons(
                pageIndex,
                PAGE_SIZE,
                this::onNextPageLoaded
        );
    }

    /**
     * Appends to the existing recommendation list, which must already be non-null, as it is after
     * a first-page load. A failure only stops further paging through refreshing false.
     */
    private void onNextPageLoaded(Result2<List<CartRecommendBeanV2>> response) {
        if (response.success) {
            pageIndex++;
            cart.getRecommendList().addAll(response.data);
            cart.setRefreshing(response.data.size() >= PAGE_SIZE);
        } else {
            cart.setRefreshing(false);
        }
        publishState();
    }

    /**
     * A new CartItemsTransformer is created on each call, so the result always reflects the model
     * as it is at that moment.
     */
    public List<Object> buildViewItems() {
        return new CartItemsTransformer().buildItems(cart);
    }

    /**
     * Local only: it flips the cart's editing flag and republishes, and it sends nothing to the
     * server, unlike toggleAllRemote.
     */
    public void toggleSelectAll() {
        invertSelectAll();
        publishState();
    }

    public void invertSelectAll() {
        boolean newState = !cart.getEditing();
        cart.setEditing(newState);
    }

    public boolean isAllSelected() {
        return cart.isAllSelected();
    }

    /**
     * Sends the item ids of every entry in cart.getItems() in one delete request. An empty list
     * sends an empty id list.
     */
    public void clearInvalidItems() {
        clearing = true;
        List<Long> ids = new ArrayList<>();
        for (CartItem item : cart.getItems()) {
            ids.add(item.getItemId());
        }
        cartRepository.deleteCartItems(ids, this::onInvalidItemsCleared);
    }

    /**
     * clearResult is posted before the model changes, so observers see the outcome even on
     * failure. On success the item list is dropped by setting it to null, and then the state is
     * republished.
     */
    private void onInvalidItemsCleared(Result2 response) {
        clearing = false;
        clearResult.setValue(response);
        if (response.success) {
            cart.setItems(null);
            publishState();
        }
    }

    public boolean isClearInProgress() {
        return clearing;
    }

    public boolean hasSelectedItems() {
        return !cart.isNothingSelected();
    }

    public int getSelectedCount() {
        return cart.getSelectedCount();
    }

    public List<ShopCartWorksModel> getSelectedWorks() {
        return cart.getSelectedWorks();
    }

    /**
     * position holds the selected count taken before the request, and works is the same list
     * instance the callback removes, so the callback acts on exactly the works that were sent.
     */
    public void deleteSelectedWorks() {
        int position = cart.getSelectedCount();
        List<ShopCartWorksModel> works = cart.getSelectedWorks();
        List<Long> ids = new ArrayList<>();
        for (ShopCartWorksModel item : works) {
            ids.add(item.getId());
        }
        cartRepository.deleteCartItems(
                ids,
                response -> onSelectedWorksDeleted(position, works, response)
        );
    }

    /**
     * The result is posted first with the editing flag as selected. On success each deleted work
     * is removed from its parent seller's list.
     */
    private void onSelectedWorksDeleted(int position, List<ShopCartWorksModel> works, Result2<EmptyResult> response) {
        batchDeleteResult.setValue(new BatchDeleteResult(response, position, cart.getEditing()));
        if (response.success) {
            for (ShopCartWorksModel work : works) {
                List<ShopCartWorksModel> allWorks = work.getParent().getWorks();
                allWorks.remove(work);
                // After a removal, the remaining last work of that seller is marked as group-last.
                // A seller left with no works gets no marker and stays in the seller list.
                if (allWorks.size() > 0) {
                    ShopCartWorksModel lastWork = allWorks.get(allWorks.size() - 1);
                    lastWork.setGroupLast(true);
                }
            }
            cartState.setValue(new CartViewState(cart, buildViewItems(), cart.getEditing()));
            // After the update, cartEmptyEvent fires only when the editing flag is off. When the
            // flag is on, needsRefresh is set instead.
            if (!cart.getEditing()) {
                cartEmptyEvent.setValue(new EmptyResult());
            } else {
                needsRefresh = true;
            }
        }
    }

    /**
     * Deletes a single work by id. The visible and enabled value is editing || !work.isSelected().
     * For example, a selected work outside editing gives false and triggers cartEmptyEvent, while
     * an unselected one gives true and fires no event.
     */
    public void removeWork(int position, ShopCartWorksModel work) {
        cartRepository.deleteCartItems(
                Collections.singletonList(work.getId()),
                new ResultCallback<EmptyResult>() {
                    @Override
                    public void callback(Result2<EmptyResult> response) {
                        removeItemResult.setValue(new ActionResult(response, cart.getEditing() || !work.isSelected()));
                        if (response.success) {
                            List<ShopCartWorksModel> allWorks = work.getParent().getWorks();
                            allWorks.remove(work);
                            if (allWorks.size() > 0) {
                                ShopCartWorksModel lastWork = allWorks.get(allWorks.size() - 1);
                                lastWork.setGroupLast(true);
                            }
                            cartState.setValue(new CartViewState(cart, buildViewItems(), cart.getEditing() || !work.isSelected()));
                            if (!cart.getEditing() && work.isSelected()) {
                                cartEmptyEvent.setValue(new EmptyResult());
                            }
                            if (cart.getEditing()) {
                                needsRefresh = true;
                            }
                        }
                    }
                });
    }


    /**
     * Removes one CartItem through its item id. On success it drops the item from cart.getItems()
     * by object identity, marks the new last item selected, and republishes the state.
     */
    public void deleteSeller(int position, CartItem item) {
        cartRepository.deleteCartItems(
                Collections.singletonList(item.getItemId()),
                new ResultCallback<EmptyResult>() {
                    @Override
                    public void callback(Result2<EmptyResult> response) {
                        removeSellerResult.setValue(response);
                        if (response.success) {
                            List<CartItem> items = cart.getItems();
                            items.remove(item);
                            if (items.size() > 0) {
                                CartItem lastItem = items.get(items.size() - 1);
                                lastItem.setSelected(true);
                            }
                            publishState();
                        }
                    }
                });
    }

    /**
     * Same flow as deleteSelectedWorks, but through deleteInvalidCartItems, and it reports to
     * deleteSelectedResult without a position.
     */
    public void discardSelectedWorks() {
        List<ShopCartWorksModel> works = cart.getSelectedWorks();
        List<Long> ids = new ArrayList<>();
        for (ShopCartWorksModel item : works) {
            ids.add(item.getId());
        }
        cartRepository.deleteInvalidCartItems(
                ids,
                new ResultCallback<EmptyResult>() {
                    @Override
                    public void callback(Result2<EmptyResult> response) {
                        deleteSelectedResult.setValue(new ActionResult(response, cart.getEditing()));
                        if (response.success) {
                            for (ShopCartWorksModel work : works) {
                                List<ShopCartWorksModel> allWorks = work.getParent().getWorks();
                                allWorks.remove(work);
                                if (allWorks.size() > 0) {
                                    ShopCartWorksModel lastWork = allWorks.get(allWorks.size() - 1);
                                    lastWork.setGroupLast(true);
                                }
                            }
                            cartState.setValue(new CartViewState(cart, buildViewItems(), cart.getEditing()));
                            if (!cart.getEditing()) {
                                cartEmptyEvent.setValue(new EmptyResult());
                            } else {
                                needsRefresh = true;
                            }
                        }
                    }
                });
    }

    /**
     * The target state is the negation of the seller's current all-selected flag, and only the
     * seller's selectable work ids are sent. The local flag changes after the server confirms, so
     * a failed request leaves the selection as it was.
     */
    public void toggleSellerSelection(int position, ShopCartSeller seller) {
        boolean selected = !seller.isAllSelected();
        List<Long> ids = seller.getSelectableWorkIds();
        cartRepository.addToCart(
                new SelectRequest(ids, selected),
                new ResultCallback<EmptyResult>() {
                    @Override
                    public void callback(Result2<EmptyResult> response) {
                        sellerSelectResult.setValue(new ActionResult(response, cart.getEditing()));
                        if (response.success) {
                            seller.setAllSelected(selected);
                            cartState.setValue(new CartViewState(cart, buildViewItems(), cart.getEditing()));
                            if (!cart.getEditing()) {
                                cartEmptyEvent.setValue(new EmptyResult());
                            }
                            if (cart.getEditing()) {
                                needsRefresh = true;
                            }
                        }
                    }
                });
    }

    /**
     * Only work and quantity are used here, and the quantity is written to the model only on
     * success.
     */
    public void changeQuantity(int position, int quantity, int pos, ShopCartWorksModel work) {
        cartRepository.updateItemQuantity(
                work.getId(),
                quantity,
                new ResultCallback<EmptyResult>() {
                    @Override
                    public void callback(Result2<EmptyResult> response) {
                        // The enabled value also turns true on failure, through !response.success.
                        // A failed change therefore always reports true, while a successful one
                        // reports editing || !work.isSelected().
                        quantityResult.setValue(new ActionResult(response, cart.getEditing() || !work.isSelected() || !response.success));
                        if (response.success) {
                            work.setQuantity(quantity);
                            cartState.setValue(new CartViewState(cart, buildViewItems(), cart.getEditing() || !work.isSelected()));
                            if (!cart.getEditing() && work.isSelected()) {
                                cartEmptyEvent.setValue(new EmptyResult());
                            }
                            if (cart.getEditing()) {
                                needsRefresh = true;
                            }
                        }
                    }
                });
    }

    /**
     * Passes the raw result straight to balanceResult without touching the model. Note that the
     * callback comes first in the repository call's argument order.
     */
    public void requestBalance(long item, List<Long> skus) {
        cartRepository.queryOrderBalance(
                new ResultCallback<AddOnListBean>() {
                    @Override
                    public void callback(Result2<AddOnListBean> response) {
                        balanceResult.setValue(response);
                    }
                }, item, skus);
    }

    /**
     * The flipped selection is computed before the request and applied to the work only on
     * success, so the work shows its old state until the server replies.
     */
    public void toggleWorkSelection(int position, ShopCartWorksModel work) {
        boolean selected = !work.isSelected();
        cartRepository.addToCart(
                new SelectRequest(Collections.singletonList(work.getId()), selected),
                new ResultCallback<EmptyResult>() {
                    @Override
                    public void callback(Result2<EmptyResult> response) {
                        itemSelectResult.setValue(new ActionResult(response, cart.getEditing()));
                        if (response.success) {
                            work.setSelected(selected);
                            cartState.setValue(new CartViewState(cart, buildViewItems(), cart.getEditing()));
                            if (!cart.getEditing()) {
                                cartEmptyEvent.setValue(new EmptyResult());
                            }
                            if (cart.getEditing()) {
                                needsRefresh = true;
                            }
                        }
                    }
                });
    }


    /**
     * Uses the SelectRequest constructor that takes no ids. The target is the negation of
     * cart.isAllSelected(), read when the call is made and not when the reply arrives.
     */
    public void toggleAllRemote() {
        boolean selected = !cart.isAllSelected();
        cartRepository.addToCart(
                new SelectRequest(selected),
                new ResultCallback<EmptyResult>() {
                    @Override
                    public void callback(Result2<EmptyResult> response) {
                        selectAllResult.setValue(new ActionResult(response, cart.getEditing()));
                        if (response.success) {
                            cart.setAllSelected(selected);
                            cartState.setValue(new CartViewState(cart, buildViewItems(), cart.getEditing()));
                            if (!cart.getEditing()) {
                                cartEmptyEvent.setValue(new EmptyResult());
                            }
                            if (cart.getEditing()) {
                                needsRefresh = true;
                            }
                        }
                    }
                });
    }


    /**
     * Deletes one work through deleteInvalidCartItems. The callback is declared with a raw
     * ResultCallback type and then passed to the repository.
     */
    public void discardWork(int position, ShopCartWorksModel work) {
        ResultCallback callback = new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> response) {
                removeWorkResult.setValue(new ActionResult(response, cart.getEditing()));
                if (response.success) {
                    List<ShopCartWorksModel> allWorks = work.getParent().getWorks();
                    allWorks.remove(work);
                    if (allWorks.size() > 0) {
                        ShopCartWorksModel lastWork = allWorks.get(allWorks.size() - 1);
                        lastWork.setGroupLast(true);
                    }
                    cartState.setValue(new CartViewState(cart, buildViewItems(), cart.getEditing()));
                    if (!cart.getEditing()) {
                        cartEmptyEvent.setValue(new EmptyResult());
                    } else {
                        needsRefresh = true;
                    }
                }
            }
        };
        cartRepository.deleteInvalidCartItems(Collections.singletonList(work.getId()), callback);
    }

    /**
     * Picks the repository call from the current notify flag: true cancels the activity item and
     * false selects it. The local flag is flipped only after success, so the view keeps the old
     * state when the request fails.
     */
    public void toggleNotify(int position, ShopCartWorksModel work) {
        ResultCallback callback = new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> response) {
                notifyResult.setValue(response);
                if (response.success) {
                    work.setNotify(!work.getNotify());
                    publishState();
                }
            }
        };

        if (work.getNotify()) {
            cartRepository.cancelActivityItem(work.getActivityId(), work.getItemId(), callback);
        } else {
            cartRepository.selectActivityItem(work.getActivityId(), work.getItemId(), callback);
        }
    }

    /**
     * Stores the new address, then starts a balance request built from the current selection.
     */
    public void changeAddress(CartAddress address) {
        this.address =  address;
        loadBalance();
    }

    /**
     * The result arrives asynchronously through balanceCallback into balanceData.
     */
    public void loadBalance() {
        CartBalanceParam param = buildBalanceParam();
        cartRepository.getCartBalance(param, balanceCallback);
    }

    /**
     * Declared after its first textual use, but field initializers run when the object is
     * constructed, so it is set before any loadBalance call can run.
     */
    private ResultCallback<CartOrderBalanceBean> balanceCallback = new ResultCallback<CartOrderBalanceBean>() {
        @Override
        public void callback(Result2<CartOrderBalanceBean> response) {
            balanceData.setValue(response);
        }
    };

    /**
     * Includes only sellers that have selected works. For example, of two sellers where only the
     * first has a selection, only the first appears in the list.
     */
    private CartBalanceParam buildBalanceParam() {
        CartBalanceParam param = new CartBalanceParam();
        List<BalanceInfo> sellerInfoList = new ArrayList<>();
        for (ShopCartSeller seller : this.cart.getSellers()) {
            if (seller.hasSelectedWorks()) {
                BalanceInfo sellerInfo = new BalanceInfo();
                sellerInfo.setSellerId(seller.getUserId2());
                SellerCouponBean coupon = seller.getCoupon();
                // A coupon id is sent only when the coupon exists and its id is positive, so a
                // coupon with id 0 is treated as none.
                if (coupon != null && coupon.getId() > 0) {
                    sellerInfo.setSellerCouponId(coupon.getId());
                }

                // Set to true for every included seller, whether or not a coupon id was attached.
                sellerInfo.setHasSellerCouponUsed(true);
                sellerInfo.setItems(buildBalanceItems(seller.getSelectedWorks()));
                sellerInfoList.add(sellerInfo);
            }
        }

        // Same rule as the seller coupon: the platform coupon id is sent only when it is positive,
        // and the used flag is set to true in every case.
        PlatformCoupon platformCoupon = this.cart.getPlatformCoupon();
        if (platformCoupon != null && platformCoupon.getId() > 0) {
            param.setPlatformCouponId(platformCoupon.getId());
        }
        param.setHasPlatformCouponUsed(true);
        param.setBalanceInfoList(sellerInfoList);
        return param;
    }


    /**
     * Builds one entry per selected work with its item id, SKU, quantity and update time.
     * getQuantity() must not return null, because longValue() is called on it.
     */
    private List<BalanceInfo.Items> buildBalanceItems(List<ShopCartWorksModel> selectedWorks) {
        List<BalanceInfo.Items> items = new ArrayList<>();
        for (ShopCartWorksModel work : selectedWorks) {
            BalanceInfo.Items item = new BalanceInfo.Items();

            item.setItemId(work.getItemId());
            item.setSkuId(work.getSkuId());
            item.setQuantity(work.getQuantity().longValue());
            item.setUpdateTime(work.getUpdateTime());

            items.add(item);
        }

        return items;
    }

    private List<Long> collectItemIds(List<ShopCart> shops, List<InvalidItem> invalidItems) {
        List<Long> ids = new ArrayList<>();
        if (shops != null && !shops.isEmpty()) {
            for (ShopCart shop : shops) {
                for (CartItem2 item : shop.getItems()) {
                    ids.add(item.getItem().getItemId());
                }
            }
        }
        if (invalidItems != null && !invalidItems.isEmpty()) {
            for (InvalidItem invalidItem : invalidItems) {
                ids.add(invalidItem.getItem().getItemId());
            }
        }
        return ids;
    }

    /**
     * Carries the delete response together with the selected count taken before the request.
     * selected receives the cart's editing flag at reply time.
     */
    public static class BatchDeleteResult {
        public final Result2 response;
        public final int position;
        public boolean selected;

        public BatchDeleteResult(Result2 response, int position, boolean selected) {
            this.response = response;
            this.position = position;
            this.selected = selected;
        }
    }

    private List<ItemSummary> toCouponModels(List<CartGoodsInfo> data) {
        return ListTransformer.listOf(ItemSummary::new).transform(data);
    }

    private List<CartItem> wrapWorkModels(List<InvalidItem> works) {
        return ListTransformer.listOf(new Transformer<InvalidItem, CartItem>() {
            @Override
            public CartItem transform(InvalidItem item) {
                return new CartItem(item);
            }
        }).transform(works);
    }


    private List<ShopCartSeller> wrapSellerModels(List<ShopCart> shops) {
        return ListTransformer.listOf(new Transformer<ShopCart, ShopCartSeller>() {
            @Override
            public ShopCartSeller transform(ShopCart shop) {
                return new ShopCartSeller(shop);
            }
        }).transform(shops);
    }

    /**
     * Snapshot handed to cartState. It holds the live CartModel, not a copy, together with a
     * freshly built item list. visible defaults to true unless the three-argument constructor
     * overrides it.
     */
    public static class CartViewState {

        public boolean visible = true;
        public CartModel cart;
        public List<Object> items;

        public CartViewState(CartModel cart) {
            this.cart = cart;
        }

        public CartViewState(CartModel cart, List<Object> items) {
            this.cart = cart;
            this.items = items;
        }

        public CartViewState(CartModel cart, List<Object> items, boolean visible) {
            this.cart = cart;
            this.items = items;
            this.visible = visible;
        }
    }

    /**
     * Pairs a mutation's response with a flag derived from the editing state, and for some actions
     * from the work's selection or the request's success.
     */
    public static class ActionResult {

        public Result2<EmptyResult> response;
        public boolean enabled;

        public ActionResult(Result2<EmptyResult> response, boolean enabled) {
            this.response = response;
            this.enabled = enabled;
        }


    }

    /**
     * address must be set first, otherwise reading its fields throws a NullPointerException. The
     * first argument joins area and location with no separator.
     */
    public PostalModel buildPostalModel() {
        return new PostalModel(address.area + address.location, address.location, address.mobile, address.username, address.uaid, address.status);
    }

    /**
     * Counts works across all sellers whose tip (reduce) text is non-empty; getTips() must not return null
     * for any work.
     */
    public int countWorksWithTips() {
        // Returns 0 when cart is null, and counts each work at most once.
        int ret = 0;
        if (this.cart != null) {
            List<ShopCartSeller> sellers = this.cart.getSellers();
            for (int i = 0; i < sellers.size(); i++) {
                List<ShopCartWorksModel> works = sellers.get(i).getWorks();
                for (int j = 0; j < works.size(); j++) {
                    String tips = works.get(j).getTips().getReduce();
                    if (!TextUtils.isEmpty(tips)) {
                        ret++;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns the work's position in a flattened list where each seller takes one slot, followed
     * by one slot for each of its works. For example, seller A with two works without tips takes
     * slots 0, 1 and 2, and seller B's first work with a tip is at 4.
     */
    public int findFirstTipIndex() {
        int index = -1;
        if (this.cart != null) {
            List<ShopCartSeller> sellers = this.cart.getSellers();
            for (int i = 0; i < sellers.size(); i++) {
                index++;
                List<ShopCartWorksModel> works = sellers.get(i).getWorks();
                for (int j = 0; j < works.size(); j++) {
                    index++;
                    String tips = works.get(j).getTips().getReduce();
                    if (!TextUtils.isEmpty(tips)) {
                        return index;
                    }
                }
            }
        }

        // If no tip is found, this is the last flattened position, which is the total of sellers
        // plus works minus one. It is -1 when the cart is null or has no sellers.
        return index;
    }
}
