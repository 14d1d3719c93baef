/*
 * Single in-memory list of publish tasks keyed by taskId; each change posts a fresh copy of the
 * list to TaskManager, so observers never hold the live list.
 */
package cc.zenbefen.dongjia.community.util.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum TaskQueue {
    INSTANCE;

    private List<PublishTask> taskList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Upsert: for a known taskId only progress and status are copied onto the stored task, and an
     * unknown task is appended as it is.
     */
    synchronized void update(PublishTask task) {

        // 遍历所有任务，找到当前项
        boolean hasTask = false;
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getTaskId().equals(task.getTaskId())) {
                hasTask = true;
                taskList.get(i).setProgress(task.getProgress());
                taskList.get(i).setStatus(task.getStatus());
                break;
            }
        }
        // 不存在则新增任务
        if(!hasTask) {
            taskList.add(task);
        }
        TaskManager.postTasks(new ArrayList<>(taskList));
    }

    synchronized void delete(PublishTask task) {
        for (int i = 0; i < taskList.size(); i++) {
            if(taskList.get(i).getTaskId().equals(task.getTaskId())) {
                taskList.remove(i);
                // A copy is posted only when a task was actually removed; an unknown taskId leaves
                // observers untouched.
                TaskManager.postTasks(new ArrayList<>(taskList));
                break;
            }
        }
    }
}
