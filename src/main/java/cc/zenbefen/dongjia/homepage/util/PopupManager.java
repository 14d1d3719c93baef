/*
 * Runs dialog tasks one at a time from an ordered list held by one shared instance. start() queues
 * a PopupLoadTask, binds each task, then starts index 0. Binding makes a task's confirm action
 * record its index and its cancel action dismiss the current dialog and start the next task. Tasks
 * can insert more tasks right after the current one. Dialogs reach the screen through a LiveData
 * that the host observes with its FragmentManager.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.homepage.view.fragment.BaseHomepageDialogFragment;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗管理
 */
public class PopupManager {
    private static PopupManager instance = new PopupManager();

    private List<DialogTask> tasks;
    /**
     * Index of the task that last confirmed; the next task started is currentIndex + 1.
     */
    private int currentIndex;
    private boolean started;
    private MutableLiveData<DialogFragment> dialogLiveData;

    public PopupManager() {
        tasks = new ArrayList<>();
        started = false;
        dialogLiveData = new MutableLiveData<>();
    }

    public static PopupManager getInstance() {
        return instance;
    }

    private void addTask(DialogTask action) {
        tasks.add(action);
    }

    private void addPopupLoadTask() {
        addTask(new PopupLoadTask());
    }

    private void startTaskAt(int i) {
        DialogTask action = getTaskAt(i);
        if (action != null) {
            action.confirm();
        }
    }

    /**
     * An out-of-range index gives null, so finishing the last task stops the chain.
     */
    private DialogTask getTaskAt(int i) {
        if (isValidIndex(i)) {
            return tasks.get(i);
        }
        return null;
    }

    private boolean isValidIndex(int i) {
        return i >= 0 && i < tasks.size();
    }

    private int indexOfTask(DialogTask action) {
        return tasks.indexOf(action);
    }

    /**
     * Leaves started set to true, so a following start() returns early; restart() clears it.
     */
    public void reset() {
        for (DialogTask action : tasks) {
            action.clear();
        }
        dismissDialog();
        currentIndex = 0;
        tasks.clear();
    }

    private void dismissDialog() {
        DialogFragment dialog = dialogLiveData.getValue();
        // Listeners are removed before dismissing, so closing the dialog here does not run a
        // task's dismiss callback, such as those that call cancel().
        if (dialog instanceof BaseHomepageDialogFragment) {
            ((BaseHomepageDialogFragment) dialog).setDismissListener(null);
        }
        if (dialog != null) {
            Dialog dialog1 = dialog.getDialog();
            if (dialog1 != null && dialog1.isShowing()) {
                dialog1.setOnDismissListener(null);
                dialog1.dismiss();
            }
        }

        // Clearing the value also keeps LiveData from redelivering the old dialog to an observer
        // that becomes active again.
        dialogLiveData.setValue(null);
    }

    public void restart() {
        reset();
        started = false;
        start();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;

        addPopupLoadTask();

        for (DialogTask action : tasks) {
            bindTask(action);
        }
        currentIndex = 0;
        startTaskAt(currentIndex);
    }

    private void bindTask(DialogTask action) {
        action.setConfirmAction(() -> PopupManager.this.setCurrentTaskIndex(action));
        action.setCancelAction(this::onCurrentTaskFinished);
    }

    private void setCurrentTaskIndex(DialogTask action) {
        // Uses List.indexOf, which returns the position of the first task equal to this one.
        currentIndex = indexOfTask(action);
    }

    private void onCurrentTaskFinished() {
        dismissDialog();
        // 启动下一个任务
        startTaskAt(currentIndex + 1);
    }

    public void insertTasks(List<DialogTask> actions) {
        if (EmptyUtils.isNotEmpty(actions)) {
            for (DialogTask task : actions) {
                bindTask(task);
            }

            // Example: with tasks [load] and currentIndex 0, inserting [A, B] gives [load, A, B].
            // When load cancels, index 1 (A) starts, A's confirm sets currentIndex to 1, and A's
            // cancel starts B.
            tasks.addAll(currentIndex + 1, actions);
        }
    }

    public void observeDialogs(LifecycleOwner owner, FragmentManager fragmentManager) {
        dialogLiveData.observe(owner, dialog -> PopupManager.showDialog(fragmentManager, dialog));
    }

    private static void showDialog(FragmentManager fm, DialogFragment dialog) {
        if (dialog != null) {
            dialog.show(fm, dialog.getClass().getSimpleName());
        }
    }

    public void setDialog(DialogFragment dialog) {
        dialogLiveData.setValue(dialog);
    }
}
