/*
 * Builds a new OrderRepository with its own CompositeDisposable on every call, so callers never
 * share one.
 */
package cc.zenbefen.dongjia.data.source.remote.api;

import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 旧页面用的订单服务（app 当前的订单接口）
 */
public class ServiceProvider {

    public static OrderRepository getService() {
        return OrderRepository.create(new CompositeDisposable());
    }
}
