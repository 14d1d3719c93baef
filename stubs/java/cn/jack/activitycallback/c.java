// Stand-in for the result callback cn.jack.activitycallback.c of the activity-result helper (not
// served): it receives the request code, result code and data of the started activity.
package cn.jack.activitycallback;

import android.content.Intent;

public interface c {

    void a(int requestCode, int resultCode, Intent data);
}
