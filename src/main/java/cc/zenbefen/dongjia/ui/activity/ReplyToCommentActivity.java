/*
 * Shows one top-level reply to a post with its paged child replies, and lets the user like it,
 * answer it or one of its children, copy text and delete. onCreate reads the reply id, post id, a
 * need-reply flag and an optional child target from the intent and binds the views. loadReply then
 * fetches the reply, and only after it arrives are the header filled, the adapter created and
 * refreshData run for page 1. The fields reply and childReply are shared state that sendReply, the
 * hint methods and the menu all read. Like, send and delete results are passed to
 * RichPostDetailActivity through its static notify methods.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.adapter.PostReplyAdapter;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.PostReply;
import cc.zenbefen.dongjia.data.network.bean.post.PostReplyTo;
import cc.zenbefen.dongjia.network.ApiClient2;
import cc.zenbefen.dongjia.network.response.AddReplyResponse;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.ReplyReplyResponse;
import cc.zenbefen.dongjia.network.response.ReplyReplysResponse;
import cc.zenbefen.dongjia.ui.activity.richpost.RichPostDetailActivity;
import cc.zenbefen.dongjia.widget.BaseViewHolder;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReplyToCommentActivity extends BaseActivity {

    /**
     * Intent extra keys read by readIntentExtras; EXTRA_CHILD_REPLY must carry a Serializable
     * PostReplyTo.
     */
    public static final String EXTRA_RID = "rid";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_NEED_REPLY = "need_reply";
    public static final String EXTRA_CHILD_REPLY = "childReply";

    /**
     * replyId selects the top-level reply that is loaded and paged, while postId is only sent as
     * "pid" with new replies.
     */
    private String replyId, postId;
    private TitleLayout titleLayout;
    private RelativeLayout firstLevelLayout;
    private CircleImageView avatarView;
    private TextView nameText, timeText, contentText, likeCountText;
    private PullToRefreshListView replyList;
    private PostReplyAdapter replyAdapter;
    /**
     * When false and replyId is set, updateInputHint shows the input bar but does not raise the
     * soft keyboard.
     */
    private boolean needReply;
    private View likeLayout, likeIcon;
    /**
     * Replaced on every like tap by showLikeHand; playLikeAnimation animates whichever image this
     * field holds at that moment.
     */
    private ImageView handImage;
    /**
     * Last child-reply page shown; refreshData resets it to 1 and loadMoreData advances it only
     * after a non-empty page arrives.
     */
    private int page;

    /**
     * Stays null until loadReply succeeds; the header click handlers check for null before using
     * it.
     */
    private PostReply reply;
    /**
     * The current answer target among the children; null means new replies go to the top-level
     * reply. It is set from the intent or a list tap, and cleared by tapping the header.
     */
    private PostReplyTo childReply;

    private CommentInputPanel inputPanel;

    /**
     * Runs once, right after the reply loads, and reads reply.username, so it must follow the
     * assignment of reply. The first branch wins even when a child target exists: with needReply
     * false, replyId "r1" and childReply set, the bar opens without a keyboard and the hint names
     * the top-level author.
     */
    private void updateInputHint() {
        if (!needReply && replyId != null) {
            inputPanel.showInputWithoutKeyboard();
            inputPanel.setHint("回复 " + reply.username);
        } else if (childReply != null) {
            inputPanel.showInput();
            inputPanel.setHint("回复 " + childReply.username);
        } else if (replyId != null) {
            inputPanel.showInput();
            inputPanel.setHint("回复 " + reply.username);
        }
    }

    /**
     * Used after taps; it always raises the keyboard and prefers the child target over the
     * top-level reply. If both are null, nothing changes.
     */
    private void updateReplyTarget() {
        if (childReply != null) {
            inputPanel.showInput();
            inputPanel.setHint("回复 " + childReply.username);
        } else if (replyId != null) {
            inputPanel.showInput();
            inputPanel.setHint("回复 " + reply.username);
        }
    }

    /**
     * Pulling stays off until the reply is bound, because the adapter that refresh and load-more
     * write to is only created in bindReply.
     */
    public void loadReply() {
        setPullEnabled(false);
        ApiClient2.getReply(replyId, new Callback<ReplyReplyResponse>() {
            @Override
            public void success(ReplyReplyResponse response, Response rawResponse) {
                hideLoading();
                if (response != null) {
                    // A response with a null res is shown as a deleted reply, not as a network
                    // error.
                    if (response.res == null) {
                        showFailureView(R.string.Fail_Deleted_ReplyToCommentActivity);
                    } else {
                        // The order matters: reply is assigned before bindReply and
                        // updateInputHint read it, and refreshData runs last so the children fill
                        // the adapter that was just built.
                        showContent();
                        reply = response.res;
                        bindReply(reply);
                        updateInputHint();
                        setPullEnabled(true);
                        refreshData();
                    }
                } else {
                    showErrorView(getResources().getString(R.string.fetch_reply_failure));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                // After a failed load, pulling stays disabled, so no child page is ever requested.
                setPullEnabled(false);
                showErrorView(getResources().getString(R.string.fetch_reply_failure));
            }
        });
    }

    @Override
    public void refreshData() {
        // A refresh always restarts at page 1 and replaces the whole list. Pulling is re-enabled
        // only if that page is non-empty, so an empty first page leaves it off.
        page = 1;
        setPullEnabled(false);
        ApiClient2.getChildReplies(replyId, page, new Callback<ReplyReplysResponse>() {
            @Override
            public void success(ReplyReplysResponse response, Response rawResponse) {
                hideLoading();
                if (response != null && response.res.size() > 0) {
                    replyAdapter.setReplies(response.res);
                    setPullEnabled(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
            }
        });
    }

    @Override
    public void loadMoreData() {
        setPullEnabled(false);
        // Asks for page + 1, but page is incremented only on a non-empty success. Example: with
        // page 2 shown, page 3 is requested; if page 3 comes back empty, page stays 2 and pulling
        // stays off.
        ApiClient2.getChildReplies(replyId, page + 1, new Callback<ReplyReplysResponse>() {
            @Override
            public void success(ReplyReplysResponse response, Response rawResponse) {
                hideLoading();
                if (response != null && response.res.size() > 0) {
                    page++;
                    replyAdapter.addReplies(response.res);
                    setPullEnabled(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
            }
        });
    }

    private void bindReply(PostReply reply) {
        // The author name is shortened through StringUtils.ellipsize with a limit of 7.
        nameText.setText(StringUtils.ellipsize(reply.username, 7));
        // The numeric createtm is turned into a String first because DateUtils.formatTime takes
        // text.
        timeText.setText(DateUtils.formatTime(String.valueOf(reply.createtm)));
        contentText.setText(reply.content);
        likeCountText.setText(StringUtils.formatCount(reply.likecnt));
        Glide.with(this).load(ImageUrlUtils.buildImageUrl(reply.avatar)).centerCrop().placeholder(R.drawable.ic_default).into(avatarView);
        // Each call replaces the adapter with an empty one built around this reply, so any
        // children already listed are dropped until refreshData fills it again.
        replyAdapter = new PostReplyAdapter(this, reply, new ArrayList<PostReplyTo>());
        replyList.setAdapter(replyAdapter);
    }

    private void initViews() {
        titleLayout = findView(R.id.titleLayout);
        firstLevelLayout = findView(R.id.rl_first_level_comment);
        // Tapping the header clears the child target, so the next send answers the top-level
        // reply.
        firstLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to the GrowingIO agent before it is handled; the other
                // instrumented handlers do the same.
                VdsAgent.onClick(this, v);
                childReply = null;
                updateReplyTarget();
            }
        });
        avatarView = findView(R.id.iv_avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Before the reply loads, taps on the avatar do nothing.
                if (reply != null) {
                    openUserProfile(reply.uid);
                }
            }
        });
        nameText = findView(R.id.tv_name);
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (reply != null) {
                    openUserProfile(reply.uid);
                }
            }
        });
        timeText = findView(R.id.tv_time);
        contentText = findView(R.id.tv_content);
        replyList = findView(R.id.lv_second_level_comment);
        replyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Subtracting one maps the list position to an adapter index by skipping one
                // leading header row. Example: the first child at position 1 becomes index 0.
                childReply = replyAdapter.getReply(position - 1);
                updateReplyTarget();
            }
        });
        // Set on the inner ListView from getRefreshableView. Returning true consumes the long
        // press, so the item click does not also change the reply target.
        replyList.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                PostReplyTo postReplyTo = replyAdapter.getReply(position - 1);
                // The top-level reply goes in with the tapped child, so the menu acts on that
                // child.
                showReplyMenu(reply, postReplyTo);
                return true;
            }
        });
        likeCountText = findView(R.id.tv_praise);
        likeIcon = findView(R.id.iv_replay_comment_like);
        likeLayout = findView(R.id.rl_like);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Runs before toggleLike so that handImage is already assigned when the animation
                // starts. The image is attached to the layout later, in the posted runnable.
                showLikeHand();
                toggleLike();
            }
        });
        titleLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        initPullToRefresh(replyList, true);
        // Must come after replyList is assigned, because the panel puts its keyboard-hiding touch
        // listener on that list.
        inputPanel = new CommentInputPanel(findView(R.id.layout_edittext), replyList);
    }

    private void openUserProfile(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        // The profile screen receives the user id in a Bundle under the key "uid".
        ActivityLauncher.startActivity(this, PersonalInformationActivity.class, bundle);
    }

    private void showLikeHand() {
        handImage = new ImageView(this);
        handImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        handImage.setImageResource(R.drawable.icon_tiny_hand);
        // Posting to likeIcon delays the measurement until the icon has been laid out, so
        // getLocationInWindow returns real coordinates.
        likeIcon.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                likeIcon.getLocationInWindow(location);
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                ViewGroup.LayoutParams layoutParams = likeIcon.getLayoutParams();
                // The hand gets the icon's own layout width and height, so it covers the icon
                // exactly.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                rlp.leftMargin = location[0];
                // Window coordinates are shifted by the top of the visible display frame. Example:
                // an icon at y 300 with frame.top 50 gives a topMargin of 250.
                rlp.topMargin = location[1] - frame.top;
                ((ViewGroup) findView(R.id.rl_root)).addView(handImage, rlp);
            }
        });
    }

    /**
     * The animation plays at once whatever the outcome. reply.liked decides whether to call like
     * or unlike, and the local state and count change only when the server answers with code 0.
     */
    private void toggleLike() {
        playLikeAnimation();
        Callback<BaseResponse> callback;
        if (!reply.liked) {
            showLoadingDialog(false);
            callback = new Callback<BaseResponse>() {
                @Override
                public void success(BaseResponse response, Response rawResponse) {
                    dismissProgressDialog();
                    // On success, the flag and count are updated together, and the same reply
                    // object is passed to the detail screen so both screens agree.
                    if (response.code == 0) {
                        reply.liked = true;
                        reply.likecnt++;
                        likeCountText.setText(StringUtils.formatCount(reply.likecnt));
                        RichPostDetailActivity.notifyReplyChanged(ReplyToCommentActivity.this, reply);
                    } else {
                        // Any non-zero code shows the server message and leaves the like state as
                        // it was.
                        showToast(response.msg);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    showToastRes(R.string.network_error);
                }
            };
            ApiClient2.likeReply(reply.rid, callback);
        } else {
            showLoadingDialog(false);
            callback = new Callback<BaseResponse>() {
                @Override
                public void success(BaseResponse response, Response rawResponse) {
                    dismissProgressDialog();
                    if (response.code == 0) {
                        reply.liked = false;
                        reply.likecnt--;
                        likeCountText.setText(StringUtils.formatCount(reply.likecnt));
                        RichPostDetailActivity.notifyReplyChanged(ReplyToCommentActivity.this, reply);
                    } else {
                        showToast(response.msg);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    showToastRes(R.string.network_error);
                }
            };
            ApiClient2.unlikeReply(reply.rid, callback);
        }
    }

    private void playLikeAnimation() {
        // The fade from 1 to 0 and the rise of 50 pixels run together, so the hand floats up while
        // it disappears; no duration is set, so the default is used.
        ObjectAnimator objAnimator = ObjectAnimator.ofFloat(handImage, "alpha", 1f, 0);
        ObjectAnimator tranAnimator = ObjectAnimator.ofFloat(handImage, "translationY", 0, -50);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objAnimator, tranAnimator);
        animatorSet.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_to_comment);
        // State views are set up before loadReply can call hideLoading or showContent. Extras are
        // read before loadReply needs replyId, and views are bound before any callback writes to
        // them.
        initStateViews();
        readIntentExtras();
        initViews();
        loadReply();
    }

    private void readIntentExtras() {
        replyId = getIntent().getStringExtra(EXTRA_RID);
        postId = getIntent().getStringExtra(EXTRA_PID);
        needReply = getIntent().getBooleanExtra(EXTRA_NEED_REPLY, false);
        // Null when the extra is absent, which makes the top-level reply the answer target.
        childReply = (PostReplyTo) getIntent().getSerializableExtra(EXTRA_CHILD_REPLY);
    }

    /**
     * Removes the matching child from the adapter's own list and redraws. Nothing happens when
     * there is no adapter, the list is empty or the id is not found.
     */
    public void removeReplyById(String rid) {
        PostReplyTo rep = findReplyById(rid);
        if (replyAdapter != null && !StringUtils.isEmptyList(replyAdapter.getReplies()) && rep != null) {
            replyAdapter.getReplies().remove(rep);
            replyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search that returns the first child whose rid matches under StringUtils.isEqual, or
     * null.
     */
    public PostReplyTo findReplyById(String rid) {
        if (replyAdapter != null && !StringUtils.isEmptyList(replyAdapter.getReplies())) {
            for (PostReplyTo r : replyAdapter.getReplies()) {
                if (StringUtils.isEqual(r.getRid(), rid)) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Empty text stops before any request. Otherwise the target is the child if one is set, or
     * else the top-level reply; either way "type" 1 and the target rid are added. If both are
     * null, only pid and content are sent.
     */
    private void sendReply() {
        final String replyContent = inputPanel.editText.getText().toString();
        if (StringUtils.isEmptyText(replyContent)) {
            showToast(getString(R.string.toast_empty_comment));
            return;
        }
        ParamBuilder params = ParamBuilder.create().addParam("pid", postId).addParam("content", replyContent);
        String uid = "", username = "", avatar = "";
        if (childReply != null) {
            params.addParam("type", 1);
            params.addParam("rid", childReply.rid);
            uid = childReply.uid;
            username = childReply.username;
            avatar = childReply.avatar;
        } else if (reply != null) {
            params.addParam("type", 1);
            params.addParam("rid", reply.rid);
            uid = reply.uid;
            username = reply.username;
            avatar = reply.avatar;
        }
        // Sending is disabled while the request is in flight and is re-enabled on every response
        // and failure path, which prevents double submits.
        inputPanel.disableSend();
        // The target fields are copied into finals so the callback can build the local child reply
        // from them.
        final String replyUid = uid, replyUsername = username, replyAvatar = avatar;
        ApiClient2.addReply(params, new Callback<AddReplyResponse>() {
            @Override
            public void success(AddReplyResponse response, Response rawResponse) {
                inputPanel.enableSend();
                // Code -107 shows the deny_word message; any other non-zero code shows the server
                // message.
                if (response.code == -107) {
                    showToast(getString(R.string.deny_word));
                } else if (response.code == 0) {
                    showToast(getString(R.string.notice_comment_success));
                    inputPanel.hideKeyboard();
                    // Clearing the field is safe here because the text was already captured in
                    // replyContent.
                    inputPanel.editText.setText("");
                    if (response.res != null) {
                        // The child count rnt is incremented, and a local PostReplyTo is built
                        // from the server ids and the captured target for the detail screen. The
                        // list itself is reloaded from page 1 whether or not res is present.
                        reply.rnt++;
                        PostReplyTo postReplyTo = new PostReplyTo(response.res.rid, response.res.uid, response.res.username,
                                response.res.avatar, replyUid, replyUsername, replyAvatar, replyContent, response.res.createtm);
                        RichPostDetailActivity.notifyChildReplyAdded(ReplyToCommentActivity.this, reply, postReplyTo);
                    }
                    refreshData();
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast(getString(R.string.network_error));
                inputPanel.enableSend();
            }
        });

    }

    public void showReplyMenu(final PostReply postReply, final PostReplyTo postReplyTo) {
        // Text and uid come from the child when one is given, or else from the top-level reply.
        // The uid picks the self or other menu array.
        String replyUid = postReplyTo != null ? postReplyTo.getUid() : postReply.getUid();
        final String replyText = postReplyTo != null ? postReplyTo.getContent() : postReply.getContent();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        int menuRes = UserManager.getInstance().isCurrentUser(replyUid) ? R.array.dialog_rich_post_reply_menu_self : R.array.dialog_rich_post_reply_menu_other;
        builder.items(menuRes)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence sequence) {
                        materialDialog.dismiss();
                        // Position 0 copies the text; any other position opens a confirmation
                        // dialog that deletes on OK.
                        if (position == 0) {
                            StringUtils.copy(ReplyToCommentActivity.this, replyText);
                        } else {
                            litesuits.common.utils.DialogUtil.dialogBuilder(ReplyToCommentActivity.this, R.string.Dialog_Title_RichPostDetail_Reply_Delete, R.string.Dialog_Message_RichPostDetail_Reply_Delete)
                                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                            deleteReply(postReply, postReplyTo);
                                        }
                                    }).setNegativeButton(R.string.dialog_cancel, null).show();
                        }
                    }
                }).show();
    }

    /**
     * Deletes the child's rid if a child is given, or else the top-level rid. On success only the
     * child case updates the screen, by lowering rnt, removing the row and notifying the detail
     * screen; a top-level deletion changes nothing here.
     */
    public void deleteReply(final PostReply postReply, final PostReplyTo postReplyTo) {
        showProgressDialog();
        String rid = postReplyTo != null ? postReplyTo.getRid() : postReply.getRid();
        ApiClient2.deleteReply(rid, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse response, Response rawResponse) {
                dismissProgressDialog();
                if (response.code == 0) {
                    if (postReplyTo != null) {
                        postReply.rnt--;
                        removeReplyById(postReplyTo.getRid());
                        RichPostDetailActivity.notifyChildReplyDeleted(ReplyToCommentActivity.this, postReply, postReplyTo);
                    }
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                showToastRes(R.string.network_error);
            }
        });
    }

    /**
     * Holder for the bottom input bar. It toggles visibility, focus, the soft keyboard and the
     * send button's enabled look. Any touch on the list hides the keyboard.
     */
    private class CommentInputPanel extends BaseViewHolder {

        View listView;
        View hideButton;
        View sendButton;
        EditText editText;
        String hint;

        private void hideKeyboard() {
            InputMethodManager m = (InputMethodManager) ReplyToCommentActivity.this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hiding works through the window token of the edit field, so the field does not need
            // to have focus.
            m.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

        private void showKeyboard() {
            InputMethodManager m = (InputMethodManager) ReplyToCommentActivity.this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // showSoftInput asks for the keyboard for the input field; it never hides an open one.
            m.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

        /**
         * Makes the bar visible and focuses the field before asking for the keyboard, since the
         * request applies to the focused field.
         */
        public void showInput() {
            getItemView().setVisibility(View.VISIBLE);
            editText.requestFocus();
            showKeyboard();
        }

        /**
         * Same as showInput but leaves the keyboard closed; updateInputHint uses it when needReply
         * is false.
         */
        public void showInputWithoutKeyboard() {
            getItemView().setVisibility(View.VISIBLE);
            editText.requestFocus();
        }

        public void enableSend() {
            sendButton.setClickable(true);
            sendButton.setBackgroundResource(R.drawable.red_btn);
        }

        /**
         * The send button stops taking clicks and is tinted half-transparent; enableSend restores
         * the red button drawable.
         */
        public void disableSend() {
            sendButton.setClickable(false);
            sendButton.setBackgroundColor(getResources().getColor(R.color.half_transparent));
        }

        /**
         * Only the keyboard is hidden; the bar itself stays visible.
         */
        public void hideInput() {
            hideKeyboard();
        }

        public CommentInputPanel(View itemView, View listView) {
            super(itemView);
            // listView is stored before bindViews, which attaches the touch listener to it.
            this.listView = listView;
            bindViews();
        }

        private void bindViews() {
            editText = (EditText) findView(R.id.edittext_content);
            hideButton = findView(R.id.btn_hide_edit);
            sendButton = findView(R.id.btn_send);
            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    hideInput();
                }
            });
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    sendReply();
                }
            });
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    // Returning false lets the list still scroll and take item clicks after the
                    // keyboard is hidden.
                    return false;
                }
            });
        }

        public void setHint(String hint) {
            editText.setHint(hint);
        }

    }

}
