package cc.zenbefen.dongjia.imageloadernew;

/**
 * GifLoader hands one of these to ImageListener.onResourceReady; each call is forwarded to the
 * wrapped GifDrawable.
 */
public class GifWrapper {

    private com.bumptech.glide.load.resource.gif.GifDrawable GlideDg;

    public GifWrapper(com.bumptech.glide.load.resource.gif.GifDrawable drawable) {
        this.GlideDg = drawable;
    }

    /**
     * Sets the loop count of the gif.
     *
     * @param loopCount how many times the gif should loop.
     */
    public void setLoopCount(int loopCount) {
        GlideDg.setLoopCount(loopCount);
    }

    /**
     * Starts the animation of the gif.
     */
    public void start() {
        GlideDg.start();
    }
}
