/*
 * Serves as the hub screen: it shows the home fragment under a title bar and has a drawer on the
 * START edge. The right title button logs an event and opens or closes the drawer, and Back closes
 * an open drawer before leaving. Picking a drawer entry logs an event and starts a separate
 * activity for the single-item, dictionary or history JSON, or opens the share URL. The public
 * constants name the JSON assets and the share URL that these screens use; CardActivity also uses
 * them to choose its tracking code.
 */
package cc.zenbefen.dongjia.hanfu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import cc.zenbefen.dongjia.hanfu.HanfuHelper;
import cc.zenbefen.dongjia.hanfu.R;
import cc.zenbefen.dongjia.hanfu.fragment.CardFragment;
import cc.zenbefen.dongjia.hanfu.fragment.DictFragment;
import cc.zenbefen.dongjia.hanfu.fragment.HomeFragment;
import cc.zenbefen.dongjia.hanfu.fragment.WebFragment;
import cc.zenbefen.dongjia.hanfu.listener.OnItemClickListener;
import cc.zenbefen.dongjia.hanfu.util.ActivityHelper;
import cc.zenbefen.dongjia.hanfu.widget.NavigationView;
import cc.zenbefen.dongjia.hanfu.widget.TitleBar;

public class HanfuActivity extends AppCompatActivity {
    /**
     * Paths relative to the assets folder; CardActivity checks JSON_SINGLE and JSON_HISTORY to
     * choose which page code it reports.
     */
    public static final String JSON_HOME = "home/home.json";
    public static final String JSON_SINGLE = "single/single.json";
    public static final String JSON_DICT = "dict/dict.json";
    public static final String JSON_HISTORY = "history/history.json";

    /**
     * Opened through WebActivity.start from the drawer, and handed to a WebFragment in
     * createFragments.
     */
    public static final String URL_SHARE =
            "https://html.example/23930?share=0&djtitle=%E6%B1%89%E6%9C%8D%E5%A4%A7%E4%BA%8B%E8%AE%B0&djdesc=a&djpic=T3q7ETBvLT1RXrhCrK.jpg";

    private DrawerLayout drawerLayout;

    /**
     * Filled by createFragments. switchFragment indexes into it, so it must be created before
     * switchFragment runs.
     */
    private Fragment[] fragments;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HanfuActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanfu);

        initViews();
    }

    private void initViews() {
        ActivityHelper.init(this);
        initTitleBar();
        initDrawer();

        showHomeFragment();
    }

    private void initTitleBar() {
        TitleBar.with(findViewById(R.id.title_bar))
                .setTitle(R.string.hanfu_name)
                .setLeftButton(R.mipmap.ic_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightButton(R.drawable.ic_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HanfuHelper.trackEvent(HanfuActivity.this, 1, 1, "");
                        toggleDrawer();
                    }
                })
                .build();
    }

    private void initDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // The shadow and scrim are set for the START edge, the same edge that toggleDrawer and
        // onBackPressed check.
        drawerLayout.setDrawerShadow(R.drawable.global_bg, GravityCompat.START);
        drawerLayout.setScrimColor(getResources().getColor(R.color.shadow_bg));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setActivity(this);
        navigationView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onDrawerItemSelected(position);
            }
        });
    }

    /**
     * Looks only at the START drawer: it opens the drawer when closed and closes it otherwise.
     */
    private void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The order fixes the indexes switchFragment accepts: 0 home, 1 single, 2 dict, 3 history, 4
     * share web page.
     */
    private void createFragments() {
        fragments = new Fragment[]{
                HomeFragment.newInstance(JSON_HOME),
                CardFragment.newInstance(JSON_SINGLE),
                DictFragment.newInstance(JSON_DICT),
                CardFragment.newInstance(JSON_HISTORY),
                WebFragment.newInstance(URL_SHARE)
        };
    }

    private void switchFragment(int index) {
        // Indexes outside the array are ignored; with five fragments, -1 or 5 return without
        // starting a transaction.
        if (index < 0 || index >= fragments.length) {
            return;
        }

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Fragment target = fragments[index];

        // Every other fragment is looked up by its own tag, so only fragments the manager already
        // holds get hidden; a fragment that was never added has no tag to match.
        for (Fragment fragment : fragments) {
            if (fragment != target) {
                Fragment toBeHidden = getSupportFragmentManager().findFragmentByTag(fragment.getTag());
                if (toBeHidden != null) {
                    transaction.hide(toBeHidden);
                }
            }
        }

        // The tag follows the index, so index 2 uses "Fragment#2". The first switch to an index
        // adds the fragment under that tag, and later switches only show it again.
        final String tag = "Fragment#" + index;
        Fragment toBeShown = getSupportFragmentManager().findFragmentByTag(tag);
        if (toBeShown == null) {
            transaction.add(R.id.fragment_container, target, tag);
        } else {
            transaction.show(toBeShown);
        }


        transaction.commit();
    }

    private void showHomeFragment() {
        // replace puts a fresh HomeFragment in the container. This does not involve the fragments
        // array or switchFragment's tags.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, HomeFragment.newInstance(JSON_HOME))
                .commit();
    }

    private void onDrawerItemSelected(int position) {
        // Drawer positions map to screens: 0 single cards, 1 dictionary, 2 history, 3 share page.
        // Any other position does nothing.
        switch (position) {
            case 0:
                HanfuHelper.trackEvent(this, 1, 2, "");
                CardActivity.start(this, JSON_SINGLE);
                break;

            case 1:
                DictActivity.start(this, JSON_DICT);
                HanfuHelper.trackEvent(this, 1, 3, "");
                break;

            case 2:
                HanfuHelper.trackEvent(this, 1, 4, "");
                CardActivity.start(this, JSON_HISTORY);
                break;

            case 3:
                HanfuHelper.trackEvent(this, 1, 7, "");
                WebActivity.start(this, URL_SHARE);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 不跟踪退出页面
        if (!isFinishing()) {
            HanfuHelper.trackPage(this, 1);
        }
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, Back is used up by closing it, so leaving the screen takes a
        // second press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
