/*
 * Renders one comment in a RecyclerView list, with avatar, name, relative time, text, up to three
 * image thumbnails and up to three inline replies, and handles the actions on it: like and unlike,
 * delete, profile, image viewer and a detail dialog. bind fills the views and re-attaches every
 * click handler on each call, because a recycled holder must not keep handlers bound to an earlier
 * item. Like, unlike and the detail dialog run only inside the callback handed to
 * LoginService.login. After a server change the shared CommentItemModel is changed in place, and
 * the owner is told through CommentActionListener so it can refresh or remove the row.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.CommentApi;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.util.DateTimeUtil;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds view references looked up once in the constructor; bind may be called many times with
 * different items as the holder is recycled.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public constant; nothing in this class reads it.
     */
    public static final String TYPE_LIKE = "like";

    private ImageView avatar;
    private TextView userName;
    private TextView timeText;
    private Button deleteButton;
    private MaterialButton likeButton;
    private TextView contentText;
    private ImageView contentImage1;
    private ImageView contentImage2;
    private ImageView contentImage3;
    private View cornerMark;
    private TextView imageCount;
    private View secondaryLayout;
    private TextView secondaryComment1;
    private TextView secondaryComment2;
    private TextView secondaryComment3;
    private Button viewAllButton;

    private CommentActionListener actionListener;
    /**
     * Passed into each CommentClickableSpan built for reply text, so a tap on a reply's content
     * opens the same detail dialog as a tap on the whole row.
     */
    private CommentClickableSpan.OnCommentClickListener detailAction = (activity, target) -> CommentViewHolder.this
            .showCommentDetail(activity, target);

    public CommentViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.ivAvatar);
        userName = itemView.findViewById(R.id.tvName);
        timeText = itemView.findViewById(R.id.tvTime);
        deleteButton = itemView.findViewById(R.id.btnDelete);
        likeButton = itemView.findViewById(R.id.btnLike);

        contentText = itemView.findViewById(R.id.tvContent);

        contentImage1 = itemView.findViewById(R.id.ivContentImage1);
        contentImage2 = itemView.findViewById(R.id.ivContentImage2);
        contentImage3 = itemView.findViewById(R.id.ivContentImage3);
        cornerMark = itemView.findViewById(R.id.layoutCornerMark);
        imageCount = itemView.findViewById(R.id.tvImageCount);

        secondaryLayout = itemView.findViewById(R.id.layoutSecondaryComment);
        secondaryComment1 = itemView.findViewById(R.id.tvSecondaryComment1);
        secondaryComment2 = itemView.findViewById(R.id.tvSecondaryComment2);
        secondaryComment3 = itemView.findViewById(R.id.tvSecondaryComment3);
        viewAllButton = itemView.findViewById(R.id.btnSecondaryCommentTail);
    }

    /**
     * The Activity is needed for routing, dialogs, toasts and the fragment manager used by the
     * detail dialog. Image and reply binding run last and set visibility for every slot, so
     * leftovers from a recycled item are overwritten.
     */
    public void bind(FragmentActivity context, CommentItemModel itemData) {
        ImageLoader.with(avatar)
                   .circleCrop()
                   .load(ImageUrlHelper.resolveUrl(itemData.getAvatar()))
                   .into(avatar);
        userName.setText(itemData.getUsername());
        timeText.setText(DateTimeUtil.formatTimeAgoMillis(itemData.getCreatetm()));

        // Delete shows when the viewer wrote the comment or owns the post it belongs to, and never
        // for a comment already flagged deleted. Example: the post owner viewing someone else's
        // live comment gets the button; the same comment with isdelete true does not.
        boolean hasDeletePermission =
                (UserSession.INSTANCE.isCurrentUser(itemData.getUid()) ||
                UserSession.INSTANCE.isCurrentUser(itemData.getPostUid()))
                        && !itemData.isIsdelete();
        // 是否显示删除按钮
        if (hasDeletePermission) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        updateLikeState(itemData);

        // Null or empty content hides the text view, so an image-only comment takes no blank text
        // line.
        if (TextUtils.isEmpty(itemData.getContent())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(itemData.getContent());
        }

        // Each thumbnail passes a fixed index into the image list; openImageViewer returns early
        // when that index is past the list end.
        contentImage1.setOnClickListener(v -> onImage1Click(context, itemData, v));
        contentImage2.setOnClickListener(v -> onImage2Click(context, itemData, v));
        contentImage3.setOnClickListener(v -> onImage3Click(context, itemData, v));

        itemView.setOnClickListener(v -> onItemClick(context, itemData, v));
        viewAllButton.setOnClickListener(v -> onViewAllClick(context, itemData, v));

        avatar.setOnClickListener(v -> onAvatarClick(itemData, context, v));
        deleteButton.setOnClickListener(v -> onDeleteClick(context, itemData, v));

        // The like button goes through DebouncedClickListener, unlike the other buttons, so rapid
        // taps are less likely to send overlapping like and unlike requests.
        DebouncedClickListener.attach(likeButton).setClickListener(v -> onLikeClick(context, itemData, v));

        bindImages(itemData);
        bindReplies(context, itemData);
    }

    private void onImage1Click(FragmentActivity context, CommentItemModel itemData, View v) { openImageViewer((Activity) context, itemData, 0); }

    private void onImage2Click(FragmentActivity context, CommentItemModel itemData, View v) { openImageViewer((Activity) context, itemData, 1); }

    private void onImage3Click(FragmentActivity context, CommentItemModel itemData, View v) { openImageViewer((Activity) context, itemData, 2); }

    private void onItemClick(FragmentActivity context, CommentItemModel itemData, View v) { showCommentDetail(context, itemData); }

    private void onViewAllClick(FragmentActivity context, CommentItemModel itemData, View v) { showCommentDetail(context, itemData); }

    private static void onAvatarClick(CommentItemModel itemData, FragmentActivity context, View v) {
        Router.getInstance()
              .userProfile(itemData.getUid())
              .from(context);
    }

    private void onDeleteClick(FragmentActivity context, CommentItemModel itemData, View v) { showDeleteConfirm((Activity) context, itemData); }

    /**
     * The liked flag is read when the login callback runs, not when the button is tapped, so the
     * request follows the model's state at that moment.
     */
    private void onLikeClick(FragmentActivity context, CommentItemModel itemData, View v) {
        ServiceFactory.create(LoginService.class)
                      .login(context, new Callback2() {
                          @Override
                          public void callback(Object data) { onLogin((Bundle) data); }

                          public void onLogin(Bundle b) {
                              //赞踩
                              if (itemData.isLiked()) {
                                  requestUnlike((Activity) context, itemData);
                              } else {
                                  requestLike((Activity) context, itemData);
                              }
                          }
                      }, null, null);
    }

    /**
     * Sets colour and count from the model only; it sends no request. Text and icon share one tint
     * per state, with SRC_IN so the icon takes that tint fully.
     */
    public void updateLikeState(CommentItemModel itemData) {
        if (itemData.isLiked()) {
            likeButton.setTextColor(Color.parseColor("#F24646"));
            likeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#F24646")));
            likeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            likeButton.setTextColor(Color.parseColor("#666666"));
            likeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#666666")));
            likeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
        }
        likeButton.setText(String.valueOf(itemData.getLikecnt()));
    }

    /**
     * A null image list counts as empty. Three or more images fill all three slots; fewer leave
     * the unused slots INVISIBLE, which keeps their layout space, while zero images hide every
     * slot with GONE.
     */
    private void bindImages(CommentItemModel itemData) {
        List<CommonImageModel> imageList = CollectionUtils.emptyIfNull(itemData.getImageList());
        int imageCnt = imageList.size();
        if (imageCnt > 0) {
            int radius = DensityUtils.dp2px(2.0F);
            if (imageCnt >= 3) {
                contentImage1.setVisibility(View.VISIBLE);
                contentImage2.setVisibility(View.VISIBLE);
                contentImage3.setVisibility(View.VISIBLE);

                ImageLoader.with(contentImage1)
                        .roundCorners(radius)
                        .placeholderColor("#F9F9FC")
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(imageList.get(0).getMediaUrl()))
                        .into(contentImage1);
                ImageLoader.with(contentImage2)
                        .roundCorners(radius)
                        .placeholderColor("#F9F9FC")
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(imageList.get(1).getMediaUrl()))
                        .into(contentImage2);
                ImageLoader.with(contentImage3)
                        .roundCorners(radius)
                        .placeholderColor("#F9F9FC")
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(imageList.get(2).getMediaUrl()))
                        .into(contentImage3);
                // Only the first three images are shown; the badge counts the rest. Example: 5
                // images give three thumbnails and the text "+2图片"; exactly 3 images hide the
                // badge.
                if (imageCnt > 3) {
                    cornerMark.setVisibility(View.VISIBLE);
                    imageCount.setText(String.format(Locale.CHINA, "+%d图片", imageCnt - 3));
                } else {
                    cornerMark.setVisibility(View.GONE);
                }
            } else if (imageCnt == 2) {
                contentImage1.setVisibility(View.VISIBLE);
                contentImage2.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the third slot's width, so two thumbnails stay
                // the same size as in the three-image row.
                contentImage3.setVisibility(View.INVISIBLE);
                cornerMark.setVisibility(View.GONE);
                ImageLoader.with(contentImage1)
                        .roundCorners(radius)
                        .placeholderColor("#F9F9FC")
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(imageList.get(0).getMediaUrl()))
                        .into(contentImage1);
                ImageLoader.with(contentImage2)
                        .roundCorners(radius)
                        .placeholderColor("#F9F9FC")
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(imageList.get(1).getMediaUrl()))
                        .into(contentImage2);
            } else {
                contentImage1.setVisibility(View.VISIBLE);
                contentImage2.setVisibility(View.INVISIBLE);
                contentImage3.setVisibility(View.INVISIBLE);
                cornerMark.setVisibility(View.GONE);
                ImageLoader.with(contentImage1)
                        .roundCorners(radius)
                        .placeholderColor("#F9F9FC")
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(imageList.get(0).getMediaUrl()))
                        .into(contentImage1);
            }
        } else {
            contentImage1.setVisibility(View.GONE);
            contentImage2.setVisibility(View.GONE);
            contentImage3.setVisibility(View.GONE);
            cornerMark.setVisibility(View.GONE);
        }
    }

    /**
     * A null reply list counts as empty and hides the whole reply area. Only the first reply is
     * built with showReplyTo false; later ones may show a "回复" target name.
     */
    private void bindReplies(FragmentActivity context, CommentItemModel itemData) {
        List<CommentItemModel> replies = CollectionUtils.emptyIfNull(itemData.getReplys());
        int replyCnt = replies.size();
        if (replyCnt > 0) {
            secondaryLayout.setVisibility(View.VISIBLE);
            if (replyCnt >= 3) {
                secondaryComment1.setVisibility(View.VISIBLE);
                secondaryComment2.setVisibility(View.VISIBLE);
                secondaryComment3.setVisibility(View.VISIBLE);

                CommentItemModel reply1 = replies.get(0);
                CommentItemModel reply2 = replies.get(1);
                CommentItemModel reply3 = replies.get(2);

                secondaryComment1.setText(buildReplyText(context, itemData, reply1, false));
                secondaryComment2.setText(buildReplyText(context, itemData, reply2, true));
                secondaryComment3.setText(buildReplyText(context, itemData, reply3, true));
                // LinkMovementMethod is what routes taps on the ClickableSpans inside the text to
                // their handlers; without it the name and content spans would not react.
                secondaryComment1.setMovementMethod(LinkMovementMethod.getInstance());
                secondaryComment2.setMovementMethod(LinkMovementMethod.getInstance());
                secondaryComment3.setMovementMethod(LinkMovementMethod.getInstance());

                // The label uses the full reply count, not the hidden remainder. Example: 5
                // replies show three lines and "查看全部5条评论"; exactly 3 replies hide the button.
                if (replyCnt > 3) {
                    viewAllButton.setVisibility(View.VISIBLE);
                    viewAllButton.setText(String.format(Locale.CHINA, "查看全部%d条评论", replyCnt));
                } else {
                    viewAllButton.setVisibility(View.GONE);
                }
            } else if (replyCnt == 2) {
                secondaryComment1.setVisibility(View.VISIBLE);
                secondaryComment2.setVisibility(View.VISIBLE);
                secondaryComment3.setVisibility(View.GONE);
                viewAllButton.setVisibility(View.GONE);

                CommentItemModel reply1 = replies.get(0);
                CommentItemModel reply2 = replies.get(1);

                secondaryComment1.setText(buildReplyText(context, itemData, reply1, false));
                secondaryComment2.setText(buildReplyText(context, itemData, reply2, true));
                secondaryComment1.setMovementMethod(LinkMovementMethod.getInstance());
                secondaryComment2.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                secondaryComment1.setVisibility(View.VISIBLE);
                secondaryComment2.setVisibility(View.GONE);
                secondaryComment3.setVisibility(View.GONE);
                viewAllButton.setVisibility(View.GONE);

                CommentItemModel reply1 = replies.get(0);
                secondaryComment1.setText(buildReplyText(context, itemData, reply1, false));
                secondaryComment1.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            secondaryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Produces "name：content", where the name opens that user's profile and the content opens the
     * parent comment's detail, not the reply's. When author and target differ and showReplyTo is
     * true, "name 回复 target：content" is built instead. Each attached image adds one "[图片]" before
     * the text, e.g. two images and content "好" give "[图片][图片]好".
     */
    private CharSequence buildReplyText(FragmentActivity activity, CommentItemModel commentData,
                                        CommentItemModel replyData, boolean showReplyTo) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // A reply whose target uid equals its author uid gets no target name, whatever showReplyTo
        // says.
        if (replyData.getUid() == replyData.getTuid()) {
            SpannableString userNameSpan = new SpannableString(replyData.getUsername());
            userNameSpan.setSpan(
                    new UserClickableSpan(activity, replyData.getUid()), 0, userNameSpan.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            ssb.append(userNameSpan);
            ssb.append("：");
            StringBuilder sb = new StringBuilder();
            for (CommonImageModel image : CollectionUtils.emptyIfNull(replyData.getImageList())) {
                sb.append("[图片]");
            }
            // The content is appended without a null check, so a null content becomes the literal
            // text "null" in the line.
            sb.append(replyData.getContent());
            SpannableString commentSpan = new SpannableString(sb);
            commentSpan.setSpan(
                    new CommentClickableSpan(activity, commentData, detailAction), 0, commentSpan.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            ssb.append(commentSpan);
        } else {
            SpannableString userNameSpan = new SpannableString(replyData.getUsername());
            SpannableString tUserNameSpan = new SpannableString(replyData.getTusername());
            userNameSpan.setSpan(
                    new UserClickableSpan(activity, replyData.getUid()), 0, userNameSpan.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            tUserNameSpan.setSpan(
                    new UserClickableSpan(activity, replyData.getTuid()), 0, tUserNameSpan.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            ssb.append(userNameSpan);
            if (showReplyTo) {
                ssb.append(" 回复 ");
                ssb.append(tUserNameSpan);
            }
            ssb.append("：");
            StringBuilder sb = new StringBuilder();
            for (CommonImageModel image : CollectionUtils.emptyIfNull(replyData.getImageList())) {
                sb.append("[图片]");
            }
            sb.append(replyData.getContent());
            SpannableString commentSpan = new SpannableString(sb);
            commentSpan.setSpan(
                    new CommentClickableSpan(activity, commentData, detailAction), 0, commentSpan.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            ssb.append(commentSpan);
        }
        return ssb;
    }

    /**
     * Builds the list of single-entry maps keyed "cover" that the router's image viewer takes, in
     * the comment's image order, so the position matches the tapped thumbnail.
     */
    private void openImageViewer(Activity context, CommentItemModel itemData, int position) {
        ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
        for (CommonImageModel image : itemData.getImageList()) {
            HashMap<String, String> imgItem = new HashMap<>(1);
            imgItem.put("cover", image.getMediaUrl());
            imageList.add(imgItem);
        }
        if (imageList.size() == 0 || position >= imageList.size()) {
            return;
        }
        Router.getInstance().imageViewer(imageList, position).from(context);
    }

    /**
     * Opens the detail dialog for this comment's pid and rid once the login callback fires. The
     * dialog's listener writes liked state, like count and replies back into the shared model
     * before asking the owner to redraw this row.
     */
    private void showCommentDetail(FragmentActivity activity, CommentItemModel itemData) {
        ServiceFactory.create(LoginService.class)
                      .login(activity, new Callback2() {
                          @Override
                          public void callback(Object data) { onLogin((Bundle) data); }

                          public void onLogin(Bundle b) {
                              CommentDetailDialog dialog =
                                      CommentDetailDialog.newInstance(itemData.getPid(), itemData.getRid(),
                                                                      itemData.getType(), false);
                              dialog.setActionListener(new CommentDetailDialog.CommentActionListener() {
                                  @Override
                                  public void onCommentUpdated(CommentItemModel target) {
                                      itemData.setLiked(target.isLiked());
                                      itemData.setLikecnt(target.getLikecnt());
                                      itemData.setReplys(target.getReplys());
                                      if (actionListener != null) {
                                          // The position is read when the dialog reports back, so
                                          // it reflects the row's place at that time rather than
                                          // when the dialog opened.
                                          actionListener.onItemChanged(getLayoutPosition());
                                      }
                                  }

                                  @Override
                                  public void onCommentDeleted(CommentItemModel target) {
                                      if (actionListener != null) {
                                          actionListener.onItemRemoved(getLayoutPosition());
                                      }
                                  }
                              });
                              dialog.showDialog(activity.getSupportFragmentManager());
                          }
                      }, null, null);
    }

    /**
     * The like count is changed here only after the server reports success. The button is not
     * repainted in this class; the refresh depends on actionListener, so with no listener set the
     * model changes but the button keeps its old look until the next bind.
     */
    private void requestLike(Activity activity, CommentItemModel itemData) {
        CommentApi.create(new io.reactivex.disposables.CompositeDisposable())
                  .likeComment(itemData.getRid(), (result) -> onLikeResult(itemData, activity, result));
    }

    private void onLikeResult(CommentItemModel itemData, Activity activity, Result2 result2) {
        if (result2.success) {
            itemData.setLikecnt(itemData.getLikecnt() + 1);
            itemData.setLiked(true);
            if (actionListener != null) {
                actionListener.onItemChanged(getLayoutPosition());
            }
        } else {
            // On failure the server's error message is shown and the model is left unchanged.
            Toast.makeText(activity, result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestUnlike(Activity activity, CommentItemModel itemData) {
        CommentApi.create(new io.reactivex.disposables.CompositeDisposable())
                  .unlikeComment(itemData.getRid(), (result) -> onUnlikeResult(itemData, activity, result));
    }

    /**
     * Mirrors onLikeResult: the count goes down by one and liked turns false only on success.
     */
    private void onUnlikeResult(CommentItemModel itemData, Activity activity, Result2 result2) {
        if (result2.success) {
            itemData.setLikecnt(itemData.getLikecnt() - 1);
            itemData.setLiked(false);
            if (actionListener != null) {
                actionListener.onItemChanged(getLayoutPosition());
            }
        } else {
            Toast.makeText(activity, result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletion happens only through the positive button; the negative button just closes the
     * dialog.
     */
    private void showDeleteConfirm(Activity activity, CommentItemModel itemData) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("确定要删除本条评论？")
                .setPositiveButton("确定", (d, w) -> onDeleteConfirmed(activity, itemData, d, w))
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    private void onDeleteConfirmed(Activity activity, CommentItemModel itemData, DialogInterface d, int w) {
        requestDelete(activity, itemData);
    }

    /**
     * The row position is captured before the request is sent, so the removal reported later uses
     * the index the row had when the delete was confirmed.
     */
    private void requestDelete(Activity activity, CommentItemModel itemData) {
        int position = getLayoutPosition();
        CommentApi.create(new io.reactivex.disposables.CompositeDisposable())
                  .deleteComment(itemData.getRid(), (result) -> onDeleteResult(activity, result, position));
    }

    /**
     * The item is reported removed before the success toast; on failure nothing is removed and the
     * server's message is shown.
     */
    private void onDeleteResult(Activity activity, Result2 result2, int position) {
        if (result2.success) {
            if (actionListener != null) {
                actionListener.onItemRemoved(position);
            }
            Toast.makeText(activity, "评论已删除", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set by the list owner; each use is null-checked, so without a listener server actions still
     * change the model but no row is refreshed or removed.
     */
    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onItemChanged follows successful like, unlike or detail updates; onItemRemoved follows a
     * delete here or in the detail dialog.
     */
    public interface CommentActionListener {
        void onItemChanged(int position);

        void onItemRemoved(int position);
    }
}
