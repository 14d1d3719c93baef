/*
 * Displays a zoomable image from a local path, a numeric drawable id or a remote source, with a
 * loading indicator centred over it. loadImage picks the path by the prefix of the source string.
 * Local files and drawables are set straight away. Other sources are fetched to a file on an IO
 * thread through ImageLoader and then shown on the main thread. The current load is kept as a
 * Disposable, so a new load or detaching from the window cancels it, and getPath gives the local
 * file or source once one is known. Click and long-click listeners are forwarded from the inner
 * image view and report this view as their source.
 */
package cc.zenbefen.dongjia.preview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.preview.R;
import cc.zenbefen.dongjia.preview.widgets.subscaleview.ImageSource;
import cc.zenbefen.dongjia.preview.widgets.subscaleview.SubsamplingScaleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;

public class PhotoGestureView extends FrameLayout {

    private SubsamplingScaleImageView photoView;
    private ImageView loadingView;

    private String source;
    /**
     * The local file path or drawable string of the current image. It is null while a remote load
     * is pending or after one fails.
     */
    private String path;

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

    void initViews() {
        photoView = new SubsamplingScaleImageView(getContext());
        // use EXIF orientation
        photoView.setOrientation(-1);
        loadingView = new ImageView(getContext());
        loadingView.setImageResource(R.drawable.preview_image_loading);
        loadingView.setVisibility(View.GONE);
        addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(loadingView, layoutParams);
    }

    public void loadImage(String source) {
        // An empty source returns early and keeps the current image and any running load.
        if (EmptyUtils.isEmpty3(source)) {
            return;
        }

        // Cancels an earlier download so its late result cannot replace the image for this source.
        cancelLoad();

        this.source = source;
        this.path = null;

        // A leading slash marks an absolute local file, which is set without the loading
        // indicator.
        if (source.startsWith("/")) {
            this.path = source;
            photoView.setImage(ImageSource.uri(source));
            return;
        }

        // Only a number after the prefix works: "R.drawable.42" loads resource id 42. A name such
        // as "R.drawable.icon" throws NumberFormatException, so nothing is set, but path still
        // holds the string.
        if (source.startsWith("R.drawable.")) {
            this.path = source;
            try {
                photoView.setImage(ImageSource.resource(Integer.valueOf(source.substring("R.drawable.".length()))));
            } catch (NumberFormatException e) {
                // not a numeric resource id
            }
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        // The file is fetched on an IO thread and applied on the main thread; either callback
        // hides the loading indicator.
        loadDisposable = Observable.just(source)
            .map(this::toCachedFile)
            .compose(RxTransformers.ioToMain())
            .subscribe(this::onFileLoaded, this::onLoadError);
    }

    private File toCachedFile(String url) throws Exception {
        return ImageLoader.loadFile(getContext(), url);
    }

    private void onFileLoaded(File file) throws Exception {
        this.path = file.getAbsolutePath();
        photoView.setImage(ImageSource.uri(this.path));
        loadingView.setVisibility(View.GONE);
    }

    private void onLoadError(Throwable error) throws Exception {
        loadingView.setVisibility(View.GONE);
    }

    private void cancelLoad() {
        // The field is nulled only when it held a live load; a finished load keeps its disposed
        // reference.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The load is cancelled before recycle, so no callback sets an image on the recycled view.
        cancelLoad();
        photoView.recycle();
        super.onDetachedFromWindow();
    }

    public String getPath() {
        return path;
    }

    public SubsamplingScaleImageView getPhotoView() {
        return photoView;
    }

    /**
     * Clicks land on the full-size inner view, so the listener is set there. Each click is passed
     * on with this view as the source, and null clears the listener instead of wrapping it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l == null) {
            photoView.setOnClickListener(null);
            return;
        }
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(PhotoGestureView.this);
            }
        });
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        photoView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return l.onLongClick(PhotoGestureView.this);
            }
        });
    }
}
