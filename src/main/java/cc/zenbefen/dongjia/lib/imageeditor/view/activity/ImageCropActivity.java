/*
 * Shows one image in a PhotoView framed to a fixed aspect ratio. When the user taps crop, it takes
 * a snapshot of whatever the PhotoView currently displays, saves it as a JPEG in the pictures
 * cache directory, and returns the file path as the activity result. The image path and the
 * optional ratio string come from the launching Intent in initArguments. initViewEvents reads
 * cropRatio, so a supplied ratio takes effect only if initArguments has already run. Loading and
 * saving both run on the RxJava io scheduler and deliver on the main thread. Cancel finishes
 * without setting a result.
 */
package cc.zenbefen.dongjia.lib.imageeditor.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.imageeditor.R;
import cc.zenbefen.dongjia.lib.imageeditor.callback.FileUtils;
import cc.zenbefen.dongjia.lib.imageeditor.callback.ObserverAdapter;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ImageCropActivity extends BaseActivity
{
    private ConstraintLayout layout;
    private PhotoView photoView;
    private Button cropButton;
    private Button cancelButton;

    /**
     * A ConstraintLayout dimension-ratio string in width:height form. It stays 16:9 unless the
     * Intent supplies a cropRatio extra.
     */
    private String cropRatio = "16:9";  // 裁剪比列
    private LoadingDialog progressDialog;

    private String imagePath = "";
    /**
     * These pixel bounds serve as the Glide target size when loading and as the limits for scaling
     * down the saved snapshot.
     */
    private int maxHeight = 1000;
    private int maxWidth = 1000;

    @Override
    protected void initArguments(Intent arguments)
    {
        super.initArguments(arguments);

        if (arguments != null)
        {
            // If the extra is missing, this replaces the empty default with null.
            imagePath = arguments.getStringExtra("imagePath");
            String ratio = arguments.getStringExtra("cropRatio");
            if (ratio != null)
            {
                cropRatio = ratio;
            }
        }
    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.image_editor_activity_image_crop);

        layout = findViewById(R.id.constraintLayout);
        photoView = findViewById(R.id.photoView);
        cropButton = findViewById(R.id.btnCrop);
        cancelButton = findViewById(R.id.btnCancel);
    }

    @Override
    protected void initViewEvents()
    {
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage("图片压缩中...");


        // Clones the current constraints so that only the dimension ratios change. The highlight
        // frame and the PhotoView get the same ratio, so the image area lines up with the frame.
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.setDimensionRatio(R.id.highlight, cropRatio);
        set.setDimensionRatio(R.id.photoView, cropRatio);

        // Animates the switch to the new constraints instead of jumping to the new size.
        TransitionManager.beginDelayedTransition(layout);
        set.applyTo(layout);

        cropButton.setOnClickListener(v -> onCropClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        loadImage(imagePath, photoView);
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider)
    {

    }

    private void onCropClick(View view)
    {
        startCrop();
    }

    private void onCancelClick(View view)
    {
        finish();
    }

    private void loadImage(final String imagePath, final ImageView imageView)
    {
        // Glide's blocking get() cannot run on the main thread, so the load runs on io and only
        // setImageBitmap runs on the main thread. Errors are swallowed and leave the view empty.
        Observable.<Bitmap>create(emitter -> loadBitmap(imagePath, emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ObserverAdapter<Bitmap>()
            {
                @Override
                public void handleError(Throwable ex)
                {

                }

                @Override
                public void handleValue(Bitmap bitmap)
                {
                    imageView.setImageBitmap(bitmap);
                }
            });
    }

    private void loadBitmap(String imagePath, ObservableEmitter<Bitmap> emitter) throws Exception
    {
        // Asks Glide for a bitmap targeted at maxWidth by maxHeight. get() blocks this io thread
        // until the bitmap is ready, or throws, which ends up in the observer's handleError.
        Bitmap bitmap = Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .submit(maxWidth, maxHeight)
                .get();

        emitter.onNext(bitmap);

        emitter.onComplete();
    }

    private void startCrop()
    {
        progressDialog.show();

        // The snapshot and the file write run on io. On success the activity sets result code 8738
        // with the croppedImage extra and finishes. On error it only hides the dialog and stays
        // open.
        Observable.<String>create(emitter -> cropAndSave(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverAdapter<String>()
                {
                    @Override
                    public void handleError(Throwable ex)
                    {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void handleValue(String path)
                    {
                        progressDialog.dismiss();

                        // 返回裁剪好的图片地址
                        Intent intent = new Intent();
                        intent.putExtra("croppedImage", path);
                        // ImageCropperFragment forwards a result only when it carries exactly this
                        // result code.
                        setResult(8738, intent);
                        finish();
                    }
                });
    }

    /**
     * Crops what is rendered on screen, not the source file, so the output resolution is the
     * PhotoView's measured size, possibly scaled down.
     */
    private void cropAndSave(ObservableEmitter<String> emitter) throws Exception
    {
        try
        {
            // 保存为图片
            int pvWidth = photoView.getMeasuredWidth();
            int pvHeight = photoView.getMeasuredHeight();

            // 将 PhotoView 绘制到位图
            Bitmap cropBitmap = Bitmap.createBitmap(pvWidth, pvHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropBitmap);
            photoView.draw(canvas);

            // 按固定高宽缩放图片
            float scale = 1.0f;

            // Width is fitted first, then height is checked against the already reduced scale. For
            // a 1440 by 810 view, scale = 1000/1440 ≈ 0.694 and 810 × 0.694 ≈ 562 fits, giving
            // about 1000 by 562. A 600 by 1200 view skips the width step and gets 1000/1200 ≈
            // 0.833.
            if (pvWidth > maxWidth)
            {
                scale = (float) maxWidth / pvWidth;
            }
            if (pvHeight * scale > maxHeight)
            {
                scale = (float) maxHeight / pvHeight;
            }

            // A scaled copy is made only when one of the bounds was exceeded.
            if (scale != 1.0f)
            {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(),
                        cropBitmap.getHeight(), matrix, true);
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 100, fully buffered in memory before anything is written
            // to disk.
            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            File picFile = createOutputFile();
            FileOutputStream fos = new FileOutputStream(picFile);
            fos.write(bos.toByteArray());
            fos.flush();

            fos.close();
            bos.close();

            cropBitmap.recycle();
            emitter.onNext(picFile.getAbsolutePath());
        }
        catch (IOException e)
        {
            // Only IOException is caught here. RxJava routes other exceptions thrown inside create
            // to handleError as well.
            e.printStackTrace();
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    private File createOutputFile()
    {
        // A timestamp plus a random UUID keeps names distinct even for several crops within the
        // same second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss-", Locale.CHINA);
        String filename = dateFormat.format(new Date())
                + UUID.randomUUID().toString()
                + ".jpg";
        File dirFile = FileUtils.getPicturesCacheDir(this);
        return new File(dirFile, filename);
    }

}
