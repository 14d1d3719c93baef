/*
 * Shows a craftsman's works split into category tabs. onCreate reads the uid from the intent, sets
 * up the title bar and requests the categories only when the uid is non-empty. Each returned
 * category becomes a CraftsmanWorksSortFragment page titled with its name. The public uid field is
 * read by those fragments when they request works, so it has to be set before any page loads. The
 * tab strip is stretched over the screen width only when the estimated tab width leaves room.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.TabPagerAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.itemsCategoryResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.astuetz.PagerSlidingTabStrip;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 匠人作品分类界面
 */
public class CraftsmanWorksSortActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the craftsman's uid.
     */
    public static final String EXTRA_UID = "uid";
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.view_cover)
    View view_cover;
    public String uid;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_craftsman_works_sort);
        bindViews();
        // Runs before the uid check below, which would otherwise see the field's initial null.
        readUid();
        initTitleBar();

        if(!StringUtils.isEmpty(uid)) {
            loadCategories();
        } else {
            showError("读取匠人作品失败");
        }
    }

    private void readUid() {
        uid = getIntent().getStringExtra(EXTRA_UID);
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_crafts_work_classify))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
    }

    public void loadCategories() {
        // The callback is raw-typed, so success receives an Object and casts it to
        // itemsCategoryResponse.
        new ApiClient(this).getItemsCategory(uid, new Callback() {
            @Override
            public void success(Object o, Response response) {
                onCategoriesLoaded((itemsCategoryResponse) o, response);
            }

            public void onCategoriesLoaded(itemsCategoryResponse response, Response response2) {
                // A reply that arrives after finish() has been called is dropped, so no pages are
                // built on a closing screen.
                if(!isFinishing()) {
                    if(response != null && response.isSuccess()) {
                        List<itemsCategoryResponse.ItemsCategory> res = response.res;
                        // An empty category list is treated like a failed request, since there
                        // would be no tab to show.
                        if (res != null && res.size() > 0) {
                            hideLoading();
                            showCategories(response.res);
                        } else {
                            showError("读取匠人作品失败");
                        }
                    } else {
                        showError("读取匠人作品失败");
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                showError("读取匠人作品失败");
            }
        });
    }

    private void showCategories(final List<itemsCategoryResponse.ItemsCategory> response) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Fragments and titles are built in the same order, so page i carries the title of
        // category i.
        for (int i = 0; i <response.size() ; i++) {
            fragments.add(CraftsmanWorksSortFragment.newInstance(response.get(i).icid));
            titles.add(response.get(i).name);
        }

        TabPagerAdapter adapter = new TabPagerAdapter(this,titles,getSupportFragmentManager(),fragments);

        viewPager.setAdapter(adapter);

        // A positive result is the spare screen width left after the estimated tabs.
        int tabsWidth = calculateTabsWidth(response);
        // 在少的时候平均分，多的时候不平均分
        if(tabsWidth > 0) {
            tabs.setShouldExpand(true);

            int padding = DensityUtils.dpToPx(this, 9.0F);
            // The spare width is split over both sides of every tab and added to a 9dp base.
            // Example at 3 px per dp on a 1080 px screen with three two-character names: each tab
            // is 2*42+54 = 138 px, the total is 54+414 = 468 px, the spare is 612 px, and each
            // side gets 612/6 + 27 = 129 px.
            tabs.setTabPaddingLeftRight(tabsWidth / (response.size() * 2) + padding);
            view_cover.setVisibility(View.INVISIBLE);
        } else {
            tabs.setShouldExpand(false);
            view_cover.setVisibility(View.VISIBLE);
        }

        tabs.setViewPager(viewPager);
    }

    private int calculateTabsWidth(List<itemsCategoryResponse.ItemsCategory> response) {
        // Starts from 9dp at each end of the strip.
        int totalTabsWidth = DensityUtils.dpToPx(this, 9.0F) + 0 + DensityUtils.dpToPx(this, 9.0F);
        for (int i = 0; i < response.size(); i++) {
            // Each tab is a fixed estimate of 14dp per character of its name plus 9dp on each
            // side, not a measured text width.
            totalTabsWidth  = totalTabsWidth +  (response.get(i).name.length() * DensityUtils.dpToPx(this, 14.0F)) + DensityUtils.dpToPx(this,9.0F) + + DensityUtils.dpToPx(this,9.0F);
        }

        // Zero or negative when the estimated tabs do not fit, which selects the non-expanded
        // branch.
        return getWindowManager().getDefaultDisplay().getWidth() - totalTabsWidth;
    }
}
