/*
 * Shows the detail screen for one post and lets the user act on it. The post id comes from the
 * launching intent. Its images, text, author, follow state and praise state are bound into a
 * header view, and its replies are loaded into a pull-to-refresh list beneath that header. Follow
 * and praise state live in a local greenDAO session named "fans", and each successful follow,
 * unfollow, praise or unpraise call updates that store before redrawing the header. The fields
 * post and replyAdapter are filled only inside the asynchronous callbacks of sync and loadReplies,
 * so every handler that reads them assumes those callbacks have already run. Comments, deletions,
 * reports and shares are all sent as signed parameter maps built through NetUtils, and count
 * changes reach other screens through EventBus.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.adapter.PostImageAdapter;
import cc.zenbefen.dongjia.adapter.ShareAdapter;
import cc.zenbefen.dongjia.adapter.ReplyAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.database.greendao.Praise;
import cc.zenbefen.dongjia.eventbus.CommentCountEvent;
import cc.zenbefen.dongjia.eventbus.PraiseEvent;
import cc.zenbefen.dongjia.eventbus.RefreshEvent;
import cc.zenbefen.dongjia.model.Reply;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.ApiPost;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.ApiReply;
import cc.zenbefen.dongjia.network.ReplyApi;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.PostListResponse;
import cc.zenbefen.dongjia.network.response.ReplyListResponse;
import cc.zenbefen.dongjia.network.response.StringResponse;
import cc.zenbefen.dongjia.widget.ScrollListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Overrides sync and loadMore from BaseActivity. sync drives the first load of the post. loadMore
 * drives paging of older replies when the reply list is pulled from its end.
 */
public class PostActivity extends BaseActivity {

    /**
     * Request codes for callers of this screen. REQUEST_CODE_DELETE is derived as 1 + 1 = 2, so
     * the two codes stay distinct.
     */
    public static final int REQUEST_CODE_REFRESH = 1;
    public static final int REQUEST_CODE_DELETE = REQUEST_CODE_REFRESH + 1;

    /**
     * Intent key whose value loadPid reads into pid. Every server call for the post is keyed by
     * that id.
     */
    public static final String EXTRA_PID = "pid";
    /**
     * Intent key for the post's index in the caller's list. The default of -1 means no
     * CommentCountEvent is posted when replies are added or deleted.
     */
    public static final String EXTRA_POSITION = "position";
    /**
     * Intent key that, when true, opens the comment editor and scrolls to the last reply as soon
     * as replies are shown.
     */
    public static final String EXTRA_IS_COMMENT = "is_comment";

    // Data
    private String pid;
    /**
     * Null until sync succeeds, then holds the first element of the server's post list. Nearly
     * every handler reads it without a null check.
     */
    private Goods post;
    /**
     * Replaced with a new adapter on each showReplies call. Both sendComment and loadMore append
     * to whichever adapter is current.
     */
    private ReplyAdapter replyAdapter;

    // Views
    private ImageView adminIcon;
    private TextView usernameView;
    private TextView addressView;
    private ImageView avatarView;
    private View followLayout;
    private View followIcon;
    private TextView followTextView;
    private ImageView praiseIcon;
    private EditText contentEdit;

    private View headerView;
    private ScrollListView imageListView;
    private TextView contentView;
    private TextView publishTimeView;
    private TextView praiseCountView;
    private View praiseLayout;
    private View shareLayout;
    private PullToRefreshListView replyListView;
    private PullToRefreshScrollView scrollView;
    private Button sendButton;

    /**
     * Button that closes the comment editor and resets any reply target.
     */
    private View hideEditView;

    // UMeng Share
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    // Dialogs
    private MaterialDialog deleteDialog;

    /**
     * Index of the last grid item in the post menu. It means delete on the user's own post and
     * report on anyone else's; indices 0 to 4 go to shareTo instead.
     */
    private static final int DELETE_MENU_INDEX = 5;

