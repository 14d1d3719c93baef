/*
 * Shows the about page: initViews fills in the version line and the customer-service number, and
 * initViewEvents wires the phone, share and license views to their handlers. The listeners are set
 * on views that initViews looks up, so initViews must run first. The servicePhone field is shared
 * state: it starts with a built-in number and is replaced from SettingService only when
 * AppConfig.privacyAgreed is set, and dialPhone later reads whatever value it holds. The same flag
 * decides whether the share button is shown and how the license view opens its page, and every
 * onResume reports a page view.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.manager.AppVersion;
import cc.zenbefen.dongjia.share.ShareParams;

/**
 * 关于我们
 */

@Route(path = "dj://app/settings/abount")
public class AboutActivity extends BaseActivity {

    TextView versionText;
    private TextView bizLicenseText;
    private Button recommendButton;
    /**
     * Fallback number, kept when privacy consent is missing and overwritten in initViews
     * otherwise; dialPhone dials whichever value is current.
     */
    private String servicePhone = "400-000-0000";
    private TextView phoneText;

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_activity_about);
        setToolbarTitle("关于匠作");

        versionText = findViewById(R.id.tv_version);
        phoneText = findViewById(R.id.tv_phone);
        bizLicenseText = findViewById(R.id.tv_biz_license);
        recommendButton = findViewById(R.id.btn_recommend_share);

        String versionTextValue = "匠作 V"+ AppVersion.getVersionName(this);
        // The service lookup and the share entry both depend on privacy consent; without it the
        // page keeps the built-in number and hides the share button.
        if (AppConfig.privacyAgreed) {
            servicePhone = ServiceFactory.create(SettingService.class).getServicePhoneNumber();
            recommendButton.setVisibility(View.VISIBLE);
        } else {
            recommendButton.setVisibility(View.GONE);
        }
        String phoneTextValue = "客服联系方式："+servicePhone;

        versionText.setText(versionTextValue);
        phoneText.setText(phoneTextValue);

    }

    private void onPhoneClicked(View view) {
        dialPhone();
    }

    @Override
    protected void initViewEvents() {
        // These listeners assume initViews already assigned the views; a null view here would
        // throw.
        phoneText.setOnClickListener(view -> onPhoneClicked(view));
        recommendButton.setOnClickListener(view -> onRecommendClicked(view));
        bizLicenseText.setOnClickListener(view -> onLicenseClicked(view));
    }

    private void onRecommendClicked(View view) {
        showShareDialog();
    }

    private void onLicenseClicked(View view) {
        openRecommendPage();
    }


    void dialPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in rather than placing the
        // call; the tel: URI is built from servicePhone as initViews left it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id is set first and a view event is then sent, and this repeats on every return
        // to the foreground, not only on first creation.
        EventTracker.setPageId("recommend_dj_to_your_friends");
        EventTracker.create().setPageName("view").send();
    }

    private void showShareDialog() {
        // The invite URL is built from the current user's uid, so this needs user info in
        // UserSession; ShareManager gets the params and acts as the listener for the dialog's
        // default share items.
        ShareParams shareParams = new ShareParams.ShareParamsBuilder().setUrl(WebUrls.getInviteUrl(UserSession.INSTANCE.getUserInfo().getUid())).setTitle("推荐「匠作·守艺人」，有温度的匠人手作APP。")
                .setDescription("让东方美学渗透生活点滴，快来逛一逛吧!").setThumbResource(R.drawable.setting_um_share_image).build();

        BottomMenuDialog.create(this).setItems(ShareManager.defaultItems()).setMenuListener(new ShareManager(this, shareParams)).show();
    }

    private void openRecommendPage() {
        // With consent the page is opened through the in-app Router; without it, the system is
        // asked to open the address with an external viewer.
        if (AppConfig.privacyAgreed) {
            Router.getInstance().path("https://m.shop.example/163164").from(this);
        } else {
            Uri uri = Uri.parse("https://m.shop.example/163164");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
