/*
 * Hosts a SubCategoryFragment for one category, taking the category id and title from the
 * launching intent. initArguments reads both values, and initViews then sets the toolbar title and
 * shows the fragment in the container under the tag "SubCategoryFragment", so the arguments must
 * be read first.
 */
package cc.zenbefen.dongjia.homepage.view.activity;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.view.fragment.SubCategoryFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;

@Route(path = "dj://app/homepage/subcategory")
public class SubCategoryActivity extends BaseActivity {
    public static final String INTENT_KEY_CID = "intent_key_cid";
    public static final String INTENT_KEY_TITLE = "intent_key_title";

    private long categoryId;
    private String title;

    @Override
    protected void initArguments(Intent args) {
        super.initArguments(args);
        if (args != null) {
            categoryId = args.getLongExtra(INTENT_KEY_CID, 0);
            // A route link delivers its query values as strings.
            String cid = args.getStringExtra(INTENT_KEY_CID);
            // The string is used only when no numeric id came through and it is all digits. "25"
            // gives 25, while "abc" or "-3" leave the id at 0.
            if (categoryId == 0 && cid != null && cid.matches("\\d+")) {
                categoryId = Long.parseLong(cid);
            }
            title = args.getStringExtra(INTENT_KEY_TITLE);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.homepage_sub_category_activity);
        // A missing title shows as an empty toolbar title, while the fragment still receives the
        // raw, possibly null, title.
        setToolbarTitle(title != null ? title : "");
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.container, SubCategoryFragment.newInstance(0, categoryId, title, "index.market"), false, "SubCategoryFragment");
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider provider) {

    }
}
