/*
 * Wraps the callback-style requests of one shared GoodsApi in RxJava 1 Observables for the older
 * publishing presenters. getInstance builds a single instance lazily, and provide and create
 * return that same object. Each Observable is cold, so every subscribe starts a new request. When
 * the reply arrives, its callback first checks that the subscriber is still there, then turns a
 * failed Result2 into onError and a success into one onNext followed by onCompleted.
 * CategoryPresenter subscribes to getCategories once per tree node, and AttributePresenter
 * subscribes to getAttributes once per load.
 */
package cc.zenbefen.dongjia.publish.model;

import cc.zenbefen.dongjia.data.network.bean.publish.CategoryBean;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean;
import cc.zenbefen.dongjia.goods.datamodel.ReturnPolicyBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Data of the older goods publishing screens, served by the goods requests of the current publish
 * flow (GoodsApi): the categories under a parent and the attributes of a category. Each call is
 * one request; results arrive on the main thread.
 */
public class PublishModelProvider {

    /**
     * volatile lets the unlocked first null check in getInstance see a fully built instance
     * written by another thread.
     */
    private static volatile PublishModelProvider instance;

    /**
     * Built once per provider with its own CompositeDisposable, so every presenter given this
     * provider uses this one GoodsApi, including PublishPresenter through getGoodsApi.
     */
    private final GoodsApi goodsApi = GoodsApi.create(new CompositeDisposable());

    public static PublishModelProvider getInstance() {
        if (instance == null) {
            synchronized (PublishModelProvider.class) {
                // Checked again under the lock because two threads may both pass the outer check;
                // only the first to enter builds the instance.
                if (instance == null) {
                    instance = new PublishModelProvider();
                }
            }
        }
        return instance;
    }

    public static PublishModelProvider provide() {
        return getInstance();
    }

    public static PublishModelProvider create() {
        return getInstance();
    }

    /**
     * The goods requests behind the older publishing screen's presenter.
     */
    public GoodsApi getGoodsApi() {
        return goodsApi;
    }

    /**
     * The categories directly under parentId (0 for the top level); children are not filled in.
     */
    public Observable<List<CategoryBean>> getCategories(final long parentId) {
        return Observable.create(new Observable.OnSubscribe<List<CategoryBean>>() {
            @Override
            public void call(final Subscriber<? super List<CategoryBean>> subscriber) {
                goodsApi.getCategoriesByParent(parentId, result -> {
                    // A subscriber that is gone before the reply arrives gets nothing, and the
                    // reply is dropped.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (!result.success) {
                        // message gives null when the result has no error body, so the exception
                        // may carry no message.
                        subscriber.onError(new RuntimeException(message(result)));
                        return;
                    }
                    List<CategoryBean> categories = new ArrayList<>();
                    // Null data is treated as no children: the subscriber still gets an empty
                    // list, which CategoryPresenter reads as a leaf.
                    if (result.data != null) {
                        for (ReturnPolicyBean item : result.data) {
                            CategoryBean bean = new CategoryBean();
                            bean.id = item.getId();
                            bean.name = item.getName();
                            bean.forceToReturn = item.isForceToReturn();
                            categories.add(bean);
                        }
                    }
                    subscriber.onNext(categories);
                    subscriber.onCompleted();
                });
            }
        });
    }

    public Observable<List<CategoryAttributeBean>> getAttributes(final long categoryId) {
        return Observable.create(new Observable.OnSubscribe<List<CategoryAttributeBean>>() {
            @Override
            public void call(final Subscriber<? super List<CategoryAttributeBean>> subscriber) {
                goodsApi.getCategoryAttributes(categoryId, result -> {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (!result.success) {
                        subscriber.onError(new RuntimeException(message(result)));
                        return;
                    }
                    subscriber.onNext(result.data == null ? new ArrayList<>() : result.data);
                    subscriber.onCompleted();
                });
            }
        });
    }

    private static String message(Result2<?> result) {
        return result.error == null ? null : result.error.message;
    }
}
