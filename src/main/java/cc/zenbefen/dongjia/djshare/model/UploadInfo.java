/*
 * Gson model reading JSON key TFS_FILE_NAME into fileName, which is public as well as exposed
 * through accessors.
 */
package cc.zenbefen.dongjia.djshare.model;

import com.google.gson.annotations.SerializedName;

public class UploadInfo {

    @SerializedName("TFS_FILE_NAME")
    public String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
