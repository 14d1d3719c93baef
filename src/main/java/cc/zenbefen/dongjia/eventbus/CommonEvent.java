/*
 * Two named constants, LOGIN and KILL, with no fields or behavior.
 */
package cc.zenbefen.dongjia.eventbus;

public enum CommonEvent {
    LOGIN, KILL
}
