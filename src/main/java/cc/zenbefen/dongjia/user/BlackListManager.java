/*
 * Helper bound to one FragmentManager. The create factory builds a new instance each time, and
 * show opens the blacklist management fragment for one user and passes it the caller's callback.
 */
package cc.zenbefen.dongjia.user;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.user.view.fragment.BlackManagerFragment;

public class BlackListManager {
    private FragmentManager fragmentManager;

    private BlackListManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static BlackListManager create(FragmentManager fm) {
        return new BlackListManager(fm);
    }

    public void show(long userId, boolean isBlacked, ResultCallback<Result2> callback) {
        BlackManagerFragment fragment = BlackManagerFragment.newInstance(userId, isBlacked);
        fragment.setCallback(callback);
        // Adds the fragment under the tag "BlackManagerFragment". The callback is attached before
        // the add so the fragment already has it once it is running.
        FragmentUtils.addFragment(fragmentManager, fragment, false, "BlackManagerFragment", true);
    }
}
