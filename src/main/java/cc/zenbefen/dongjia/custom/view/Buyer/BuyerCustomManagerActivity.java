/*
 * Shows the buyer's customization management screen: a ViewPager filled by CustomPagerAdapter with
 * four fixed tab titles and linked to a TabLayout, plus an action button that opens
 * CustomizeMainPageActivity. All setup happens in initViews, while bindData and initViewEvents do
 * nothing.
 */
package cc.zenbefen.dongjia.custom.view.Buyer;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.view.CustomizeMainPageActivity;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  买手的 定制管理页
 */
public class BuyerCustomManagerActivity extends BaseActivity {

    private ViewPager       viewPager;
    private TabLayout       tabLayout;
    private CustomPagerAdapter pagerAdapter;
    private View actionButton;
    private StatusLayout statusLayout;

    @Override
    protected void initViews() {

        setContentView(R.layout.custom_activity_buyer_manager);

        setToolbarTitle("我的定制");

        statusLayout = findViewById(R.id.statusLayout);
        // Set straight to 1 because this screen loads nothing itself; the form screen uses the
        // same value after a successful load.
        statusLayout.setStatus(1);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        pagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), buildTabTitles());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        actionButton = findViewById(R.id.btn_action);
        // Routed through a method so the click is reported to VdsAgent before navigating.
        actionButton.setOnClickListener(this::onActionClick);
    }

    private void onActionClick(View view) {
        VdsAgent.lambdaOnClick(view);
        startActivity(new Intent(this,CustomizeMainPageActivity.class));
    }

    /**
     * The titles reach CustomPagerAdapter in this order, and copying into a new ArrayList turns
     * the fixed-size Arrays.asList view into a resizable list.
     */
    private List buildTabTitles() {
        return new ArrayList(Arrays.asList("全部","沟通中","制作中","已结束"));
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {

    }
}
