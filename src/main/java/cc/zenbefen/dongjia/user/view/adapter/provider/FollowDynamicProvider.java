/*
 * Binds a single card whose content comes not from the bound item but from the shared
 * CommunityRedDotManager singleton, read again on every bind. Two flags from the manager decide
 * whether each of two circular cover icons is shown, loaded from covers resolved through
 * ImageUrlHelper. A third view's visibility follows the same flags, and tapping the card routes to
 * tab 0 from the topmost activity.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.socket.CommunityRedDotManager;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class FollowDynamicProvider extends ViewHolderProvider<EmptyResult, FollowDynamicProvider.FollowDynamicViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_follow_dynamic, parent, false);
        return new FollowDynamicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowDynamicViewHolder holder, EmptyResult item) {
        // The item carries nothing used here, so the card reflects manager state only as of this
        // bind; a change in the manager shows only after the row is rebound.
        holder.bind();
    }

    class FollowDynamicViewHolder extends RecyclerView.ViewHolder {

        private View cardBackground;
        private ImageView newMsgIcon;
        private ImageView newMsgIcon2;
        private ImageView redSpotIcon;

        /**
         * Fetched once per holder at construction and reused by every bind of this holder.
         */
        private CommunityRedDotManager socketClient;

        public FollowDynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            cardBackground = itemView.findViewById(R.id.card_background);
            newMsgIcon = itemView.findViewById(R.id.iv_newmsg);
            newMsgIcon2 = itemView.findViewById(R.id.iv_newmsg2);
            redSpotIcon = itemView.findViewById(R.id.tv_redspot);

            socketClient = CommunityRedDotManager.getInstance();
        }

        public void bind() {
            boolean showUpdate = socketClient.hasUpdateRedDot();
            boolean showDynamic = socketClient.hasDynamicRedDot();

            String updateCover = socketClient.getUpdateCover();
            String dynamicCover = socketClient.getDynamicCover();

            // Hidden icons use INVISIBLE rather than GONE, so they keep their space and the card
            // layout does not shift as updates come and go.
            if (showUpdate) {
                newMsgIcon.setVisibility(View.VISIBLE);
                ImageLoader.with(newMsgIcon)
                        .load(ImageUrlHelper.resolveUrl(updateCover)).error(R.drawable.user_icon_dynamic_empty).circleCrop()
                        .into(newMsgIcon);
            } else {
                newMsgIcon.setVisibility(View.INVISIBLE);
            }
            if (showDynamic) {
                newMsgIcon2.setVisibility(View.VISIBLE);
                ImageLoader.with(newMsgIcon2)
                        .load(ImageUrlHelper.resolveUrl(dynamicCover)).error(R.drawable.user_icon_dynamic_empty).circleCrop()
                        .into(newMsgIcon2);
            } else {
                newMsgIcon2.setVisibility(View.INVISIBLE);
            }

            // With neither kind of update the spot is GONE and frees its space; with either kind
            // it is INVISIBLE, keeping its space without being drawn.
            if (!showUpdate && !showDynamic) {
                redSpotIcon.setVisibility(View.GONE);
            } else {
                redSpotIcon.setVisibility(View.INVISIBLE);
            }

            // Replaced on every bind, so a recycled holder holds only one click listener.
            cardBackground.setOnClickListener(v -> openFollowDynamic(v));
        }

        /**
         * Navigation targets the activity on top of the activity stack, not the tapped view's own
         * context, and opens tab 0 through the router.
         */
        private static void openFollowDynamic(View v) {
            Router.getInstance().tab(0).target(ActivityStack.getInstance().getTopActivity()) ;
        }
    }
}
