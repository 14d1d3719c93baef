package cc.zenbefen.dongjia.data.remote.api;

/**
 * The step-pay screen's name for the pay requests (data.source.remote.ApiProvider).
 */
public class ApiProvider {

    public static cc.zenbefen.dongjia.data.source.remote.ApiProvider getService() {
        return cc.zenbefen.dongjia.data.source.remote.ApiProvider.getInstance();
    }
}
