/*
 * Shows a user's avatar, an optional craftsman badge with description, and a QR code for that
 * user's share link, and lets the user save the card to the gallery. onCreate takes the User from
 * the intent, or falls back to the current user, and fills the header. loadQrCode then asks
 * QRCodeHelper for an image URL. The save button stays hidden behind a spinner until the QR image
 * shows. save and back close the screen, and the helper is created in onCreate and used by
 * loadQrCode and save.
 */
package cc.zenbefen.dongjia.ui.activity.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.ShareLinks;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;

public class QRCodeShopShareActivity extends BaseActivity {

    /**
     * Key for a serializable User extra. When it is absent, the current user is shown instead.
     */
    public static final String EXTRA_USER = "USER";

    QRCodeHelper qrCodeHelper;

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;

    @Bind(R.id.iv_craftsmen)
    ImageView ivCraftsmen;

    @Bind(R.id.iv_qrcode)
    ImageView ivQRcode;

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    @Bind(R.id.tv_desc)
    TextView tvDesc;

    @Bind(R.id.btn_save)
    View btnSave;

    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_shop_share);
        bindViews();
        // Must come after bindViews, because setLoading uses the bound spinner and button.
        setLoading(true);

        qrCodeHelper = new QRCodeHelper(this);
        User user = (User) getIntent().getSerializableExtra(EXTRA_USER);
        // With no extra, the screen shows the current user's own card.
        if(user == null){
            user = UserManager.getInstance().getCurrentUser();
        }
        Glide.with(this).load(ImageUrlUtils.toUrl(user.avt)).into(ivAvatar);
        // Craftsmen get the badge and their ctf text as the description. For anyone else the badge
        // is removed from the layout and the description is emptied.
        if(UserManager.isCraftsman(user)){
            ivCraftsmen.setVisibility(View.VISIBLE);
            tvDesc.setText(user.ctf);
        }else {
            ivCraftsmen.setVisibility(View.GONE);
            tvDesc.setText("");
        }

        loadQrCode(user);
    }

    private void setLoading(boolean loading) {
        if(loading) {
            pbLoading.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
        }else{
            pbLoading.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
        }
    }

    private void loadQrCode(User user) {
        // The share link is built from the user's uid. A null or empty result from generate counts
        // as failure.
        String url = qrCodeHelper.generate(this,ShareLinks.build(user.getUid()));
        if(StringUtils.isEmpty(url)){
            ToastUtils.show(QRCodeShopShareActivity.this,R.string.text_qr_code_share_gen_failure);
            // close the screen shortly after reporting the failure
            ivQRcode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Avoids a second finish when the user already left during the one-second
                    // delay.
                    if(isFinishing()) return;
                    finish();
                }
            },1000);
            return;
        }

        Glide.with(QRCodeShopShareActivity.this)
                .load(url)
                .into(new ImageViewTarget<Drawable>(ivQRcode) {

                    @Override
                    protected void setResource(Drawable drawable) {
                        ivQRcode.setImageDrawable(drawable);
                        // A null drawable keeps the loading state, so save becomes available only
                        // with a real QR image.
                        if(drawable != null) {
                            setLoading(false);
                        }
                    }

                });
    }

    @OnClick(R.id.btn_close)
    public void back(){
        finish();
    }

    @OnClick(R.id.btn_save)
    public void save(View v){
        // Blocks repeat taps while the save runs. Success finishes the screen, so only failure
        // re-enables the button.
        v.setEnabled(false);
        // a true result means the image could not be saved
        if(qrCodeHelper.saveToGallery(rlContent)) {
            ToastUtils.show(QRCodeShopShareActivity.this,R.string.text_qr_code_share_save_failure);
            v.setEnabled(true);
        } else {
            ToastUtils.show(QRCodeShopShareActivity.this,R.string.text_qr_code_share_save_success);
            finish();
        }
    }
}