    /**
     * rid of the reply being answered; the empty string means a top-level comment. It is set by
     * tapping another user's reply and cleared by the hide button or by createReply after a send.
     */
    private String replyTargetId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews looks up its views by id.
        setContentView(R.layout.activity_post_detail2);
        // pid must be read before sync, which sends it as the "pids" parameter.
        loadPid();
        // Builds every view and listener before sync, whose callback writes into them.
        initViews();
        sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Forwards activity results to the share SDK. Sharing that needs authorization in another app
     * reports back through this path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 分享授权的回调
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode) ;
        // A handler exists only for request codes the share SDK registered; other results pass
        // through untouched.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void loadPid() {
        pid = getIntent().getStringExtra(EXTRA_PID);
    }

    /**
     * Order matters here. initHeaderView inflates headerView before setupListView adds it to the
     * list. setupClickListeners needs replyListView from setupListView to attach its touch
     * listener.
     */
    private void initViews() {
        initLoadingView();
        initHeaderView();
        setupListView();
        setupClickListeners();

        setupTopBarListeners();
    }

    /**
     * Asks for the post list with pids set to this post and fn set to "1", then uses the first
     * result. A post whose pic field is empty counts as deleted: a toast is shown, the settings
     * button is hidden and the screen closes after 1000 ms. Otherwise the header is bound, replies
     * are requested and the settings button is shown. An empty list or a network failure also
     * hides the settings button.
     */
    @Override
    public void sync() {
        final HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("pids", pid);
        params.put("fn", "1");
        ApiPost.getPostListTask.getPostList(NetUtils.getLoginedSignedMap(params),
                new Callback<PostListResponse>() {
                    @Override
                    public void success(PostListResponse postListResponse, Response response) {
                        // A null response or an empty res list takes the deleted path in the outer
                        // else branch.
                        if ((postListResponse != null) && (!StringUtils.isEmptyList(postListResponse.res))) {
                            post = postListResponse.res.get(0);
                            if (StringUtils.isEmpty(post.getPic())) {
                                showShortToast(R.string.post_deleted);
                                // The one-second delay keeps the screen up long enough for the
                                // toast to be read before finish.
                                findViewById(android.R.id.content).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                                refreshFailed(R.string.post_deleted);
                                findViewById(R.id.imageview_settings).setVisibility(View.GONE);
                            } else {
                                bindPost();
                                loadReplies();
                                refreshSuccess();
                                findViewById(R.id.imageview_settings).setVisibility(View.VISIBLE);

                            }
                        }  else {
                            findViewById(R.id.imageview_settings).setVisibility(View.GONE);
                            refreshFailed(getString(R.string.post_deleted));
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        refreshFailed(getString(R.string.network_error));
                        findViewById(R.id.imageview_settings).setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Fetches the first page of replies: 20 items, minid "0", type "1". loadMore reuses the same
     * call with the last rid as minid. On failure an empty list is still passed to showReplies, so
     * the placeholder row and the header are still set up.
     */
    private void loadReplies() {
        final HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("ps", "20");
        params.put("minid", "0");
        params.put("pid", post.getPid());
        params.put("type", "1");
        ApiReply.listReply2.getReplaylist(NetUtils.getLoginedSignedMap(params),
                new Callback<ReplyListResponse>() {
                    @Override
                    public void success(ReplyListResponse replyListResponse, Response response) {
                        // A null response or a null res list leaves the list without an adapter.
                        if (replyListResponse != null
                                && replyListResponse.res != null) {
                            showReplies(replyListResponse.res);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showReplies(new ArrayList<Reply>());
                    }
                }
        );
    }

    /**
     * Fills the header from post. NetUtils.getStringArray turns the pictures field into an array,
     * which is wrapped as a list for the image adapter. The remaining binders each handle one
     * section and read post directly.
     */
    private void bindPost() {
        imageListView.setAdapter(new PostImageAdapter(this,
                Arrays.asList(NetUtils.getStringArray(post.getPictures()))));
        contentView.setText(post.getCtt());
        publishTimeView.setText(getString(R.string.post_time, DateUtils
                .formatTime(post.getTm())));
        addressView.setText(post.getAddr());
        refreshPraiseState();
        bindAvatar();
        bindUserInfo();
        bindCtf();
        bindLocation();
        refreshFollowState();
    }

    /**
     * On the user's own post the follow button is made INVISIBLE, which keeps its space in the
     * layout. Otherwise the label and icon reflect the local follow table. The click listener is
     * rebound to either unfollowUser or followUser, so calling this again after a successful call
     * swaps the action.
     */
    private void refreshFollowState() {
        boolean isFollowed = isFollowing(post.getUid());
        if(post.getUid().equals(UserManager.getInstance().getUser().uid)){
            findViewById(R.id.layout_action_follow).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.layout_action_follow).setVisibility(View.VISIBLE);
            if(isFollowed){
                findViewById(R.id.imageview_follow).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.textview_follow)).setText(R.string.text_cancel_follow);
                findViewById(R.id.layout_action_follow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unfollowUser();
                    }
                });
            } else {
                findViewById(R.id.imageview_follow).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textview_follow)).setText(R.string.text_follow);
                findViewById(R.id.layout_action_follow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followUser();
                    }
                });
            }
        }
    }

    /**
     * Sends the post author's uid as "id". On success the uid row is deleted from the local
     * FollowIds table, and refreshFollowState redraws the button and rebinds it to follow.
     */
    private void unfollowUser() {
        final HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", post.getUid());
        ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(params),
                new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse,
                                        Response response) {
                        // Unfollow counts as successful on code 0, the same as follow below.
                        if (baseResponse != null
                                && baseResponse.code == 0) {
                            removeFollowLocal(post.getUid());
                            refreshFollowState();
                            showShortToast(getString(R.string.unfollow_sucees));
                        } else {
                            showShortToast(getString(R.string.follow_failed));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showShortToast(getString(R.string.unfollow_failed));
                    }
                });

    }

    /**
     * Mirror of unfollowUser. On code 0 the author's uid is inserted into the local FollowIds
     * table, then the button flips to its unfollow state.
     */
    private void followUser() {
        final HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", post.getUid());
        ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(params),
                new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse,
                                        Response response) {
                        if (baseResponse != null
                                && baseResponse.code == 0) {
                            addFollowLocal(post.getUid());
                            refreshFollowState();
                            showShortToast(getString(R.string.follow_sucees));
                        } else {
                            showShortToast(getString(R.string.follow_failed));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showShortToast(getString(R.string.follow_failed));
                    }
                });

    }

    /**
     * An empty or null city hides the location row's parent container with INVISIBLE, so the
     * header layout keeps its height.
     */
    private void bindLocation() {
        TextView locationView = findViewById(R.id.id_location);
        if (TextUtils.isEmpty(post.getCity())) {
            ((View)locationView.getParent()).setVisibility(View.INVISIBLE);
        } else {
            locationView.setText(post.getCity());
        }
    }

    /**
     * The admin icon shows only when the af field equals "1". Any other value hides it with GONE.
     */
    private void bindUserInfo() {
        usernameView.setText(post.getUsername());
        if (post.getAf().equals("1")) {
            adminIcon.setVisibility(View.VISIBLE);
        } else {
            adminIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The ctf text and icon are shown only when ctf is non-null. When it is null, both keep
     * whatever visibility the header layout gives them.
     */
    private void bindCtf() {
        TextView ctfView = headerView.findViewById(R.id.textview_ctf);
        ImageView ctfIconView = headerView.findViewById(R.id.imageview_ctf);
        if (post.getCtf() != null) {
            ctfView.setVisibility(View.VISIBLE);
            ctfIconView.setVisibility(View.VISIBLE);
            ctfView.setText(post.getCtf());
        }
    }

    /**
     * Glide loading is skipped when the activity is finishing, because this runs from the sync
     * callback, which can arrive after the screen has closed. A tap opens MySpaceActivity for the
     * user's own post, or UserSpaceActivty with the author's uid under "uid".
     */
    private void bindAvatar() {
        String avatar = ImageUrlUtils.getUrl(post.getAvatar());
        if(!isFinishing())
            Glide.with(this).load(avatar).centerCrop().placeholder(R.drawable.ic_default).into(avatarView);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (post.getUid().equals(UserManager.getInstance().getUser().uid)) {
                    turnToActivity(MySpaceActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", post.getUid());
                    turnToActivity(UserSpaceActivty.class, bundle);
                }
            }
        });
    }

    /**
     * An empty Reply is inserted at index 0 as a placeholder row. The item click handlers skip it
     * through their p > 0 checks. The adapter also receives the post's reply count, parsed from
     * the rnt string with Integer.valueOf, so a non-numeric value fails here.
     */
    private void showReplies(List<Reply> replies) {
        replies.add(0, new Reply());
        replyAdapter = new ReplyAdapter(this, replies, Integer.valueOf(post.getRnt()));
        replyListView.setAdapter(replyAdapter);
        // Only pulling up from the end is enabled, so the list can trigger loading at its bottom
        // but has no pull-down refresh.
        initRefreshView(replyListView, true);
        replyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // Same routing as the avatar tap: the user's own uid opens MySpaceActivity, and any other
        // uid opens UserSpaceActivty.
        replyAdapter.setOnUserClickListener(new ReplyAdapter.OnUserClickListener() {

            @Override
            public void onUserClick(String uid) {
                if (uid.equals(UserManager.getInstance().getUser().uid)) {
                    turnToActivity(MySpaceActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    turnToActivity(UserSpaceActivty.class, bundle);
                }
            }
        });

        // 滚动到最底部，评论
        if (getIntent().getBooleanExtra(EXTRA_IS_COMMENT, false)) {
            // Posting the scroll defers it until the list has laid out the new adapter. getCount
            // includes the header rows, so the target is past the last reply.
            replyListView.post(new Runnable() {
                @Override
                public void run() {
                    replyListView.getRefreshableView()
                            .smoothScrollToPosition(replyListView.getRefreshableView().getCount());
                }
            });
            // Opens the editor immediately when the screen was launched to comment, without
            // waiting for a tap on the comment bar.
            findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
            contentEdit.requestFocus();
            showKeyboard();
        }
    }

    /**
     * Wires the bottom bar and editor. The parent of textview_comment is the tap target that opens
     * the editor. The hide button closes the editor and resets the reply target, the send button
     * calls sendComment, and both share entries open the share-only panel.
     */
    private void setupClickListeners() {
        contentEdit = findViewById(R.id.edittext_content);
        ((View)findViewById(R.id.textview_comment).getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
                contentEdit.requestFocus();
                showKeyboard();
            }
        });

        // 隐藏键盘
        hideEditView = findViewById(R.id.btn_hide_edit);
        // Clearing replyTargetId here makes the next send a top-level comment, even if a reply had
        // been started.
        hideEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.layout_edittext).setVisibility(View.GONE);
                hideKeyboard();
                replyTargetId = "";
                contentEdit.setHint(replyTargetId);
            }
        });

        // 发送
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });

        // Same share panel as the header's share button.
        findViewById(R.id.layout_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(pid, true);
            }
        });


        // 触摸评论列表时收起键盘
        replyListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * Uses the editor's window token, so this works whichever view currently has focus.
     */
    private void hideKeyboard() {
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput flips the keyboard state instead of forcing it open, so calling it while the
     * keyboard is already up can close it.
     */
    private void showKeyboard() {
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Only plain spaces are stripped for the empty check, so "   " is rejected while a tab or
     * newline counts as content. The send button is disabled and greyed out until the callback
     * runs, and every callback branch restores it. Code -107 shows the denied-word message. Code 0
     * appends a local reply and notifies the caller's list. Any other code shows the server's msg.
     */
    private void sendComment() {
        final String content = contentEdit.getText().toString();
        if (content.replace(" ", "").equals("")) {
            showShortToast(getString(R.string.toast_empty_comment));
        } else {
            HashMap<String, String> map = NetUtils.getVersionedParams();
            // type is "1" in both branches. Only answering a reply adds "rid", the target reply's
            // id.
            if(!replyTargetId.equals("")){
                map.put("type", "1");
                map.put("rid", replyTargetId);
            }else{
                map.put("type", "1");
            }
            map.put("pid", post.getPid());
            map.put("content", content);
            // Blocks a second submission while the request is in flight.
            sendButton.setClickable(false);
            sendButton.setBackgroundColor(getResources().getColor(R.color.half_transparent));
            ReplyApi.sendService.send(NetUtils.getLoginedSignedMap(map),
                    new Callback<StringResponse>() {

                        @Override
                        public void success(StringResponse stringResponse,
                                            Response response) {
                            if(stringResponse.code == -107){
                                showShortToast(getString(R.string.deny_word));
                                sendButton.setClickable(true);
                                sendButton.setBackgroundResource(R.drawable.red_btn);
                            } else {
                                if (stringResponse.code == 0) {
                                    showShortToast(getString(R.string.notice_comment_success));
                                    hideKeyboard();
                                    contentEdit.setText("");
                                    contentEdit.setHint("");
                                    sendButton.setClickable(true);
                                    sendButton.setBackgroundResource(R.drawable.red_btn);
                                    // createReply reads replyTargetId and then clears it, so this
                                    // call must come before anything else resets the target. The
                                    // returned res becomes the new reply's rid.
                                    replyAdapter.addReply(createReply(content, stringResponse.res));
                                    replyAdapter.onReplyAdded();
                                    replyListView.getRefreshableView().smoothScrollToPosition(replyListView.getRefreshableView().getCount());
                                    contentEdit.requestFocus();
                                    // -1 means the screen was not opened from a list position, so
                                    // there is no count to update.
                                    int positionInList = getIntent().getIntExtra(
                                            EXTRA_POSITION, -1);
                                    if (positionInList != -1) {
                                        // A sticky post lets a subscriber that registers later
                                        // still receive the +1 change for this list position.
                                        EventBus.getDefault().postSticky(
                                                new CommentCountEvent(
                                                        positionInList,
                                                        1,
                                                        0));
                                    }
                                } else {
                                    showShortToast(stringResponse.msg);
                                    sendButton.setClickable(true);
                                    sendButton.setBackgroundResource(R.drawable.red_btn);
                                }
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            showShortToast(getString(R.string.network_error));
                            sendButton.setClickable(true);
                            sendButton.setBackgroundResource(R.drawable.red_btn);
                        }

                    });
        }
    }

    /**
     * Builds a reply for immediate display, marked isLoacal and filled from the current user's
     * avatar, uid and name. createtm is whole seconds, so 1234567 ms gives "1234". When a reply
     * target is set, it is copied into extid and then cleared.
     */
    private Reply createReply(String content, String id) {
        Reply reply = new Reply();
        reply.isLoacal = true;
        reply.avatar = UserManager.getInstance().getUser().avt;
        reply.content = content;
        reply.pid = pid;
        if(!replyTargetId.equals("")){
            reply.extid = replyTargetId;
            replyTargetId = "";
        }
        reply.rid = id;
        reply.createtm = String.valueOf(System.currentTimeMillis() / 1000);
        reply.uid = String.valueOf(UserManager.getInstance().getUser().uid);
        reply.username = UserManager.getInstance().getUser().un;
        return reply;
    }

    /**
     * Back sets RESULT_OK before finishing. When the intent has is_from_splash set, it also opens
     * MainActivity, so closing this screen does not leave the app without a main screen.
     */
    private void setupTopBarListeners() {
        findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
                if (getIntent().getBooleanExtra("is_from_splash", false)) {
                    turnToActivity(MainActivity.class, null);
                }
            }
        });
        findViewById(R.id.imageview_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPostMenu(pid);
            }
        });
    }

    /**
     * The header is added here, before showReplies sets an adapter, which keeps it valid on older
     * platform versions that reject headers added after setAdapter. Over-scroll is disabled on the
     * pull-to-refresh wrapper.
     */
    private void setupListView() {
        replyListView = findViewById(R.id.listview);
        replyListView.getRefreshableView().addHeaderView(headerView);
        replyListView.setPullToRefreshOverScrollEnabled(false);
        replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // p = position - 2 turns a list position into an adapter index, and p > 0 skips
                // index 0, the placeholder. For example, list position 5 maps to reply index 3.
                int p = position - 2;
                if(p > 0) {
                // 弹出删除评论dialog
                    if (replyAdapter.getReply(p).uid.equals(UserManager.getInstance().getUser().uid)) {
                        if (deleteDialog == null || !deleteDialog.isShowing()) {
                            showDeleteReplyDialog(p);
                        }
                    // 回复评论
                    } else {
                        findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
                        contentEdit.setText("");
                        contentEdit.setHint(String.format(getString(R.string.reply_target_title), replyAdapter.getReply(p).username));
                        replyTargetId = replyAdapter.getReply(p).rid;
                    }
                }
            }
        });
        // A long press offers to copy the reply's text. position is final so the dialog callback
        // can recompute the same adapter index. Returning true consumes the long press, so the tap
        // handler does not also fire.
        replyListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                int p = position - 2;
                if (p > 0) {
                    new MaterialDialog.Builder(PostActivity.this)
                            .items(R.array.dialog_copy)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // 点击复制将评论的文字放入剪切板
                                    dialog.dismiss();
                                    ((ClipboardManager)getSystemService(CLIPBOARD_SERVICE)).setText(replyAdapter.getReply(position - 2).content);
                                }
                            })
                            .show();
                }
                return true;
            }
        });

    }

    /**
     * The dialog is stored in deleteDialog so the tap handler can check isShowing. Confirming
     * passes the adapter index to deleteReply.
     */
    private void showDeleteReplyDialog(final int position) {
        deleteDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title).content(R.string.dialog_delete_reply)
                .positiveText(R.string.dialog_ok).negativeText(R.string.dialog_cancel)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        deleteReply(position);
                    }
                })
                .build();
        deleteDialog.show();
    }

    /**
     * Sends the reply's rid. When the call returns successfully, the response body is not read: a
     * -1 CommentCountEvent is posted for the caller's list position, and the row is removed from
     * the adapter. A network failure leaves the list unchanged.
     */
    private void deleteReply(final int position) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("rid", replyAdapter.getReply(position).rid);
        ApiReply.deleteReplyTask.deleteReply(NetUtils.getLoginedSignedMap(params),
                new Callback<BaseResponse>() {

                    @Override
                    public void success(BaseResponse baseResponse,
                                        Response response) {
                        int positionInList = getIntent().getIntExtra(EXTRA_POSITION, -1);
                        if (positionInList != -1) {
                            EventBus.getDefault().postSticky(new CommentCountEvent(positionInList, -1, 0));
                        }
                        replyAdapter.removeReply(position);
                        replyAdapter.onReplyRemoved();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                }

        );

    }

    /**
     * Inflated with no parent because it becomes a list header rather than part of the activity
     * layout. The binders that follow cache its child views into fields.
     */
    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.layout_post_detail_head, null, false);
        bindPostViews();
        bindFollowViews();
    }

    private void bindFollowViews() {
        adminIcon = headerView.findViewById(R.id.imageview_admin);
        usernameView = headerView.findViewById(R.id.textview_username);
        addressView = headerView.findViewById(R.id.textview_addr);
        avatarView = headerView.findViewById(R.id.imageview_avatar);
        followLayout = headerView.findViewById(R.id.layout_action_follow);
        followIcon = headerView.findViewById(R.id.imageview_follow);
        followTextView = headerView.findViewById(R.id.textview_follow);

    }

    private void bindPostViews() {
        imageListView = headerView.findViewById(R.id.listview_imagelist);
        contentView = headerView.findViewById(R.id.textview_content);
        publishTimeView = headerView.findViewById(R.id.textview_publish_time);
        praiseLayout = headerView.findViewById(R.id.layout_praise);
        shareLayout = headerView.findViewById(R.id.layout_share_minor);
        praiseCountView = headerView.findViewById(R.id.text_praise);
        praiseIcon = headerView.findViewById(R.id.count_praise);
        // Listeners are attached while the header is built, but they read post only when tapped,
        // after sync has filled it.
        setupPostListeners();
    }

    /**
     * An image tap opens ItemImageViewrAcitivty with every picture and the tapped index. The
     * praise toggle decides from the local praise table, not from the server, whether to praise or
     * cancel.
     */
    private void setupPostListeners() {
        imageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                bundle.putStringArray("images", NetUtils.getStringArray(post.getPictures()));
                bundle.putInt("position", position);
                turnToActivity(ItemImageViewrAcitivty.class, bundle);
            }
        });
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPraised(post.getPid())) {
                    cancelPraise(post);
                } else {
                    praisePost(post);
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(pid, true);
            }
        });
    }

    /**
     * The user's own post shows the delete panel (flag 0), and anyone else's shows the report
     * panel (flag 1), in a four-column grid. Index DELETE_MENU_INDEX re-checks ownership to choose
     * deletion or reporting. Any other index goes to shareTo, which acts only on 0 to 4.
     */
    private void showPostMenu(final String pid) {
        ShareAdapter adapter;
        if (post.getUid().equals(UserManager.getInstance().getUser().uid)) {
            adapter = new ShareAdapter(this,getResources().getStringArray(R.array.share_panel_delete), 0);

        } else {
            adapter = new ShareAdapter(this, getResources().getStringArray(R.array.share_panel_report), 1);
        }
        DialogPlus.newDialog(this).
                setContentHolder(new com.orhanobut.dialogplus.GridHolder(4))
                .setAdapter(adapter)
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM).setCancelable(true)
                .setFooter(R.layout.view_bottom).setHeader(R.layout.view_header)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        dialogPlus.dismiss();
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {
                        dialogPlus.dismiss();
                        if(i == DELETE_MENU_INDEX){
                            if (post.getUid().equals(UserManager.getInstance().getUser().uid)) {
                                showDeletePostDialog();
                            } else {
                                reportTarget(pid);
                            }
                        } else {
                            shareTo(i);
                        }
                    }
                }).setContentBackgroundResource(R.color.white).create().show();
    }

    /**
     * Shows only the share targets. The tapped index goes straight to shareTo, so the order of the
     * panel's string array must match the index mapping there.
     */
    private void showShareDialog(final String pid, boolean digDest) {
        ShareAdapter adapter = new ShareAdapter(this, getResources().getStringArray(R.array.share_panel_only_share), 0);
        DialogPlus.newDialog(this).
                setContentHolder(new com.orhanobut.dialogplus.GridHolder(4))
                .setAdapter(adapter)
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM).setCancelable(true)
                .setFooter(R.layout.view_bottom).setHeader(R.layout.view_header)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        dialogPlus.dismiss();
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {
                        dialogPlus.dismiss();
                        shareTo(i);
                    }
                }).setContentBackgroundResource(R.color.white).create().show();
    }

    /**
     * Confirmation step before deletePost. Only the positive button acts.
     */
    private void showDeletePostDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .content(R.string.dialog_delete_post)
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        deletePost(post.getPid());
                    }
                })
                .show();
    }

    /**
     * Reports the target with tid and type "1", then shows whatever msg the server returns.
     */
    private void reportTarget(final String targetId) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("tid", targetId);
        params.put("type", "1");
        ApiPost.reportPostTask.report(NetUtils.getLoginedSignedMap(params),
                new Callback<BaseResponse>() {

                    @Override
                    public void success(BaseResponse baseResponse,
                                        Response response) {
                        showShortToast(baseResponse.msg);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    /**
     * On success, the post cached as JSON under the "post" preference key is removed if its pid
     * matches. The screen then returns RESULT_OK, finishes, and posts RefreshEvent(1) so listening
     * screens reload.
     */
    private void deletePost(final String pid) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("pid", pid);
        ApiPost.deletePostTask.delete(NetUtils.getLoginedSignedMap(params),
                new Callback<BaseResponse>() {

                    @Override
                    public void success(BaseResponse baseResponse,
                                        Response response) {
                        String postJson = ZenbeFenApplication.preferences.getString("post", "");
                        if(!postJson.equals("")){
                            Gson gson = new Gson();
                            Goods selected = gson
                                    .fromJson(postJson, Goods.class);
                            // For example, if the cached post has pid "42" and "42" was deleted,
                            // the cache entry is dropped. A cache holding any other pid is kept.
                            // commit writes synchronously before the screen finishes.
                            if(selected != null && selected.getPid().equals(pid)){
                                ZenbeFenApplication.preferences.edit().remove("post").commit();
                            }
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                        EventBus.getDefault().post(new RefreshEvent(1));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    /**
     * The post text is used as both share title and body, and the image is AppConfig.IMAGE_HOST
     * followed by the first picture path. Index 0 maps to WEIXIN, 1 to WEIXIN_CIRCLE, 2 to QQ, 3
     * to SINA and 4 to QZONE. Other indices build the content but share nothing.
     */
    private void shareTo(int index) {
        ShareContent content = new ShareContent(post.getCtt(), post.getCtt(), AppConfig.IMAGE_HOST+NetUtils.getStringArray(post.getPictures())[0], post.getPid());
        ShareUtils.init(this, socialService);
        if (index == 0) {
            ShareUtils.share(PostActivity.this, socialService,
                    SHARE_MEDIA.WEIXIN, content);
        } else if (index == 1) {
            ShareUtils.share(PostActivity.this, socialService,
                    SHARE_MEDIA.WEIXIN_CIRCLE, content);
        } else if (index == 2) {
            ShareUtils.share(PostActivity.this, socialService,
                    SHARE_MEDIA.QQ, content);
        } else if (index == 3) {
            ShareUtils.share(PostActivity.this, socialService,
                    SHARE_MEDIA.SINA, content);
        } else if (index == 4) {
            ShareUtils.share(PostActivity.this, socialService,
                    SHARE_MEDIA.QZONE, content);
        }
    }

    /**
     * A post counts as praised when a Praise row keyed by its pid exists in the "fans" session.
     */
    private boolean isPraised(String pid) {
        Praise praise = DatabaseManager.getSession(this, "fans")
                .getPraiseDao().load(pid);
        if (praise != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the post id as "tid" with type "1". On code 0 the praise is recorded locally and the
     * count goes up by one; other codes show the server's msg.
     */
    private void praisePost(final Goods post) {
        HashMap<String, String> map = NetUtils.getVersionedParams();
        map.put("tid", post.getPid());
        map.put("type", "1");
        ApiPost.priaseTask.priase(NetUtils.getLoginedSignedMap(map),
                new Callback<BaseResponse>() {

                    @Override
                    public void success(BaseResponse baseResponse,
                                        Response response) {
                        if (baseResponse != null && baseResponse.code == 0) {
                            applyPraiseLocal(post);
                        } else {
                            showShortToast(baseResponse.msg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    /**
     * Unlike praisePost, this sends the post id as "id". On code 0 it removes the local praise and
     * lowers the count, then posts PraiseEvent(2).
     */
    private void cancelPraise(final Goods post) {
        HashMap<String, String> map = NetUtils.getVersionedParams();
        map.put("id", post.getPid());
        map.put("type", "1");
        ApiPost.unPriaseTask.unPriase(NetUtils.getLoginedSignedMap(map),
                new Callback<BaseResponse>() {

                    @Override
                    public void success(BaseResponse stringResponse,
                                        Response response) {
                        if (stringResponse != null
                                && stringResponse.code == 0) {
                            undoPraiseLocal(post);
                            EventBus.getDefault().post(new PraiseEvent(2));
                        } else {
                            showShortToast(stringResponse.msg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    /**
     * Hides the praise control on the user's own post. In both states the count text comes from
     * ccnt; only the icon differs.
     */
    private void refreshPraiseState() {
        if (post.getUid().equals(UserManager.getInstance().getUser().uid)) {
            praiseLayout.setVisibility(View.GONE);
        }
        if(isPraised(post.getPid())) {
            praiseIcon.setImageResource(R.drawable.icon_praise_on);
            praiseCountView.setText(post.getCcnt());
        } else {
            praiseIcon.setImageResource(R.drawable.icon_praise);
            praiseCountView.setText(post.getCcnt());
        }
    }

    /**
     * removePraiseLocal returns true, so refreshPraiseState runs. The icon is then set to the
     * unpraised image, and this.post's ccnt is decremented as a number, so "7" becomes "6". The
     * header's praise listener passes the same object as this.post.
     */
    private void undoPraiseLocal(Goods post) {
        if (removePraiseLocal(post.getPid())) {
            refreshPraiseState();
        } else {
            ((ImageView) findViewById(R.id.count_praise)).setImageResource(R.drawable.icon_praise);
            ((TextView) findViewById(R.id.text_praise)).setText(post.getCcnt());
        }
        ((ImageView) findViewById(R.id.count_praise)).setImageResource(R.drawable.icon_praise);
        TextView textView = findViewById(R.id.text_praise);
        this.post.setCcnt(String.valueOf(Integer.valueOf(this.post.getCcnt()) - 1));
        textView.setText(this.post.getCcnt());
    }

    /**
     * Mirror of undoPraiseLocal. The praise row is stored, the icon switches on, and ccnt goes up
     * by one, so "3" becomes "4".
     */
    private void applyPraiseLocal(Goods post) {
        if (savePraise(post.getPid())) {
            refreshPraiseState();
        } else {
            ((ImageView) findViewById(R.id.count_praise)).setImageResource(R.drawable.icon_praise_on);
            ((TextView)findViewById(R.id.text_praise)).setText(post.getCcnt());
            View layout = ((View)findViewById(R.id.textview_praise).getParent());
        }
        ((ImageView) findViewById(R.id.count_praise)).setImageResource(R.drawable.icon_praise_on);
        TextView textView = findViewById(R.id.text_praise);
        this.post.setCcnt(String.valueOf(Integer.valueOf(this.post.getCcnt()) + 1));
        textView.setText(this.post.getCcnt());
    }

    /**
     * insertOrReplace lets a repeated praise of the same pid overwrite its row instead of failing.
     */
    private boolean savePraise(String pid) {
        Praise newPraise = new Praise(pid);
        DatabaseManager.getSession(this, "fans").getPraiseDao()
                .insertOrReplace(newPraise);
        return true;

    }

    /**
     * True when at least one FollowIds row matches uid. refreshFollowState uses this to pick
     * between the follow and unfollow actions.
     */
    private boolean isFollowing(String uid){
        List<FollowIds> followIdList = DatabaseManager.getSession(this, "fans")
                .getFollowIdsDao().queryBuilder()
                .where(FollowIdsDao.Properties.Uid.eq(uid)).list();
        return followIdList.size() > 0;
    }

    private void removeFollowLocal(String uid){
        DatabaseManager.getSession(this, "fans").getFollowIdsDao().deleteByKey(uid);
    }

    /**
     * Uses insert, unlike savePraise's insertOrReplace, so it expects no row for this uid yet.
     * refreshFollowState only offers follow when isFollowing is false.
     */
    private void addFollowLocal(String uid){
        FollowIds followIds = new FollowIds(uid);
        DatabaseManager.getSession(this, "fans").getFollowIdsDao().insert(followIds);
    }

    private boolean removePraiseLocal(String pid) {
        DatabaseManager.getSession(this, "fans").getPraiseDao()
                .deleteByKey(pid);
        return true;

    }

    /**
     * Pages older replies. minid is the last reply's rid once the adapter holds more than the
     * placeholder; with only the placeholder (count 1), it stays "0". Auto-load stays off until a
     * non-empty page arrives, so an empty page or a failure ends further automatic loading.
     */
    @Override
    public void loadMore() {
        replyAdapter.onLoadMore();
        String minId = "0";
        if(replyAdapter.getCount() > 1)
            minId = replyAdapter.getLastReply().rid;
        setCanAutoLoad(false);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("ps", "20");
        params.put("minid", minId);
        params.put("pid", post.getPid());
        params.put("type", "1");
        ApiReply.listReply2.getReplaylist(NetUtils.getLoginedSignedMap(params),
                new Callback<ReplyListResponse>() {
                    @Override
                    public void success(ReplyListResponse replyListResponse, Response response) {
                        onRefreshComplete();
                        // A page with items re-enables auto-load. An empty page leaves it off,
                        // which marks the end of the replies.
                        if (!StringUtils.isEmptyList(replyListResponse.res)) {
                            appendReplies(replyListResponse.res);
                            setCanAutoLoad(true);
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        onRefreshComplete();
                    }
                });
    }

    private void appendReplies(List<Reply> replies) {
        replyAdapter.addReplies(replies);
    }

    /**
     * Skips super and finishes directly, without the setResult call made by the back icon. A
     * launch marked is_from_splash still opens MainActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (getIntent().getBooleanExtra("is_from_splash", false)) {
            turnToActivity(MainActivity.class, null);
        }
    }
}
