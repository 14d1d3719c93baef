/*
 * Builds an explicit intent for AuthActivity that carries the social type, then starts it from a
 * headless AuthFragment so the result lands in that fragment and not in the caller's Activity.
 * Call setCallback before start, because the callback is handed to the fragment inside start.
 */
package cc.zenbefen.dongjia.share;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

class AuthLauncher {
    private Activity activity;
    private Intent intent;
    private QuickShare.QuickShareListener callback;

    public AuthLauncher(Activity activity, String socialType) {
        this.activity = activity;
        intent = new Intent();
        intent.setClass(activity, AuthActivity.class);
        intent.putExtra(IntentKeys.SOCIAL_TYPE, socialType);
    }

    public AuthLauncher setCallback(QuickShare.QuickShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        FragmentManager fragmentManager = activity.getFragmentManager();
        // With a destroyed manager nothing is launched and the callback is never called.
        if(fragmentManager.isDestroyed()){
            return;
        }
        // A fragment left under this tag by an earlier login is reused, and its callback is
        // replaced with the current one.
        AuthFragment authFragment = (AuthFragment) fragmentManager.findFragmentByTag("DongjiaAuthFragment");
        if (authFragment == null) {
            authFragment = new AuthFragment();
            authFragment.setCallback(callback);
            fragmentManager.beginTransaction().add(authFragment, "DongjiaAuthFragment").commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before startActivityForResult is
            // called on it.
            fragmentManager.executePendingTransactions();
        } else {
            authFragment.setCallback(callback);
        }
        authFragment.startActivityForResult(intent, RequestCodes.REQUEST_CODE_AUTH);
    }
}
