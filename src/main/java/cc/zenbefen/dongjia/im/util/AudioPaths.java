/*
 * Returns the path of an "audio" folder inside the app's external files directory, creating the
 * folder and its parents when absent.
 */
package cc.zenbefen.dongjia.im.util;

import java.io.File;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.lib.util.AppContext;

public class AudioPaths {
    public static String getAudioDirectory() {
        File dir = new File(FileUtils.getExternalFilesDir(AppContext.getApplication()), "audio");
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
