/*
 * Gson-serialized record that wraps a level, a timestamp, a TraceData and an ErrorInfo under
 * upper-case keys; only level is set by the constructor.
 */
package cc.zenbefen.dongjia.trace.lib;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One trace record. level: 0 normal, 1 slow call, 2 failed call, 3 error or crash.
 */
public class TraceRecord {

    @Expose
    @SerializedName("LEVEL")
    private int level;
    @Expose
    @SerializedName("TIMESTAMP")
    private long timestamp;
    @Expose
    @SerializedName("BASE_INFO")
    private TraceData baseInfo;
    @Expose
    @SerializedName("LOG_STACK")
    private ErrorInfo logStack;

    /**
     * timestamp starts at 0 and baseInfo and logStack at null until their setters run; Gson's
     * default serialization leaves null nested objects out.
     */
    public TraceRecord(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TraceData getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(TraceData baseInfo) {
        this.baseInfo = baseInfo;
    }

    public ErrorInfo getLogStack() {
        return logStack;
    }

    public void setLogStack(ErrorInfo logStack) {
        this.logStack = logStack;
    }
}
