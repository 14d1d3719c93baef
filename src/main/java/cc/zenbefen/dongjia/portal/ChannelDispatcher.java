/*
 * Contract for channel-keyed event delivery: listeners register per integer channel and receive
 * Bundles posted to it.
 */
package cc.zenbefen.dongjia.portal;

import android.os.Bundle;

/**
 * description: 事件分发管理
 */
public interface ChannelDispatcher {
    void post(int channel, Bundle params);
    
    void register(int channel, ChannelListener listener);
    
    void unregister(int channel, ChannelListener listener);
    
    void clearChannel(int channel);
}
