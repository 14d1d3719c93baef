/*
 * No-argument callback that the status rows run when their button is tapped.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

public interface OnClickCallback {
    void onClick();
}
