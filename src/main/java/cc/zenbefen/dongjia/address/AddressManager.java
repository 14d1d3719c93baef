/*
 * Checks whether the user has a default return address before letting a flow continue, and
 * provides static form-validation and dialog helpers. requireAddress stores one callback. It
 * answers at once through onFailure when the cached preference flag is set. Otherwise it requests
 * the default address: if none exists it shows a dialog leading to the edit screen and keeps the
 * callback pending for notifySuccess or notifySkipped. If an address exists it calls onFailure and
 * caches the flag.
 */
package cc.zenbefen.dongjia.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

public class AddressManager {
    /**
     * The class [\d+] allows digits and plus signs anywhere, 6 to 15 characters in total.
     * "+8613800000000" (14 characters) passes, while "12345" (5 characters) fails.
     */
    public static final String PHONE_PATTERN = "[\\d+]{6,15}";
    private static AddressManager INSTANCE;
    /**
     * Only one request is pending at a time: a new requireAddress replaces an earlier callback.
     * Each delivery clears it, so a callback fires at most once.
     */
    private AddressCallback callback;

    public interface AddressCallback {
        void onSuccess();
        void onFailure();
        void onSkipped();
    }

    private AddressManager() {}

    public static AddressManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AddressManager.class) {
                if (INSTANCE == null) INSTANCE = new AddressManager();
            }
        }
        return INSTANCE;
    }

    public void requireAddress(final Activity activity, AddressCallback callback) {
        this.callback = callback;
        // The cached flag skips the network request entirely.
        if (ReturnAddressPrefs.getInstance(activity).hasReturnAddress()) {
            this.callback.onFailure();
            this.callback = null;
            return;
        }

        AddressRepository.create(new CompositeDisposable())
                .getDefaultAddress(1, new ResultCallback<Address>() {
                    @Override
                    public void callback(Result2<Address> data) {
                        // Success means no error or error code 0; null data then means the user
                        // has no default address.
                        if (data.error == null || data.error.code == 0) {
                            if (data.data == null) {
                                // The callback stays pending here. Confirming opens the edit
                                // screen with classify 0, and cancelling only closes the dialog,
                                // so a later notifySuccess or notifySkipped must resolve it.
                                buildDialog(activity, "提示",
                                        "您的作品可能产生退货，为方便操作，请前往设置默认退货地址，之后可在个人中心我的店铺退货地址栏修改哦")
                                        .setPositiveButton("确认", (dialog, which) -> openAddressEdit(activity, dialog, which))
                                        .setNegativeButton("取消", null)
                                        .show();
                            } else {
                                // An existing address is reported through onFailure, and the flag
                                // is cached so later calls take the shortcut above.
                                AddressManager.this.callback.onFailure();
                                AddressManager.this.callback = null;
                                ReturnAddressPrefs.getInstance(activity).setReturnAddress(true);
                            }
                        } else {
                            // On a request error only a toast appears; the callback stays pending.
                            ToastUtils.showToast(activity, data.error.message);
                        }
                    }

                    private void openAddressEdit(Activity activity, DialogInterface dialog, int which) {
                        Router2.from(activity)
                                .putInt("classify", 0)
                                .go("dj://app/user/address/edit");
                    }
                });
    }

    /**
     * Does nothing when no request is pending, so repeated calls are harmless.
     */
    public void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
            callback = null;
        }
    }

    public void notifySkipped() {
        if (callback != null) {
            callback.onSkipped();
            callback = null;
        }
    }

    /**
     * A null string is never a match, and matches requires the whole string to fit the pattern.
     */
    public static boolean matchesPattern(String string, String pattern) {
        return string != null && string.matches(pattern);
    }

    public static boolean isValidPhone(String string) {
        return matchesPattern(string, PHONE_PATTERN);
    }

    /**
     * A null title or message is left unset. The builder is returned so callers can add buttons
     * before showing it.
     */
    public static AlertDialog.Builder buildDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) builder.setMessage(message);
        if (title != null) builder.setTitle(title);
        return builder;
    }

    /**
     * Fields are checked in order and validation stops at the first failure, showing a single
     * toast. Whitespace-only values count as empty; for example, a user of "  " gets the name
     * toast and the phone is not checked.
     */
    public static boolean validateAddress(String user, String phone, String province, String detail) {
        if (TextUtils.isEmpty(user) || user.trim().equals("")) {
            ToastUtils.showToast(AppContext.getApplication(), "收货人姓名不能为空");
            return false;

        } else if (!isValidPhone(phone)) {
            ToastUtils.showToast(AppContext.getApplication(), "请输入正确的手机号码");
            return false;

        } else if (TextUtils.isEmpty(province) || province.trim().equals("")) {
            ToastUtils.showToast(AppContext.getApplication(), "请选择所在区域");
            return false;

        } else if (TextUtils.isEmpty(detail) || detail.trim().equals("")) {
            ToastUtils.showToast(AppContext.getApplication(), "请输入详细地址");
            return false;
        }

        return true;
    }

    /**
     * The older order screens' way to pick or edit an address from an activity.
     */
    public static AddressRouter with(Activity activity) {
        // Creates a new router bound to this activity on each call.
        return AddressRouter.of(activity);
    }
}
