/*
 * Shows one photo page of the preview pager. newInstance packs the item and the drag flag into
 * arguments, bindData unpacks them, and initViews loads the cover into a PhotoGestureView. A tap
 * closes the host activity. The save flow runs from the bottom menu through a storage-permission
 * request to copying the view's image file into the DCIM folder, then a media scan and a toast.
 * isInteracting lets the activity's drag logic leave a zoomed photo alone.
 */
package cc.zenbefen.dongjia.preview.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.permission.PermissionCallback;
import cc.zenbefen.dongjia.lib.permission.PermissionDialogs;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.preview.R;
import cc.zenbefen.dongjia.preview.datamodel.MixMediaInfo;
import cc.zenbefen.dongjia.preview.widgets.PhotoGestureView;
import cc.zenbefen.dongjia.widgets.bottommenu.BottomMenuDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MixPhotoFragment extends BaseFragmentX {

    public final static String mediaInfoKey = "media_info";
    public final static String supportDragKey = "support_drag";
    private MixMediaInfo mediaInfo;
    private boolean supportDrag;
    private PhotoGestureView photoView;
    private AlertDialog saveDialog;

    public static MixPhotoFragment newInstance(MixMediaInfo mediaInfo, boolean supportDrag) {
        MixPhotoFragment fragment = new MixPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(mediaInfoKey, mediaInfo);
        bundle.putBoolean(supportDragKey, supportDrag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * initViews dereferences mediaInfo, so these fields must be filled before it runs; without
     * arguments, mediaInfo stays null.
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        if (getArguments() != null) {
            mediaInfo = (MixMediaInfo) getArguments().getSerializable(mediaInfoKey);
            supportDrag = getArguments().getBoolean(supportDragKey);
        }
    }

    @Override
    protected void initViews(View view) {
        photoView = view.findViewById(R.id.iv_cover);
        String url = ImageUrlHelper.resolveUrl(mediaInfo.getCover());
        photoView.loadImage(url);

        // With drag support the long-press menu is not hooked here; the activity opens it from its
        // drag-state listener instead.
        if (!supportDrag) {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getActivity() != null && !isDetached()) {
                        showSaveDialog();
                        return true;
                    }
                    return false;
                }
            });
        }

        // The guards keep a tap from finishing an activity that is already finishing, or from
        // acting after the fragment is detached.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (isDetached()) return;
                    activity.finishAfterTransition();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.preview_fragment_mix_photo;
    }


    /**
     * Public so the activity can open it; it quietly does nothing when there is no activity or the
     * fragment is detached. The menu has one entry, so only index 0 saves.
     */
    public void showSaveDialog() {
        if (getActivity() == null || isDetached()) {
            return;
        }

        new BottomMenuDialog(getActivity(),
                R.style.Base_Dialog_Bottom, Arrays.asList("保存图片"))
                .setItemClickListener(this::onSaveOptionClick)
                .show();
    }

    private void onSaveOptionClick(BottomSheetDialog dialog, int index) {
        // The menu is dismissed before the permission dialogs so it does not stay on screen behind
        // them.
        dialog.dismiss();
        if (index == 0) {
            requestSavePermission();
        }
    }

    /**
     * The rationale dialog comes from the interceptor before the system prompt. A grant saves at
     * once; a denial offers a dialog that leads to the app settings.
     */
    private void requestSavePermission() {
        PermissionRequest.create20(requireActivity())
                .addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setInterceptor(this::showPermissionRationale)
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        saveImage();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        PermissionDialogs.showSettingsDialog(requireActivity(), R.style.UiToy_AlertDialog_Theme_Left,
                                permissions, null, null);
                    }
                })
                .start();
    }

    private void showPermissionRationale(String[] permissions, PermissionCallback callback) {
        PermissionDialogs.showRationaleDialog(
                requireActivity(), R.style.UiToy_AlertDialog_Theme_Left,
                "请您允许以下权限",
                "为了正常保存图片，需要您开启:\n", null,
                permissions, callback);
    }

    /**
     * Writes to the DCIM folder, creating it if needed, under a random UUID name with a .jpg
     * suffix, e.g. "<dcim>/<uuid>.jpg". The source is whatever local path photoView reports for
     * the loaded image.
     */
    private void saveImage() {
        File file = FileUtils.getDcimDir();

        if (!file.exists()) {
            file.mkdirs();
        }

        String saveName = file.getAbsolutePath() + File.separator + UUID.randomUUID().toString() + ".jpg";

        if (copyFile(photoView.getPath(), saveName)) {
            scanMedia(saveName);
            ToastUtils.showToast(getActivity(), "图片已保存到相册");
        } else {
            ToastUtils.showToast(getActivity(), "图片保存失败");
        }

    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of file. Both streams close through
     * try-with-resources, and any exception, such as a missing source, gives false.
     */
    private boolean copyFile(String sourceLocation, String targetLocation) {
        try (InputStream inputStream = new FileInputStream(sourceLocation);
             OutputStream outputStream = new FileOutputStream(targetLocation)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Scanning makes the new file visible to gallery apps; it is skipped when the fragment has no
     * activity.
     */
    private void scanMedia(String filePath) {
        if (getActivity() == null) {
            return;
        }
        MediaScannerConnection.scanFile(getActivity(), new String[] {filePath}, null, null);
    }

    /********************** Drag relative **************************/
    public final boolean isInteracting() {
        // True when the photo is zoomed or the save dialog is showing; the activity's canDrag uses
        // this.
        return isZoomed() || isDialogShowing();
    }

    private boolean isZoomed() {
        // A tolerance of 0.0001 absorbs float rounding. A scale of 1.00005 against 1.0 still
        // counts as not zoomed; a missing view counts as not zoomed.
        return photoView != null && photoView.getPhotoView() != null
                && Math.abs(photoView.getPhotoView().getScale() - photoView.getPhotoView().getInitialScale()) > 0.0001f;
    }

    private boolean isDialogShowing() {
        return saveDialog != null && saveDialog.isShowing();
    }
}
