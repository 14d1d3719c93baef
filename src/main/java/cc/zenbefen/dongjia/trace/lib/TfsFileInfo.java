/*
 * Holds one file-name string that Gson writes and reads under the JSON key TFS_FILE_NAME; @Expose
 * keeps the field in when Gson skips fields without the annotation.
 */
package cc.zenbefen.dongjia.trace.lib;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * TFS_FILE_NAME 字段对应实体
 */
public class TfsFileInfo {

    @Expose
    @SerializedName("TFS_FILE_NAME")
    private String tfsFileName;

    public String getTfsFileName() {
        return tfsFileName;
    }

    public void setTfsFileName(String tfsFileName) {
        this.tfsFileName = tfsFileName;
    }

    public TfsFileInfo(String tfsFileName) {
        this.tfsFileName = tfsFileName;
    }
}
