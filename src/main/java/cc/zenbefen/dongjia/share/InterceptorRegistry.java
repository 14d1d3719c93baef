/*
 * Holds one process-wide, mutable list of share interceptors that ShareBuilder.share runs in
 * order.
 */
package cc.zenbefen.dongjia.share;

import java.util.ArrayList;
import java.util.List;

//region 拦截器
enum InterceptorRegistry {
    INSTANCE;

    public List<ShareInterceptor> interceptors;

    InterceptorRegistry() {
        interceptors = new ArrayList<>();
    }
}
