/*
 * Swaps the fragment shown in a container, optionally adding a back-stack entry.
 */
package cc.zenbefen.dongjia.paycenter.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        // The back-stack entry is named with the same tag the fragment is registered under.
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }

        transaction.replace(containerId, fragment, tag);
        // Committing with state loss allowed avoids an exception after the activity has saved its
        // state, but the change can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

}
