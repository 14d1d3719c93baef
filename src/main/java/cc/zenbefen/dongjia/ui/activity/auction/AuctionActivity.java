/*
 * Shows one auction. It fetches the auction by id, then fills a detail fragment, a history
 * fragment in an end-side drawer, the title bar and a control bar for comments and offers. The id
 * comes from the intent under EXTRA_EMPTY; onCreate and onNewIntent both pass it through
 * loadAuction to sync, whose callback converts the start time and calls showAuction. showAuction
 * hands the auction to the AuctionUrlBuilder presenter and starts it; the presenter is shared with
 * the history fragment and the control bar's observers and is released in onDestroy.
 */
package cc.zenbefen.dongjia.ui.activity.auction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.adapter.ShareAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Auction;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.network.AuctionApi;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.GetAuctionDetailResponse;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.ui.activity.base.BaseSyncActivity;
import cc.zenbefen.dongjia.widget.auction.AuctionControlLayout;
import cc.zenbefen.dongjia.widget.auction.AuctionDetailFragment;
import cc.zenbefen.dongjia.widget.auction.AuctionHintLayout;
import cc.zenbefen.dongjia.widget.auction.AuctionHistoryFragment;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.UnsupportedEncodingException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuctionActivity extends BaseSyncActivity {

    /**
     * Intent key for the auction id; loadFromIntent reads it, and WebActivity uses it when it
     * opens this screen.
     */
    public static final String EXTRA_EMPTY = "";
    public static final int REQUEST_SHARE = 5;

    /**
     * Created in onCreate before initViews, because bindControls registers the control bar's
     * observers on it.
     */
    public AuctionUrlBuilder auctionPresenter;

    private String auctionId;

    private DrawerLayout drawerLayout;
    public AuctionControlLayout controlLayout;
    private AuctionHintLayout hintLayout;
    public FrameLayout videoLayout;

    private AuctionDetailFragment detailFragment;

    private AuctionHistoryFragment historyFragment;

    private Auction auction;
    private TextView titleView;

    /**
     * Called on each successful sync, so it can run several times for one activity. The fragments
     * are created only on the first call, while every call stores the new auction and calls
     * start() on the presenter again.
     */
    public void showAuction(Auction auction) {
        this.auction = auction;
        auctionPresenter.setAuction(auction);
        showDetail();
        showHistory();
        showTitle();
        auctionPresenter.start();
    }

    private void showTitle() {
        // The title view is looked up on every call and shows the latest auction's title.
        titleView = $(R.id.tv_title_title_layout);
        titleView.setText(auction.title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (auctionPresenter != null)
            auctionPresenter.release();

    }

    /**
     * The history fragment is added once and keeps the presenter set when it was created. Any
     * auction state other than 0 opens the drawer, so the history is visible at once.
     */
    private void showHistory() {
        if (historyFragment == null) {
            historyFragment = new AuctionHistoryFragment();
            historyFragment.setPresenter(auctionPresenter);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_auction_history, historyFragment).commit();
        }
        if (auction.state != 0) {
            openDrawer();
        }
    }

    private void showDetail() {
        if (detailFragment == null) {
            detailFragment = new AuctionDetailFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_auction_detail, detailFragment).commit();
        }
        // Runs on every call, so a reload replaces the auction shown in the existing fragment.
        detailFragment.setAuction(auction);
    }

    /**
     * Stores the id for sync to use; a later intent overwrites it and fetches again.
     */
    public void loadAuction(String id) {
        auctionId = id;
        sync();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction);
        // mController must exist before initSocialSDK and the share and activity-result code,
        // which all use it.
        mController = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
        auctionPresenter = new AuctionUrlBuilder(this);
        initSocialSDK();
        initViews();
        loadFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFromIntent(intent);
    }

    private void loadFromIntent(Intent intent) {
        // onCreate and onNewIntent both end here, so an intent delivered to the running activity
        // reloads it with that intent's auction id.
        loadAuction(intent.getStringExtra(EXTRA_EMPTY));
    }

    private void initViews() {

        $(R.id.iv_left_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button mirrors onBackPressed: when the page was opened from
                // the splash screen, it starts MainActivity before closing.
                if (getIntent().getBooleanExtra("is_from_splash", false)) {
                    turnToActivity(MainActivity.class, null);
                }
                finish();
            }
        });

        $(R.id.iv_right_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                share
                showShareDialog();
            }
        });

        drawerLayout = $(R.id.drawer_layout);
        // Alpha 0 makes the scrim fully transparent, so the content is not dimmed while the drawer
        // is open.
        drawerLayout.setScrimColor(0x00FFFFFF);
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                hintLayout.setSlidePercentage(slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hintLayout.setSlidePercentage(1);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                hintLayout.setSlidePercentage(0);
            }
        });

        // hintLayout is assigned after bindControls; the drawer listener reads it only when the
        // drawer moves, after initViews has finished.
        bindControls();
        hintLayout = $(R.id.layout_auction_hint);
        videoLayout = $(R.id.layout_video);

    }

    private void bindControls() {
        controlLayout = $(R.id.layout_auction_control);
        // Tapping or focusing either input opens the drawer; openDrawer does nothing while the
        // drawer is already open.
        View.OnClickListener openDrawer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        };
        controlLayout.commentInput.setOnClickListener(openDrawer);
        controlLayout.priceInput.setOnClickListener(openDrawer);

        View.OnFocusChangeListener onFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    openDrawer();
                }
            }
        };
        controlLayout.commentInput.setOnFocusChangeListener(onFocusListener);
        controlLayout.priceInput.setOnFocusChangeListener(onFocusListener);

        // The long-press handler is attached only if the user is logged in when the views are
        // bound. It sends a message built by AuctionUrlBuilder.buildMessage for the current user
        // through the history fragment, and an encoding failure is only printed.
        if (ZenbeFenApplication.isLoggedIn(this)) {
            controlLayout.sendCommentButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        if (historyFragment != null)
                            historyFragment.sendComment(AuctionUrlBuilder.buildMessage(UserManager.getInstance().getCurrentUser(), "", "", "", false));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }

        controlLayout.setSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price text is read before the field is cleared, then sent as an offer
                // through the history fragment.
                String inputPriceStr = controlLayout.getInputPriceStr();
                controlLayout.clearPriceInput();
                historyFragment.sendOffer(inputPriceStr);
            }
        });
        controlLayout.sendCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = controlLayout.commentInput.getText().toString();
                // An empty comment only shows a toast and keeps the input. Otherwise the field is
                // cleared and the text is sent, provided the history fragment exists.
                if (StringUtils.isEmpty(comment)) {
                    showShortToast(R.string.toast_empty_comment);
                } else if (historyFragment != null) {
                    controlLayout.clearComment();
                    historyFragment.sendComment(comment);
                }
            }
        });
        // The control bar listens to auction and offer changes from the presenter.
        auctionPresenter.addAuctionObserver(controlLayout.getAuctionObserver());
        auctionPresenter.addOfferObserver(controlLayout.getOfferObserver());
    }


    @Override
    public void sync() {
        // Fetches the detail for the stored auctionId after super.sync. The callback always ends
        // in refreshSuccess or refreshFailed, except when an auction that is gone closes the
        // activity.
        super.sync();
        AuctionApi.getAuctionDetail(auctionId, new Callback<GetAuctionDetailResponse>() {
            @Override
            public void success(GetAuctionDetailResponse getAuctionDetailResponse, Response response) {
                handleResponse(getAuctionDetailResponse, response);
            }

            public void handleResponse(GetAuctionDetailResponse getAuctionDetailResponse, Response response) {
                // Code 0 with a result shows the auction. Code 0 without a result toasts that the
                // auction is off and closes the activity. Any other code shows the server message
                // and reports a refresh failure.
                if (getAuctionDetailResponse.code == 0) {
                    if (getAuctionDetailResponse.res != null) {
                        // auctiontm is multiplied by 1000 before showAuction sees it, turning
                        // seconds into milliseconds; for example, 1500 becomes 1500000.
                        getAuctionDetailResponse.res.auctiontm = getAuctionDetailResponse.res.auctiontm * 1000l;
                        showAuction(getAuctionDetailResponse.res);
                        refreshSuccess();
                    } else {
                        showShortToast(R.string.text_auction_off);
                        finish();
                    }
                } else {
                    showShortToast(getAuctionDetailResponse.msg);
                    refreshFailed(R.string.text_get_auction_failure);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or parsing failures report the same refresh failure, plus a
                // network-error toast.
                refreshFailed(R.string.text_get_auction_failure);
                showShortToast(R.string.network_error);
            }
        });
    }

    @Override
    public void addFragment(Fragment fragment, String fragTag, int containerId, Object... des) {
        super.addFragment(fragment, fragTag, containerId, des);
    }

    public void openDrawer() {
        // The history drawer sits on the end side; opening is skipped when it is already open.
        if (!drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    public void showShareDialog() {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new com.orhanobut.dialogplus.GridHolder(4))
                .setAdapter(new ShareAdapter(this, 5))
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.view_bottom)
                .setHeader(R.layout.view_header)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The adapter position picks the platform in shareTo before the dialog
                        // closes.
                        shareTo(position);
                        dialog.dismiss();
                    }
                })
                .setContentBackgroundResource(cc.zenbefen.dongjia.R.color.white)
                .create();
        dialog.show();
    }

    private void shareTo(int index) {
        // The description falls back to an empty string. The image is the first entry
        // NetUtils.getStringArray returns for auction.pictures, appended to AppConfig.IMAGE_HOST.
        // Positions outside 0 to 4 share nothing.
        ShareContent content = new ShareContent(auction.title, StringUtils.isEmpty(auction.share_desc) ? "" : auction.share_desc,
                AppConfig.IMAGE_HOST + NetUtils.getStringArray(auction.pictures)[0], auction.iid);
        ShareUtils.configPlatforms(this,mController);
        //        0 微信好友，1 微信朋友圈，2 QQ好友，3 微博,4 QQ 空间
        if (index == 0) {
            ShareUtils.share(this, mController, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, "v1/html/auction/", content);
        }else if(index == 1){
            ShareUtils.share(this, mController, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, "v1/html/auction/", content);
        }else if(index == 2){
            ShareUtils.share(this, mController, com.umeng.socialize.bean.SHARE_MEDIA.QQ, "v1/html/auction/", content);
        }else if(index == 3){
            ShareUtils.share(this, mController, com.umeng.socialize.bean.SHARE_MEDIA.SINA, "v1/html/auction/", content);
        }else if(index == 4){
            ShareUtils.share(this, mController, com.umeng.socialize.bean.SHARE_MEDIA.QZONE, "v1/html/auction/", content);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Umeng SSO handler registered for this request code, so a
        // platform login started by sharing can finish; when there is no handler, the result is
        // ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() comes first, but MainActivity is still started when the intent came from the
        // splash screen.
        finish();
        if (getIntent().getBooleanExtra("is_from_splash", false)) {
            turnToActivity(MainActivity.class, null);
        }
    }
}
