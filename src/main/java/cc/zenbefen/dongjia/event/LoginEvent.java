package cc.zenbefen.dongjia.event;

/**
 * The user signed in; CoreService starts its login timers.
 */
public class LoginEvent {
}
