/*
 * Shows message-centre rows as Post objects in a list. setMessages converts each TypedMessage into
 * a Post and packs its single image into a JSON array in the pics field. getView can then read the
 * cover with NetUtils.getStringArray the same way for every row. loadMore appends to the same
 * list, and both update the list view through notifyDataSetChanged.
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
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.Utils.TimeUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.greendao.Post;
import cc.zenbefen.dongjia.database.greendao.TypedMessage;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.widget.AutoScaleTextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Held by reference; setMessages clears and refills it in place, so the list given to the
     * first constructor changes as well.
     */
    private final List<Post> mList;
    private final Context mContext;
    /**
     * Assigned in getView on each call, not in the constructor.
     */
    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<Post> list) {
        mList = list;
        mContext = context;
    }

    /**
     * Message-centre list (comments, praises, new fans): rows come from setMessages.
     */
    public MessageAdapter(Context context) {
        this(context, new ArrayList<Post>());
    }

    private int messageType;
    private String cacheKey;
    private long readTime;

    /**
     * The list type (1 comments, 2 praises, 3 fans) and the MMKV key its screen caches it under.
     */
    public void setTypeAndCacheKey(int type, String cacheKey) {
        this.messageType = type;
        this.cacheKey = cacheKey;
    }

    /**
     * tm up to which the list was read when the screen last showed it.
     */
    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    /**
     * Replaces the rows with the messages, each shown as a post row (its img is the cover).
     */
    public void setMessages(List<TypedMessage> messages) {
        mList.clear();
        if (messages != null) {
            for (TypedMessage m : messages) {
                // Each message maps to one Post, and fields it does not carry are passed as null.
                // A null img becomes an empty string, so pics always holds a one-element array:
                // img "a.jpg" gives ["a.jpg"], a null img gives [""]. A null tm stays null; any
                // other tm is stored as its string form.
                mList.add(new Post(m.getPid(), m.getUid(), m.getUn(), m.getAvt(), null, m.getCtt(),
                        new Gson().toJson(new String[]{m.getImg() == null ? "" : m.getImg()}), null, null, null, null,
                        m.getTm() == null ? null : String.valueOf(m.getTm()), null));
            }
        }
        // A single notify after the whole list is rebuilt, so the view redraws once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Post getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Post msg = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message, null);
            holder.avatarImageView = convertView.findViewById(R.id.imageview_avatar);
            holder.timeTextView = convertView.findViewById(R.id.textview_time);
            holder.userNameTextView = convertView.findViewById(R.id.textview_username);
            holder.contentTextView = convertView.findViewById(R.id.textview_reply_content);
            holder.coverImageView = convertView.findViewById(R.id.post_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // tm is held as a string in Post and formatted here by TimeUtils.
        holder.timeTextView.setText(TimeUtils.getTimeFormatTimestap(msg.getTm()));
        holder.contentTextView.setText(msg.getCtt());
        holder.userNameTextView.setText(msg.getUn());
        Glide.with(mContext).load(ImageUrlUtils.getUrl(msg.getAvt())).into(holder.avatarImageView);

        // The cover is the first pics entry appended to AppConfig.IMAGE_HOST; a row built from a
        // message without img requests the bare host, because that entry is the empty string.
        Glide.with(mContext).load(AppConfig.IMAGE_HOST + NetUtils.getStringArray(msg.getPics())[0]).
                centerCrop().placeholder(R.drawable.ic_default).
                into(holder.coverImageView);
        return convertView;
    }


    /**
     * Appends after the current rows, for example the next page, and refreshes the view.
     */
    public void loadMore(List<Post> posts) {
        mList.addAll(posts);
        notifyDataSetChanged();
    }

    /**
     * Views of one row, kept in its tag for reuse.
     */
    public static class ViewHolder {
        public ImageView avatarImageView;
        public TextView contentTextView;
        public TextView timeTextView;
        public TextView userNameTextView;
        public AutoScaleTextView targetTextView;
        public ImageView coverImageView;
    }
}
