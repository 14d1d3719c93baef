/*
 * Shows tags as grid cells built in code, relying on BaseListAdapter for the data, the context and
 * getItem. getView takes a cell from tagLayout, loads the picture into child 0 through Glide and
 * puts the title into child 1. That child order is the contract between the two methods.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.model.SquareData;

import com.bumptech.glide.Glide;

import java.util.List;

import imagepicker.widgets.SquareImageView;

/**
 * The tags of the older tag list: picture and title, in a grid.
 */
public class TagAdapter extends BaseListAdapter<SquareData.TagsEntity> {

    public TagAdapter(Context context, List<SquareData.TagsEntity> tags) {
        super(context);
        setData(tags);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = tagLayout(convertView);
        SquareData.TagsEntity tag = getItem(position);
        // The picture is cropped to fill the square view, with the default drawable shown while it
        // loads.
        Glide.with(context).load(ImageUrlUtils.getUrl(tag.getImg())).centerCrop()
                .placeholder(R.drawable.ic_default).into((ImageView) layout.getChildAt(0));
        ((TextView) layout.getChildAt(1)).setText(tag.getTitle());
        return layout;
    }

    /**
     * The cell of one tag: a square picture above its title; a recycled cell is used again.
     */
    protected LinearLayout tagLayout(View convertView) {
        LinearLayout layout;
        // Any recycled LinearLayout is taken to be one built here, with the picture first and the
        // title second; a subclass that overrides this method must keep that order.
        if (convertView instanceof LinearLayout) {
            layout = (LinearLayout) convertView;
        } else {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(new SquareImageView(context));
            layout.addView(new TextView(context));
        }
        return layout;
    }
}
