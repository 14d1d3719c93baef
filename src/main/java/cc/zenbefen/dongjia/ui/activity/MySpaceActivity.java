/*
 * Shows the signed-in user's own profile screen: header background, avatar, name, gender,
 * certification state, a PGC card and a tab pager of list fragments. onCreate binds the static
 * views and listeners, then calls sync(). When sync() succeeds, bindUserInfo() builds the pager,
 * tabs and scroll layout from the fetched user, and loadUserStatistics() then fills in the tab
 * counters. The choice of four or five tabs, and which fragment sits at each position, depends on
 * whether the user's ctf is empty; setupViewPager, setupTabs and updateTabCounts all branch the
 * same way. setCurrentFragment tracks the visible tab fragment across page changes and
 * pause/resume, so each newly shown tab is marked as viewed. The header background can be replaced
 * through a cropping gallery and an upload, or reset on the server.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.adapter.ShareAdapter;
import cc.zenbefen.dongjia.adapter.TabPagerAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.eventbus.CountEvent;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.model.UserStatistics;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.ByteArrayTypedOutput;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BgImageResponse;
import cc.zenbefen.dongjia.network.response.UserInfoResponse;
import cc.zenbefen.dongjia.network.response.UserStatisticsResponse;
import cc.zenbefen.dongjia.ui.activity.mine.ShoppingManagerActivity;
import cc.zenbefen.dongjia.ui.activity.shop.MyShopActivity;
import cc.zenbefen.dongjia.ui.fragment.CollectFragment;
import cc.zenbefen.dongjia.ui.fragment.FansListFragment;
import cc.zenbefen.dongjia.ui.fragment.FollowsListFragment;
import cc.zenbefen.dongjia.ui.fragment.PhotosFragment;
import cc.zenbefen.dongjia.ui.fragment.TabFragment;
import cc.zenbefen.dongjia.ui.fragment.WorksFragment;
import cc.zenbefen.dongjia.widget.scrollablelayoutlib.ScrollableLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import de.greenrobot.event.EventBus;
import garbebex.ui.GalleryActivity;

import java.io.File;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 个人中心
 */
public class MySpaceActivity extends BaseActivity {

  /**
   * Request code for ApplyActivity; a RESULT_OK for it triggers a fresh sync() so the new
   * certification state is shown.
   */
  public static final int REQUEST_PROFILE_EDIT = 0x1;
  /**
   * Request code for the background gallery pick; its result is handled in onActivityResult by
   * uploading the cropped file.
   */
  public static final int REQUEST_CROP = 0x2;

  public static final String TAB_PICTURES_FRAGMENT = "MyPicturesFragment";
  public static final String TAB_COLLECTS_FRAGMENT = "MyCollectsFragment";
  /**
   * Both placeholder keys hold the same string, so the two tabs that use them differ only by the
   * position at which setupTabs adds them.
   */
  public static final String TAB_PLACEHOLDER_ONE = "NO_FRAGMENT";
  public static final String TAB_PLACEHOLDER_TWO = "NO_FRAGMENT";
  /**
   * Certification states compared against user.cst in bindUserInfo; a null cst means the user
   * never applied.
   */
  private static final String CERT_STATUS_CLOSED = "2";
  private static final String CERT_STATUS_PASSED = "1";
  private static final String CERT_STATUS_APPLYING = "0";
  private static final String EXTRA_PATH = "path";

  private static final String TAB_WORKS_FRAGMENT = "WorksFragment";

  /**
   * Maps each pager position to its tab fragment, with keys 0..n-1 and no gaps. It stays null
   * until the first successful sync, which is why onResume checks it.
   */
  private SparseArray<TabFragment> fragmentsByPosition;
  private ScrollableLayout scrollableLayout;
  private ImageView backImage, settingsButton, shopButton, buyButton;
  private TextView titleText;
  private ImageView headerImage;
  private ImageView avatarImage;
  private View toolbar;
  private TextView nameText, typeText;
  private ExpandableTextView descTextView;
  private ImageView genderIcon;
  /**
   * Set from the server reply in sync(). It is null before that, so click handlers that read it
   * can only run safely once sync has succeeded.
   */
  private User user;
  private Fragment currentFragment;
  private PagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;
  private TabPagerAdapter pagerAdapter;
  /**
   * Null until the statistics request returns code 0; onEvent ignores count changes before then.
   */
  private UserStatistics statistics;
  private TextView pgcTitleText;
  private TextView pgcContentText;
  private ImageView pgcCoverImage;

