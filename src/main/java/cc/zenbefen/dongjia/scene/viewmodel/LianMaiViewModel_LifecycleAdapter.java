/*
 * Forwards a lifecycle owner's start, stop and destroy events to LianMaiViewModel's start, stop
 * and onDestroy methods. Every other event, and any call flagged as a last call, is ignored. When
 * a MethodCallsLogger is given, each method runs only if the logger approves it, which lets the
 * logger prevent the same method from running twice for one event.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LianMaiViewModel_LifecycleAdapter implements GeneratedAdapter {

  final LianMaiViewModel viewModel;

  LianMaiViewModel_LifecycleAdapter(LianMaiViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCall, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The hasLastCall flag short-circuits the whole dispatch, so no view model method runs on that
    // pass.
    if (hasLastCall) return;
    if (event == Lifecycle.Event.ON_START) {
      // A null logger means no duplicate tracking, so the method runs unconditionally.
      if (!hasLogger || logger.approveCall("start", 1)) {
        viewModel.start();
      }
      // Each event maps to exactly one method, so dispatch returns right after handling it.
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("stop", 1)) {
        viewModel.stop();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
      return;
    }
  }
}
