/*
 * Shows results for a search record in two tabs, goods and crafts, each hosted as a fragment in a
 * FragmentTabHost and switched through a radio group. onCreate builds the tabs before loadRecord
 * reads the SearchRecord from the intent, puts its text in the title and checks the tab that
 * matches its type. Tapping the title reopens SearchInputActivity with the same text and type, and
 * the clear button reopens it with empty text. The record is also passed to each search fragment
 * when records are dispatched to it.
 */
package cc.zenbefen.dongjia.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.SearchRecord;
import cc.zenbefen.dongjia.model.enums.SearchType;
import cc.zenbefen.dongjia.ui.activity.base.BaseFragmentActivity;
import cc.zenbefen.dongjia.ui.fragment.CraftsSearchFragment;
import cc.zenbefen.dongjia.ui.fragment.GoodsSearchFragment;
import cc.zenbefen.dongjia.widget.publish.TabRadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 搜索结果
 */
@SuppressWarnings("unused")
public class SearchResultActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {
    protected TabRadioGroup tabRadioGroup;
    protected FragmentTabHost tabHost;
    /**
     * The order matches getTabTitles and the radio positions: index 0 is goods and index 1 is
     * crafts.
     */
    protected Class<? extends Fragment>[] fragmentClasses;
    @SuppressWarnings("unused")
    protected TextView titleView;
    private SearchRecord searchRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_result);
        initViews();
        loadRecord();
    }

    private void loadRecord() {
        searchRecord = (SearchRecord) getIntent().getSerializableExtra(SearchInputActivity.EXTRA_SEARCH_RECORD);
        // The intent must carry the record extra, because it is used here without a null check.
        titleView.setText(searchRecord.content);
        // The record's int type chooses the checked tab through selectTab.
        selectTab(searchRecord.type);
    }

    private void initViews() {
        initTabs();
        // Assigned after initTabs; loadRecord later writes the search text into it.
        titleView = (TextView) findView(R.id.edit_input_search);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openSearchInput();
            }
        });
        findView(R.id.btn_delete_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clearAndOpenSearchInput();
            }
        });
        findView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                beforeFinish();
                finish();
            }
        });
    }

    private void openSearchInput() {
        startSearchInput(searchRecord.type, searchRecord.content);
    }

    private void clearAndOpenSearchInput() {
        // Keeps the type but passes empty text, so the input screen opens blank.
        startSearchInput(searchRecord.type, "");
    }

    private void startSearchInput(int type, String content) {
        Intent intent = new Intent(SearchResultActivity.this, SearchInputActivity.class);
        // The int type is mapped back to the enum to build a fresh record for the input screen,
        // read under the same key.
        intent.putExtra(SearchInputActivity.EXTRA_SEARCH_RECORD, SearchType.valueOf(type).createSearch(content));
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    public void selectTab(int tabIndex) {
        // Tab positions follow fragmentClasses, with goods at 0 and crafts at 1.
        switch (SearchType.valueOf(tabIndex)) {
            case GOODS:
                tabRadioGroup.setCheckTab(0);
                break;
            case CRAFTS:
                tabRadioGroup.setCheckTab(1);
                break;
        }
    }

    private void initTabs() {
        tabRadioGroup = (TabRadioGroup) findView(R.id.tabRadioGroup);
        tabHost = (FragmentTabHost) findView(R.id.tabhost);
        fragmentClasses = getTabFragments();
        tabRadioGroup.setTitles(getTabTitles());
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // checkedId is used directly as the tab index for the host.
                switchTab(checkedId);
            }
        });
        // setup must come before addTab; realtabcontent is the container that holds each tab's
        // fragment.
        tabHost.setup(SearchResultActivity.this, getSupportFragmentManager(),
                R.id.realtabcontent);
        int size = fragmentClasses.length;

        for (int i = 0; i < size; i++) {
            // Tab tags and indicators are just the position as a string; the radio group supplies
            // the visible titles.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(i)).setIndicator(String.valueOf(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
        }
        tabHost.setOnTabChangedListener(this);
    }

    private String[] getTabTitles() {
        return new String[] {
                getString(R.string.text_search_goods),
                getString(R.string.text_search_crafts)
        };
    }

    @Override
    public void onLoadData() {

    }

    @SuppressWarnings("unused")
    public void switchTab(int tabIndex) {
        tabHost.setCurrentTab(tabIndex);
    }

    @SuppressWarnings("unused")
    public int getCurrentTabIndex() {
        return tabHost.getCurrentTab();
    }

    @Override
    public void onTabChanged(String tabId) {

    }

    /**
     * The order of this array decides which fragment each tab index hosts.
     */
    public Class<? extends Fragment>[] getTabFragments() {
        return new Class[] {
                GoodsSearchFragment.class,
                CraftsSearchFragment.class
        };
    }

    @Override
    public void dispatchRecordToFragment(Fragment fragment, String activityName, int id, Object... data) {
        super.dispatchRecordToFragment(fragment, activityName, id, data);
        // After the base dispatch, the two search fragment types also receive the current record;
        // other fragments get only the base dispatch.
        if (fragment instanceof GoodsSearchFragment) {
            ((GoodsSearchFragment) fragment).setSearchRecord(searchRecord);
        } else if (fragment instanceof CraftsSearchFragment) {
            ((CraftsSearchFragment) fragment).setSearchRecord(searchRecord);
        }
    }
}
