/*
 * Sends the onboarding collection requests (fetch the config, save the user's choices, skip)
 * through CollectService and passes each outcome to a ResultCallback. Each method builds a map
 * used as the JSON request body and composes RxTransformers.ioToMain() on the service Observable.
 * It then flatMaps the raw ApiResponse through mapToClassResult into a typed result. A
 * ResultObserver bound to the inherited compositeDisposable hands that Result2 to the caller.
 */
package cc.zenbefen.dongjia.setting.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.setting.datamodel.OnboardingConfig;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the collect endpoints. Each request is subscribed with the CompositeDisposable handed in at construction,
 * so the caller that owns that container owns the pending calls.
 */
public class CollectApi extends BaseApi {

    /**
     * Runs as a field initializer, so create2 is called only after super(compositeDisposable) has
     * returned.
     */
    private CollectService service = create2(CollectService.class);

    /**
     * Protected, so code outside the package and subclasses goes through newInstance.
     */
    protected CollectApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static CollectApi newInstance(CompositeDisposable compositeDisposable) {
        return new CollectApi(compositeDisposable);
    }

    /**
     * The body is an empty map, and the response is converted into an OnboardingConfig.
     */
    public void fetchCollectInfo(@NonNull ResultCallback<OnboardingConfig> callback) {
        HashMap<String, Object> param = new HashMap<>();
        service.getCollectInfo(param).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(OnboardingConfig.class))
                .subscribe(new ResultObserver<OnboardingConfig>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<OnboardingConfig> result) {
                        // The Result2 is forwarded as it arrives, so the caller must check whether
                        // it succeeded.
                        callback.callback(result);
                    }
                });
    }

    /**
     * All three values may be null.
     */
    public void saveCollect(@Nullable Integer gender,
                            @Nullable Integer identityTagId,
                            @Nullable List<Integer> interestTagIds,
                                  @NonNull ResultCallback<EmptyResult> callback) {
        Map<String, Object> param = new HashMap<>();
        // Null arguments are still stored under their keys, because HashMap allows null values.
        // For example, saveCollect(1, null, [3, 5]) builds {gender=1, identityTagId=null,
        // interestTagIds=[3, 5]}.
        param.put("gender", gender);
        param.put("identityTagId", identityTagId);
        param.put("interestTagIds", interestTagIds);
        service.saveCollectInfo(param)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(
                        compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });

    }

    /**
     * Like fetchCollectInfo it sends an empty map, but it expects only an EmptyResult back.
     */
    public void skipCollect(@NonNull ResultCallback<EmptyResult> callback) {
        HashMap<String, Object> param = new HashMap<>();
        service.skipCollectInfo(param)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(
                        compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }
}
