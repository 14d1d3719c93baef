package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.SquareData;

import java.util.List;

/**
 * The tag grid of the older square page: picture and title of each tag (as in TagAdapter), then
 * one last cell that leads to the full tag list.
 */
public class TagsAdapter extends TagAdapter {

    public TagsAdapter(Context context, List<SquareData.TagsEntity> tags) {
        super(context, tags);
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == getCount() - 1) {
            LinearLayout layout = tagLayout(null);
            ((ImageView) layout.getChildAt(0)).setImageResource(R.drawable.ic_default);
            ((TextView) layout.getChildAt(1)).setText(R.string.square_more_tags);
            return layout;
        }
        return super.getView(position, convertView, parent);
    }
}
