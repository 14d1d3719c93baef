/*
 * Names the three states of a load: succeeded, failed, or still running.
 */
package cc.zenbefen.dongjia.ordermanager.enums;

/**
 * 加载状态
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
