/*
 * Names the three states of a load: succeeded, failed or still in progress.
 */
package cc.zenbefen.dongjia.community.util;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
