/*
 * Backs a grid of post thumbnails. Each cell shows the first picture of a Post, plus that post's
 * praise and comment counts. The adapter works on the list its caller passes in, and loadMore and
 * removeItem both end with notifyDataSetChanged so the grid redraws.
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
import cc.zenbefen.dongjia.database.greendao.Post;
import cc.zenbefen.dongjia.network.NetUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class PostGalleryAdapter  extends BaseAdapter {

    /**
     * Only the reference is stored, so loadMore and removeItem also change the list the caller
     * passed in.
     */
    private final List<Post> albumses;
    private final Context mContext;
    private LayoutInflater mInflater;
    private final CornerTransform mCornerTransform;


    public PostGalleryAdapter(Context c , List<Post> data) {
        albumses = data;
        mContext = c;
        mCornerTransform = new CornerTransform(mContext);
    }

    @Override
    public int getCount() {
        return albumses.size();
    }

    @Override
    public Post getItem(int position) {
        return albumses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot be used to tell cells apart.
        return 0;
    }


    public Post getLastIndex(){
        // On an empty list, size()-1 is -1 and List.get throws IndexOutOfBoundsException, so call
        // this only when getCount() is above 0.
        return getItem(albumses.size()-1);
    }

    public void loadMore(List<Post> list) {
        // Appends after the current last item, so existing positions stay valid; no duplicate
        // check is made here.
        albumses.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public ImageView imageview;
        public TextView priseTextView;
        public TextView commentTextView;
    }

    public void removeItem(int postion){
        // Items after postion shift down by one; an index outside 0..getCount()-1 makes
        // List.remove throw.
        albumses.remove(postion);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Post albums = getItem(position);

        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder as tag, so the findViewById
        // lookups run only once for each inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_publsh_gallery, null);
            holder.imageview = convertView
                    .findViewById(R.id.item_img_gridview_folder);
            holder.priseTextView = convertView
                    .findViewById(R.id.item_textview_praise);
            holder.commentTextView = convertView
                    .findViewById(R.id.item_textview_commont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getLnt fills the praise format string and getRnt fills the comment format string; both
        // results are passed straight into String.format.
        holder.priseTextView.setText(String.format(mContext.getString(R.string.albums_text_praise), albums.getLnt()));
        holder.commentTextView.setText(String.format(mContext.getString(R.string.albums_text_comment), albums.getRnt()));

        // Only element [0] of the array that NetUtils.getStringArray returns for getPics is
        // loaded, appended to the fixed file host prefix. ic_default shows until the load
        // completes.
        Glide.with(mContext).load("http://files.example/" +   NetUtils.getStringArray(albums.getPics())[0])
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(holder.imageview);

        return convertView;
    }
}
