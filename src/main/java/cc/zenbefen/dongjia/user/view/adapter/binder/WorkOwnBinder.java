/*
 * Binds work rows exactly as WorkBinder does, adding no behaviour.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

/**
 * 匠人自己的作品（点开作品详情）；显示与点击同 WorkBinder
 */
public class WorkOwnBinder extends WorkBinder {

    public WorkOwnBinder(Listener listener) {
        super(listener);
    }
}