  private void initEmpty() {

  }

  /**
   * The view lookups in initViews must run before sync(), because the sync callback writes into
   * shopButton, typeText, descTextView and other views found there. Registering with EventBus
   * first lets CountEvents reach onEvent while this activity lives.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_space);
    EventBus.getDefault().register(this);
    initEmpty();
    initViews();
    sync();
  }

  /**
   * 设置当前可见的 Fragment
   */
  public void setCurrentFragment(final Fragment fragment) {
    // A fragment is reported as viewed only when it is non-null and its class differs from the
    // previously tracked one. For example, onPause sets null and the next onResume restores the
    // same tab, so it is reported again. Moving between two fragments of the same class is not
    // reported.
    if (fragment != currentFragment) {
      Fragment oldFragment = currentFragment;
      currentFragment = fragment;
      if (currentFragment != null) {
        if (oldFragment == null || oldFragment.getClass() != fragment.getClass()) {
          notifyFragmentResumed(currentFragment);
        }
      }
    }
  }

  private void notifyFragmentResumed(Fragment fragment) {
    LogUtils.d("onViewFragmentResume " + fragment.getClass().getSimpleName());
    // The cast holds because every caller passes fragments taken from fragmentsByPosition or
    // pagerAdapter, which are TabFragments.
    markFragmentVisible(((TabFragment) fragment));
  }

  @Override public void onResume() {
    super.onResume();
    if (fragmentsByPosition != null && viewPager != null) {
      // Keys run 0..size-1 without gaps, so this bound check guarantees that get() returns a
      // fragment for the current page.
      if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < fragmentsByPosition.size()) {
        setCurrentFragment(fragmentsByPosition.get(viewPager.getCurrentItem()));
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Clearing the tracked fragment makes the next onResume count the visible tab as a new view.
    setCurrentFragment(null);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
      // The crop result is read from the fixed file "cropped" in the cache directory; the returned
      // Intent is not consulted.
      String croppedPath = new File(getCacheDir(), "cropped").getAbsolutePath();
      uploadBackground(croppedPath);
    } else if (requestCode == REQUEST_PROFILE_EDIT && resultCode == RESULT_OK) {
      sync();
    }
  }

  /**
   * Only finds views and attaches listeners. Everything that depends on the user's data, including
   * the pager and scroll layout, waits for the sync callback.
   */
  private void initViews() {

    bindAvatar();

    bindHeader();

    bindNameView();

    bindTypeView();

    bindGenderView();

    bindSettingsButton();

    bindToolbar();

    bindPgcSection();

    bindBackButton();

    bindShopButtons();

    bindDescView();

    bindShareButton();


  }

