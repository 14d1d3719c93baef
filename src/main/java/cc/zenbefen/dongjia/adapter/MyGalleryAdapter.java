/*
 * Lists a user's albums as grid cells, each with praise and comment counts and a cover image. The
 * list is held by reference: loadMore grows it and removeItem shrinks it, and each calls
 * notifyDataSetChanged. getLastIndex returns the final album; on an empty list it asks for index
 * -1, which a List rejects with IndexOutOfBoundsException.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.CornerTransform;
import cc.zenbefen.dongjia.model.Albums;
import cc.zenbefen.dongjia.network.NetUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class MyGalleryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private final Context mContext;
    private final List<Albums> albumses;
    private final CornerTransform mCornerTransform;

    public MyGalleryAdapter(Context context, List<Albums> albumses) {
        this.albumses = albumses;
        mContext = context;
        mCornerTransform = new CornerTransform(mContext);
    }


    @Override
    public int getCount() {
        return albumses.size();
    }

    @Override
    public Albums getItem(int position) {
        return albumses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public Albums getLastIndex() {
        // Index is size - 1, e.g. 20 albums give index 19.
        return getItem(albumses.size() - 1);
    }

    public void loadMore(List<Albums> list) {
        albumses.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Because postion is an int, this calls List.remove(int) and removes by index, not by object.
     */
    public void removeItem(int postion){
        albumses.remove(postion);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up again on every bind.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        Albums albums = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the parent supplies the layout params.
            convertView = mInflater.inflate(R.layout.item_publsh_gallery, null);
            holder.imageview = convertView.findViewById(R.id.item_img_gridview_folder);
            holder.priseTextView = convertView.findViewById(R.id.item_textview_praise);
            holder.commentTextView = convertView.findViewById(R.id.item_textview_commont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The format resources must hold placeholders that match the types of lnt and rnt, or
        // String.format throws.
        holder.priseTextView.setText(String.format(mContext.getString(R.string.albums_text_praise), albums.lnt));
        holder.commentTextView.setText(String.format(mContext.getString(R.string.albums_text_comment), albums.rnt));
        // The explicit cover cv is preferred. Without it, the first entry of the pics array is
        // used. Both are appended to the fixed files host prefix.
        if (albums.cv != null) {
            Glide.with(mContext).
                    load("http://files.example/" + albums.cv).
                    dontAnimate().
                    placeholder(R.drawable.ic_default).
                    into(holder.imageview);
        } else {
            Glide.with(mContext).
                    load("http://files.example/" + NetUtils.getStringArray(albums.pics)[0]).
                    dontAnimate().
                    placeholder(R.drawable.ic_default).
                    into(holder.imageview);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageview;
        public TextView commentTextView;
        public TextView priseTextView;
    }
}
