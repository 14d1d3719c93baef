/*
 * Fixed arrays of Android manifest permission names, one per feature: camera, microphone, and
 * external storage read plus write. Each array is asked for as a group.
 */
package cc.zenbefen.dongjia.lib.permission;

import android.Manifest;

/**
 * 常用权限组，可直接传给 {@link PermissionRequest#addPermissionGroups(String[]...)}。
 */
public final class PermissionGroups {

    private PermissionGroups() {
    }

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
