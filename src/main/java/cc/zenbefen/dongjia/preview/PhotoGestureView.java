/*
 * Shows one image in a zoomable SubsamplingScaleImageView, with a centered loading indicator on
 * top. setImageSource accepts an absolute file path, a "R.drawable." string ending in a numeric
 * resource id, or anything else as a URL. A URL is downloaded to a file off the main thread and
 * then shown. Each new source or detach cancels a pending download, and getPath reports the local
 * path once one is known. Clicks and long clicks on the inner view are forwarded with this view as
 * the source.
 */
package cc.zenbefen.dongjia.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.preview.widgets.subscaleview.ImageSource;
import cc.zenbefen.dongjia.preview.widgets.subscaleview.SubsamplingScaleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class PhotoGestureView extends FrameLayout{

    private SubsamplingScaleImageView photoView;

    private ImageView loadingView;

    /**
     * Local file path or drawable string of the shown image; null while a download is pending or
     * after it failed.
     */
    private String currentPath;

    private String sourceUrl;

    private Disposable loadDisposable;

    public PhotoGestureView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PhotoGestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhotoGestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The photo fills the frame, and the indicator is added after it so it draws on top, centered.
     */
    void initViews(){
        photoView = new SubsamplingScaleImageView(getContext());
        photoView.setOrientation(-1);

        loadingView = new ImageView(getContext());
        loadingView.setImageResource(R.drawable.gallery_image_loading);
        loadingView.setVisibility(View.GONE);

        addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(loadingView, lp);
    }

    public void setImageSource(String path){
        // Empty input is ignored and leaves the current image as it is.
        if(StringUtils.isEmpty(path)){
            return;
        }

        // Cancels first so a slower earlier download cannot replace the new image when it
        // finishes.
        cancelLoading();

        sourceUrl = path;
        currentPath = null;

        if (sourceUrl.startsWith("/")) {
            currentPath = path;
            photoView.setImage(ImageSource.uri(currentPath));
        }

        else if(sourceUrl.startsWith("R.drawable.")){
            currentPath = path;
            try{
                // The text after the prefix must parse as an int id, so "R.drawable.123" loads
                // resource 123.
                photoView.setImage(ImageSource.resource(Integer.valueOf(currentPath.substring("R.drawable.".length()))));
            }catch (NumberFormatException e){
                // not a numeric resource id, nothing to show
            }
        }

        else{
            loadingView.setVisibility(View.VISIBLE);
            // The download runs in map on the scheduler chosen by RxTransformers.ioToMain, and the
            // result comes back through onFileLoaded or onLoadError.
            loadDisposable = Observable.just(sourceUrl)
                    .map(url -> downloadFile(url))
                    .compose(RxTransformers.ioToMain())
                    .subscribe(file -> onFileLoaded(file),
                            error -> onLoadError(error));
        }
    }

    private File downloadFile(String url) throws Exception{
        return ImageLoader.loadFile(getContext(), url);
    }

    private void onFileLoaded(File file) throws Exception{
        currentPath = file.getAbsolutePath();
        photoView.setImage(ImageSource.uri(currentPath));
        loadingView.setVisibility(View.GONE);
    }

    private void onLoadError(Throwable e) throws Exception{
        // Only the indicator is hidden; currentPath stays null.
        loadingView.setVisibility(View.GONE);
    }

    private void cancelLoading(){
        // Disposes only an active load, so repeated calls are harmless.
        if(loadDisposable != null && !loadDisposable.isDisposed()){
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelLoading();
        // The load is cancelled first so no late result reaches the recycled view.
        photoView.recycle();
        super.onDetachedFromWindow();
    }

    public String getPath(){
        return currentPath;
    }

    public SubsamplingScaleImageView getPhotoView(){
        return photoView;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // A null listener clears the inner view's click handling.
        if (listener == null) {
            photoView.setOnClickListener(null);
            return;
        }
        // Wraps the listener so callers receive this view, not the inner photo view.
        photoView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                listener.onClick(PhotoGestureView.this);
            }
        });
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener listener) {
        // Long clicks are forwarded the same way, with this view as the source.
        photoView.setOnLongClickListener(new OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                return listener.onLongClick(PhotoGestureView.this);
            }
        });
    }
}