  private void bindShareButton() {
    // The share icon is made visible only after sync succeeds. Until then user is null, and
    // shareToPlatform dereferences it.
    findViewById(R.id.imageview_share).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showSharePanel();
      }
    });
  }

  private void showSharePanel() {

    ShareAdapter adapter = new ShareAdapter(this, getResources().getStringArray(R.array.share_panel_my_goods), 2);

    // Shows the platform choices in a four-column grid. The tapped item's position is passed
    // straight to shareToPlatform, so the order of entries in share_panel_my_goods must match the
    // platform order there.
    DialogPlus.newDialog(this).setContentHolder(new GridHolder(4)).setAdapter(adapter)
        .setInAnimation(R.anim.abc_slide_in_bottom)
        .setOutAnimation(R.anim.abc_slide_out_bottom)
        .setGravity(Gravity.BOTTOM)
        .setCancelable(true)
        .setFooter(R.layout.view_bottom)
        .setHeader(R.layout.view_header)
        .setOnClickListener(new OnClickListener() {
          @Override public void onClick(DialogPlus dialog, View view) {
            dialog.dismiss();
          }
        })
        .setOnItemClickListener(new OnItemClickListener() {
          @Override public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            dialog.dismiss();
            shareToPlatform(position);
          }
        })
        .setContentBackgroundResource(R.color.white)
        .create()
        .show();

  }

  private void shareToPlatform(int position) {

    String shareTitle, shareContent;
    // A non-empty ctf selects the certified wording, which includes ctf in the text.
    if (!TextUtils.isEmpty(user.ctf)) {
      shareTitle = getString(R.string.share_space_title_men, user.un);
      shareContent = getString(R.string.share_space_content_men, user.ctf);
    } else {
      shareTitle = getString(R.string.share_space_title, user.un);
      shareContent = getString(R.string.share_space_content);
    }
    // Every share links to the web page for this user's uid; the null argument leaves the image
    // slot empty.
    ShareContent content = new ShareContent(shareTitle, shareContent, null, WebUrls.getUserUrl(user.uid));

    mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    ShareUtils.configPlatforms(MySpaceActivity.this, mController);

    // Positions 0 to 4 map to WeChat chat, WeChat Moments, QQ, Sina Weibo and QZone. Any other
    // position builds the content but shares nothing.
    if (position == 0) {
      ShareUtils.share(MySpaceActivity.this, mController, SHARE_MEDIA.WEIXIN, content);
    } else if (position == 1) {
      ShareUtils.share(MySpaceActivity.this, mController, SHARE_MEDIA.WEIXIN_CIRCLE, content);
    } else if (position == 2) {
      ShareUtils.share(MySpaceActivity.this, mController, SHARE_MEDIA.QQ, content);
    } else if (position == 3) {
      ShareUtils.share(MySpaceActivity.this, mController, SHARE_MEDIA.SINA, content);
    } else if (position == 4) {
      ShareUtils.share(MySpaceActivity.this, mController, SHARE_MEDIA.QZONE, content);
    }
  }

  private void bindDescView() {
    descTextView = findViewById(R.id.expand_text_view);
  }

  /**
   * Both buttons open their screens without extras. bindUserInfo later hides the shop button
   * unless certification has passed.
   */
  private void bindShopButtons() {
    shopButton = findViewById(R.id.imageview_action_1);
    shopButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        turnToActivity(MyShopActivity.class, null);
      }
    });

    buyButton = findViewById(R.id.imageview_action_2);
    buyButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        turnToActivity(ShoppingManagerActivity.class, null);
      }
    });

    shopButton.setImageResource(R.drawable.icon_shop);
    buyButton.setImageResource(R.drawable.icon_buy);
  }

  private void bindBackButton() {
    backImage = findViewById(R.id.imageview_back);
    backImage.setVisibility(View.VISIBLE);
    backImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // When the screen was opened from the splash flow, MainActivity is started after finish(),
        // so leaving still lands on the main screen instead of exiting the app.
        onMarkReturn();
        finish();
        if (getIntent().getBooleanExtra("is_from_splash", false)) {
          turnToActivity(MainActivity.class, null);
        }
      }
    });
  }

  private void bindPgcSection() {
    pgcTitleText = findViewById(R.id.pgc_titile);
    pgcContentText = findViewById(R.id.pgc_content);
    pgcCoverImage = findViewById(R.id.imageview_cover);
    // PGC 点击跳转
    findViewById(R.id.layout_pgc).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Reads user.pgc without a null check. This layout is made visible only by bindPgcInfo
        // when pgc and its title exist.
        bundle.putString("pgc_id", user.pgc.getPid());
        turnToActivity(PgcActivity.class, bundle);
      }
    });
  }

  private void bindAvatar() {
    avatarImage = findViewById(R.id.imageview_avatar);
    avatarImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The avatar can be tapped before sync returns; the null check keeps the viewer from being
        // opened with no image. The viewer gets a one-element image array with position 0.
        if (user != null) {
          Bundle bundle = new Bundle();
          bundle.putStringArray("images", new String[] { user.avt });
          bundle.putInt("position", 0);
          turnToActivity(ItemImageViewrAcitivty.class, bundle);
        }
      }
    });
  }

  private void bindHeader() {
    headerImage = findViewById(R.id.header);
    // 点击修改背景
    headerImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Choosing a picture opens the gallery in crop mode, with the extras below, for
        // REQUEST_CROP; the reset button resets the background on the server. A tap on any other
        // view in the dialog just dismisses it.
        DialogPlus.newDialog(MySpaceActivity.this).setContentHolder(new ViewHolder(R.layout.dialog_change_bg))
            .setInAnimation(R.anim.abc_slide_in_bottom)
            .setContentBackgroundResource(android.R.color.transparent)
            .setOnClickListener(new OnClickListener() {
              @Override public void onClick(DialogPlus dialog, View view) {
                if (view.getId() == R.id.btn_to_choose) {
                  Bundle bundle = new Bundle();
                  bundle.putInt("choose_mode", 5);
                  bundle.putInt("cropx", 4);
                  bundle.putInt("cropy", 3);
                  turnToActivity(GalleryActivity.class, bundle, REQUEST_CROP);
                  dialog.dismiss();
                } else if (view.getId() == R.id.btn_reset) {
                  resetBackground();
                  dialog.dismiss();
                } else {
                  dialog.dismiss();
                }
              }
            })
            .create()
            .show();
      }
    });
    // This shows the background cached in UserManager before sync returns. bindUserInfo reloads it
    // from the fetched user afterwards.
    if (!isFinishing()) {
      Glide.with(this)
          .load(AppConfig.IMAGE_HOST + UserManager.getInstance().getUser().bg)
          .centerCrop()
          .placeholder(R.drawable.default_bg)
          .into(headerImage);
    }
  }

  private void resetBackground() {

    HashMap<String, String> params = NetUtils.getVersionedParams();

    // On success the returned bg key is saved and pushed to UserManager, but the header shows the
    // bundled default_bg rather than loading the new key. A failure is ignored without any
    // message.
    ApiUser.restUserBgTask.restUserBg(NetUtils.getLoginedSignedMap(params), new Callback<BgImageResponse>() {
      @Override public void success(BgImageResponse bgImageResponse, Response response) {
        handleBgSuccess(bgImageResponse, response);
      }

      @Override public void failure(RetrofitError error) {
      }

      public void handleBgSuccess(BgImageResponse bgImageResponse, Response response) {
        User user = UserManager.getInstance().getUser();
        user.bg = bgImageResponse.res.bg;
        UserManager.getInstance().saveUser(user);
        UserManager.getInstance().updateUser(user);
        headerImage.setImageBitmap(ImageUtils.decodeResource(getResources(), R.drawable.default_bg, 768, 768));
      }
    });
  }

  private void bindNameView() {
    nameText = findViewById(R.id.textview_name);
  }

  private void bindTypeView() {
    typeText = findViewById(R.id.textview_type);
  }

  private void bindGenderView() {
    genderIcon = findViewById(R.id.btn_edit);
  }

  private void bindSettingsButton() {
    settingsButton = findViewById(R.id.imageview_settings);
    settingsButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        turnToActivity(SettingsActivity.class, null);
      }
    });

  }

  private void bindToolbar() {
    toolbar = findViewById(R.id.my_space_toolbar);
    // The toolbar and title start fully transparent; the scroll listener set up in
    // setupScrollLayout later drives the toolbar's alpha and visibility.
    toolbar.getBackground().setAlpha(0);
    titleText = findViewById(R.id.textview_title);
    titleText.setAlpha(0f);
  }

  /**
   * Needs pagerAdapter to exist, so it runs only from bindUserInfo after the adapter is built. Tab
   * 0 becomes the initial scroll target and the tracked fragment.
   */
  private void setupScrollLayout() {
    scrollableLayout = findViewById(R.id.scrollable_layout);
    TabFragment fragment = pagerAdapter.getFragment(0);
    scrollableLayout.getHelper().setCurrentScrollableContainer(fragment);
    setCurrentFragment(fragment);
    scrollableLayout.setOnScrollLisenter(new ScrollableLayout.OnScrollListener() {
      @Override public void onScroll(int currentY, int maxY) {
        // The fade is based on maxY over the header height minus the toolbar height. With a 600px
        // header and 100px toolbar, maxY 0 gives 1, 250 gives 0.5, and anything above 500 goes
        // negative and hides the toolbar.
        float ratio = 1f - (float) maxY / (headerImage.getHeight() - toolbar.getHeight());
        if (ratio < 0f) {
          toolbar.setVisibility(View.GONE);
        } else {
          toolbar.setAlpha(ratio);
          toolbar.setVisibility(View.VISIBLE);
        }
        // Moves the header up by half the reported offset: maxY 250 shifts it by -125px, giving a
        // parallax effect.
        headerImage.setTranslationY(-maxY / 2f);
      }
    });
  }

  private void uploadBackground(final String path) {
    HashMap<String, String> params = NetUtils.getVersionedParams();
    ByteArrayTypedOutput part = buildBgPart(path);
    // If the image cannot be compressed, an error toast is shown and no request is sent.
    if (part == null) {
      showLongToast(getString(R.string.dialog_picture_error));
      return;
    }
    ApiUser.updateUserBgTask.updateBG(NetUtils.getLoginedSignedMap(params), part, new Callback<BgImageResponse>() {
      @Override public void success(BgImageResponse bgImageResponse, Response response) {
        handleBgSuccess(bgImageResponse, response);
      }

      @Override public void failure(RetrofitError error) {
        showShortToast(getString(R.string.network_error));
      }

      public void handleBgSuccess(BgImageResponse bgImageResponse, Response response) {
        User user = UserManager.getInstance().getUser();
        user.bg = bgImageResponse.res.bg;
        UserManager.getInstance().saveUser(user);
        UserManager.getInstance().updateUser(user);
        // After upload the header shows the local file that was sent, while the server's new bg
        // key is stored in UserManager.
        headerImage.setImageBitmap(ImageUtils.decodeFile(path, 768, 768));
      }
    });
  }

  private ByteArrayTypedOutput buildBgPart(String path) {
    // The image is compressed with 1280 limits and sent as a JPEG part named bg.jpg. A null from
    // the compressor becomes a null part, which uploadBackground treats as an error.
    byte[] bytes = ImageUtils.compressToBytes(path, 1280, 1280);
    if (bytes != null) {
      return new ByteArrayTypedOutput("image/jpeg", bytes, "bg.jpg");
    } else {
      return null;
    }
  }

  private void setupViewPager() {
    tabStrip = findViewById(R.id.tabs);
    tabStrip.setShouldExpand(true);
    viewPager = findViewById(R.id.viewpager_account_info);
    // Switching pages points the scrollable layout at the new fragment, so vertical scrolling
    // follows the visible list, and reports the fragment as viewed.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        TabFragment fragment = fragmentsByPosition.get(position);
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragment);
        setCurrentFragment(fragment);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    // Rebuilt on every successful sync. Each fragment's newInstance argument equals its position.
    // Ctf is read from UserManager, which sync has just set to the same user that setupTabs and
    // updateTabCounts read.
    fragmentsByPosition = new SparseArray<>();
    // 未认证
    if (TextUtils.isEmpty(UserManager.getInstance().getUser().ctf)) {
      fragmentsByPosition.put(0, PhotosFragment.newInstance(0));
      fragmentsByPosition.put(1, CollectFragment.newInstance(1));
      fragmentsByPosition.put(2, FollowsListFragment.newInstance(2));
      fragmentsByPosition.put(3, FansListFragment.newInstance(3));
    }
    // 已认证
    else {
      fragmentsByPosition.put(0, WorksFragment.newInstance(0));
      fragmentsByPosition.put(1, PhotosFragment.newInstance(1));
      fragmentsByPosition.put(2, CollectFragment.newInstance(2));
      fragmentsByPosition.put(3, FollowsListFragment.newInstance(3));
      fragmentsByPosition.put(4, FansListFragment.newInstance(4));
    }
  }

  public void markFragmentVisible(TabFragment fragment) {
    // Records the view against the current user's uid held in UserManager.
    fragment.markView(this, UserManager.getInstance().getUser().uid);
  }

  private void setupTabs() {
    // Certified users get a fifth, leading works tab, so there are five tabs in that case and four
    // otherwise. This matches the fragment count from setupViewPager. The works tab and the
    // pictures tab both use the tab_title_trending title.
    if (!TextUtils.isEmpty(user.ctf)) {
      pagerAdapter.addTab(getString(R.string.tab_title_trending), MySpaceActivity.TAB_WORKS_FRAGMENT, null, R.drawable.ic_laucher);
    }
    pagerAdapter.addTab(getString(R.string.tab_title_trending), MySpaceActivity.TAB_PICTURES_FRAGMENT, null, R.drawable.ic_laucher);
    pagerAdapter.addTab(getString(R.string.tab_title_attention), MySpaceActivity.TAB_COLLECTS_FRAGMENT, null, R.drawable.ic_laucher);
    pagerAdapter.addTab(getString(R.string.tab_title_aronding), MySpaceActivity.TAB_PLACEHOLDER_ONE, null, R.drawable.ic_laucher);
    pagerAdapter.addTab(getString(R.string.tab_title_dating), MySpaceActivity.TAB_PLACEHOLDER_TWO, null, R.drawable.ic_laucher);
    pagerAdapter.notifyDataSetChanged();
  }

  public void onEvent(CountEvent event) {
    // Only events of type 2 are handled; they shift clcnt by delta and clamp it at zero. For
    // example, clcnt 1 with delta -3 becomes 0 before the tabs are redrawn.
    if (event.type == 2) {
      if (statistics == null) {
        return;
      }
      statistics.clcnt += event.delta;
      if (statistics.clcnt < 0) {
        statistics.clcnt = 0;
      }
      updateTabCounts();
    }
  }

  @Override public void sync() {
    HashMap<String, String> params = NetUtils.getVersionedParams();

    // The request carries only the signed versioned params and no uid, so it fetches the account
    // the session belongs to.
    ApiUser.getUserInfo2Task.getUser(NetUtils.getLoginedSignedMap(params), new Callback<UserInfoResponse>() {
      @Override public void success(UserInfoResponse userInfoResponse, Response response) {
        handleUserInfo(userInfoResponse, response);
      }

      @Override public void failure(RetrofitError error) {
        refreshFailed(new String[] { getString(R.string.network_error) });
        findViewById(R.id.imageview_settings).setVisibility(View.GONE);
      }

      public void handleUserInfo(UserInfoResponse userInfoResponse, Response response) {
        // Code -110 is shown as a missing user and leaves the profile unbound. Any other code is
        // treated as success and binds the response.
        if (userInfoResponse.code == -110) {
          refreshFailed(new String[] { getString(R.string.user_unexist) });
          findViewById(R.id.imageview_settings).setVisibility(View.GONE);
        } else {
          // The user must be set before bindUserInfo, which reads it throughout. Statistics are
          // loaded afterwards so that the tab views exist when updateTabCounts runs.
          user = userInfoResponse.res;
          UserManager.getInstance().setUser(user);
          bindUserInfo();
          findViewById(R.id.imageview_share).setVisibility(View.VISIBLE);
          loadUserStatistics(String.valueOf(user.uid));
          refreshSuccess();
          findViewById(R.id.imageview_settings).setVisibility(View.VISIBLE);
        }
      }
    });
  }

  private void loadUserStatistics(String uid) {
    HashMap<String, String> params = NetUtils.getVersionedParams();
    params.put("uid", uid);
    ApiUser.getUserstatisticsTask.getUserStatistics(NetUtils.getLoginedSignedMap(params), new Callback<UserStatisticsResponse>() {
      @Override public void success(UserStatisticsResponse userStatisticsResponse, Response response) {
        handleStatistics(userStatisticsResponse, response);
      }

      @Override public void failure(RetrofitError error) {
      }

      public void handleStatistics(UserStatisticsResponse statisticsResponse, Response response) {
        int code = statisticsResponse.code;
        // Only code 0 stores the statistics and refreshes the counters; other codes show the
        // server's msg. A network failure is ignored without any message.
        if (code == 0) {
          statistics = statisticsResponse.res;
          updateTabCounts();
        } else {
          showShortToast(statisticsResponse.msg);
        }
      }
    });
  }

  private void updateTabCounts() {
    // The tab strip's first child holds one view per tab in pager order, each with a
    // count_pictures TextView. The index-to-field mapping below follows the same ctf branch and
    // order as setupViewPager.
    ViewGroup container = (ViewGroup) tabStrip.getChildAt(0);
    if (TextUtils.isEmpty(user.ctf)) {
      ((TextView) container.getChildAt(0).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.pstcnt));
      ((TextView) container.getChildAt(1).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.clcnt));
      ((TextView) container.getChildAt(2).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.flwcnt));
      ((TextView) container.getChildAt(3).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.fnscnt));
    }
    // 已认证
    else {
      ((TextView) container.getChildAt(0).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.itmcnt));
      ((TextView) container.getChildAt(1).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.pstcnt));
      ((TextView) container.getChildAt(2).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.clcnt));
      ((TextView) container.getChildAt(3).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.flwcnt));
      ((TextView) container.getChildAt(4).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.fnscnt));
    }
  }

  private void bindUserInfo() {

    // The pager and fragments must exist before the adapter is built from them. The tabs must be
    // added before setupScrollLayout asks the adapter for fragment 0.
    setupViewPager();
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabStrip, viewPager, fragmentsByPosition, !TextUtils.isEmpty(user.ctf));
    setupTabs();
    setupScrollLayout();
    // 个人介绍
    if (!user.brf.equals("")) {

      // An empty brf hides the description block; any other value is shown in the expandable text
      // view.
      descTextView.setText(user.brf);

      findViewById(R.id.layout_desc).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.layout_desc).setVisibility(View.GONE);
    }

    // 地理位置信息
    bindLocation(user.city);

    // 用户名
    nameText.setText(user.un);

    // 性别
    int gdr = Integer.valueOf(user.gdr);
    // gdr is parsed as an integer, and a non-numeric value throws NumberFormatException. 1 shows
    // the male icon and every other number shows the female icon.
    if (gdr == 1) {
      genderIcon.setImageResource(R.drawable.icon_male);
    } else {
      genderIcon.setImageResource(R.drawable.icon_female);
    }

    if (user.cst == null) { // 未申请认证
      findViewById(R.id.image_men).setVisibility(View.GONE);
      shopButton.setVisibility(View.GONE);
      typeText.setText(R.string.apply_man);
      typeText.setTextColor(getResources().getColor(R.color.text_apply));
      typeText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Users whose bnd is not "1" are sent to bind a phone first, with from 2. Others open
          // the application form for a result, so returning with RESULT_OK re-syncs the profile.
          if (!UserManager.getInstance().getUser().bnd.equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 2);
            turnToActivity(BindPhoneActivity.class, bundle);
          } else {
            turnToActivity(ApplyActivity.class, null, REQUEST_PROFILE_EDIT);
          }
        }
      });
    } else {
      // Passed: shows ctf with the certified badge and keeps the shop button. Applying hides the
      // badge and shop button and shows a status text with no click action. Closed hides the type
      // text, badge and shop button. A cst outside these three values changes none of them.
      if (user.cst.equals(CERT_STATUS_PASSED)) {//已通过
        typeText.setTextColor(getResources().getColor(R.color.text_apply));
        typeText.setText(user.ctf);
        findViewById(R.id.image_men).setVisibility(View.VISIBLE);
        typeText.setClickable(false);
      } else if (user.cst.equals(CERT_STATUS_APPLYING)) { // 申请中
        findViewById(R.id.image_men).setVisibility(View.GONE);
        shopButton.setVisibility(View.GONE);
        typeText.setText(R.string.applying_man);
        typeText.setOnClickListener(null);
        typeText.setTextColor(Color.parseColor("#FFAE4E"));
        typeText.setBackgroundResource(android.R.color.transparent);
      } else if (user.cst.equals(CERT_STATUS_CLOSED)) { // 被关闭
        typeText.setVisibility(View.GONE);
        shopButton.setVisibility(View.GONE);
        findViewById(R.id.image_men).setVisibility(View.GONE);
      }
    }

    // PGC 信息
    bindPgcInfo();

    // 加载头像和背景
    String avatarUrl = ImageUrlUtils.toUrl(user.avt);
    // Glide loads are skipped once the activity is finishing. The avatar key goes through
    // ImageUrlUtils, while the background key is appended directly to IMAGE_HOST.
    if (!isFinishing()) {
      Glide.with(this)
          .load(avatarUrl)
          .centerCrop()
          .into(avatarImage);

      Glide.with(this)
          .load(AppConfig.IMAGE_HOST + user.bg)
          .placeholder(R.drawable.default_bg)
          .centerCrop()
          .into(headerImage);
    }
  }

  private void bindLocation(String city) {
    // A non-empty city fills the text and shows its parent row. An empty city leaves that row's
    // visibility as it was.
    if (!city.equals("")) { // 有地理位置
      TextView loc = findViewById(R.id.textview_loc);
      loc.setText(city);
      ((View) loc.getParent()).setVisibility(View.VISIBLE);
    }
  }

  private void bindPgcInfo() {
    // The card is hidden when there is no pgc or it has no title. Otherwise the content shows the
    // title and subtitle joined by a space, over a cover image loaded from IMAGE_HOST.
    if (user.pgc == null || user.pgc.getTitle() == null) {
      findViewById(R.id.layout_pgc).setVisibility(View.GONE);
    } else {
      findViewById(R.id.layout_pgc).setVisibility(View.VISIBLE);
      pgcContentText.setText(user.pgc.getTitle() + " " + user.pgc.getSubt());
      if (!isFinishing()) {
        Glide.with(this)
            .load(AppConfig.IMAGE_HOST + user.pgc.getPic())
            .centerCrop()
            .placeholder(R.drawable.default_bg)
            .into(pgcCoverImage);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Matches the back button's behaviour, except that onMarkReturn is not called here.
    finish();
    if(getIntent().getBooleanExtra("is_from_splash", false)){
      turnToActivity(MainActivity.class, null);
    }
  }
}
