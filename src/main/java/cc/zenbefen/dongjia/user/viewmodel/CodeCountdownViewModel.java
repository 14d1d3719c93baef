/*
 * Runs a countdown of 31 one-second ticks, from 30 down to 0, and publishes the remaining seconds
 * on secondsLeft. running is set on start and cleared when the timer completes or fails.
 * agreeProtocol forwards a request only while running is false. The timer is registered through
 * addDisposable, which ties it to the view model's disposables.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserService;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 功能： 倒计时ViewModel
 *
 */
public class CodeCountdownViewModel extends DisposableViewModel {

    private CallbackLiveData<Integer> secondsLeft;
    private boolean         running;
    private UserService repository;

    public CodeCountdownViewModel() {
        secondsLeft = new CallbackLiveData<>();
        running = false;
        repository = UserService.create(disposables);
    }

    public CallbackLiveData<Integer> getSecondsLeft() {
        return secondsLeft;
    }

    public void startCountdown() {
        running = true;
        // running is set before subscribing, so agreeProtocol refuses requests from this point on. A
        // second startCountdown adds another timer without cancelling the first.
        addDisposable(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(31)
                .subscribe(this::onTick, this::onError, this::onCountdownFinished));
    }

    private void onTick(Long tickCount) throws Exception {
        // Tick 0 maps to 30 and tick 30 to 0. postValue is used because interval emits on a
        // background scheduler.
        secondsLeft.postValue(30 - (int) (long) tickCount);
    }

    private void onError(Throwable throwable) throws Exception {
        // An error ends the countdown early and allows agreeProtocol requests again.
        running = false;
    }

    private void onCountdownFinished() throws Exception {
        running = false;
    }

    public void agreeProtocol(int type, ResultCallback<EmptyResult> callback) {
        if (canRequest()) {
            repository.agreeProtocol(type, callback);
        }
    }

    private boolean canRequest() {
        return !running;
    }
}
