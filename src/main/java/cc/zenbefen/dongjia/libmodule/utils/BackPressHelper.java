package cc.zenbefen.dongjia.libmodule.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Lets the visible fragments of an activity take the Back key before the activity does.
 */
public class BackPressHelper {

    /**
     * A fragment that may consume Back; true when it did.
     */
    public interface Handler {
        boolean onBackPressed();
    }

    /**
     * Offers Back to each visible fragment that is a Handler; true as soon as one consumes it.
     */
    public static boolean handle(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Handler && fragment.isVisible() && ((Handler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
