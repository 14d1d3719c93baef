package cc.zenbefen.dongjia.homepage.di;

import android.content.Context;

import cc.zenbefen.dongjia.homepage.presenter.ChooseCategoryPresenter;
import cc.zenbefen.dongjia.homepage.view.ChooseCategoryActivity;

/**
 * 旧首页页面的注入入口：给页面配好 presenter。
 */
public class HomePageInjector {

    private static HomePageInjector instance;

    /**
     * Synchronized so that concurrent first calls create only one instance. After that, every call
     * returns the same object.
     */
    public static synchronized HomePageInjector get(Context context) {
        if (instance == null) {
            instance = new HomePageInjector();
        }
        return instance;
    }

    /**
     * Builds a fresh ChooseCategoryPresenter from the given activity on each call and hands it
     * over through setPresenter.
     */
    public void inject(ChooseCategoryActivity activity) {
        activity.setPresenter(new ChooseCategoryPresenter(activity));
    }
}
