/*
 * Shows the user's own space page: a header with avatar, name, certified title, background and
 * four counters, a two-tab area in a FragmentTabHost, a notice marquee and a looping banner.
 * onCreateView inflates the layout once and wires views and clicks. loadUserInfo then fetches the
 * profile, copies some fields into the stored User, keeps the result in userCenter and redraws the
 * header through bindUserInfo. For certified craftsmen it attaches itself to ProtocolPresenter,
 * whose display callbacks are showNotices and showBanners; for other users those sections are
 * hidden.
 */
package cc.zenbefen.dongjia.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.event.OrderCountEvent;
import cc.zenbefen.dongjia.event.UserInfoChangedEvent;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.common.widget.banner.LoopRecycleView;
import cc.zenbefen.dongjia.common.widget.banner.SimpleIndicator;
import cc.zenbefen.dongjia.data.network.api.UserApi;
import cc.zenbefen.dongjia.data.network.bean.user.UserBannerBean;
import cc.zenbefen.dongjia.data.network.bean.user.UserInfoBean;
import cc.zenbefen.dongjia.data.network.bean.user.UserNoticeBean;
import cc.zenbefen.dongjia.homepage.ProtocolContract;
import cc.zenbefen.dongjia.homepage.presenter.ProtocolPresenter;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.live.homepage.widget.MarqueeLayout;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.address.AddressManager;
import cc.zenbefen.dongjia.manager.ImageOps;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.model.UserCenter;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.publish.view.activity.GoodsCategory1Activity;
import cc.zenbefen.dongjia.ui.activity.MyLikeActivity;
import cc.zenbefen.dongjia.ui.activity.MyShareActivity;
import cc.zenbefen.dongjia.ui.activity.SettingsActivity;
import cc.zenbefen.dongjia.ui.activity.editinfo.EditInfoActivity;
import cc.zenbefen.dongjia.ui.activity.publish.PublishRichPostAcitivity;
import cc.zenbefen.dongjia.ui.activity.usercenter.FansManagerActivity;
import cc.zenbefen.dongjia.ui.activity.usercenter.FollowManagerActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.user.view.fragment.UserCenterBuyerFragment;
import cc.zenbefen.dongjia.user.view.fragment.UserCenterSellerFragment;
import cc.zenbefen.dongjia.ui.usercenter.adapter.UserBannerAdapter;
import cc.zenbefen.dongjia.ui.usercenter.adapter.UserNoticeAdapter;
import cc.zenbefen.dongjia.widget.dialog.ActionSheetDialog;
import cc.zenbefen.dongjia.widget.publish.TabRadioGroup;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import imagepicker.ImagePicker;

import java.util.List;

import rx.functions.Func1;
import rx.Observable;

/**
 * Acts as the ProtocolContract display, so showNotices, showBanners and isViewAvailable belong to
 * that contract; ProtocolPresenter attaches it in loadUserInfo.
 */
public class MySpaceFragment extends BaseFragment implements ProtocolContract.Display, Runnable {
    private Context context;
    private ImageView avatarView;
    private TextView craftsmanTitleView;
    private TextView usernameView;
    private TextView shareCountView;
    private TextView likeCountView;
    private TextView followsCountView;
    private TextView fansCountView;
    protected TabRadioGroup tabRadioGroup;
    protected FragmentTabHost tabHost;
    private ImageView bgImageView;
    private View bgLayer;
    private ImageView craftsmanIcon;
    private ImageView publishButton;

    /**
     * Server value of the background most recently uploaded or reset. It is set before the
     * set-background request is sent, so the success handler knows which image to show and store.
     */
    private String pendingBackground;

    public static final String IID_ARG = "iid";
    /**
     * Request code passed to the image picker; onActivityResult handles only results that carry
     * this code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;

    /**
     * Profile from the latest successful loadUserInfo and null until then. Click handlers and
     * onResume check it before use, while bindUserInfo and its helpers assume it is set.
     */
    private UserCenter userCenter;
    /**
     * Host activity, kept only when it is a BaseActivity; otherwise it stays null and onResume
     * skips the tab switch.
     */
    BaseActivity parentListener;
    /**
     * Fragment classes hosted by tabHost, in tab order; a position in this array is the index used
     * by setCurrentTab.
     */
    protected Class<? extends Fragment>[] tabFragments;

