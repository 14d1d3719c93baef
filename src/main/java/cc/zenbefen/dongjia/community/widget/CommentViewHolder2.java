/*
 * Binds one comment row: avatar, name, formatted time, a delete button, a like button with count
 * and colour, the reply text, and up to three thumbnails with a "+N" mark for the rest. bind
 * stores the model in boundModel and sets click handlers. These open the author's profile, confirm
 * and send a delete, toggle a like, or open a reply dialog. Like, unlike and delete requests go
 * through CommentApi. Their callbacks change the model in place and report to the
 * CommentActionListener by row position. Tapping a thumbnail opens a preview that starts at that
 * image's index.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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

import com.google.android.material.button.MaterialButton;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 评论条目，支持显示评论图片
 * <p>
 */
public class CommentViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * May be null. Every use checks it, so server requests still run but no one is told the
     * result.
     */
    private CommentActionListener listener;
    private ImageView avatarView;
    private Button deleteButton;
    private MaterialButton likeButton;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private ImageView image1View, image2View, image3View;
    private View cornerMarkView;
    private TextView imageCountView;
    /**
     * The model from the latest bind. The delete callback compares against it to tell whether this
     * holder still shows the deleted comment after being reused.
     */
    private CommentItemModel boundModel;

    /**
     * Views are looked up once here; bind only sets their content and listeners.
     */
    public CommentViewHolder2(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.ivAvatar);
        likeButton = itemView.findViewById(R.id.btnLike);
        nameView = itemView.findViewById(R.id.tvName);
        timeView = itemView.findViewById(R.id.tvTime);
        deleteButton = itemView.findViewById(R.id.btnDelete);
        contentView = itemView.findViewById(R.id.tvContent);
        image1View = itemView.findViewById(R.id.ivContentImage1);
        image2View = itemView.findViewById(R.id.ivContentImage2);
        image3View = itemView.findViewById(R.id.ivContentImage3);
        cornerMarkView = itemView.findViewById(R.id.layoutCornerMark);
        imageCountView = itemView.findViewById(R.id.tvImageCount);
    }

    public void bind(FragmentActivity activity, CommentItemModel model) {
        boundModel = model;

        // 用户基本信息
        ImageLoader.with(avatarView).circleCrop().load(ImageUrlHelper.resolveUrl(model.getAvatar())).into(avatarView);
        nameView.setText(model.getUsername());
        // createtm is turned into its decimal text first, because the formatter takes a String.
        timeView.setText(DateTimeUtil.formatChineseDateTime(String.valueOf(model.getCreatetm())));

        // 删除操作
        boolean canDelete = UserSession.INSTANCE.isCurrentUser(model.getUid()) || UserSession.INSTANCE.isCurrentUser(model.getPostUid());
        if (canDelete && !model.isIsdelete()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // 设置点赞
        if (model.isLiked()) {
            likeButton.setTextColor(Color.parseColor("#F24646"));
            likeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#F24646")));
            likeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            likeButton.setTextColor(Color.parseColor("#666666"));
            likeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#666666")));
            likeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
        }
        // The count comes from the model, so the like callbacks change likecnt before asking the
        // adapter to rebind.
        likeButton.setText(String.valueOf(model.getLikecnt()));

        // 显示回复
        if (TextUtils.isEmpty(model.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(buildContent(activity, model));
        }

        // 设置监听事件
        avatarView.setOnClickListener((v) -> openUserProfile(model, activity, v));
        deleteButton.setOnClickListener((v) -> onDeleteClick(activity, model, v));
        likeButton.setOnClickListener((v) -> onLikeClick(model, activity, v));
        itemView.setOnClickListener((v) -> onReplyClick(model, activity, v));// 点击评论 回复

        // 设置评论图片
        bindImages(activity, model);
    }

    private static void openUserProfile(CommentItemModel model, FragmentActivity activity, View v) {
        Router.getInstance().userHomePage(model.getUid()).navigate(activity);
    }

    private void onDeleteClick(FragmentActivity activity, CommentItemModel model, View v) {
        showDeleteDialog(activity, model);
    }

    private void onLikeClick(CommentItemModel model, FragmentActivity activity, View v) {
        // The branch follows the model's liked flag at tap time. Only the result callbacks change
        // that flag, so two taps before any result send the same request twice.
        if (model.isLiked()) {
            unlikeComment(activity, model);
        } else {
            likeComment(activity, model);
        }
    }

    private void onReplyClick(CommentItemModel model, FragmentActivity activity, View v) {
        // The dialog gets this comment's type, pid, rid and username, so the reply is aimed at it.
        // The sent reply comes back through dispatchReply.
        CommentInputDialog dialog = CommentInputDialog.newInstance(model.getType(), model.getPid() , model.getRid() , model.getUsername());
        dialog.setOnCommentSendListener(this::dispatchReply);
        dialog.showDialog(activity.getSupportFragmentManager());
    }


    /**
     * Passes the comment produced by the dialog to the adapter's listener; without a listener it
     * goes nowhere.
     */
    private void dispatchReply(CommentItemModel comment) {
        if (listener != null) {
            listener.onReplied(comment);
        }
    }

    private void bindImages(FragmentActivity activity, CommentItemModel model) {
        // A null image list becomes empty, so the size checks below need no null test.
        List<CommonImageModel> images = CollectionUtils.emptyIfNull(model.getImageList());

        int len = images.size();
        if (len > 0) {
            // 2 dp converted to pixels for the current screen density, shared by all thumbnails.
            final int radius = DensityUtils.dp2px(2.0F);
            // Three or more images fill all three slots with the first three; any further images
            // are only counted in the corner mark.
            if (len >= 3) {
                image1View.setVisibility(View.VISIBLE);
                image2View.setVisibility(View.VISIBLE);
                image3View.setVisibility(View.VISIBLE);

                ImageLoader
                        .with(image1View)
                        .roundCorners(radius)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(images.get(0).getMediaUrl()))
                        .into(image1View);

                ImageLoader
                        .with(image2View)
                        .roundCorners(radius)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(images.get(1).getMediaUrl()))
                        .into(image2View);

                ImageLoader
                        .with(image3View)
                        .roundCorners(radius)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(images.get(2).getMediaUrl()))
                        .into(image3View);

                if (len > 3) {
                    cornerMarkView.setVisibility(View.VISIBLE);
                    // For example, five images give len - 3 = 2, and the mark reads "+2图片".
                    imageCountView.setText(String.format(Locale.CHINA,"+%d图片",len-3));
                } else {
                    cornerMarkView.setVisibility(View.GONE);
                }
            } else if (len == 2) {
                image1View.setVisibility(View.VISIBLE);
                image2View.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the empty third slot still takes its space in the
                // layout.
                image3View.setVisibility(View.INVISIBLE);
                cornerMarkView.setVisibility(View.GONE);

                ImageLoader
                        .with(image1View)
                        .roundCorners(radius)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(images.get(0).getMediaUrl()))
                        .into(image1View);
                ImageLoader
                        .with(image2View)
                        .roundCorners(radius)
                        .placeholderColor("#F9F9FC")
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(images.get(1).getMediaUrl()))
                        .into(image2View);
            } else {
                // Reached only with exactly one image, since len > 0 in this branch.
                image1View.setVisibility(View.VISIBLE);
                image2View.setVisibility(View.INVISIBLE);
                image3View.setVisibility(View.INVISIBLE);
                cornerMarkView.setVisibility(View.GONE);

                ImageLoader
                        .with(image1View)
                        .roundCorners(radius)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(images.get(0).getMediaUrl()))
                        .into(image1View);
            }

            // All three slots get listeners even when some are invisible. Invisible views take no
            // taps, and openImagePreview also returns early for an index past the end of the list.
            image1View.setOnClickListener((v) -> onImage1Click(activity, model, v));
            image2View.setOnClickListener((v) -> onImage2Click(activity, model, v));
            image3View.setOnClickListener((v) -> onImage3Click(activity, model, v));
        } else {
            // With no images, every slot and the corner mark are removed from the layout.
            image1View.setVisibility(View.GONE);
            image2View.setVisibility(View.GONE);
            image3View.setVisibility(View.GONE);
            cornerMarkView.setVisibility(View.GONE);
        }
    }


    private void onImage1Click(FragmentActivity activity, CommentItemModel model, View v) {
        openImagePreview(activity, model, 0);
    }

    private void onImage2Click(FragmentActivity activity, CommentItemModel model, View v) {
        openImagePreview(activity, model, 1);
    }

    private void onImage3Click(FragmentActivity activity, CommentItemModel model, View v) {
        openImagePreview(activity, model, 2);
    }

    private CharSequence buildContent(Activity activity, CommentItemModel model) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // When uid equals tuid the content is shown as it is. Otherwise it is prefixed with "回复",
        // then the target's name as a span that opens their profile, then a full-width colon.
        if (model.getUid() == model.getTuid()) {
            builder.append(model.getContent());
        } else {
            SpannableString targetSpan = new SpannableString(model.getTusername());
            // The span covers exactly the name's characters. SPAN_INCLUSIVE_EXCLUSIVE keeps text
            // appended after the name out of it.
            targetSpan.setSpan(new UserClickableSpan(activity, model.getTuid()), 0, targetSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("回复");
            builder.append(targetSpan);
            builder.append("：");
            builder.append(model.getContent());
        }
        return builder;
    }

    private void likeComment(Activity activity, CommentItemModel comment) {

        // Each request gets a fresh CompositeDisposable that this holder keeps no reference to.
        CommentApi.create(new CompositeDisposable())
                .likeComment(comment.getRid(),
                        result -> onLikeResult(comment, activity, result));
    }

    /**
     * On success the model is changed in place: for example, likecnt 4 becomes 5 and liked becomes
     * true. The listener then gets the holder's layout position so the adapter can rebind the row.
     * On failure the server's error message is shown as a toast.
     */
    private void onLikeResult(CommentItemModel comment, Activity activity, Result2 result) {
        if (result.success) {
            comment.setLikecnt(comment.getLikecnt() + 1);
            comment.setLiked(true);

            if (listener != null) {
                // The position is read when the result arrives, not when the tap happened.
                listener.onLikeChanged(getLayoutPosition());
            }

        } else {
            Toast.makeText(activity, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void unlikeComment(Activity activity, CommentItemModel comment) {

        CommentApi.create(new CompositeDisposable())
                .unlikeComment(comment.getRid(),
                        result -> onUnlikeResult(comment, activity, result));

    }

    private void onUnlikeResult(CommentItemModel comment, Activity activity, Result2 result) {
        if (result.success) {
            // The reverse of onLikeResult: likecnt 5 becomes 4 and liked is cleared.
            comment.setLikecnt(comment.getLikecnt() - 1);
            comment.setLiked(false);

            if (listener != null) {
                listener.onLikeChanged(getLayoutPosition());
            }
        } else {
            Toast.makeText(activity, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing is sent until the user confirms. The negative button has no handler and only closes
     * the dialog.
     */
    private void showDeleteDialog(Activity activity, CommentItemModel comment) {
        new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("确定要删除本条评论？")
                .setPositiveButton("确定", (di, which) -> onDeleteConfirmed(activity, comment, di, which))
                .setNegativeButton("取消", null)
                .create()
                .show();

    }

    /**
     * The dialog and button index are ignored; confirming always sends the delete.
     */
    private void onDeleteConfirmed(Activity activity, CommentItemModel comment, DialogInterface di, int which) {
        deleteComment(activity, comment);
    }

    private void deleteComment(Activity activity, CommentItemModel comment) {
        CommentApi.create(new CompositeDisposable())
                .deleteComment(comment.getRid(),
                        result -> onDeleteResult(activity, result, comment));
    }

    private void onDeleteResult(Activity activity, Result2 result, CommentItemModel comment) {
        if (result.success) {
            // A holder that now shows another reply, or none, leaves the rows as they are.
            if (listener != null && comment == boundModel && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onDeleted(getAdapterPosition());
            }

            // The success toast shows even when the listener is not told, for example after the
            // holder was rebound to another comment.
            Toast.makeText(activity, "评论已删除", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void openImagePreview(Activity activity, CommentItemModel model, int index) {
        // Each image becomes a one-entry map under the key "cover", which is the list shape passed
        // to the preview route.
        ArrayList<HashMap<String, String>> datas = new ArrayList<>();

        // Every image in the list is passed, including those beyond the three thumbnails.
        for (CommonImageModel item : model.getImageList()) {
            HashMap<String, String> map = new HashMap<>(1);
            map.put("cover", item.getMediaUrl());
            datas.add(map);
        }
        // An empty list, or an index past its end, returns without navigating. For example, index
        // 2 with two images stops here.
        if (datas.size() == 0 || index >= datas.size()) {
            return;
        }
        Router.getInstance()
                .imagePreview(datas, index)
                .navigate(activity);
    }

    /**
     * Set by the owner of the holder. Results that arrive while it is null are not reported.
     */
    public void setActionListener(CommentActionListener actionListener) {
        this.listener = actionListener;
    }

    /**
     * Positions come from this holder: the layout position for like changes, the adapter position
     * for deletions.
     */
    public interface CommentActionListener {

        void onReplied(CommentItemModel comment);

        void onLikeChanged(int position);

        void onDeleted(int position);
    }
}
