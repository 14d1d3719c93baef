package cc.zenbefen.dongjia.event;

/**
 * Posted on the EventBus when the signed-in user's profile has been reloaded.
 */
public class UserInfoChangedEvent {
}
