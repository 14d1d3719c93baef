/*
 * Grid adapter over MediaItem entries with two view types chosen by isCamera. Camera tiles are
 * returned without binding, and photo tiles get their image through Glide. A photo's check mark is
 * read from SelectionManager by path each time the tile is bound. release empties the list so
 * getCount drops to 0.
 */
package garbebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;

import com.bumptech.glide.Glide;

import garbebex.model.MediaItem;
import garbebex.selection.SelectionManager;

import java.util.List;

/**
 * The pickers' photo grid: the camera tile (an item with camera set) or a photo with its check
 * mark, which follows SelectionManager. chooseMode is the picker's mode.
 */
public class PhotoAdapter extends BaseAdapter {

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    /**
     * Android requires type values from 0 to getViewTypeCount() - 1, so these two must stay 0 and
     * 1.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_MEDIA = 1;

    protected final Context context;
    /**
     * Not final because release replaces it.
     */
    protected List<MediaItem> items;
    protected final int chooseMode;
    protected OnSelectionChangeListener selectionChangeListener;

    public PhotoAdapter(Context context, List<MediaItem> items, int chooseMode) {
        this.context = context;
        this.items = items;
        this.chooseMode = chooseMode;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public MediaItem getMediaItem(int position) {
        return items.get(position);
    }

    /**
     * Drops the items and the listener when the screen goes away.
     */
    public void release() {
        selectionChangeListener = null;
        // An empty list makes getCount 0, so the view asks for no rows from the old items.
        items = java.util.Collections.emptyList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MediaItem getItem(int position) {
        return getMediaItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the grid recycle camera and photo rows separately, so getView is never
        // given the wrong kind of convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the isCamera branch in getView, or a row could be handed a recycled view of
        // the other layout.
        return getMediaItem(position).isCamera() ? TYPE_CAMERA : TYPE_MEDIA;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaItem item = getMediaItem(position);
        if (item.isCamera()) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.picker_item_camera, parent, false);
            }
            // The camera tile has nothing to bind, so it is returned as inflated.
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.picker_item_photo, parent, false);
        }
        ImageView photo = convertView.findViewById(R.id.iv_photo);
        ImageView check = convertView.findViewById(R.id.iv_check);
        // Loading on every bind replaces the image a recycled tile held.
        Glide.with(context).load(item.getPath()).centerCrop().into(photo);
        // Selection is keyed by path, so items with the same path share one check state, and the
        // mark updates only when the tile is rebound.
        check.setSelected(SelectionManager.getInstance().isSelected(item.getPath()));
        return convertView;
    }
}
