package cc.zenbefen.dongjia.community.util.task;

/**
 * 发布任务列表中的一项, 以 id 区分
 */
public interface TaskItem {
    String getId();
}
