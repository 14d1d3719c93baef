/*
 * Immutable record of a player status report: a status, a code and a log string, all set once by
 * the constructor and only read afterwards.
 */
package cc.zenbefen.dongjia.video.datamodel;

/**
 * 播放器连接状态的上报内容
 */
public class BroadcastResponse {

    private final int status;
    private final int code;
    private final String playerLog;

    public BroadcastResponse(int status, int code, String playerLog) {
        this.status = status;
        this.code = code;
        this.playerLog = playerLog;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getPlayerLog() {
        return playerLog;
    }
}
