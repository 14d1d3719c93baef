/*
 * Swaps the fragment in a container within one transaction, optionally adding it to the back stack
 * under the tag so that back undoes the swap.
 */
package cc.zenbefen.dongjia.lib.imageeditor.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * replace Fragment
     */
    public static void replaceFragment(FragmentManager manager, int fragmentId,
                                       Fragment fragment, boolean isBack, String tag) {
        if (manager == null) {
            return;
        }
        final FragmentTransaction transaction = manager.beginTransaction();
        if (isBack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(fragmentId, fragment, tag);
        // Commits even after the host's state is saved, accepting that the change may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }
}
