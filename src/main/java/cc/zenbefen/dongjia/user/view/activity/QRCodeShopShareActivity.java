/*
 * Builds a shareable card with a user's avatar, a craftsman title and a QR code for that user's
 * web page, and lets the user save the card as an image. initViews reads the user from the intent,
 * or falls back to the logged-in session, then has ShareImageHelper generate a QR image file and
 * loads it into the card. The save button stays hidden behind a progress bar until that image load
 * ends. Saving first asks for the storage permission group, then captures the card layout.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.imageloadernew.ImageListener;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.permission.PermissionGroups;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.util.ShareImageHelper;

import java.util.List;

/**
 * 微店二维码分享
 */
public class QRCodeShopShareActivity extends BaseActivity {

    /**
     * Intent extra keys. KEY_UID, KEY_AVATAR and KEY_CTF are read in initViews, and KEY_CTF
     * carries the craftsman title text.
     */
    public static final String KEY_AVATAR = "KEY_AVATAR";

    public static final String KEY_CTF = "KEY_CTF";

    public static final String KEY_USER = "USER";

    public static final String KEY_UID = "KEY_UID";

    ImageView avatarView;
    ImageView craftsmenView;
    ImageView qrcodeView;

    RelativeLayout contentLayout;
    TextView descView;
    View saveButton;
    ProgressBar loadingView;

    /**
     * Created in initViews before loadQrCode runs. Both QR generation and saving the card go
     * through this helper.
     */
    ShareImageHelper shareHelper;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews() {
        this.setContentView(R.layout.user_activity_qrcode_shop_share);
        avatarView = findViewById(R.id.iv_avatar);
        craftsmenView = findViewById(R.id.iv_craftsmen);
        qrcodeView = findViewById(R.id.iv_qrcode);
        contentLayout = findViewById(R.id.rl_content);
        descView = findViewById(R.id.tv_desc);
        saveButton = findViewById(R.id.btn_save);
        loadingView = findViewById(R.id.pb_loading);
        findViewById(R.id.btn_close).setOnClickListener(view -> onCloseClick(view));
        findViewById(R.id.btn_save).setOnClickListener(view -> onSaveClick(view));

        // This call must follow the findViewById calls above, because setLoading touches
        // loadingView and saveButton.
        this.setLoading(true);
        this.shareHelper = new ShareImageHelper(this);

        String avatar = getIntent().getStringExtra(KEY_AVATAR);
        String craftTitle = getIntent().getStringExtra(KEY_CTF);

        // A missing or non-positive uid means the current user. In that case uid, title and avatar
        // all come from UserSession, replacing any avatar and title the intent carried.
        long uid = getIntent().getLongExtra(KEY_UID, 0);
        if (uid <= 0) {
            uid = UserSession.INSTANCE.getUserInfo().getUid();
            craftTitle = UserSession.INSTANCE.getUserInfo().getCraftsmenTitle();
            avatar = UserSession.INSTANCE.getUserInfo().getAvatar();
        }

        ImageLoader.with(this).load(avatar).circleCrop().into(avatarView);
        // When there is no title, the craftsman badge is hidden and the text is cleared, so no
        // empty badge is shown.
        if (EmptyUtils.isNotEmpty(craftTitle)) {
            this.craftsmenView.setVisibility(View.VISIBLE);
            descView.setText(craftTitle);
        }else {
            this.craftsmenView.setVisibility(View.GONE);
            descView.setText("");
        }

        loadQrCode(uid);
    }

    @Override
    protected void initViewEvents() {
    }

    private void onCloseClick(View view) {
        back();
    }

    private void onSaveClick(View view) {
        save(view);
    }

    private void setLoading(boolean loading) {
        if (loading) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.saveButton.setVisibility(View.GONE);
        }else {
            this.loadingView.setVisibility(View.GONE);
            this.saveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取二维码
     */
    private void loadQrCode(long uid) {
        // The helper writes a QR image for the user's web URL and returns its file path. A blank
        // path means generation failed.
        String imagePath = shareHelper.generateQrCode(this, WebUrls.getUserUrl(uid));
        if (StringUtils.isBlank(imagePath)) {
            ToastUtils.showToast(this, "二维码生成失败");
            // On failure the screen closes after 1000 ms so the toast can be read. The isFinishing
            // check skips finish if the screen is already closing. The loading state stays on, so
            // the save button is not shown on this path.
            this.qrcodeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }, 1000);
        }else {
            // Both callbacks end the loading state, so the save button appears even when the image
            // failed to display.
            ImageLoader.with(this).load(imagePath).setListener(new ImageListener<Drawable>() {
                @Override
                public boolean onLoadFailed(Exception e, Object model, boolean isFirstResource) {
                    setLoading(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, boolean isFirstResource) {
                    setLoading(false);
                    return false;
                }
            }).into(this.qrcodeView);
        }
    }

    public void back(){
        this.finish();
    }

    public void save(final View view) {

        // The storage permission is requested on every tap, and the card is captured only after it
        // is granted.
        PermissionRequest.create20(this).
                addPermissionGroups(
                        new String[][]{PermissionGroups.STORAGE}
                ).setListener(new PermissionResultListener() {
            @Override
            public void onGranted(List<String> permissions) {
                // The tapped button is disabled before saving to block a second save. It is
                // re-enabled only if the save fails; on success the screen closes.
                view.setEnabled(false);

                // Captures contentLayout as an image. A false return means the save failed.
                if (!shareHelper.saveViewAsImage(contentLayout)) {
                    ToastUtils.showToast(QRCodeShopShareActivity.this, "保存失败");
                    view.setEnabled(true);
                }else{
                    ToastUtils.showToast(QRCodeShopShareActivity.this, "保存成功");
                    finish();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                // On denial, the user is sent to the settings dialog instead of saving.
                PermissionRequest.showSettingsDialog(QRCodeShopShareActivity.this, "保存图片需要使用您的存储权限");
            }
        }).start();
    }
}
