package garbebex.adapter;

import android.content.Context;

import garbebex.model.MediaItem;

import java.util.List;

/**
 * The video picker's grid: the recorder tile first, then the videos with their first frames.
 */
public class VideoAdapter extends PhotoAdapter {

    public VideoAdapter(Context context, List<MediaItem> items, int chooseMode) {
        super(context, items, chooseMode);
    }
}
