/*
 * Shows Pgc items as one image per row, each loaded from the files host by its img field at a
 * square size equal to the screen width. loadMore appends to the list passed in, which is held by
 * reference, and refreshes the view.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.Pgc;
import cc.zenbefen.dongjia.ui.UiUtils.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class PgcAdapter extends BaseAdapter {

    private final Context mContext;
    List<Pgc> mPgcs;

    /**
     * Raw list assigned unchecked; an element that is not a Pgc throws ClassCastException when
     * getItem returns it.
     */
    public PgcAdapter(Context context, List data) {

        mContext = context;
        mPgcs = data;
    }

    @Override
    public int getCount() {
        return mPgcs.size();
    }

    @Override
    public Pgc getItem(int position) {
        return mPgcs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            // Inflating against parent with attachToRoot false keeps the root layout params from
            // the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pgc, parent, false);
            viewHolder.img = convertView.findViewById(R.id.image_pgc);
            convertView.setTag(viewHolder);
        }

        // The holder is read from the tag for both new and reused rows.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // Both override sides are the screen width, so Glide decodes a square, e.g. 1080x1080 on a
        // 1080-pixel-wide screen.
        Glide.with(mContext)
                .load("http://files.example/" + getItem(position).img)
                .override(ScreenUtils.getScrennWidth(mContext), ScreenUtils.getScrennWidth(mContext))
                .into(viewHolder.img);



        return convertView;
    }

    public void loadMore(List<Pgc> res) {
        mPgcs.addAll(res);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView img;
    }
}
