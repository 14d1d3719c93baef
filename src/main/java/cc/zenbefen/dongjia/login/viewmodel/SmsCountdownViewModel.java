/*
 * Tracks the phone number last entered and a 60-second countdown before another SMS code can be
 * sent. The countdown is derived from the send time persisted in LoginSession, so a newly created
 * view model resumes it. The constructor restores the saved phone and restarts ticking if the last
 * send was under a minute ago. A successful sendSmsCode records the time and starts a new
 * countdown, and ticks are published through countdownLiveData.
 */
package cc.zenbefen.dongjia.login.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.datamodel.LoginState;
import cc.zenbefen.dongjia.login.utils.InputValidator;
import cc.zenbefen.dongjia.login.utils.LoginCache;
import cc.zenbefen.dongjia.login.utils.LoginSession;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SmsCountdownViewModel extends DisposableViewModel{

    private final LoginCache prefs;

    private final LoginApi repository;

    private MutableLiveData<LoginState> loginStateLiveData = new MutableLiveData<>();

    private MutableLiveData<String> phoneLiveData = new MutableLiveData<>();

    private MutableLiveData<Long> countdownLiveData = new MutableLiveData<>();

    private String phone;

    private boolean counting = false;

    public SmsCountdownViewModel() {
        prefs = LoginCache.getInstance(AppContext.getApplication());
        repository = LoginApi.create(disposables);

        phone = InputValidator.removeWhitespace(prefs.getLastLoginPhone());
        phoneLiveData.setValue(phone);

        // getRemainingMillis returns the time elapsed since the last send, so a value under 60,000
        // means a code went out within the last minute.
        if (getRemainingMillis() < 60 * 1000) startCountdown();
    }

    public MutableLiveData<String> getPhoneLiveData() {
        return phoneLiveData;
    }

    public MutableLiveData<LoginState> getLoginStateLiveData() {
        return loginStateLiveData;
    }

    public MutableLiveData<Long> getCountdownLiveData() {
        return countdownLiveData;
    }

    public void sendSmsCode(int local, String incode, String phone,
                            ResultCallback<EmptyResult> callback) {
        repository.sendCheckCode(local, incode, phone,
                result -> handleSmsResult(callback, result));
    }

    private void handleSmsResult(ResultCallback callback, cc.zenbefen.dongjia.httpnew.response.Result2<EmptyResult> result) {
        if (result.success) {
            LoginSession.saveSmsSendTime(System.currentTimeMillis());
            startCountdown();
        }
        // The caller's callback runs for both success and failure, after any countdown has
        // started.
        callback.callback(result);
    }

    public void setLoginState(int type, String incode, String phone) {
        loginStateLiveData.setValue(new LoginState(type, incode, phone));
    }

    public void setPhone(String phone) {
        String phone0 = InputValidator.removeWhitespace(phone);
        // Whitespace is stripped before comparing, so an unchanged number skips both the
        // preference write and the LiveData update.
        if (this.phone.equals(phone0)) return;

        this.phone = phone0;
        prefs.setLastLoginPhone(phone0);
        phoneLiveData.setValue(this.phone);
    }

    public LoginState getLoginState() {
        return loginStateLiveData.getValue();
    }

    public boolean isCounting() {
        return counting;
    }

    private void startCountdown() {
        // Example: sent 15,400 ms ago gives 15 whole seconds, so 61-15=46 ticks (it=0..45) map to
        // 60-15-it, counting 45 down to 0; the first tick comes immediately and then one each
        // second.
        long duration = getRemainingMillis();

        counting = true;
        // The subscription is registered with the view model's disposables, so it ends when they
        // are disposed.
        addDisposable(Observable.intervalRange(0, 61 - (duration / 1000), 0, 1, TimeUnit.SECONDS)
                .map(it -> 60 - (duration / 1000) - it)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onTick,
                        SmsCountdownViewModel::ignoreError,
                        this::onCountdownFinished));
    }

    private void onTick(Long t) throws Exception {
        countdownLiveData.setValue(t);
    }

    private void onCountdownFinished() throws Exception {
        // Completion publishes 0 and clears counting, so isCounting turns false once the last tick
        // is shown.
        countdownLiveData.setValue(0L);
        counting = false;
    }

    private long getRemainingMillis() {
        return System.currentTimeMillis() - LoginSession.getSmsSendTime();
    }

    private static void ignoreError(Throwable e) throws Exception {
    }
}