    /**
     * These four views are filled by MySpaceFragment$$ViewBinder.bind and cleared by its unbind.
     */
    @Bind(R.id.layout_banner)
    View layoutBanner;

    @Bind(R.id.marqueeLayout)
    MarqueeLayout mMarqueeLayout;

    @Bind(R.id.recyclerView)
    LoopRecycleView mLoopRecycleView;

    @Bind(R.id.indicator)
    SimpleIndicator mIndicator;

    @Override
    public void setPresenter(Object presenter) {
        // The cast is unchecked, so a presenter of any other type raises ClassCastException.
        attachPresenter((ProtocolPresenter) presenter);
    }

    public void attachPresenter(ProtocolPresenter presenter) {
    }

    @Override
    public boolean isViewAvailable() {
        // A fragment that is added but hidden reports false here, even though its views exist.
        return isAdded()&&isVisible();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a BaseActivity host offers switchTab, which onResume uses when the user is logged
        // out.
        if (getActivity() instanceof BaseActivity) {
            parentListener = (BaseActivity) getActivity();
        }
    }

    @Override
    public void run() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the layout is built, wired and
        // loaded only once.
        if (rootView == null) {
            // Inflated without a parent; the container attaches the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_my_space, null);
            bindViews(rootView);
            context = rootView.getContext();
            initViews();
            loadUserInfo();
        } else {
            // A cached view may still sit in its old container, and Android refuses to add a view
            // that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load already ran in onCreateView, so resumes refresh only once a profile
        // exists, which avoids a second request on first show. If that first load failed,
        // userCenter stays null and resuming does not retry.
        if (userCenter != null) {
            loadUserInfo();
        }
        // A logged-out user is sent back to the host's first tab.
        if (!UserManager.getInstance().isLoggedIn() && parentListener != null) {
            parentListener.switchTab(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            String path = ImagePicker.getFirstPath(data);
            uploadBackground(path);
        }
    }

    private void uploadBackground(String path) {
        // The ImageOps functions turn the picked path into a String that is sent to setBackground.
        // pendingBackground is written just before that request so the success handler can use the
        // same value.
        Observable.just(path)
                .flatMap(new ImageOps.CompressFunc())
                .flatMap(new ImageOps.ToUrlFunc())
                .flatMap(new Func1<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(String path) {
                        pendingBackground = path;
                        return ApiClient.setBackground(path)
                                .compose(new ResponseTransformer())
                                .compose(new RxMainThreadTransformer());
                    }
                })
                .subscribe(new ApiSubscriber(getContext()) {
                               @Override
                               public void onNext(Object o) {
                                   onResult((Void) o);
                               }

                               public void onResult(Void aVoid) {
                                   // On success the background is updated in three places
                                   // together: the view, the persisted User, and userCenter when
                                   // present, so a later bindUserInfo shows the same image.
                                   bgLayer.setVisibility(View.VISIBLE);
                                   Glide.with(MySpaceFragment.this.getContext())
                                           .load(ImageUrlUtils2.backgroundUrl(pendingBackground))
                                           .into(bgImageView);
                                   User user = UserManager.getInstance().getUser();
                                   user.bg = pendingBackground;
                                   UserManager.getInstance().saveUser(user);
                                   if (userCenter != null) {
                                       userCenter.setBackground(pendingBackground);
                                   }
                               }

                               @Override
                               protected boolean showLoading() {
                                   return false;
                               }
                           }

                );
    }

    private void initViews() {
        // Each step caches views from rootView. initTabCounters must run before any updateCounts
        // and initTabs before updateTabVisibility; both of those are reached through bindUserInfo
        // after loading.
        initSettings();
        initAvatar();
        initUsername();
        initCraftsmanTitle();
        initBackground();
        initTabCounters();
        initTabs();
        initPublishButton();
    }

