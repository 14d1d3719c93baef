// Stand-in for LiteAV's com.tencent.rtmp.TXLiveBase, only the licence call the app makes. Licence
// checks always refuse: the given URL and key are not verified or kept, and no feature is unlocked.
package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        Log.w("TXLiveBase", "licence refused");
    }
}
