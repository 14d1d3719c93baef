/*
 * Hook that can confirm or reject a permission request before the system prompt appears.
 */
package cc.zenbefen.dongjia.lib.permission;

/**
 * 申请权限拦截处理
 */
public interface PermissionInterceptor {

    void process(String[] permissions, PermissionCallback callback);

}
