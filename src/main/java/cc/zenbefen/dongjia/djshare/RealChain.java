/*
 * Runs a list of middlewares in order. Each middleware receives a chain that points at the next
 * index, so calling proceed on it starts the following step.
 */
package cc.zenbefen.dongjia.djshare;

import android.util.Log;

import java.util.List;

public class RealChain implements Middleware.Chain {
    private static final String TAG = "RealChain";

    private final List<Middleware> middlewares;
    private final ShareRequest request;

    private final int index;

    public RealChain(ShareRequest shareRequest, List<Middleware> middlewares, int index) {
        this.request = shareRequest;
        this.middlewares = middlewares;
        this.index = index;
    }

    @Override
    public ShareRequest getRequest() {
        return request;
    }

    /**
     * Passes a new chain, set to index + 1 and carrying request2, to the middleware at index. This
     * lets a step replace the request for every later step. Calling proceed on the chain given to
     * the last middleware throws AssertionError.
     */
    @Override
    public void proceed(ShareRequest request2) {
        if (index >= middlewares.size())
            throw new AssertionError("链路到底了，不应该还有执行");

        Log.d(TAG, "middleware#proceed: " + index);
        RealChain next = new RealChain(request2, middlewares, index + 1);
        Middleware middleware = middlewares.get(index);
        middleware.handle(next);
    }
}
