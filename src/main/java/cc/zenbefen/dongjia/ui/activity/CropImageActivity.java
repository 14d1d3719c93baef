/*
 * Crops the photo whose path arrives in the "photo_path" extra, with the aspect ratio taken from
 * optional CropOptions. onCreate reads the options, binds the views, then calls initTitleBar.
 * initTitleBar sets up the back and complete actions and calls initCropView, which loads the
 * bitmap and passes it to the crop view with its EXIF data. Completing saves the cropped bitmap to
 * a temp file and returns its absolute path under EXTRA_CROP_PATH with RESULT_OK.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.Utils.FileUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.edmodo.cropper.CropImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import imagepicker.bean.CropOptions;

import java.io.File;
import java.io.IOException;

public class CropImageActivity extends BaseActivity {
    /**
     * Key under which the caller finds the cropped file's path in the result intent.
     */
    public static final String EXTRA_CROP_PATH = "intent_key_crop_path";

    @Bind(R.id.CropImageView)
    CropImageView mCropView;
    @Bind(R.id.title_layout)
    View mTitleLayout;

    private CropOptions cropOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_crop);
        // Read before initTitleBar because initCropView, which it calls, depends on cropOptions.
        cropOptions = (CropOptions) getIntent().getSerializableExtra("CROP_OPTIONS");
        bindViews();
        initTitleBar();
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.title_crop)).setBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        }).setTitleColor(ContextCompat.getColor(this, R.color.main_white)).setRightText(getString(R.string.text_complete), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // If the file cannot be created or written, the activity stays open and shows the
                // exception message, so the user can try again.
                try {
                    File file = FileUtils.createTempImageFile(CropImageActivity.this);
                    litesuits.common.utils.BitmapUtil.saveBitmap(mCropView.getCroppedImage(), file);
                    setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_CROP_PATH, file.getAbsolutePath()));
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(CropImageActivity.this, e.getMessage());
                }
            }
        });
        initCropView();
    }

    private void initCropView() {
        // Without CropOptions the ratio is 10:10, which is square.
        int x, y;
        if (cropOptions != null) {
            x = cropOptions.getAspectX();
            y = cropOptions.getAspectY();
        } else {
            x = 10;
            y = 10;
        }
        mCropView.setAspectRatio(x, y);
        String path = getIntent().getStringExtra("photo_path");
        Bitmap bitmap = loadBitmap(path);

        ExifInterface exif;
        try {
            // The file's EXIF data goes to the crop view together with the bitmap. If the file
            // cannot be read, only a toast is shown and the view receives no image.
            exif = new ExifInterface(path);
            mCropView.setImageBitmap(bitmap, exif);
        } catch (IOException e) {
            showToast(getString(R.string.common_io_error));
        }

    }

    @OnClick(R.id.btn_rotate)
    void rotatePhoto() {
        // Each press turns the image 90 degrees, so four presses bring it back to its starting
        // orientation.
        mCropView.rotateImage(90);
    }


    private Bitmap loadBitmap(String path) {
        return ImageUtils.decodeFile(path, 720, 1280);
    }
}
