/*
 * Constants naming resume, pause, view destruction and destruction events.
 */
package cc.zenbefen.dongjia.libmodule.rxjava;

public enum RxEvent
{
    RESUME, DESTROY_VIEW, DESTROY, PAUSE
}
