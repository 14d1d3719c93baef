/*
 * Shows a list of image sources as full-screen zoomable pages on a black background. Each page is
 * created in instantiateItem and is itself used as the page key. The mode field decides whether an
 * entry is loaded as a path or URL, or as a drawable resource id. A long press on a page holding a
 * bitmap asks for storage permission, then for confirmation, and writes the image as a JPEG into
 * the DCIM folder. A single tap finishes the hosting Activity, so the context must be an Activity.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.permission.PermissionDialogs;
import cc.zenbefen.dongjia.lib.permission.PermissionCallback;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MediaUtils;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imageUrls;
    /**
     * The value 2 makes loadImage parse each entry as an integer resource id, and any other value
     * loads the entry as a string source.
     */
    private final int mode;

    public PhotoPagerAdapter(Context context, List<String> imageUrls, int mode) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and recreate every page after
        // notifyDataSetChanged, which lets setData refresh pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public View createPage(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The page is added to the container here and removed again in destroyItem, which matches
        // the pager's add-and-remove contract.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        String url = imageUrls.get(position);
        loadImage(photoView, url);
        photoView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                // For any drawable other than a BitmapDrawable, or for none, the press is still
                // consumed, so no other long-click handling runs.
                if (!(photoView.getDrawable() instanceof BitmapDrawable)){
                    return true;
                }
                // The permission request and dialogs need an Activity, and with any other context
                // the press is consumed silently.
                if (context instanceof Activity){
                    final Activity activity = (Activity) context;
                    final Bitmap bitmap = ((BitmapDrawable)photoView.getDrawable()).getBitmap();
                    if (bitmap == null){
                        return true;
                    }
                    // The interceptor shows a rationale dialog before the system prompt and hands
                    // it the callback that continues the request. A grant opens the save
                    // confirmation, and a denial opens a dialog pointing to settings.
                    PermissionRequest.create20(activity)
                            .addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setInterceptor((permissions, callback) -> requestSavePermission(activity, permissions, callback))
                            .setListener(new PermissionResultListener() {
                                @Override
                                public void onGranted(List<String> allGrantedPermissions) {
                                    new AlertDialog.Builder(context, R.style.Base_Dialog_Center_DimEnabled)
                                            .setMessage("保存图片")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // The bitmap was captured when the press happened,
                                                    // so the saved image is the one shown then, even if
                                                    // the page has reloaded since.
                                                    if (saveBitmap(context, bitmap)){
                                                        Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
                                                    }else{
                                                        Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            })
                                            .setNegativeButton("取消", null).show();
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    PermissionDialogs.showSettingsDialog(activity, R.style.UiToy_AlertDialog_Theme_Left, deniedPermissions, null, null);
                                }
                            }).start();
                }
                return true;
            }

            private void requestSavePermission(Activity activity, String[] permissions, final PermissionCallback callback){
                PermissionDialogs.showRationaleDialog(activity, cc.zenbefen.dongjia.djshare.R.style.UiToy_AlertDialog_Theme_Left, "请您允许以下权限", "为了正常保存图片，需要您开启:\n", null, permissions, callback);
            }
        });
        photoView.setOnViewTapListener((view, x, y) -> onViewTap(view, x, y));

        return photoView;
    }

    private void onViewTap(View view, float x, float y) {
        ((Activity)context).finish();
    }

    /**
     * Prints the stack trace and returns false on any exception from compressing, creating or
     * writing the file, or scanning it. True means the file was written and handed to the media
     * scanner.
     */
    private static boolean saveBitmap(Context context, Bitmap bitmap){
        try{
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100 keeps the highest JPEG quality, and the whole encoded image is held in
            // memory before it is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File file = new File(FileUtils.getDcimDir(), FileNames.newFileName(".jpg"));
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes.toByteArray());
                fos.flush();
            }
            bytes.close();

            // Scanning the new path lets the media store, and so gallery apps, pick up the file.
            MediaUtils.scanMedia(context, file.getAbsolutePath());
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void loadImage(PhotoView photoView, String url) {
        // Entries that EmptyUtils treats as empty leave the page blank on its black background.
        if (EmptyUtils.isEmpty3(url)) {
            return;
        }
        // Integer.valueOf throws NumberFormatException if the entry is not a decimal integer, so
        // every entry must be numeric in this mode.
        if (mode == 2) {
            // In this mode the entry holds a drawable resource id
            ImageLoader.with(context).load(Integer.valueOf(url).intValue()).centerCrop().error(R.drawable.base_ic_loading).into(photoView);
        } else {
            if (url.startsWith("/")) {
                ImageLoader.with(context).load(url).centerCrop().error(R.drawable.base_ic_loading).into(photoView);
            } else {
                ImageLoader.with(context).load(url).centerCrop().error(R.drawable.base_ic_loading).into(photoView);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return (view == object);
    }

    /**
     * Clears and refills the list passed to the constructor. That list must therefore be mutable,
     * and the change is also seen by anything else holding it.
     */
    public void setData(List urls){
        this.imageUrls.clear();
        this.imageUrls.addAll(urls);
        notifyDataSetChanged();
    }
}
