package cc.zenbefen.dongjia.network.request;

import cc.zenbefen.dongjia.network.api.ApiCallback;

/**
 * Retrofit 1 callback of the older order and auction requests (see ApiCallback): a failed request
 * leaves the screen as it is.
 */
public abstract class OrderDetailCallback<T> extends ApiCallback<T> {
}
