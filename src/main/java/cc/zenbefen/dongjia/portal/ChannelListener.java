/*
 * Callback invoked with the channel number and the Bundle posted to that channel.
 */
package cc.zenbefen.dongjia.portal;

import android.os.Bundle;

public interface ChannelListener {
    void onReceive(int channel, Bundle params);
}
