package cc.zenbefen.dongjia.ui.activity.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.ui.activity.BaseActivity;

/**
 * Older base of screens made of fragments: each fragment attached is handed to
 * dispatchRecordToFragment with this screen's name, and onLoadData runs once the screen is
 * created.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onLoadData();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        dispatchRecordToFragment(fragment, getClass().getName(), fragment.getId());
    }

    /**
     * Loads the screen's data; called once after onCreate.
     */
    public void onLoadData() {
    }

    /**
     * Hands an attached fragment what it needs from this screen; subclasses add their own data.
     */
    public void dispatchRecordToFragment(Fragment fragment, String activityName, int id, Object... data) {
    }

    /**
     * Called by a screen right before it finishes: closes the keyboard while the window is still
     * there.
     */
    public void beforeFinish() {
        hideSoftware();
    }
}
