/*
 * Hosts the article editor. bindData loads ArticleEditViewModel state from the launching intent,
 * and initViews places an ArticleEditFragment in the container.
 */
package cc.zenbefen.dongjia.community.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.ArticleEditViewModel;
import cc.zenbefen.dongjia.community.util.FragmentSwitcher;
import cc.zenbefen.dongjia.community.view.fragment.ArticleEditFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

@Route(path = "dj://app/community/article/edit")
public class ArticleEditActivity extends BaseActivity {

    @Override
    protected void bindData(ViewModelProvider provider) {
        // The view model takes its initial state from the intent. The fragment below is created
        // with no arguments.
        provider.get(ArticleEditViewModel.class).loadFromIntent(getIntent());
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_article_edit);
        FragmentSwitcher.replaceFragment(getSupportFragmentManager(), R.id.container,
                new ArticleEditFragment(),
                false,
                "ArticleEditFragment");
    }
}
