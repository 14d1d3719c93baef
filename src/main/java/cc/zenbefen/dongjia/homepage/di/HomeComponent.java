/*
 * Eagerly created singleton. Each inject call builds a new ClassificationPresenter around the
 * given activity and passes it through setPresenter, so every call yields a fresh presenter.
 */
package cc.zenbefen.dongjia.homepage.di;

import cc.zenbefen.dongjia.homepage.presenter.ClassificationPresenter;
import cc.zenbefen.dongjia.homepage.view.SearchClassificationActivity;

/**
 * 旧首页页面的依赖注入：给页面配好它的 presenter。
 */
public class HomeComponent {

    private static final HomeComponent instance = new HomeComponent();

    public static HomeComponent getInstance() {
        return instance;
    }

    public void inject(SearchClassificationActivity activity) {
        activity.setPresenter(new ClassificationPresenter(activity));
    }
}
