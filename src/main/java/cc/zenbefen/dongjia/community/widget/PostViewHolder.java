/*
 * Binds one community post row in a RecyclerView and handles the actions a reader can take on it.
 * bind first fills the shared parts through bindPostDetails: header, badges, text, topic label and
 * the like, share and comment counts. It then passes the same item to bindExtra, which each
 * subclass implements for its own area. The viewType given to bind decides which badges, labels
 * and option menus apply. Click listeners are attached again on every bind so that they capture
 * the current item. Like, follow, delete, digest and sink requests run asynchronously; their
 * callbacks change the shared PostItemModel, refresh the buttons and report list changes through
 * the optional OnPostActionListener.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.basenew.result.ResultCallback;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.api3.PostLikeService;
import cc.zenbefen.dongjia.community.api3.TopicService;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.MedalModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.util.CountFormatter;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.uitoy.widget.UserMedalNickNameView;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

import com.google.android.material.button.MaterialButton;

import io.reactivex.disposables.CompositeDisposable;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PostViewHolder extends RecyclerView.ViewHolder {
    /**
     * View type codes passed to bind. Types 3 and 4 hide the topic label and open the manage
     * dialog from the option button. Types 4, 5 and 7 may show the elite badge, types 3, 4, 5 and
     * 7 may show the admin label, type 5 hides the follow button, and type 1 shows the craftsman
     * title in place of the time.
     */
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final int VIEW_TYPE_7 = 7;
    public static final int VIEW_TYPE_8 = 8;

    /**
     * Millisecond spans that formatTime compares against to pick its relative-time wording.
     */
    private static final long MILLIS_PER_SECOND = 1000; //每秒钟
    private static final long MILLIS_PER_MINUTE = 60000; //每分钟
    private static final long MILLIS_PER_HOUR = 3600000; //每小时
    private static final long MILLIS_PER_DAY = 86400000; //每天
    /**
     * Receives click, removal and update notices and may stay null. Post clicks and deletes skip
     * the notice when it is null, and digest and sink results leave the item unchanged without it.
     */
    private OnPostActionListener listener;
    /**
     * Topic id sent as the hid parameter of the digest and sink requests; it stays 0 until
     * setTopicId is called.
     */
    private long topicId;
    /**
     * Handed to GroupOptionDialog when the manage menu opens; it stays 0 until setSourceType is
     * called.
     */
    private int sourceType;

    /**
     * Author of the post bound last, read by onAuthorClick; bindPostDetails replaces it on each
     * bind and never leaves it null.
     */
    private UserItemModel user;
    private MedalModel medal;

    private ImageView topIcon;

    private ImageView avatarImage;
    private ImageView craftsmanIcon;
    private ImageView eliteIcon;
    private TextView userNameText;
    private TextView identityText;
    private TextView timeText;
    private AppCompatImageButton optionButton;
    private Button followButton;

    private ExpandableTextView contentText;

    private View groupLayout;
    private ImageView groupCoverImage;
    private TextView groupNameText;
    private AppCompatImageView groupTailImage;

    private MaterialButton likeButton;
    private MaterialButton shareButton;
    private MaterialButton commentButton;
    private View medalLayout;
    private UserMedalNickNameView nickNameView;
    private FrameLayout medalImageContainer;
    private ImageView medalImage;
    private TextView medalNameText;

    /**
     * One listener instance shared by all three medal views, so rebinding does not create a new
     * one each time.
     */
    private final View.OnClickListener clickListener = this::onAuthorClick;

    /**
     * Looks up every shared child view once per holder. If a subclass layout lacks one of these
     * ids, that field stays null and binding fails at its first use; bind catches that failure.
     */
    PostViewHolder(View view) {
        super(view);
        this.topIcon = view.findViewById(R.id.ivTop);
        this.avatarImage = view.findViewById(R.id.ivAvatar);
        this.craftsmanIcon = view.findViewById(R.id.ivCraftsman);
        this.eliteIcon = view.findViewById(R.id.ivElite);
        this.userNameText = view.findViewById(R.id.tvUserName);
        this.identityText = view.findViewById(R.id.tvIdentity);
        this.timeText = view.findViewById(R.id.tvTime);
        this.optionButton = view.findViewById(R.id.btnOption);
        this.followButton = view.findViewById(R.id.btnFollow);
        this.contentText = view.findViewById(R.id.tvContent);

        this.groupLayout = view.findViewById(R.id.layoutGroup);
        this.groupCoverImage = view.findViewById(R.id.ivGroupCover);
        this.groupNameText = view.findViewById(R.id.tvGroupName);
        this.groupTailImage = view.findViewById(R.id.ivGroupTail);

        this.likeButton = view.findViewById(R.id.btnLike);
        this.shareButton = view.findViewById(R.id.btnShare);
        this.commentButton = view.findViewById(R.id.btnComment);

        this.medalLayout = view.findViewById(R.id.cl_medal);
        this.nickNameView = view.findViewById(R.id.user_nick_name);
        this.medalImageContainer = view.findViewById(R.id.fl_medal_img);
        this.medalImage = view.findViewById(R.id.iv_medal);
        this.medalNameText = view.findViewById(R.id.tv_medal_name);
    }

    /**
     * Final, so a subclass cannot skip the shared binding. Any exception from either step is
     * printed and swallowed, which leaves the row partly bound instead of crashing the list.
     */
    public final void bind(Activity activity, PostItemModel item, int viewType) {
        try {
            bindPostDetails(activity, item, viewType);
            bindExtra(activity, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a medal click event, then navigates. It opens the user's own medal page when the author
     * is the signed-in user, and the author's medal page otherwise. When no session exists, the
     * author counts as another user. The holder's context is cast to Activity, so the list must be
     * hosted in an activity context.
     */
    private void onAuthorClick(View view) {
        EventTracker.create().setPageName("click")
                .addProperty("position", "medal")
                .send();
        UserInfo info = UserSession.INSTANCE.getUserInfo();
        boolean isOther = info == null || info.getUid() != user.getId();
        if (isOther) {
            Router.get().userMedals(user.getId(), user.getUsername()).navigate((Activity) itemView.getContext());
        } else {
            Router.get().myMedals().navigate((Activity) itemView.getContext());
        }
    }

    /**
     * The author must be assigned first, because the avatar, medal, follow button and time text
     * all read it.
     */
    private void bindPostDetails(Activity activity, PostItemModel item, int viewType) {
        topIcon.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);

        // A missing author is replaced by an empty model so that the getters below never run on
        // null.
        user = item.getUser();
        if (user == null) {
            user = new UserItemModel();
        }
        //头像
        ImageLoader.with(avatarImage).loadThumbnail(user.getAvatar(), 35, 35).error(R.drawable.community_ic_avatar_normal_new).circleCrop().into(avatarImage);
        //标签
        craftsmanIcon.setVisibility(user.isCraftsman() ? View.VISIBLE : View.INVISIBLE);

        // Operation type 1 is the elite state. A successful digest sets it in onDigestResult, so
        // the badge appears on the next bind.
        if (viewType == VIEW_TYPE_4 || viewType == VIEW_TYPE_5 || viewType == VIEW_TYPE_7) {
            if (item.getTopicPostOperationType() == 1)
                eliteIcon.setVisibility(View.VISIBLE);
            else eliteIcon.setVisibility(View.GONE);
        } else {
            eliteIcon.setVisibility(View.GONE);
        }

        // Topic user type 1 or 2 shows the admin label; any other value hides it.
        if (viewType == VIEW_TYPE_3 || viewType == VIEW_TYPE_4 || viewType == VIEW_TYPE_5 || viewType == VIEW_TYPE_7) {
            if (user.getTopicUserType() == 1) {
                identityText.setVisibility(View.VISIBLE);
                identityText.setText("管理员");
            } else if (user.getTopicUserType() == 2) {
                identityText.setVisibility(View.VISIBLE);
                identityText.setText("管理员");
            } else {
                identityText.setVisibility(View.GONE);
            }
        } else {
            identityText.setVisibility(View.GONE);
        }
        //勋章
        medal = user.getMedal();
        // Hidden first so that a recycled row does not keep the medal of an earlier post.
        // Listeners are attached only when a medal exists; listeners from an earlier bind stay on
        // views that are now hidden.
        medalLayout.setVisibility(View.GONE);
        if (medal != null) {
            medalLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(medalImage).loadThumbnail(medal.getImage(), 16, 16).circleCrop().into(medalImage);
            medalNameText.setText(medal.getName());

            medalLayout.setOnClickListener(clickListener);
            medalImage.setOnClickListener(clickListener);
            medalNameText.setOnClickListener(clickListener);

        }

        // Types 3 and 4 never show the topic label. Other types show it only for a topic with a
        // non-empty title.
        if (viewType == VIEW_TYPE_3 || viewType == VIEW_TYPE_4) {
            groupLayout.setVisibility(View.GONE);
        } else {
            TopicItemModel topic = item.getTopic();
            if (topic == null || TextUtils.isEmpty(topic.getTitle())) {
                groupLayout.setVisibility(View.GONE);
            } else {
                groupLayout.setVisibility(View.VISIBLE);
                bindGroup(activity, topic, viewType);
            }
        }

        //作者
        userNameText.setText(user.getUsername());
        //是否显示关注按钮
        UserInfo self = UserSession.INSTANCE.getUserInfo();
        // A null session means nobody is signed in, so the follow button then depends only on
        // whether the author is followed.
        boolean isSelf = self != null && self.getUid() == user.getId();
        // INVISIBLE keeps the button's space in the header layout, unlike GONE.
        if (isSelf || viewType == VIEW_TYPE_5) {
            followButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(user.isFollowed() ? View.INVISIBLE : View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getContentFormat())) {
            contentText.setVisibility(View.VISIBLE);
            // Content is cut to four visible lines with a tail label, and toggling is turned off.
            contentText.disableToggle();
            contentText.setTailColor(Color.parseColor("#456889"));
            contentText.setVisibleLines(4);
            contentText.setContent(item.getContentFormat(), "查看");
        } else {
            contentText.setVisibility(View.GONE);
        }

        updateLikeState(item);

        // Counts above zero go through CountFormatter; zero or a negative count shows the plain
        // label instead.
        if (item.getShareCount() > 0) {
            shareButton.setText(CountFormatter.formatCount(item.getShareCount()));
        } else {
            shareButton.setText("分享");
        }

        if (item.getReplyCount() > 0) {
            commentButton.setText(CountFormatter.formatCount(item.getReplyCount()));
        } else {
            commentButton.setText("评论");
        }

        // For type 1 the time is not shown: the line carries the craftsman title and is hidden
        // when that title is empty. For other types a post from three minutes ago with a title
        // shows "3分钟前·title".
        if (viewType == VIEW_TYPE_1) {
            if (TextUtils.isEmpty(user.getCraftsmanTitle())) {
                timeText.setVisibility(View.GONE);
            } else {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(user.getCraftsmanTitle());
            }
        } else {
            timeText.setVisibility(View.VISIBLE);
            String time = formatTime(item.getCreateTime());
            if (TextUtils.isEmpty(user.getCraftsmanTitle())) {
                timeText.setText(time);
            } else {
                timeText.setText(String.format(Locale.CHINESE, "%s·%s", time, user.getCraftsmanTitle()));
            }
        }

        // Listeners are set again on each bind because the lambdas capture this item, activity and
        // viewType. A recycled holder would otherwise act on the post it showed before.
        bindClickListeners(activity, item, viewType);
    }

    private void bindClickListeners(Activity activity, PostItemModel item, int viewType) {
        avatarImage.setOnClickListener(view -> onAvatarClick(item, activity, view));
        optionButton.setOnClickListener(view -> onOptionClick(viewType, activity, item, view));
        commentButton.setOnClickListener(view -> openCommentDetail(item, activity, view));
        likeButton.setOnClickListener(view -> onLikeClick(activity, item, view));
        followButton.setOnClickListener(view -> onFollowClick(activity, item, view));
        shareButton.setOnClickListener(view -> onShareClick(activity, item, view));
        itemView.setOnClickListener(view -> onPostClick(item, activity, view));
    }

    /**
     * Goes through authorOf, so a post without an author navigates with the id of an empty model
     * instead of failing.
     */
    private static void onAvatarClick(PostItemModel item, Activity activity, View view) {
        Router.get().userHome(authorOf(item).getId()).navigate(activity);
    }

    /**
     * Returns a fresh empty model when the post has no author. Changes made to that model, as in
     * the follow callbacks, are not stored on the item.
     */
    private static UserItemModel authorOf(PostItemModel item) {
        UserItemModel author = item.getUser();
        return author != null ? author : new UserItemModel();
    }

    /**
     * Types 3 and 4 get the group manage dialog; every other type gets the smaller more dialog.
     */
    private void onOptionClick(int viewType, Activity activity, PostItemModel item, View view) {
        if (viewType == VIEW_TYPE_3 || viewType == VIEW_TYPE_4) {
            showManageDialog(activity, item);
        } else {
            showMoreDialog(activity, item);
        }
    }

    /**
     * Post type 1 opens the article detail, type 4 the dynamic detail and any other value the
     * video detail. Each is asked to scroll to the comments.
     */
    private static void openCommentDetail(PostItemModel item, Activity activity, View view) {
        if (item.getType() == 1) {
            Router2.from(activity).putLong("postId", item.getId()).putBoolean("scrollToComment", true).go("dj://app/community/article/detail");
        } else if (item.getType() == 4) {
            Router2.from(activity).putLong("postId", item.getId()).putBoolean("scrollToComment", true).go("dj://app/community/dynamic/detail");
        } else {
            Router2.from(activity).putLong("postId", item.getId()).putBoolean("scrollToComment", true).go("dj://app/community/video/detail");
        }
    }

    private void onLikeClick(Activity activity, PostItemModel item, View view) {
        // The like request is sent only once LoginGuard has a signed-in user.
        LoginGuard.create(activity).requireLogin(() -> performLike(activity, item));
    }

    private void performLike(Activity activity, PostItemModel item) {
        toggleLike(activity, item);
    }

    private void onFollowClick(Activity activity, PostItemModel item, View view) {
        followUser7(activity, item);
    }

    private void onShareClick(Activity activity, PostItemModel item, View view) {
        shareContent(activity, item);
    }

    /**
     * Routes by post type in the same way as openCommentDetail, but without scrolling to the
     * comments. The listener is told only after navigation starts.
     */
    private void onPostClick(PostItemModel item, Activity activity, View view) {
        if (item.getType() == 1) {
            Router2.from(activity).putLong("postId", item.getId()).go("dj://app/community/article/detail");
        } else if (item.getType() == 4) {
            Router2.from(activity).putLong("postId", item.getId()).go("dj://app/community/dynamic/detail");
        } else {
            Router2.from(activity).putLong("postId", item.getId()).go("dj://app/community/video/detail");
        }
        if (listener != null) listener.onItemClicked(item);
    }

    /**
     * Sets the icon and count from the item. It is called on bind and again after each confirmed
     * like or unlike.
     */
    private void updateLikeState(PostItemModel item) {
        if (item.isLiked()) {
            likeButton.setIconResource(R.drawable.community_ic_like_on);
        } else {
            likeButton.setIconResource(R.drawable.community_ic_like_off);
        }
        if (item.getLikeCount() > 0) {
            likeButton.setText(CountFormatter.formatCount(item.getLikeCount()));
        } else {
            likeButton.setText("赞");
        }
        // SRC_IN makes either icon take the button's icon tint color.
        likeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Type 2 topics show as a grey activity label with no cover; any other type shows as a blue
     * group label with an optional cover. Both branches set the background, text color and tail
     * tint, because a recycled row may still carry the other style.
     */
    private void bindGroup(Activity activity, TopicItemModel topic, int viewType) {
        if (topic.getType() == 2) {
            groupLayout.setBackgroundResource(R.drawable.community_bg_label_activity);
            groupCoverImage.setVisibility(View.GONE);
            groupNameText.setTextColor(Color.parseColor("#999999"));
            groupNameText.setText(String.format(Locale.CHINESE, "活动·%s", topic.getTitle()));

            ImageViewCompat.setImageTintMode(groupTailImage, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(groupTailImage, ColorStateList.valueOf(Color.parseColor("#999999")));
        } else {
            groupLayout.setBackgroundResource(R.drawable.community_bg_label_group);
            groupCoverImage.setVisibility(topic.getImage() != null ? View.VISIBLE : View.GONE);
            groupNameText.setTextColor(Color.parseColor("#3296FA"));
            // Only type 1 appends the recommendation suffix to the group title.
            if (viewType == VIEW_TYPE_1) {
                groupNameText.setText(String.format(Locale.CHINESE, "%s·推荐", topic.getTitle()));
            } else {
                groupNameText.setText(topic.getTitle());
            }
            ImageViewCompat.setImageTintMode(groupTailImage, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(groupTailImage, ColorStateList.valueOf(Color.parseColor("#3296FA")));

            CommonImageModel image = topic.getImage();
            // With no image the cover is hidden.
            if (image != null) {
                String url = image.getMediaUrl();
                // A 1 dp corner radius converted to pixels for the screen density; the thumbnail
                // is requested at 11 by 13.
                int radius = DensityUtils.dp2px(1f);
                ImageLoader.with(groupCoverImage)
                        .roundCorners(radius)
                        .placeholderColor("#F9F9FC")
                        .loadThumbnail(url, 11, 13)
                        .fitCenter()
                        .into(groupCoverImage);
            }
        }

        // Reassigned on each bind so that the label opens the topic of the current post.
        groupLayout.setOnClickListener(view -> openGroupDetail(topic, activity, view));
    }

    /**
     * Topic type 1 opens the group detail with a groupId extra. Any other type, including the
     * activity type 2, opens the activity detail with an id extra.
     */
    private static void openGroupDetail(TopicItemModel topic, Activity activity, View view) {
        if (topic.getType() == 1) {
            Router2.from(activity).putLong("groupId", topic.getId()).go("dj://app/app/shequ/group/detail");
        } else {
            Router2.from(activity).putLong("id", topic.getId()).go("dj://app/shequ/activity/detail");
        }
    }

    /**
     * Callbacks to the owning list: a post was tapped, a row should be removed, or a row's data
     * changed and should be redrawn.
     */
    public interface OnPostActionListener {
        void onItemClicked(PostItemModel item);

        void onItemRemoved(int removedPosition);

        void onItemUpdated(int position);
    }

    public void setActionListener(OnPostActionListener listener) {
        this.listener = listener;
    }

    /**
     * A new CompositeDisposable is made for each call and is not stored by this holder.
     */
    private void deletePost(Activity activity, PostItemModel item) {
        CommunityRepository.create(new CompositeDisposable())
                .deleteArticle(String.valueOf(item.getId()), result -> onDeleteResult(activity, result));
    }

    /**
     * Uses the httpnew Result2 type, not the imported one. On failure it shows the server's
     * message; on success it asks the listener to remove the row at the holder's current adapter
     * position.
     */
    private void onDeleteResult(Activity activity, cc.zenbefen.dongjia.httpnew.response.Result2 result) {
        if (!result.success) {
            Toast.makeText(activity, result.error.message, Toast.LENGTH_SHORT).show();
        } else {
            if (listener != null) {
                listener.onItemRemoved(getAdapterPosition());
            }
        }
    }

    /**
     * Picks unlike or like from the item's current state. The item and button change only after
     * the server confirms, so a failed request leaves both as they were.
     */
    private void toggleLike(Activity activity, PostItemModel item) {
        PostLikeService api = ServiceFactory.createService(PostLikeService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", item.getId());
        if (item.isLiked()) {
            api.unlikePost(map).enqueue(new ResultCallback<>(result -> onUnlikeResult(item, activity, result)));
        } else {
            api.likePost(map).enqueue(new ResultCallback<>(result -> onLikeResult(item, activity, result)));
        }
    }

    /**
     * On success a count of 5 becomes 4 and the icon switches to off; on failure only a toast
     * appears.
     */
    private void onUnlikeResult(PostItemModel item, Activity activity, Result2 result) {
        if (!result.success) {
            Toast.makeText(activity, result.error.message, Toast.LENGTH_SHORT).show();
        } else {
            item.setIsLiked(false);
            item.setLikeCount(item.getLikeCount() - 1);
            updateLikeState(item);
        }
    }

    /**
     * On success a count of 0 becomes 1, which replaces the plain label with the formatted count.
     */
    private void onLikeResult(PostItemModel item, Activity activity, Result2 result) {
        if (!result.success) {
            Toast.makeText(activity, result.error.message, Toast.LENGTH_SHORT).show();
        } else {
            item.setIsLiked(true);
            item.setLikeCount(item.getLikeCount() + 1);
            updateLikeState(item);
        }
    }

    /**
     * Called from the follow callbacks; it reads the followed flag through authorOf.
     */
    private void updateFollowButton(PostItemModel item) {
        if (authorOf(item).isFollowed()) {
            followButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the author through the portal UserService. The first callback is the success path:
     * it marks the author followed and hides the button. The second shows the errorMsg string from
     * the failure bundle.
     */
    private void followUser7(Activity activity, PostItemModel item) {
        cc.zenbefen.dongjia.portal.ServiceFactory.create(UserService.class).followUser(activity, authorOf(item).getId(), true, new Callback2() {
            @Override
            public void callback(Object o) {
                handle((Bundle) o);
            }

            public void handle(Bundle bundle) {
                authorOf(item).setIsFollowed(true);
                updateFollowButton(item);
            }
        }, new Callback2() {
            @Override
            public void callback(Object o) {
                handle((Bundle) o);
            }

            public void handle(Bundle bundle) {
                Toast.makeText(activity, bundle.getString("errorMsg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request as followUser7 with the flag false. On success the author is marked unfollowed
     * and the follow button shows again.
     */
    private void unfollowUser(Activity activity, PostItemModel item) {
        cc.zenbefen.dongjia.portal.ServiceFactory.create(UserService.class).followUser(activity, authorOf(item).getId(), false, new Callback2() {
            @Override
            public void callback(Object o) {
                handle((Bundle) o);
            }

            public void handle(Bundle bundle) {
                authorOf(item).setIsFollowed(false);
                updateFollowButton(item);
            }
        }, new Callback2() {
            @Override
            public void callback(Object o) {
                handle((Bundle) o);
            }

            public void handle(Bundle bundle) {
                Toast.makeText(activity, bundle.getString("errorMsg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends digest 1 to set or 2 to clear, for this post within topic topicId.
     */
    private void requestDigest(boolean trigger, PostItemModel item) {
        TopicService api = ServiceFactory.createService(TopicService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("pid", item.getId());
        params.put("hid", topicId);
        if (trigger) {
            params.put("digest", 1);
        } else {
            params.put("digest", 2);
        }
        api.digestPost(params).enqueue(new ResultCallback<>(result -> onDigestResult(item, trigger,result)));
    }

    /**
     * The item changes only when the request succeeded and a listener is set. Operation type
     * becomes 1 when set and 3 when cleared, then the row at the layout position is redrawn.
     */
    private void onDigestResult(PostItemModel item,  boolean trigger, Result2 result) {
        if (result.success && listener != null) {
            item.setTopicPostOperationType(trigger ? 1 : 3);
            listener.onItemUpdated(getLayoutPosition());
        }
    }

    /**
     * Sends sink 1 to set or 2 to clear, for this post within topic topicId.
     */
    private void requestSink(boolean trigger, PostItemModel item) {
        TopicService api = ServiceFactory.createService(TopicService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("pid", item.getId());
        params.put("hid", topicId);
        if (trigger) {
            params.put("sink", 1);
        } else {
            params.put("sink", 2);
        }
        api.sinkPost(params).enqueue(new ResultCallback<>(result -> onSinkResult(item, trigger,result)));
    }

    /**
     * A successful sink sets operation type 2 and asks the list to remove the row. Clearing it
     * sets type 3 and asks for a redraw instead.
     */
    private void onSinkResult(PostItemModel item,  boolean trigger, Result2 result) {
        if (result.success && listener != null) {
            item.setTopicPostOperationType(trigger ? 2 : 3);
            if (trigger) {
                listener.onItemRemoved(getAdapterPosition());
            } else {
                listener.onItemUpdated(getAdapterPosition());
            }
        }
    }


    /**
     * Wires the six GroupOptionDialog actions. The set-down actions go to handlers that send sink
     * requests, and the elite actions to handlers that send digest requests. Each handler
     * dismisses the dialog without waiting for the result.
     */
    private void showManageDialog(Activity activity, PostItemModel item) {
        GroupOptionDialog dialog = new GroupOptionDialog(activity, item, sourceType);
        dialog.setOnSetDownClick(view -> onDigestOnClick(item, dialog, view));
        dialog.setOnCancelSetDownClick(view -> onDigestOffClick(item, dialog, view));
        dialog.setOnSetEliteClick(view -> onSinkOnClick(item, dialog, view));
        dialog.setOnCancelEliteClick(view -> onSinkOffClick(item, dialog, view));
        dialog.setOnDeleteClick(view -> onDeleteClick(activity, item, dialog, view));
        dialog.setOnCancelFollowClick(view -> onUnfollowClick(activity, item, dialog, view));
        dialog.show();
    }

    /**
     * Sends a sink request with trigger true, then closes the dialog.
     */
    private void onDigestOnClick(PostItemModel item, GroupOptionDialog dialog, View view) {
        requestSink(true, item);
        dialog.dismiss();
    }

    /**
     * Sends a sink request with trigger false, then closes the dialog.
     */
    private void onDigestOffClick(PostItemModel item, GroupOptionDialog dialog, View view) {
        requestSink(false, item);
        dialog.dismiss();
    }

    /**
     * Sends a digest request with trigger true, then closes the dialog.
     */
    private void onSinkOnClick(PostItemModel item, GroupOptionDialog dialog, View view) {
        requestDigest(true, item);
        dialog.dismiss();
    }

    /**
     * Sends a digest request with trigger false, then closes the dialog.
     */
    private void onSinkOffClick(PostItemModel item, GroupOptionDialog dialog, View view) {
        requestDigest(false, item);
        dialog.dismiss();
    }

    private void onDeleteClick(Activity activity, PostItemModel item, GroupOptionDialog dialog, View view) {
        deletePost(activity, item);
        dialog.dismiss();
    }

    private void onUnfollowClick(Activity activity, PostItemModel item, GroupOptionDialog dialog, View view) {
        unfollowUser(activity, item);
        dialog.dismiss();
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    /**
     * Menu for view types other than 3 and 4; it offers unfollow and delete, and each closes the
     * dialog after sending its request.
     */
    private void showMoreDialog(Activity activity, PostItemModel item) {
        ManageDialog dialog = new ManageDialog(activity, item);
        dialog.setCancelFollowListener(view -> onUnfollowMenuClick(activity, item, dialog, view));
        dialog.setDeleteListener(view -> onDeleteMenuClick(activity, item, dialog, view));
        dialog.show();
    }

    private void onUnfollowMenuClick(Activity activity, PostItemModel item, ManageDialog dialog, View view) {
        unfollowUser(activity, item);
        dialog.dismiss();
    }

    private void onDeleteMenuClick(Activity activity, PostItemModel item, ManageDialog dialog, View view) {
        deletePost(activity, item);
        dialog.dismiss();
    }

    /**
     * Builds share data from the item's share URL. Title, description and thumbnail come from its
     * djtitle, djdesc and djpic query parameters. The shared link is the same URL with its query
     * cleared. An empty share URL makes the tap do nothing.
     */
    private void shareContent(Activity activity, PostItemModel item) {
        if (TextUtils.isEmpty(item.getShareUrl())) {
            return;
        }
        Uri uri = Uri.parse(item.getShareUrl());
        if (uri == null) {
            return;
        }
        String title = uri.getQueryParameter("djtitle");
        String desc = uri.getQueryParameter("djdesc");
        String thumbnail = uri.getQueryParameter("djpic");
        // The thumbnail value from the query is passed through ImageUrlHelper before it is used.
        thumbnail = ImageUrlHelper.resolveUrl(thumbnail);
        String newUrl = uri.buildUpon().clearQuery().toString();
        if (TextUtils.isEmpty(newUrl)) {
            String encodedQuery = uri.getEncodedQuery();
            String query = uri.getQuery();
            if (query != null && encodedQuery != null) {
                newUrl = newUrl.replace(query, "").replace(encodedQuery, "");
            }
        }

        ShareParams params = new ShareParams.ShareParamsBuilder()
                .setUrl(newUrl)
                .setTitle(title)
                .setDescription(desc)
                .setThumb(thumbnail)
                .build();

        // The post id is passed as shareId in the extras that ShareManager.share receives when a
        // menu item is tapped.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("shareId", String.valueOf(item.getId()));

        BottomMenuDialog.create(activity)
                .setItems(ShareManager.defaultItems())
                .setMenuListener(new ShareManager(activity, params) {
                    @Override
                    public void onItemClick(Dialog dialog, ApiResult apiResult) {
                        super.share(dialog, apiResult, extras);
                    }
                })
                .show();
    }

    /**
     * 发布时间自定义显示
     */
    public String formatTime(long publish) {
        //判定为10位时间戳的话，那就是秒单位的，这里应该是转成毫秒单位的
        if (String.valueOf(publish).length() == 10) {
            // A 10-digit value is taken as seconds and scaled, so 1234567890 becomes 1234567890000
            // ms. Any other length is used as milliseconds as given.
            publish *= 1000;
        }
        String time = "";
        Date publishTime = new Timestamp(publish);
        Date nowTime = new Date();
        try {
            long diff = nowTime.getTime() - publishTime.getTime();
            // Example: a diff of 7,500,000 ms is at least an hour and under a day, giving
            // 7,500,000 / 3,600,000 = 2, so "2小时前". A diff of exactly 60,000 already reads as 1
            // minute. A publish time in the future gives a negative diff and falls into the first
            // case.
            if (diff < MILLIS_PER_MINUTE) {
                time = "刚刚";
            } else if (diff < MILLIS_PER_HOUR) {//一小时之内的
                time = diff / MILLIS_PER_MINUTE + "分钟前";
            } else if (diff < MILLIS_PER_DAY) {  //一天之内的
                time = diff / MILLIS_PER_HOUR + "小时前";
            } else if (diff < MILLIS_PER_DAY * 7) { //一周内的
                time = diff / MILLIS_PER_DAY + "天前";
            } else if (publishTime.getYear() == nowTime.getYear()) { //今年内的
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINESE);
                time = format.format(publishTime.getTime());
            } else {  //跨年的
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINESE);
                time = format.format(publishTime.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string if formatting throws.
        return time;
    }

    /**
     * Height is width times ratio, truncated to an int: width 300 at ratio 0.75 gives 225. The
     * image is drawn through DrawableImageTarget at that size with 2 dp rounded corners.
     */
    void loadImage(ImageView view, String url, int width, float ratio) {
        int height = (int) (width * ratio);
        int radius = DensityUtils.dp2px(2f);
        ImageLoader.with(view)
                .roundCorners(radius)
                .placeholderColor("#F9F9FC")
                .fitCenter()
                .loadThumbnail(url, width, height, false)
                .into(new DrawableImageTarget(view, width, height));
    }

    float getImageRatio(CommonImageModel image) {
        // Height over width: 1080 wide by 720 high gives about 0.667. A zero width or height falls
        // back to 0.75 instead of producing an infinite or NaN ratio.
        return image.getWidth() == 0 || image.getHeight() == 0 ? 0.75f : image.getHeight() / (float) image.getWidth();
    }

    /**
     * Runs after the shared views are bound, with the same item. Subclasses fill their own views
     * here, and any exception they throw is swallowed by bind.
     */
    abstract void bindExtra(Activity activity, PostItemModel item);
}
