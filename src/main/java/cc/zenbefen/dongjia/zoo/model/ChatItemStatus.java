/*
 * Three states a chat item can be in: sending, normal or failed.
 */
package cc.zenbefen.dongjia.zoo.model;

public enum ChatItemStatus {
    STATUS_SENDING,
    STATUS_NORMAL,
    STATUS_FAILURE
}
