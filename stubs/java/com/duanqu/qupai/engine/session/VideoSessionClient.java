// Stand-in for the Qupai recorder's session client (not served).
package com.duanqu.qupai.engine.session;

import com.duanqu.qupai.tracking.TrackerFactory;

public interface VideoSessionClient {

    TrackerFactory getTrackerFactory();
}
