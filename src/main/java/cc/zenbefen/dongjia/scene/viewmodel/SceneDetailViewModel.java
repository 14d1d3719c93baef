/*
 * Drives a session detail screen: it loads the session summary, the session's auction items page
 * by page, the craftsman's coupons and the user's deposit privilege, and exposes each outcome
 * through LiveData. All of these feed one items list read by getItems, with the summary at index
 * 0, the coupon group inserted at index 1 and item beans after them. loadScene must run first,
 * since it stores sceneId for loadItems and loadSceneStatus and sets currentScene, which
 * loadCoupons, toggleFollow and getScene rely on. Payment and deposit checks toggle
 * loadingLiveData around their requests and turn failures into toast messages.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.datamodel.CouponCategories;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBean;
import cc.zenbefen.dongjia.scene.datamodel.BalanceInfo;
import cc.zenbefen.dongjia.scene.datamodel.DepositPrivilege;
import cc.zenbefen.dongjia.scene.datamodel.LivePreviewBean;
import cc.zenbefen.dongjia.scene.datamodel.PaymentInfo;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

import java.util.ArrayList;
import java.util.List;

public class SceneDetailViewModel extends DisposableViewModel {

    /**
     * Set to true only when the status has all three privilege flags; no method here sets it to
     * false.
     */
    private final MutableLiveData<Boolean> showEntryLiveData = new MutableLiveData<>();
    private SceneApiRepository sceneRepository;
    private CouponService couponRepository;

    private long sceneId;

    /**
     * A mixed list of the summary bean, a CouponCategories and AuctionItemBean entries, changed in
     * place by request callbacks.
     */
    private List<Object> items = new ArrayList<>();
    private int pageIndex = 1;
    private CallbackLiveData<Result2<LivePreviewBean>> sceneLiveData = new CallbackLiveData<>();
    /**
     * Kept so that a reload can remove the old summary before inserting the new one, and so that
     * page 1 of items can restore it after clearing.
     */
    private LivePreviewBean currentScene;

    private CallbackLiveData<Boolean> emptyLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> loadSuccessLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<EmptyResult>> followResultLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> noMoreLiveData = new CallbackLiveData<>();

    private LiveRepository itemRepository;
    private CallbackLiveData<Result2<CouponCategories>> couponLiveData = new CallbackLiveData<>();
    /**
     * Carries actions for the observer to run later; handlePaymentInfo uses it when
     * isNeedRealNameAuth is true.
     */
    private final MutableLiveData<Runnable> runnableLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    private CallbackLiveData<String> toastLiveData = new CallbackLiveData<>();
    /**
     * Null until loadSceneStatus succeeds; canJoin returns false while it is null.
     */
    private DepositPrivilege sceneStatus;

    public SceneDetailViewModel() {
        sceneRepository = SceneApiRepository.create(disposables);
        itemRepository = LiveRepository.create(disposables);
        couponRepository = CouponService.create(disposables);
    }

    public void loadScene(final long sessionId) {
        // Stored before any request, so resetPaging and loadSceneStatus below use the new id.
        this.sceneId = sessionId;
        sceneRepository.loadSessionSummary(sessionId, new ResultCallback<LivePreviewBean>() {
            @Override
            public void callback(Result2<LivePreviewBean> result) {
                if (result.success) {
                    // Removes the previous summary, if there is one, so a repeated loadScene
                    // leaves a single summary at the head.
                    items.remove(currentScene);
                    currentScene = result.data;
                    currentScene.setSessionId(sessionId);
                    items.add(0, currentScene);
                    // Chained here because loadCoupons reads the craftsman from currentScene and
                    // inserts at index 1, right after it.
                    loadCoupons();
                }
                sceneLiveData.setValue(result);
            }
        });
        // Starts the item request without waiting for the summary; page 1 of items re-adds
        // currentScene whenever it is already set.
        resetPaging();
        if (UserSession.INSTANCE.isLoggedIn()) {
            loadSceneStatus();
        }
    }

    public void loadSceneStatus() {
        sceneRepository.loadSessionFilter(sceneId, 0L, result -> handleSceneStatus(result));
    }

    private void handleSceneStatus(Result2 result) {
        if (result.success) {
            sceneStatus = (DepositPrivilege) result.data;
            // All three flags must hold; if any is false, showEntryLiveData is left untouched.
            if (sceneStatus.isSessionPrivilege() && sceneStatus.isDepositExemptUser()
                    && sceneStatus.isDepositExemptFirstPrompt()) {
                showEntryLiveData.setValue(true);
            }
        }
    }

    public boolean canJoin() {
        // True only for a session-privilege holder who is not deposit-exempt.
        return sceneStatus != null && sceneStatus.isSessionPrivilege() && !sceneStatus.isDepositExemptUser();
    }

    public void resetPaging() {
        pageIndex = 1;
        loadItems();
    }

    public void loadItems() {
        // Captured so the callback handles the page it asked for even if pageIndex changes in the
        // meantime.
        final int page = pageIndex;
        sceneRepository.loadSessionItems(sceneId, page, 20, new ResultCallback<List<AuctionItemBean>>() {
            @Override
            public void callback(Result2<List<AuctionItemBean>> result) {
                // Page 1 clears before the result is checked, so a failed first page still empties
                // the list apart from the summary.
                if (page == 1) {
                    items.clear();
                    if (currentScene != null) {
                        items.add(0, currentScene);
                    }
                }
                if (result.success) {
                    if (result.data != null && result.data.size() > 0) {
                        items.addAll(result.data);
                        loadSuccessLiveData.setValue(true);
                        // The page size is 20, so a short page ends paging: page 2 returning 12
                        // items appends them, posts loadSuccess and noMore, and moves pageIndex to
                        // 3.
                        if (result.data.size() < 20) {
                            noMoreLiveData.setValue(true);
                        }
                        pageIndex++;
                    } else {
                        // An empty first page means the session has no items at all; an empty
                        // later page only means the end of the list.
                        if (page == 1)
                            emptyLiveData.setValue(true);
                        else
                            noMoreLiveData.setValue(true);
                    }
                } else {
                    // Failure uses the same split, so a failed later page is reported as no more
                    // rather than as an error.
                    if (page == 1)
                        emptyLiveData.setValue(true);
                    else
                        noMoreLiveData.setValue(true);
                }
            }
        });
    }

    public void loadCoupons() {
        int[] statuses = new int[1];
        statuses[0] = 2;
        // currentScene must be set here; this method is only called from the summary callback
        // after currentScene is assigned.
        couponRepository.getShowCoupons(currentScene.getCraftsman().getId(), 0L, 0, statuses, new ResultCallback<List<Coupon>>() {
            @Override
            public void callback(Result2<List<Coupon>> result) {
                if (result.success) {
                    CouponCategories couponGroup = new CouponCategories();
                    if (result.data.size() > 0) {
                        // The first coupon's useType decides the category for the whole list: 2
                        // files them all as vouchers and anything else as full-discount; an empty
                        // list leaves both unset.
                        if (result.data.get(0).getUseType() == 2) {
                            couponGroup.setVouchers(result.data);
                        } else {
                            couponGroup.setFullDiscount(result.data);
                        }
                    }
                    // Index 1 sits right after the summary, which the caller has just placed at
                    // index 0.
                    items.add(1, couponGroup);
                    // Rewrapped so observers get the grouped form while keeping the original error
                    // and pvid.
                    couponLiveData.setValue(new Result2<>(true, couponGroup, result.error, result.pvid));
                } else {
                    couponLiveData.setValue(new Result2<>(false, null, result.error, result.pvid));
                }
            }
        });
    }

    public void toggleFollow() {
        // Books the live when not subscribed and cancels it otherwise; the flag flips only on
        // success, and the result is posted either way.
        if (!currentScene.getSubscribe()) {
            itemRepository.bookLive(currentScene.getLiveId(), new ResultCallback<EmptyResult>() {
                @Override
                public void callback(Result2<EmptyResult> result) {
                    if (result.success) {
                        currentScene.setSubscribe(!currentScene.getSubscribe());
                    }
                    followResultLiveData.setValue(result);
                }
            });
        } else {
            itemRepository.cancelBookLive(currentScene.getLiveId(), new ResultCallback<EmptyResult>() {
                @Override
                public void callback(Result2<EmptyResult> result) {
                    if (result.success) {
                        currentScene.setSubscribe(!currentScene.getSubscribe());
                    }
                    followResultLiveData.setValue(result);
                }
            });
        }
    }

    public void toggleSubscribe(AuctionItemBean item, final ResultCallback<EmptyResult> callback) {
        // Follows the same pattern per auction item, using set or cancel push, but the result goes
        // to the given callback instead of LiveData.
        if (!item.getSubscribe()) {
            sceneRepository.setPush(item.getAuctionId(), new ResultCallback<EmptyResult>() {
                @Override
                public void callback(Result2<EmptyResult> result) {
                    if (result.success) {
                        item.setSubscribe(!item.getSubscribe());
                    }
                    callback.callback(result);
                }
            });
        } else {
            sceneRepository.cancelPush(item.getAuctionId(), new ResultCallback<EmptyResult>() {
                @Override
                public void callback(Result2<EmptyResult> result) {
                    if (result.success) {
                        item.setSubscribe(!item.getSubscribe());
                    }
                    callback.callback(result);
                }
            });
        }
    }

    public void checkPayment(AuctionItemBean item, Runnable runnable, ResultCallback<PaymentInfo> callback) {
        // Cleared in handlePaymentInfo on both success and failure.
        loadingLiveData.setValue(true);
        loadPaymentInfo(item.getAuctionId(), result -> handlePaymentInfo(item, callback, runnable, result));
    }

    private void handlePaymentInfo(AuctionItemBean item, ResultCallback callback,
                                   Runnable runnable, Result2 result) {
        loadingLiveData.setValue(false);
        if (result.success) {
            PaymentInfo paymentInfo = (PaymentInfo) result.data;
            // A null PaymentInfo counts as not paid and needing no extra step, so it falls through
            // to the callback.
            boolean payed = paymentInfo != null && paymentInfo.getToPayAmount() <= 0;
            boolean noPrompt = paymentInfo != null && paymentInfo.isNeedRealNameAuth();
            if (paymentInfo != null) {
                // Stores the item's auction id through setTotalAmount before the callback sees the
                // object.
                paymentInfo.setTotalAmount(item.getAuctionId());
            }
            // The observer runs the posted action after its own step
            if (noPrompt) {
                // Posted instead of run directly; the action makes the same paid-or-callback
                // choice through runOrCallback.
                runnableLiveData.setValue(() -> runOrCallback(payed, callback, result, runnable));
            } else if (!payed) {
                // With an amount still due, the caller gets the result; when nothing is due the
                // runnable proceeds.
                callback.callback(result);
            } else {
                runnable.run();
            }
        } else {
            // On failure neither the callback nor the runnable runs; only a toast with the error
            // message is posted.
            toastLiveData.setValue(result.error.message);
        }
    }

    /**
     * A static helper, so the posted action captures only its arguments.
     */
    private static void runOrCallback(boolean payed, ResultCallback callback, Result2 result, Runnable runnable) {
        if (!payed) {
            callback.callback(result);
        } else {
            runnable.run();
        }
    }

    /**
     * Uses the scene utils ResultCallback, which receives a String balance id rather than a
     * Result2.
     */
    public void deductDeposit(long itemId, cc.zenbefen.dongjia.scene.utils.ResultCallback<String> callback) {
        loadingLiveData.setValue(true);
        sceneRepository.loadItemPreview(itemId, result -> handleDeposit(callback, result));
    }

    private void handleDeposit(cc.zenbefen.dongjia.scene.utils.ResultCallback callback, Result2 result) {
        loadingLiveData.setValue(false);
        if (result.success) {
            BalanceInfo balanceInfo = (BalanceInfo) result.data;
            // A positive realAmount passes the balance id on; otherwise a fixed toast is shown and
            // the callback gets null, so callers must treat null as the zero-amount case.
            if (balanceInfo.realAmount > 0) {
                callback.callback(balanceInfo.balanceId);
            } else {
                toastLiveData.setValue("已从免保金额扣除，竞拍愉快");
                callback.callback(null);
            }
        } else {
            // Failure posts only the toast; the callback is not called.
            toastLiveData.setValue(result.error.message);
        }
    }

    public void loadPaymentInfo(long itemId, ResultCallback<PaymentInfo> callback) {
        // Passes the callback straight through, so it sees failures too, unlike loadPaymentStatus.
        sceneRepository.loadUserDeposit(itemId, callback);
    }

    public void loadPaymentStatus(long itemId, ResultCallback<PaymentInfo> callback) {
        // Makes the same request, but forwardResult delivers only successes and turns failures
        // into a toast.
        sceneRepository.loadUserDeposit(itemId, result -> forwardResult(callback, result));
    }

    private void forwardResult(ResultCallback callback, Result2 result) {
        if (result.success) {
            callback.callback(result);
        } else {
            toastLiveData.setValue(result.error.message);
        }
    }

    public void updateAddress(String sessionShipId, String address, ResultCallback<EmptyResult> callback) {
        sceneRepository.updateAddress(sessionShipId, address, callback);
    }

    public CallbackLiveData<Result2<LivePreviewBean>> getSceneLiveData() {
        return sceneLiveData;
    }

    public LivePreviewBean getScene() {
        return currentScene;
    }

    public CallbackLiveData<Result2<EmptyResult>> getFollowLiveData() {
        return followResultLiveData;
    }

    public List<Object> getItems() {
        return items;
    }

    public CallbackLiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    public CallbackLiveData<Boolean> getLoadSuccessLiveData() {
        return loadSuccessLiveData;
    }

    public CallbackLiveData<Boolean> getNoMoreLiveData() {
        return noMoreLiveData;
    }

    public CallbackLiveData<Result2<CouponCategories>> getCouponLiveData() {
        return couponLiveData;
    }

    public CallbackLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    public MutableLiveData<Runnable> getRunnableLiveData() {
        return runnableLiveData;
    }

    public int indexOfItem(AuctionItemBean item) {
        // Returns -1 for a null item; otherwise indexOf uses equals, so an equal but distinct bean
        // also matches.
        if (items == null || item == null) {
            return -1;
        }
        return items.indexOf(item);
    }

    public MutableLiveData<Boolean> getShowEntryLiveData() {
        return showEntryLiveData;
    }
}
