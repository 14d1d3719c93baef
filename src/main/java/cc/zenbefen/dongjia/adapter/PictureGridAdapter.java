package cc.zenbefen.dongjia.adapter;

import android.content.Context;

import java.util.List;

/**
 * Read-only grid of square pictures (server keys or URLs): the image grid under the name the
 * order rating rows use.
 */
public class PictureGridAdapter extends ImageGridAdapter {

    public PictureGridAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the pictures; null leaves the grid empty.
     */
    public void setPictures(List<String> pictures) {
        setData(pictures);
    }
}
