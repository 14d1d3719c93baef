/*
 * Shows the users listed in a TagDetailsResponse, one Man per item_men row with a Glide-loaded
 * avatar and the user name. Tapping an avatar sends that user's uid to the listener set through
 * seAvatarClcik. The list is the caller's own reference, and this adapter has no add or remove
 * method, so any change to the list is the caller's job, along with notifying the adapter.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.network.response.TagDetailsResponse;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecycleViewMenAdapter extends RecyclerView.Adapter<RecycleViewMenAdapter.ViewHolder> {
    /**
     * The final field fixes which list object is used, not what it holds. The caller can still
     * change its contents.
     */
    private final List<TagDetailsResponse.Man> mUsers;
    private Context mContext;
    private OnAvatarClickLisenter mOnavatarClcik;

    public RecycleViewMenAdapter(Context context, List<TagDetailsResponse.Man> users) {
        mContext = context;
        mUsers = users;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot false lets the row take the parent's layout params while RecyclerView
        // handles attaching.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_men, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Man's avatar field goes through ImageUrlUtils.getUrl. ic_default fills the view until
        // Glide finishes, and dontAnimate avoids a fade on rebind.
        String avtUrl = ImageUrlUtils.getUrl(mUsers.get(position).avatar);
        Glide.with(mContext)
                .load(avtUrl)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(viewHolder.mImageViewAvatar);
        // The listener is reset on every bind so that a recycled row reports its current user's
        // uid.
        viewHolder.mImageViewAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnavatarClcik.onAvatarClick(mUsers.get(position).uid);
            }
        });
        // The un field is shown as the name under the avatar.
        viewHolder.nameTextView.setText(mUsers.get(position).un);

    }

    /**
     * Returns the record at that index, and throws IndexOutOfBoundsException outside the list's
     * range.
     */
    public TagDetailsResponse.Man getItem(int positon) {
        return mUsers.get(positon);
    }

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

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mImageViewAvatar;
        public TextView nameTextView;

        /**
         * Looks up the avatar (item_avatar) and the name (item_name) once per inflated row.
         */
        public ViewHolder(View v) {
            super(v);
            mImageViewAvatar = v.findViewById(R.id.item_avatar);
            nameTextView = v.findViewById(R.id.item_name);

        }


        @Override
        public void onClick(View v) {

        }
    }
}
