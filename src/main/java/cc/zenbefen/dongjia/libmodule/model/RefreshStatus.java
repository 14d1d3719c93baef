/*
 * Constants for refresh and loading states, with no data or behavior attached.
 */
package cc.zenbefen.dongjia.libmodule.model;

public enum RefreshStatus
{
    REFRESHABLE,
    BOTH,
    REFRESHING, LOADING
}
