/*
 * Shows one comment full screen with its paged replies, and lets the user like, delete or reply to
 * it or open the post it belongs to. onCreate reads the arguments written by newInstance,
 * onViewCreated wires the views and the paging helper, and onActivityCreated creates the view
 * model, subscribes to its four live data streams and requests the comment and the first reply
 * page. Results come back through those observers: the comment fills the header through bind,
 * reply pages append to the shared replies list that ReplyAdapter reads, and like and delete
 * results change the held comment and redraw it. Likes, deletions and replies made here are
 * reported to the optional CommentActionListener, and closing the dialog notifies the optional
 * DismissListener.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.viewmodel.CommentViewModel;
import cc.zenbefen.dongjia.community.util.DateTimeUtil;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen dialog fragment; the host must create it through newInstance so that onCreate finds
 * its ids and flags in the arguments.
 */
public class CommentDetailDialog extends BaseDialogFragment {

    private CommentViewModel viewModel;

    private AppCompatImageButton backButton;

    private ImageView avatar;

    private MaterialButton likeButton;
    private TextView nameText;
    private TextView timeText;
    private Button deleteButton;
    private TextView contentText;

    private MaterialButton postDetailButton;

    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private View cornerMark;
    private TextView imageCountText;
    private TextView commentCountText;

    private RecyclerView recyclerView;
    private View inputLayout;

    /**
     * Created in onViewCreated and read by the paging helper; it has no list of its own and counts
     * and binds straight from the replies field.
     */
    private ReplyAdapter adapter;
    private LoadMoreHelper2 pagingHelper;

    /**
     * These three ids come from the arguments and are sent unchanged with every comment and
     * reply-page request.
     */
    private long postId;
    private long commentId;
    private int postType;
    /**
     * Holds every loaded reply in display order; pages append to the end, replies typed in this
     * dialog also append, and replies made from a row are put at index 0.
     */
    private List<CommentItemModel> replies = new ArrayList<>();
    /**
     * Stays null until the first successful comment result reaches bind; reply input, the like and
     * delete observers and the reply count all read it after that.
     */
    private CommentItemModel comment;

    private boolean showPostDetail = false;

    private CommentActionListener actionListener;
    private DismissListener dismissListener;

    /**
     * Packs the ids and the post-detail flag under the same keys that onCreate reads back, so the
     * values survive the fragment being recreated by the system.
     */
    public static CommentDetailDialog newInstance(long postId, long commentId, int postType,
        boolean showPostDetailButton) {
        CommentDetailDialog detailDialog = new CommentDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("postId", postId);
        bundle.putLong("commentId", commentId);
        bundle.putInt("postType", postType);
        bundle.putBoolean("showPostDetailButton", showPostDetailButton);
        detailDialog.setArguments(bundle);
        return detailDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style; setStyle only takes effect when called before the
        // dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Community_Dialog_FullScreen);

        Bundle args = getArguments();
        // Without arguments, all three ids stay 0 and the post-detail button stays hidden.
        if (args != null) {
            this.postId = args.getLong("postId", 0);
            this.commentId = args.getLong("commentId", 0);
            this.postType = args.getInt("postType", 0);
            this.showPostDetail = args.getBoolean("showPostDetailButton", false);
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Below API level 23 a fixed grey status bar colour is used, and from that level on white
        // is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarColor(dialog.getWindow(), Color.parseColor("#FFC7C7C7"));
        } else {
            StatusBarUtils.setStatusBarColor(dialog.getWindow(), Color.WHITE);
        }
        dialog.setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_dialog_comment_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backButton = view.findViewById(R.id.btnToolbarBack);

        avatar = view.findViewById(R.id.ivAvatar);

        likeButton = view.findViewById(R.id.btnLike);
        nameText = view.findViewById(R.id.tvName);
        timeText = view.findViewById(R.id.tvTime);
        deleteButton = view.findViewById(R.id.btnDelete);
        contentText = view.findViewById(R.id.tvContent);

        postDetailButton = view.findViewById(R.id.btnPostDetail);

        image1 = view.findViewById(R.id.ivContentImage1);
        image2 = view.findViewById(R.id.ivContentImage2);
        image3 = view.findViewById(R.id.ivContentImage3);

        contentText = view.findViewById(R.id.tvContent);

        cornerMark = view.findViewById(R.id.layoutCornerMark);
        imageCountText = view.findViewById(R.id.tvImageCount);

        commentCountText = view.findViewById(R.id.tvCommentCount);

        recyclerView = view.findViewById(R.id.recyclerView);
        inputLayout = view.findViewById(R.id.layoutInput);

        // Builds the adapter and paging helper here because the views exist only from this point;
        // loadReplies is not called before onActivityCreated supplies the view model.
        adapter = new ReplyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getNonNullActivity());
        pagingHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // The helper gets a threshold of 2 and calls loadReplies with the page number it wants;
        // page 1 is requested directly from onActivityCreated.
        pagingHelper.setThreshold(2);
        pagingHelper.setOnPageLoadListener(this::loadReplies);

