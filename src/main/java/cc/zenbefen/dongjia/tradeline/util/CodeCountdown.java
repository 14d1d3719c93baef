/*
 * Singleton that asks the server for a verification code and, once the request succeeds, counts
 * down from 60 to 0 in one-second steps. Screens observe the countdown through getSecondsLeft. The
 * requesting and counting flags together block a second sendCode until the request has returned
 * and any countdown has ended. The request callback clears requesting and the countdown's finish
 * or error handler clears counting. A failed request shows a toast with the server's message.
 */
package cc.zenbefen.dongjia.tradeline.util;

import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

public class CodeCountdown {

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built object.
     */
    private static volatile CodeCountdown instance;

    private CallbackLiveData<Integer> secondsLeft = new CallbackLiveData<>();

    private boolean counting = false;
    private boolean requesting = false;

    private TradeLineApi tradeApi;

    private CodeCountdown() {
        tradeApi = TradeLineApi.create((CompositeDisposable) null);
    }

    public static CodeCountdown getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (CodeCountdown.class) {
                if (instance == null) {
                    instance = new CodeCountdown();
                }
            }
        }

        return instance;
    }

    public CallbackLiveData<Integer> getSecondsLeft() {
        return secondsLeft;
    }

    public void sendCode(String phone, int showImageCodeFlag, String imgVcode) {
        // The call is dropped with no feedback while a request is pending or a countdown is
        // running.
        if (!this.canSend()) return;

        // Set before the network call so a repeated tap during the request is rejected by canSend.
        this.requesting = true;

        tradeApi.sendVerifyCode(phone, showImageCodeFlag, imgVcode, this::onSendResult);
    }

    private void onSendResult(Result2 result) {
        // Cleared before the branch, so after a failure the user can send again at once.
        this.requesting = false;

        if (result.success) {
            startCountdown();
        } else {
            Toast.makeText(AppContext.getApplication(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void startCountdown() {
        this.counting = true;
        // interval with a zero initial delay emits 0, 1, 2, … once a second, and take(61) keeps
        // 0..60 and then completes. onTick therefore posts 60 at tick 0 and 0 at tick 60, about a
        // minute later.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .subscribe(
                        this::onTick,
                        this::onCountdownError,
                        this::onCountdownFinish
                );
    }

    private void onTick(Long aLong) throws Exception {
        // postValue is used because RxJava's interval emits on a background scheduler by default,
        // not on the main thread.
        this.secondsLeft.postValue(60 - aLong.intValue());
    }

    private void onCountdownError(Throwable throwable) throws Exception {
        this.counting = false;
    }

    private void onCountdownFinish() throws Exception {
        // Runs after the final value 0 has been posted, so sending is allowed again.
        this.counting = false;
    }

    private boolean canSend() {
        return !this.counting && !this.requesting;
    }

}
