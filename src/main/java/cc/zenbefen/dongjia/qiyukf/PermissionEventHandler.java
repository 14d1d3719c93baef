/*
 * Turns permission-request events from the customer-service SDK into app UI. The SDK-facing
 * onEvent and onDenyEvent cast the payload to RequestPermissionEventEntry and pass it to
 * handleEvent or handleDeniedEvent. For an Activity context the user sees a rationale or settings
 * dialog. The rationale dialog's confirm or reject is reported back through the EventCallback. For
 * other contexts only a toast is shown, its text built from the permissionNames labels.
 */
package cc.zenbefen.dongjia.qiyukf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.permission.PermissionCallback;
import cc.zenbefen.dongjia.lib.permission.PermissionDialogs;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionEventHandler implements UnicornEventBase {

    /**
     * Maps Android permission strings to Chinese labels for toasts. Several permissions share a
     * label; both external-storage permissions map to "存储".
     */
    private Map<String,String> permissionNames = new HashMap<>();
    /**
     * Context given at construction. Only the notification-scene toast uses it; every other step
     * uses the context passed with the event.
     */
    private Context context;
    @Override
    public boolean onDenyEvent(Context context, Object o) {
        // A payload of any other type fails the cast with ClassCastException.
        return handleDeniedEvent(context, (RequestPermissionEventEntry) o);
    }

    @Override
    public void onEvent(Object o, Context context, EventCallback eventCallback) {

        handleEvent((RequestPermissionEventEntry) o, context, eventCallback);
    }


    public PermissionEventHandler(Context context){
        this.context = context;
        permissionNames.put(Manifest.permission.RECORD_AUDIO,"麦克风");
        permissionNames.put(Manifest.permission.CAMERA,"相机");
        permissionNames.put(Manifest.permission.READ_EXTERNAL_STORAGE,"存储");
        permissionNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,"存储");
        permissionNames.put(Manifest.permission.READ_MEDIA_AUDIO,"多媒体文件");
        permissionNames.put(Manifest.permission.READ_MEDIA_IMAGES,"多媒体文件");
        permissionNames.put(Manifest.permission.READ_MEDIA_VIDEO,"多媒体文件");
        permissionNames.put(Manifest.permission.POST_NOTIFICATIONS,"通知栏权限");
    }

    /**
     * Builds the label list for the fallback toast. Labels go through a HashSet, so duplicates
     * collapse and their order is not fixed: [CAMERA, READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE] gives "相机、存储" or "存储、相机". Unmapped permissions are dropped, and a
     * null, empty or fully unmapped list gives "".
     */
    private String joinPermissionNames(List<String> permissions){
        if(permissions == null || permissions.size() == 0){
            return "";
        }
        Set<String> permissionNamesSet = new HashSet<>();
        for (int i = 0; i < permissions.size(); i++) {
            String name = permissionNames.get(permissions.get(i));
            if(!TextUtils.isEmpty(name)){
                permissionNamesSet.add(permissionNames.get(permissions.get(i)));
            }
        }
        if (permissionNamesSet.isEmpty()){
            return "";
        }

        StringBuilder names = new StringBuilder();
        for (String name : permissionNamesSet){
            names.append(name).append("、");
        }
        if(names.length()>0){
            // Removes the single trailing "、" appended after the last label.
            names.deleteCharAt(names.length()-1);
        }
        return names.toString();
    }

    public void handleEvent(RequestPermissionEventEntry requestPermissionEventEntry, Context context, EventCallback<RequestPermissionEventEntry> eventCallback){
        // Stops without calling the callback when the event's context is, or directly wraps, an
        // Activity that is finishing, so no dialog is attached to a closing window.
        if (context instanceof Activity){
            Activity activity = (Activity)context;
            if(activity.isFinishing()){
                return;
            }
        }else if(context instanceof ContextWrapper){
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if(contextWrapper.getBaseContext() instanceof Activity){
                Activity activity = (Activity) contextWrapper.getBaseContext();
                if (activity.isFinishing()){
                    return;
                }
            }
        }

        int scenesType = requestPermissionEventEntry.getScenesType();
        // 通知栏权限场景
        if (scenesType == 10) {
            Toast.makeText(this.context, "没有通知栏权限,需要到设置打开通知栏权限\n", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies the requested permissions into an array for the rationale dialog.
        String[] reqPermissions = new String[requestPermissionEventEntry.getPermissionList().size()];
        requestPermissionEventEntry.getPermissionList().toArray(reqPermissions);

        // Only a context that is itself an Activity gets the dialog. A ContextWrapper around a
        // live Activity passes the check above but still falls to the toast branch.
        if(context instanceof Activity){
            PermissionDialogs.showRationaleDialog((Activity) context, R.style.UiToy_AlertDialog_Theme_Left,
                    "请您允许权限",
                    "为了保证您的"+getSceneName(scenesType) +"正常使用，需要您允许相关权限\n",
                    null,
                    reqPermissions,
                    new PermissionCallback(){
                        @Override
                        public void onConfirm() {
                            // Confirming hands the same entry back to the SDK as processed.
                            eventCallback.onProcessEventSuccess(requestPermissionEventEntry);
                        }

                        @Override
                        public void onReject() {
                            // Rejecting tells the SDK to intercept the event.
                            eventCallback.onInterceptEvent();
                        }
                    });
        }else{
            // No callback method is invoked on this path. With no mapped labels the text starts
            // directly with "权限缺失".
            ToastUtils.show(context,joinPermissionNames(requestPermissionEventEntry.getPermissionList())+"权限缺失，请去设置页面打开权限");
        }
    }

    /**
     * Returns true only when a settings dialog was shown, which needs an Activity context. Any
     * other context gets false and no UI.
     */
    public boolean handleDeniedEvent(Context context,RequestPermissionEventEntry requestPermissionEventEntry){
        if(context instanceof  Activity){
            PermissionDialogs.showSettingsDialog((Activity) context, R.style.UiToy_AlertDialog_Theme_Left,
                    requestPermissionEventEntry.getPermissionList(),
                    null,
                    null);
            return true;
        }
        return false;
    }

    /**
     * Maps a scene code to the feature name inserted into the rationale text; scene 1 yields
     * "为了保证您的拍摄功能正常使用…". Codes outside 1–10 keep the generic "当前使用功能".
     */
    private String getSceneName(int scenesType) {
        String res = "当前使用功能";
        switch (scenesType) {
            case 1:
                res = "拍摄功能";
                break;
            case 2:
                res = "图片保存功能";
                break;
            case 3:
                res = "视频保存功能";
                break;
            case 4:
                res = "视频选择功能";
                break;
            case 5:
                res = "文件选择功能";
                break;
            case 6:
                res = "图片选择功能";
                break;
            case 7:
                res = "拍照功能";
                break;
            case 8:
                res = "语音录制功能";
                break;
            case 9:
                res = "视频客服";
                break;
            case 10:
                res = "通知栏权限";
                break;
        }
        return res;
    }
}
