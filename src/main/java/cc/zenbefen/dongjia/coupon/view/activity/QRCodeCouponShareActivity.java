/*
 * Shows a shareable coupon card that holds a QR code for the URL passed in the Intent, plus
 * seller, scope, amount, threshold and validity text taken from the other extras. initViews binds
 * the views and hides the save button behind a progress bar. It then creates the QR image file
 * through createQRCode and loads it into the card, bringing the button back once loading succeeds
 * or fails. Saving asks for storage permission, renders the card layout to a JPEG in the DCIM
 * directory and asks the media scanner to index it. Copying puts the URL on the clipboard. Both
 * actions close the screen when they succeed.
 */
package cc.zenbefen.dongjia.coupon.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.barcode.QrCodeHelper;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.imageloadernew.ImageListener;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.permission.PermissionGroups;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class QRCodeCouponShareActivity extends BaseActivity {
    /**
     * Pixel size of the generated QR image. It is passed to QrCodeHelper together with a drawable
     * resource.
     */
    public static final int QRCODE_WIDTH = 480;
    public static final int QRCODE_HEIGHT = 480;

    public static final String INTENT_KEY_URL = "url";
    public static final String INTENT_KEY_SELLER_NAME = "seller_name";
    public static final String INTENT_KEY_COUPON_NAME = "coupon_name";
    public static final String INTENT_KEY_AMOUNT = "amount";
    public static final String INTENT_KEY_LIMIT = "limit";
    public static final String INTENT_KEY_DATE = "date";
    public static final String INTENT_KEY_DATE_BEGIN = "beginTime";
    public static final String INTENT_KEY_DATE_END = "endTime";
    public static final String INTENT_KEY_MESSAGE = "message";


    /**
     * Package-private views set in bindViews. cardLayout is the view that gets rendered to an
     * image when saving.
     */
    ImageView qrCodeImage;
    View cardLayout;
    View saveButton;
    View copyButton;
    ProgressBar progressBar;
    private TextView sellerNameText;
    private TextView couponNameText;
    private TextView amountText;
    private TextView limitText;
    private TextView effectDateText;
    private TextView effectDateBottomText;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_qrcode_share);
        bindViews();
        // The loading state is entered before the QR code is made, so the save button stays hidden
        // until the image listener reports a result.
        showLoading(true);
        loadQRCode(getIntent().getStringExtra(INTENT_KEY_URL));


        String sellerName = getIntent().getStringExtra(INTENT_KEY_SELLER_NAME);
        String couponName = getIntent().getStringExtra(INTENT_KEY_COUPON_NAME);
        // Numeric extras default to 0 when they are missing. A zero date selects the begin/end
        // range branch below.
        long amount = getIntent().getLongExtra(INTENT_KEY_AMOUNT, 0);
        long limit = getIntent().getLongExtra(INTENT_KEY_LIMIT, 0);
        long date = getIntent().getLongExtra(INTENT_KEY_DATE, 0);
        long dateBegin = getIntent().getLongExtra(INTENT_KEY_DATE_BEGIN, 0);
        long dateEnd = getIntent().getLongExtra(INTENT_KEY_DATE_END, 0);

        String message = getIntent().getStringExtra(INTENT_KEY_MESSAGE);

        sellerNameText.setText(sellerName);
        couponNameText.setText(String.format("使用范围：%s", message));
        amountText.setText(MoneyUtils.fenToYuanTrimmed(amount));
        limitText.setText(String.format("满%s元可用", MoneyUtils.fenToYuanTrimmed(limit)));

        // A nonzero date means validity is counted from when the coupon is claimed. The value is
        // divided by 1000 before formatting, so 604800000 becomes 604800. Otherwise the begin and
        // end values are divided the same way and shown as a month-day range at the top and a full
        // date range at the bottom.
        if (date != 0) {
            effectDateText.setText(String.format("[领券后%s内有效]", DateUtils2.formatDaysPadded(this, date / 1000L)));
            effectDateBottomText.setText(String.format("有效期：领券后%s内有效", DateUtils2.formatDaysPadded(this, date / 1000L)));
        } else {
            effectDateText.setText(String.format("[有效期%s-%s]"
                    , DateUtils2.formatTimestampMonthDay(String.valueOf(dateBegin / 1000L))
                    , DateUtils2.formatTimestampMonthDay(String.valueOf(dateEnd / 1000L))));

            effectDateBottomText.setText(String.format("有效期：%s 至 %s"
                    , DateUtils2.formatTimestampDate(String.valueOf(dateBegin / 1000L))
                    , DateUtils2.formatTimestampDate(String.valueOf(dateEnd / 1000L))));
        }

    }

    private void bindViews() {
        qrCodeImage = findViewById(R.id.iv_qrcode);
        cardLayout = findViewById(R.id.layout_card);
        saveButton = findViewById(R.id.btn_save);
        // Click listeners are attached here, not in initViewEvents, so they exist as soon as the
        // views are bound.
        saveButton.setOnClickListener(this::onSaveClick);
        copyButton = findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(this::onCopyClick);
        progressBar = findViewById(R.id.pb_loading);
        sellerNameText = findViewById(R.id.tv_name);
        couponNameText = findViewById(R.id.tv_coupon_name);
        amountText = findViewById(R.id.tv_amount);
        limitText = findViewById(R.id.tv_limit);
        effectDateText = findViewById(R.id.tv_effect_date);
        effectDateBottomText = findViewById(R.id.tv_effect_date_bottom);
    }

    private void onSaveClick(View view) {
        save(view);
    }

    private void onCopyClick(View view) {
        // Copies the same URL that was encoded into the QR code, then confirms with a toast and
        // closes the screen.
        copyToClipboard(this, getIntent().getStringExtra(INTENT_KEY_URL));
        ToastUtils.showToast(this, "已复制到剪贴板");
        finish();
    }

    /**
     * Swaps the progress bar and the save button so only one of them is visible. The copy button
     * is not touched.
     */
    private void showLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewEvents() {

    }

    /**
     * An empty path means QR generation failed. The user sees a toast and the screen closes one
     * second later, which gives the toast time to show. The isFinishing check skips finish when
     * the screen is already closing.
     */
    private void loadQRCode(String content) {
        String qrCodePath = createQRCode(this, content);

        if (StringUtils.isEmpty(qrCodePath)) {
            ToastUtils.showToast(this, "二维码生成失败");
            qrCodeImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }, 1000L);
        } else {
            // Both listener callbacks end loading in the same way, so the save button comes back
            // even when the image fails to load. Returning false leaves display handling to the
            // loader.
            ImageLoader.with(this).load(qrCodePath)
                    .setListener(new ImageListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(Exception e, Object model, boolean isFirstResource) {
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
    }


    /**
     * Path of the generated QR file, cached by createQRCode. An empty or null value means no file
     * has been made yet.
     */
    String qrCodePath;

    /**
     * Disables the tapped button while the card is being written, so repeated taps cannot start a
     * second save. The button is enabled again only on failure; on success the screen closes. If
     * permission is denied, a settings dialog explains that storage access is needed.
     */
    public void save(final View view) {
        PermissionRequest request = PermissionRequest.create20(this);
        request.addPermissionGroups(PermissionGroups.STORAGE)
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        view.setEnabled(false);
                        boolean saved = saveToAlbum(cardLayout);
                        if (saved) {
                            ToastUtils.showToast(QRCodeCouponShareActivity.this, "保存成功");
                            finish();
                        } else {
                            ToastUtils.showToast(QRCodeCouponShareActivity.this, "保存失败");
                            view.setEnabled(true);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        PermissionRequest.showSettingsDialog(QRCodeCouponShareActivity.this, "保存图片需要使用您的存储权限");
                    }
                }).start();
    }


    /**
     * The file is generated only while qrCodePath is empty, so a later call returns the first path
     * even if the content differs. If generation returns an empty value, the next call tries
     * again.
     */
    public String createQRCode(Activity context, String code) {
        if (StringUtils.isEmpty(qrCodePath)) {
            qrCodePath = QrCodeHelper.createQrCodeFile(context, R.drawable.coupon_share_app_icon, code, QRCODE_WIDTH, QRCODE_HEIGHT);
        }

        return qrCodePath;
    }

    /**
     * Captures the view through its drawing cache and writes it as a JPEG at quality 100 under a
     * random UUID name, so each save gets a new file. The stream is closed by try-with-resources.
     * The drawing cache is turned off again whether or not a bitmap was produced, and the scan
     * runs only after a successful write. Returns false when there is no bitmap, when compress
     * fails, or when an IOException occurs.
     */
    public boolean saveToAlbum(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        boolean saved = false;

        if (bitmap != null) {
            File file = new File(FileUtils.getDcimDir(), UUID.randomUUID().toString() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                saved = false;
                e.printStackTrace();
            }
            if (saved) {
                refreshDICM(file);
            }
        }

        view.setDrawingCacheEnabled(false);

        return saved;
    }

    private void copyToClipboard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("plainText", content);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Asks the media scanner to index the new file so it shows up in gallery apps.
     */
    public void refreshDICM(File file) {
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
    }
}
