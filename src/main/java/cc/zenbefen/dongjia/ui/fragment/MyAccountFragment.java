/*
 * Shows a user's profile page: the signed-in user's own page, or another user's when the hosting
 * activity's intent carries a uid extra. On the first view creation it resolves both ids, wires
 * the header widgets and a four-tab pager, then sends two signed network requests. Their callbacks
 * fill the name, gender, brief and avatar, and the four count labels in the tab strip. On another
 * user's page the header button follows or unfollows, with state kept in a local follows table in
 * the "fans" database session. While resumed, the page listens on the default event bus for count
 * changes and drag-panel touch-mode changes.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.adapter.AccountInfoAdapter;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.Follows;
import cc.zenbefen.dongjia.database.greendao.FollowsDao;
import cc.zenbefen.dongjia.eventbus.UpdateAccountPage;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.model.UserStatistics;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.UserResponse;
import cc.zenbefen.dongjia.network.response.UserStatisticsResponse;
import cc.zenbefen.dongjia.ui.activity.EditInfoActvity;
import cc.zenbefen.dongjia.ui.activity.ItemImageViewrAcitivty;
import cc.zenbefen.dongjia.ui.activity.SettingsActivity;
import cc.zenbefen.dongjia.widget.AutoScaleTextView;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The page is inflated once and the cached view is reused, so every widget field below stays bound
 * to that one inflated tree across onCreateView calls.
 */
public class MyAccountFragment extends BaseFragment {

	/**
	 * Passed when the edit screen is launched; onActivityResult does not check the request code,
	 * so any result returned with RESULT_OK reloads the profile.
	 */
	public static final int REQUEST_CODE_EDIT = 1;
	public static final int REQUEST_CODE_ATTENTION = 2;
	public static final int REQUEST_CODE_FANS = 3;
	public static final String INTENT_KEY_AVATAR = "avatar";
	public static final String INTENT_KEY_GENDER = "gender";
	/**
	 * Read from the hosting activity's intent; when the extra is absent the signed-in user's uid
	 * is used, which makes the page the user's own.
	 */
	public static final String INTENT_KEY_UID = "uid";
    public static final String INTENT_KEY_TYPE_FRIENDS = "type";

	/**
	 * Tags handed to the pager adapter together with each tab's fragment class in addTabs.
	 */
	public static final String TAB_TAG_PICTURES = "MyPicturesFragment";
	public static final String TAB_TAG_DATES = "MyDatesFragment";
	public static final String TAB_TAG_ATTENTIONS = "NO_FRAGMENT";
	public static final String TAB_TAG_FOLLOWS = "NO_FRAGMENT";

	public static final int INDEX_TAB_TAG_ATTENTION = 1;
	public static final int INDEX_TAB_TAG_FOLLOWS = 2;

	private AutoScaleTextView mUserNameTextView;
	private TextView mBriefTextView;
	private AutoScaleTextView mGenderText;
	private ImageView mAvatarImageView;
	private ImageButton mExpandleHandle;
	private ImageView mGenderImageview;
	private Button mBtnEdit;
	private ImageView mBtnBack;
	private ImageView mBtnSettings;
	private ViewPager mViewPager;
	
	private AccountInfoAdapter mHomePageAdapter;
	private PagerSlidingTabStrip mTabStrip;
	private View mTabPictures;
	private View mTabDates;
	private View mTabAttentions;
	private View mTabFollows;
	private View mSettingBtn;

