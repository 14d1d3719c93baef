/*
 * Binds recommended users in a horizontal strip: avatar, name, craftsman badge, a description line
 * and a follow button. Follow state is not read from the item; each bind asks UserService through
 * ServiceFactory. A FOLLOW_PAYLOAD bind refreshes only the follow button, so one user can be
 * updated after a follow change without redrawing the others. User and follow taps are debounced
 * and passed to the listener from setListener, with the position read at tap time.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedFeedRecommendUserItemModel;
import cc.zenbefen.dongjia.community.widget.BaseListAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import java.util.List;

class RecommendUserAdapter extends BaseListAdapter<FollowedFeedRecommendUserItemModel, RecommendUserViewHolder> {
    /**
     * Compared with equals against the first payload only.
     */
    public static final String FOLLOW_PAYLOAD = "follow";

    public interface OnUserActionListener {

        /**
         * 点击用户动作
         *
         * @param position 用户位置
         * @param userInfo 用户数据
         */
        void onUserClick(int position, FollowedFeedRecommendUserItemModel userInfo);

        /**
         * 点击关注动作
         *
         * @param position 用户位置
         * @param userInfo 用户数据
         */
        void onFollowClick(int position, FollowedFeedRecommendUserItemModel userInfo);
    }

    private int layoutRes;

    /**
     * Must be set before any tap, since both click handlers call it without a null check.
     */
    private OnUserActionListener listener;

    public RecommendUserAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setListener(OnUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecommendUserViewHolder holder, int position, List<Object> payloads) {
        // The partial path needs the first payload to equal FOLLOW_PAYLOAD and a position in
        // range; anything else is handed to BaseListAdapter.
        if (EmptyUtils.isNotEmpty(payloads) && FOLLOW_PAYLOAD.equals(payloads.get(0)) && position >= 0 && position < getItemCount()) {
            FollowedFeedRecommendUserItemModel item = getItem(position);
            boolean isFollowed = ServiceFactory.create(UserService.class).isFollow(item.getId());
            updateFollowState(holder, isFollowed);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void bindItem(RecommendUserViewHolder holder, int position) {
        final FollowedFeedRecommendUserItemModel item = getItem(position);
        // The avatar is loaded as a 45 by 45 thumbnail with circle crop, and a default avatar is
        // shown on error.
        ImageLoader.with(holder.itemView.getContext())
                .loadThumbnail(item.getAvatar(), 45, 45, true)
                .error(R.drawable.community_ic_avatar_normal_new)
                .circleCrop()
                .into(holder.avatar);
        holder.nickname.setText(item.getUsername());
        holder.craftIcon.setVisibility(item.isCraftsman() ? View.VISIBLE : View.GONE);
        boolean isFollow = ServiceFactory.create(UserService.class).isFollow(item.getId());
        updateFollowState(holder, isFollow);

        // The description falls back in order: craftsman title, then the item's desc, then the
        // default brief from SettingService. For example, an empty title with a non-empty desc
        // shows the desc.
        String craftState = item.getCraftsmanTitle();
        if (TextUtils.isEmpty(craftState)) {
            craftState = item.getDesc();
        }
        if (!TextUtils.isEmpty(craftState)) {
            holder.desc.setText(craftState);
        } else {
            holder.desc.setText(ServiceFactory.create(SettingService.class).getUserDefaultBrief());
        }

        // Reattached on every bind, so the captured item matches the current data; the position is
        // still read when the tap happens.
        DebouncedClickListener.attach(holder.itemView).setClickListener((v)->onUserClick(holder, item, v));
        DebouncedClickListener.attach(holder.attention).setClickListener((v)->onFollowClick(holder, item, v));
    }

    private void onUserClick(RecommendUserViewHolder holder, FollowedFeedRecommendUserItemModel item, View v) {
        listener.onUserClick(holder.getAdapterPosition(), item);
    }

    private void onFollowClick(RecommendUserViewHolder holder, FollowedFeedRecommendUserItemModel item, View v) {
        listener.onFollowClick(holder.getAdapterPosition(), item);
    }

    private void updateFollowState(RecommendUserViewHolder holder, boolean isFollow) {
        // Text and selected state are always set together, so a recycled cell never shows a mix of
        // the two states.
        if (isFollow) {
            holder.attention.setText("已关注");
            holder.attention.setSelected(true);
        } else {
            holder.attention.setText("关注TA");
            holder.attention.setSelected(false);
        }
    }

    @Override
    public RecommendUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout id given at construction rather than a fixed layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new RecommendUserViewHolder(itemView);
    }

}
