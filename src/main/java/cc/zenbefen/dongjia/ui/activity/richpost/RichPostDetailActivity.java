/*
 * Shows one rich post and its replies in a single RecyclerView, with a bottom bar for commenting,
 * praising, sharing and a more menu, and an input panel for writing replies. onCreate reads the
 * post id, loadData fetches the detail, bindPost fills the header views, and showPostContent lays
 * out the list as a top spacer, the post items, the reply sections, a footer and a bottom spacer.
 * loadMore then inserts further reply pages just before the bottom spacer. Reply changes made here
 * or on the reply screen travel as package-scoped broadcasts, and commentReceiver turns them into
 * addReplyToList, updateLikeState or removeReplyFromList, which edit both reply sections through
 * findReplyItem. Commenting, liking a reply, praising an unpraised post and reporting pass through
 * LoginHelper first, and the post's praise state is kept in a local database session rather than
 * read from the post.
 */
package cc.zenbefen.dongjia.ui.activity.richpost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.core.view.MotionEventCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.Utils.ListDialogUtils;
import cc.zenbefen.dongjia.Utils.ShareHelper;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.adapter.BaseListAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.base.widgets.adapter.OptionListAdapter;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.database.greendao.Praise;
import cc.zenbefen.dongjia.database.greendao.RichPostDraft;
import cc.zenbefen.dongjia.eventbus.PostDeletedEvent;
import cc.zenbefen.dongjia.eventbus.PraiseEvent;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.PostReply;
import cc.zenbefen.dongjia.data.network.bean.post.PostReplyTo;
import cc.zenbefen.dongjia.model.RichPost;
import cc.zenbefen.dongjia.model.RichPostItem;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.network.ApiClient2;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.PostApi;
import cc.zenbefen.dongjia.network.PostDetailApi;
import cc.zenbefen.dongjia.network.ShareLinks;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.AddReplyResponse;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.PostDetailResponse;
import cc.zenbefen.dongjia.network.response.PostReplyListResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.ui.activity.ReplyToCommentActivity;
import cc.zenbefen.dongjia.ui.activity.ReportClassifyActivity;
import cc.zenbefen.dongjia.ui.activity.publish.PublishRichPostAcitivity;
import cc.zenbefen.dongjia.ui.activity.richpost.item.FooterItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.ListItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.PostHeaderItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.ReplyItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.SpacerItem;
import cc.zenbefen.dongjia.widget.BaseViewHolder;
import cc.zenbefen.dongjia.widget.BottomSheetHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zenbefen.dongjia.playmanager.AudioPlayerHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RichPostDetailActivity extends BaseActivity {

    static final String TAG = "RichPostDetailActivity";

    /**
     * Fade time for the toolbar and bottom bar in showChrome and hideChrome.
     */
    static final int DEFAULT_ANIMATION_DURATION_MS = 500;

    /**
     * Intent extra holding the post id; onCreate reads it with String.valueOf, so a number or a
     * string both work.
     */
    public static final String EXTRA_PID = "pid";
    /**
     * When true, the input panel opens as soon as the post has loaded.
     */
    public static final String EXTRA_IS_COMMENT = "isComment";
    /**
     * When true and EXTRA_IS_COMMENT is not set, the list is scrolled to replyScrollPosition after
     * loading.
     */
    public static final String EXTRA_CHECK_COMMENT = "checkComment";

    /**
     * Broadcast actions that commentReceiver listens for; the static send and notify helpers below
     * build them with the extras EXTRA_POST_REPLY and EXTRA_POST_REPLY_TO.
     */
    public static final String ACTION_ADD_COMMENT = "cc.zenbefen.dongjia.action.RichPostDetailActivity.ACTION_ADD_COMMENT";
    public static final String ACTION_UPDATE_LIKED = "cc.zenbefen.dongjia.action.RichPostDetailActivity.ACTION_UPDATE_LIKED";
    public static final String ACTION_DELETE_COMMENT = "cc.zenbefen.dongjia.action.RichPostDetailActivity.ACTION_DELETE_COMMENT";

    private static final String EXTRA_POST_REPLY = "postReply";
    private static final String EXTRA_POST_REPLY_TO = "postReplyTo";

    /**
     * Request code for the edit screen; onActivityResult closes this screen when that request
     * returns RESULT_OK.
     */
    private static final int REQUEST_EDIT_POST = 34;

    /**
     * Value sent as "type" for a reply to a reply, against 1 for a top-level comment in
     * sendComment.
     */
    public static final int TYPE_NESTED = 2;

    /**
     * Reply pages are counted from 1; the first page arrives with the post detail, so loadMore
     * starts by asking for page 2.
     */
    public static final int FIRST_PAGE = 1;

    int startPage = FIRST_PAGE;

    /**
     * Set only by bindPost once the detail has loaded; handlers that read it before then would
     * meet null.
     */
    RichPost post;

    CraftsmanInfoHolder craftsmanInfoHolder;
    FollowActionHolder followHolder;

    BottomBarHolder bottomBarHolder;

    InputHolder inputHolder;

    RecyclerView commentRecyclerView;
    RichPostListHelper listHelper;

    View craftsmanInfoView;
    View bottomBarView;
    View toolbarTopView;

    RelativeLayout rootLayout;

    View spacerViewD;

    View spacerViewC;

    View backButton;

    /**
     * Paging gate for loadMore: cleared while a request is in flight or after an empty page, set
     * again by a non-empty page or by addReplyToList.
     */
    boolean hasMoreReplies = true;

    /**
     * True from the moment loadMore sends a request until onLoadMoreComplete, so overlapping
     * scroll events send at most one request.
     */
    boolean loadingMore;

    /**
     * Pixel heights of the top and bottom chrome; showPostContent uses them as spacer sizes so the
     * first and last rows are not hidden behind the bars.
     */
    int toolbarHeight;
    int bottomBarHeight;

    /**
     * Adapter position of the last post item, set by showPostContent and used to jump to the
     * comments when EXTRA_CHECK_COMMENT is set.
     */
    int replyScrollPosition = 0;

    /**
     * Top of the visible window frame measured in onCreate, which is the status bar height when
     * the bar is shown.
     */
    int statusBarTop;

    private String postId;

    /**
     * Handles taps from the list adapter: reply taps open the reply screen and like taps toggle a
     * reply's like, each after LoginHelper confirms a logged-in user.
     */
    RichPostAdapter.ActionListener replyActionListener = new RichPostAdapter.SimpleActionListener() {
        @Override
        public void onReplyClick(RichPostAdapter adapter, boolean needReply, PostReply reply, PostReplyTo to) {
            LoginHelper.getInstance().login(RichPostDetailActivity.this, new LoginHelper.LoginListener() {
                @Override
                public void onSuccess() {
                    followHolder.setUserId(post.getUid());
                    openReplyActivity(needReply, reply, to);
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onAlreadyLoggedIn() {
                    openReplyActivity(needReply, reply, to);
                }
            });
        }

        @Override
        public void onLikeClick(RichPostAdapter adapter, int position) {
            LoginHelper.getInstance().login(RichPostDetailActivity.this, new LoginHelper.LoginListener() {
                @Override
                public void onSuccess() {
                    followHolder.setUserId(post.getUid());
                    toggleLike(adapter, position);
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onAlreadyLoggedIn() {
                    followHolder.setUserId(post.getUid());
                    toggleLike(adapter, position);
                }
            });
        }

        @Override
        public void onItemClick(RichPostAdapter adapter, ListItem item) {
        }
    };

    /**
     * Hands the reply id, this post's id and the reply flag to ReplyToCommentActivity;
     * "childReply" is only added when a sub-reply was tapped.
     */
    public void openReplyActivity(boolean needReply, PostReply reply, PostReplyTo to) {
        Intent intent = new Intent(this, ReplyToCommentActivity.class);
        intent.putExtra("rid", reply.rid);
        intent.putExtra("pid", postId);
        intent.putExtra("need_reply", needReply);
        if (to != null) {
            intent.putExtra("childReply", to);
        }
        startActivity(intent);
    }

    /**
     * Likes or unlikes a reply depending on its current liked flag, then pushes the new state into
     * every list row that holds it through updateLikeState. Items that are not ReplyItem are
     * ignored. A progress dialog covers the request and is dismissed on both success and failure.
     */
    public void toggleLike(RichPostAdapter adapter, int position) {
        final ListItem item = (ListItem) adapter.getItem(position);
        if (item instanceof ReplyItem) {
            final PostReply reply = ((ReplyItem) item).getReply();
            if (!reply.liked) {
                showProgressDialog(false);
                ApiClient2.praiseReply(reply.rid, new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse result, Response response) {
                        dismissProgressDialog();
                        if (result.code == 0) {
                            // Example: likecnt 7 becomes 8 on success; code -203 marks the reply
                            // liked while keeping 7, and any other code only shows the server
                            // message.
                            updateLikeState(reply.rid, true, reply.likecnt + 1);
                        } else if (result.code == -203) {
                            updateLikeState(reply.rid, true, reply.likecnt);
                        } else {
                            showToast(result.msg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        showToastRes(R.string.network_error);
                    }
                });
            } else {
                showProgressDialog(false);
                ApiClient2.cancelPraiseReply(reply.rid, new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse result, Response response) {
                        dismissProgressDialog();
                        if (result.code == 0) {
                            // The count drops by one only on code 0; other codes leave the row
                            // unchanged.
                            updateLikeState(reply.rid, false, reply.likecnt - 1);
                        } else {
                            showToast(result.msg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        showToastRes(R.string.network_error);
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_post_detail);

        initViews();
        initStatusLayout();

        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null) {
            if (extraBundle.containsKey(EXTRA_PID)) {
                postId = String.valueOf(extraBundle.get(EXTRA_PID));
            }
        }
        if (!StringUtils.isEmptyText(postId)) {
            loadData();
        }

        // The receiver stays registered for the activity's lifetime and is removed in onDestroy,
        // so broadcasts from the reply screen update this list while it sits in the back stack.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ADD_COMMENT);
        intentFilter.addAction(ACTION_UPDATE_LIKED);
        intentFilter.addAction(ACTION_DELETE_COMMENT);
        registerReceiver(commentReceiver, intentFilter);

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusBarTop = rect.top;
    }

    /**
     * Dispatches on the action and forwards the serialized reply and sub-reply to the matching
     * list update. A broadcast without EXTRA_POST_REPLY would leave postReply null and fail in the
     * like and add branches.
     */
    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_ADD_COMMENT)) {
                PostReply postReply = (PostReply) intent.getSerializableExtra(EXTRA_POST_REPLY);
                PostReplyTo postReplyTo = (PostReplyTo) intent.getSerializableExtra(EXTRA_POST_REPLY_TO);

                addReplyToList(postReply, postReplyTo);

            } else if (intent.getAction().equals(ACTION_UPDATE_LIKED)) {
                PostReply postReply = (PostReply) intent.getSerializableExtra(EXTRA_POST_REPLY);

                updateLikeState(postReply.rid, postReply.liked, postReply.likecnt);

            } else if (intent.getAction().equals(ACTION_DELETE_COMMENT)) {
                PostReply postReply = (PostReply) intent.getSerializableExtra(EXTRA_POST_REPLY);
                PostReplyTo postReplyTo = (PostReplyTo) intent.getSerializableExtra(EXTRA_POST_REPLY_TO);

                removeReplyFromList(postReply, postReplyTo);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayerHelper.pauseAll();

        if (inputHolder != null) {
            inputHolder.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listHelper != null) {
            listHelper.release(this);
        }
        unregisterReceiver(commentReceiver);
    }

    private FooterItem footerItem;

    /**
     * Finds the views, wraps them in holders and wires every click, touch and scroll listener. The
     * author panel and the bottom buttons start hidden and bindPost reveals them once a post has
     * loaded.
     */
    private void initViews() {

        toolbarTopView = findView(R.id.layout_toolbar_top);
        rootLayout = (RelativeLayout) findView(R.id.root_layout);

        commentRecyclerView = (RecyclerView) findView(R.id.listview_comment);

        craftsmanInfoView = findView(R.id.layout_craftsman_info);
        craftsmanInfoHolder = new CraftsmanInfoHolder(craftsmanInfoView);
        craftsmanInfoHolder.getItemView().setVisibility(View.GONE);
        followHolder = new FollowActionHolder(craftsmanInfoView.findViewById(R.id.layout_action_follow));

        bottomBarView = findView(R.id.layout_bottom_container);
        bottomBarHolder = new BottomBarHolder(bottomBarView);
        bottomBarHolder.buttonsLayout.setVisibility(View.GONE);

        // The input panel is given the list so that touching the list hides the keyboard.
        inputHolder = new InputHolder(findView(R.id.layout_edittext), commentRecyclerView);

        bottomBarHolder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.getInstance().login(RichPostDetailActivity.this, new LoginHelper.LoginListener() {
                    @Override
                    public void onSuccess() {
                        followHolder.setUserId(post.getUid());
                        inputHolder.show2();
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onAlreadyLoggedIn() {
                        inputHolder.show2();
                    }
                });
            }
        });

        backButton = findView(R.id.btn_go_back);
        // If the main screen is not running it is started first, so closing this screen does not
        // leave the app with nothing behind it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!MainActivity.isRunning) {
                    Intent intent = new Intent(RichPostDetailActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                finish();
            }
        });

        bottomBarHolder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                togglePraise();
            }
        });
        bottomBarHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sharePost();
            }
        });
        bottomBarHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showMoreMenu();
            }
        });

        // Dimensions read as floats and truncated to whole pixels.
        toolbarHeight = (int) getResources().getDimension(R.dimen.dp_48);
        bottomBarHeight = (int) getResources().getDimension(R.dimen.dp_44);

        listHelper = new RichPostListHelper(commentRecyclerView);
        listHelper.setActionListener(replyActionListener);

        // A double tap on the toolbar scrolls the list back to the top
        toolbarTopView.setOnTouchListener(new View.OnTouchListener() {

            // Time of the previous ACTION_DOWN on the toolbar, kept inside the listener between
            // touches.
            long lastTouchTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        long currentTouchTime = System.currentTimeMillis();
                        // Example: downs at 1000 ms and 1150 ms are 150 ms apart, under 200, so
                        // the second scrolls to the top; 1000 and 1300 are not. Returning true on
                        // down consumes the gesture.
                        if (currentTouchTime - lastTouchTime < 200) {
                            scrollToTop();
                        }
                        lastTouchTime = currentTouchTime;
                        return true;
                }
                return false;
            }
        });
        // Any touch on the list closes the soft keyboard; returning false lets the list still
        // scroll and receive clicks.
        commentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftware();
                return false;
            }
        });

        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean atBottom = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                loadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager == null) {
                    atBottom = false;
                } else {
                    int visibleItemCount = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (visibleItemCount == linearLayoutManager.getItemCount()) {
                        atBottom = true;
                    } else {
                        atBottom = false;
                    }
                }
            }
        });
    }

    /**
     * Fades the toolbar and bottom bar in; hideChrome below fades them out the same way.
     */
    public void showChrome() {
        toolbarTopView.clearAnimation();
        bottomBarView.clearAnimation();

        toolbarTopView.animate().alpha(1).setDuration(DEFAULT_ANIMATION_DURATION_MS).start();
        bottomBarView.animate().alpha(1).setDuration(DEFAULT_ANIMATION_DURATION_MS).start();
    }

    public void hideChrome() {
        toolbarTopView.clearAnimation();
        bottomBarView.clearAnimation();

        toolbarTopView.animate().alpha(0).setDuration(DEFAULT_ANIMATION_DURATION_MS).start();
        bottomBarView.animate().alpha(0).setDuration(DEFAULT_ANIMATION_DURATION_MS).start();
    }

    /**
     * Smooth scrolling can stop short over a long list, so after 300 ms the list is set to
     * position 0 directly.
     */
    private void scrollToTop() {
        listHelper.recyclerView.smoothScrollToPosition(0);
        listHelper.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listHelper.recyclerView.scrollToPosition(0);
            }
        }, 300);
    }

    @Override
    public void logPageView() {
        LogHub.postDetail.pageView.setPid(postId);
        LogHub.postDetail.pageView.send(this);
    }

    @Override
    public void onRetry() {

    }

    /**
     * Builds a bottom sheet whose options depend on whether the current user wrote the post,
     * compared as strings of the uid. For the author, position 0 edits and position 1 asks to
     * delete; for others, any option leads to the report flow after login.
     */
    private void showMoreMenu() {
        final boolean isSelf = StringUtils.equals((CharSequence) post.getUid(), (CharSequence) String.valueOf(UserManager.get().getUser().uid));
        final OptionListAdapter adapter = new OptionListAdapter(this);
        if (isSelf) {
            adapter.setOptions(getResources().getStringArray(R.array.dialog_rich_post_more_self));
        } else {
            adapter.setOptions(getResources().getStringArray(R.array.dialog_rich_post_more_other));
        }
        DialogPlus.newDialog(this)
                .setContentHolder(new BottomSheetHolder())
                .setAdapter(adapter)
                .setContentBackgroundResource(R.color.transparent)
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.item_sheet_cancel)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        if (isSelf) {
                            if (position == 0) {
                                editPost();
                            } else if (position == 1) {
                                confirmDeletePost(post.getPid());
                            }
                        } else {
                            LoginHelper.getInstance().login(RichPostDetailActivity.this, new LoginHelper.LoginListener() {
                                @Override
                                public void onSuccess() {
                                    followHolder.setUserId(post.getUid());
                                    // After a fresh login the new user may turn out to be the
                                    // author, so the check is repeated and a toast replaces the
                                    // report.
                                    if (!UserManager.get().isSelf(post.getUid())) {
                                        reportPost(post.getPid());
                                    } else {
                                        showToast(getString(R.string.toast_report_self));
                                    }
                                }

                                @Override
                                public void onFailure() {

                                }

                                @Override
                                public void onAlreadyLoggedIn() {
                                    reportPost(post.getPid());
                                }
                            });
                        }
                    }
                })
                .setContentBackgroundResource(R.color.white)
                .create()
                .show();
    }

    /**
     * Asks for confirmation, then sends a signed delete request for pid. On success it drops the
     * stored "post" preference if it describes the same pid, returns RESULT_OK, closes the screen
     * and posts PostDeletedEvent(1).
     */
    private void confirmDeletePost(final String pid) {
        final AlertDialog dialog = litesuits.common.utils.DialogUtil.dialogBuilder(RichPostDetailActivity.this, R.string.dialog_title, R.string.Dialog_Message_RichPostDetail_Delete)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = NetUtils.getVersionedParams();
                        params.put("pid", pid);
                        PostApi.deleteService.request(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
                            @Override
                            public void success(BaseResponse res, Response response) {
                                // A null body or a non-zero code stops here; the message is shown
                                // only when a body exists.
                                if (res == null || res.code != 0) {
                                    if (res != null) {
                                        showToast(res.msg);
                                    }
                                    return;
                                }
                                // The preference holds a Goods as JSON; it is parsed only when
                                // non-empty and removed only when its pid matches the deleted one.
                                String postStr = ZenbeFenApplication.mPrefrence.getString("post", "");
                                if (!postStr.equals("")) {
                                    Goods goods = new Gson().fromJson(postStr, Goods.class);
                                    if (goods != null && StringUtils.equals((CharSequence) goods.getPid(), (CharSequence) pid)) {
                                        ZenbeFenApplication.mPrefrence.edit().remove("post").commit();
                                    }
                                }
                                setResult(RESULT_OK);
                                finish();
                                EventBus.getDefault().post(new PostDeletedEvent(1));
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                showToastRes(R.string.network_error);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();

        // The buttons are recoloured after show, since AlertDialog creates its buttons when it is
        // first shown.
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.app_red));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_red));
    }

    /**
     * Copies the post into a RichPostDraft and opens the publish screen for result. Tags and
     * linked goods travel as JSON strings, and the video flag is true as soon as any item is a
     * video.
     */
    private void editPost() {
        Intent intent = new Intent(this, PublishRichPostAcitivity.class);

        RichPostDraft draft = new RichPostDraft();
        draft.setCid(post.getUid());
        draft.setPid(post.getPid());
        boolean hasVedio = false;
        for (RichPostItem item : post.getItems()) {
            if (item.isVideo()) {
                hasVedio = true;
                break;
            }
        }
        draft.setHasvedio(hasVedio);
        draft.setCover(post.getCover());
        draft.setTitle(post.getTitle());
        draft.setContent(post.getContent());
        draft.setTags(new Gson().toJson(post.getTagList()));
        draft.setLinked(new Gson().toJson(post.getLinkedGoods()));

        intent.putExtra("draft", draft);
        startActivityForResult(intent, REQUEST_EDIT_POST);
    }

    /**
     * Asks the server whether this post can be reported, with "2" as the type; only on success
     * does the report category screen open with the same type and pid.
     */
    private void reportPost(final String pid) {
        new ApiClient(this).reportApi().checkReport(pid, "2", new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse res, Response response) {
                if (res.isSuccess()) {
                    ActivityRouter.with(RichPostDetailActivity.this).to(ReportClassifyActivity.class).putExtra("type", "2").putExtra("pid", pid).start();
                }
            }
        });
    }

    private void togglePraise() {
        // Praise state comes from the local "fans" database, not from the post. A stored record
        // sends the request through unlikePost, with the post id under "id". Otherwise the user must
        // be logged in and likePost sends it under "tid".
        if (isPraised(post.getPid())) {
            unlikePost(post);
        } else {
            LoginHelper.getInstance().login(this, new LoginHelper.LoginListener() {
                @Override
                public void onSuccess() {
                    followHolder.setUserId(post.getUid());
                    likePost(post);
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onAlreadyLoggedIn() {
                    likePost(post);
                }
            });
        }
    }

    /**
     * Shows the share options; the tapped position picks the platform in shareToPlatform.
     */
    private void sharePost() {
        final String[] items = getResources().getStringArray(R.array.share_panel_my_goods);

        ListDialogUtils.createListDialog(this, items, 0, new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                dialog.dismiss();
                shareToPlatform(position);
            }
        }).show();
    }

    /**
     * Positions 0 to 4 map to WeChat, WeChat moments, QQ, Sina and QZone; any other position
     * shares nothing. The cover path is joined to IMAGE_HOST to make an absolute image URL.
     */
    private void shareToPlatform(int position) {
        String txtContent = post.getTxtContent();
        ShareContent content = new ShareContent(post.getTitle(), txtContent, AppConfig.IMAGE_HOST + post.getCover(), ShareLinks.postUrl(post.getPid()));
        if (position == 0) {
            ShareHelper.share(RichPostDetailActivity.this, SHARE_MEDIA.WEIXIN, content);
        } else if (position == 1) {
            ShareHelper.share(RichPostDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, content);
        } else if (position == 2) {
            ShareHelper.share(RichPostDetailActivity.this, SHARE_MEDIA.QQ, content);
        } else if (position == 3) {
            ShareHelper.share(RichPostDetailActivity.this, SHARE_MEDIA.SINA, content);
        } else if (position == 4) {
            ShareHelper.share(RichPostDetailActivity.this, SHARE_MEDIA.QZONE, content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && REQUEST_EDIT_POST == requestCode) {
            finish();
        }
    }

    /**
     * Stores the loaded post and reveals the views that depend on it; the praise icon is read from
     * the local database, not from the post.
     */
    public void bindPost(RichPost post) {
        this.post = post;
        bottomBarHolder.buttonsLayout.setVisibility(View.VISIBLE);
        refreshPraiseIcon();
        craftsmanInfoHolder.getItemView().setVisibility(View.VISIBLE);
        craftsmanInfoHolder.setPost(post);
        followHolder.setUserId(post.getUid());
        listHelper.updatePost(post);
    }

    /**
     * A post counts as praised when the "fans" session has a Praise row keyed by its pid.
     */
    private boolean isPraised(String pid) {
        Praise praise = DatabaseManager.getSession(this, "fans").getPraiseDao().load(pid);
        if (praise != null) {
            return true;
        }
        return false;
    }

    /**
     * Saves the praise record and re-reads the icon from the database; because savePraise returns
     * true as shown, the direct icon branch is reached only if that changes.
     */
    private void applyPraiseState(RichPost post) {
        if (savePraise(post.getPid())) {
            refreshPraiseIcon();
        } else {
            bottomBarHolder.praiseButton.setImageResource(R.drawable.icon_praise_on);
        }
    }

    /**
     * Mirror of applyPraiseState: deletes the record and re-reads the icon.
     */
    private void applyUnpraiseState(RichPost post) {
        if (removePraise(post.getPid())) {
            refreshPraiseIcon();
        } else {
            bottomBarHolder.praiseButton.setImageResource(R.drawable.icon_rich_praise);
        }
    }

    private void refreshPraiseIcon() {
        if (isPraised(post.getPid())) {
            bottomBarHolder.praiseButton.setImageResource(R.drawable.icon_praise_on);
        } else {
            bottomBarHolder.praiseButton.setImageResource(R.drawable.icon_rich_praise);
        }
    }

    /**
     * insertOrReplace keeps one row per pid, so praising twice does not duplicate it.
     */
    private boolean savePraise(String pid) {
        DatabaseManager.getSession(this, "fans").getPraiseDao().insertOrReplace(new Praise(pid));
        return true;
    }

    private boolean removePraise(String pid) {
        DatabaseManager.getSession(this, "fans").getPraiseDao().deleteByKey(pid);
        return true;
    }

    private void unlikePost(final RichPost post) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", post.getPid());
        params.put("type", "1");
        // On code 0 the local praise record is removed, the icon is re-read and a
        // PraiseEvent(2) is posted. Other codes only show the message.
        PostApi.cancelLikeService.request(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse res, Response response) {
                if (res != null && res.code == 0) {
                    applyUnpraiseState(post);
                    EventBus.getDefault().post(new PraiseEvent(2));
                } else {
                    showToast(res.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Sends a signed like request with the post id under "tid" and type "1". On code 0 the praise
     * is stored for the activity's current post; other codes show the message and network failures
     * are silent.
     */
    private void likePost(final RichPost post) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("tid", post.getPid());
        params.put("type", "1");
        PostApi.likeService.request(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse res, Response response) {
                if (res != null && res.code == 0) {
                    applyPraiseState(RichPostDetailActivity.this.post);
                } else if (res != null) {
                    showToast(res.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Sends the text in the input field as a comment. With a sub-reply target the request carries
     * type 2, the sub-reply's rid and the parent's rid as "parentid"; with only a reply target it
     * carries type 2 and that rid; with neither it is a type 1 comment on the post. Sending is
     * disabled until the response arrives, so a second tap cannot post twice.
     */
    private void sendComment(final RichPostAdapter adapter, final PostReply reply, final PostReplyTo to) {
        String comment = inputHolder.editText.getText().toString();
        if (StringUtils.isEmptyText(comment)) {
            showToast(getString(R.string.toast_empty_comment));
        } else {
            ParamBuilder builder = ParamBuilder.create()
                    .addParam("pid", postId)
                    .addParam("content", comment);
            if (to != null) {
                builder.addParam("type", TYPE_NESTED);
                builder.addParam("rid", to.rid);
                builder.addParam("parentid", reply.rid);
            } else if (reply != null) {
                builder.addParam("type", TYPE_NESTED);
                builder.addParam("rid", reply.rid);
            } else {
                builder.addParam("type", 1);
            }

            inputHolder.disableSend();
            ApiClient2.addReply(builder, new Callback<AddReplyResponse>() {
                @Override
                public void success(AddReplyResponse res, Response response) {
                    inputHolder.enableSend();
                    // Code -107 shows the deny_word string instead of the server message.
                    if (res.code == -107) {
                        showToast(getString(R.string.deny_word));
                    } else if (res.code == 0) {
                        showToast(getString(R.string.notice_comment_success));
                        inputHolder.hideKeyboard();
                        inputHolder.editText.setText("");
                        inputHolder.setReplyTarget(null, null, null);

                        // The new reply reaches the list through a broadcast that commentReceiver
                        // feeds to addReplyToList, the same path the reply screen uses.
                        notifyNewReply(listHelper.adapter, reply, to, res.res);
                    } else {
                        showToast(res.msg);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showToast(getString(R.string.network_error));
                    inputHolder.enableSend();
                }
            });
        }
    }

    /**
     * Wraps the new reply for the broadcast. For a nested reply it becomes a PostReplyTo under the
     * parent, carrying the new id, author, content and time plus the author being answered: the
     * sub-reply's author when one was targeted, else the parent's. A top-level comment is sent as
     * itself with no sub-reply.
     */
    private void notifyNewReply(RichPostAdapter adapter, PostReply reply, PostReplyTo to, PostReply newReply) {
        if (to != null) {
            sendAddCommentBroadcast(this, reply, new PostReplyTo(newReply.rid, newReply.uid, newReply.username, newReply.avatar,
                    to.uid, to.username, to.avatar, newReply.content, newReply.createtm));
        } else if (reply != null) {
            sendAddCommentBroadcast(this, reply, new PostReplyTo(newReply.rid, newReply.uid, newReply.username, newReply.avatar,
                    reply.uid, reply.username, reply.avatar, newReply.content, newReply.createtm));
        } else {
            sendAddCommentBroadcast(this, newReply, null);
        }
    }

    /**
     * Rows built from the post body; their count is where findReplyItem starts scanning.
     */
    private List<ListItem> postItems = new ArrayList<>();

    /**
     * Rows for the reply section above the footer and rows added below it; findReplyItem,
     * updateLikeState and the add and remove paths treat them as the two reply sections.
     */
    private List<ListItem> replyItems = new ArrayList<>();

    private List<ListItem> hotReplyItems = new ArrayList<>();

    @Override
    public void showError(int state) {
        super.showError(state);
        craftsmanInfoHolder.getItemView().setVisibility(View.GONE);
        bottomBarHolder.getItemView().setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        super.showContent();
        craftsmanInfoHolder.getItemView().setVisibility(View.VISIBLE);
        bottomBarHolder.getItemView().setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the post detail with paging blocked while the request runs. A code 0 with no body
     * means the post is gone; otherwise the body is cloned, bound, laid out and paging is allowed
     * when the detail carried replies. Any other code or a network failure shows the fetch error.
     */
    public void loadData() {
        hasMoreReplies = false;
        PostDetailApi.getPostDetail(postId, true, new Callback<PostDetailResponse>() {
            @Override
            public void success(PostDetailResponse result, Response response) {
                if (result.code == 0) {
                    if (result.res == null) {
                        showError(R.string.hint_post_deleted);
                    } else {
                        RichPost detail = result.res.clone();
                        bindPost(detail);
                        showPostContent(detail, result.res.hot_reply, result.res.replys);
                        hasMoreReplies = !StringUtils.isEmptyList(result.res.replys);

                        if (getIntent().getBooleanExtra(EXTRA_IS_COMMENT, false)) {
                            inputHolder.show2();
                        } else if (getIntent().getBooleanExtra(EXTRA_CHECK_COMMENT, false)) {
                            // Clamps the saved position to the item count before jumping. Example:
                            // position 12 with 9 items scrolls to 9.
                            if (replyScrollPosition > 0) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) commentRecyclerView.getLayoutManager();
                                if (replyScrollPosition > commentRecyclerView.getAdapter().getItemCount()) {
                                    replyScrollPosition = commentRecyclerView.getAdapter().getItemCount();
                                }
                                linearLayoutManager.scrollToPosition(replyScrollPosition);
                            }
                        }

                        showContent();
                    }
                } else {
                    showError(R.string.hint_fetch_post_failure);
                    showToast(result.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showError(R.string.hint_fetch_post_failure);
                showToastRes(R.string.network_error);
            }
        });
    }

    /**
     * Lays out the whole list and replaces the adapter's items. Order: top spacer, post items,
     * then, if the first list is non-empty, a header and its rows, then the footer, the rows of
     * the second list if any, and a bottom spacer. The first list's rows are built as normal and
     * the second's as not.
     */
    public void showPostContent(RichPost post, List<PostReply> replys, List<PostReply> hotReplys) {
        List<ListItem> items = new ArrayList<>();
        items.add(new SpacerItem(toolbarHeight));
        postItems = listHelper.buildPostItems(post);
        items.addAll(postItems);

        // Last post item, the list is scrolled here when the comments are to be shown
        replyScrollPosition = items.size() - 1;

        if (!StringUtils.isEmptyList(replys)) {
            replyItems = buildReplyItems(replys, true);
            items.add(new PostHeaderItem(post));
            items.addAll(replyItems);
        }

        footerItem = new FooterItem(post);
        items.add(footerItem);

        if (!StringUtils.isEmptyList(hotReplys)) {
            hotReplyItems = buildReplyItems(hotReplys, false);
            items.addAll(hotReplyItems);
        }

        items.add(new SpacerItem(bottomBarHeight));

        listHelper.adapter.setItems(items);
    }

    /**
     * Wraps each reply in a ReplyItem with the given flag; a null or empty list gives an empty
     * result.
     */
    public List<ListItem> buildReplyItems(List<PostReply> replies, boolean normal) {
        List<ListItem> replyItems = new ArrayList<>();
        if (!StringUtils.isEmptyList(replies)) {
            for (PostReply reply : replies) {
                replyItems.add(new ReplyItem(reply, normal));
            }
        }
        return replyItems;
    }

    /**
     * Last reply page loaded; a page is counted only after it arrives non-empty.
     */
    int currentPage = FIRST_PAGE;

    @Override
    public void onLoadMoreComplete() {
        super.onLoadMoreComplete();
        loadingMore = false;
    }

    @Override
    public void loadMore() {
        LogUtils.debug("load more...");
        if (!loadingMore && hasMoreReplies) {
            loadingMore = true;
            hasMoreReplies = false;

            ApiClient2.getReplyList(postId, currentPage + 1, new Callback<PostReplyListResponse>() {
                @Override
                public void success(PostReplyListResponse result, Response response) {
                    onLoadMoreComplete();
                    if (result.code == 0) {
                        if (!StringUtils.isEmptyList(result.res)) {
                            hasMoreReplies = true;
                            currentPage++;

                            appendReplies(result.res);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showToastRes(R.string.network_error);
                    onLoadMoreComplete();
                }
            });
        }
    }

    /**
     * New rows are inserted before the last item, the bottom spacer, and also recorded with the
     * lower section. Example: with 20 items they go in at index 19.
     */
    public void appendReplies(List<PostReply> replies) {
        List<ListItem> items = buildReplyItems(replies, false);
        hotReplyItems.addAll(items);

        listHelper.adapter.addItems(listHelper.adapter.getItemCount() - 1, items);
    }

    /**
     * Scans the adapter from index postItems.size() to the end and returns the first ReplyItem
     * whose isHot() equals the flag and whose reply rid equals rid, or null when none matches or
     * there is no adapter.
     */
    public ReplyItem findReplyItem(String rid, boolean isNew) {
        if (listHelper.adapter != null) {
            for (int i = postItems.size(), count = listHelper.adapter.getItemCount(); i < count; i++) {
                ListItem item = (ListItem) listHelper.adapter.getItem(i);
                if (item instanceof ReplyItem && ((ReplyItem) item).isHot() == isNew
                        && StringUtils.equals((CharSequence) ((ReplyItem) item).getReply().getRid(), (CharSequence) rid)) {
                    return (ReplyItem) item;
                }
            }
        }
        return null;
    }

    /**
     * Applies a new like state and count to the matching row in each section, so a reply shown in
     * both sections stays in step. The reply object is changed in place before the row is redrawn.
     */
    public void updateLikeState(String rid, boolean liked, long likeCount) {
        if (replyItems != null) {
            ReplyItem item = findReplyItem(rid, true);
            PostReply reply = item != null ? item.getReply() : null;
            if (reply != null) {
                reply.likecnt = likeCount;
                reply.liked = liked;
                listHelper.adapter.updateItem(item);
            }
        }
        if (hotReplyItems != null) {
            ReplyItem item = findReplyItem(rid, false);
            PostReply reply = item != null ? item.getReply() : null;
            if (reply != null) {
                reply.likecnt = likeCount;
                reply.liked = liked;
                listHelper.adapter.updateItem(item);
            }
        }
    }

    /**
     * Applies an added reply broadcast to both sections. Where the parent row exists, its count
     * takes the broadcast value and a copy of the new sub-reply is appended. When the second
     * search finds no row, parentReply itself is inserted as a new row before the bottom spacer
     * and the post's reply count goes up by one. Afterwards the list scrolls to the end and paging
     * is allowed again.
     */
    public void addReplyToList(PostReply parentReply, PostReplyTo newReply) {
        PostReply targetReply = null;
        boolean postReplyUpdated = false;
        if (replyItems != null) {
            ReplyItem item = findReplyItem(parentReply.rid, true);
            targetReply = item != null ? item.getReply() : null;
            if (targetReply != null) {
                targetReply.setRnt(parentReply.getRnt());
                if (newReply != null) {
                    // A clone is appended so each row keeps its own PostReplyTo instance.
                    targetReply.getReplys().add(newReply.clone());
                    listHelper.adapter.updateItem(item);
                }
            }
        }
        if (hotReplyItems != null) {
            ReplyItem item = findReplyItem(parentReply.rid, false);
            targetReply = item != null ? item.getReply() : null;

            if (targetReply == null) {
                targetReply = parentReply;
                postReplyUpdated = true;
                ReplyItem replyItem = new ReplyItem(targetReply, false);
                listHelper.adapter.addItem(listHelper.adapter.getItemCount() - 1, replyItem);
            } else {
                targetReply.setRnt(parentReply.getRnt());
                if (newReply != null) {
                    targetReply.getReplys().add(newReply.clone());
                    listHelper.adapter.updateItem(item);
                }
            }
        }
        if (postReplyUpdated) {
            updateReplyCount(post.getRnt() + 1);
        }
        listHelper.recyclerView.smoothScrollToPosition(listHelper.adapter.getItemCount());

        if (!hasMoreReplies) {
            hasMoreReplies = true;
        }
    }

    /**
     * Callbacks from ReplyAdapter rows: a reply or sub-reply tapped, a refresh request, and a like
     * tap passed on with its holder and position.
     */
    public interface ReplyListener {

        void onReplyClick(ReplyAdapter replyAdapter, boolean showReplyTo, PostReply reply, PostReplyTo postReplyTo);

        void onRefresh();

        void onMoreRepliesClick(ReplyAdapter replyAdapter, ReplyAdapter.ReplyViewHolder replyViewHolder, int position);
    }

    /**
     * List adapter for PostReply rows; each row's taps and long presses are reported through the
     * ReplyListener given at construction.
     */
    class ReplyAdapter extends BaseListAdapter<PostReply> {

        ReplyListener listener;
        RichPost post;

        ReplyAdapter(Context context) {
            super(context);
        }

        ReplyAdapter(Context context, RichPost post, List<PostReply> replys, ReplyListener listener) {
            this(context);

            this.post = post;
            this.listener = listener;

            setData(replys);
        }

        /**
         * Linear search by rid; returns null for an empty list or no match.
         */
        public PostReply findReplyByRid(String rid) {
            if (!StringUtils.isEmptyList(getItems())) {
                for (PostReply reply : getItems()) {
                    if (StringUtils.equals((CharSequence) rid, (CharSequence) reply.rid)) {
                        return reply;
                    }
                }
            }
            return null;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ReplyViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getAdapterContext()).inflate(R.layout.item_post_reply, null);
                holder = new ReplyViewHolder(convertView);
                holder.replyListener = this.listener;
            } else {
                holder = (ReplyViewHolder) convertView.getTag();
            }

            holder.onBind(i, convertView, parent);
            return convertView;
        }

        class ReplyViewHolder extends BaseViewHolder {

            ReplyListener replyListener;

            /**
             * Display names longer than this are truncated by StringUtils.truncate.
             */
            static final int MAX_NAME_LENGTH = 8;

            ImageView avatarView = (ImageView) findChildView(R.id.iv_avatar);

            TextView usernameView = (TextView) findChildView(R.id.tv_username);

            TextView timeView = (TextView) findChildView(R.id.tv_time);

            ImageView likedIcon = (ImageView) findChildView(R.id.iv_liked);
            TextView likedCountView = (TextView) findChildView(R.id.tv_liked_cnt);
            View likedLayout = findChildView(R.id.layout_liked);

            TextView commentView = (TextView) findChildView(R.id.tv_comment);

            View subComment1Layout = findChildView(R.id.layout_sub_comments_1);
            TextView subComment1View = (TextView) findChildView(R.id.tv_comment_l1);
            TextView subTime1View = (TextView) findChildView(R.id.tv_time_l1);

            View subComment2Layout = findChildView(R.id.layout_sub_comments_2);
            TextView subComment2View = (TextView) findChildView(R.id.tv_comment_l2);
            TextView subTime2View = (TextView) findChildView(R.id.tv_time_l2);

            TextView moreReplyView = (TextView) findChildView(R.id.tv_more_reply);

            ReplyViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void onBind(int position, View convertView, ViewGroup parent) {
                super.onBind(position, convertView, parent);
                PostReply reply = ReplyAdapter.this.getItem(position);

                bind(reply);
            }

            private void openProfile(String uid) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                ActivityLauncher.launch((Activity) getContext(), PersonalInformationActivity.class, bundle);
            }

            /**
             * Rebinds every view and listener on each call, since rows are recycled. Sub-comment
             * rows and the more-replies link are first hidden and then shown again only when the
             * data calls for them.
             */
            private void bind(final PostReply reply) {
                getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyListener.onReplyClick(ReplyAdapter.this, true, reply, null);
                    }
                });

                com.bumptech.glide.Glide.with(getContext()).load(ImageUrlUtils.getImageUrl(reply.avatar)).centerCrop().placeholder(R.drawable.icon_set_avatar).into(avatarView);
                usernameView.setText(StringUtils.truncate(reply.username, MAX_NAME_LENGTH));
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProfile(reply.uid);
                    }
                });
                usernameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProfile(reply.uid);
                    }
                });

                commentView.setText(reply.content);
                timeView.setText(DateUtils.formatTime(String.valueOf(reply.createtm)));
                likedCountView.setText(StringUtils.formatCount(reply.likecnt));

                likedLayout.setClickable(true);
                likedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!reply.liked) {
                            // For a reply not yet liked, a small hand image is added over the like
                            // icon and floats up twice the icon's height while fading out over 500
                            // ms. It is removed at the end or on cancel so no stray views stay in
                            // the layout. The like itself is reported through onMoreRepliesClick
                            // in both cases.
                            final ImageView hand = new ImageView(RichPostDetailActivity.this);
                            hand.setImageResource(R.drawable.icon_tiny_hand);

                            Rect anchorRect = new Rect();
                            Rect rootRect = new Rect();
                            likedIcon.getGlobalVisibleRect(anchorRect);
                            rootLayout.getGlobalVisibleRect(rootRect);

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(likedIcon.getMeasuredWidth(), likedIcon.getMeasuredHeight());
                            layoutParams.leftMargin = anchorRect.left;
                            // Global coordinates are turned into offsets inside rootLayout.
                            // Example: icon top 900 with root top 75 gives a top margin of 825;
                            // the left margin uses the global left directly.
                            layoutParams.topMargin = anchorRect.top - rootRect.top;
                            rootLayout.addView(hand, layoutParams);

                            hand.animate().translationYBy(-(likedIcon.getMeasuredHeight() * 2)).alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    rootLayout.removeView(hand);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    rootLayout.removeView(hand);
                                }
                            }).start();
                        }
                        replyListener.onMoreRepliesClick(ReplyAdapter.this, ReplyViewHolder.this, position);
                    }
                });

                subComment1Layout.setVisibility(View.GONE);
                subComment2Layout.setVisibility(View.GONE);
                moreReplyView.setVisibility(View.GONE);

                getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press opens the copy or delete menu for the top-level reply;
                        // sub-comment rows pass their own sub-reply instead.
                        showReplyMenu(reply, null);
                        return true;
                    }
                });

                // Shows at most the first two sub-replies, each with its own tap and long-press
                // handlers bound to that sub-reply.
                final List<PostReplyTo> replyTos = reply.replys;
                if (!StringUtils.isEmptyList(replyTos)) {
                    if (reply.getReplys().size() > 0) {
                        final PostReplyTo firstReplyTo = replyTos.get(0);

                        subComment1Layout.setVisibility(View.VISIBLE);
                        subComment1View.setText(Html.fromHtml(formatReplyText(reply, firstReplyTo)));
                        subTime1View.setText(DateUtils.formatTime(String.valueOf(firstReplyTo.createtm)));

                        subComment1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                replyListener.onReplyClick(ReplyAdapter.this, true, reply, firstReplyTo);
                            }
                        });
                        subComment1Layout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showReplyMenu(reply, firstReplyTo);
                                return true;
                            }
                        });
                    }
                    if (reply.getReplys().size() > 1) {
                        final PostReplyTo secondReplyTo = replyTos.get(1);

                        subComment2Layout.setVisibility(View.VISIBLE);
                        subComment2View.setText(Html.fromHtml(formatReplyText(reply, secondReplyTo)));
                        subTime2View.setText(DateUtils.formatTime(String.valueOf(secondReplyTo.createtm)));

                        subComment2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                replyListener.onReplyClick(ReplyAdapter.this, true, reply, secondReplyTo);
                            }
                        });
                        subComment2Layout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                showReplyMenu(reply, secondReplyTo);
                                return true;
                            }
                        });
                    }
                    // The more link appears when the reply count or the loaded sub-replies exceed
                    // two, and shows rnt. Example: rnt 5 with 2 loaded sub-replies shows "5"; rnt
                    // 2 with 2 loaded shows nothing.
                    boolean showMoreReply = reply.getRnt() > 2 || reply.getReplys().size() > 2;

                    if (showMoreReply) {
                        String replyFormat = getString(R.string.RichPostDetail_Adapter_Reply_More);
                        replyFormat = String.format(replyFormat, "" + reply.rnt);
                        moreReplyView.setVisibility(View.VISIBLE);
                        moreReplyView.setText(replyFormat);
                        moreReplyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                replyListener.onReplyClick(ReplyAdapter.this, false, reply, null);
                            }
                        });
                    }
                }
            }

            /**
             * Builds the HTML for one sub-reply row. When the sub-reply answers the top-level
             * author (tuid equals reply.uid) only its author's name is shown; otherwise both names
             * go through the two-name template. Names are truncated to MAX_NAME_LENGTH and every
             * piece is HTML-encoded, because the result is parsed by Html.fromHtml.
             */
            private String formatReplyText(PostReply reply, PostReplyTo replyTo) {
                return formatString(R.string.richPostDetail_comments, new Object[]{StringUtils.equals((CharSequence) replyTo.tuid, (CharSequence) reply.uid)
                        ? htmlText(StringUtils.truncate(replyTo.username, MAX_NAME_LENGTH))
                        : formatString(R.string.RichPostDetail_Adapter_Reply_Two, new Object[]{htmlText(StringUtils.truncate(replyTo.username, MAX_NAME_LENGTH)), htmlText(StringUtils.truncate(replyTo.tusername, MAX_NAME_LENGTH))})
                        , htmlText("" + replyTo.content)});
            }

            /**
             * Escapes text for HTML; null stays null.
             */
            private String htmlText(String text) {
                return text == null ? null : TextUtils.htmlEncode(text);
            }
        }
    }

    /**
     * Stores the new count on the post and redraws only the footer row that shows it.
     */
    public void updateReplyCount(long replyCount) {
        post.setRnt(replyCount);
        listHelper.adapter.notifyItemChanged(listHelper.adapter.getItems().indexOf(footerItem));
    }

    /**
     * Applies a deleted reply broadcast to both sections. With a sub-reply, the parent row's count
     * takes the broadcast value, that sub-reply is removed and the list redrawn; without one, the
     * whole row is removed. The post's reply count drops by one at most once, even when the row
     * was removed from both sections.
     */
    private void removeReplyFromList(PostReply deletedReply, PostReplyTo deletedSubReply) {
        PostReply targetReply;
        boolean postReplyUpdated = false;
        if (replyItems != null && deletedReply != null) {
            ReplyItem item = findReplyItem(deletedReply.getRid(), true);
            targetReply = item != null ? item.getReply() : null;
            if (targetReply != null) {
                targetReply.setRnt(deletedReply.getRnt());
                if (deletedSubReply != null) {
                    targetReply.deletePostReplyTo(deletedSubReply.getRid());
                    listHelper.adapter.notifyDataSetChanged();
                } else {
                    listHelper.adapter.removeItem(item);
                    postReplyUpdated = true;
                }
            }
        }
        if (hotReplyItems != null && deletedReply != null) {
            ReplyItem item = findReplyItem(deletedReply.getRid(), false);
            targetReply = item != null ? item.getReply() : null;
            if (targetReply != null) {
                targetReply.setRnt(deletedReply.getRnt());
                if (deletedSubReply != null) {
                    targetReply.deletePostReplyTo(deletedSubReply.getRid());
                    listHelper.adapter.notifyDataSetChanged();
                } else {
                    listHelper.adapter.removeItem(item);
                    postReplyUpdated = true;
                }
            }
        }
        if (postReplyUpdated) {
            updateReplyCount(post.getRnt() - 1);
        }
    }

    /**
     * Sends the add broadcast within this app's package only; commentReceiver handles it with
     * addReplyToList.
     */
    public static void sendAddCommentBroadcast(Context context, PostReply postReply, PostReplyTo postReplyTo) {
        Intent intent = new Intent(ACTION_ADD_COMMENT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_POST_REPLY, postReply);
        intent.putExtra(EXTRA_POST_REPLY_TO, postReplyTo);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the like broadcast within this app's package only; commentReceiver handles it with
     * updateLikeState.
     */
    public static void sendLikedBroadcast(Context context, PostReply postReply) {
        Intent intent = new Intent(ACTION_UPDATE_LIKED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_POST_REPLY, postReply);
        context.sendBroadcast(intent);
    }

    /**
     * The reply screen's names: a reply's like changed, a sub-reply was added or deleted.
     */
    public static void notifyReplyChanged(Context context, PostReply postReply) {
        // Like changes reuse the like broadcast.
        sendLikedBroadcast(context, postReply);
    }

    public static void notifyChildReplyAdded(Context context, PostReply postReply, PostReplyTo postReplyTo) {
        sendAddCommentBroadcast(context, postReply, postReplyTo);
    }

    /**
     * Builds the same intent as sendDeleteCommentBroadcast.
     */
    public static void notifyChildReplyDeleted(Context context, PostReply postReply, PostReplyTo postReplyTo) {
        Intent intent = new Intent(ACTION_DELETE_COMMENT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_POST_REPLY, postReply);
        intent.putExtra(EXTRA_POST_REPLY_TO, postReplyTo);
        context.sendBroadcast(intent);
    }

    /**
     * Offers copy and, depending on whether the current user wrote it, delete or another option
     * for either a sub-reply or, when replyTo is null, the top-level reply. Item 0 copies the
     * content; any other item asks to confirm and then calls deleteReply.
     */
    public void showReplyMenu(final PostReply postReply, final PostReplyTo replyTo) {
        final String currentUid = replyTo != null ? replyTo.getUid() : postReply.getUid();
        final String currentContent = replyTo != null ? replyTo.getContent() : postReply.getContent();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(RichPostDetailActivity.this);
        builder.items(
                UserManager.get().isSelf(currentUid)
                        ? R.array.dialog_rich_post_reply_menu_self
                        : R.array.dialog_rich_post_reply_menu_other)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        dialog.dismiss();
                        if (which == 0) {
                            StringUtils.copy(RichPostDetailActivity.this, currentContent);
                        } else {
                            litesuits.common.utils.DialogUtil.dialogBuilder(RichPostDetailActivity.this, R.string.Dialog_Title_RichPostDetail_Reply_Delete, R.string.Dialog_Message_RichPostDetail_Reply_Delete)
                                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteReply(postReply, replyTo);
                                        }
                                    })
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .show();
                        }
                    }
                }).show();
    }

    /**
     * Deletes the sub-reply when one is given, else the top-level reply. The list is changed only
     * when code 0 comes back, through the delete broadcast handled by removeReplyFromList.
     */
    public void deleteReply(PostReply postReply, final PostReplyTo replyTo) {
        showLoading();
        ApiClient2.removeReply(replyTo != null ? replyTo.getRid() : postReply.getRid(), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse result, Response response) {
                dismissProgressDialog();
                if (result.code == 0) {
                    sendDeleteCommentBroadcast(RichPostDetailActivity.this, postReply, replyTo);
                } else {
                    showToast(result.msg);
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
     * Sends the delete broadcast within this app's package only.
     */
    public static void sendDeleteCommentBroadcast(Context context, PostReply postReply, PostReplyTo replyTo) {
        Intent intent = new Intent(ACTION_DELETE_COMMENT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_POST_REPLY, postReply);
        intent.putExtra(EXTRA_POST_REPLY_TO, replyTo);
        context.sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // The audio player may consume back, for example to leave its own view; otherwise the
        // screen closes, starting the main screen first if it is not running.
        if (!AudioPlayerHelper.handleBack()) {
            if (!MainActivity.isRunning) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Holds the bottom bar's buttons; their click handlers are attached in initViews.
     */
    class BottomBarHolder extends BaseViewHolder {

        View commentButton;
        ImageView praiseButton;
        View shareButton, moreButton, buttonsLayout;

        BottomBarHolder(View itemView) {
            super(itemView);
            // Swallows clicks on the bar itself
            getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            commentButton = findChildView(R.id.btn_comment);
            praiseButton = (ImageView) findChildView(R.id.btn_praise);
            moreButton = findChildView(R.id.btn_more);
            shareButton = findChildView(R.id.btn_share);
            buttonsLayout = findChildView(R.id.layout_buttons);
        }
    }

    /**
     * Holds the comment input panel: the text field, hide and send buttons, and the reply target
     * shown in the hint. Sending reads replyTarget and replyToTarget when the send button is
     * tapped.
     */
    class InputHolder extends BaseViewHolder {

        View hideButton, sendButton;
        EditText editText;
        PostReply replyTarget;
        PostReplyTo replyToTarget;

        RecyclerView replyListView;

        String hint;

        ReplyAdapter replyAdapter;

        InputHolder(View itemView, RecyclerView replyList) {
            super(itemView);
            replyListView = replyList;

            initInputViews();
        }

        public String getContent() {
            return editText.getText().toString();
        }

        /**
         * Closes the keyboard using the text field's window token.
         */
        private void hideKeyboard() {
            InputMethodManager inputManager = (InputMethodManager) RichPostDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

        private void showKeyboard() {
            InputMethodManager imm = (InputMethodManager) RichPostDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state rather than forcing it open, so this
            // relies on the keyboard being closed when called.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        /**
         * Shows the panel and opens the keyboard on the text field; focus is requested first so
         * the keyboard targets it.
         */
        public void show2() {
            getItemView().setVisibility(View.VISIBLE);
            editText.requestFocus();
            showKeyboard();
        }

        /**
         * Restores the send button after a request ends; disableSend below blocks taps and greys
         * it out while one is running.
         */
        public void enableSend() {
            sendButton.setClickable(true);
            sendButton.setBackgroundResource(R.drawable.red_btn);
        }

        public void disableSend() {
            sendButton.setClickable(false);
            sendButton.setBackgroundColor(RichPostDetailActivity.this.getResources().getColor(R.color.half_transparent));
        }

        /**
         * Hides the panel and keyboard and clears the hint, dropping the reply-to name.
         */
        public void hide() {
            getItemView().setVisibility(View.GONE);
            hideKeyboard();
            hint = "";
            editText.setHint(hint);
        }

        private void initInputViews() {
            editText = (EditText) findChildView(R.id.edittext_content);

            editText.setHint(R.string.text_comment);

            hideButton = findChildView(R.id.btn_hide_edit);
            sendButton = findChildView(R.id.btn_send);

            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            // Sending requires a login; after a fresh login the follow view is rebound before the
            // comment goes out.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginHelper.getInstance().login(RichPostDetailActivity.this, new LoginHelper.LoginListener() {
                        @Override
                        public void onSuccess() {
                            followHolder.setUserId(post.getUid());
                            sendComment(listHelper.adapter, replyTarget, replyToTarget);
                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onAlreadyLoggedIn() {
                            sendComment(listHelper.adapter, replyTarget, replyToTarget);
                        }
                    });
                }
            });
            replyListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    return false;
                }
            });
        }

        /**
         * Stores the adapter and sets the hint to the reply prefix plus the target's name,
         * preferring the sub-reply's author; with no target the hint is cleared.
         */
        public void setReplyTarget(ReplyAdapter adapter, PostReply postReply, PostReplyTo replyTo) {
            this.replyAdapter = adapter;
            if (replyTo != null) {
                editText.setHint(getString(R.string.RichPostDetail_Adapter_Reply) + replyTo.username);
            } else if (postReply != null) {
                editText.setHint(getString(R.string.RichPostDetail_Adapter_Reply) + postReply.username);
            } else {
                editText.setHint("");
            }
        }
    }
}
