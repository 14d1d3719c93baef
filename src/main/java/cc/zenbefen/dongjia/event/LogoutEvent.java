package cc.zenbefen.dongjia.event;

/**
 * The user signed out; CoreService stops its login timers.
 */
public class LogoutEvent {
}
