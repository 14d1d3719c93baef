package cc.zenbefen.dongjia.ui.activity.order.ordermanager.event;

/**
 * What the order channels carry (OrderEventArgs, under the seller search list's name).
 */
public class OrderEvents extends OrderEventArgs {
}
