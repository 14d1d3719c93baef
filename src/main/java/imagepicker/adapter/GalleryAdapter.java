package imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;

import com.bumptech.glide.Glide;

import imagepicker.bean.CategoryItemBinder;

import java.util.List;

/**
 * The video picker's grid: the camera tile (cameraItem set) or a video's first frame.
 * chooseMode is the picker's mode.
 */
public class GalleryAdapter extends BaseAdapter {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_VIDEO = 1;

    private final Context context;
    private final List<CategoryItemBinder> items;
    private final int chooseMode;

    public GalleryAdapter(Context context, List<CategoryItemBinder> items, int chooseMode) {
        this.context = context;
        this.items = items;
        this.chooseMode = chooseMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CategoryItemBinder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isCameraItem() ? TYPE_CAMERA : TYPE_VIDEO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItemBinder item = getItem(position);
        if (item.isCameraItem()) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.picker_item_camera, parent, false);
            }
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.picker_item_photo, parent, false);
        }
        ImageView frame = convertView.findViewById(R.id.iv_photo);
        convertView.findViewById(R.id.iv_check).setVisibility(View.GONE);
        Glide.with(context).load(item.getPath()).centerCrop().into(frame);
        return convertView;
    }
}
