// Stand-in for the Qupai recorder's tracker factory (not served).
package com.duanqu.qupai.tracking;

import android.app.Activity;

public interface TrackerFactory {

    Tracker newInstance(Activity activity);
}
