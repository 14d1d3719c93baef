// Stand-in for the NetEase live player (not served): only its error callback is used.
package com.netease.neliveplayer;

public interface NELivePlayer {

    interface OnErrorListener {

        boolean onError(NELivePlayer player, int what, int extra);
    }
}
