/*
 * Reports a share outcome as either a success string or a failure string.
 */
package cc.zenbefen.dongjia.djshare;

public interface ShareListener {

    void onSuccess(String success);

    void onFailure(String error);
}
