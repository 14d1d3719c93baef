/*
 * Demo service bound to CODE_1 in ServiceRegistry; its async path answers from a fresh thread.
 */
package cc.zenbefen.dongjia.portal;

@Deprecated
public class SampleService extends PortalService {
    @Override
    public void runAsync(int channel, ServiceCallback serviceCallback) {
        new Thread(() -> {
            try {
                // Responds about three seconds later on that worker thread; if interrupted, the
                // callback is never called.
                Thread.sleep(3000);
                serviceCallback.onResponse(channel, ServiceResult.ofSuccess("SampleService run success"));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public ServiceResult runSync(int channel) {
        return super.runSync(channel);
    }
}
