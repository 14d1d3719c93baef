/*
 * Shows one goods item with its praise, follow, chat, buy, share and comment actions. sync
 * requests the detail; only when the item has status "1" and a picture are the views bound and the
 * comments loaded, and replies are fetched after the comments answer. The views sit in a header
 * inflated into a pull-to-refresh list whose rows are replies, plus a floating price panel that
 * slides with scrolling. The field goods is null until the detail arrives and feeds nearly every
 * handler. Praise and follow state come from the local "fans" database, and replyTargetId carries
 * a chosen reply into sendComment and buildReply.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.adapter.GoodsCommentAdapter;
import cc.zenbefen.dongjia.adapter.ImageListAdapter;
import cc.zenbefen.dongjia.adapter.ReplyAdapter;
import cc.zenbefen.dongjia.adapter.ShareAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.chat.ChatActivity;
import cc.zenbefen.dongjia.chat.ChatHelper;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.database.greendao.Praise;
import cc.zenbefen.dongjia.database.greendao.PraiseDao;
import cc.zenbefen.dongjia.eventbus.CommentCountEvent;
import cc.zenbefen.dongjia.eventbus.GoodsEvent;
import cc.zenbefen.dongjia.eventbus.PostDeletedEvent;
import cc.zenbefen.dongjia.log.track.TrackManager;
import cc.zenbefen.dongjia.model2.Flags;
import cc.zenbefen.dongjia.model2.GoodsComment;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.model.GoodsMessage;
import cc.zenbefen.dongjia.model.Reply;
import cc.zenbefen.dongjia.data.network.bean.Services;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.utils.GoodsHelper;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.ApiService2;
import cc.zenbefen.dongjia.network.ApiService3;
import cc.zenbefen.dongjia.network.ReplyService;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.GoodsCommentResponse;
import cc.zenbefen.dongjia.network.response.GoodsDetailResponse;
import cc.zenbefen.dongjia.network.response.ReplyListResponse;
import cc.zenbefen.dongjia.network.response.StringResponse;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.ui.activity.order.PrepayActivity;
import cc.zenbefen.dongjia.ui.activity.service.ServiceDongjiaActivity;
import cc.zenbefen.dongjia.goods.view.activity.GoodsManagerActivity;
import cc.zenbefen.dongjia.widget.AutoNewLineLayout;
import cc.zenbefen.dongjia.widget.LoadingDialog;
import cc.zenbefen.dongjia.widget.ScrollListView;
import cc.zenbefen.dongjia.widget.ServiceItemView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.orhanobut.dialogplus.DialogPlus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商品详情页
 */

public class ProductActivity extends BaseActivity {

	public static final int REQUEST_SHARE = 0x1;
	public static final int REQUEST_EDIT = 0x02;
	//商品详情的extra key
	public static final String EXTRA_PID = "pid";
	public static final String EXTRA_IID = "iid";
	/**
	 * Caller's list position for this item, defaulting to -1. When it is set, a successful comment
	 * send posts a sticky CommentCountEvent with +1 for this position, and a reply delete posts
	 * one with -1.
	 */
	public static final String EXTRA_POSITION = "position";
	/**
	 * When true, leaving by the back arrow or the back key opens GoodsManagerActivity, unless the
	 * "is_from_splash" extra has already sent the user to MainActivity.
	 */
	public static final String EXTRA_EDITABLE = "editable";
	/**
	 * When true, showReplies scrolls the reply list to its last row and opens the comment box with
	 * the keyboard once the replies are shown.
	 */
	public static final String EXTRA_IS_COMMENT = "is_comment";

	/**
	 * putShareArgs stores this int together with the Goods under EXTRA_POST, and handleShareIntent
	 * reads it. SHARE_TYPE_NONE, which is also the default when the extra is absent, starts no
	 * share. SHARE_TYPE_ALL shares to the WeChat circle and then to Sina.
	 */
	public static final String EXTRA_PUBLISH_SHARE_TYPE = "publishShareType";
	public static final int SHARE_TYPE_NONE = 0;
	public static final int SHARE_TYPE_CIRCLE = 1;
	public static final int SHARE_TYPE_SINA = 2;
	public static final int SHARE_TYPE_ALL = 3;
	public static final String EXTRA_POST = "post";

	/**
	 * Grid position in the more panel that deletes the item for its owner and reports it for
	 * anyone else; every other position is handed to shareToPlatform.
	 */
	private static final int ACTION_DELETE = 5;
	private static final int ACTION_REPORT = 1;

