package cc.zenbefen.dongjia.ui.activity.tab;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;
import cc.zenbefen.dongjia.widget.publish.TabRadioGroup;

/**
 * Screen of a title bar, a search box and a row of tabs, each tab one fragment. Subclasses name
 * the tabs (getTabTitles) and their fragments (getTabFragments, same order and length); tab i is
 * tagged String.valueOf(i). When a tab's fragment is attached, the subclass hears it through
 * onTabAction(fragment, tag, 1) and onFragmentResult(fragment, tag, 1), before the fragment is
 * created, so it can set the fragment's filter there.
 */
public abstract class BaseTabActivity extends BaseActivity {

    protected TitleBarHolder titleLayout;

    /**
     * The same holder as titleLayout.
     */
    protected TitleBarHolder titleBar;

    protected TabRadioGroup tabView;

    protected FragmentTabHost tabHost;

    protected EditText searchInput;

    protected String[] searchOrderArray;

    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        titleLayout = new TitleBarHolder(findViewById(R.id.titleLayout));
        titleBar = titleLayout;
        searchInput = findViewById(R.id.edit_input_search);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch(false);
                    return true;
                }
                return false;
            }
        });
        initTabs();
    }

    /**
     * Title bar (back icon, title, right icon and text), search box, tab row and the tab host with
     * the tab content, top to bottom; the host takes the remaining height.
     */
    private View createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout title = new LinearLayout(this);
        title.setId(R.id.titleLayout);
        title.setGravity(Gravity.CENTER_VERTICAL);
        ImageView leftIcon = new ImageView(this);
        leftIcon.setId(R.id.iv_left_title_layout);
        title.addView(leftIcon, new LinearLayout.LayoutParams(DensityUtils.dp2px(48f), DensityUtils.dp2px(48f)));
        TextView titleText = new TextView(this);
        titleText.setId(R.id.tv_title_title_layout);
        titleText.setGravity(Gravity.CENTER);
        title.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView rightIcon = new ImageView(this);
        rightIcon.setId(R.id.iv_right_title_layout);
        title.addView(rightIcon, new LinearLayout.LayoutParams(DensityUtils.dp2px(48f), DensityUtils.dp2px(48f)));
        TextView rightText = new TextView(this);
        rightText.setId(R.id.tv_right_title_layout);
        title.addView(rightText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48f)));

        EditText search = new EditText(this);
        search.setId(R.id.edit_input_search);
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TabRadioGroup tabs = new TabRadioGroup(this);
        tabs.setId(R.id.tabRadioGroup);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(44f)));

        // The tab host builds its own tab row and content frame (id realtabcontent) in setup.
        FragmentTabHost host = new FragmentTabHost(this);
        host.setId(R.id.tabhost);
        root.addView(host, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private void initTabs() {
        tabView = findViewById(R.id.tabRadioGroup);
        tabHost = findViewById(R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // tabView is the visible tab row; the host's own one stays hidden.
        tabHost.getTabWidget().setVisibility(View.GONE);
        Class<? extends Fragment>[] fragments = getTabFragments();
        for (int i = 0; i < fragments.length; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(i)).setIndicator(String.valueOf(i));
            // Each tab gets its own arguments, which the subclass may fill when the fragment is attached.
            tabHost.addTab(tabSpec, fragments[i], new Bundle());
        }
        tabView.setTitles(getTabTitles());
        tabView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                currentIndex = checkedId;
                tabHost.setCurrentTab(checkedId);
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        String tag = fragment.getTag();
        if (tag != null) {
            onTabAction(fragment, tag, 1);
            onFragmentResult(fragment, tag, 1);
        }
    }

    public abstract String[] getTabTitles();

    public abstract Class<? extends Fragment>[] getTabFragments();

    /**
     * Hook for a tab fragment's event; action 1 means the fragment tagged tag was attached.
     */
    public void onTabAction(Fragment fragment, String tag, int action, Object... params) {
    }

    /**
     * Hook for a result a tab fragment hands back; request code 1 with the fragment's tag as the
     * action when it is attached.
     */
    public void onFragmentResult(Fragment fragment, String action, int requestCode, Object... params) {
    }

    /**
     * Hook run when the search box is submitted.
     */
    public void onSearch(boolean log) {
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        tabView.setCheckTab(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setSearchContent(String content) {
        searchInput.setText(content);
    }
}
