package cc.zenbefen.dongjia.widgets;

/**
 * The older screens' name for ClickThrottle: a view's clicks, the first of each window let through.
 */
public class RxClicks extends ClickThrottle {
}
