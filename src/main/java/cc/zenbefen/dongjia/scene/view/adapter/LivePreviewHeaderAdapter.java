/*
 * Binds the header of a live preview page: the craftsman's avatar, name and title, the preview
 * cover, a start-time summary line, an expandable description, and a follow button that is hidden
 * once the user already follows. Description toggles, avatar taps and follow taps are forwarded to
 * the HeaderListener given to the constructor.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LivePreviewBean;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class LivePreviewHeaderAdapter extends ViewHolderProvider<LivePreviewBean, LivePreviewHeaderAdapter.HeaderHolder> {

    /**
     * Dereferenced in click handlers without null checks, so it must be non-null.
     */
    private HeaderListener listener;

    public LivePreviewHeaderAdapter(HeaderListener listener) {
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeaderHolder(inflateItemView(parent, R.layout.scene_item_auction_live_preview_header));
    }

    @Override
    public void onBindViewHolder(HeaderHolder holder, LivePreviewBean item) {
        ImageLoader.with(holder.avatar)
                .load(item.getCraftsman().getAvatar())
                .circleCrop()
                .into(holder.avatar);

        ImageLoader.with(holder.cover)
                .load(item.getCover())
                .fitCenter()
                .into(holder.cover);

        holder.username.setText(item.getCraftsman().getUsername());
        holder.title.setText(item.getCraftsman().getTitle());
        // Builds a line such as "<time>开播 | 5件拍品". A deposit segment is added only when getDeposit
        // is above 0, but the amount shown comes from getPreviewDeposit.
        String timeText = TimeFormatUtils2.formatSmartTime(item.getStartTime()) + "开播 | " + item.getAuctionCount() + "件拍品";
        if (item.getDeposit() > 0) {
            timeText = timeText + " | 保证金：¥" + item.getPreviewDeposit();
        }
        holder.time.setText(timeText);

        // The description shows when the bean's desc is non-empty or the craftsman's brief is
        // longer than 25 characters, and desc wins when both apply. A brief of 30 characters with
        // no desc shows collapsed to two lines; a brief of 25 characters or fewer with no desc
        // hides the view.
        if (EmptyUtils.isNotEmpty(item.getDesc()) || (item.getCraftsman().getBrief() != null && item.getCraftsman().getBrief().length() > 25)) {
            holder.desc.setTailColor(Color.parseColor("#FF5E8AB9"));
            holder.desc.setVisibleLines(2);
            if (EmptyUtils.isNotEmpty(item.getDesc())) {
                holder.desc.setContent(item.getDesc(), "展开");
            } else {
                holder.desc.setContent(item.getCraftsman().getBrief(), "展开");
            }
            holder.desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view toggles before the listener is notified, so the listener runs after
                    // the expanded state has already changed.
                    holder.desc.toggle();
                    listener.onDescToggle();
                }
            });
            holder.desc.setVisibility(View.VISIBLE);
        } else {
            holder.desc.setVisibility(View.GONE);
        }
        // The follow state is queried from UserService on every bind. INVISIBLE rather than GONE
        // keeps the button's space in the layout.
        boolean follow = ServiceFactory.create(UserService.class).isFollow(item.getCraftsman().getId());
        holder.follow.setVisibility(follow ? View.INVISIBLE : View.VISIBLE);
        // An avatar tap reports onCoverClick. The cover image itself gets no listener here.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCoverClick();
            }
        });
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick();
            }
        });
    }

    /**
     * Caches the header views found once in the inflated layout.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView username;
        private TextView title;
        private TextView time;
        private ExpandableTextView desc;
        private ImageView cover;
        private View follow;

        public HeaderHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            username = itemView.findViewById(R.id.tv_username);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            desc = itemView.findViewById(R.id.tv_desc);
            cover = itemView.findViewById(R.id.iv_cover);
            follow = itemView.findViewById(R.id.btnTabFollow);
        }
    }

    public interface HeaderListener {
        void onDescToggle();
        void onFollowClick();
        void onCoverClick();
    }
}
