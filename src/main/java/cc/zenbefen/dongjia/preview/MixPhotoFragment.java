/*
 * Fragment that shows one preview photo from a MixMediaInfo passed in its arguments. A tap closes
 * the host activity with its exit transition. A long-press opens a save dialog, either from the
 * photo itself or, in drag mode, from the host activity. That dialog appears only after storage
 * permission is granted. Choosing it copies the displayed image's file into the DCIM folder under
 * a random name and asks the media scanner to index it. isInteracting reports zoom or an open
 * dialog so the host can tell when drag gestures must yield.
 */
package cc.zenbefen.dongjia.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.community.widget.ListDialog;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.lib.permission.PermissionGroups;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

/**
 * Photo media fragment
 * 展示单个图片
 */
public class MixPhotoFragment extends DJBaseFragment {

    public static final String MEDIA_INFO = "media_info";
    public static final String SUPPORT_DRAG = "support_drag";

    private View rootView;
    private Activity hostActivity;
    private AlertDialog saveDialog;

    private MixMediaInfo mediaInfo;
    private boolean supportDrag;

    private PhotoGestureView photoView;

    /**
     * Packs the item and drag flag into the arguments so they are restored when the fragment is
     * re-created.
     */
    public static MixPhotoFragment newInstance(MixMediaInfo mediaInfo, boolean canDrag) {
        MixPhotoFragment fragment = new MixPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MEDIA_INFO, mediaInfo);
        bundle.putBoolean(SUPPORT_DRAG, canDrag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaInfo = (MixMediaInfo) getArguments().getSerializable(MEDIA_INFO);
            supportDrag = getArguments().getBoolean(SUPPORT_DRAG);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity; the cast throws for any other Context.
        this.hostActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, and the photo is bound only once. A
        // reused view is removed from its old parent first, because Android throws when adding a
        // view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mix_photo, container, false);
            initPhotoView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initPhotoView() {
        photoView = rootView.findViewById(R.id.iv_cover);
        photoView.setImageSource(ImageUrlUtils.toUrl(mediaInfo.getCover()));
        // In drag mode the long-click listener is left off; the host's drag-state listener calls
        // showSaveDialog instead.
        if (!supportDrag) {
            photoView.setOnLongClickListener(this::onPhotoLongClick);
        }
        photoView.setOnClickListener(this::onPhotoClick);
    }

    private boolean onPhotoLongClick(View v) {
        if (getActivity() == null || isDetached()) {
            return false;
        }
        showSaveDialog();
        return true;
    }

    private void onPhotoClick(View v) {
        VdsAgent.lambdaOnClick(v);
        hostActivity.finishAfterTransition();
    }

    /**
     * Public so the host activity can open it. It returns silently without an activity or after
     * detach. Each call requests storage permission; on grant it shows the dialog, and on denial
     * it points the user to settings.
     */
    public void showSaveDialog() {
        final Activity activity = getActivity();
        if (activity == null || isDetached()) {
            return;
        }
        String[] items = getResources().getStringArray(R.array.dialog_message_image);
        new ListDialog(getActivity()).setItems(items);
        PermissionRequest.create20(activity)
                .addPermissionGroups(new String[][]{PermissionGroups.STORAGE})
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        // The dialog is built once and reused, so isSaveDialogShowing can track
                        // the same instance.
                        if (saveDialog == null) {
                            saveDialog = new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled).setItems(new String[]{"保存图片"}, this::onSaveItemClick).create();
                        }
                        saveDialog.show();
                        VdsAgent.showDialog((Dialog) saveDialog);
                    }

                    private void onSaveItemClick(DialogInterface dialog, int which) {
                        VdsAgent.lambdaOnDialogClick(dialog, which);
                        // The dialog has a single item at index 0, so only that choice saves.
                        if (which == 0) {
                            saveImage();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        PermissionRequest.showSettingsDialog(activity, "保存图片需要使用您的存储权限");
                    }
                })
                .start();
    }

    private void saveImage() {
        // The DCIM folder is created if missing. A random UUID name means a new file on each save
        // and never overwrites an earlier one.
        File saveDir = FileUtils.getDcimDir();
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String savePath = saveDir.getAbsolutePath() + File.separator + UUID.randomUUID().toString() + ".jpg";
        // Copies from photoView.getPath(); the toast reports the copy's outcome, and the scan runs
        // only after a successful copy.
        if (copyFile(photoView.getPath(), savePath)) {
            scanMediaFile(savePath);
            ToastUtils.show(hostActivity, R.string.save_img_success);
        } else {
            ToastUtils.show(hostActivity, R.string.save_img_failed);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception, such as a missing source or
     * an unwritable target, returns false instead of throwing.
     */
    private boolean copyFile(String srcPath, String dstPath) {
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(dstPath)) {

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void scanMediaFile(String mediaFile) {
        String[] vals = new String[]{mediaFile};
        // Null MIME types and callback let the scanner infer the type, and nothing is notified
        // when it finishes.
        MediaScannerConnection.scanFile(getActivity(), vals, null, null);
    }

    /**
     * True while zoomed or while the save dialog is open; the host uses this to decide whether
     * drag gestures proceed.
     */
    public final boolean isInteracting() {
        return isZoomed() || isSaveDialogShowing();
    }

    private boolean isZoomed() {
        if (photoView == null || photoView.getPhotoView() == null) {
            return false;
        }
        // Uses a 1.0E-4 tolerance instead of exact float equality; for example, a scale of 1.00005
        // against an initial 1.0 still counts as not zoomed, while 1.5 counts as zoomed.
        return Math.abs(photoView.getPhotoView().getScale() - photoView.getPhotoView().getInitialScale()) > 1.0E-4f;
    }

    private boolean isSaveDialogShowing() {
        return saveDialog != null && saveDialog.isShowing();
    }
}
