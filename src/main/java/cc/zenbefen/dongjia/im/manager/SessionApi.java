/*
 * Fetches refunds for chat cards from the refund module through PortalManager instead of over
 * http. The three public fetchers all go through searchRefunds with a user type (1 for the buyer
 * side, 2 for the seller side) and a seller id, where 0 sets no shop. The module's asynchronous
 * answer is converted by toResult into the same SuccessResult or ErrorResult that http callbacks
 * receive. fetchStatusText instead asks the module synchronously, so the calling thread waits for
 * the answer.
 */
package cc.zenbefen.dongjia.im.manager;

import android.os.Bundle;

import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.im.datamodel.OrderInfo;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Refunds that can be sent as chat cards, asked from the refund module through PortalManager
 * (40003 searches refunds, 40004 names a refund status).
 */
public class SessionApi {

    private static final int USER_TYPE_BUYER = 1;
    private static final int USER_TYPE_SELLER = 2;

    /**
     * 我(买家)在某店铺的退款
     */
    public static void fetchUsers(int page, long sellerUid, ResultCallback<List<OrderInfo>> callback) {
        searchRefunds(page, USER_TYPE_BUYER, sellerUid, callback);
    }

    /**
     * 我(买家)的全部退款
     */
    public static void fetchUsers(int page, ResultCallback<List<OrderInfo>> callback) {
        // A seller id of 0 covers the buyer's refunds from every shop, not just one.
        searchRefunds(page, USER_TYPE_BUYER, 0L, callback);
    }

    /**
     * 我(卖家)收到的退款
     */
    public static void fetchUsersByRole(int page, ResultCallback<List<OrderInfo>> callback) {
        searchRefunds(page, USER_TYPE_SELLER, 0L, callback);
    }

    /**
     * Null when the refund module cannot answer.
     */
    public static String fetchStatusText(int status) {
        Bundle params = new Bundle();
        params.putInt("status", status);
        try {
            // Any exception from dispatching or parsing is caught here, so a null return is the
            // only failure signal callers get.
            return PortalManager.getInstance().dispatchSync(40004, params).parseAs(String.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void searchRefunds(int page, int userType, long sellerId, ResultCallback<List<OrderInfo>> callback) {
        Bundle params = new Bundle();
        params.putInt("page", page);
        params.putInt("userType", userType);
        params.putLong("sellerId", sellerId);
        // The lambda converts the raw ServiceResult with toResult before the caller's callback
        // sees it.
        PortalManager.getInstance().dispatchAsyncWithParams(40003, params,
                (channel, result) -> callback.callback(toResult(result)));
    }

    /**
     * A failure from the refund module carries its ErrorInfo as JSON in the error message.
     */
    private static Result2<List<OrderInfo>> toResult(ServiceResult result) {
        if (result.success) {
            return new SuccessResult<>(result.parseAsType(new TypeToken<List<OrderInfo>>() {
            }));
        }
        // Stays null if the message is not valid ErrorInfo JSON, because Gson throws and the
        // exception is ignored.
        ErrorInfo error = null;
        try {
            error = new Gson().fromJson(result.error.getMessage(), ErrorInfo.class);
        } catch (RuntimeException ignored) {
        }
        // Fallback when parsing failed or gave null: the raw message is kept as the reason, with
        // code -1.
        if (error == null) {
            error = new ErrorInfo(result.error.getMessage(), -1, null);
        }
        return new ErrorResult<>(error);
    }
}
