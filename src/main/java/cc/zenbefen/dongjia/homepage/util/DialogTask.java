/*
 * Base for one step of a dialog sequence. confirm runs the optional confirm action and then the
 * subclass's execute, while cancel runs only the cancel action. The actions are set through
 * chaining setters, and clear drops both, after which cancel does nothing. show passes a dialog to
 * the shared PopupManager instance.
 */
package cc.zenbefen.dongjia.homepage.util;

import androidx.fragment.app.DialogFragment;

public abstract class DialogTask {
    private Runnable confirmAction;
    private Runnable cancelAction;

    DialogTask setConfirmAction(Runnable confirmAction) {
        this.confirmAction = confirmAction;
        return this;
    }

    DialogTask setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
        return this;
    }

    final void confirm() {
        if (confirmAction != null) {
            confirmAction.run();
        }
        execute();
    }

    void clear() {
        this.confirmAction = null;
        this.cancelAction = null;
    }

    public final void cancel() {
        if (cancelAction != null) {
            cancelAction.run();
        }
    }

    protected abstract void execute();

    public void show(DialogFragment dialog) {
        PopupManager.getInstance().setDialog(dialog);
    }
}