        backButton.setOnClickListener(this::onBackClicked);

        // The flag from the arguments decides whether the post-detail button is shown at all.
        postDetailButton.setVisibility(showPostDetail ? View.VISIBLE : View.GONE);
        postDetailButton.setOnClickListener(this::openPostDetail);
        inputLayout.setOnClickListener(this::showReplyInput);
    }

    /**
     * Called by the paging helper for later pages; the answer arrives through the reply-list
     * observer, not as a return value.
     */
    private void loadReplies(int page) {

        viewModel.loadCommentList(commentId, postId, postType, page);

    }


    private void onBackClicked(View view) {
        dismiss();
    }

    /**
     * Chooses the destination route from postType: values 1, 4 and 11 each have their own route,
     * and any other value, including the default 0, opens the video detail route.
     */
    private void openPostDetail(View view) {
        Router2 router2 = Router2.from(getNonNullActivity());
        if (postType == 1) {
            router2
                    .putLong("postId", postId)
                    .go("dj://app/community/article/detail");
        }else if(postType == 4){
            router2
                    .putLong("postId", postId)
                    .go("dj://app/community/dynamic/detail");
        }else if(postType == 11){//11.课程
            // This route takes the same id under a different extra key than the other three
            // branches.
            router2
                    .putLong("coursesId", postId)
                    .go("dj://app/shequ/courses");
        }else {
            router2
                    .putLong("postId", postId)
                    .go("dj://app/community/video/detail");
        }
    }

    /**
     * Does nothing until the comment has loaded, and refuses a reply to a deleted comment with a
     * short toast instead of opening the input.
     */
    private void showReplyInput(View view) {
        if (comment == null) {
            return;
        }
        if (comment.isIsdelete()) {
            Toast.makeText(getNonNullActivity(), "评论已删除", Toast.LENGTH_SHORT).show();
            return;
        }

        // The reply is addressed with the parent comment's type, post id, reply id and author
        // name, and the new reply comes back through onReplyAdded.
        CommentInputDialog inputDialog = CommentInputDialog.newInstance(comment.getType(), comment.getPid(), comment.getRid(), comment.getUsername());
        inputDialog.setOnCommentSendListener(this::onReplyAdded);

        inputDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Appends the new reply, gives the shared list to the comment and reports it, then redraws;
     * comment cannot be null here because showReplyInput returns early in that case.
     */
    private void onReplyAdded(CommentItemModel reply) {
        replies.add(reply);
        if (actionListener != null) {

            comment.setReplys(replies);

            actionListener.onCommentUpdated(comment);
        }
        adapter.notifyDataSetChanged();
        // When this reply is the first item in a list that was empty, the helper is closed with
        // true so it does not ask for more pages.
        if (replies.size() == 1) {
            pagingHelper.finishLoad(true);
        }

        // The count shown above the list comes from the comment's own counter, not the list size,
        // so it is raised by one by hand; for example 7 becomes "8" followed by the replies label.
        comment.setRnt(comment.getRnt() + 1);
        updateReplyCount();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, and each observer is bound to its lifecycle,
        // so results that arrive after the fragment is destroyed are not delivered.
        viewModel = new ViewModelProvider(this).get(CommentViewModel.class);

        viewModel
                .getCommentLiveData()
                .observeNonNull(this, new NonNullObserver<Result2<CommentItemModel>>() {
                    @Override
                    public void onValue(@NonNull Result2<CommentItemModel> result) {
                        // A successful comment result rebinds the whole header; a failure only
                        // shows the error message and leaves comment null if nothing loaded yet.
                        if (result.success) {
                            bind(result.data);
                        } else {
                            Toast.makeText(getNonNullActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        viewModel
                .getCommentListLiveData()
                .observeNonNull(this, new NonNullObserver<Result2<List<CommentItemModel>>>() {
                    @Override
                    public void onValue(@NonNull Result2<List<CommentItemModel>> result) {
                        if (result.success) {
                            // Each page is appended, and finishLoad gets true when the page held
                            // fewer than 50 replies; for example 30 replies give true and exactly
                            // 50 give false.
                            replies.addAll(result.data);
                            pagingHelper.finishLoad(result.data.size() < 50);
                        } else {
                            // On failure the helper is told its data changed rather than finished,
                            // and the adapter is still redrawn below.
                            pagingHelper.onDataChanged();
                            Toast.makeText(getNonNullActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
        viewModel
                .getActionLiveData()
                .observeNonNull(this, new NonNullObserver<Result2<EmptyResult>>() {
                    @Override
                    public void onValue(@NonNull Result2<EmptyResult> result) {
                        // The only action result observed is the delete sent from confirmDelete;
                        // success marks the comment deleted, reports it, and switches the header
                        // to the deleted look.
                        if (result.success) {
                            comment.setIsdelete(true);
                            if (actionListener != null) {
                                actionListener.onCommentDeleted(comment);
                            }
                            showDeletedState();
                        } else {
                            Toast.makeText(getNonNullActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        viewModel
                .getLikedLiveData()
                .observeNonNull(this, new NonNullObserver<Result2<Boolean>>() {
                    @Override
                    public void onValue(@NonNull Result2<Boolean> result) {
                        // The server's liked value replaces the local flag, and the count is moved
                        // by one to match; for example 12 becomes 13 on like and 11 on unlike.
                        if (result.success) {
                            comment.setLiked(result.data);
                            if (result.data) {
                                comment.setLikecnt(comment.getLikecnt() + 1);
                            } else {
                                comment.setLikecnt(comment.getLikecnt() - 1);
                            }
                            if (actionListener != null) {
                                actionListener.onCommentUpdated(comment);
                            }
                            bindLikeState(comment);
                        } else {
                            Toast.makeText(getNonNullActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // The two first requests go out only after all observers are registered, so their results
        // have somewhere to land.
        viewModel.loadComment(commentId);

        viewModel.loadCommentList(commentId, postId, postType, 1);
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Stores the comment for the other handlers and fills the header; each click listener captures
     * this same comment object.
     */
    private void bind(final CommentItemModel comment) {
        this.comment = comment;
        ImageLoader
                .with((View) avatar)
                .circleCrop()
                .error(R.drawable.community_ic_avatar_normal_new)
                .load(ImageUrlHelper.resolveUrl(comment.getAvatar()))
                .into(avatar);
        nameText.setText(comment.getUsername());
        timeText.setText(DateTimeUtil.formatChineseDateTime(String.valueOf(comment.getCreatetm())));
        // Deletion is offered when the current user wrote the comment or owns the post it belongs
        // to, and never once the comment is already deleted.
        boolean isMe = UserSession.INSTANCE.isCurrentUser(comment.getUid()) || UserSession.INSTANCE.isCurrentUser(comment.getPostUid());
        if (!isMe || comment.isIsdelete()) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }

        bindLikeState(comment);

        // An empty or null content hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(comment.getContent())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(comment.getContent());
        }

        avatar.setOnClickListener(v -> onAvatarClick(comment, v));
        deleteButton.setOnClickListener(v -> onDeleteClick(comment, v));
        likeButton.setOnClickListener(v -> onLikeClick(comment, v));

        bindImages(comment);

        updateReplyCount();

    }

    private void onAvatarClick(final CommentItemModel comment, View view) {
        Router.getInstance()
                .openUserProfile(comment.getUid())
                .from(getNonNullActivity());
    }

    private void onDeleteClick(CommentItemModel comment, View view) {
        confirmDelete(getNonNullActivity(), comment);
    }

    /**
     * The current liked flag picks the request, and the header changes only when the result comes
     * back through the liked observer.
     */
    private void onLikeClick(CommentItemModel comment, View view) {
        if (comment.isLiked()) {
            viewModel.unlike(comment.getRid());
        } else {
            viewModel.like(comment.getRid());
        }
    }

    private void updateReplyCount() {
        // Reads the comment's own reply counter, so it needs bind to have run first.
        commentCountText.setText(String.format(Locale.CHINA, "%d条回复", comment.getRnt()));
    }

    /**
     * The actual delete runs only from the positive button; the negative button just closes the
     * alert.
     */
    private void confirmDelete(Activity activity, final CommentItemModel comment) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("确定要删除本条评论？")
                .setPositiveButton("确定", (dialog1, which) -> deleteComment(comment, dialog1, which))
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    private void deleteComment(CommentItemModel comment, DialogInterface dialog, int which) {
        viewModel.deleteReply(comment.getRid());
    }

    /**
     * Both states set text colour and icon tint to the same colour and then show the current like
     * count.
     */
    private void bindLikeState(CommentItemModel comment) {
        if (comment.isLiked()) {
            likeButton.setTextColor(Color.parseColor("#F24646"));
            likeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#F24646")));
            likeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            likeButton.setTextColor(Color.parseColor("#666666"));
            likeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#666666")));
            likeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
        }
        likeButton.setText(String.valueOf(comment.getLikecnt()));
    }

    /**
     * Keeps the layout but blanks the content and images; the delete button becomes INVISIBLE,
     * which hides it while keeping its space.
     */
    private void showDeletedState() {
        contentText.setText("评论已删除");

        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
        cornerMark.setVisibility(View.GONE);

        deleteButton.setVisibility(View.INVISIBLE);
    }

    /**
     * With three or more images the first three are shown, and a corner mark counts the rest; for
     * example five images show three plus "+2". With two or one image the unused slots are
     * INVISIBLE so the row keeps its size, and with none every slot and the mark are GONE.
     */
    private void bindImages(CommentItemModel comment) {
        List<CommonImageModel> imageList = CollectionUtils.emptyIfNull(comment.getImageList());

        int count = imageList.size();
        if (count > 0) {
            // Corner radius is 2 dp converted to pixels once and shared by all the loads below.
            int corner = DensityUtils.dpToPx(2.0F);
            if (count >= 3) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                ImageLoader
                        .with((View) image1)
                        .roundCorners(corner)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(imageList.get(0).getMediaUrl()))
                        .into(image1);
                ImageLoader
                        .with((View) image2)
                        .roundCorners(corner)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(imageList.get(1).getMediaUrl()))
                        .into(image2);
                ImageLoader
                        .with((View) image3)
                        .roundCorners(corner)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(imageList.get(2).getMediaUrl()))
                        .into(image3);

                if (count > 3) {
                    cornerMark.setVisibility(View.VISIBLE);
                    imageCountText.setText(String.format(Locale.CHINA, "+%d图片", count - 3));
                } else {
                    cornerMark.setVisibility(View.GONE);
                }
            } else if (count == 2) {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.INVISIBLE);
                cornerMark.setVisibility(View.GONE);

                ImageLoader
                        .with((View) image1)
                        .roundCorners(corner)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(imageList.get(0).getMediaUrl()))
                        .into(image1);
                ImageLoader
                        .with((View) image2)
                        .roundCorners(corner)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(imageList.get(1).getMediaUrl()))
                        .into(image2);
            } else {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.INVISIBLE);
                image3.setVisibility(View.INVISIBLE);
                cornerMark.setVisibility(View.GONE);

                ImageLoader
                        .with((View) image1)
                        .roundCorners(corner)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(imageList.get(0).getMediaUrl()))
                        .into(image1);
            }

            // All three slots get a listener whatever the count; previewImages ignores an index
            // past the end of the list.
            image1.setOnClickListener(view -> onFirstImageClick(comment, view));
            image2.setOnClickListener(view -> onSecondImageClick(comment, view));
            image3.setOnClickListener(view -> onThirdImageClick(comment, view));
        } else {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
            image3.setVisibility(View.GONE);
            cornerMark.setVisibility(View.GONE);
        }
    }

    private void onFirstImageClick(CommentItemModel comment, View view) {
        previewImages(comment, 0);
    }

    private void onSecondImageClick(CommentItemModel comment, View view) {
        previewImages(comment, 1);
    }

    private void onThirdImageClick(CommentItemModel comment, View view) {
        previewImages(comment, 2);
    }

    /**
     * Builds the preview from the full image list, each entry a one-key map under "cover", so with
     * five images a tap on the third slot opens at index 2 and the two images past the grid can be
     * reached there.
     */
    private void previewImages(CommentItemModel comment, int index) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (CommonImageModel imageModel : comment.getImageList()) {
            HashMap<String, String> map = new HashMap<>(1);
            map.put("cover", imageModel.getMediaUrl());
            list.add(map);
        }
        if (list.size() == 0 || index >= list.size()) {
            return;
        }

        Router.getInstance()
                .previewImages(list, index)
                .from(getNonNullActivity());
    }

    /**
     * Always shows under one fixed tag on the given manager.
     */
    public void showDialog(FragmentManager fm) {
        super.show(fm, "CommentDetailDialog");
    }

    /**
     * Runs for every dismissal, from the back button or any other cancel, after the base handling.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Implemented by the host to keep its own copy in step: updates carry the comment with its
     * current reply list, and a delete carries the comment already marked deleted.
     */
    public interface CommentActionListener {
        void onCommentUpdated(CommentItemModel comment);

        void onCommentDeleted(CommentItemModel comment);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Receives events from each reply row by adapter position, keeps the replies list in step,
     * reports the comment with that list, and redraws only the affected rows where it can.
     */
    private CommentViewHolder2.CommentActionListener replyListener = new CommentViewHolder2.CommentActionListener() {
        @Override
        public void onLikeChanged(int position) {
            if (actionListener != null) {
                comment.setReplys(replies);
                actionListener.onCommentUpdated(comment);
            }
            adapter.notifyItemChanged(position);
        }

        @Override
        public void onDeleted(int position) {
            // Removes by the position the row reported, so that position must still match the list
            // when this runs, and notifyItemRemoved shifts the following rows.
            replies.remove(position);
            if (actionListener != null) {
                comment.setReplys(replies);
                actionListener.onCommentUpdated(comment);
            }
            adapter.notifyItemRemoved(position);
        }

        @Override
        public void onReplied(CommentItemModel commentItemModel) {
            // Replies made from a row are inserted at the top, unlike ones typed into this dialog,
            // which go at the end.
            replies.add(0, commentItemModel);

            if (actionListener != null) {
                comment.setReplys(replies);

                actionListener.onCommentUpdated(comment);
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Inner, non-static adapter, so it reads the dialog's replies list and replyListener directly;
     * the load-more base class asks getDataCount for the number of data rows.
     */
    class ReplyAdapter extends LoadMoreAdapter {

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindHolder((CommentViewHolder2) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createReplyHolder(parent, viewType);
        }

        public CommentViewHolder2 createReplyHolder(final ViewGroup parent, int type) {
            return new CommentViewHolder2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_secondary_comment, parent, false));
        }

        /**
         * The listener is set again on each bind, so a reused holder always reports to this
         * dialog.
         */
        public void bindHolder(CommentViewHolder2 holder, int position) {
            holder.setActionListener(replyListener);
            holder.bind(getNonNullActivity(), replies.get(position));
        }

        @Override
        public int getDataCount() {
            return replies.size();
        }
    }

}