    /**
     * mDefaultId is the signed-in user's uid and mUserId the profile shown; they are equal on the
     * user's own page, and initBtnEdit uses that to choose between the edit button and the follow
     * button.
     */
    private int mDefaultId;
    private int mUserId;
    private String mGender;


    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the page and starts the loads; initData must run before
        // initView because initBtnEdit compares the ids it sets.
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_my_space, container, false);
            initData();
            initView();
            getUserByNet(mUserId);
            // Statistics come from a separate request; its callback writes into the tab views that
            // initView has already created.
            sync(String.valueOf(mUserId));
        } else {
            // reuse the cached view; detach it from its previous parent first
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

	// touch mode of the drag layout is only forced on while the panel is not collapsed
	public void onEvent(Boolean touchMode) {
		DragTopLayout dragTopLayout = mView.findViewById(R.id.drag_layout);
		// Example: with the panel expanded, an event carrying false still leaves touch mode on;
		// only a collapsed panel takes the event's value.
		if (dragTopLayout.getState() != DragTopLayout.PanelState.COLLAPSED) {
			dragTopLayout.setTouchMode(true);
		} else {
			dragTopLayout.setTouchMode(touchMode);
		}
	}

	/**
	 * Applies deltas to the four tab counters by parsing each label's current text and adding the
	 * change, so the labels must already hold integer text, as the statistics callback sets it, or
	 * the parse throws NumberFormatException.
	 */
	public void onEvent (UpdateAccountPage event) {
		// The strip's first child is the row holding one view per tab, in the order addTabs added
		// them: posts, collects, follows, fans.
		ViewGroup mChildView = (ViewGroup) mTabStrip.getChildAt(0);

		TextView textview1 = mChildView.getChildAt(0).findViewById(R.id.count_pictures);
		TextView textview2 = mChildView.getChildAt(1).findViewById(R.id.count_pictures);
		TextView textview3 = mChildView.getChildAt(2).findViewById(R.id.count_pictures);
		TextView textview4 = mChildView.getChildAt(3).findViewById(R.id.count_pictures);

		// Example: a label reading 12 with a post-count change of -1 becomes 11.
		int text1 = (Integer.valueOf(textview1.getText().toString())) + event.getChangePostCount();
		int text2 = (Integer.valueOf(textview2.getText().toString())) + event.getChangeCollectCount();
		int text3 = (Integer.valueOf(textview3.getText().toString())) + event.getChangeFollowCount();
		int text4 = (Integer.valueOf(textview4.getText().toString())) + event.getChangeFansCount();

		textview1.setText(String.valueOf(text1));
		textview2.setText(String.valueOf(text2));
		textview3.setText(String.valueOf(text3));
		textview4.setText(String.valueOf(text4));
	}
	
	
	@Override
    public void onResume() {
	    super.onResume();
	    // Sticky registration also delivers the latest sticky event of each subscribed type at
	    // once, so a change posted as sticky while this page was paused is still applied.
	    EventBus.getDefault().registerSticky(this);
	}
	
	@Override
    public void onPause() {
	    super.onPause();
	    // After unregistering, events posted while paused reach this page only if they were posted
	    // as sticky.
	    EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code qualifies; the ids are re-read and only the user info is fetched again,
		// so the tab counters keep their current values.
		if (resultCode == Activity.RESULT_OK) {
			initData();
			getUserByNet(mUserId);
		}
	}

    private void initData() {
        // Requires a signed-in user with a non-null uid, since the uid is unboxed directly.
        mDefaultId = AccountHelper.getInstance().getUser().uid.intValue();
        mUserId = getActivity().getIntent().getIntExtra(INTENT_KEY_UID, mDefaultId);
    }

    private void getUserByNet(int userId) {
        HashMap<String, String> params =  NetUtils.getVersionedParams();
        params.put("uid", String.valueOf(userId));
        // The signed map is the versioned base params plus uid; failures and empty responses are
        // ignored, leaving the avatar, brief and expand toggle invisible.
        ApiUser.getUserInfoTask.getUser(NetUtils.getLoginedSignedMap(params), new Callback<UserResponse>() {
            @Override
            public void success(UserResponse userResponse, Response response) {
                if (userResponse != null && userResponse.res != null)
                updateUI(userResponse.res);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

	/**
	 * initBottomTabs creates the tab strip that both updateUI overloads and the count event
	 * handler later read by index, and initBtnEdit relies on the ids that initData set.
	 */
	private void initView() {
		initName();
		initGender();
		initBrief();
		initBtnEdit();
		initBackBtn();
		initSettingBtn();
		initBottomTabs();
		initAvatarView();
		initSwiplayout();
		initTitleTextView();
	}
	
	private void initSwiplayout() {
	}

	/**
	 * Repeats the id comparison from the intent rather than reading the fields, and picks the
	 * own-page or user-page title.
	 */
	private void initTitleTextView() {
		int defaultId = AccountHelper.getInstance().getUser().uid.intValue();
		int userId = getActivity().getIntent().getIntExtra(INTENT_KEY_UID,defaultId);
		if (defaultId == userId) {
			((TextView) mView.findViewById(R.id.textview_title)).setText(R.string.titile_my_page);
		} else {
			((TextView) mView.findViewById(R.id.textview_title)).setText(R.string.titile_user_page);
		}
	}


	/**
	 * Unlike getUserByNet, a non-zero response code shows the server message as a toast; network
	 * failures are dropped without notice.
	 */
	private void sync (final String uid) {
		HashMap<String, String> params = NetUtils.getVersionedParams();
		params.put("uid", uid);
		ApiUser.getUserstatisticsTask.getUserStatistics(NetUtils.getLoginedSignedMap(params), new Callback<UserStatisticsResponse>() {
			@Override
			public void success(UserStatisticsResponse userStatisticsResponse, Response response) {
				if (userStatisticsResponse.code == 0) {
					final UserStatistics userStatistics = userStatisticsResponse.res;
					updateUI(userStatistics);
				} else {
					showShortToast(userStatisticsResponse.msg);
				}
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}

    /**
     * Writes absolute counts, which overwrites any deltas that onEvent(UpdateAccountPage) has
     * already applied.
     */
    private void updateUI (UserStatistics userStatistics) {

		ViewGroup mChildView = (ViewGroup) mTabStrip.getChildAt(0);

		TextView textview1 = mChildView.getChildAt(0).findViewById(R.id.count_pictures);
		TextView textview2 = mChildView.getChildAt(1).findViewById(R.id.count_pictures);
		TextView textview3 = mChildView.getChildAt(2).findViewById(R.id.count_pictures);
		TextView textview4 = mChildView.getChildAt(3).findViewById(R.id.count_pictures);

		textview1.setText(String.valueOf(userStatistics.pstcnt));
		textview2.setText(String.valueOf(userStatistics.clcnt));
		textview3.setText(String.valueOf(userStatistics.flwcnt));
		textview4.setText(String.valueOf(userStatistics.fnscnt));
	}

	private void initName() {
		mUserNameTextView = mView.findViewById(R.id.textview_username);
	}
	
	private void initAvatarView() {
		mAvatarImageView = mView.findViewById(R.id.imageview_avatar);
		mAvatarImageView.setVisibility(View.INVISIBLE);
	}

	private void initGender() {
		mGenderImageview = mView.findViewById(R.id.imageview_icon_gender);
	}
	
	/**
	 * The brief text and its toggle stay invisible until updateUI(User) fills the text.
	 */
	private void initBrief() {
		mBriefTextView = mView.findViewById(R.id.expandable_text);
		mBriefTextView.setVisibility(View.INVISIBLE);
		mExpandleHandle = mView.findViewById(R.id.expand_collapse);
		mExpandleHandle.setVisibility(View.INVISIBLE);
		mView.findViewById(R.id.expand_collapse).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The ellipsize setting serves as the collapsed flag: end-ellipsized means
			    // collapsed, so a tap expands to multiple lines and swaps the icon, and any other
			    // state collapses back to one ellipsized line.
			    if (mBriefTextView.getEllipsize() == TextUtils.TruncateAt.END) {
			        mBriefTextView.setSingleLine(false);
			        mBriefTextView.setEllipsize(null);
			        mExpandleHandle.setImageResource(R.drawable.ic_collapse_large_holo_light);
			    } else{
			    	mBriefTextView.setSingleLine(true);
			    	mBriefTextView.setEllipsize(TextUtils.TruncateAt.END);
			    	mExpandleHandle.setImageResource(R.drawable.ic_expand_large_holo_light);
			    }
			}
		});
	}

	/**
	 * On the own page the button opens the edit screen for a result; on another user's page it
	 * becomes a follow or unfollow toggle.
	 */
	private void initBtnEdit() {
		mBtnEdit = mView.findViewById(R.id.btn_edit_info);
		if (mUserId != mDefaultId) {
			setBtnToFollow();
		} else {
			mBtnEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					turnToActivity(EditInfoActvity.class, null, REQUEST_CODE_EDIT);
				}
			});
		}
	}

	/**
	 * Reads the follow state from the local table each time it runs, so after a follow or unfollow
	 * the table has to be updated first for the button to switch style and handler.
	 */
	private void setBtnToFollow () {
		if (isFollowed(String.valueOf(mUserId))) {
			mBtnEdit.setText(R.string.btn_cancle_follow);
			mBtnEdit.setTextColor(getResources().getColor(R.color.default_text_color));
			mBtnEdit.setBackgroundResource(R.drawable.shape_btn);
			mBtnEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doUnFollow(String.valueOf(mUserId));
				}
			});
		} else {
			mBtnEdit.setText(R.string.btn_add_follow);
			mBtnEdit.setTextColor(getResources().getColor(R.color.white));
			mBtnEdit.setBackgroundResource(R.drawable.red_btn);
			mBtnEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doFollow(String.valueOf(mUserId));
				}
			});
		}
	}

	/**
	 * Disables the button while the request runs and re-enables it on every outcome before
	 * checking the code.
	 */
	private void doUnFollow(final String uid) {
		mBtnEdit.setClickable(false);
		HashMap<String, String> params = NetUtils.getVersionedParams();
		params.put("id", uid);
		ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse baseResponse, Response response) {
				mBtnEdit.setClickable(true);
				if (baseResponse == null || baseResponse.code != 0) {
					return;
				}
				// Deleting before setBtnToFollow makes isFollowed return false, so the button
				// switches to the follow style and handler.
				deleteData(uid);
				setBtnToFollow();
				mBtnEdit.setText(R.string.btn_add_follow);
			}

			@Override
			public void failure(RetrofitError error) {
				mBtnEdit.setClickable(true);
			}
		});
	}

	private void doFollow(final String uid) {
		mBtnEdit.setClickable(false);
		HashMap<String, String> params = NetUtils.getVersionedParams();
		params.put("id", uid);
		ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse baseResponse, Response response) {
				// -210 (already followed) counts as followed, as in UserServiceImpl.
				if (baseResponse == null || (baseResponse.code != 0 && baseResponse.code != -210)) {
					showShortToast(getString(R.string.follow_failed));
					mBtnEdit.setClickable(true);
					return;
				}
				// A row is inserted with an empty name and avatar, including for the
				// already-followed code; isFollowed only looks at uid.
				insertFollowsDateBase(uid);
				setBtnToFollow();
				mBtnEdit.setClickable(true);
			}

			@Override
			public void failure(RetrofitError error) {
				showShortToast(getString(R.string.follow_failed));
				mBtnEdit.setClickable(true);
			}
		});
	}

	/**
	 * Removes the row whose key is this uid, which makes isFollowed false for this uid afterwards.
	 */
	private void deleteData(String uid) {
		DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
		FollowsDao followsDao= daoSession.getFollowsDao();
		followsDao.deleteByKey(uid);
	}

	private void insertFollowsDateBase (String uid) {
		DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
		FollowsDao followsDao = daoSession.getFollowsDao();
		Follows follows = new Follows();
		follows.setUid(uid);
		follows.setUn("");
		follows.setAvt("");
		followsDao.insertInTx(follows);
	}

	/**
	 * True when at least one row has this uid; zero rows means not followed.
	 */
	private boolean isFollowed (String userId) {
		DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
		FollowsDao followsDao= daoSession.getFollowsDao();
		List<Follows> follows = followsDao.queryBuilder().where(FollowsDao.Properties.Uid.eq(userId)).list();
		return follows.size() > 0;
	}
	
	private void initSettingBtn() {
		mBtnSettings = mView.findViewById(R.id.imageview_settings);
		mBtnSettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				turnToActivity(SettingsActivity.class, null);
			}
		});
	}
	
	private void initBackBtn() {
		mBtnBack = mView.findViewById(R.id.imageview_back);
		// The back button stays hidden, and its click handler does nothing.
		mBtnBack.setVisibility(View.INVISIBLE);
		mBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void initBottomTabs() {
		initViewPager();
		onAttentionClick();
		onFollowClick();
	}

	private void initTabViews() {
		mTabPictures = getLayoutInflater(null).inflate(R.layout.view_myspace_gallery_tab, null, false);
		mTabDates = getLayoutInflater(null).inflate(R.layout.view_myspace_date_tab, null, false);
		mTabAttentions = getLayoutInflater(null).inflate(R.layout.view_myspace_attention_tab, null, false);
		mTabFollows = getLayoutInflater(null).inflate(R.layout.view_myspace_follows_tab, null, false);
	}

	private void initViewPager() {
		mTabStrip = mView.findViewById(R.id.tabs);
		mViewPager = mView.findViewById(R.id.viewpager_account_info);
		// The adapter gets both the strip and the pager; addTabs must add all four tabs before
		// notifyDataSetChanged builds the strip's tab views that the count code reads by index 0
		// to 3.
		mHomePageAdapter = new AccountInfoAdapter(getChildFragmentManager(),mTabStrip, mViewPager);
		addTabs();
	}

	private void addTabs() {
		mHomePageAdapter.addTab(getString(R.string.tab_title_trending), TAB_TAG_PICTURES, PhotosFragment.class, null, R.drawable.ic_laucher);
		mHomePageAdapter.addTab(getString(R.string.tab_title_attention), TAB_TAG_DATES, CollectFragment.class, null, R.drawable.ic_laucher);
		mHomePageAdapter.addTab(getString(R.string.tab_title_aronding), TAB_TAG_ATTENTIONS, FollowsListFragment.class, null, R.drawable.ic_laucher);
		mHomePageAdapter.addTab(getString(R.string.tab_title_dating), TAB_TAG_FOLLOWS, FansListFragment.class, null, R.drawable.ic_laucher);
		mHomePageAdapter.notifyDataSetChanged();
	}
	
	private void onAttentionClick() {
	}
	
	private void onFollowClick() {
	}
	
	private void updateUI(final User mUser) {
		mUserNameTextView.setText(mUser.un);
		mGender = mUser.gdr;
		// gdr is parsed as an integer: 1 shows the male icon and any other number the female icon;
		// a non-numeric value throws NumberFormatException.
		if(Integer.valueOf(mUser.gdr) == 1){
			mGenderImageview.setImageResource(R.drawable.icon_male);
		}else{
			mGenderImageview.setImageResource(R.drawable.icon_female);
		}
		mBriefTextView.setText(mUser.brf);
		mBriefTextView.setVisibility(View.VISIBLE);
		mExpandleHandle.setVisibility(View.VISIBLE);
		
		// The avatar key is turned into a loadable URL; Glide shows the default placeholder until
		// the image arrives, and dontAnimate skips the fade-in.
		String avtUrl = ImageUrlUtils.getUrl(mUser.avt);
		Glide.with(this)
            .load(avtUrl).dontAnimate()
            .placeholder(R.drawable.ic_default)
            .into(mAvatarImageView);
		
		mAvatarImageView.setVisibility(View.VISIBLE);
		// A tap opens the image viewer at position 0 with a one-element array that holds the raw
		// avatar key, not the resolved URL.
		mAvatarImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putStringArray("images", new String[]{mUser.avt});
				bundle.putInt("position", 0);
				turnToActivity(ItemImageViewrAcitivty.class, bundle);				
			}
		});		
	}
	
	public void doUpDate() {
	}

	
}
