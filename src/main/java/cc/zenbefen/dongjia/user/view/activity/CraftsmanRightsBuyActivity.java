/*
 * Builds its only view, a FrameLayout container, in code and swaps fragments inside it.
 * showDefaultRightsFragment and showJadeRightsFragment are the two ways to move from the choice
 * screen to a purchase page.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.RouteUrls;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.view.fragment.CraftsmanJadeRightsFragment;
import cc.zenbefen.dongjia.user.view.fragment.CraftsmanRightsBuyFragment;
import cc.zenbefen.dongjia.user.view.fragment.CraftsmanRightsChooseFragment;

/**
 * 工匠权益: first the choice between the default rights package and the jade check rights, then
 * the chosen purchase page. Back from a purchase page returns to the choice.
 */
@Route(path = RouteUrls.CRAFTS_RIGHTS)
public class CraftsmanRightsBuyActivity extends BaseActivity {

    @Override
    protected void initViews() {
        FrameLayout container = new FrameLayout(this);
        // The container needs R.id.container so the transactions and findFragmentById can address
        // it.
        container.setId(R.id.container);
        setContentView(container);
        // After recreation the fragment manager restores its own fragments, so adding one here
        // again would stack a second choice fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new CraftsmanRightsChooseFragment())
                    .commit();
        }
    }

    /**
     * This activity binds no view events and no view model.
     */
    @Override
    protected void initViewEvents() {
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
    }

    public void showDefaultRightsFragment() {
        showRightsFragment(new CraftsmanRightsBuyFragment());
    }

    public void showJadeRightsFragment() {
        showRightsFragment(new CraftsmanJadeRightsFragment());
    }

    /**
     * replace with addToBackStack lets Back undo the swap, and each call pushes one more entry
     * onto the back stack.
     */
    private void showRightsFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
