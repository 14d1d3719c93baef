package cc.zenbefen.dongjia.data.network.api;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.function.Function;

import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.network.RetrofitUtils;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * One request of the older api classes (SmsApi, UserApi, OrderApi): with(owner) ties it to an
 * activity or fragment, which ends it when destroyed; toObservable() sends it when subscribed.
 */
public class ApiCall<T> {

    interface Service {
        @POST("/{path}")
        JsonElement post(@Path(value = "path", encode = false) String path, @Body Map<String, Object> params);
    }

    private static final Gson GSON = new Gson();

    private final String path;
    private final Map<String, Object> params;
    private final Type beanType;
    private final boolean unwrap;
    private Object owner;
    private Function convert;

    private ApiCall(String path, Map<String, Object> params, Type beanType, boolean unwrap) {
        this.path = path;
        this.params = params;
        this.beanType = beanType;
        this.unwrap = unwrap;
    }

    /** Answers with the whole envelope (Bean). */
    static <T> ApiCall<T> bean(String path, Map<String, Object> params, Type beanType) {
        return new ApiCall<>(path, params, beanType, false);
    }

    /** Answers with the envelope's res; a code other than 0 fails with the server's code and msg. */
    static <T> ApiCall<T> res(String path, Map<String, Object> params, Type beanType) {
        return new ApiCall<>(path, params, beanType, true);
    }

    /** Answers with the envelope's res turned into T by convert. */
    static <R, T> ApiCall<T> res(String path, Map<String, Object> params, Type beanType, Function<R, T> convert) {
        ApiCall<T> call = new ApiCall<>(path, params, beanType, true);
        call.convert = convert;
        return call;
    }

    public ApiCall<T> with(Object owner) {
        this.owner = owner;
        return this;
    }

    /**
     * The older screens' name for with(owner).
     */
    public ApiCall<T> bindContext(Object owner) {
        return with(owner);
    }

    @SuppressWarnings("unchecked")
    public Observable<T> toObservable() {
        Observable<T> observable = Observable.fromCallable(() -> {
            JsonElement json = RetrofitUtils.cookieRestAdapter.create(Service.class).post(path, params);
            Bean<?> bean = GSON.fromJson(json, beanType);
            if (!unwrap) {
                return (T) bean;
            }
            if (bean.getCode() != 0) {
                throw new NetworkException(bean);
            }
            return (T) (convert == null ? bean.getRes() : convert.apply(bean.getRes()));
        });
        if (owner instanceof LifecycleOwner) {
            final PublishSubject<Object> destroyed = PublishSubject.create();
            ((LifecycleOwner) owner).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        destroyed.onNext(event);
                    }
                }
            });
            observable = observable.takeUntil(destroyed);
        }
        return observable;
    }

    /**
     * The older screens' other name for with(owner).
     */
    public ApiCall<T> bindTo(Object owner) {
        return with(owner);
    }
}
