package cc.zenbefen.dongjia.lib.permission;

import java.util.List;

/**
 * 申请权限回调结果
 */
public interface PermissionResultListener {

    /**
     * 申请权限过程中授予所有权限
     * @param permissions 申请过程系统授予的权限
     */
    void onGranted(List<String> permissions);

    /**
     * 申请权限结束，但有权限还是被拒绝的
     * @param denyPermissions 申请权限过程还是被拒绝的权限 不超过申请的权限
     */
    void onDenied(List<String> denyPermissions);
}
