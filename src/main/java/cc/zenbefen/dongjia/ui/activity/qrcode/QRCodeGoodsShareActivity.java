/*
 * Shows a goods item's picture, title and a QR code for its share link, and lets the user save the
 * composed card to the gallery. start packs the item id, title and cover into the intent, and
 * onCreate reads them back and loads the images. onCreate then has loadQrCode ask QRCodeHelper for
 * a QR image URL. The save button stays hidden behind a spinner until that image is displayed. The
 * helper is created in onCreate, used by loadQrCode and save, and released in onDestroy.
 */
package cc.zenbefen.dongjia.ui.activity.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Goods;
import cc.zenbefen.dongjia.network.ShareLinks;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;

public class QRCodeGoodsShareActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read in onCreate.
     */
    public static final String EXTRA_TITLE = "TITLE";

    public static final String EXTRA_PIC = "PIC";

    public static final String EXTRA_IID = "IID";

    QRCodeHelper qrCodeHelper;

    @Bind(R.id.iv_pic)
    ImageView ivPic;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_qrcode)
    ImageView ivQRcode;

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    @Bind(R.id.btn_save)
    View btnSave;

    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * String.valueOf turns the item id into text, which is why onCreate reads it back with
     * getStringExtra.
     */
    public static void start(Activity activity, Goods goods){
        ActivityRouter.with(activity).to(QRCodeGoodsShareActivity.class)
                .putExtra(EXTRA_IID,String.valueOf(goods.getIid()))
                .putExtra(EXTRA_TITLE,goods.getTitle())
                .putExtra(EXTRA_PIC,goods.getCover())
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_goods_share);
        bindViews();
        // setLoading touches the bound spinner and save button, so it must come after bindViews.
        // Starting in the loading state keeps save hidden until a QR code exists.
        setLoading(true);

        qrCodeHelper = new QRCodeHelper(this);
        String iid = getIntent().getStringExtra(EXTRA_IID);
        String pic = getIntent().getStringExtra(EXTRA_PIC);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        tvTitle.setText(title);
        // The cover is requested as a thumbnail sized by 720, with ic_default shown until it
        // arrives.
        Glide.with(this).load(ImageUrlUtils2.thumbnail(pic,720)).placeholder(R.drawable.ic_default).into(ivPic);

        loadQrCode(iid);
    }

    /**
     * The spinner and save button are shown one at a time. true shows the spinner and removes the
     * button from the layout, and false does the reverse.
     */
    private void setLoading(boolean loading) {
        if(loading) {
            pbLoading.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
        }else{
            pbLoading.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
        }
    }

    private void loadQrCode(String iid) {
        // A null or empty URL from generate is treated as failure to create the code.
        String url = qrCodeHelper.generate(this, ShareLinks.build(iid));
        if(StringUtils.isEmpty(url)){
            ToastUtils.show(QRCodeGoodsShareActivity.this,R.string.text_qr_code_share_gen_failure);
            // close the screen shortly after reporting the failure
            ivQRcode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips finish if the user already closed the screen during the one-second
                    // wait.
                    if(isFinishing()) return;
                    finish();
                }
            },1000);
            return;
        }

        Glide.with(QRCodeGoodsShareActivity.this)
                .load(url)
                .into(new ImageViewTarget<Drawable>(ivQRcode) {

                    @Override
                    protected void setResource(Drawable drawable) {
                        ivQRcode.setImageDrawable(drawable);
                        // A null drawable leaves the spinner up, so save appears only once a real
                        // QR image is on screen.
                        if(drawable != null) {
                            setLoading(false);
                        }
                    }

                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the helper created in onCreate.
        qrCodeHelper.release();
    }

    @OnClick(R.id.btn_close)
    public void back(){
        finish();
    }

    @OnClick(R.id.btn_save)
    public void save(View v){
        // Disabling first ignores further taps while the save runs. The button is re-enabled only
        // on failure, because success closes the screen.
        v.setEnabled(false);
        // a true result means the image could not be saved
        if(qrCodeHelper.saveToGallery(rlContent)) {
            ToastUtils.show(QRCodeGoodsShareActivity.this,R.string.text_qr_code_share_save_failure);
            v.setEnabled(true);
        } else {
            ToastUtils.show(QRCodeGoodsShareActivity.this,R.string.text_qr_code_share_save_success);
            finish();
        }
    }

}
