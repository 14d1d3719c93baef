/*
 * Member centre screen, reachable only through a login-required route, hosting two fragments
 * selected from a bottom navigation bar. Both fragments are created up front, detached and tagged
 * with their class simple names. A tab switch detaches the current primary navigation fragment and
 * attaches the target, which then becomes the new primary. That primary fragment is how the code
 * knows which page is showing. Fragments call the public methods to jump to the description page
 * and to recolour the toolbar and status bar as they scroll.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.animation.ArgbEvaluator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.util.StatusBarUtils;
import cc.zenbefen.dongjia.user.view.fragment.VipCenterFragment;
import cc.zenbefen.dongjia.user.view.fragment.VipDescFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/vip/center")
public class VipMainActivity extends BaseActivity {

    private BottomNavigationView bottomNavigation;
    private View toolbar;
    private TextView toolbarTitle;
    private AppCompatImageButton backButton;

    @Override
    protected void initViews() {
        // The status bar is made transparent before the layout is set, so content can draw behind
        // it and updateToolbar can colour it.
        StatusBarUtils.setStatusBarTransparent(this);
        setContentView(R.layout.user_activity_vip_main);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.tvToolbarTitle);
        backButton = findViewById(R.id.btnToolbarBack);
        // Fragments are created here, so the initial selection in initViewEvents can find them by
        // tag.
        setupFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("member_center");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    protected void initViewEvents() {
        ViewCompat.setElevation(findViewById(R.id.viewDivider), DensityUtils.dp2px(10.0F));
        // The listener is set before setSelectedItemId, so the initial selection runs
        // onNavigationItemSelected, which attaches the centre page and sets its title.
        bottomNavigation.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
        bottomNavigation.setSelectedItemId(R.id.action_page_vip_center);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {

    }

    private boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        Fragment fragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        // A tap on the page already showing returns early, with no transaction or title change.
        if (fragment != null && fragment.getClass() == getFragmentClass(itemId)) {
            return true;
        }

        // Any id other than the centre item gets the description title.
        if (itemId == R.id.action_page_vip_center) {
            setToolbarTitleText("会员中心");
        } else {
            setToolbarTitleText("守艺值解读");
        }
        switchFragment(itemId);
        // Returning true lets the bar show the item as selected.
        return true;
    }

    private void setToolbarTitleText(String content) {
        toolbarTitle.setText(content);
    }

    public void toVipDescFragment() {
        // Goes through the bar so the title and fragment change exactly as they would for a user
        // tap.
        bottomNavigation.setSelectedItemId(R.id.action_page_vip_desc);
    }

    /**
     * Blends the toolbar from white text on a transparent bar at progress 0 to dark text on an
     * opaque white bar at 1. Status-bar icons turn dark only above 0.5, so exactly 0.5 still
     * counts as light.
     */
    public void updateToolbar(float progress) {
        StatusBarUtils.setStatusBarDark(this, progress > 0.5f);
        int color = (int) (new ArgbEvaluator()).evaluate(progress,
                Color.parseColor("#FFFFFFFF"),
                Color.parseColor("#FF333333"));
        toolbarTitle.setTextColor(color);
        ImageViewCompat.setImageTintMode(backButton, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(color));

        color = (int) (new ArgbEvaluator()).evaluate(progress,
                Color.parseColor("#00FFFFFF"),
                Color.parseColor("#FFFFFFFF"));
        toolbar.setBackgroundColor(color);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the transparent
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Every fragment not already restored is added and immediately detached under its simple class
     * name as tag, so switchFragment can find it by tag later. commitNow makes the tags resolvable
     * as soon as this returns.
     */
    private void setupFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        addFragments(transaction, VipCenterFragment.class, VipDescFragment.class);
        transaction.setReorderingAllowed(true);

        transaction.commitNowAllowingStateLoss();
    }

    private void addFragments(FragmentTransaction transaction, Class<?>... types) {
        for (Class<?> type : types) {
            // Fragments the manager already holds, such as those restored after recreation, are
            // skipped so no duplicate is added under the same tag.
            if (getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null) {
                continue;
            }
            Fragment fragment = Fragment.instantiate(this, type.getName());
            transaction.add(R.id.fragmentContainer, fragment, type.getSimpleName());
            transaction.detach(fragment);
        }
    }

    /**
     * Unknown ids fall back to VipCenterFragment, so a switch always has a target.
     */
    private Class<? extends Fragment> getFragmentClass(int menuId) {
        if (menuId == R.id.action_page_vip_center) {
            return VipCenterFragment.class;
        } else if (menuId == R.id.action_page_vip_desc) {
            return VipDescFragment.class;
        }
        return VipCenterFragment.class;
    }

    private void switchFragment(int menuId) {
        Class<? extends Fragment> clazz = getFragmentClass(menuId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Nothing is detached on the first switch, because no primary fragment has been set yet.
        Fragment lastFragment = fragmentManager.getPrimaryNavigationFragment();
        if (lastFragment != null) {
            transaction.detach(lastFragment);
        }

        Fragment fragment = fragmentManager.findFragmentByTag(clazz.getSimpleName());
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = Fragment.instantiate(this, clazz.getName());
            transaction.add(R.id.fragmentContainer, fragment, clazz.getSimpleName());
        }

        // Marking the target as primary is what later switches and onNavigationItemSelected read
        // to find the current page. The synchronous commit makes it visible at once.
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        transaction.commitNowAllowingStateLoss();
    }
}
