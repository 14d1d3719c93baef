/*
 * Renders auction live-session cards: each holder fills cover, avatar, medal, titles, a state
 * badge, an alarm button and up to four product thumbnails from one LiveSession, and forwards taps
 * to an AuctionLiveListener. A full bind goes through bind, which stores the session in the holder
 * and ends with refreshAlarm and bindGoods. A change payload led by subscribePayload skips the
 * full bind and reruns only refreshAlarm against that stored session. Every tap handler
 * null-checks the shared listener, so taps before setListener do nothing.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.binding.LiveGoodsItemV2Binding;
import cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession;
import cc.zenbefen.dongjia.uitoy.widget.LivingStateView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;
import java.util.Locale;

public class AuctionLiveAdapter2 extends ViewHolderProvider<LiveSession, AuctionLiveAdapter2.AuctionLiveViewHolder> {
    /**
     * A change payload whose first element equals this string makes onBindViewHolderWithPayloads
     * refresh only the alarm button instead of rebinding the whole card.
     */
    public static final String subscribePayload = "subscribe";

    private AuctionLiveListener listener;

    @NonNull
    @Override
    public AuctionLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createAuctionLiveHolder(parent);
    }

    public void setListener(AuctionLiveListener listener) {
        this.listener = listener;
    }

    @NonNull
    public AuctionLiveViewHolder createAuctionLiveHolder(@NonNull ViewGroup parent) {
        View view = inflateItemView(parent, R.layout.scene_item_auction_live);
        return new AuctionLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AuctionLiveViewHolder viewHolder, LiveSession liveSession) {
        viewHolder.bind(liveSession);
    }

    @Override
    public void onBindViewHolderWithPayloads(@NonNull AuctionLiveViewHolder auctionLiveViewHolder, LiveSession t, @NonNull List<Object> payloads) {
        if (EmptyUtils.isNotEmpty(payloads) && subscribePayload.equals(payloads.get(0))) {
            auctionLiveViewHolder.refreshAlarm();
            return;
        }
        super.onBindViewHolderWithPayloads(auctionLiveViewHolder, t, payloads);
    }

    /**
     * Inner, non-static class so its tap handlers can reach the adapter's listener field; item
     * holds the session from the latest bind and is what every callback reports.
     */
    public class AuctionLiveViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverImage;
        private final ImageView goldMedal;
        private final ImageView avatar;
        private final TextView userTitle;
        private final TextView username;
        private final TextView liveTitle;
        private TextView alarmText;
        private View alarmButton;
        private final LivingStateView liveStateView;
        private final ViewGroup goodsLayout;
        private LiveSession item;

        public AuctionLiveViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            goldMedal = itemView.findViewById(R.id.iv_gold_medal);
            avatar = itemView.findViewById(R.id.iv_avatar);
            userTitle = itemView.findViewById(R.id.tv_user_title);
            username = itemView.findViewById(R.id.tv_username);
            liveTitle = itemView.findViewById(R.id.tv_live_title);
            alarmText = itemView.findViewById(R.id.tv_alarm);
            alarmButton = itemView.findViewById(R.id.btn_alarm);
            liveStateView = itemView.findViewById(R.id.live_state_view);
            goodsLayout = itemView.findViewById(R.id.layout_goods);
            // round corners
            View cardLayout = itemView.findViewById(R.id.layout_card);
            // Clips the whole card to a rounded outline of radius 1, which setRoundedCorners
            // converts from dp.
            setRoundedCorners(cardLayout, 1);
            // setup listeners
            itemView.setOnClickListener(this::onRootClick);
            // Avatar, user title and username all call onLiveClick with the same craftsman user
            // id, so for the listener they act as one tap target.
            avatar.setOnClickListener(this::onAvatarClick);
            userTitle.setOnClickListener(this::onUserTitleClick);
            username.setOnClickListener(this::onUsernameClick);
            alarmButton.setOnClickListener(this::onAlarmClick);
        }

        private void onRootClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition(), item);
            }
        }

        private void onAvatarClick(View view) {
            if (listener != null) {
                listener.onLiveClick(item.getCraftsmanUserId());
            }
        }

        private void onUserTitleClick(View view) {
            if (listener != null) {
                listener.onLiveClick(item.getCraftsmanUserId());
            }
        }

        private void onUsernameClick(View view) {
            if (listener != null) {
                listener.onLiveClick(item.getCraftsmanUserId());
            }
        }

        private void onAlarmClick(View view) {
            if (listener != null) {
                listener.onAlarmClick(getBindingAdapterPosition(), item);
            }
        }

        /**
         * item is set first because refreshAlarm and every tap handler read it. Cover and avatar
         * fall back to scene_ic_default on load failure; the medal view is hidden when the session
         * has no medal image, so a recycled holder does not keep a previous card's medal.
         */
        public void bind(LiveSession liveSession) {
            this.item = liveSession;
            ImageLoader.with(coverImage)
                    .error(R.drawable.scene_ic_default)
                    .load(liveSession.getCover())
                    .into(coverImage);
            ImageLoader.with(avatar)
                    .load(liveSession.getAvatar())
                    .error(R.drawable.scene_ic_default)
                    .blur(Integer.MAX_VALUE, 1.5f)
                    .into(avatar);
            if (EmptyUtils.isNotEmpty(liveSession.getGoldMedalImage())) {
                goldMedal.setVisibility(View.VISIBLE);
                ImageLoader.with(goldMedal).load(liveSession.getGoldMedalImage()).fitCenter().into(goldMedal);
            } else {
                goldMedal.setVisibility(View.GONE);
            }
            username.setText(liveSession.getUsername());
            // Joins code and region with a middle dot, cutting the code to 15 and the region to 9
            // characters; a part that isEmpty3 reports as empty becomes "" but the dot stays, e.g.
            // a missing region gives "CODE·".
            userTitle.setText(String.format("%s·%s",
                    EmptyUtils.isEmpty3(liveSession.getCtfCode()) ? "" : ellipsize(liveSession.getCtfCode(), 15),
                    EmptyUtils.isEmpty3(liveSession.getCraftsRegion()) ? "" : ellipsize(liveSession.getCraftsRegion(), 9)));
            liveTitle.setText(liveSession.getTitle());
            // State 1 shows "预展" on the not-started background with the session date on the right;
            // state 2 shows "直播中" with its icon and the right side hidden; state 3 shows "回放" with
            // the right side hidden and cleared.
            if (liveSession.getAlState() == 1) {
                liveStateView.setLeftVisible(true);
                liveStateView.setLeft("预展");
                liveStateView.setLeftBackground(R.drawable.ui_toy_state_left_not_start_bg);
                liveStateView.setLeftIconVisible(false);
                liveStateView.setBouncing(false);
                liveStateView.setRightVisible(true);
                liveStateView.setRight(liveSession.getDateTime());
            } else if (liveSession.getAlState() == 2) {
                liveStateView.setLeftVisible(true);
                liveStateView.setLeft("直播中");
                liveStateView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg);
                liveStateView.setLeftIconVisible(true);
                liveStateView.setBouncing(false);
                liveStateView.setRightVisible(false);
                liveStateView.setRight(String.format(Locale.CHINA, "%d热度", liveSession.getHot()));
            } else if (liveSession.getAlState() == 3){
                liveStateView.setLeftVisible(true);
                liveStateView.setLeft("回放");
                liveStateView.setLeftBackground(R.drawable.ui_toy_state_left_end_bg);
                liveStateView.setLeftIconVisible(false);
                liveStateView.setBouncing(false);
                liveStateView.setRightVisible(false);
                liveStateView.setRight("");
            }
            refreshAlarm();
            bindGoods(liveSession);
        }

        private void updateAlarmState(LiveSession liveSession) {
            if (liveSession.getAlState() == 1) {
                if (liveSession.isSessionRemind()) {
                    alarmText.setText("已提醒");
                    alarmButton.setVisibility(View.VISIBLE);
                    alarmButton.setBackgroundResource(R.drawable.ui_toy_bg_gray_round_corner);
                } else {
                    alarmText.setText("提醒我");
                    alarmButton.setVisibility(View.VISIBLE);
                    alarmButton.setBackgroundResource(R.drawable.ui_toy_bg_blue_round_corner);
                }
            } else {
                alarmButton.setVisibility(View.GONE);
            }
        }

        /**
         * Starts hidden and emptied so a session without details leaves no stale thumbnails; with
         * details it inflates one LiveGoodsItemV2Binding per product into goodsLayout and stops
         * after four, e.g. six products give four thumbnails.
         */
        private void bindGoods(LiveSession liveSession) {
            goodsLayout.setVisibility(View.GONE);
            goodsLayout.removeAllViews();

            if (EmptyUtils.isNotEmpty(liveSession.getDetails())) {
                goodsLayout.setVisibility(View.VISIBLE);

                // Read once at bind time and captured by each product's tap lambda, so a goods
                // click carries this bind-time position as well as the position current at tap
                // time.
                int adapterPosition = getBindingAdapterPosition();
                for (int i = 0; i < liveSession.getDetails().size(); i++) {
                    if (i >= 4) {
                        return;
                    }

                    LiveSession.LiveProduct product = liveSession.getDetails().get(i);
                    LiveGoodsItemV2Binding goodsBinding = LiveGoodsItemV2Binding.inflate(LayoutInflater.from(goodsLayout.getContext()), goodsLayout, true);
                    setRoundedCorners(goodsBinding.cover, 1);
                    ImageLoader.with(goodsBinding.cover)
                            .error(R.drawable.scene_ic_default)
                            .load(product.getPicture())
                            .into(goodsBinding.cover);
                    goodsBinding.price.setText("￥ " + product.getPrice());
                    goodsBinding.getRootLayout().setOnClickListener(v -> onGoodsItemClick(adapterPosition, liveSession, product, v));
                }
            }
        }

        /**
         * Forwards the position at tap time, the position captured in bindGoods, and the session
         * and product captured when the thumbnail was inflated.
         */
        private void onGoodsItemClick(int bindingPosition, LiveSession liveSession, LiveSession.LiveProduct product, View v) {
            if (listener != null) {
                listener.onGoodsClick(getAdapterPosition(), bindingPosition, liveSession, product);
            }
        }

        /**
         * getOutline builds the rectangle from the view's current size each time the outline is
         * requested, so it follows resizes; the radius is in dp and converted with
         * DensityUtils.dp, and setClipToOutline cuts children to the rounded shape.
         */
        private void setRoundedCorners(View cardLayout, float radius) {
            cardLayout.setClipToOutline(true);
            cardLayout.setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    outline.setRoundRect(rect, DensityUtils.dp(radius));
                }
            });
        }

        /**
         * Reads the stored item instead of a parameter so the payload path can call it. Only state
         * 1 shows the button: reminded sessions get the gray background and "已提醒", others the blue
         * background and "提醒我"; any other state hides it.
         */
        private void refreshAlarm() {
            if (item.getAlState() == 1) {
                if (item.isSessionRemind()) {
                    alarmText.setText("已提醒");
                    alarmButton.setVisibility(View.VISIBLE);
                    alarmButton.setBackgroundResource(R.drawable.ui_toy_bg_gray_round_corner);
                } else {
                    alarmText.setText("提醒我");
                    alarmButton.setVisibility(View.VISIBLE);
                    alarmButton.setBackgroundResource(R.drawable.ui_toy_bg_blue_round_corner);
                }
            } else {
                alarmButton.setVisibility(View.GONE);
            }
        }

        /**
         * Cuts to the first length characters and appends "..." only when the text is longer, e.g.
         * 20 characters with length 15 give 15 characters plus "..."; text of exactly length stays
         * unchanged.
         */
        private String ellipsize(String text, int length) {
            return text.length() > length ? text.substring(0, length) + "..." : text;
        }
    }

    /**
     * Callbacks receive the holder's stored session; onLiveClick gets only the craftsman user id,
     * and onGoodsClick gets both the tap-time and bind-time positions.
     */
    public interface AuctionLiveListener {

        void onItemClick(int position, LiveSession item);

        void onLiveClick(long userId);

        void onGoodsClick(int position, int bindingPosition, LiveSession liveSession, LiveSession.LiveProduct product);

        void onAlarmClick(int position, LiveSession liveSession);
    }
}
