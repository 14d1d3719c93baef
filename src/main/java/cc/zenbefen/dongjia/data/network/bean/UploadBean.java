/*
 * A Gson wrapper for an upload response that reads the TFS_FILE_NAME key into tfsId; getTfsId
 * returns "" when the key is absent.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

public class UploadBean {

    @SerializedName("TFS_FILE_NAME")
    String tfsId;

    public String getTfsId() {
        return tfsId == null ? "" : tfsId;
    }

    public void setTfsId(String tfsId) {
        this.tfsId = tfsId;
    }
}
