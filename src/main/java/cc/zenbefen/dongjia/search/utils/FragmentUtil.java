/*
 * Swaps the fragment in a container through a single transaction, optionally recording it on the
 * back stack under the same tag it is added with.
 */
package cc.zenbefen.dongjia.search.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, boolean addToBackStack, String tag) {
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(containerId, fragment, tag);
        // Commits even after the host has saved its state, so the change may be lost on restore
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }
}
