package cc.zenbefen.dongjia.data.vo;

/**
 * Load state of a request: finished, failed or still running.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
