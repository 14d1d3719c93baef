/*
 * Provides one Tracker per fragment scope, built by the session client's tracker factory for the
 * host activity.
 */
package com.duanqu.qupai.tracking;

import android.app.Activity;

import com.duanqu.qupai.dagger.PerFragment;
import com.duanqu.qupai.engine.session.VideoSessionClient;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentTrackerModule {

    @Provides @PerFragment
    public Tracker provide(VideoSessionClient client, Activity activity) {
        return client.getTrackerFactory().newInstance(activity);
    }

}
