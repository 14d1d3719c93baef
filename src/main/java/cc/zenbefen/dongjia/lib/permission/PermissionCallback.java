package cc.zenbefen.dongjia.lib.permission;

/**
 * 权限申请回调 一个实现用于处理确认或拒绝状态 如果是确认则继续申请权限 如果是拒绝，则告知无法进行接下来的功能
 */
public interface PermissionCallback {

    /**
     * 确认并继续申请权限
     */
    void onConfirm();

    /**
     * 拒绝则停止权限申请,通过 onDenied 回调权限处理结果
     */
    void onReject();

}
