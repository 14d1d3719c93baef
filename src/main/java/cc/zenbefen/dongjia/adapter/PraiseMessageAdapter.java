/*
 * Lists the notifications behind one screen: follows, praises and replies. The kind of each
 * PraiseMessage is worked out from which fields are null. Each row shows the sender's avatar, a
 * time and a label, plus the related post image and reply text where they apply. Tapping the
 * avatar opens a user space; tapping the image opens the post.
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
import cc.zenbefen.dongjia.database.greendao.PraiseMessage;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.PostActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import imagepicker.widgets.SquareImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class PraiseMessageAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Raw List; getItem casts each element to PraiseMessage, so any other element type throws
     * ClassCastException there.
     */
    private final List mList;

    private static final String TYPE_REPLY = "3";
    private static final String TYPE_PRAISE = "2";


    public PraiseMessageAdapter(Context context, List mMessages){
        mList = mMessages;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PraiseMessage getItem(int position) {
        return (PraiseMessage) mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public static class ViewHolder {
        public ImageView avatarImageView;
        public TextView timeTextView;
        public TextView userNameTextView;
        public TextView contentTextView;
        public SquareImageView postImageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PraiseMessage msg = getItem(position);

        ViewHolder holder;
        // New rows are inflated and their views cached in a ViewHolder tag; recycled rows reuse
        // that holder.
        if(convertView == null){
            holder = new ViewHolder();
            convertView= mInflater.inflate(R.layout.item_message_praise, null);
            holder.avatarImageView = convertView.findViewById(R.id.imageview_avatar);
            holder.timeTextView = convertView.findViewById(R.id.textview_time);
            holder.userNameTextView = convertView.findViewById(R.id.textview_username);
            holder.contentTextView = convertView.findViewById(R.id.textview_reply_content);
            holder.postImageView = convertView.findViewById(R.id.post_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A null pid marks a follow message. The post image is made INVISIBLE, keeping its space
        // and taking no taps, and the content line is removed.
        if(msg.getPid() == null){
            holder.postImageView.setVisibility(View.INVISIBLE);
            holder.contentTextView.setVisibility(View.GONE);
            holder.userNameTextView.setText(msg.getUn()+" "+mContext.getString(R.string.msg_follow));
            holder.timeTextView.setText(TimeUtils.getTimeFormatTimestap(msg.getTm()));
        } else {
            holder.contentTextView.setVisibility(View.VISIBLE);
            holder.postImageView.setVisibility(View.VISIBLE);

            holder.timeTextView.setText(TimeUtils.getTimeFormatTimestap(msg.getTm()));
            // With a pid, a null ctt means a praise and a non-null ctt means a reply, whose text
            // is shown below the name. An empty but non-null ctt still counts as a reply.
            if(msg.getCtt()==null){
                holder.userNameTextView.setText(msg.getUn() + " " + mContext.getString(R.string.msg_prasie));
                holder.contentTextView.setText("");
                holder.contentTextView.setVisibility(View.GONE);
            } else {
                holder.userNameTextView.setText(msg.getUn() + " " + mContext.getString(R.string.msg_reply));
                holder.contentTextView.setText(msg.getCtt());
                holder.contentTextView.setVisibility(View.VISIBLE);
            }

        }

        // The avatar URL is built by ImageUrlUtils, while the post image below uses the fixed file
        // host prefix with getImg. That image is requested even for follow rows, where the view is
        // invisible.
        String avtUrl = ImageUrlUtils.getUrl(msg.getAvt());

        Glide.with(mContext).load(avtUrl)
                .dontAnimate()
                .centerCrop().placeholder(R.drawable.ic_default)
                .into(holder.avatarImageView);

        Glide.with(mContext).load("http://files.example/" +   msg.getImg())
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(holder.postImageView);

        // Listeners are set on every bind, so recycled rows always act on the message now shown.
        setOnClick(holder, msg);

        return convertView;
    }

    private void setOnClick(ViewHolder holder ,final PraiseMessage msg){
        holder.avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent ;
                // Opens MySpaceActivity when the sender is the signed-in user. Otherwise it opens
                // UserSpaceActivty, passing the sender's uid under "uid".
                if(msg.getUid().equals(AccountHelper.getInstance().getUser().uid))
                    intent = new Intent(mContext, MySpaceActivity.class);
                else {
                    intent = new Intent(mContext, UserSpaceActivty.class);
                    intent.putExtra("uid", msg.getUid());
                }
                mContext.startActivity(intent);
            }
        });

        holder.postImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the message's pid under "pid"; for follow rows the image is invisible, so
                // this click does not arrive.
                Intent intent = new Intent(mContext , PostActivity.class);
                intent.putExtra("pid", msg.getPid());
                mContext.startActivity(intent);
            }
        });
    }

}