	private static final int ACTION_SHARE_ONLY = 2;
	private static final int ACTION_FOLLOW = 3;
	/**
	 * The same share service handles both the share calls and onActivityResult, so an SSO login
	 * begun while sharing can finish through this instance.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
	/**
	 * Empty means a new top-level comment. A tap on another user's reply sets it to that reply's
	 * rid, and the hide button and buildReply set it back to empty.
	 */
	private String replyTargetId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_details2);
		// The ids are read before sync because sync sends them. The views are built before sync
		// because its callback binds data into them.
		readIntentIds();
		initViews();
		checkBuildVersion();
		sync();
		// A share request in the launch intent uses the Goods serialized in that intent, so it
		// runs at once without waiting for the detail request.
		handleShareIntent(getIntent());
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

	@Override
	protected void onNewIntent(Intent intent) {
		// Handles a relaunch of the running activity. Any share request in the new intent runs
		// first, then the ids are read again and sync rebinds the page from a fresh response.
		super.onNewIntent(intent);
		handleShareIntent(intent);
		readIntentIds();
		sync();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;
		// When the share service has an SSO handler for this request code, the authorization
		// result is passed to it so a platform login begun during sharing can finish.
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void checkBuildVersion() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		}
	}

	/**
	 * sync sends exactly one lookup key: pid when present, otherwise iid. If iid is empty, sync
	 * fills it from the response so that tracking and the comment request can use it.
	 */
	private String pid;
	private String iid;

	private void readIntentIds() {
		pid = getIntent().getStringExtra(EXTRA_PID);
		iid = getIntent().getStringExtra(EXTRA_IID);
	}

	/**
	 * Fills a launch bundle so this activity shares the given goods when it opens. shareType
	 * should be one of the SHARE_TYPE_ values, and the goods travels as a Serializable.
	 */
	public static void putShareArgs(Bundle bundle, int shareType, Goods goods) {
		bundle.putInt(EXTRA_PUBLISH_SHARE_TYPE, shareType);
		bundle.putSerializable(EXTRA_POST, goods);
	}

	private void handleShareIntent(Intent intent) {
		int shareType = intent.getIntExtra(EXTRA_PUBLISH_SHARE_TYPE, SHARE_TYPE_NONE);
		// Any nonzero type reaches shareGoods, whose branches handle SHARE_TYPE_CIRCLE,
		// SHARE_TYPE_SINA and SHARE_TYPE_ALL.
		if (shareType != SHARE_TYPE_NONE) {
			Goods goods = (Goods) intent.getSerializableExtra(EXTRA_POST);
			shareGoods(goods, shareType);
		}
	}

	/**
	 * Shares the goods to one or two platforms behind a loading dialog that the callbacks dismiss.
	 * The content uses the first entry of the pictures string, prefixed with AppConfig.IMAGE_HOST,
	 * so the goods needs at least one picture or the array index throws.
	 */
	private void shareGoods(final Goods goods, final int shareType) {

		final Dialog loading = LoadingDialog.show(this,"等待分享中...");
		final ShareContent content = new ShareContent(goods.getTitle(),
				goods.getDesc(), AppConfig.IMAGE_HOST + NetUtils.getStringArray(goods
				.getPictures())[0], goods.getPid());

		// Platforms are set up on shareService before the share calls that follow.
		ShareUtils.initPlatforms(this, shareService);

		if (SHARE_TYPE_ALL == shareType) {//微信圈 ＋ 新浪微博
			ShareUtils.shareWithCallback(this, shareService, SHARE_MEDIA.WEIXIN_CIRCLE, content, new ShareUtils.ShareListener() {
				@Override
				public void onSuccess() {
					if (loading.isShowing())
						loading.dismiss();

				// Sina is tried only after the circle share reports success, and a circle failure
				// skips it. The dialog is already dismissed by then, so the isShowing checks keep
				// the later callbacks from dismissing it a second time.
				ShareUtils.shareWithCallback(ProductActivity.this, shareService, SHARE_MEDIA.SINA, content, new ShareUtils.ShareListener() {
 			        @Override
 			        public void onSuccess() {
 			        	if (loading.isShowing())
							loading.dismiss();
 			        }

 			        @Override
 			        public void onFailure() {
 			        	if (loading.isShowing())
							loading.dismiss();
 			        }
 			    }, true);
			}

			@Override
			public void onFailure() {
				if (loading.isShowing())
					loading.dismiss();
			}
		}, true);
		} else if (SHARE_TYPE_CIRCLE == shareType) {//微信圈
			ShareUtils.shareWithCallback(this, shareService, SHARE_MEDIA.WEIXIN_CIRCLE, content, new ShareUtils.ShareListener() {
				@Override
				public void onSuccess() {
					if (loading.isShowing())
						loading.dismiss();
				}

				@Override
				public void onFailure() {
					if (loading.isShowing())
						loading.dismiss();
				}
			}, true);
		} else if (SHARE_TYPE_SINA == shareType) {//新浪微博
			ShareUtils.shareWithCallback(this, shareService, SHARE_MEDIA.SINA, content, new ShareUtils.ShareListener() {
				@Override
				public void onSuccess() {
					// Of the three branches, only this Sina-only one shows a success toast.
					Toast.makeText(ProductActivity.this, "分享成功.", Toast.LENGTH_SHORT).show();
					if (loading.isShowing())
						loading.dismiss();
				}

				@Override
				public void onFailure() {
					if (loading.isShowing())
						loading.dismiss();
				}
			}, true);
		}
	}

	private ImageView adminIcon;
	private EditText contentEdit;
	private Button sendButton;
	private TextView stockTextFloat;
	private TextView priceTextFloat;
	private ImageView priceIconFloat;
	private TextView praiseCountFloat;
	private ImageView praiseIconFloat;
	private View followLayout;
	private View praiseLayoutFloat;
	private View shareLayoutFloat;
	private View hideEditButton;
	private ImageView priceIconBottom;
	private TextView praiseText;
	private ImageView praiseIcon;
	private View	  praiseLayout;
	private TextView descText;
	private TextView priceTextBottom;
	private TextView stockTextBottom;
	private TextView addressText;
	private ImageView avatarImage;
	private ListView commentListView;
	private TextView publishTimeText;
	private TextView contentText;
	private TextView username;
	private View followIcon;
	private TextView followText;
	private ScrollListView imageList;
	private View shareMinorLayout;
	private TextView commentCountText;
	private PullToRefreshListView listView;
	private PullToRefreshScrollView scrollView;
	private ReplyAdapter replyAdapter;
	private MaterialDialog confirmDialog;
	private View headView;
	private GoodsCommentAdapter commentAdapter;
	private View goodsTipsLayout;

	private void initViews() {
		// The order matters. initHeadView inflates headView, which setupReplyList adds to the
		// list, and setupReplyList assigns listView before setupCommentInput attaches its touch
		// listener to it.
		initLoadingView();
		initHeadView();
		setupReplyList();
		setupCommentInput();
		setupTopBarListeners();
	}

	@Override
	public void sync() {
		HashMap<String, String> map = NetUtils.getVersionedParams();
		// Only one id goes to the server. For example, when the activity is opened with pid "12"
		// and no iid, the map gets pids=12; when it is opened with only an iid, the map gets iids
		// with that value and pid stays null.
		if (pid == null){
			map.put("iids", iid);
		} else {
			map.put("pids", pid);
		}
		ApiService2.goodsDetail.request(NetUtils.getLoginedSignedMap(map), new Callback<GoodsDetailResponse>() {
			@Override
			public void success(GoodsDetailResponse t, Response response) {
				handleDetail(t, response);
			}

			// Every outcome also sets the settings icon. It is visible only after a full bind and
			// hidden on every error or status branch, because showMorePanel reads goods and its
			// owner.
			public void handleDetail(GoodsDetailResponse res, Response response) {
				// A response that arrives after the activity has started finishing is dropped, so
				// no view is touched.
				if (isFinishing()) return;
				if (res == null) {
					showShortToast(getString(R.string.network_error));
					refreshFailed(R.string.network_error);
					findViewById(R.id.imageview_settings).setVisibility(View.GONE);
					return;
				}

				// A response with no item shows the blank-product message and leaves goods unset.
				if (res.getRes() == null) {
					refreshFailed(R.string.text_product_blank);
					findViewById(R.id.imageview_settings).setVisibility(View.GONE);
					return;
				}

				// goods is replaced on each successful response, so a later sync rebinds all views
				// from the new data.
				goods = Goods.fromModel(res.getRes());

				// When the page was opened by pid only, the iid comes from the response and
				// tracking fires now, since onMarkResume skips while iid is empty.
				if (StringUtils.isEmpty(iid)) {
					iid = goods.getIid();
					onMarkResume();
				}

				// Only status "1" with a non-empty pic binds the page. Status "0" closes the page
				// as taken down and "-1" closes it as deleted. Any other value, including status
				// "1" with an empty pic, also closes it as deleted.
				if (goods.getStatus().equals("1") && !StringUtils.isEmpty(goods.getPic())) {
					bindGoodsViews();
					loadComments();
					refreshSuccess();
					findViewById(R.id.imageview_settings).setVisibility(View.VISIBLE);
				} else if (goods.getStatus().equals("0")) {
					showShortToast(R.string.text_product_down);
					// The page closes 1000 ms later, so the toast appears first. refreshFailed
					// still runs at once.
					findViewById(android.R.id.content).postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 1000);
					refreshFailed(R.string.text_product_down);
					findViewById(R.id.imageview_settings).setVisibility(View.GONE);
					return;
				} else if (goods.getStatus().equals("-1")) {
					showShortToast(R.string.text_product_deleted);
					findViewById(android.R.id.content).postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 1000);
					refreshFailed(R.string.text_product_deleted);
					findViewById(R.id.imageview_settings).setVisibility(View.GONE);
					return;
				} else {
					showShortToast(R.string.text_product_deleted);
					findViewById(android.R.id.content).postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 1000);
					refreshFailed(R.string.text_product_deleted);
					findViewById(R.id.imageview_settings).setVisibility(View.GONE);
					return;
				}
			}
			@Override
			public void failure(RetrofitError error) {
				// A transport failure leaves goods as it was and hides the settings icon.
				refreshFailed(R.string.network_error);
				findViewById(R.id.imageview_settings).setVisibility(View.GONE);
			}
		});

	}

	private void loadReplies() {
		// Requests the first page of replies: 20 per page starting from minid 0, with type "1" and
		// the goods pid. This is called only from handleComments, so the reply adapter exists only
		// after both the detail request and the comments request have succeeded.
		HashMap<String, String> map = NetUtils.getVersionedParams();
		map.put("ps", "20");
		map.put("minid", 0 + "");
		map.put("pid", goods.getPid());
		map.put("type", "1");
		ReplyService.list.request(NetUtils.getLoginedSignedMap(map), new Callback<ReplyListResponse>() {
			@Override
			public void success(ReplyListResponse r, Response response) {
				handleReplies(r,response);
			}
			public void handleReplies(ReplyListResponse res, Response response) {
				// A null body or a null list leaves the reply list without an adapter, and a
				// failure is ignored the same way.
				if (res != null && res.res != null)
					showReplies(res.res);
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	/**
	 * Set by sync from the detail response and read by almost every binder and click handler. It
	 * is null until the first response arrives.
	 */
	private Goods goods;

	private void bindGoodsViews() {
		// NetUtils.getStringArray splits the pictures string, and each image becomes one row.
		imageList.setAdapter(new ImageListAdapter(this, Arrays
				.asList(NetUtils.getStringArray(goods.getPictures()))));
		contentText.setText(goods.getTitle() + "。" + goods.getDesc());
		publishTimeText.setText(getString(R.string.post_time,
				DateUtils.formatTime(goods.getTm())));
		addressText.setText(goods.getAddr());
		// The binders run in this order on each successful sync. bindBottomButton sets the tag
		// that the share-bottom click reads, and it also wires the chat button and the services.
		bindPraiseState();
		bindAvatar();
		bindUsername();
		bindCtf();
		bindLocation();
		bindFollowButton();
		bindInfo();
		bindFloatInfo();
		bindBottomButton();
		bindFlags();
	}

	private void bindFlags() {
		// The links are cleared first so that a repeated sync does not duplicate them. Each flag
		// becomes a link built from its descr and title through an HTML format string, and a tap
		// opens WebExActivity with the flag's link under "URL".
		LinearLayout flagsLinkView = findViewById(R.id.layout_flags_link);
		flagsLinkView.removeAllViews();

		for (final Flags flag : goods.getFlags()) {
			View flagLinkRootView = View.inflate(this, R.layout.layout_flag_item_link, null);
			TextView linkTextView = flagLinkRootView.findViewById(R.id.text_link);
			linkTextView.setText(Html.fromHtml(getString(R.string.text_flag_link_format, flag.getDescr(), flag.getTitle())));
			linkTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("URL",flag.getLink());
					turnToActivity(WebExActivity.class,bundle);
				}
			});
			flagsLinkView.addView(flagLinkRootView);
		}
	}

	private void loadComments() {
		// Requests page 1 of the item's comments by iid. showComments then trims what it shows to
		// five.
		HashMap<String, String> map = NetUtils.getVersionedParams();
		map.put("iid", goods.getIid());
		map.put("page", "1");
		ApiService2.goodsComments.request(NetUtils.getLoginedSignedMap(map), new Callback<GoodsCommentResponse>() {
			@Override
			public void success(GoodsCommentResponse goodsCommentListResponse, Response response) {
				handleComments(goodsCommentListResponse,response);
			}
			public void handleComments(GoodsCommentResponse res, Response response) {
				if (res.res != null) {
					showComments(res.res);
				}
				// Replies load from here whether or not any comments came back, so the reply list
				// always follows the comments request.
				loadReplies();
			}
			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	private void showComments(List<GoodsComment> comments) {
		// With no comments, the whole comment block is hidden; that block is the parent of the
		// count text.
		if (comments.size() == 0) {
			((View) commentCountText.getParent()).setVisibility(View.GONE);
		}
		// The more-comments tip depends on the server count evlcnt, not on the list size. For
		// example, evlcnt "12" with 5 comments returned shows the tip, and tapping it opens
		// GoodsCommentsActivity for this iid.
		if (Integer.valueOf(goods.getEvlcnt()) > 5) {
			findViewById(R.id.tip_get_more).setVisibility(View.VISIBLE);
			findViewById(R.id.tip_get_more).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("iid", goods.getIid());
							turnToActivity(GoodsCommentsActivity.class,bundle);
						}
					});
		}
		// At most five comments are shown. For example, 8 comments give subList(0, 5), which is
		// indexes 0 to 4 and is a view backed by the response list.
		if (comments.size() > 5) {
			List<GoodsComment> list = comments.subList(0, 5);
			commentAdapter = new GoodsCommentAdapter(this, list, false);
		} else {
			commentAdapter = new GoodsCommentAdapter(this, comments, false);
		}
		commentListView.setAdapter(commentAdapter);
		commentAdapter.setOnUserClickListener(new GoodsCommentAdapter.OnCommentUserClickListener() {
			@Override
			public void onUserClick(String userId) {
				// A tap on the current user's own name opens MySpaceActivity; any other uid opens
				// that user's space.
				if (userId.equals(UserManager.getInstance().getUser().uid)) {
					turnToActivity(MySpaceActivity.class,null);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("uid",userId);
					turnToActivity(UserSpaceActivty.class,bundle);
				}
			}
		});
		// The header title shows evlcnt formatted into comment_goods_title.
		commentCountText.setText(String.format(getString(R.string.comment_goods_title), goods.getEvlcnt()));
	}

	/**
	 * bindBottomButton sets this tag and the share-bottom click reads it. 1 is the owner's modify
	 * action, 2 is buy, and 3 is sold out, which the click ignores.
	 */
	private TextView bottomButton;

	private void bindBottomButton() {
		bottomButton = findViewById(R.id.textview_bottom_btn);
		// The owner sees the modify label whatever the stock is.
		if (UserManager.getInstance().getUser().uid.equals(goods.getUid())) {
			//我的商品
			bottomButton.setText(R.string.text_modify_product);
			bottomButton.setTag(1);
		} else {
			// Stock is compared as the string "0". A sold-out item also greys the bottom bar.
			if (goods.getStock().equals("0")) {
				bottomButton.setText(R.string.text_sellout);
				bottomButton.setTag(3);
				findViewById(R.id.layout_share_bottom).setBackgroundResource(R.color.gray);
			} else {
				bottomButton.setText(R.string.text_buy);
				bottomButton.setTag(2);
			}
		}

		bindShareButton();

		//设置私聊按钮
		bindChatButton();

		//设置服务
		bindServices();
	}

	/**
	 * 设置详情页服务
	 */
	private void bindServices() {
		// Services and flags are counted together, and a null or empty list counts as zero. A
		// total of exactly one fills the two fixed single rows. Any other total, including zero,
		// rebuilds the two flow layouts. For example, one service and no flags use the single
		// rows, while one service and one flag put two items in each flow layout.
		int serviceCount = StringUtils.isEmptyList(goods.getServices()) ? 0 : goods.getServices().size();
		int flagCount = StringUtils.isEmptyList(goods.getFlags()) ? 0 : goods.getFlags().size();
		if (serviceCount + flagCount == 1) {
			findViewById(R.id.layout_1).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_1_float).setVisibility(View.VISIBLE);

			ImageView iconView = findViewById(R.id.icon_week);
			TextView nameView = findViewById(R.id.textview_service);

			ImageView iconViewFloat = findViewById(R.id.icon_week_float);
			TextView nameViewFloat = findViewById(R.id.textview_service_float);

			// When the total is one and there is no service, the single entry is the first flag,
			// shown with its desc.
			if (serviceCount == 1) {
				Glide.with(this).load(AppConfig.IMAGE_HOST + goods.getServices().get(0).getIcon()).into(iconView);
				nameView.setText(goods.getServices().get(0).getName());

				Glide.with(this).load(AppConfig.IMAGE_HOST + goods.getServices().get(0).getIcon()).into(iconViewFloat);
				nameViewFloat.setText(goods.getServices().get(0).getName());
			} else {
				Glide.with(this).load(AppConfig.IMAGE_HOST + goods.getFlags().get(0).getIcon()).into(iconView);
				nameView.setText(goods.getFlags().get(0).getDesc());

				Glide.with(this).load(AppConfig.IMAGE_HOST + goods.getFlags().get(0).getIcon()).into(iconViewFloat);
				nameViewFloat.setText(goods.getFlags().get(0).getDesc());
			}
		} else {
			AutoNewLineLayout autoNewLineLayout = findViewById(R.id.layout_2);
			AutoNewLineLayout autoNewLineLayoutFloat = findViewById(R.id.layout_2_float);

			// Both flow layouts are emptied before filling, so a repeated sync or a total of zero
			// leaves no stale items.
			autoNewLineLayout.removeAllViews();
			autoNewLineLayoutFloat.removeAllViews();

			// Each service or flag gets two ServiceItemView instances, one for the header and one
			// for the floating panel, because a view can have only one parent. Services come
			// first, then flags.
			if (!StringUtils.isEmptyList(goods.getServices())) {
				for (Services service : goods.getServices()) {
					ServiceItemView view = new ServiceItemView(this);
					ServiceItemView viewFloat = new ServiceItemView(this);
					view.setTitle(service.getName());
					Glide.with(this).load(AppConfig.IMAGE_HOST + service.getIcon()).into(view.getIconImageView());

					viewFloat.setTitle(service.getName());
					Glide.with(this).load(AppConfig.IMAGE_HOST + service.getIcon()).into(viewFloat.getIconImageView());

					autoNewLineLayout.addView(view);
					autoNewLineLayoutFloat.addView(viewFloat);
				}
			}

			if (!StringUtils.isEmptyList(goods.getFlags())) {
				for (Flags flag : goods.getFlags()) {
					ServiceItemView view = new ServiceItemView(this);
					ServiceItemView viewFloat = new ServiceItemView(this);
					view.setTitle(flag.getDesc());
					Glide.with(this).load(AppConfig.IMAGE_HOST + flag.getIcon()).into(view.getIconImageView());

					viewFloat.setTitle(flag.getDesc());
					Glide.with(this).load(AppConfig.IMAGE_HOST + flag.getIcon()).into(viewFloat.getIconImageView());

					autoNewLineLayout.addView(view);
					autoNewLineLayoutFloat.addView(viewFloat);
				}
			}
		}
	}

	/**
	 * The chat tap builds a GoodsItem card from the title, price, stock and first picture. It
	 * opens ChatActivity directly when the current user's bnd is "1". Otherwise it opens
	 * BindPhoneActivity with the same chat extras plus "from" set to 1.
	 */
	private void bindChatButton() {
		findViewById(R.id.layout_chat).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						GoodsItem item = new GoodsItem();
						item.setTitle(goods.getTitle());
						item.setPrice(goods.getPrice());
						// An empty stock string becomes 0; any other value must parse as an
						// integer.
						item.setStock(StringUtils.isEmpty(goods.getStock()) ? 0 : Integer.parseInt(goods.getStock()));
						item.setCover(NetUtils.getStringArray(goods.getPictures())[0]);

						if (!UserManager.getInstance().getUser().bnd.equals("1")){
							Bundle bundle = new Bundle();
							bundle.putInt("from",1);
							bundle.putInt("intent_key_from",1);
							bundle.putString("intent_key_id", goods.getIid());
							bundle.putString("goods_json", buildGoodsJson());
							bundle.putString("userid", ChatHelper.toChatUserId( String.valueOf(goods.getUid())));
							bundle.putString("username", goods.getUsername());
							bundle.putString("avatar", goods.getAvatar());
							bundle.putSerializable("goodItem", item);
							bundle.putString("ChatGoodItemLayout_from", "fromGoodItem");
							turnToActivity(BindPhoneActivity.class, bundle);
						}else {
							Bundle bundle = new Bundle();
							bundle.putString("userid", ChatHelper.toChatUserId( String.valueOf(goods.getUid())));
							bundle.putInt("intent_key_from",1);
							bundle.putString("intent_key_id", goods.getIid());
							bundle.putString("goods_json", buildGoodsJson());
							bundle.putString("username", goods.getUsername());
							bundle.putString("avatar", goods.getAvatar());
							bundle.putSerializable("goodItem", item);
							bundle.putString("ChatGoodItemLayout_from", "fromGoodItem");
							turnToActivity(ChatActivity.class,bundle);
						}
					}
				}
		);

		//判断如果是自己的商品，则不显示私聊
		if (goods.getUid().equals(UserManager.getInstance().getUser().uid)) {
			// For the owner's own item the chat entry is hidden, even though its listener was set
			// above.
			findViewById(R.id.layout_chat).setVisibility(View.GONE);
		}
	}

	/**
	 * Serializes the item as a chat message payload with type "0" and the first picture. The uid
	 * field holds the current user's id, not the seller's.
	 */
	private String buildGoodsJson() {
		GoodsMessage goodsMessage = new GoodsMessage();
		goodsMessage.id = goods.getIid();
		goodsMessage.uid = String.valueOf(UserManager.getInstance().getUser().uid);
		goodsMessage.title = goods.getTitle();
		goodsMessage.type = "0";
		goodsMessage.pic = NetUtils.getStringArray(goods.getPictures())[0];
		goodsMessage.price = (goods.getPrice());
		return new Gson().toJson(goodsMessage);
	}

	private void bindShareButton() {
		// This handler drives the buy and modify actions, chosen by bottomButton's tag. Tag 1
		// opens the modify flow, with the status parsed as an integer. Tag 2 sends a user whose
		// bnd is not "1" to BindPhoneActivity with "from" set to 3, and sends everyone else to
		// PrepayActivity with the iid. Tag 3 does nothing.
		findViewById(R.id.layout_share_bottom).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ((int) bottomButton.getTag() == 1) {
							if (goods != null){
								new GoodsHelper(ProductActivity.this).modifyGoodsItem(goods.getIid(), goods.getPid(), Integer.valueOf(goods.getStatus()));
							}
						} else if ((int) bottomButton.getTag() == 2) {
							if (!UserManager.getInstance().getUser().bnd.equals("1")){
								Bundle bundle = new Bundle();
								bundle.putInt("from",3);
								bundle.putString("iid", goods.getIid());
								turnToActivity(BindPhoneActivity.class,bundle);
							}else {
								Bundle bundle = new Bundle();
								bundle.putString("iid", goods.getIid());
								turnToActivity(PrepayActivity.class, bundle);
							}
						}
					}
				});
	}

	private void bindFloatInfo() {
		// With exactly one picture the floating panel is hidden. scrollingTop and scrolllingDown
		// also return early for one picture or none, so the panel never slides in.
		if (NetUtils.getStringArray(goods.getPictures()).length == 1) {
			// hide layout
			findViewById(R.id.goods_info).setVisibility(View.GONE);
		}
		// Owners cannot praise their own item, so its praise control is hidden.
		if (goods.getUid().equals(UserManager.getInstance().getUser().uid)){
			praiseLayoutFloat.setVisibility(View.GONE);
		}
		stockTextFloat.setText(getString(R.string.gm_stock,goods.getStock()));
		// A stock of "0" swaps in the sold-out price icon and greys the price.
		if (goods.getStock().equals("0")) {
			priceIconFloat.setImageResource(R.drawable.icon_product_price);
			priceTextFloat.setTextColor(Color.parseColor("#797979"));
		}
		// Type "1" shows only the formatted price and hides the tips block. Any other type appends
		// goods_custom, with the price at size 18 and the suffix at size 13 in one spannable.
		if (goods.getType().equals("1")) {
			priceTextFloat.setText(KeyboardUtil.formatPrice(goods.getPrice()));
			goodsTipsLayout.setVisibility(View.GONE);
		} else {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			SpannableString content = KeyboardUtil.sizedText(KeyboardUtil.formatPrice(goods.getPrice()),18,true);
			builder.append(content);
			SpannableString content2 = KeyboardUtil.sizedText(getString(R.string.goods_custom),13,true);
			builder.append(content2);
			priceTextFloat.setText(builder);
		}
		// Both praise controls call the same toggle. isPraised reads the local table at tap time,
		// so the choice follows the latest like or unlike.
		praiseCountFloat.setText(goods.getCcnt());
		praiseLayoutFloat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPraised(goods.getPid())) {
					unlikeGoods(goods);
				} else {
					likeGoods(goods);
				}
			}
		});
	}

	/**
	 * Applies the same rules as bindFloatInfo to the header's price and stock views, but leaves
	 * the tips block alone.
	 */
	private void bindInfo() {
		if (goods.getUid().equals(UserManager.getInstance().getUser().uid)){
			praiseLayout.setVisibility(View.GONE);
		}
		stockTextBottom.setText(getString(R.string.gm_stock,goods.getStock()));
		if (goods.getStock().equals("0")) {
			priceIconBottom.setImageResource(R.drawable.icon_product_price);
			priceTextBottom.setTextColor(Color.parseColor("#797979"));
		}
		if (goods.getType().equals("1"))
			priceTextBottom.setText(KeyboardUtil.formatPrice(goods.getPrice()));
		else {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			SpannableString content = KeyboardUtil.sizedText(KeyboardUtil.formatPrice(goods.getPrice()),18,true);
			builder.append(content);
			SpannableString content2 = KeyboardUtil.sizedText(getString(R.string.goods_custom),13,true);
			builder.append(content2);
			priceTextBottom.setText(builder);
		}
		descText.setText(goods.getTitle());
	}

	private void bindFollowButton() {
		// Follow state comes from the local follow table, not from the response. The owner gets
		// INVISIBLE, so the row keeps its space. Other users get a listener that is replaced on
		// each bind to match the current state.
		boolean isFollowed = isFollowing(goods.getUid());
		if (goods.getUid().equals(UserManager.getInstance().getUser().uid)){
			findViewById(R.id.layout_action_follow).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.layout_action_follow).setVisibility(View.VISIBLE);
			if (isFollowed) {
				findViewById(R.id.imageview_follow).setVisibility(View.GONE);
				((TextView) findViewById(R.id.textview_follow)).setText(R.string.text_cancel_follow);
				findViewById(R.id.layout_action_follow).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						unfollowUser();
					}
				});
			} else {
				findViewById(R.id.imageview_follow).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textview_follow)).setText(R.string.text_follow);
				findViewById(R.id.layout_action_follow).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						followUser();
					}
				});
			}
		}
	}

	private void unfollowUser() {
		// Sends the seller's uid under the same "id" key that followUser uses.
		HashMap<String, String> map = NetUtils.getVersionedParams();
		map.put("id", goods.getUid());
		ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(map), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse t, Response response) {
				handleUnfollow(t, response);
			}

			public void handleUnfollow(BaseResponse res, Response response) {
				// Unfollow counts as done on code 0, the same as follow.
				// The local follow table is updated before rebinding, because bindFollowButton
				// reads from it.
				if (res != null && res.code == 0) {
					removeFollow(goods.getUid());
					bindFollowButton();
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

	private void followUser() {
		HashMap<String, String> map = NetUtils.getVersionedParams();
		map.put("id", goods.getUid());
		ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(map), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse t, Response response) {
				handleFollow(t,response);
			}

			public void handleFollow(BaseResponse res, Response response) {
				// The local row is added before bindFollowButton rereads the table, so the button
				// switches to its cancel label.
				if (res != null && res.code == 0) {
					addFollow(goods.getUid());
					bindFollowButton();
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


	private void bindLocation() {
		// With no city, the location's parent row turns INVISIBLE rather than GONE, so it keeps
		// its space.
		TextView location = findViewById(R.id.id_location);
		if (TextUtils.isEmpty(goods.getCity()))
			((View) location.getParent()).setVisibility(View.INVISIBLE);
		else
			location.setText(goods.getCity());
	}

	private void bindUsername() {
		username.setText(goods.getUsername());
	}

	private void bindCtf() {
		TextView ctfTextView = headView.findViewById(R.id.textview_ctf);
		ImageView ctfImageView = headView.findViewById(R.id.imageview_ctf);
		// The certification text and icon are made visible only here, when ctf is non-null.
		if(goods.getCtf() != null){
			ctfTextView.setVisibility(View.VISIBLE);
			ctfImageView.setVisibility(View.VISIBLE);
			ctfTextView.setText(goods.getCtf());
		}
	}

	private void bindAvatar() {
		String url = ImageUrlUtils.getUrl(goods.getAvatar());
		// The image load is skipped once the activity is finishing, because the detail callback
		// can arrive after the user has left.
		if (!isFinishing()) {
			Glide.with(this).load(url).centerCrop().placeholder(R.drawable.ic_default)
					.into(avatarImage);
		}

		avatarImage.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener reads goods and the current user at tap time.
						if (goods.getUid().equals(UserManager.getInstance().getUser().uid)) {
							turnToActivity(MySpaceActivity.class,null);
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("uid",goods.getUid());
							turnToActivity(UserSpaceActivty.class,bundle);
						}
					}
				}
		);
	}

	private void showReplies(List replies) {
		// A blank Reply is inserted at index 0 of the passed list itself, ahead of the real
		// replies. loadMore's count check relies on this and treats a count of one as no replies.
		replies.add(0, new Reply());
		// The adapter also receives the server's reply count rnt, parsed as an integer.
		replyAdapter = new ReplyAdapter(this, replies, Integer.valueOf(goods.getRnt()));
		listView.setAdapter(replyAdapter);
		initRefreshView(listView, true);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Scroll tracking for the floating panel starts only once replies exist, because it is
		// attached to this list.
		setupScrollListener();

		replyAdapter.setOnUserClickListener(new ReplyAdapter.OnReplyUserClickListener() {
			@Override
			public void onUserClick(String userId) {
				if (userId.equals(UserManager.getInstance().getUser().uid)) {
					turnToActivity(MySpaceActivity.class,null);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("uid",userId);
					turnToActivity(UserSpaceActivty.class,bundle);
				}
			}
		});
		if (getIntent().getBooleanExtra(EXTRA_IS_COMMENT, false)) {
			// The scroll is posted so it runs after the list has laid out the new adapter and
			// getCount includes every row.
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.getRefreshableView().smoothScrollToPosition(
							listView.getRefreshableView().getCount() - 1);
				}
			});
			findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
			contentEdit.requestFocus();
			showKeyboard();
		}
	}

	private void setupScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Records whether the panel was last slid in, so each animation starts once per
			// crossing and not on every scroll callback.
			boolean visible = true;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			                     int visibleItemCount, int totalItemCount) {
				if (view.getChildAt(0) == null)
					return;
				// Uses the top of the first visible child, in pixels. For example, a top of -15
				// while the panel is shown slides it out. It returns only when the first visible
				// item is 0 again and that item's top is above -10, such as -4.
				int top = view.getChildAt(0).getTop();
				if (top > -10 && visible == false && firstVisibleItem == 0) {
					// show
					scrollingTop();
					visible = true;
				} else if (top <= -10 && visible == true) {
					// hide
					visible = false;
					scrolllingDown();
				}
			}
		});
	}

	private void setupCommentInput() {
		// setup button listener
		contentEdit = findViewById(R.id.edittext_content);
		((View)findViewById(R.id.textview_comment).getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment entry in the header only opens the edit box; replyTargetId keeps any
				// earlier target.
				findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
				contentEdit.requestFocus();
				showKeyboard();
			}
		});
		hideEditButton = findViewById(R.id.btn_hide_edit);
		hideEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the box drops the reply target and its hint, so the next send is a
				// top-level comment.
				findViewById(R.id.layout_edittext).setVisibility(View.GONE);
				hideKeyboard();
				replyTargetId = "";
				contentEdit.setHint(replyTargetId);
			}
		});
		sendButton = findViewById(R.id.btn_send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});
		// Touching the reply list hides the keyboard.
		listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				// Returning false lets the list still scroll and handle clicks.
				return false;
			}
		});
	}

	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	private void showKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void sendComment() {
		final String commentContent = contentEdit.getText().toString();
		// Only plain spaces are removed for this check. For example, "   " is rejected with a
		// toast, while " a " is sent unchanged, spaces included.
		if (commentContent.replace(" ", "").equals("")) {
			showShortToast(getString(R.string.toast_empty_comment));
		} else {
			HashMap<String, String> map = NetUtils.getVersionedParams();
			// Both branches send type "1". A reply also sends rid, the target reply's id.
			if (!replyTargetId.equals("")) {
				map.put("type","1");
				map.put("rid", replyTargetId);
			} else {
				map.put("type", "1");
			}
			map.put("pid", goods.getPid());
			map.put("content", commentContent);

			// The send button is disabled and dimmed while the request runs, so one tap makes one
			// request. It is re-enabled on code -107, on code 0 and on a transport failure.
			sendButton.setClickable(false);
			sendButton.setBackgroundColor(getResources().getColor(R.color.half_transparent));
			ReplyService.send.request(NetUtils.getLoginedSignedMap(map), new Callback<StringResponse>() {
				@Override
				public void success(StringResponse t, Response response) {
					handleComment(t, response);
				}

				public void handleComment(StringResponse res, Response response) {
					// Code -107 keeps the typed text so it can be edited and sent again.
					if (res.code == -107) {
						showShortToast(getString(R.string.deny_word));
						sendButton.setClickable(true);
						sendButton.setBackgroundResource(R.drawable.red_btn);
					} else if (res.code == 0) {
						showShortToast(getString(R.string.notice_comment_success));
						hideKeyboard();
						contentEdit.setText("");
						contentEdit.setHint("");
						sendButton.setClickable(true);
						sendButton.setBackgroundResource(R.drawable.red_btn);
						// The new reply is added locally from the typed text and the rid the
						// server returned, with no reload. buildReply also clears replyTargetId.
						replyAdapter.addReply(buildReply(commentContent, res.res));
						replyAdapter.notifyReplyAdded();
						listView.getRefreshableView().smoothScrollToPosition(
								listView.getRefreshableView().getCount()-1);
						contentEdit.requestFocus();
						// When a caller position was passed, a sticky event adds one to that row's
						// comment count. Because the event is sticky, a subscriber that registers
						// later still receives it.
						int position = getIntent().getIntExtra(EXTRA_POSITION,-1);
						if (position != -1) {
							EventBus.getDefault().postSticky(new CommentCountEvent(position, 1,0));
						}
					} else {
						// Any other code shows the server's message as given.
						showShortToast(res.msg);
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

	private Reply buildReply(String commentContent, String rid) {
		// Builds the local copy of a reply that was just sent, filled from the current user,
		// because the list shows it before any reload.
		Reply reply = new Reply();
		reply.isLoacal = true;
		reply.avatar = UserManager.getInstance().getUser().avt;
		reply.content = commentContent;
		reply.pid = pid;
		// A reply to another reply stores the target rid in extid and then clears replyTargetId,
		// so a target applies to one send only.
		if (!replyTargetId.equals("")) {
			reply.extid = replyTargetId;
			replyTargetId = "";
		}
		reply.rid = rid;
		// createtm is whole seconds since the epoch. For example, 98765432 ms becomes "98765".
		reply.createtm = String.valueOf(System.currentTimeMillis() / 1000);
		reply.uid = String.valueOf(UserManager.getInstance().getUser().uid);
		reply.username = UserManager.getInstance().getUser().un;
		return reply;
	}

	private void setupTopBarListeners() {
		// The back arrow finishes with RESULT_OK and may open a follow-up screen. It opens
		// MainActivity when "is_from_splash" is set, and otherwise opens GoodsManagerActivity when
		// EXTRA_EDITABLE is set.
		findViewById(R.id.imageview_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						setResult(RESULT_OK);
						if (getIntent().getBooleanExtra("is_from_splash",false)){
							turnToActivity(MainActivity.class,null);
						} else if (getIntent().getBooleanExtra(EXTRA_EDITABLE,false)){
							turnToActivity(GoodsManagerActivity.class,null);
						}
					}
				}
		);
		findViewById(R.id.imageview_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pid field is read at tap time.
				showMorePanel(pid);
			}
		});
	}

	private void setupReplyList() {
		listView = findViewById(R.id.listview);
		// The header is added before any adapter is set, because older ListView versions accept
		// header views only before setAdapter.
		listView.getRefreshableView().addHeaderView(headView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        final int position, long id) {
				// The click position minus 2 is the index into replyAdapter. Index 0 there is the
				// blank Reply that showReplies inserts, and positions 0 and 1 are the pull header
				// and the goods header, so tapping any of these does nothing. Every higher index
				// is a real reply.
				if (position - 2 <= 0) {
					//点击评论
					// do nothing
				} else {
					//点击评论回复
					if (replyAdapter.getReply(position - 2).uid.equals(
							UserManager.getInstance().getUser().uid)) {
						// A second delete dialog is not opened while one is already showing.
						if (confirmDialog == null || !confirmDialog.isShowing())
							confirmDeleteReply(position - 2);
					} else {
						// Tapping another user's reply opens the box, shows a hint naming that
						// user and makes that reply's rid the target. The keyboard is not opened
						// here.
						findViewById(R.id.layout_edittext).setVisibility(
								View.VISIBLE);
						contentEdit.setText("");
						contentEdit.setHint(String.format(ProductActivity.this.getString(R.string.reply_target_title),replyAdapter.getReply(position - 2).username));
						replyTargetId = replyAdapter.getReply(position - 2).rid;
					}
				}
			}
		});
		listView
				.getRefreshableView()
				.setOnItemLongClickListener(
						new AdapterView.OnItemLongClickListener() {
							@Override
							public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
								// A long press copies a real reply's text to the clipboard. The
								// header rows and the placeholder are skipped, and true is
								// returned so the press is consumed.
								if (position - 2 > 0){
									new MaterialDialog.Builder(ProductActivity.this)
											.items(R.array.dialog_copy)
											.itemsCallback(new MaterialDialog.ListCallback() {
												@Override
												public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
													materialDialog.dismiss();
													((ClipboardManager) getSystemService(ProductActivity.CLIPBOARD_SERVICE)).setText(replyAdapter.getReply(position - 2).content);
												}
											}).show();
								}
								return true;
							}
						}
				);
	}

	/**
	 * 显示确认删除评论
	 *
	 * @param position
	 */
	private void confirmDeleteReply(final int position) {
		// Stored in confirmDialog so the list's click guard can tell whether a delete dialog is
		// open. position is the adapter index, already shifted by two.
		confirmDialog = new MaterialDialog.Builder(this)
				.title(R.string.dialog_title)
				.content(R.string.dialog_delete_reply)
				.positiveText(R.string.dialog_ok)
				.negativeText(R.string.dialog_cancel)
				.positiveColor(getResources().getColor(R.color.app_red))
				.negativeColor(getResources().getColor(R.color.app_red))
				.titleColor(getResources().getColor(R.color.app_red))
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						deleteReply(position);
					}
				}).build();
		confirmDialog.show();
	}

	private void deleteReply(final int position) {
		HashMap<String, String> map = NetUtils.getVersionedParams();
		// For example, a tap on list row 4 gives adapter index 2. That row's rid is sent here, and
		// the row is removed on success.
		map.put("rid", replyAdapter.getReply(position).rid);
		ReplyService.remove.request(NetUtils.getLoginedSignedMap(map), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse t, Response response) {
				handleDelete(t, response);
			}
			public void handleDelete(BaseResponse res, Response response) {
				// On the success callback, a sticky event lowers the caller's count by one and the
				// row is removed locally. A transport failure changes nothing.
				int position_ = getIntent().getIntExtra(EXTRA_POSITION,-1);
				if (position_ != -1) {
					EventBus.getDefault().postSticky(new CommentCountEvent(position_, -1,0 ));
				}
				replyAdapter.removeReply(position);
				replyAdapter.notifyReplyRemoved();
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}

	private void initHeadView() {
		// The header is inflated without a parent because it is later added to the reply list as a
		// header view.
		headView = getLayoutInflater().inflate(
				R.layout.layout_goods_detail_head, null, false);
		initHeadImageViews();
		bindHeadUserViews();
		bindHeadPriceViews();
		// The floating panel views belong to the activity layout, so bindFloatViews looks them up
		// with findViewById instead of in headView.
		bindFloatViews();
		setupCommentList();
		setupServiceButtons();
	}

	private void setupServiceButtons() {

		// Each of the four service entries opens a ServiceDongjiaActivity flow from this activity.
		View applyMan = headView.findViewById(R.id.view_apply_men);
		applyMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ServiceDongjiaActivity.openApply(ProductActivity.this);
			}
		});

		View msgSupport = headView.findViewById(R.id.view_msg_support);
		msgSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ServiceDongjiaActivity.openMessageSupport(ProductActivity.this);
			}
		});

		View phoneSupport = headView.findViewById(R.id.view_phone_support);
		phoneSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ServiceDongjiaActivity.openPhoneSupport(ProductActivity.this);
			}
		});

		View wechatSupport = headView.findViewById(R.id.view_wechat_support);
		wechatSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ServiceDongjiaActivity.openWechatSupport(ProductActivity.this);
			}
		});
	}

	private void setupCommentList() {
		commentCountText = headView
				.findViewById(R.id.textview_goods_comment_count);
		commentListView = headView
				.findViewById(R.id.listview_goods_comment);
		// This list has no header rows, so position indexes commentAdapter directly. Returning
		// false leaves the long press unconsumed.
		commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new MaterialDialog.Builder(ProductActivity.this)
						.items(R.array.dialog_copy)
						.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
								materialDialog.dismiss();
								((ClipboardManager) getSystemService(ProductActivity.CLIPBOARD_SERVICE)).setText(commentAdapter.getComment(position).content);
							}
						}).show();
				return false;
			}
		});
	}

	private void bindFloatViews() {
		priceIconFloat = findViewById(R.id.imageview_price_float);
		priceTextFloat = findViewById(R.id.textview_price_float);
		stockTextFloat = findViewById(R.id.textview_stock_float);
		descText = findViewById(R.id.textview_goods_desc);
		praiseLayoutFloat = findViewById(R.id.layout_like_float);
		praiseIconFloat = findViewById(R.id.imageview_praise_float);
		praiseCountFloat = findViewById(R.id.textview_praise_float);
		shareLayoutFloat = findViewById(R.id.layout_share_float);
		// The floating share control passes goods.getPid() to the share-only panel, while the
		// header's share control passes the pid field.
		shareLayoutFloat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareGoodsPanel(goods.getPid(),true);
			}
		});
	}

	private void bindHeadPriceViews() {
		priceIconBottom = headView.findViewById(R.id.imageview_price);
		priceTextBottom = headView.findViewById(R.id.textview_price);
		stockTextBottom = headView.findViewById(R.id.textview_stock);
		goodsTipsLayout = headView.findViewById(R.id.goods_tips);
	}


	private void bindHeadUserViews() {
		adminIcon = headView.findViewById(R.id.imageview_admin);
		username = headView.findViewById(R.id.textview_username);
		addressText = headView.findViewById(R.id.textview_addr);
		avatarImage = headView.findViewById(R.id.imageview_avatar);
		followLayout = headView.findViewById(R.id.layout_action_follow);
		followIcon = headView.findViewById(R.id.imageview_follow);
		followText = headView.findViewById(R.id.textview_follow);
	}

	private void initHeadImageViews() {
		imageList = headView
				.findViewById(R.id.listview_imagelist);
		contentText = headView.findViewById(R.id.textview_content);
		publishTimeText = headView.findViewById(R.id.textview_publish_time);
		praiseLayout = headView.findViewById(R.id.layout_praise);
		shareMinorLayout = headView.findViewById(R.id.layout_share_minor);
		praiseText = headView.findViewById(R.id.text_praise);
		praiseIcon = headView.findViewById(R.id.count_praise);
		setupImageClicks();
	}

	private void setupImageClicks() {
		imageList.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
										View view,
										int position, long id) {
						// The image viewer receives every picture and starts at the tapped row.
						Bundle bundle = new Bundle();
						bundle.putStringArray("images", NetUtils.getStringArray(goods.getPictures()));
						bundle.putInt("position", position);
						turnToActivity(ItemImageViewrAcitivty.class, bundle);
					}
				}
		);

		praiseLayout.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the same praise toggle as the floating panel, decided by the local
						// praise table at tap time.
						if (isPraised(goods.getPid())){
							unlikeGoods(goods);
						} else {
							likeGoods(goods);
						}
					}
				});

		shareMinorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareGoodsPanel(pid,true);
			}
		});
	}


	private void showMorePanel(final String pid) {
		ShareAdapter adapter;
		// The owner gets the my-goods item set and everyone else gets the report set. The same
		// grid position 5 then either deletes or reports.
		if (goods.getUid().equals(UserManager.getInstance().getUser().uid)) {
			adapter = new ShareAdapter(this,
					getResources().getStringArray(
							R.array.share_panel_my_goods), 0);
		} else {
			adapter = new ShareAdapter(this,
					getResources().getStringArray(
							R.array.share_panel_report), 1);
		}
		DialogPlus.newDialog(this)
				.setContentHolder(new com.orhanobut.dialogplus.GridHolder(4))
				.setAdapter(adapter)
				.setInAnimation(R.anim.abc_slide_in_bottom)
				.setOutAnimation(R.anim.abc_slide_out_bottom)
				.setGravity(android.view.Gravity.BOTTOM)
				.setCancelable(true)
				.setFooter(R.layout.view_bottom)
				.setHeader(R.layout.view_header)
				.setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
					@Override
					public void onClick(DialogPlus dialog,
										View view) {
						// A tap on the header or footer closes the panel.
						dialog.dismiss();
					}
				})
				.setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dialog, Object item,
								  View view, int position) {
						dialog.dismiss();
						// Ownership is checked again at tap time, so position 5 deletes only for
						// the owner and reports for everyone else. Other positions go to
						// shareToPlatform, which acts on 0 to 4 only.
						if (position == ACTION_DELETE) {
							if (goods.getUid().equals(UserManager.getInstance().getUser().uid)) {
								confirmDeletePost();
							} else {
								reportGoods(pid);
							}
						} else {
							shareToPlatform(position);
						}
					}
				}).setContentBackgroundResource(R.color.white).create().show();
	}

	private void shareGoodsPanel(final String pid,boolean isRed) {
		// In this share-only panel, every grid position goes to shareToPlatform, which acts on 0
		// to 4.
		ShareAdapter adapter = new ShareAdapter(this,
				getResources().getStringArray(
						R.array.share_panel_only_share), 0);
		DialogPlus.newDialog(this)
				.setContentHolder(new com.orhanobut.dialogplus.GridHolder(4))
				.setAdapter(adapter)
				.setInAnimation(R.anim.abc_slide_in_bottom)
				.setOutAnimation(R.anim.abc_slide_out_bottom)
				.setGravity(android.view.Gravity.BOTTOM)
				.setCancelable(true)
				.setFooter(R.layout.view_bottom)
				.setHeader(R.layout.view_header)
				.setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
					@Override
					public void onClick(DialogPlus dialog,
										View view) {
						dialog.dismiss();
					}
				})
				.setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dialog, Object item,
								  View view, int position) {
						dialog.dismiss();
						shareToPlatform(position);
					}
				}).setContentBackgroundResource(R.color.white).create().show();
	}

	private void confirmDeletePost() {
		// Deletion runs only after the positive button is pressed, and the pid comes from goods at
		// that moment.
		new MaterialDialog.Builder(this)
				.title(R.string.dialog_title)
				.content(R.string.dialog_delete_post)
				.positiveText(R.string.dialog_ok)
				.positiveColor(getResources().getColor(R.color.app_red))
				.negativeColor(getResources().getColor(R.color.app_red))
				.titleColor(getResources().getColor(R.color.app_red))
				.negativeText(R.string.dialog_cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						deletePost(goods.getPid());
					}
				}).show();
	}

	private void reportGoods(String pid) {
		// Reports the item with tid set to the given pid and type "1". The server's message is
		// shown whatever its code, and a transport failure is silent.
		HashMap<String, String> map = NetUtils.getVersionedParams();
		map.put("tid", pid);
		map.put("type", "1");
		ApiService3.report.request(NetUtils.getLoginedSignedMap(map), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse t, Response response) {
				handleReport(t, response);
			}

			public void handleReport(BaseResponse res, Response response) {
				showShortToast(res.msg);
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	private void deletePost(final String pid) {
		HashMap<String, String> map = NetUtils.getVersionedParams();
		map.put("pid", pid);
		ApiService3.posts.delete(NetUtils.getLoginedSignedMap(map), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse t, Response response) {

				handleDeletePost(t, response);
			}

			public void handleDeletePost(BaseResponse res, Response response) {
				// A cached "post" JSON in the app preferences is removed when it describes this
				// pid, so the cache no longer holds the deleted item.
				String json = ZenbeFenApplication.preferences.getString("post", "");
				if (!json.equals("")) {
					Gson gson = new Gson();
					Goods post = gson.fromJson(json,
							Goods.class);
					if (post != null && post.getPid().equals(pid)) {
						ZenbeFenApplication.preferences.edit().remove("post").commit();
					}
				}
				// After the cleanup, the activity finishes with RESULT_OK and posts
				// PostDeletedEvent(1) for other screens.
				setResult(RESULT_OK);
				finish();

				EventBus.getDefault().post(
						new PostDeletedEvent(1));
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}

	private void shareToPlatform(int position) {
		// The content is built from the current goods, with the first picture prefixed by
		// AppConfig.IMAGE_HOST, as in shareGoods.
		final ShareContent content = new ShareContent(goods.getTitle(),
				goods.getDesc(), AppConfig.IMAGE_HOST + NetUtils.getStringArray(goods
				.getPictures())[0], goods.getPid());

		ShareUtils.initPlatforms(this, shareService);
		// The grid position picks the platform: 0 is WeChat, 1 WeChat circle, 2 QQ, 3 Sina and 4
		// Qzone. Each share is logged with the tracker's current source before sharing, and other
		// positions do nothing.
		if (position == 0) {
			TrackManager.ShareTracker.INSTANCE.onWeixin(this, TrackManager.getInstance().getSource());
			ShareUtils.share(this, shareService, SHARE_MEDIA.WEIXIN, content, true);
		} else if (position == 1) {
			TrackManager.ShareTracker.INSTANCE.onWeixinCircle(this, TrackManager.getInstance().getSource());
			ShareUtils.share(this, shareService, SHARE_MEDIA.WEIXIN_CIRCLE, content, true);
		} else if (position == 2) {
			TrackManager.ShareTracker.INSTANCE.onQQ(this,TrackManager.getInstance().getSource());
			ShareUtils.share(this, shareService, SHARE_MEDIA.QQ, content, true);
		} else if (position == 3){
			TrackManager.ShareTracker.INSTANCE.onSina(this, TrackManager.getInstance().getSource());
			ShareUtils.share(this, shareService, SHARE_MEDIA.SINA, content, true);
		} else if (position == 4) {
			TrackManager.ShareTracker.INSTANCE.onQzone(this, TrackManager.getInstance().getSource());
			ShareUtils.share(this, shareService, SHARE_MEDIA.QZONE, content, true);
		}
	}

	private boolean isPraised(String pid ) {
		// A praise counts as present when a row keyed by this pid loads from the local "fans"
		// database.
		DaoSession session = DatabaseManager.getSession(this, "fans");
		PraiseDao dao = session.getPraiseDao();
		Praise praise = dao.load(pid);
		if (praise != null)
			return true;
		else
			return false;
	}

	private void likeGoods(final Goods goods) {
		HashMap<String, String> map = NetUtils.getVersionedParams();
		// Liking sends the pid as tid, while unlikeGoods sends it as id; both use type "1".
		map.put("tid", goods.getPid());
		map.put("type", "1");
		ApiService3.praise.request(NetUtils.getLoginedSignedMap(map), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse t, Response response) {
				handleLike(t, response);
			}

			public void handleLike(BaseResponse res, Response response) {
				// On code 0, the local table and the counters go up; any other code shows the
				// server message. Transport failures are silent.
				if (res != null && res.code == 0) {
					incrementPraise(goods);
				} else {
					showShortToast(res.msg);
				}
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	private void unlikeGoods(final Goods goods) {
		HashMap<String, String> map = NetUtils.getVersionedParams();
		map.put("id", goods.getPid());
		map.put("type", "1");
		ApiService3.unpraise.request(NetUtils.getLoginedSignedMap(map), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse t, Response response) {
				handleUnlike(t, response);
			}

			public void handleUnlike(BaseResponse res, Response response) {
				if (res != null && res.code == 0) {
					// A successful unlike also posts GoodsEvent(2) to other screens; a like posts
					// no event.
					decrementPraise(goods);
					EventBus.getDefault().post(
							new GoodsEvent(2));
				} else {
					showShortToast(res.msg);
				}
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}

	private void bindPraiseState() {
		// The icons follow the local praise table, and the header count shows ccnt as held in
		// goods.
		if (isPraised(goods.getPid())) {
			praiseIcon.setImageResource(R.drawable.icon_praise_on);
			praiseText.setText(goods.getCcnt());
			praiseIconFloat.setImageResource(R.drawable.icon_praise_on);
		} else {
			praiseIcon.setImageResource(R.drawable.icon_praise);
			praiseText.setText(goods.getCcnt());
			praiseIconFloat.setImageResource(R.drawable.icon_praise);
		}
	}

	private void decrementPraise(Goods goods) {
		// The local row is removed first so bindPraiseState draws the off state. Both icons are
		// then set off, and ccnt is lowered by one on this.goods and shown in both counters. For
		// example, ccnt "7" becomes "6". A non-numeric ccnt makes Integer.valueOf throw.
		if (deletePraise(goods.getPid())) {
			bindPraiseState();
		} else {
			((ImageView) findViewById(R.id.count_praise))
					.setImageResource(R.drawable.icon_praise);
			praiseIconFloat.setImageResource(R.drawable.icon_praise);
			((TextView) findViewById(R.id.text_praise)).setText(goods
					.getCcnt());
		}
		((ImageView) findViewById(R.id.count_praise))
				.setImageResource(R.drawable.icon_praise);
		praiseIconFloat.setImageResource(R.drawable.icon_praise);
		TextView praiseText = findViewById(R.id.text_praise);
		this.goods.setCcnt(String.valueOf(Integer.valueOf(this.goods
				.getCcnt()) - 1));
		praiseText.setText(this.goods.getCcnt());
		praiseCountFloat.setText(this.goods.getCcnt());
	}

	private void incrementPraise(Goods goods) {
		// Mirrors decrementPraise: the row is stored, both icons are set on and ccnt rises by one.
		// For example, "7" becomes "8".
		if (insertPraise(goods.getPid())) {
			bindPraiseState();
		} else {
			((ImageView) findViewById(R.id.count_praise))
					.setImageResource(R.drawable.icon_praise_on);
			((TextView) findViewById(R.id.text_praise)).setText(goods
					.getCcnt());
			praiseIconFloat.setImageResource(R.drawable.icon_praise_on);
		}
		((ImageView) findViewById(R.id.count_praise))
				.setImageResource(R.drawable.icon_praise_on);
		praiseIconFloat.setImageResource(R.drawable.icon_praise_on);
		TextView praiseText = findViewById(R.id.text_praise);
		this.goods.setCcnt(String.valueOf(Integer.valueOf(this.goods
				.getCcnt()) + 1));
		praiseText.setText(this.goods.getCcnt());
		praiseCountFloat.setText(this.goods.getCcnt());
	}

	private boolean insertPraise(String pid) {
		DaoSession session = DatabaseManager.getSession(this, "fans");
		PraiseDao dao = session.getPraiseDao();
		// insertOrReplace keeps a single row per pid, so liking twice still leaves one row.
		dao.insertOrReplace(new Praise(pid));
		return true;
	}

	private boolean isFollowing(String uid) {
		// Queries by the Uid property, and any matching row counts as following.
		List<FollowIds> ids = DatabaseManager.getSession(this,"fans").getFollowIdsDao().queryBuilder()
				.where(FollowIdsDao.Properties.Uid.eq(uid)).list();
		return ids.size() > 0;
	}

	private void removeFollow(String uid) {
		// Deletes by the uid key; when no row matches, the table is unchanged.
		DatabaseManager.getSession(this,"fans").getFollowIdsDao().deleteByKey(uid);
	}

	private void addFollow(String uid) {
		FollowIdsDao dao = DatabaseManager.getSession(this, "fans").getFollowIdsDao();
		dao.insert(new FollowIds(uid));
	}

	private boolean deletePraise(String pid) {
		DaoSession session = DatabaseManager.getSession(this, "fans");
		PraiseDao dao = session.getPraiseDao();
		dao.deleteByKey(pid);
		return true;
	}


	@Override
	public void loadMore() {
		replyAdapter.prepareLoadMore();
		String lastId;
		// Paging continues after the last loaded reply. A count above one means real replies exist
		// beyond the placeholder, so the last reply's rid becomes minid; otherwise minid is "0".
		// For example, the placeholder plus 20 replies uses the rid of the twentieth.
		if (replyAdapter.getCount() > 1)
			lastId = replyAdapter.getLastReply().rid;
		else
			lastId = 0 + "";
		// Auto-loading stays off while the request runs and comes back on only when a non-empty
		// page arrives, so an empty page stops further auto-loads.
		setCanAutoLoad(false);
		HashMap<String, String> map = NetUtils.getVersionedParams();
		map.put("ps", "20");
		map.put("minid", lastId);
		map.put("pid", goods.getPid());
		map.put("type", "1");
		ReplyService.list.request(NetUtils.getLoginedSignedMap(map), new Callback<ReplyListResponse>() {
			@Override
			public void success(ReplyListResponse r, Response response) {
				handleLoadMore(r,response);
			}

			public void handleLoadMore(ReplyListResponse res, Response response) {
				// The pull indicator is reset on both success and failure.
				onRefreshComplete();
				if (!StringUtils.isEmptyList(res.res)) {
					appendReplies(res.res);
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
	 * Slides the floating panel up into its resting place over 200 ms. It starts below that place
	 * by its own height plus 50 dp converted to pixels. For example, a height of 120 px with 50 dp
	 * as 150 px starts it 270 px down.
	 */
	public void scrollingTop() {
		if (NetUtils.getStringArray(goods.getPictures()).length <= 1)
			return;
		View goodsInfo = findViewById(R.id.goods_info);
		ObjectAnimator go2Top = ObjectAnimator.ofFloat(goodsInfo, "translationY",
				new float[]{goodsInfo.getHeight() + DensityUtils.dp2px(this,50), 0});
		AnimatorSet go2TopSet = new AnimatorSet();
		go2TopSet.play(go2Top);
		go2TopSet.setDuration(200);
		go2TopSet.setInterpolator(interpolator);
		go2TopSet.start();
		goodsInfo.setVisibility(View.VISIBLE);
	}

	/**
	 * Plays the reverse slide, from 0 to the same offset. Visibility is left as it is, so the
	 * panel is moved out of view rather than hidden.
	 */
	public void scrolllingDown() {
		if (NetUtils.getStringArray(goods.getPictures()).length <= 1)
			return;
		View goodsInfo = findViewById(R.id.goods_info);
		ObjectAnimator go2Bottom = ObjectAnimator.ofFloat(goodsInfo, "translationY",
				new float[]{0, goodsInfo.getHeight()+DensityUtils.dp2px(this,50)});
		AnimatorSet go2BottomSet = new AnimatorSet();
		go2BottomSet.play(go2Bottom);
		go2BottomSet.setInterpolator(interpolator);
		go2BottomSet.setDuration(200);
		go2BottomSet.start();
	}

	/**
	 * Uses the same navigation as the back arrow, but without setResult and without calling super.
	 */
	@Override
	public void onBackPressed() {
		finish();
		if (getIntent().getBooleanExtra("is_from_splash",false)){
			turnToActivity(MainActivity.class,null);
		} else if (getIntent().getBooleanExtra(EXTRA_EDITABLE,false)){
			turnToActivity(GoodsManagerActivity.class,null);
		}
	}

	@Override
	public void onMarkResume() {
		// Tracking needs an iid. When the page was opened by pid only, tracking fires later from
		// sync, once the response supplies the iid.
		if (!StringUtils.isEmpty(iid)) {
			TrackManager.ItemTracker.INSTANCE.setItemId(iid);
			TrackManager.ItemTracker.INSTANCE.track(this);
		}
	}
}
