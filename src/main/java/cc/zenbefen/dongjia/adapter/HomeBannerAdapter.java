/*
 * Shows Banner items as images in an AdapterView. Each cell is a SquareImageView, filled by Glide
 * from the URL that ImageUrlUtils.getUrl builds from the banner's bid.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.greendao.Banner;

import com.bumptech.glide.Glide;

import java.util.List;

import imagepicker.widgets.SquareImageView;

/**
 * The banners of the older home page, in a grid: each cell is the banner's picture, stored under
 * its bid.
 */
public class HomeBannerAdapter extends BaseListAdapter<Banner> {

    public HomeBannerAdapter(Context context, List<Banner> banners) {
        super(context);
        setData(banners);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a banner's id changes when banners before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled ImageView keeps the center-crop scale type it got when it was created, so
        // that type is set only on new views.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Banner banner = getItem(position);
        Glide.with(context).load(ImageUrlUtils.getUrl(banner.getBid())).centerCrop()
                .placeholder(R.drawable.ic_default).into(imageView);
        return imageView;
    }
}
