/*
 * Shows a list of image paths, one picture per row, each loaded through Glide from the file host.
 * Every image is requested at the screen width squared. A custom target switches the view to
 * FIT_CENTER only once the real drawable arrives.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ui.UiUtils.ScreenUtils;

import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.util.List;

public class PostImageAdapter extends BaseAdapter {

    /**
     * Relative paths; each is appended to the file host prefix in getView. Only the reference is
     * kept, so later changes to the caller's list show after the next redraw.
     */
    private final List<String> mPathList;
    private final Context mContext;
    private final LayoutInflater mInflater;


    public PostImageAdapter(Context context, List<String> pathlist) {
        this.mPathList = pathlist;
        this.mContext = context;
        // The inflater is looked up once here and reused for every row, since the context does not
        // change.
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mPathList.size();
    }

    @Override
    public String getItem(int position) {
        return mPathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * 存放列表项控件句柄
     */
    public static class ViewHolder {
        public ImageView imageview;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;
        // Inflate and look up the ImageView only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_post_picture, null);
            holder.imageview = convertView
                    .findViewById(R.id.item_img_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The anonymous Glide target below needs a final reference to the holder it writes into.
        final ViewHolder finalHolder = holder;
        Glide.with(mContext)
                .load("http://files.example/" +   mPathList.get(position))
                .dontAnimate()
                .override(ScreenUtils.getScrennWidth(mContext), ScreenUtils.getScrennWidth(mContext))
                .placeholder(R.drawable.glide_loading)
                .into(new ImageViewTarget<Drawable>(holder.imageview) {
                    @Override
                    protected void setResource(Drawable resource) {
                        finalHolder.imageview.setImageDrawable(resource);
                        finalHolder.imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
        return convertView;
    }

}
