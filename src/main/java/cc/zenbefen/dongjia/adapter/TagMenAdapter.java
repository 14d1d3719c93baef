/*
 * Shows craftsmen as code-built cells, each a circular avatar loaded by Glide above the name.
 * onCreateViewHolder places the avatar at child 0 and the name at child 1, and onBindViewHolder
 * reads them back by those indexes, so the two must change together. A tap sends the bound
 * craftsman's uid to the listener.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.network.response.TagDetailsResponse;

import com.bumptech.glide.Glide;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The craftsmen of a tag in a row: avatar and name; a tap hands the craftsman's uid to the
 * listener.
 */
public class TagMenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Kept as the caller's list, not a copy; after changing it, the caller has to notify the
     * adapter itself.
     */
    private final List<TagDetailsResponse.Man> men;
    private OnMenClickListener listener;

    public TagMenAdapter(Context context, List<TagDetailsResponse.Man> men) {
        this.context = context;
        this.men = men;
    }

    public void setOnMenClickListener(OnMenClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The avatar side is four times the dp_12 dimension; for example, 36 px per dp_12 gives a
        // 144 by 144 px circle.
        int size = context.getResources().getDimensionPixelSize(R.dimen.dp_12) * 4;
        layout.addView(new CircleImageView(context), new LinearLayout.LayoutParams(size, size));
        layout.addView(new TextView(context));
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TagDetailsResponse.Man man = men.get(position);
        LinearLayout layout = (LinearLayout) holder.itemView;
        // The name falls back to un only when username is null, so an empty username shows blank.
        Glide.with(context).load(ImageUrlUtils.getUrl(man.avatar)).placeholder(R.drawable.ic_default)
                .into((ImageView) layout.getChildAt(0));
        ((TextView) layout.getChildAt(1)).setText(man.username != null ? man.username : man.un);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets taps; with
                // none set, taps do nothing.
                if (listener != null) {
                    listener.onMenClick(man.uid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return men.size();
    }

    public interface OnMenClickListener {
        void onMenClick(String uid);
    }
}
