package cc.zenbefen.dongjia.homepage.adapter.binder;

import cc.zenbefen.dongjia.homepage.adapter.delegate.LoadStatusDelegate;

/**
 * The loading / end row under a list whose items end with a data.vo.Status.
 */
public class LoadStatusBinder extends LoadStatusDelegate {

    public LoadStatusBinder(String emptyText) {
        super(emptyText);
    }
}
