/*
 * Shows a coupon as a shareable card with a QR code and lets the user save the card image or copy
 * the link. onCreate binds the views, fills the card text from intent extras and shows a progress
 * bar in place of the save button. QRCodeHelper.generate then turns the URL extra into the
 * location that ImageLoader loads into the image view. When loading ends, whether it succeeded or
 * failed, the save button comes back; if the generated location is blank, an error is shown and
 * the screen closes after a second. Saving asks for storage permission and then writes the card
 * layout to the gallery through the same helper.
 */
package cc.zenbefen.dongjia.ui.activity.qrcode;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ClipboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageListener;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionGroups;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

@Route(path = "dj://app/share/qrcode/coupon")
public class QRCodeCouponShareActivity extends BaseActivity {

    /**
     * Extra keys filled by the caller. Amount, limit and the three date keys are read as longs
     * with 0 as the default; the rest are read as strings.
     */
    public static final String INTENT_KEY_SELLER_NAME = "seller_name";
    public static final String INTENT_KEY_COUPON_NAME = "coupon_name";
    public static final String INTENT_KEY_AMOUNT = "amount";
    public static final String INTENT_KEY_LIMIT = "limit";
    public static final String INTENT_KEY_DATE = "date";
    public static final String INTENT_KEY_DATE_BEGIN = "beginTime";
    public static final String INTENT_KEY_DATE_END = "endTime";
    public static final String INTENT_KEY_MESSAGE = "message";

    /**
     * Link that is handed to QRCodeHelper.generate and also copied by the copy button.
     */
    public static final String INTENT_KEY_URL = "url";

    ImageView qrCodeImage;

    View cardLayout;
    View saveButton;
    View copyButton;
    ProgressBar progressBar;

    /**
     * Produces the QR image location and saves the card to the gallery. It is created in onCreate
     * before loadQrCode uses it.
     */
    QRCodeHelper shareUrlBuilder;

