package cc.zenbefen.dongjia.message;

/**
 * 服务状态监听器
 * <p> 1. 服务状态变化通过这里接收并转发 {@link SocketClient}
 * <p> 2. 用户在需要接收状态变化的地方自行添加实现接口
 */
public interface StatusListener {
    /**
     * 接收tcp状态
     */
    void onStatusChange(int status, int code, String reason, Throwable t);
}
