/*
 * Builds an Intent for MediaCenterActivity through chained setters, then on start() asks for the
 * runtime permissions that the chosen scan type needs. Once they are granted, it opens the picker
 * screen from a headless fragment. The scan type goes into the Intent at construction. The notice,
 * skip and preselected extras are written at once. The image and video options and the listener
 * are only held in fields and reach the Intent or the fragment after permission is granted. The
 * result comes back to MediaCenterFragment, because that fragment launches the Intent.
 */
package cc.zenbefen.dongjia.lib.mediacenter;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions;
import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;
import cc.zenbefen.dongjia.lib.mediacenter.view.fragment.MediaCenterFragment;
import cc.zenbefen.dongjia.lib.permission.PermissionCallback;
import cc.zenbefen.dongjia.lib.permission.PermissionDialogs;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaPicker {

    /**
     * One Intent collects every extra, so calling a setter twice keeps only the last value under
     * that key.
     */
    private Intent intent = new Intent();

    private Activity activity;

    /**
     * Private, so instances come only from ofImage, ofVideo or ofAll, which set SCAN_TYPE to
     * "IMAGE", "VIDEO" or "ALL". checkPermissionsAndStart reads that extra back and needs it to be
     * non-null.
     */
    private MediaPicker(Activity activity, String scanType) {
        this.activity = activity;
        intent.setClass(activity, MediaCenterActivity.class);
        intent.putExtra("SCAN_TYPE", scanType);
    }

    public static MediaPicker ofImage(Activity activity) {
        return new MediaPicker(activity, "IMAGE");
    }

    public static MediaPicker ofVideo(Activity activity) {
        return new MediaPicker(activity, "VIDEO");
    }

    public static MediaPicker ofAll(Activity activity) {
        return new MediaPicker(activity, "ALL");
    }

    public MediaPicker setNotice(String noticeText) {
        intent.putExtra("NOTICE", noticeText);
        return this;
    }

    public MediaPicker setSkipEnabled() {
        intent.putExtra("SKIP_ENABLE", true);
        return this;
    }

    /**
     * Each item becomes its own Gson JSON string, so the receiver gets a string list and must
     * parse each entry back into a MediaItem. A null list throws NullPointerException.
     */
    public MediaPicker setPreSelected(List<MediaItem> list) {
        ArrayList<String> stringList = new ArrayList<>();
        for (MediaItem item : list) {
            stringList.add(new Gson().toJson(item));
        }
        intent.putStringArrayListExtra("PRE_SELECTED_MEDIA", stringList);
        return this;
    }

    /**
     * Only stored here. putImageExtras copies the values into the Intent after permissions are
     * granted, so this setter may come in any order as long as it comes before start.
     */
    public MediaPicker setImageOptions(final ImageOptions options) {
        imageOptions = options;
        return this;
    }

    public MediaPicker setVideoOptions(final VideoOptions options) {
        videoOptions = options;
        return this;
    }

    public MediaPicker setListener(final OnMediaSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Handed to the fragment at launch. If it was never set, null is handed on.
     */
    private OnMediaSelectedListener listener;
    private ImageOptions imageOptions;
    private VideoOptions videoOptions;

    public void start() {
        checkPermissionsAndStart();
    }

    /**
     * Uses a Set so that CAMERA is listed once when both a video scan and the image camera option
     * ask for it. For example, ofAll with camera enabled asks for CAMERA, RECORD_AUDIO and the two
     * storage permissions, four in all.
     */
    private void checkPermissionsAndStart() {
        final PermissionRequest request = PermissionRequest.create20(activity);
        final Set<String> permissions = new HashSet<>();
        final String scanType = intent.getStringExtra("SCAN_TYPE");
        if (scanType.equals("VIDEO") || scanType.equals("ALL")) {
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        if (imageOptions != null && imageOptions.isCameraEnabled()) {
            permissions.add(Manifest.permission.CAMERA);
        }

        // Storage access is requested for every scan type.
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final String[] perms = new String[permissions.size()];
        permissions.toArray(perms);
        request.addPermissions(perms);
        // The interceptor shows a rationale dialog before the request goes on, and passes the
        // callback along so the dialog can continue or stop it.
        request.setInterceptor((String[] permissions1, PermissionCallback callback) -> showPermissionDialog(permissions1, callback));
        request.setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> list) {
                        launchMediaCenter();
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        // If any permission is refused, the picker does not open; the settings
                        // dialog lists the denied permissions instead.
                        PermissionDialogs.showSettingsDialog(activity, 0, list, null, null);
                    }
                })
                .start();
    }

    private void showPermissionDialog(final String[] permissions, final PermissionCallback callback) {
        PermissionDialogs.showRationaleDialog(activity, 0, "请您允许以下权限?",
                "为了正常使用相册功能，需要您开启", null, permissions, callback);
    }

    /**
     * Copies the deferred options into the Intent, then attaches an invisible fragment and
     * launches from it with request code 17. The result therefore returns to that fragment, not to
     * the host activity.
     */
    private void launchMediaCenter() {
        putImageExtras();
        putVideoExtras();

        MediaCenterFragment fragment = new MediaCenterFragment();
        fragment.setListener(listener);
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, "MediaCenterFragment").commitAllowingStateLoss();
        // Runs the pending add right away. Without it the fragment is not yet attached, and its
        // startActivityForResult would throw.
        fm.executePendingTransactions();
        fragment.startActivityForResult(intent, 17);
    }

    /**
     * With no ImageOptions set, no IMAGE_* extras are written.
     */
    private void putImageExtras() {
        if (imageOptions == null) {
            return;
        }
        intent.putExtra("IMAGE_MAX_COUNT", imageOptions.getMaxCount());
        intent.putExtra("IMAGE_CAMERA_ENABLE", imageOptions.isCameraEnabled());
        intent.putExtra("IMAGE_EDIT_ENABLE", imageOptions.isEditEnabled());
        // forceCropRatio may be null; in that case a null string extra is stored.
        intent.putExtra("IMAGE_FORCE_CROP_RATIO", imageOptions.getForceCropRatio());
    }

    private void putVideoExtras() {
        if (videoOptions == null) {
            return;
        }
        intent.putExtra("VIDEO_RECORDER_ENABLE", videoOptions.isRecorderEnabled());
        intent.putExtra("VIDEO_MAX_SIZE", videoOptions.getMaxSize());
        intent.putExtra("VIDEO_MIN_DURATION", videoOptions.getMinDuration());
        intent.putExtra("VIDEO_MAX_DURATION", videoOptions.getMaxDuration());
        intent.putExtra("VIDEO_RATIO", videoOptions.getRatio());
    }


    public interface OnMediaSelectedListener{
        void onMediaSelected(List<MediaItem> selectedList);
    }
}
