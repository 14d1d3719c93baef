/*
 * Callback that receives a list of ImageItem results in one call.
 */
package cc.zenbefen.dongjia.lib.imageeditor.callback;

import cc.zenbefen.dongjia.lib.imageeditor.model.ImageItem;

import java.util.List;

public interface ResultCallback {

    void result(List<ImageItem> images);

}
