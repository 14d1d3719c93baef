/*
 * Single-method callback that receives a position, a target URL string and a HomeCubeItemLog.
 */
package cc.zenbefen.dongjia.cube.util;

public interface OnCubeItemClickListener {
    void onCubeItemClick(int position, String targetUrl, HomeCubeItemLog cubeLog);
}
