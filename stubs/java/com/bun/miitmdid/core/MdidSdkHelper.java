// Stand-in for the MSA OAID SDK's entry (not served). No device identifier service exists here, so
// it answers 1008612 (device not supported) and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    public static int InitSdk(Context context, boolean logging, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
