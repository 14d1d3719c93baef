package cc.zenbefen.dongjia.lib.upload.model;

import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务，由 UploadViewModel 管理。Status is 0 while running, 1 when finished and 2 when failed.
 */
public class UploadTask extends TaskModel {

    /**
     * The task's files in order. A file added as a plain ContentUploadModel is returned as an
     * UploadResult copy.
     */
    public List<UploadResult> getResults() {
        List<UploadResult> results = new ArrayList<>();
        List<ContentUploadModel> contents = getContentUploadList();
        if (contents == null) {
            return results;
        }
        for (ContentUploadModel content : contents) {
            if (content instanceof UploadResult) {
                results.add((UploadResult) content);
            } else {
                UploadResult result = new UploadResult(content.getId(), content.getType(), content.getLocalPath());
                result.setOnlinePath(content.getOnlinePath());
                result.setWidth(content.getWidth());
                result.setHeight(content.getHeight());
                results.add(result);
            }
        }
        return results;
    }
}
