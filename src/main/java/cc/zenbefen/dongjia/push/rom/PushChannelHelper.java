package cc.zenbefen.dongjia.push.rom;

import android.os.Build;

import java.io.IOException;

/**
 * The push channel of this device's ROM: MIUI and EMUI have their own, Flyme too; any other ROM
 * uses JPush.
 */
public class PushChannelHelper {

    public static Target getChannel() {
        try {
            BuildPropReader props = BuildPropReader.getInstance();
            if (props.hasKey("ro.miui.ui.version.name") || props.hasKey("ro.miui.ui.version.code")) {
                return Target.MIUI;
            }
            if (props.hasKey("ro.build.version.emui")) {
                return Target.EMUI;
            }
        } catch (IOException e) {
            // no build properties: decided by the display name below
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return Target.FLYME;
        }
        return Target.JG;
    }
}
