package cc.zenbefen.dongjia.community.feed;

import cc.zenbefen.dongjia.community.util.task.PublishTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Picks one floor task out of a list of publish tasks. The constructor removes every task of type
 * 68 with status 2 from the given list in place. It keeps the one with the greatest created time,
 * appends it to the end and remembers it as floorTask. clearFloorTasks removes every type-68 task,
 * whatever its status.
 */
public class TaskFloorManager {
    private List<PublishTask> tasks;

    private PublishTask floorTask;

    public TaskFloorManager(List<PublishTask> tasks) {
        // The caller's list is kept and changed in place, so it must support remove and add.
        this.tasks = tasks;

        PublishTask recentFloorTask = null;

        Iterator<PublishTask> iterator = tasks.listIterator();

        // Keep only the most recent type-68 task with status 2, moved to the end of the list
        for (; iterator.hasNext(); ) {
            PublishTask task = iterator.next();
            if (task.getType() == 68 && task.getStatus() == 2) {
                if (recentFloorTask == null) {
                    recentFloorTask = task;
                } else {
                    // Ties keep the earlier task: created times 5, 9, 9 keep the first 9.
                    recentFloorTask = task.getCreatedTime() > recentFloorTask.getCreatedTime() ? task : recentFloorTask;
                }
                iterator.remove();
            }
        }

        if (recentFloorTask != null) {
            floorTask = recentFloorTask;
            this.tasks.add(floorTask);
        } else {
            floorTask = null;
        }
    }

    /**
     * Also drops type-68 tasks with other statuses that the constructor left in the list.
     */
    public void clearFloorTasks() {
        Iterator<PublishTask> iterator = tasks.listIterator();

        for (; iterator.hasNext(); ) {
            PublishTask task = iterator.next();
            if (task.getType() == 68) {
                iterator.remove();
            }
        }

        floorTask = null;
    }

    /**
     * tasks is null only after setTasks(null), since the constructor iterates the list it is
     * given.
     */
    public List<PublishTask> getTasks() {
        if (tasks == null) {
            return new ArrayList<>();
        }
        return tasks;
    }

    /**
     * Replaces the list without recomputing floorTask.
     */
    public void setTasks(List<PublishTask> tasks) {
        this.tasks = tasks;
    }

    public PublishTask getFloorTask() {
        return floorTask;
    }

    /**
     * Changes only the field; the task is not added to tasks.
     */
    public void setFloorTask(PublishTask floorTask) {
        this.floorTask = floorTask;
    }
}
