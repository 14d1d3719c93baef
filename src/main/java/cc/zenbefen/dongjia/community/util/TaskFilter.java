/*
 * Stateless list helpers for PublishTask that split tasks by status and remove tasks matched by
 * id. Each method returns a new list and leaves its inputs unchanged.
 */
package cc.zenbefen.dongjia.community.util;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

public class TaskFilter {


    public static List<PublishTask> filterActiveTasks(List<PublishTask> tasks) {
        List<PublishTask> taskList = new ArrayList<>();
        for (PublishTask task : tasks) {
            // Only status 1 passes here, and filterInactiveTasks takes exactly the rest. Together
            // the two results split the input with nothing lost or repeated.
            if (1 == task.getStatus()) {
                taskList.add(task);
            }
        }
        return taskList;
    }

    public static List<PublishTask> filterInactiveTasks(List<PublishTask> tasks){
        List<PublishTask> taskList = new ArrayList<>();
        for (PublishTask task : tasks) {
            if (1 != task.getStatus()) {
                taskList.add(task);
            }
        }
        return taskList;
    }

    /**
     * If exclusive is empty, returns a copy of source. If source is empty, returns an empty list.
     * Otherwise returns the tasks in source that are not found in exclusive.
     */
    public static List<PublishTask> excludeTasks(List<PublishTask> source, List<PublishTask> exclusive){
        List<PublishTask> taskList = new ArrayList<>();
        if(CollectionUtils.isEmpty(exclusive)){
            taskList.addAll(source);
            return taskList;
        }
        if(!CollectionUtils.isNotEmpty(source)){
            return taskList;
        }
        // Matching is by task id equality, not object identity, so a different object with the
        // same id is still excluded. Each source task is checked against the whole exclusive list.
        for(PublishTask task : source){
            if(!containsTask(task, exclusive)){
                taskList.add(task);
            }
        }
        return taskList;
    }

    private static boolean containsTask(PublishTask task, List<PublishTask> list){
        // Linear scan that returns at the first id match.
        for(PublishTask t : list){
            if(t.getTaskId().equals(task.getTaskId())){
                return true;
            }
        }
        return false;
    }
}
