/*
 * Dagger factory that produces the Tracker from FragmentTrackerModule's provider method. It holds
 * the module plus providers for the session client and the activity. Each get() call pulls both
 * dependencies from their providers and passes them to the module. This class keeps no cached
 * instance, so every get() calls the module again.
 */
package com.duanqu.qupai.tracking;

import android.app.Activity;

import com.duanqu.qupai.engine.session.VideoSessionClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentTrackerModule_ProvideFactory implements Factory<Tracker> {
    private final FragmentTrackerModule module;
    private final Provider<VideoSessionClient> clientProvider;
    private final Provider<Activity> activityProvider;
    
    public FragmentTrackerModule_ProvideFactory(FragmentTrackerModule module, Provider<VideoSessionClient> clientProvider, Provider<Activity> activityProvider) {  
      assert module != null;
      this.module = module;
      assert clientProvider != null;
      this.clientProvider = clientProvider;
      assert activityProvider != null;
      this.activityProvider = activityProvider;
    }
    
    @Override
    public Tracker get() {  
      Tracker provided = module.provide(clientProvider.get(), activityProvider.get());
      // A null from the module is turned into an exception at once rather than handed to the
      // injection site.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return provided;
    }
    
    public static Factory<Tracker> create(FragmentTrackerModule module, Provider<VideoSessionClient> clientProvider, Provider<Activity> activityProvider) {  
      return new FragmentTrackerModule_ProvideFactory(module, clientProvider, activityProvider);
    }
    
  }