    private void initPublishButton() {
        publishButton = rootView.findViewById(R.id.imageview_publish);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing requires a login. onSuccess checks again that the activity is still
                // alive, since the login flow can end after it has finished, while
                // onAlreadyLoggedIn opens the dialog at once.
                LoginHelper.getInstance().login(getActivity(), new LoginHelper.LoginListener() {
                    @Override
                    public void onSuccess() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            showPublishDialog();
                        }
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onAlreadyLoggedIn() {
                        showPublishDialog();
                    }
                });
            }
        });
    }

    private void showPublishDialog() {
        // Uses the stored user's craftsman flag rather than the private isCraftsman check on
        // userCenter; non-craftsmen go straight to a post.
        if (!UserManager.getInstance().isCraftsman()) {
            startPublishPost();
        } else {
            ActionSheetDialog.create(getContext(), new String[]{
                    getString(R.string.text_publish_goods),
                    getString(R.string.text_share_feeling)
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the goods entry and 1 the post entry, matching the order of
                    // the titles array above.
                    switch (i) {
                        case 0:
                            ensureProtocolAccepted();
                            break;
                        case 1:
                            startPublishPost();
                            break;
                        default:
                            break;
                    }
                }
            }).show();
        }
    }

    private void startPublishPost() {
        LogHub.PublishPost.EventTracker.logPublishPost(getContext());
        ActivityRouter.from(getContext())
                .to(PublishRichPostAcitivity.class)
                .start();
    }

    private void openGoodsCategory() {
        // Shows the protocol dialog first; the goods category screen opens only from its onDone
        // callback.
        ForceProtocolFragmentDialog.show(getChildFragmentManager(), new ForceProtocolFragmentDialog.Callback() {
            @Override
            public void onDone() {
                GoodsCategory1Activity.launchFromPublish(getContext());
            }
        });
    }

    private void ensureProtocolAccepted() {
        // Runs the address requirement before the goods flow. Both success and failure continue to
        // openGoodsCategory, and only onSkipped ends the chain.
        AddressManager.getInstance().requireAddress(getActivity(), new AddressManager.AddressCallback() {
            @Override
            public void onFailure() {
                openGoodsCategory();
            }

            @Override
            public void onSuccess() {
                openGoodsCategory();
            }

            @Override
            public void onSkipped() {

            }
        });
    }

    private void initTabs() {
        // The radio group serves as the visible tab bar and the FragmentTabHost holds the content;
        // selectTab and updateTabVisibility keep the two in step.
        tabRadioGroup = (TabRadioGroup) findView(R.id.tabRadioGroup);
        tabRadioGroup.setBackgroundColor("#F9F9F9");
        tabHost = (FragmentTabHost) findView(R.id.tabhost);

        tabRadioGroup.setTitles(getTabTitles());
        tabFragments = getTabFragments();
        // The value passed to onCheckedChanged is used directly as a tab index.
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                selectTab(i);
            }
        });

        // setup must run before addTab. Child fragments live in the realtabcontent container under
        // this fragment's child manager.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
        int tab = 0;
        // Tags and indicators are the index as text, for example "0" for the seller fragment and
        // "1" for the buyer fragment, each added with an empty argument bundle.
        for (Class<? extends Fragment> fragment : tabFragments) {
            Bundle args = new Bundle();
            TabHost.TabSpec spec = tabHost.newTabSpec(String.valueOf(tab))
                    .setIndicator(String.valueOf(tab));
            tabHost.addTab(spec, fragment, args);
            tab++;
        }
    }

    private void initTabCounters() {
        // The four counter blocks share the same inner ids, so each label and count is looked up
        // inside its own container.
        TextView shareTextView = rootView.findViewById(R.id.share).findViewById(R.id.custom_tab_text);
        TextView likeTextView = rootView.findViewById(R.id.like).findViewById(R.id.custom_tab_text);
        TextView followTextView = rootView.findViewById(R.id.follows).findViewById(R.id.custom_tab_text);
        TextView fansTextView = rootView.findViewById(R.id.fans).findViewById(R.id.custom_tab_text);

        shareTextView.setText(R.string.text_tab_share);
        likeTextView.setText(R.string.main_my_tab_collect);
        followTextView.setText(R.string.text_tab_follows);
        fansTextView.setText(R.string.text_tab_fans);

        shareCountView = rootView.findViewById(R.id.share).findViewById(R.id.count);
        likeCountView = rootView.findViewById(R.id.like).findViewById(R.id.count);
        followsCountView = rootView.findViewById(R.id.follows).findViewById(R.id.count);
        fansCountView = rootView.findViewById(R.id.fans).findViewById(R.id.count);

        initTabClickListeners();
    }

    private void initTabClickListeners() {
        rootView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MyShareActivity.class, null);
            }
        });
        rootView.findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MyLikeActivity.class, null);
            }
        });
        rootView.findViewById(R.id.follows).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows and fans need the uid and count from userCenter, so these taps do
                // nothing until a profile has loaded; share and like open without it.
                if (userCenter != null) {
                    FollowManagerActivity.start(getContext(), String.valueOf(userCenter.getUid()), userCenter.getFollowcnt());
                }
            }
        });
        rootView.findViewById(R.id.fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userCenter != null) {
                    FansManagerActivity.start(getContext(), String.valueOf(userCenter.getUid()), userCenter.getFanscnt());
                }
            }
        });
    }

    private void initBackground() {
        bgImageView = rootView.findViewById(R.id.iv_bg);
        bgLayer = rootView.findViewById(R.id.bg_layer);
        bgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeBgDialog();
            }
        });
        bgLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeBgDialog();
            }
        });
    }

    /**
     * 显示背景图片选择对话框
     */
    private void showChangeBgDialog() {
        DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_change_bg))
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setContentBackgroundResource(android.R.color.transparent)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(com.orhanobut.dialogplus.DialogPlus dialogPlus, View view) {
                        // Choose starts a single-image picker cropped to 4:3, whose result returns
                        // to onActivityResult; reset clears the background; any other click only
                        // dismisses the dialog.
                        if (view.getId() == R.id.btn_to_choose) {
                            ImagePicker.create().multiSelect(false)
                                    .aspectRatio(4, 3)
                                    .crop(true)
                                    .build()
                                    .start(MySpaceFragment.this, REQUEST_CODE_PICK_IMAGE);
                            dialogPlus.dismiss();
                        } else if (view.getId() == R.id.btn_reset) {
                            resetBackground();
                            dialogPlus.dismiss();
                        } else {
                            dialogPlus.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    private void resetBackground() {
        // Sends an empty string as the background. On success it shows the default drawable, hides
        // the overlay, and clears the stored User's bg, pendingBackground and userCenter's
        // background to match.
        ApiClient.setBackground("").compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer())
                .subscribe(new ApiSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        onResult((Void) o);
                    }

                    public void onResult(Void aVoid) {
                        bgLayer.setVisibility(View.INVISIBLE);
                        User user = UserManager.getInstance().getUser();
                        user.bg = "";
                        UserManager.getInstance().saveUser(user);
                        pendingBackground = "";
                        Glide.with(MySpaceFragment.this.getContext())
                                .load(R.drawable.defalut_bg)
                                .into(bgImageView);
                        if (userCenter != null) {
                            userCenter.setBackground(pendingBackground);
                        }
                    }

                    @Override
                    protected boolean showLoading() {
                        return false;
                    }
                });
    }

    /**
     * Requires userCenter and the tabs to be set up. A user who is not certified gets index 1, the
     * buyer fragment, with the tab bar hidden; certified users see both tabs and trigger the order
     * count event.
     */
    private void updateTabVisibility() {
        // 未认证的工匠只显示订单页
        if (!isCraftsman()) {
            tabRadioGroup.setVisibility(View.GONE);
            tabHost.setCurrentTab(1);
            tabRadioGroup.setCheckTab(1);
        } else {
            tabRadioGroup.setVisibility(View.VISIBLE);
            postCraftsmanStatusEvent();
        }
    }

    private void postCraftsmanStatusEvent() {
        // Broadcasts the item count and balance from userCenter on the default EventBus; it is
        // reached only for certified users after a load.
        de.greenrobot.event.EventBus.getDefault().post((new OrderCountEvent(userCenter.getItemcnt(), userCenter.getBalance())));
    }

    private String[] getTabTitles() {
        // Title order must match getTabFragments, because both are read by the same tab position.
        return new String[]{getString(R.string.text_tab_shop), getString(R.string.text_tab_order)};
    }

    public Class<? extends Fragment>[] getTabFragments() {
        // Index 0 is the seller fragment and index 1 the buyer fragment.
        return new Class[]{UserCenterSellerFragment.class, UserCenterBuyerFragment.class};
    }

    public void selectTab(int i) {
        tabHost.setCurrentTab(i);
    }

    private void initCraftsmanTitle() {
        craftsmanTitleView = rootView.findViewById(R.id.textview_ctf);
    }

    private void initUsername() {
        usernameView = rootView.findViewById(R.id.username);
    }

    private void initAvatar() {
        avatarView = rootView.findViewById(R.id.imageview_avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityRouter.from(context)
                        .to(EditInfoActivity.class)
                        .start();
            }
        });
        craftsmanIcon = rootView.findViewById(R.id.iv_craftsman);
    }

    private void initSettings() {
        rootView.findViewById(R.id.imageview_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityRouter.from(context)
                        .to(SettingsActivity.class)
                        .start();
            }
        });
    }

    @Override
    public void loadUserInfo() {
        // Fetches the profile with a loading transformer. On success it rebuilds userCenter, syncs
        // the stored User and redraws; on failure userCenter keeps its previous value.
        UserApi.getUserInfo((String) null)
                .with(this)
                .toObservable()
                .compose(RxSchedulers.applySchedulers())
                .compose(ActivityLoadingTransformer.create(this))
                .subscribe(new cc.zenbefen.dongjia.http.rx.ApiSubscriber() {
                               @Override
                               public void onNext(Object o) {
                                   onUserInfo((UserInfoBean) o);
                               }

                               public void onUserInfo(UserInfoBean userInfoContent) {
                                   // Passes the value to the base subscriber before the page's own
                                   // handling.
                                   super.onNext(userInfoContent);
                                   userCenter = new UserCenter(userInfoContent);
                                   User u = UserManager.getInstance().getUser();
                                   u.code = userCenter.getCode();
                                   u.incode = userCenter.getIncode();
                                   u.local = userCenter.getLocal();
                                   // Status fields are copied only when a status is present. ctf
                                   // keeps the title only for certified status, so any other
                                   // status stores an empty title.
                                   if (userCenter.getCraftsmanStatus() != null) {
                                       u.cst = String.valueOf(userCenter.getCraftsmanStatus());
                                       u.ctf = userCenter.getCraftsmanStatus() == UserInfoBean.CraftsmenStatus.CERTIFIED.get() ? userCenter.getTitle() : "";
                                   }
                                   UserManager.getInstance().saveUser(u);
                                   bindUserInfo();
                                   MySpaceFragment.this.showContent();
                                   // Certified craftsmen get the ProtocolPresenter reset and then
                                   // bound to this page so it can fill notices and banners; for
                                   // anyone else both sections are hidden.
                                   if (UserManager.getInstance().isCraftsman()) {
                                       ProtocolPresenter.getInstance().reset();
                                       ProtocolPresenter.getInstance().attach(MySpaceFragment.this);
                                   } else {
                                       mMarqueeLayout.setVisibility(View.GONE);
                                       layoutBanner.setVisibility(View.GONE);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   // Error code -110 selects the user_banded message, and every
                                   // other failure shows the network error. The toolbar turns
                                   // white here, while a loaded page gets a transparent one.
                                   if (NetworkException.from(e).getCode() == -110) {
                                       MySpaceFragment.this.showErrorMessage(new String[]{getString(R.string.user_banded)});
                                   } else {
                                       MySpaceFragment.this.showErrorMessage(new String[]{getString(R.string.network_error)});
                                   }
                                   rootView.findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.white));
                               }
                           }

                );
    }

    private void bindUserInfo() {
        // Precondition: userCenter is set, since every step below reads from it.
        rootView.findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.transparent));
        updateTabVisibility();
        usernameView.setText(userCenter.getUsername());
        Glide.with(context)
                .load(ImageUrlUtils.avatarUrl(userCenter.getAvatar()))
                .placeholder(R.drawable.icon_default_avatar)
                .centerCrop()
                .into(avatarView);
        // A chosen default avatar wins over the craftsman badge. The badge shows only for
        // certified users without one; otherwise the icon is hidden.
        if (ImageUrlUtils.isChosenDefaultAvatar(userCenter.getAvatar())) {
            craftsmanIcon.setVisibility(View.VISIBLE);
            craftsmanIcon.setImageResource(R.drawable.icon_default_avatar_choose);
        } else if (isCraftsman()) {
            craftsmanIcon.setVisibility(View.VISIBLE);
            craftsmanIcon.setImageResource(R.drawable.icon_center_men);
        } else {
            craftsmanIcon.setVisibility(View.GONE);
        }
        if (isCraftsman()) {
            craftsmanTitleView.setText(userCenter.getTitle());
            craftsmanTitleView.setVisibility(View.VISIBLE);
        } else {
            craftsmanTitleView.setVisibility(View.GONE);
        }
        updateBackground();
        updateCounts();
        postUserInfoEvent();
    }

    private boolean isCraftsman() {
        // Certified only when a status exists and equals CERTIFIED, so a null status counts as not
        // certified; userCenter must be non-null.
        return userCenter.getCraftsmanStatus() != null && userCenter.getCraftsmanStatus() == UserInfoBean.CraftsmenStatus.CERTIFIED.get();
    }

    private void postUserInfoEvent() {
        de.greenrobot.event.EventBus.getDefault().post(new UserInfoChangedEvent());
    }

    private void updateCounts() {
        // Counts are shown as plain numbers, so 12 fans becomes "12".
        shareCountView.setText(String.valueOf(userCenter.getPostcnt()));
        likeCountView.setText(String.valueOf(userCenter.getCollectcnt()));
        followsCountView.setText(String.valueOf(userCenter.getFollowcnt()));
        fansCountView.setText(String.valueOf(userCenter.getFanscnt()));
    }

    private void updateBackground() {
        // An empty background falls back to the bundled default with the overlay hidden; otherwise
        // the server image is loaded centre-cropped and the overlay is shown.
        if (StringUtils.isEmpty(userCenter.getBackground())) {
            bgLayer.setVisibility(View.INVISIBLE);
            bgImageView.setImageResource(R.drawable.defalut_bg);
        } else {
            bgLayer.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(ImageUrlUtils2.backgroundUrl(userCenter.getBackground()))
                    .centerCrop()
                    .into(bgImageView);
        }
    }

    @Override
    protected void trackPageView() {
        super.trackPageView();
        // Page-view tracking runs only for logged-in users with a live activity, and it sets the
        // user id before reporting the page show.
        if (UserManager.getInstance().isLoggedIn() && getActivity() != null && !getActivity().isFinishing()) {
            LogHub.MySpacePage.Tracker.setUserId(String.valueOf(UserManager.getInstance().getUser().uid));
            LogHub.MySpacePage.Tracker.onPageShow(getActivity());
        }
    }

    @Override
    public void showNotices(List<UserNoticeBean> list) {
        // Null and empty lists both hide the marquee.
        if (list != null && !list.isEmpty()) {
            mMarqueeLayout.setVisibility(View.VISIBLE);
            mMarqueeLayout.setAdapter(new UserNoticeAdapter(list));
        } else {
            mMarqueeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBanners(List<UserBannerBean> list) {
        if (list != null && !list.isEmpty()) {
            layoutBanner.setVisibility(View.VISIBLE);

            // Banners scroll horizontally. The indicator is bound with the real count, so 3
            // banners give 3 dots, and a single banner hides the indicator.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mLoopRecycleView.setLayoutManager(linearLayoutManager);

            UserBannerAdapter bannerAdapter = new UserBannerAdapter();
            bannerAdapter.setData(list);

            mIndicator.setupWithLoopRecycleView(mLoopRecycleView, list.size());
            mIndicator.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);

            mLoopRecycleView.setAdapter(bannerAdapter);
            mLoopRecycleView.startAutoLoop();
        } else {
            layoutBanner.setVisibility(View.GONE);
        }
    }
}
