/*
 * Builds the text and dialogs shown around runtime permission requests. A static map from
 * permission name to readable description feeds formatPermissionList, which numbers each
 * permission on its own line. buildMessage wraps that list between a heading and a closing note,
 * and uses a default text for either one when it is null. showRationaleDialog turns the accept or
 * reject tap into a PermissionCallback call. showSettingsDialog lists permissions that must be
 * turned on by hand and, unless the caller supplies listeners, opens the app's settings page
 * through PermissionRequest.openAppSettings.
 */
package cc.zenbefen.dongjia.lib.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限申请弹窗提示
 */
public class PermissionDialogs {
    /**
     * Shared across the process and empty until a put, set or register method fills it; a
     * permission with no entry is shown by its raw name in the numbered list.
     */
    private static Map<String, String> DESCRIPTIONS = new HashMap<>();

    /**
     * A later call for the same permission replaces the earlier description.
     */
    public static void putDescription(String permission, String description) {
        DESCRIPTIONS.put(permission, description);
    }

    /**
     * Replaces every description, so entries from registerDefaultDescriptions are lost unless the
     * given map holds them too.
     */
    public static void setDescriptions(Map<String, String> descriptions) {
        DESCRIPTIONS.clear();
        DESCRIPTIONS.putAll(descriptions);
    }

    /**
     * Adds to the map rather than clearing it, so calling this after setDescriptions overwrites
     * only these four keys.
     */
    public static void registerDefaultDescriptions() {
        putDescription(Manifest.permission.CAMERA, "相机权限，用于拍摄照片");
        putDescription(Manifest.permission.RECORD_AUDIO, "麦克风权限，用于视频或音频录制期间录制声音");
        putDescription(Manifest.permission.READ_EXTERNAL_STORAGE, "文件读取权限，用于从相册读取图片");
        putDescription(Manifest.permission.WRITE_EXTERNAL_STORAGE, "文件写入权限，用于将图片保存到您的相册");
    }

    /**
     * Copies the list into an array and delegates, so both overloads format the same way.
     */
    public static StringBuilder formatPermissionList(List<String> permissions) {
        String[] ps = new String[permissions.size()];
        permissions.toArray(ps);
        return formatPermissionList(ps);
    }

    public static StringBuilder formatPermissionList(String[] permissions) {
        StringBuilder builder = new StringBuilder();
        int index = 1;
        for (String permission : permissions) {
            // The separator goes before every item except the first, so the result has no trailing
            // newline, and an empty array yields an empty builder.
            if (index > 1) {
                builder.append("\n");
            }
            // Example: for [CAMERA, X] with the defaults registered this produces "1." plus the
            // camera description, a newline, then "2.X".
            builder.append(index++).append(".");
            if (DESCRIPTIONS.containsKey(permission)) {
                builder.append(DESCRIPTIONS.get(permission));
            } else {
                builder.append(permission);
            }
        }
        return builder;
    }

    public static String buildMessage(String title, String reason, List<String> permissions) {
        String[] ps = new String[permissions.size()];
        permissions.toArray(ps);
        return buildMessage(title, reason, ps);
    }

    /**
     * A non-null title or reason is inserted exactly as given, so the caller must supply any line
     * break between it and the list; the default title already ends with one and the default
     * reason already starts with one.
     */
    public static String buildMessage(String title, String reason, String[] permissions) {
        StringBuilder builder = new StringBuilder();
        if (title == null) {
            builder.append("为了正常使用当前功能，需要您开启以下权限:\n");
        } else {
            builder.append(title);
        }
        builder.append(formatPermissionList(permissions));
        if (reason == null) {
            builder.append("\n您可以自行选择是否向我们提供。您如果拒绝授权，将无法使用此附加功能，但不影响您正常使用其他功能。");
        } else {
            builder.append(reason);
        }
        return builder.toString();
    }

    /**
     * Accept continues through onConfirm; reject dismisses the dialog and reports onReject.
     */
    public static void showRationaleDialog(Activity context, int theme, String title, String messageTitle,
                                           String messageReason, String[] permissions, PermissionCallback callback) {
        // Shown at once; each button tap leads to exactly one of onReject or onConfirm, and
        // neither is called if the dialog is cancelled by the back key or an outside tap.
        new AlertDialog.Builder(context, theme)
                .setTitle(title)
                .setMessage(buildMessage(messageTitle, messageReason, permissions))
                .setNegativeButton("拒绝", (dialog, which) -> {
                    // The dialog is dismissed before onReject runs, so the callback sees it
                    // already closed.
                    onRejectClicked(dialog, which);
                    callback.onReject();
                })
                .setPositiveButton("同意", (dialog, which) -> onAcceptClicked(callback, dialog, which))
                .create().show();
    }

    private static void onRejectClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Dismisses before onConfirm so the system permission prompt does not appear on top of this
     * dialog.
     */
    private static void onAcceptClicked(PermissionCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onConfirm();
    }

    /**
     * Null listeners fall back to built-in behaviour: cancel only dismisses, and confirm dismisses
     * and then opens the settings page.
     */
    public static void showSettingsDialog(Activity activity, int theme, List<String> permissions,
                                          DialogInterface.OnClickListener confirmClick, DialogInterface.OnClickListener cancelClick) {
        new AlertDialog.Builder(activity, theme)
                .setMessage(buildMessage("以下权限打开失败，需要手动到设置页面打开\n", null, permissions))
                .setNegativeButton("取消", (dialog, which) -> handleNegativeClick(cancelClick, dialog, which))
                .setPositiveButton("确定", (dialog, which) -> handleSettingsClick(confirmClick, activity, dialog, which))
                .create().show();
    }

    private static void handleNegativeClick(DialogInterface.OnClickListener cancelClick, DialogInterface dialog, int which) {
        if (cancelClick != null) {
            cancelClick.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * A supplied confirmClick replaces the default completely, so it must dismiss the dialog and
     * open settings itself if that is wanted.
     */
    private static void handleSettingsClick(DialogInterface.OnClickListener confirmClick, Activity activity, DialogInterface dialog, int which) {
        if (confirmClick != null) {
            confirmClick.onClick(dialog, which);
        } else {
            dialog.dismiss();
            // startActivity throws when no activity handles the settings intent; the toast then
            // tells the user to open the settings page by hand.
            try {
                PermissionRequest.openAppSettings(activity);
            } catch (Exception e) {
                Toast.makeText(activity, "设置页面打开异常,请到应用设置页面进行手动设置", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
