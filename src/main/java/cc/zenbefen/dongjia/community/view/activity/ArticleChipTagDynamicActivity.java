/*
 * Shows the articles for one tag. initViews reads the tagId and tagName extras, titles the toolbar
 * with the name, and places a TagArticlePageFragment for that id in the container. instance builds
 * an intent that uses the same extra keys.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.FragmentSwitcher;
import cc.zenbefen.dongjia.community.view.fragment.TagArticlePageFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

@Route(path = "dj://app/shequ/chiptag/dynamic")
public class ArticleChipTagDynamicActivity extends BaseActivity {

    private long tagId = 0L;

    private String tagName = "";

    /**
     * The extra keys here must match those read in initViews.
     */
    public static void instance(Context origin, long tagId, String tagName) {
        Intent intent = new Intent();
        intent.putExtra("tagId",tagId);
        intent.putExtra("tagName",tagName);
        intent.setClass(origin, ArticleChipTagDynamicActivity.class);
        origin.startActivity(intent);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {

    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_tag_dynamics);

        // A missing tagId becomes 0. A null tagName gives an empty title.
        tagId = getIntent().getLongExtra("tagId",0L);

        tagName = getIntent().getStringExtra("tagName");

        setToolbarTitle(tagName == null ? "" : tagName);

        FragmentSwitcher.replaceFragment(getSupportFragmentManager(),
                R.id.container,
                TagArticlePageFragment.newInstance(tagId),
                false,
                "TagDynamicFragment");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super, so the fragment already shown stays in place even if the new intent
        // carries a different tag.
        super.onNewIntent(intent);
    }
}
