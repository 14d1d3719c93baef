/*
 * Shows the current avatar and, on confirm, lets the user pick a new one from the gallery and
 * returns its path to the caller. The confirm button first requests storage read and write
 * permissions, with the interceptor showing a rationale dialog. When they are granted,
 * openMediaPicker starts a single-image picker with a forced 1:1 crop, and onImagesSelected sets
 * RESULT_OK with the compressed path under the "path" extra and finishes. When they are denied, a
 * settings dialog is shown and no result is set. The current avatar is loaded from UserSession
 * when initViewEvents runs.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.imageloadernew.ImageListener;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.permission.PermissionCallback;
import cc.zenbefen.dongjia.lib.permission.PermissionDialogs;
import cc.zenbefen.dongjia.lib.permission.PermissionInterceptor;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;

import java.util.List;

public class ConfirmImageActivity extends BaseActivity {

    ConstraintLayout rootLayout;
    private PhotoView photoView;
    private TextView confirmButton;


    @Override
    protected void initViews() {
        setContentView(R.layout.setting_activity_confirm_image);
        rootLayout = findViewById(R.id.root_layout);
        photoView = findViewById(R.id.layoutPhoto);
        confirmButton =findViewById(R.id.btn_right);
        setToolbarTitle("修改头像");
    }

    @Override
    protected void initViewEvents() {
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //预先申请相册权限

                PermissionRequest.create20(ConfirmImageActivity.this)
                        .addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setInterceptor(new PermissionInterceptor() {
                            @Override
                            public void process(String[] permissions, PermissionCallback callback) {
                                // The interceptor hands the requested permissions and the callback
                                // to the rationale dialog, leaving it to that dialog whether the
                                // request goes on.
                                PermissionDialogs.showRationaleDialog(ConfirmImageActivity.this, R.style.UiToy_AlertDialog_Theme_Left,
                                        "请您允许以下权限?",
                                        "为正常修改头像，需使用系统相册功能，需要您开启\n",
                                        null, permissions,
                                        callback);
                            }
                        })
                        .setListener(new PermissionResultListener() {
                            @Override
                            public void onGranted(@NonNull List<String> permissions) {
                                openMediaPicker();
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions) {
                                // On denial the user is pointed to the settings screen; the picker
                                // is not opened, so the activity stays open with no result.
                                PermissionDialogs.showSettingsDialog(ConfirmImageActivity.this, R.style.UiToy_AlertDialog_Theme_Left, permissions, null, null);
                            }
                        })
                        .start();

            }
        });
        //显示图片
        String url = ImageUrlHelper.resolveUrl(UserSession.INSTANCE.getUserInfo().getAvatar());

        // Fallback and error both use the default circle drawable, so a user whose avatar cannot
        // be shown still sees a placeholder.
        ImageLoader.with(this).load(url).fallback(R.drawable.setting_ic_default_circle).
                noAnimation().centerCrop().error(R.drawable.setting_ic_default_circle).
                setListener(new ImageListener<Drawable>(){
            @Override
            public boolean onResourceReady(
                    Drawable resource,
                    Object model,
                    boolean isFirstResource) {
                // The scale type is switched to FIT_CENTER only after a successful load, so the
                // whole loaded avatar fits the view; a failed load leaves the scale type as it
                // was.
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return false;
            }

            @Override
            public boolean onLoadFailed(
                    Exception e,
                    Object model,
                    boolean isFirstResource) {
                return false;
            }
        }).into(photoView);
    }

    private void openMediaPicker()
    {
        //选取相册图片
        ImageOptions imageOptions = new ImageOptions();
        // Limits the pick to one gallery image, with editing on and a 1:1 crop forced, so the
        // returned file is square.
        imageOptions.setMaxCount(1);
        imageOptions.setForceCropRatio("1:1");
        imageOptions.setEditEnabled(true);
        imageOptions.setCameraEnabled(false);

        MediaPicker.ofImage(this).setImageOptions(imageOptions)
                .setListener(selectedImages -> onImagesSelected(selectedImages)).start();
    }



    private void onImagesSelected(List<? extends MediaItem> selectedImages)
    {
        // An empty selection leaves the activity open with no result set; with one or more items
        // only the first is used.
        if (selectedImages.size() >0)
        {
            MediaItem mediaItem = selectedImages.get(0);
            // Callers read the chosen file from the "path" extra.
            Intent intent = new Intent().putExtra("path",mediaItem.getCompressedPath());
            setResult(Activity.RESULT_OK,intent);
            finish();

        }
    }



    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }


}
