/*
 * Shows each Like record as just an avatar image in an item_like row, loaded with Glide from the
 * URL ImageUrlUtils builds out of the record's avt field. The only interaction is an avatar tap,
 * which passes that record's uid to the OnAvatarClickLisenter set through seAvatarClcik. The
 * adapter keeps the caller's list reference and has no method of its own to add to it.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.model.Like;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecycleViewLikeAdapter extends RecyclerView.Adapter<RecycleViewLikeAdapter.ViewHolder>  {
    /**
     * This is the caller's list. Any outside change to it needs a notify call before the
     * RecyclerView shows it.
     */
    private List<Like> mUsers;
    private Context mContext;
   private OnAvatarClickLisenter mOnavatarClcik;

    public RecycleViewLikeAdapter(Context context, List<Like> users) {
        mContext = context;
        mUsers = users;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_like, viewGroup, false);
        return new ViewHolder(v);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Like's avt and uid are read as public fields. The URL comes from ImageUrlUtils.getUrl,
        // and ic_default shows while the image loads.
        String avtUrl = ImageUrlUtils.getUrl(mUsers.get(position).avt);
        Glide.with(mContext)
                .load(avtUrl)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(viewHolder.mImageViewAvatar);
        // A fresh listener is set on every bind, so a recycled avatar view always reports the uid
        // of the record it currently shows.
        viewHolder.mImageViewAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnavatarClcik.onAvatarClick(mUsers.get(position).uid);
            }
        });
    }

    /**
     * Returns the record at that index, and throws IndexOutOfBoundsException outside 0 to size
     * minus one.
     */
    public Like getItem(int positon) {
        return mUsers.get(positon);
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return mUsers.size();
    }


    public void seAvatarClcik(OnAvatarClickLisenter onItemClickListener) {
        this.mOnavatarClcik = onItemClickListener;
    }



    public interface OnAvatarClickLisenter {
        public void onAvatarClick(String uid);
    }

    /**
     * Holds only the item_avatar image view that onBindViewHolder fills and wires.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mImageViewAvatar;

        public ViewHolder(View v) {
            super(v);
            mImageViewAvatar = v.findViewById(R.id.item_avatar);

        }


        @Override
        public void onClick(View v) {

        }
    }
}
