/*
 * Forwards lifecycle events of an observed owner to FloatViewModel: ON_RESUME calls resume,
 * ON_PAUSE calls pause and ON_DESTROY calls onDestroy, while every other event is ignored. When a
 * MethodCallsLogger is supplied, each call runs only if the logger approves it.
 */
package cc.zenbefen.dongjia.scene.viewmodel.lianmai;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FloatViewModel_LifecycleAdapter implements GeneratedAdapter {
  final FloatViewModel viewModel;

  FloatViewModel_LifecycleAdapter(FloatViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Nothing here reacts to the ON_ANY pass, so each event is handled only in the pass for that
    // specific event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // With no logger the method is invoked unconditionally; with one, approveCall decides
      // whether this call goes through.
      if (!hasLogger || logger.approveCall("resume", 1)) {
          viewModel.resume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("pause", 1)) {
          viewModel.pause();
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
