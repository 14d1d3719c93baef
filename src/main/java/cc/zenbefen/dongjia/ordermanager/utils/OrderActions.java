/*
 * Runs one order operation at a time through a short-lived BaseManagerFragment. Each public method
 * creates one with OrderViewModel.class and a lambda, and shows it under a tag named after the
 * method. The lambda hands the fragment and its view model to the matching private request method.
 * That method first observes one result field of the view model with the fragment as owner, then
 * starts the request with the order id, plus an address or note where one is given. When a result
 * arrives it goes to the optional callback, and then the fragment dismisses itself. All nine
 * operations follow this pattern and differ only in the field, the request and the result type.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.view.fragment.BaseManagerFragment;
import cc.zenbefen.dongjia.ordermanager.viewmodel.OrderViewModel;

public class OrderActions {

    /**
     * The lambda captures orderId and callback and uses them only when it is called with the
     * fragment and its view model.
     */
    public static void deleteOrder(FragmentManager fragmentManager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        BaseManagerFragment.newInstance(
                OrderViewModel.class,
                (fragment, viewModel) -> requestDeleteOrder(callback, orderId, fragment, viewModel)
        ).show(fragmentManager, "deleteOrder");
    }

    /**
     * Watches deleteResult, then calls deleteOrder; the fragment is the owner passed to
     * observeNonNull.
     */
    private static void requestDeleteOrder(ResultCallback callback, String orderId, BaseManagerFragment fragment, OrderViewModel viewModel) {
        viewModel.deleteResult.observeNonNull(fragment, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2) {
                // 需要执行当前的fragment dismiss函数.
                if (callback != null) {
                    // The callback runs before dismissFragment, so the caller gets the result
                    // while the fragment is still open; with a null callback the fragment simply
                    // closes.
                    callback.onResult(emptyResult2);
                }
                fragment.dismissFragment();
            }
        });
        // The observer is attached before this call, so the result this request produces is
        // already being watched.
        viewModel.deleteOrder(orderId);
    }

    /**
     * Confirming receipt goes through the view model's confirmOrder, in a fragment tagged
     * confirmReceive.
     */
    public static void confirmReceive(FragmentManager fragmentManager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        BaseManagerFragment.newInstance(
                OrderViewModel.class,
                (fragment, viewModel) -> requestConfirmReceive(callback, orderId, fragment, viewModel)
        ).show(fragmentManager, "confirmReceive");
    }

    /**
     * Observes confirmResult and starts confirmOrder, with the same callback-then-dismiss handling
     * as requestDeleteOrder.
     */
    private static void requestConfirmReceive(ResultCallback callback, String orderId, BaseManagerFragment fragment, OrderViewModel viewModel) {
        viewModel.confirmResult.observeNonNull(fragment, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2) {
                // 需要执行当前的fragment dismiss函数.
                if (callback != null) {
                    callback.onResult(emptyResult2);
                }
                fragment.dismissFragment();
            }
        });
        viewModel.confirmOrder(orderId);
    }

    /**
     * The shipping reminder goes through the view model's remindSend, in a fragment tagged
     * remindShipping.
     */
    public static void remindShipping(FragmentManager fragmentManager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        BaseManagerFragment.newInstance(
                OrderViewModel.class,
                (fragment, viewModel) -> requestRemindShipping(callback, orderId, fragment, viewModel)
        ).show(fragmentManager, "remindShipping");
    }

    /**
     * Observes remindResult and starts remindSend; the result reaches the callback before the
     * fragment is dismissed.
     */
    private static void requestRemindShipping(ResultCallback callback, String orderId, BaseManagerFragment fragment, OrderViewModel viewModel) {
        viewModel.remindResult.observeNonNull(fragment, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2) {
                // 需要执行当前的fragment dismiss函数.
                if (callback != null) {
                    callback.onResult(emptyResult2);
                }
                fragment.dismissFragment();
            }
        });
        viewModel.remindSend(orderId);
    }

    /**
     * Unlike the other operations, the callback receives a Result2<ListOrderDetail> holding the
     * order detail rather than an EmptyResult.
     */
    public static void refreshOrderItem(FragmentManager fragmentManager, String orderId, ResultCallback<Result2<ListOrderDetail>> callback) {
        BaseManagerFragment.newInstance(
                OrderViewModel.class,
                (fragment, viewModel) -> requestRefreshOrderItem(callback, orderId, fragment, viewModel)
        ).show(fragmentManager, "refreshOrderItem");
    }

    /**
     * Observes orderStatusResult and calls getOrderStatus; the parameter named emptyResult2 here
     * holds a ListOrderDetail result.
     */
    private static void requestRefreshOrderItem(ResultCallback callback, String orderId, BaseManagerFragment fragment, OrderViewModel viewModel) {
        viewModel.orderStatusResult.observeNonNull(fragment, new NonNullObserver<Result2<ListOrderDetail>>() {
            @Override
            public void onValue(Result2<ListOrderDetail> emptyResult2) {
                // 需要执行当前的fragment dismiss函数.
                if (callback != null) {
                    callback.onResult(emptyResult2);
                }
                fragment.dismissFragment();
            }
        });
        viewModel.getOrderStatus(orderId);
    }

    /**
     * address is captured together with orderId and passed on unchanged.
     */
    public static void setOrderAddress(FragmentManager fragmentManager, String orderId, String address, ResultCallback<Result2<EmptyResult>> callback) {
        BaseManagerFragment.newInstance(
                OrderViewModel.class,
                (fragment, viewModel) -> requestSetOrderAddress(callback, orderId, address, fragment, viewModel)
        ).show(fragmentManager, "setOrderAddress");
    }

    /**
     * Observes addressResult and calls updateAddress with both the order id and the address.
     */
    private static void requestSetOrderAddress(ResultCallback callback, String orderId, String address, BaseManagerFragment fragment, OrderViewModel viewModel) {
        viewModel.addressResult.observeNonNull(fragment, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2) {
                // 需要执行当前的fragment dismiss函数.
                if (callback != null) {
                    callback.onResult(emptyResult2);
                }
                fragment.dismissFragment();
            }
        });
        viewModel.updateAddress(orderId, address);
    }

    /**
     * Cancelling maps to closeOrder and closeResult in the view model.
     */
    public static void cancelOrder(FragmentManager fragmentManager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        BaseManagerFragment.newInstance(
                OrderViewModel.class,
                (fragment, viewModel) -> requestCancelOrder(callback, orderId, fragment, viewModel)
        ).show(fragmentManager, "cancelOrder");
    }

    /**
     * Observes closeResult, then starts closeOrder.
     */
    private static void requestCancelOrder(ResultCallback callback, String orderId, BaseManagerFragment fragment, OrderViewModel viewModel) {
        viewModel.closeResult.observeNonNull(fragment, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2) {
                // 需要执行当前的fragment dismiss函数.
                if (callback != null) {
                    callback.onResult(emptyResult2);
                }
                fragment.dismissFragment();
            }
        });
        viewModel.closeOrder(orderId);
    }

    /**
     * Delaying receipt maps to delayOrder and delayOrderResult in the view model.
     */
    public static void delayReceive(FragmentManager fragmentManager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        BaseManagerFragment.newInstance(
                OrderViewModel.class,
                (fragment, viewModel) -> requestDelayReceive(callback, orderId, fragment, viewModel)
        ).show(fragmentManager, "delayReceive");
    }

    /**
     * Observes delayOrderResult, then starts delayOrder.
     */
    private static void requestDelayReceive(ResultCallback callback, String orderId, BaseManagerFragment fragment, OrderViewModel viewModel) {
        viewModel.delayOrderResult.observeNonNull(fragment, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2) {
                // 需要执行当前的fragment dismiss函数.
                if (callback != null) {
                    callback.onResult(emptyResult2);
                }
                fragment.dismissFragment();
            }
        });
        viewModel.delayOrder(orderId);
    }


    /**
     * Maps to the view model's delayPay request and delayPayResult field.
     */
    public static void delayPay(FragmentManager fragmentManager, String orderId, ResultCallback<Result2<EmptyResult>> callback) {
        BaseManagerFragment.newInstance(
                OrderViewModel.class,
                (fragment, viewModel) -> requestDelayPay(callback, orderId, fragment, viewModel)
        ).show(fragmentManager, "delayPay");
    }

    /**
     * Observes delayPayResult, then starts delayPay with the order id.
     */
    private static void requestDelayPay(ResultCallback callback, String orderId, BaseManagerFragment fragment, OrderViewModel viewModel) {
        viewModel.delayPayResult.observeNonNull(fragment, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2) {
                // 需要执行当前的fragment dismiss函数.
                if (callback != null) {
                    callback.onResult(emptyResult2);
                }
                fragment.dismissFragment();
            }
        });
        viewModel.delayPay(orderId);
    }

    /**
     * note is captured with orderId and sent through updateNotes.
     */
    public static void modifyOrderNoteSeller(FragmentManager fragmentManager, String orderId, String note, ResultCallback<Result2<EmptyResult>> callback) {
        BaseManagerFragment.newInstance(
                OrderViewModel.class,
                (fragment, viewModel) -> requestModifyOrderNoteSeller(callback, orderId, note, fragment, viewModel)
        ).show(fragmentManager, "modifyOrderNoteSeller");
    }

    /**
     * Observes updateNotesResult and calls updateNotes with the order id and note.
     */
    private static void requestModifyOrderNoteSeller(ResultCallback callback, String orderId, String note, BaseManagerFragment fragment, OrderViewModel viewModel) {
        viewModel.updateNotesResult.observeNonNull(fragment, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2) {
                // 需要执行当前的fragment dismiss函数.
                if (callback != null) {
                    callback.onResult(emptyResult2);
                }
                fragment.dismissFragment();
            }
        });
        viewModel.updateNotes(orderId, note);
    }
}
