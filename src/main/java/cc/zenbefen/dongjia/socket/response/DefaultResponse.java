package cc.zenbefen.dongjia.socket.response;

/**
 * The auction socket's plain answer: its message text.
 */
public class DefaultResponse {
    public String msg;
}
