// Stand-in for LiteAV UGC's com.tencent.ugc.TXUGCBase: keeps the licence URL and key it is given
// and checks nothing.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase {
    private static final TXUGCBase instance = new TXUGCBase();

    private String licenceUrl;
    private String licenceKey;

    public static TXUGCBase getInstance() {
        return instance;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }
}
