/*
 * Static shortcut that builds a Retrofit service from the shared RetrofitClientUtil singleton.
 */
package cc.zenbefen.dongjia.httpnew;

public class ServiceFactory {

    public static <T> T createService(final Class<T> service) {
        return RetrofitClientUtil.INSTANCE.createService(service);
    }
}
