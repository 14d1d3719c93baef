package cc.zenbefen.dongjia.trace.lib;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The text of a record: a stack trace or an HTTP exchange, plus optional extra info.
 */
public class ErrorInfo {

    @Expose
    @SerializedName("ERROR_RECORD")
    private String errorRecord;
    @Expose
    @SerializedName("ERROR_INFO")
    private String errorInfo;

    public String getErrorRecord() {
        return errorRecord;
    }

    public void setErrorRecord(String errorRecord) {
        this.errorRecord = errorRecord;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
