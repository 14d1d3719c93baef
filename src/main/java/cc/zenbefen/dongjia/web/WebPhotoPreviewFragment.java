/*
 * Shows a full-screen photo pager for images taken from a web page. It gets a list of image URLs
 * and a zero-based start index, shows a "current/total" counter, and is removed when a page is
 * tapped. A long press asks for storage permission and then offers to save the shown bitmap as a
 * JPEG in the DCIM directory. Position and pages are kept in fields so they can be set before the
 * views exist; initViews and setupListeners then apply them.
 */
package cc.zenbefen.dongjia.web;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebPhotoPreviewFragment extends BaseFragment {

    private ViewPager pager;
    private PhotoPagerAdapter adapter;
    private TextView pageCounter;
    /**
     * The adapter is given this same list reference, so both read the same contents.
     */
    private List<String> pages = new ArrayList<>();
    private int currentPosition;

    public WebPhotoPreviewFragment() {
    }

    /**
     * Called before the fragment is attached, when pager and adapter are still null, so only the
     * fields are stored here.
     */
    public static WebPhotoPreviewFragment newInstance(int position, List<String> pages) {
        final WebPhotoPreviewFragment fragment = new WebPhotoPreviewFragment();

        fragment.setCurrentPage(position);
        fragment.setPages(pages);
        return fragment;
    }

    public void setCurrentPage(int position) {
        this.currentPosition = position;
        // Before the views exist, setupListeners applies the stored position instead.
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
        // ViewPager requires notifyDataSetChanged after the adapter's count changes; without it,
        // the pager throws when it next checks its items.
        if (adapter != null) {
            adapter.setPages(pages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews(View view) {
        pager = view.findViewById(R.id.pager);
        adapter = new PhotoPagerAdapter();
        // The pages are set before the adapter is attached, so the pager's first count is already
        // correct.
        adapter.setPages(pages);

        pager.setAdapter(adapter);
        pageCounter = view.findViewById(R.id.page_counter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_layout_fragment_photo_preview;
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {

    }


    @Override
    protected void setupListeners() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int page) {
                updateCounter(page, adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // When currentPosition is already the current item (such as 0), no page-selected event
        // fires, so the counter is set directly; a start of 2 among 5 pages shows "3/5".
        pager.setCurrentItem(currentPosition);
        updateCounter(currentPosition, adapter.getCount());

    }

    private void updateCounter(int page, int count) {
        // page is zero-based, so page 0 of 4 reads "1/4".
        pageCounter.setText(String.format("%d/%d", page + 1, count));
    }

    /**
     * An inner class because its listeners call getActivity and getFragmentManager on the
     * enclosing fragment.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        private List<String> pages = new ArrayList<>();

        public PhotoPagerAdapter() {
        }

        public void setPages(List<String> pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(Color.BLACK);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Each page is a new PhotoView returned as its own key, which is why isViewFromObject
            // compares by identity and destroyItem removes that view.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // handleLongClick always returns true, which keeps a long press from also triggering
            // the tap that closes the preview.
            photoView.setOnLongClickListener(view -> handleLongClick(photoView, view));

            String imageUrl = pages.get(position);

            ImageLoader.with(photoView)
                    .error(R.drawable.web_glide_loading)
                    .load(ImageUrlHelper.resolveUrl(imageUrl))
                    .into(photoView);

            photoView.setOnClickListener(this::closePreview);
            return photoView;
        }

        private boolean handleLongClick(PhotoView photoView, View view) {
            PermissionRequest.create20(getActivity())
                    .addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setListener(new PermissionResultListener() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            // Saving needs a bitmap-backed drawable; if the image has not loaded
                            // into a BitmapDrawable, the long press does nothing.
                            if (!(photoView.getDrawable() instanceof BitmapDrawable)) {
                                return;
                            }

                            final Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                            if (bitmap == null) {
                                return;
                            }

                            // The save dialog appears only after permission is granted; on denial
                            // nothing is shown.
                            new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center_DimEnabled)
                                    .setTitle("提示")
                                    .setMessage("保存图片到相册")
                                    .setPositiveButton("确定", (di, i) -> onConfirmSave(bitmap, di, i))
                                    .setNegativeButton("取消", null)
                                    .show();
                        }

                        private void onConfirmSave(Bitmap bitmap, DialogInterface di, int i) {
                            di.dismiss();
                            if (saveBitmap(getActivity(), bitmap)) {
                                ToastUtils.showToast(getActivity(), "图片已成功保存到相册");
                            } else {
                                ToastUtils.showToast(getActivity(), "图片保存失败");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {

                        }
                    }).start();
            return true;
        }

        private void closePreview(View view) {
            // commitAllowingStateLoss lets the removal run even after the host has saved its
            // state, though the removal may then be lost if that state is restored.
            getFragmentManager().beginTransaction()
                    .remove(WebPhotoPreviewFragment.this)
                    .commitAllowingStateLoss();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Names the file after the current time to the second. The bitmap is compressed at quality 80
     * into memory and then written in one call. Any exception returns false and skips the media
     * scan; on success the scanner is asked to index the file so it appears in the gallery.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date = new Date();
        String timeNow = format.format(date);
        String strPath = getSaveDirectory() + File.separator + timeNow + ".jpg";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (FileOutputStream fos = new FileOutputStream(strPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            fos.write(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        scanFile(context, strPath);
        return true;
    }

    private static String getSaveDirectory() {
        File mediaDirectory = FileUtils.getDcimDir();
        if (!mediaDirectory.exists()) {
            // The result of mkdirs is not checked; if the directory is still missing, opening the
            // stream fails and saveBitmap returns false.
            mediaDirectory.mkdirs();
        }
        return mediaDirectory.toString();
    }

    private static void scanFile(Context ctx, String filePath) {
        final String[] paths = new String[]{filePath};

        // No MIME types and no completion callback are given, so the scan is only requested, not
        // awaited.
        MediaScannerConnection.scanFile(ctx, paths, null, null);
    }
}
