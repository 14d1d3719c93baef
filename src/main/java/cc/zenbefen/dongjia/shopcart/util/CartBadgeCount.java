/*
 * Keeps one process-wide cart item count in a static CallbackLiveData that UI code observes for
 * badge display. refresh asks ShopCartRepository2 for the server count when a user is logged in,
 * and sets the count to zero otherwise. increase, decrease, setCount and clear change the value
 * locally without a request. A count that was never set reads as 0.
 */
package cc.zenbefen.dongjia.shopcart.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.shopcart.repository.ShopCartRepository2;

import io.reactivex.disposables.CompositeDisposable;

public class CartBadgeCount {
    private static final CallbackLiveData<Integer> cartCount = new CallbackLiveData<>();

    public static void observe(LifecycleOwner owner, NonNullObserver<Integer> observer) {
        cartCount.observeNonNull(owner, observer);
    }

    public static void refresh() {
        if (UserSession.INSTANCE.isLoggedIn()) {
            // A new CompositeDisposable is made for each refresh and is not kept by this class.
            // Each call is a separate request whose result lands in onCountResponse.
            ShopCartRepository2.create(new CompositeDisposable())
                    .getCartCount(r -> onCountResponse(r));
        } else {
            setCount(0);
        }
    }

    private static void onCountResponse(Result2<Integer> result) {
        // A failed call and a success with null data both reset the badge to 0, so it never keeps
        // a stale count after an error.
        if (result.success && result.data != null) {
            setCount(result.data);
        } else {
            setCount(0);
        }
    }

    public static void increase(int num) {
        // An unset value counts as 0, so the first increase(3) gives 3. No bound is applied on
        // either side, so decrease(2) from 0 gives -2.
        setCount((cartCount.getValue() == null ? 0 : cartCount.getValue()) + num);
    }

    public static void decrease(int num) {
        setCount((cartCount.getValue() == null ? 0 : cartCount.getValue()) - num);
    }

    public static void setCount(int count) {
        cartCount.setValue(count);
    }

    public static void clear() {
        cartCount.setValue(0);
    }

    public static LiveData<Integer> getCountLiveData() {
        return cartCount;
    }

    public static int getCount() {
        return cartCount.getValue() == null ? 0 : cartCount.getValue();
    }
}
