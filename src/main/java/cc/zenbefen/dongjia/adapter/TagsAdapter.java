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
 * The tag grid of the older square page: picture and title of each tag, then one last cell that
 * leads to the full tag list.
 */
public class TagsAdapter extends BaseListAdapter<SquareData.TagsEntity> {

    public TagsAdapter(Context context, List<SquareData.TagsEntity> tags) {
        super(context);
        setData(tags);
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        if (convertView instanceof LinearLayout) {
            layout = (LinearLayout) convertView;
        } else {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(new SquareImageView(context));
            layout.addView(new TextView(context));
        }
        ImageView imageView = (ImageView) layout.getChildAt(0);
        TextView titleView = (TextView) layout.getChildAt(1);
        if (position == getCount() - 1) {
            imageView.setImageResource(R.drawable.ic_default);
            titleView.setText(R.string.square_more_tags);
            return layout;
        }
        SquareData.TagsEntity tag = getItem(position);
        Glide.with(context).load(ImageUrlUtils.getUrl(tag.getImg())).centerCrop()
                .placeholder(R.drawable.ic_default).into(imageView);
        titleView.setText(tag.getTitle());
        return layout;
    }
}
