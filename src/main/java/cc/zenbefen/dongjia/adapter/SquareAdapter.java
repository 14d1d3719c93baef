/*
 * A ListView adapter in which each TagList row shows a tag title above a horizontal RecyclerView
 * of cover images for that tag's posts. Tapping a cover starts PostActivity with the post's pid.
 * Each getView call builds a new horizontal LinearLayoutManager and a new anonymous inner adapter
 * bound to that row's TagList. That is how a recycled ListView row switches its nested list to new
 * content. The adapter keeps its own copy of the tags, and addMoreTag appends to that copy.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.TagList;
import cc.zenbefen.dongjia.ui.activity.PostActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<TagList> mList;

    public SquareAdapter(Context context, List<TagList> list) {

        // The list is copied, so later changes to the caller's list are not seen here. New tags
        // must arrive through addMoreTag.
        mList = new ArrayList<TagList>(list);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TagList getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. BaseAdapter's hasStableIds is false by default, so ListView does
        // not depend on these ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        final TagList item = getItem(position);
        // The first inflation finds both views and stores the holder in the view's tag. Recycled
        // rows take the holder back from the tag and skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_taglayout, null);
            holder.recyclerView = convertView.findViewById(R.id.recyclerView);

            holder.titleTextView = convertView.findViewById(R.id.tag_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A LayoutManager can belong to only one RecyclerView, so each bind makes a fresh one.
        // Replacing it also resets the nested list's scroll position whenever the row is rebound.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);

        // The anonymous adapter keeps the final item, so its positions index item.post. For
        // example, a tag with 3 posts shows 3 covers.
        holder.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerViewViewHolder>() {
            @Override
            public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tag_pic, parent, false);
                return new RecyclerViewViewHolder(v);
            }

            // This position parameter hides the outer ListView position. Inside this method it is
            // the index of a post within item.post.
            @Override
            public void onBindViewHolder(RecyclerViewViewHolder holder, final int position) {
                // The cover is the first entry of the post's pics, which is a JSON string array
                // appended to the image host. For example, ["a.jpg","b.jpg"] loads a.jpg. An empty
                // array throws ArrayIndexOutOfBoundsException.
                Glide.with(mContext) // 传入此时的上下文环境
                        .load(AppConfig.IMAGE_HOST + new Gson().fromJson(item.post[position].getPictures(), String[].class)[0])
                        .placeholder(R.drawable.ic_default)
                        .into(holder.mImageViewAvatar);
                // The tapped post's pid is sent under the "pid" extra. mContext must be able to
                // start activities, which an Activity context can do without extra flags.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PostActivity.class);
                        intent.putExtra("pid", item.post[position].getPid());
                        mContext.startActivity(intent);

                    }
                });

            }

            @Override
            public int getItemCount() {
                return item.post.length;
            }
        });
        // The title is set after the nested adapter, so every bind refreshes both parts of a
        // recycled row.
        holder.titleTextView.setText(item.title);


        return convertView;
    }

    /**
     * Appends to the adapter's own copy and redraws all visible rows, and each of them gets a new
     * nested adapter.
     */
    public void addMoreTag(List<TagList> list) {

        mList.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * Caches the nested RecyclerView and the title of an item_taglayout row, and lives in the row
     * view's tag.
     */
    public static class ViewHolder {
        public RecyclerView recyclerView;
        public TextView titleTextView;
    }

    /**
     * Holds the item_cover image that the inner adapter fills for each post.
     */
    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView mImageViewAvatar;
        public View.OnClickListener mListener;

        public RecyclerViewViewHolder(View v) {
            super(v);
            mImageViewAvatar = v.findViewById(R.id.item_cover);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