    private TextView sellerNameView;
    private TextView couponNameView;
    private TextView amountView;
    private TextView limitView;
    private TextView effectDateView;
    private TextView effectDateBottomView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_coupon_share);

        // Views must be bound before bindCouponInfo and showLoading, because both write into them.
        bindViews();
        bindCouponInfo();
        // Hides the save button until the image load ends, so the card can't be saved before its
        // QR image has loaded or failed.
        showLoading(true);

        shareUrlBuilder = new QRCodeHelper(this);
        // The raw URL extra is passed in. generate returns the location that ImageLoader then
        // loads.
        loadQrCode(getIntent().getStringExtra(INTENT_KEY_URL));
    }

    private void bindCouponInfo() {
        String sellerName = getIntent().getStringExtra(INTENT_KEY_SELLER_NAME);
        String couponName = getIntent().getStringExtra(INTENT_KEY_COUPON_NAME);
        // Amount and limit are formatted by MoneyUtils as they are. A missing extra shows as the
        // formatted 0.
        long amount = getIntent().getLongExtra(INTENT_KEY_AMOUNT, 0L);
        long limit = getIntent().getLongExtra(INTENT_KEY_LIMIT, 0L);
        // A nonzero date selects the relative validity text, and 0 selects the begin–end range.
        long date = getIntent().getLongExtra(INTENT_KEY_DATE, 0L);
        long dateBegin = getIntent().getLongExtra(INTENT_KEY_DATE_BEGIN, 0L);
        long dateEnd = getIntent().getLongExtra(INTENT_KEY_DATE_END, 0L);
        String message = getIntent().getStringExtra(INTENT_KEY_MESSAGE);

        sellerNameView.setText(sellerName);
        // The scope line is filled from the message extra.
        couponNameView.setText(String.format("使用范围：%s", message));
        amountView.setText(MoneyUtils.formatPrice(amount));
        limitView.setText(String.format("满%s元可用", MoneyUtils.formatPrice(limit)));
        // Dates are divided by 1000 before formatting. For example, a date of 604800000 passes
        // 604800 to formatElapsed. Begin and end are passed as strings of the same kind of
        // quotient.
        if (date != 0L) {
            effectDateView.setText(String.format("[领券后%s内有效]", DateUtils2.formatElapsed(this, date / 1000)));
            effectDateBottomView.setText(String.format("有效期：领券后%s内有效", DateUtils2.formatElapsed(this, date / 1000)));
        } else {
            // With no relative date, the top line shows month-day dates and the bottom line dotted
            // dates, both for the same begin and end. Missing extras give 0 for both.
            effectDateView.setText(String.format("[有效期%s-%s]", DateUtils2.formatTimestampMonthDay(String.valueOf(dateBegin / 1000)), DateUtils2.formatTimestampMonthDay(String.valueOf((dateEnd / 1000)))));
            effectDateBottomView.setText(String.format("有效期：%s 至 %s", DateUtils2.formatTimestampDotDate(String.valueOf(dateBegin / 1000)), DateUtils2.formatTimestampDotDate(String.valueOf((dateEnd / 1000)))));
        }
    }

    public void bindViews() {
        qrCodeImage = findViewById(R.id.iv_qrcode);
        cardLayout = findViewById(R.id.layout_card);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(v -> onSaveClicked(v));
        copyButton = findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(v -> onCopyClicked(v));
        progressBar = findViewById(R.id.pb_loading);
        sellerNameView = findViewById(R.id.tv_name);
        couponNameView = findViewById(R.id.tv_coupon_name);
        amountView = findViewById(R.id.tv_amount);
        limitView = findViewById(R.id.tv_limit);
        effectDateView = findViewById(R.id.tv_effect_date);
        effectDateBottomView = findViewById(R.id.tv_effect_date_bottom);
    }

    private void onSaveClicked(View v) {
        VdsAgent.lambdaOnClick(v);
        save(v);
    }

    private void onCopyClicked(View v) {
        VdsAgent.lambdaOnClick(v);
        // Copies the raw URL extra, not the generated location, then closes the screen.
        ClipboardUtils.copy(this, getIntent().getStringExtra(INTENT_KEY_URL));
        ToastUtils.show(this, "已复制到剪贴板");
        finish();
    }

    /**
     * The progress bar and the save button are always shown opposite each other. The VdsAgent
     * calls report each visibility change to the GrowingIO SDK.
     */
    private void showLoading(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(saveButton, View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressBar, View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(saveButton, View.VISIBLE);
        }
    }

    private void loadQrCode(String url) {
        // The parameter is overwritten with the generated location, and a null or blank result
        // stops here.
        url = shareUrlBuilder.generate(this, url);
        if (StringUtils.isBlank(url)) {
            ToastUtils.showToastRes(this, R.string.text_qr_code_share_gen_failure);
            // Finishes after 1000 ms, posted on the image view. The isFinishing check skips the
            // call when the activity is already closing.
            qrCodeImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }, 1000);
            return;
        }
        // Failure and success both restore the save button, so the card can still be saved when
        // the image fails to load.
        ImageLoader.with(this).load(url).setListener(new ImageListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable Exception e, Object model, boolean isFirstResource) {
                showLoading(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, boolean isFirstResource) {
                showLoading(false);
                return false;
            }
        }).into(qrCodeImage);
    }

    /**
     * Requests the storage permission group through PermissionRequest. A denial opens a dialog
     * that points the user to settings.
     */
    public void save(final View saveView) {
        PermissionRequest.create20(this)
                .addPermissionGroups(new String[][]{PermissionGroups.STORAGE})
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        // The button is disabled during the save so repeated taps don't start
                        // another one. It is re-enabled only on the branch that keeps the screen
                        // open.
                        saveView.setEnabled(false);
                        // When saveToGallery returns true, the failure text is shown and the
                        // screen stays open. Otherwise the success text is shown and the screen
                        // closes.
                        if (shareUrlBuilder.saveToGallery(cardLayout)) {
                            ToastUtils.showToastRes(QRCodeCouponShareActivity.this, R.string.text_qr_code_share_save_failure);
                            saveView.setEnabled(true);
                            return;
                        }
                        ToastUtils.showToastRes(QRCodeCouponShareActivity.this, R.string.text_qr_code_share_save_success);
                        finish();
                    }

                    @Override
                    public void onDenied(List<String> permanentlyDeniedPermissions) {
                        PermissionRequest.showSettingsDialog(QRCodeCouponShareActivity.this, "保存图片需要使用您的存储权限");
                    }
                })
                .start();

    }
}
