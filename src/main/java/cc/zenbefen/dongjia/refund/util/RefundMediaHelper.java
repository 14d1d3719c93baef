/*
 * Converts between plain path strings and the media and upload models, and subtracts one path list
 * from another. toTaskModel and getImagePath work as a pair: the first builds a one-entry upload
 * list, and the second reads that entry back.
 */
package cc.zenbefen.dongjia.refund.util;

import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Refund 数据转换 Helper
 */

public class RefundMediaHelper {

    /**
     * A null list throws NullPointerException. Order is kept, and every path becomes an image
     * item.
     */
    public static ArrayList<MediaItem> toMediaItems(List<String> path) {
        ArrayList<MediaItem> result = new ArrayList<>();
        for (String item : path) {
            result.add(new MediaItem(MediaItem.TYPE_IMAGE, item));
        }
        return result;
    }

    public static String getMediaPath(MediaItem item) {
        return item.getPath();
    }

    public static TaskModel toTaskModel(String items) {
        TaskModel item = new TaskModel();
        item.setTaskId(items);
        // The same path serves as both the task id and the single image upload entry.
        item.setContentUploadList(Arrays.asList(ContentUploadModel.image(items)));
        return item;
    }

    public static String getImagePath(TaskModel task) {
        // Reads only the first upload entry, so a task with an empty upload list fails here.
        return task.getContentUploadList().get(0).getOnlinePath();
    }

    /**
     * 从一条 list 中移除另一个 list 内相同的数据
     *
     * @param target  目标
     * @param subList 需要移除的部分
     * @return 目标结果 (不包含需要移除的部分)
     */
    public static List<String> subtractList(List<String> target, List<String> subList) {
        List<String> result = new ArrayList<>();

        // Keeps the target's order and its duplicates while dropping every copy found in subList:
        // [a, b, a, c] minus [a] gives [b, c]. The cost is the target size times the subList size.
        for (String item : target) {
            boolean has = false;

            for (String i : subList) {
                if (item.equals(i)) {
                    has = true;
                    break;
                }
            }

            if (!has) {
                result.add(item);
            }
        }

        return result;
    }
}
