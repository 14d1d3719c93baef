// Stand-in for the activity-result helper cn.jack.activitycallback.a (not served; the names are the
// library's own short ones, as its callers use them). a(activity).a(intent).a(callback).a() starts
// the intent for a result from a hidden fragment added to the activity and hands the result to the
// callback.
package cn.jack.activitycallback;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

public class a {
    private static final String TAG = "cn.jack.activitycallback";

    private final Activity activity;
    private Intent intent;
    private c callback;

    private a(Activity activity) {
        this.activity = activity;
    }

    public static a a(Activity activity) {
        return new a(activity);
    }

    public a a(Intent intent) {
        this.intent = intent;
        return this;
    }

    public a a(c callback) {
        this.callback = callback;
        return this;
    }

    public void a() {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.start(intent, callback);
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<c> callbacks = new SparseArray<>();
        private int nextCode = 1;

        void start(Intent intent, c callback) {
            int code = nextCode++;
            callbacks.put(code, callback);
            startActivityForResult(intent, code);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            c callback = callbacks.get(requestCode);
            if (callback != null) {
                callbacks.remove(requestCode);
                callback.a(requestCode, resultCode, data);
            }
        }
    }
}
