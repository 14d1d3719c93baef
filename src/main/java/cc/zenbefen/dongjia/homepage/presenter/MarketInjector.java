/*
 * Lazily creates one shared injector under a lock; inject builds a MarketPresenterImpl whose
 * constructor registers it on the view, so the view is what holds it.
 */
package cc.zenbefen.dongjia.homepage.presenter;

import android.content.Context;

import cc.zenbefen.dongjia.homepage.contract.MarketView;

/**
 * 市场页的注入入口：给页面配好 presenter。
 */
public class MarketInjector {

    private static MarketInjector instance;

    public static synchronized MarketInjector with(Context context) {
        if (instance == null) {
            instance = new MarketInjector();
        }
        return instance;
    }

    public void inject(MarketView view) {
        new MarketPresenterImpl(view);
    }
}
