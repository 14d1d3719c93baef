/*
 * Callbacks for one image load; the returned boolean decides whether Glide still delivers the
 * result to its target.
 */
package cc.zenbefen.dongjia.imageloadernew;

public interface ImageListener<R> {
    boolean onLoadFailed(Exception e, Object model, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, boolean isFirstResource);
}
