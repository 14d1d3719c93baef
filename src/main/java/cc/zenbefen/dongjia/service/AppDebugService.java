/*
 * Declares debug operations: loading a patch by path, clearing patches, resetting MMKV data, and
 * reporting patch info as a map of string maps. It also declares a media call that answers through
 * a String callback.
 */
package cc.zenbefen.dongjia.service;

import java.util.Map;

import cc.zenbefen.dongjia.portal.ImplementedBy;

@ImplementedBy(
        className = "cc.zenbefen.dongjia.app.AppDebugService"
)
public interface AppDebugService {

    /**
     * 加载补丁
     *
     * @param patchPath 补丁路径
     */
    void loadPatch(String patchPath);

    void media(Callback2<String> recover);

    /**
     * 清除补丁
     */
    void clearPatch();

    /**
     * 重置MMKV数据
     */
    void resetMMKv();

    /**
     * 获取当前补丁信息
     *
     * @return 补丁信息数组
     */
    Map<String, Map<String, String>> getInfo();

}
