/*
 * Callback through which players report VideoPlayState changes to the caller.
 */
package cc.zenbefen.dongjia.video

interface OnLivePlayStateChangeListener {
    fun onPlayStateChange(state: VideoPlayState)
}
