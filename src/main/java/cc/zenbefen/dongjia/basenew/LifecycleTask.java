/*
 * Abstract piece of work bound to a lifecycle owner. isResumed tells callers whether that owner is
 * RESUMED, so they can decide when to call execute.
 */
package cc.zenbefen.dongjia.basenew;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleTask {

    private final LifecycleOwner lifecycleOwner;

    LifecycleTask(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public boolean isResumed() {
        return lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    public abstract void execute();
}
