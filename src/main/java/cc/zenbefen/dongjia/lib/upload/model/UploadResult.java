/*
 * File holder whose getUrl only reads the online path, so it returns null until that path is set.
 */
package cc.zenbefen.dongjia.lib.upload.model;

import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;

/**
 * 上传任务中的一个文件；上传完成后 getUrl 返回线上路径。
 */
public class UploadResult extends ContentUploadModel {

    public UploadResult() {
    }

    public UploadResult(int id, int type, String localPath) {
        super(id, type, localPath);
    }

    public String getUrl() {
        return getOnlinePath();
    }
}
