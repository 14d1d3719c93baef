/*
 * Lets the user choose a crop ratio and frame the selected image in a PhotoView, then cuts the
 * matching region from the original file instead of from the screen. The selected EditImageState
 * comes from the activity-scoped EditImageViewModel. On load it applies one of three ratios: the
 * ViewModel's fixed ratio, the image's earlier crop settings, or the ratio nearest the image's
 * shape. startCrop copies the PhotoView's matrices, scale and size into fields on the main thread.
 * An io job then maps that view state to a source-pixel Rect, decodes only that region with EXIF
 * rotation applied, writes a JPEG, and returns an updated state. The ViewModel stores that state
 * before the back stack is popped.
 */
package cc.zenbefen.dongjia.lib.imageeditor.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.imageeditor.R;
import cc.zenbefen.dongjia.lib.imageeditor.callback.FileUtils;
import cc.zenbefen.dongjia.lib.imageeditor.model.EditImageState;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;
import cc.zenbefen.dongjia.lib.imageeditor.viewmodel.EditImageViewModel;
import cc.zenbefen.dongjia.lib.util.BitmapUtils;
import cc.zenbefen.dongjia.lib.util.ObservableWrapper;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ImageCropFragment extends BaseFragment
{

    /**
     * The same bound is passed for both width and height to BitmapUtils.scaleRotateBitmap when the
     * decoded region is finished.
     */
    private static final int MAX_DECODE_SIZE = 2000;

    private EditImageViewModel viewModel;
    private ConstraintLayout layout;
    private PhotoView photoView;

    private RadioButton ratio11Button;
    private RadioButton ratio43Button;
    private RadioButton ratio34Button;
    private RadioButton ratio32Button;
    private Button cropButton;
    private Button cancelButton;
    /**
     * Set from the ViewModel's selected image in observeData. It must be non-null by the time
     * initListeners calls loadCropImage.
     */
    private EditImageState cropData;

    /**
     * The current width/height ratio as a float. startCrop stores it as the new state's zoom, and
     * loadCropImage reads it back through getZoom to re-check the matching button.
     */
    private float ratio;
    private LoadingDialog progressDialog;

    /**
     * These four fields are snapshots taken on the main thread in startCrop, so computeCropRect
     * can run on io without touching the PhotoView.
     */
    private final Matrix cropDisplayMatrix = new Matrix();
    private float cropScale;
    private int cropViewWidth;
    private int cropViewHeight;

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider)
    {
        super.initViewModel(viewModelProvider);
        // Uses the activity, not this fragment, as the owner, so every component scoped to the
        // same activity sees the same ViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(EditImageViewModel.class);
    }

    @Override
    protected void observeData(@NonNull ViewModelProvider viewModelProvider)
    {
        cropData = viewModel.getSelectedImage();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.image_editor_fragment_image_crop;
    }

    @Override
    protected void initView(View root)
    {
        layout = root.findViewById(R.id.constraintLayout);
        photoView = root.findViewById(R.id.photoView);
        ratio11Button = root.findViewById(R.id.btnRatio11);
        ratio43Button = root.findViewById(R.id.btnRatio43);
        ratio34Button = root.findViewById(R.id.btnRatio34);
        ratio32Button = root.findViewById(R.id.btnRatio32);
        cropButton = root.findViewById(R.id.btnCrop);
        cancelButton = root.findViewById(R.id.btnCancel);

    }

    @Override
    protected void initListeners()
    {
        progressDialog = new LoadingDialog(getHostContext());
        progressDialog.setMessage("图片压缩中...");


        // One ConstraintSet cloned from the initial layout is shared by all four ratio handlers.
        // Each handler overwrites both ratios before applying, so the last checked button
        // determines the layout.
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);

        // Cancel only goes back; the ViewModel and cropData are left untouched.
        cropButton.setOnClickListener(v -> onCropClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));

        ratio11Button.setOnCheckedChangeListener((r, c) -> onRatio11Checked(set, r, c));
        ratio43Button.setOnCheckedChangeListener((r, c) -> onRatio43Checked(set, r, c));
        ratio34Button.setOnCheckedChangeListener((r, c) -> onRatio34Checked(set, r, c));
        ratio32Button.setOnCheckedChangeListener((r, c) -> onRatio32Checked(set, r, c));

        loadCropImage(cropData, photoView);
    }

    private void onCropClick(View view)
    {
        startCrop();
    }

    private void onCancelClick(View view)
    {
        goBack();
    }

    /**
     * The four ratio handlers act as a manual radio group. On check, a handler sets ratio and the
     * matching layout ratio, then unchecks the other three. Those fire their listeners with false,
     * which do nothing.
     */
    private void onRatio11Checked(ConstraintSet set, CompoundButton r, boolean c)
    {
        if (c)
        {
            ratio = 1.0f;
            set.setDimensionRatio(R.id.highlight, "1:1");
            set.setDimensionRatio(R.id.photoView, "1:1");

            TransitionManager.beginDelayedTransition(layout);
            set.applyTo(layout);

            ratio43Button.setChecked(false);
            ratio34Button.setChecked(false);
            ratio32Button.setChecked(false);
        }
    }

    private void onRatio43Checked(ConstraintSet set, CompoundButton r, boolean c)
    {
        if (c)
        {
            // Writing 4 / 3.0f forces float division; 4 / 3 would be the integer 1.
            ratio = 4 / 3.0f;
            set.setDimensionRatio(R.id.highlight, "4:3");
            set.setDimensionRatio(R.id.photoView, "4:3");

            TransitionManager.beginDelayedTransition(layout);
            set.applyTo(layout);

            ratio11Button.setChecked(false);
            ratio34Button.setChecked(false);
            ratio32Button.setChecked(false);
        }
    }

    private void onRatio34Checked(ConstraintSet set, CompoundButton r, boolean c)
    {
        if (c)
        {
            // The same constant expressions are reused in loadCropImage and nearestRatio, which is
            // what makes their exact float comparisons match.
            ratio = 3 / 4.0f;
            set.setDimensionRatio(R.id.highlight, "3:4");
            set.setDimensionRatio(R.id.photoView, "3:4");

            TransitionManager.beginDelayedTransition(layout);
            set.applyTo(layout);

            ratio11Button.setChecked(false);
            ratio43Button.setChecked(false);
            ratio32Button.setChecked(false);
        }
    }

    private void onRatio32Checked(ConstraintSet set, CompoundButton r, boolean c)
    {
        if (c)
        {
            ratio = 3 / 2.0f;
            set.setDimensionRatio(R.id.highlight, "3:2");
            set.setDimensionRatio(R.id.photoView, "3:2");

            TransitionManager.beginDelayedTransition(layout);
            set.applyTo(layout);

            ratio11Button.setChecked(false);
            ratio34Button.setChecked(false);
            ratio43Button.setChecked(false);
        }
    }

    /**
     * A BitmapImageViewTarget is used so the ratio setup runs only after the bitmap is displayed,
     * because nearestRatio needs the decoded width and height.
     */
    private void loadCropImage(EditImageState image, ImageView imageView)
    {
        Glide.with(imageView)
                .asBitmap()
                .load(image.getPath())
                .into(new BitmapImageViewTarget(imageView)
                {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                    {
                        super.onResourceReady(resource, transition);

                        // 系统指定了比例
                        if (viewModel.hasRatio())
                        {
                            ratio = viewModel.getRatio();
                            ConstraintSet set = new ConstraintSet();
                            set.clone(layout);

                            ratio11Button.setVisibility(View.INVISIBLE);
                            ratio43Button.setVisibility(View.INVISIBLE);
                            ratio34Button.setVisibility(View.INVISIBLE);
                            ratio32Button.setVisibility(View.INVISIBLE);

                            set.setDimensionRatio(R.id.highlight, viewModel.getRatioText());
                            set.setDimensionRatio(R.id.photoView, viewModel.getRatioText());

                            TransitionManager.beginDelayedTransition(layout);
                            set.applyTo(layout);

                            if (image.hasCropRatio())
                            {
                                photoView.setSuppMatrix(image.getMatrix());
                            }
                        }
                        else
                        {
                            if (image.hasCropRatio())
                            {
                                // A previously cropped image gets back the ratio that startCrop
                                // stored in its zoom field.
                                ratio = cropData.getZoom();
                                photoView.setSuppMatrix(image.getMatrix());
                            }
                            else
                            {
                                ratio = nearestRatio(resource.getWidth(), resource.getHeight());
                            }
                            // Checking a button triggers its listener, which applies the layout
                            // ratio. Any value that is not 1:1, 3:4 or 4:3 selects 3:2.
                            if (ratio == 1.0f)
                            {
                                ratio11Button.setChecked(true);
                            }
                            else if (ratio == 3 / 4.0f)
                            {
                                ratio34Button.setChecked(true);
                            }
                            else if (ratio == 4 / 3.0f)
                            {
                                ratio43Button.setChecked(true);
                            }
                            else
                            {
                                ratio32Button.setChecked(true);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the listed ratio closest to width/height by absolute difference, with ties resolved
     * in the order 1:1, 4:3, 3:4, 3:2. For 1920 by 1080, re ≈ 1.778 and the differences are 0.778,
     * 0.444, 1.028 and 0.278, so 3:2 is chosen.
     */
    private float nearestRatio(int width, int height)
    {
        float re = width / (float) height;
        float re11 = Math.abs(re - 1.0f);
        float re43 = Math.abs(re - 4 / 3.0f);
        float re34 = Math.abs(re - 3 / 4.0f);
        float re32 = Math.abs(re - 3 / 2.0f);
        float minRatio = Math.min(Math.min(Math.min(re11, re43), re34), re32);

        if (minRatio == re11)
        {
            return 1.0f;
        }
        else if (minRatio == re43)
        {
            return 4 / 3.0f;
        }
        else if (minRatio == re34)
        {
            return 3 / 4.0f;
        }
        else
        {
            return 3 / 2.0f;
        }
    }

    private void startCrop()
    {
        progressDialog.show();

        // cropData itself is not modified. The new state reaches the ViewModel only through
        // onCropSuccess.
        EditImageState oldImage = cropData;
        final EditImageState newImage = new EditImageState(oldImage.getPath());
        newImage.setScale(oldImage.getScale());
        newImage.setZoom(ratio);

        // 记录matrix信息
        Matrix matrix = new Matrix();
        // The supplementary matrix holds the user's zoom and pan. It is saved so loadCropImage can
        // restore the framing with setSuppMatrix.
        photoView.getSuppMatrix(matrix);
        newImage.setMatrix(matrix);

        // These values are read from the view here, on the main thread, because computeCropRect
        // runs later on io.
        photoView.getDisplayMatrix(cropDisplayMatrix);
        cropScale = photoView.getScale();
        cropViewWidth = photoView.getWidth();
        cropViewHeight = photoView.getHeight();

        Disposable disposable = ObservableWrapper.getInstance().fromSupplier(() -> processCrop(newImage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> onCropSuccess(state), e -> onCropError(e));

        // The subscription is handed to the ViewModel through addDisposable instead of being kept
        // by the fragment.
        viewModel.addDisposable(disposable);
    }

    private EditImageState processCrop(EditImageState newImage) throws Exception
    {
        return cropAndSave(newImage);
    }

    /**
     * On failure the dialog closes and the fragment stays open with the old state unchanged.
     */
    private void onCropError(Throwable throwable) throws Exception
    {
        Log.e("ImageCropFragment", "crop failed", throwable);
        progressDialog.dismiss();
    }

    private void onCropSuccess(EditImageState newImage)
    {
        progressDialog.dismiss();
        viewModel.updateImage(newImage);

        // getFragmentManager() returns null once the fragment is detached. In that case the pop is
        // skipped.
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    /**
     * Writes the decoded region to a new cache file. It then records that file's path, width and
     * height on the passed state and returns the same object.
     */
    private EditImageState cropAndSave(EditImageState image) throws IOException
    {

        // 这是图片本身的旋转角度
        int exifR = getExifRotation(image.getPath());
        // 这里是要裁剪的区域
        Rect computeRect = computeCropRect(exifR, image.getPath());
        Bitmap cropBitmap = decodeRegion(exifR, image.getPath(), computeRect);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        File picFile = createOutputFile();
        FileOutputStream fos = new FileOutputStream(picFile);
        // finally closes the file stream even if the write throws; the exception still reaches
        // onCropError.
        try
        {
            fos.write(bos.toByteArray());
            fos.flush();
        }
        finally
        {
            fos.close();
        }
        bos.close();

        // The output path goes into setCropRatio. hasCropRatio is what loadCropImage later checks
        // to restore the framing.
        image.setCropRatio(picFile.getAbsolutePath());
        image.setCropWidth(cropBitmap.getWidth());
        image.setCropHeight(cropBitmap.getHeight());

        cropBitmap.recycle();
        return image;
    }


    /**
     * Maps the view's visible rectangle back to pixel coordinates of the upright image.
     * bitmapScale is the larger of the view-to-image width and height ratios, and multiplying by
     * the PhotoView scale gives the displayed size. Example: a 4000 by 3000 image in a 1000 by 750
     * view at scale 2 with translation -500,-375 has bitmapScale 0.25 and a displayed size of 2000
     * by 1500. That yields left 1000, top 750, right 3000, bottom 2250.
     */
    private Rect computeCropRect(int exifR, String imagePath)
    {
        Matrix matrix = new Matrix();
        matrix.set(cropDisplayMatrix);

        float[] values = new float[9];
        matrix.getValues(values);

        float scale = cropScale;
        // 获取图片的展示偏移值
        float offsetX = Math.abs(values[Matrix.MTRANS_X]);
        float offsetY = Math.abs(values[Matrix.MTRANS_Y]);

        // 获取图片的宽高
        BitmapFactory.Options bmpFac = new BitmapFactory.Options();
        // A bounds-only decode reads the stored width and height without allocating pixels.
        bmpFac.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bmpFac);

        // For a 90 or 270 degree rotation the stored width and height swap, so the rectangle is
        // computed in the upright image's space.
        int outWidth = exifR == 90 || exifR == 270 ? bmpFac.outHeight : bmpFac.outWidth;
        int outHeight = exifR == 90 || exifR == 270 ? bmpFac.outWidth : bmpFac.outHeight;

        float scaleWidth = (float) cropViewWidth / (float) outWidth;
        float scaleHeight = (float) cropViewHeight / (float) outHeight;
        float bitmapScale = Math.max(scaleWidth, scaleHeight);

        float realWidth = outWidth * bitmapScale * scale;
        float realHeight = outHeight * bitmapScale * scale;

        // These are the fractions of the displayed width and height at which the view's right and
        // bottom edges fall.
        float realRight = (offsetX + cropViewWidth) / realWidth;
        float realBottom = (offsetY + cropViewHeight) / realHeight;

        int left = Math.round(outWidth * (offsetX / realWidth));
        int right = Math.round(outWidth * realRight);
        int top = Math.round(outHeight * (offsetY / realHeight));
        int bottom = Math.round(outHeight * realBottom);

        return new Rect(left, top, right, bottom);
    }

    /**
     * Rotating by -exifR maps the upright rect into stored-file coordinates. Any axis that mapRect
     * leaves negative is shifted back by the stored width or height. Example: stored 3000 by 4000
     * with exifR 90 and upright rect (0,0,100,200). The rotation gives (0,-100,200,0); top is
     * negative, so yOff 4000 gives (0,3900,200,4000).
     */
    private Bitmap decodeRegion(int exifR, String imagePath, Rect rect) throws IOException
    {
        InputStream in = new FileInputStream(imagePath);
        BitmapRegionDecoder decoder = null;
        try
        {
            decoder = BitmapRegionDecoder.newInstance(in, false);

            if (exifR != 0)
            {
                int sWidth = decoder.getWidth();
                int sHeight = decoder.getHeight();

                Matrix matrix = new Matrix();
                matrix.setRotate(-exifR);
                RectF rf0 = new RectF(rect);
                RectF rf1 = new RectF();
                matrix.mapRect(rf1, rf0);
                float xOff = rf1.left < 0 ? sWidth : 0f;
                float yOff = rf1.top < 0 ? sHeight : 0f;
                rf1.offset(xOff, yOff);

                rect = new Rect((int) rf1.left, (int) rf1.top, (int) rf1.right, (int) rf1.bottom);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 requests full colour and alpha for the decoded region.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = decoder.decodeRegion(rect, options);

            // The region, the EXIF angle and the MAX_DECODE_SIZE bounds go to
            // BitmapUtils.scaleRotateBitmap, and its result is the bitmap that gets saved.
            return BitmapUtils.scaleRotateBitmap(MAX_DECODE_SIZE, MAX_DECODE_SIZE, bitmap, exifR);
        }
        finally
        {
            // The decoder is released and the stream closed whether decoding succeeds or throws.
            // decoder stays null if newInstance itself threw.
            if (decoder != null)
            {
                decoder.recycle();
            }
            in.close();
        }
    }


    private File createOutputFile()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss-", Locale.CHINA);
        String filename = dateFormat.format(new Date())
                + UUID.randomUUID().toString()
                + ".jpg";
        File dirFile = FileUtils.getPicturesCacheDir(getHostContext());
        return new File(dirFile, filename);
    }

    /**
     * Reduces the EXIF orientation tag to a rotation in degrees, used by both computeCropRect and
     * decodeRegion. Each mirrored orientation maps to the angle listed with it, and a missing or
     * unrecognised tag gives 0.
     */
    public int getExifRotation(String imagePath) throws IOException
    {
        ExifInterface exif = new ExifInterface(imagePath);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        int degree = 0;
        switch (orientation)
        {
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                degree = 0;
        }
        return degree;
    }
}
