/*
 * Shows the signed-in user's own space: a header with avatar, background, name and status label, a
 * toolbar that fades in as the header collapses, and four tabs held by AccountInfoAdapter whose
 * tab-strip views carry counts. onCreateView builds every view, registers on the EventBus as a
 * sticky subscriber and calls sync. sync fetches user info, copies its bg into the cached
 * AccountHelper user, redraws the header through updateUi and then fetches the counts through
 * updateUserStatics. The background can be replaced by picking and cropping an image in
 * GalleryActivity and uploading it from onActivityResult, or reset on the server; both store the
 * returned bg in AccountHelper. mUserInfo stays null until the first successful sync, and the
 * handlers that read it depend on that.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.adapter.AccountInfoAdapter;
import cc.zenbefen.dongjia.eventbus.DeleteEvent;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.model.UserStatistics;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.ByteArrayTypedOutput;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BgImageResponse;
import cc.zenbefen.dongjia.network.response.UserInfoResponse;
import cc.zenbefen.dongjia.network.response.UserStatisticsResponse;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.ui.activity.ApplyActivity;
import cc.zenbefen.dongjia.ui.activity.EditInfoActvity;
import cc.zenbefen.dongjia.ui.activity.ItemImageViewrAcitivty;
import cc.zenbefen.dongjia.ui.activity.RichPageActivity;
import cc.zenbefen.dongjia.ui.activity.SettingsActivity;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import de.greenrobot.event.EventBus;

import garbebex.ui.GalleryActivity;

import java.io.File;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class MySpaceFrament extends BaseFragment {

    /**
     * Tag strings given to AccountInfoAdapter.addTab. addTabs pairs TAB_TAG_PICTURES with
     * PhotosFragment and TAB_TAG_DATES with CollectFragment, so that pairing decides which
     * fragment a tag belongs to, not the text of the string.
     */
    public static final String TAB_TAG_PICTURES = "MyPicturesFragment";
    public static final String TAB_TAG_ATTENTIONS = "NO_FRAGMENT";
    public static final String TAB_TAG_FOLLOWS = "NO_FRAGMENT";
    public static final String TAB_TAG_DATES = "MyCollectsFragment";
    /**
     * Request codes passed to turnToActivity and matched in onActivityResult. REQUEST_CODE_EDIT is
     * also used for ApplyActivity, so an OK result from either editing or applying triggers a new
     * sync.
     */
    public static final int REQUEST_CODE_EDIT = 1;
    public static final int REQUEST_CODE_CHANGE_BG = 2;
    private static final String STATUS_NORMAL_USER = "0";
    private static final String STATUS_ADMIN = "1";
    private static final String STATUS_MAN = "2";
    private static final String FILE_PATH = "path";
    private static final String STATUS_APPLYING = "3";
    private View mView;
    private TextView mNameView;
    private TextView mTypeView;
    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private AccountInfoAdapter mHomePageAdapter;
    private ImageView mEditBtn;
    private ImageView mBtnSettings;
    private ImageView mBgView;
    private ScrollableLayout mScrollableLayout;
    private Toolbar mToolbar;
    private ImageView mAvatarView;
    private TextView mTitleView;

    /**
     * Holds the last successful getUser result and is null before one arrives. updateUi and the
     * click handlers read it, and onEvent takes its uid.
     */
    private User mUserInfo;
    private ImageView mPgcCoverView;
    private TextView mPgcTitleView;
    private TextView mPgcContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_space, null);
        // Views must exist before sync, because its callback writes to them through updateUi and
        // updateStatics.
        initView();
        // EventBus refuses a second registration of the same subscriber, so this check lets
        // onCreateView run again while the fragment is still registered. registerSticky also hands
        // over any DeleteEvent already held as sticky right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        sync();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, rather than when the view is destroyed, keeps the fragment
        // registered across view recreation, which is why onCreateView checks first.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any DeleteEvent refreshes the tab counts, whatever its type. It uses the uid from the last
     * successful sync; before that it does nothing, as sync fetches the counts once it succeeds.
     */
    public void onEvent(DeleteEvent event) {
        if (mUserInfo != null) {
            updateUserStatics(String.valueOf(mUserInfo.uid));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cropped image is read from the fixed file named cropped in the cache dir; the
        // returned intent data is not used.
        if (requestCode == REQUEST_CODE_CHANGE_BG && resultCode == Activity.RESULT_OK) {
            updateBg(new File(mView.getContext().getCacheDir(), "cropped").getAbsolutePath());
        } else if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            // After editing or applying, user info and counts are reloaded.
            sync();
        }
    }

    /**
     * Order matters: initViewPager creates mTabStrip and mHomePageAdapter, and initScrollableView
     * then hands the strip to the layout and calls the adapter from its delegate.
     */
    private void initView() {
        initAvatarView();
        initBgPhotoView();
        initNameView();
        initUserTypeView();
        initEditBtn();
        initSettingBtn();
        initToolBar();
        initViewPager();
        initScrollableView();
        initPgc();
    }

    private void initPgc() {
        mPgcTitleView = mView.findViewById(R.id.pgc_titile);
        mPgcContentView = mView.findViewById(R.id.pgc_content);
        mPgcCoverView = mView.findViewById(R.id.imageview_cover);
        mView.findViewById(R.id.layout_pgc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the pid of the pgc from the last sync to RichPageActivity under the key
                // pgc_id.
                bundle.putString("pgc_id", mUserInfo.pgc.getPid());
                turnToActivity(RichPageActivity.class, bundle);
            }
        });
    }

    private void initAvatarView() {
        mAvatarView = mView.findViewById(R.id.imageview_avatar);
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first sync are ignored, since avt is only known from mUserInfo.
                if (mUserInfo != null) {
                    Bundle bundle = new Bundle();
                    // The viewer takes an array of images and a start index; here it gets a
                    // single-image array starting at 0.
                    bundle.putStringArray("images", new String[]{mUserInfo.avt});
                    bundle.putInt("position", 0);
                    turnToActivity(ItemImageViewrAcitivty.class, bundle);
                }
            }
        });
    }

    private void initBgPhotoView() {
        mBgView = mView.findViewById(R.id.header);
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog sliding in from the bottom with three outcomes: choose a new image,
                // reset on the server, or any other tap, which only dismisses it.
                DialogPlus dialog = DialogPlus.newDialog(getActivity())
                        .setContentHolder(new ViewHolder(R.layout.dialog_change_bg))
                        .setInAnimation(R.anim.abc_slide_in_bottom)
                        .setContentBackgroundResource(android.R.color.transparent)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialogPlus, View view) {
                                if (view.getId() == R.id.btn_to_choose) {
                                    Bundle bundle = new Bundle();
                                    // GalleryActivity is given a 4 by 3 crop (cropx 4, cropy 3),
                                    // and its result returns to onActivityResult under
                                    // REQUEST_CODE_CHANGE_BG.
                                    bundle.putInt("choose_mode", 5);
                                    bundle.putInt("cropx", 4);
                                    bundle.putInt("cropy", 3);
                                    turnToActivity(GalleryActivity.class, bundle, REQUEST_CODE_CHANGE_BG);
                                    dialogPlus.dismiss();
                                } else if (view.getId() == R.id.btn_reset) {
                                    resetBg();
                                    dialogPlus.dismiss();
                                } else {
                                    dialogPlus.dismiss();
                                }
                            }
                        })
                        .create();
                dialog.show();
            }
        });
        // Shows the cached user's bg before sync returns, with default_bg as the placeholder while
        // it loads; updateUi loads it again from the fresh response.
        Glide.with(getActivity()).load("http://file.example/" + AccountHelper.getInstance().getUser().bg)
                .dontAnimate()
                .placeholder(R.drawable.default_bg)
                .into(mBgView);
    }

    private void resetBg() {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        ApiUser.restUserBgTask.restUserBg(NetUtils.getLoginedSignedMap(params), new Callback<BgImageResponse>() {
            @Override
            public void success(BgImageResponse bgImageResponse, Response response) {
                // The bg returned by the server is written into the cached user, and the user is
                // then passed to both saveUser and setUser, so later screens start from the new
                // value.
                User user = AccountHelper.getInstance().getUser();
                user.bg = bgImageResponse.res.bg;
                AccountHelper.getInstance().saveUser(user);
                AccountHelper.getInstance().setUser(user);
                // The reset header is drawn locally from default_bg, decoded with 768 by 768
                // bounds, instead of being loaded from the returned bg.
                mBgView.setImageBitmap(ImageUtils.decodeSampledBitmapFromResource(getResources(), R.drawable
                        .default_bg, 768, 768));
            }

            // On failure the header stays as it was and no message is shown.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void initNameView() {
        mNameView = mView.findViewById(R.id.textview_name);
    }

    private void initUserTypeView() {
        mTypeView = mView.findViewById(R.id.textview_type);
    }

    private void initEditBtn() {
        mEditBtn = mView.findViewById(R.id.btn_edit);
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToActivity(EditInfoActvity.class, null, REQUEST_CODE_EDIT);
            }
        });
    }

    private void initSettingBtn() {
        mBtnSettings = mView.findViewById(R.id.imageview_settings);
        mBtnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToActivity(SettingsActivity.class, null);
            }
        });
    }

    private void initToolBar() {
        mToolbar = mView.findViewById(R.id.my_space_toolbar);
        // The toolbar background and the title start fully transparent; onScrollChanged fades them
        // in as the header scrolls away.
        mToolbar.getBackground().setAlpha(0);
        mTitleView = mView.findViewById(R.id.textview_title);
        mTitleView.setAlpha(0);
    }

    private void initScrollableView() {
        mScrollableLayout = mView.findViewById(R.id.scrollable_layout);
        // Drags that start on the tab strip also scroll the whole layout.
        mScrollableLayout.setDraggableView(mTabStrip);
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // The layout asks the visible tab, through the adapter, whether its content can
                // still scroll in direction, which lets scrolling pass between the header and the
                // tab's own list.
                return mHomePageAdapter.canScrollVertically(mViewPager.getCurrentItem(), direction);
            }
        });
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // factor runs from 0 at the top to 1 when fully collapsed; for example y 300 of
                // maxY 600 gives alpha 127 (255 times 0.5, truncated) on the toolbar background
                // and 0.5 on the title.
                float factor = (float) y / (float) maxY;
                mToolbar.getBackground().setAlpha((int) (255 * factor));
                mTitleView.setAlpha(factor);
                // Moving the header down by half of y makes it scroll at half speed; integer
                // division drops the odd pixel, so y 301 moves it by 150.
                mView.findViewById(R.id.header).setTranslationY(y / 2);
                // Within 10 px of full collapse, for example maxY 600 and y 591, the black
                // settings icon is used, and the default icon otherwise; the icon is set again on
                // every scroll callback.
                if (maxY - y < 10) {
                    mBtnSettings.setImageResource(R.drawable.icon_setting_black);
                } else {
                    mBtnSettings.setImageResource(R.drawable.icon_setting);
                }
            }
        });
    }

    private void updateBg(final String imagePath) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // getImageTypedArray returns null when ImageUtils cannot compress the file, which is
        // reported with a toast and no upload is made.
        ByteArrayTypedOutput data = getImageTypedArray(imagePath);
        if (data == null) {
            showLongToast(getString(R.string.dialog_picture_error));
        } else {
            ApiUser.updateUserBgTask.updateBG(NetUtils.getLoginedSignedMap(params), data, new
                    Callback<BgImageResponse>() {
                        @Override
                        public void success(BgImageResponse bgImageResponse, Response response) {
                            User user = AccountHelper.getInstance().getUser();
                            user.bg = bgImageResponse.res.bg;
                            AccountHelper.getInstance().saveUser(user);
                            AccountHelper.getInstance().setUser(user);
                            // On success the header shows the local file, sized by
                            // compressBySizeToBitmap with 768 by 768, instead of loading the
                            // uploaded copy.
                            mBgView.setImageBitmap(ImageUtils.compressBySizeToBitmap(imagePath, 768, 768));
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
        }
    }

    private ByteArrayTypedOutput getImageTypedArray(String imagePath) {
        // The upload is compressed with 1280 by 1280 bounds and sent as an image/jpeg part named
        // bg.jpg.
        byte[] data = ImageUtils.compressBySizeToByte(imagePath, 1280, 1280);
        if (data != null) {
            return new ByteArrayTypedOutput("image/jpeg", data, "bg.jpg");
        } else {
            return null;
        }
    }

    private void initViewPager() {
        mTabStrip = mView.findViewById(R.id.tabs);
        mTabStrip.setShouldExpand(true);
        mViewPager = mView.findViewById(R.id.viewpager_account_info);
        // The adapter is given both the strip and the pager, so tabs are added through it rather
        // than to the pager directly.
        mHomePageAdapter = new AccountInfoAdapter(getChildFragmentManager(), mTabStrip, mViewPager);
        addTabs();
    }

    private void addTabs() {
        // Tab order fixes the indexes updateStatics reads: 0 PhotosFragment, 1 CollectFragment, 2
        // FollowsListFragment, 3 FansListFragment.
        mHomePageAdapter.addTab(getString(R.string.tab_title_trending), TAB_TAG_PICTURES, PhotosFragment.class, null,
                R.drawable.ic_laucher);
        mHomePageAdapter.addTab(getString(R.string.tab_title_attention), TAB_TAG_DATES, CollectFragment.class, null,
                R.drawable.ic_laucher);
        mHomePageAdapter.addTab(getString(R.string.tab_title_aronding), TAB_TAG_ATTENTIONS, FollowsListFragment
                .class, null,
                R.drawable.ic_laucher);
        mHomePageAdapter.addTab(getString(R.string.tab_title_dating), TAB_TAG_FOLLOWS, FansListFragment.class, null,
                R.drawable.ic_laucher);
        // A single notifyDataSetChanged call follows all four addTab calls.
        mHomePageAdapter.notifyDataSetChanged();
    }

    @Override
    public void sync() {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        ApiUser.getUserInfo2Task.getUser(NetUtils.getLoginedSignedMap(params), new Callback<UserInfoResponse>() {
            @Override
            public void success(UserInfoResponse userInfoResponse, Response response) {
                // A null res, even in the success callback, is shown as a network error and leaves
                // mUserInfo as it was.
                if (userInfoResponse.res == null) {
                    showShortToast(getString(R.string.network_error));
                } else {
                    mUserInfo = userInfoResponse.res;
                    User user = AccountHelper.getInstance().getUser();
                    // Only bg is copied into the cached user; its other fields stay as they were.
                    user.bg = mUserInfo.bg;
                    AccountHelper.getInstance().saveUser(user);
                    AccountHelper.getInstance().setUser(user);
                    updateUi();
                    // Counts are fetched only after user info arrives, because they need its uid.
                    updateUserStatics(String.valueOf(mUserInfo.uid));
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void updateUserStatics(String uid) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // uid is added before getLoginedSignedMap is called, so it is part of the map that gets
        // signed.
        params.put("uid", uid);
        ApiUser.getUserstatisticsTask.getUserStatistics(NetUtils.getLoginedSignedMap(params), new
                Callback<UserStatisticsResponse>() {

                    @Override
                    public void success(UserStatisticsResponse userStatisticsResponse, Response response) {
                        // Code 0 counts as success; any other code shows the server's msg as a
                        // toast.
                        if (userStatisticsResponse.code == 0) {
                            UserStatistics userStatistics = userStatisticsResponse.res;
                            updateStatics(userStatistics);
                        } else {
                            showShortToast(userStatisticsResponse.msg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    private void updateStatics(UserStatistics userStatistics) {

        // Reaches into the PagerSlidingTabStrip view tree: its first child holds one view per tab,
        // in addTabs order, and each tab view contains a count_pictures TextView. Changing the tab
        // layout or the tab order changes which count lands where.
        ViewGroup mChildView = (ViewGroup) mTabStrip.getChildAt(0);
        TextView mixng = mChildView.getChildAt(0).findViewById(R.id.count_pictures);
        // pstcnt goes to tab 0, clcnt to tab 1, flwcnt to tab 2 and fnscnt to tab 3.
        mixng.setText(String.valueOf(userStatistics.pstcnt));
        TextView mCollection = mChildView.getChildAt(1).findViewById(R.id.count_pictures);
        mCollection.setText(String.valueOf(userStatistics.clcnt));
        TextView myAttention = mChildView.getChildAt(2).findViewById(R.id.count_pictures);
        myAttention.setText(String.valueOf(userStatistics.flwcnt));
        TextView myFans = mChildView.getChildAt(3).findViewById(R.id.count_pictures);
        myFans.setText(String.valueOf(userStatistics.fnscnt));
    }

    private void updateUi() {
        // un is shown as the name.
        mNameView.setText(mUserInfo.un);
        // af is compared as a string: "0" turns the status label into a white button that opens
        // ApplyActivity, "2" shows ctf, and "3" is handled in the next block.
        if (mUserInfo.af.equals("0")) {
            mTypeView.setText(R.string.apply_man);
            mTypeView.setTextColor(getResources().getColor(R.color.white));
            mTypeView.setBackgroundResource(R.drawable.shape_apply_men);
            mTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turnToActivity(ApplyActivity.class, null, REQUEST_CODE_EDIT);
                }
            });
        } else if (mUserInfo.af.equals("2")) {
            mTypeView.setText(mUserInfo.ctf);
        }

        // This block runs after the af branch, so a non-null ctf replaces whatever that branch set
        // and shows image_men. setClickable(false) comes after any setOnClickListener above, so
        // taps no longer trigger the apply listener.
        if (mUserInfo.ctf != null) {
            mTypeView.setText(mUserInfo.ctf);
            mView.findViewById(R.id.image_men).setVisibility(View.VISIBLE);
            mTypeView.setClickable(false);
        } else if (mUserInfo.af.equals("3")) {
            mTypeView.setText(R.string.applying_man);
            mTypeView.setOnClickListener(null);
            mTypeView.setTextColor(Color.parseColor("#FFAE4E"));
            mTypeView.setBackgroundResource(0);
        }
        setUpPgc();

        String avtUrl = ImageUrlUtils.getUrl(mUserInfo.avt);

        Glide.with(getActivity()).load(avtUrl).dontAnimate().into(mAvatarView);
        Glide.with(getActivity()).load("http://file.example/" + mUserInfo.bg).placeholder(R.drawable
                .default_bg)
                .dontAnimate()
                .into(mBgView);

        if (mUserInfo.pgc != null && mUserInfo.pgc.getTitle() != null) {
            // When a pgc with a title is shown, the maximum scroll is raised to 395 dp converted
            // to pixels; otherwise it stays as the layout set it.
            mScrollableLayout.setMaxScrollY(DensityUtils.dp2px(getActivity(), 395));
        }
    }

    private void setUpPgc() {
        // Needs both pgc and its title; otherwise the pgc block is left as it was.
        if (mUserInfo.pgc == null || mUserInfo.pgc.getTitle() == null) return;
        mView.findViewById(R.id.layout_pgc).setVisibility(View.VISIBLE);
        mPgcTitleView.setText(mUserInfo.pgc.getTitle());
        mPgcContentView.setText(mUserInfo.pgc.getSubt());
        // Glide.with(this) binds this load to the fragment's lifecycle, while the other loads in
        // this class bind to the activity.
        Glide.with(this)
                .load("http://file.example/" + mUserInfo.pgc.getPic())
                .dontAnimate()
                .placeholder(R.drawable.default_bg)
                .into(mPgcCoverView);

    }


}
