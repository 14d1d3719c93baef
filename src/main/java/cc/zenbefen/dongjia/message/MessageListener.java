package cc.zenbefen.dongjia.message;

import cn.privafen.proto.base.Base;

/**
 * 消息接收监听器
 * <p> 1. tcp消息通过这里接收并转发 {@link SocketClient}
 * <p> 2. 用户在需要接收消息的地方自行添加实现接口
 */
public interface MessageListener {
    /**
     * 时时接收消息
     */
    void onMessageReceive(Base.BasePack basePack);
}
