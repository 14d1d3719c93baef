package cc.zenbefen.dongjia.goods.model;

/**
 * What a publishing page's status layout shows: status 1 content, 2 error (with message), 3 loading.
 */
public class StatusInfo {
    private final int status;
    private final String message;

    public StatusInfo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
