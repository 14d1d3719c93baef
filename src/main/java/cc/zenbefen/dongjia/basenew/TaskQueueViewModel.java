/*
 * View model that keeps lifecycle tasks, newest first, and runs the most recently enqueued one
 * whose owner is resumed.
 */
package cc.zenbefen.dongjia.basenew;

import java.util.ArrayList;
import java.util.List;

public class TaskQueueViewModel extends DisposableViewModel {

    private List<LifecycleTask> tasks = new ArrayList<>();

    public void enqueue(LifecycleTask task) {
        tasks.add(0, task);
    }

    public boolean runFirstResumed() {
        for(LifecycleTask task: tasks) {
            if(task.isResumed()) {
                task.execute();
                // Only one task runs per call, and it stays in the list, so it can run again next
                // time.
                return true;
            }
        }
        return false;
    }
}
