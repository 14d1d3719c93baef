/*
 * Callback pair through which a socket client delivers text and binary frames.
 */
package cc.zenbefen.dongjia.scene.socket;

import okio.ByteString;

public interface SocketMessageListener {
    void onText(String text);

    void onBinary(ByteString data);
}
