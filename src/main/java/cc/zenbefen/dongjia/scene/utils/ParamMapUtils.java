/*
 * Builds string parameter maps for showing media. The video map holds the cover, the URL and the
 * mute flag as "true" or "false", and the cover map holds only the cover.
 */
package cc.zenbefen.dongjia.scene.utils;

import java.util.HashMap;

public class ParamMapUtils {

    public static HashMap<String, String> buildVideoParams(String cover, String videoUrl, boolean isMute) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cover", cover);
        params.put("videoUrl", videoUrl);
        params.put("mute", String.valueOf(isMute));
        return params;
    }

    public static HashMap<String, String> buildCoverParams(String cover) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cover", cover);
        return params;
    }
}
