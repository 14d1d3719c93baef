/*
 * Hosts ArticleCombineFragment in the container, passing it the image path and the combine-goods
 * flag read from the intent.
 */
package cc.zenbefen.dongjia.community.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.FragmentSwitcher;
import cc.zenbefen.dongjia.community.view.fragment.ArticleCombineFragment;

public class ArticleCombineActivity extends BaseActivity {

    @Override
    protected void bindData(ViewModelProvider provider) {

    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_article_combine);

        String filePath = getIntent().getStringExtra("imagePath");
        // The flag defaults to true when the extra is absent. filePath is null if imagePath was
        // not supplied.
        boolean enableCombineCommodity = getIntent().getBooleanExtra("enableCombineGoods", true);
        FragmentSwitcher.replaceFragment(getSupportFragmentManager(),
                R.id.container,
                ArticleCombineFragment.newInstance(filePath, enableCombineCommodity),
                false,
                "ArticleCombineFragment");
    }
}
