/*
 * Binds FansMessage records to rows of one layout and shows each as a follow, a praise or a reply,
 * depending on which fields are set. getView inflates a row or reuses one through the ViewHolder
 * kept in the view's tag. It fills the texts and two Glide images, then setOnClick attaches taps
 * that open a user space or a post. The list is held by reference, so changes the caller makes to
 * it appear only after notifyDataSetChanged.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.TimeUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.greendao.FansMessage;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.PostActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import imagepicker.widgets.SquareImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class FansMessageAdapter extends BaseAdapter {

    private static final String TYPE_PRAISE = "2";
    private static final String TYPE_REPLY = "3";

    /**
     * Raw list held by reference; every element must be a FansMessage, or the cast in getItem
     * throws ClassCastException.
     */
    private final List mList;
    private final Context mContext;
    private final LayoutInflater mInflater;

    public FansMessageAdapter(Context context, List list) {
        mList = list;
        mContext = context;
        // The inflater is looked up once here and reused for every row this adapter creates.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FansMessage getItem(int position) {
        return (FansMessage) mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FansMessage msg = getItem(position);
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; the holder stored with setTag
        // spares the findViewById calls on every later bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message_praise, null);
            holder.avatarImageView = convertView.findViewById(R.id.imageview_avatar);
            holder.timeTextView = convertView.findViewById(R.id.textview_time);
            holder.userNameTextView = convertView.findViewById(R.id.textview_username);
            holder.contentTextView = convertView.findViewById(R.id.textview_reply_content);
            holder.postImageView = convertView.findViewById(R.id.post_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null pid marks a follow message, which has no post, so the post image is made
        // INVISIBLE (it keeps its space) and the content line GONE. Both branches set visibility
        // explicitly because a recycled row keeps whatever the previous message left.
        if (msg.getPid()==null) {
            holder.postImageView.setVisibility(View.INVISIBLE);
            holder.contentTextView.setVisibility(View.GONE);
            holder.userNameTextView.setText(msg.getUn() + " " + mContext.getString(R.string.msg_follow));
            holder.timeTextView.setText(TimeUtils.getTimeFormatTimestap(msg.getTm()));
        } else {
            holder.contentTextView.setVisibility(View.VISIBLE);
            holder.postImageView.setVisibility(View.VISIBLE);
            holder.timeTextView.setText(TimeUtils.getTimeFormatTimestap(msg.getTm()));
            // With a post present, a null ctt means a praise and a non-null one a reply; the
            // praise branch also empties the text so a recycled reply row shows no stale content.
            if (msg.getCtt() == null) {
                holder.userNameTextView.setText(msg.getUn() + " " + mContext.getString(R.string.msg_prasie));
                holder.contentTextView.setText("");
                holder.contentTextView.setVisibility(View.GONE);
            } else {
                holder.userNameTextView.setText(msg.getUn() + " " + mContext.getString(R.string.msg_reply));
                holder.contentTextView.setText(msg.getCtt());
                holder.contentTextView.setVisibility(View.VISIBLE);
            }
        }

        String avtUrl = ImageUrlUtils.getUrl(msg.getAvt());
        // The avatar URL comes from ImageUrlUtils. The post image is the fixed files host prefix
        // plus img, and it is loaded even for follow rows, where the view is invisible.
        Glide.with(mContext).load(avtUrl).dontAnimate().centerCrop().placeholder(R.drawable.ic_default).into(holder.avatarImageView);
        Glide.with(mContext).load("http://files.example/" + msg.getImg()).centerCrop().placeholder(R.drawable.ic_default).into(holder.postImageView);

        // Listeners are set again on every bind so that they capture this row's message rather
        // than the one a recycled view last showed.
        setOnClick(holder, msg);
        return convertView;
    }

    private void setOnClick(ViewHolder holder, final FansMessage msg) {
        holder.avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Tapping the avatar compares the message uid with the signed-in user's uid. A
                // match opens the user's own space; any other uid opens the other user's space
                // with the uid passed as the "uid" extra.
                if (msg.getUid().equals(AccountHelper.getInstance().getUser().uid)) {
                    intent = new Intent(mContext, MySpaceActivity.class);
                } else {
                    intent = new Intent(mContext, UserSpaceActivty.class);
                    intent.putExtra("uid", msg.getUid());
                }
                mContext.startActivity(intent);
            }
        });
        holder.postImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post by pid; on follow rows the image is INVISIBLE, and an invisible
                // view receives no taps.
                Intent intent = new Intent(mContext, PostActivity.class);
                intent.putExtra("pid", msg.getPid());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Views of one row, created once per inflated row and stored in its tag.
     */
    public static class ViewHolder {
        public ImageView avatarImageView;
        public TextView contentTextView;
        public TextView timeTextView;
        public TextView userNameTextView;
        public SquareImageView postImageView;
    }
}
