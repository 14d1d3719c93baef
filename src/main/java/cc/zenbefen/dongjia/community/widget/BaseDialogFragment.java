/*
 * Adds to DialogFragment an activity getter that throws when no activity is attached, and a show
 * that retries with a state-loss commit when the normal show throws.
 */
package cc.zenbefen.dongjia.community.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

    public FragmentActivity getNonNullActivity(){
        FragmentActivity activity = getActivity();
        if(activity == null){
            throw new NullPointerException(getClass().getCanonicalName()+" get activity is Null");
        }
        return activity;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // The fallback adds the fragment under the same tag but commits with state loss
            // allowed, which a saved host state does not block.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this,tag).commitAllowingStateLoss();
        }
    }
}
