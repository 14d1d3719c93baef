/*
 * Promotional screen with a share button and a button to apply as a craftsman. The apply button
 * starts hidden and is shown only when a user-info request for a logged-in non-craftsman returns
 * the default craftsman status; a UserInfoChangedEvent runs this check again. Sharing opens a list
 * dialog whose chosen position, 0 to 4, selects the platform for one fixed ShareContent. An
 * ApplyEvent replays a click on the apply button, and the activity unregisters from the EventBus
 * both in the back button's handler and in onDestroy.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ListDialogUtils;
import cc.zenbefen.dongjia.Utils.ShareHelper;
import cc.zenbefen.dongjia.event.ApplyEvent;
import cc.zenbefen.dongjia.event.UserInfoChangedEvent;
import cc.zenbefen.dongjia.data.network.api.UserApi;
import cc.zenbefen.dongjia.data.network.bean.user.UserInfoBean;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.CraftmanManager;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.network.ShareLinks;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class RecommendActivity extends BaseActivity {

    public static final int SHARE_REQUEST = 1;
    View shareButton;
    View applyButton;
    View leftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand);
        shareButton = (View) findView(R.id.btn_recommend_share);
        applyButton = (View) findView(R.id.btn_recommend_apply);
        if (UserManager.getInstance().isLoggedIn()) {
            applyButton.setVisibility(View.INVISIBLE);
        }
        leftButton = (View) findView(R.id.btn_left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().unregister(RecommendActivity.this);
                finish();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showSharePanel();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                applyCraftsman();
            }
        });

        refreshApplyButton();
    }

    private void refreshApplyButton() {
        // Hiding first means the button stays hidden for logged-out users, for craftsmen, and when
        // the request fails or returns another status.
        applyButton.setVisibility(View.INVISIBLE);

        // only users who are not craftsmen yet may apply
        if(UserManager.getInstance().isLoggedIn() && !UserManager.getInstance().isCraftsman()) {
            // The cast picks the getUserInfo overload taking a String; the reply passes through
            // the scheduler transformer, then the activity's loading transformer.
            UserApi.getUserInfo((String) null)
                    .with(this).toObservable()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(ActivityLoadingTransformer.create(this))
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onUserInfo((UserInfoBean) o);
                        }

                        public void onUserInfo(UserInfoBean result) {
                            // The base subscriber still receives the result before the button
                            // state is decided.
                            super.onNext(result);
                            // Only the DEFAULT craftsman status shows the button; any other status
                            // hides it again.
                            if(result.getCraftsmanStatus() == UserInfoBean.CraftsmenStatus.DEFAULT.get() ) {
                                applyButton.setVisibility(View.VISIBLE);
                            } else {
                                applyButton.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * A change to the user's info repeats the whole check, including a new user-info request.
     */
    public void onEvent(UserInfoChangedEvent event){
        refreshApplyButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showSharePanel() {
        // The dialog is built from the share_panel_report_5 string array; the chosen row's
        // position is passed to shareTo after the dialog is dismissed.
        ListDialogUtils.create(this, getResources().getStringArray(R.array.share_panel_report_5), 7, new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                dialog.dismiss();
                shareTo(position);
            }
        }).show();
    }

    /**
     * Positions 0 to 4 map in order to WEIXIN, WEIXIN_CIRCLE, QQ, SINA and QZONE, so position 2
     * shares to QQ; any other position shares nothing.
     */
    private void shareTo(int position) {
        String flashUrl = ShareLinks.getShareUrl();
        // Every platform gets the same content: fixed title, subtitle and image resources plus the
        // URL from ShareLinks.
        ShareContent shareContent = new ShareContent(getString(R.string.recommend_share_title),getString(R.string.recommend_share_subtitle),R.drawable.um_share_image,flashUrl);
        if (position == 0) {
            ShareHelper.share(this, SHARE_MEDIA.WEIXIN, shareContent);
        } else if (position == 1) {
            ShareHelper.share(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareContent);
        } else if (position == 2) {
            ShareHelper.share(this, SHARE_MEDIA.QQ, shareContent);
        } else if (position == 3) {
            ShareHelper.share(this, SHARE_MEDIA.SINA, shareContent);
        } else if (position == 4) {
            ShareHelper.share(this, SHARE_MEDIA.QZONE, shareContent);
        }

    }

    private void applyCraftsman(){
        CraftmanManager.getInstance().apply(this);
    }

    /**
     * Runs on the main thread, so performClick can safely fire the apply button's listener, which
     * calls applyCraftsman.
     */
    public void onEventMainThread(ApplyEvent event) {
        applyButton.performClick();
    }

    @Override
    public void logPageView() {
        super.logPageView();

        LogHub.RecommendPage.PageLogger.begin();
        LogHub.RecommendPage.PageLogger.record(this);
    }
}
