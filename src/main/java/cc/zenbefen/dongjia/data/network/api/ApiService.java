package cc.zenbefen.dongjia.data.network.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.network.RetrofitUtils;

/**
 * Requests of the older screens that run on RxJava 1: each answers a Call whose observable posts
 * the JSON body when subscribed and emits the whole Bean (a code other than 0 is an error).
 */
public class ApiService {

    /**
     * Sends a prayer: its id, the text and the uploaded pictures as a JSON array string.
     */
    public static Call<Bean<Void>> publishPray(String prayId, String content, String pics) {
        Map<String, Object> params = new HashMap<>();
        params.put("prayId", prayId);
        params.put("content", content);
        params.put("pics", pics);
        return new Call<>("v4/pray/publish", params, new TypeToken<Bean<Void>>() {
        }.getType());
    }

    public static class Call<T> {

        private static final Gson GSON = new Gson();

        private final String path;
        private final Map<String, Object> params;
        private final Type beanType;
        private Object owner;

        Call(String path, Map<String, Object> params, Type beanType) {
            this.path = path;
            this.params = params;
            this.beanType = beanType;
        }

        /**
         * The screen that asked; kept for the caller's bookkeeping.
         */
        public Call<T> with(Object owner) {
            this.owner = owner;
            return this;
        }

        @SuppressWarnings("unchecked")
        public rx.Observable<T> toObservable() {
            return rx.Observable.fromCallable(new java.util.concurrent.Callable<T>() {
                @Override
                public T call() {
                    JsonElement json = RetrofitUtils.cookieRestAdapter.create(ApiCall.Service.class).post(path, params);
                    Bean<?> bean = GSON.fromJson(json, beanType);
                    if (bean.getCode() != 0) {
                        throw new NetworkException(bean);
                    }
                    return (T) bean;
                }
            });
        }
    }
}
