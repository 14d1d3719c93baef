/*
 * Does not extend BaseResponse; its one field is the TFS_FILE_NAME string.
 */
package cc.zenbefen.dongjia.network.response;

/**
 * Explanation ：上传图片返回
 */

public class UploadResponse {

    public String TFS_FILE_NAME;

}
