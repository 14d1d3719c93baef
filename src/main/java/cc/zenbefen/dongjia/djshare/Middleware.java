/*
 * One share pipeline step, which may pass a request onward through its chain.
 */
package cc.zenbefen.dongjia.djshare;

public interface Middleware {

    void handle(Chain chain);

    interface Chain {

        ShareRequest getRequest();

        void proceed(ShareRequest shareRequest);
    }
}
