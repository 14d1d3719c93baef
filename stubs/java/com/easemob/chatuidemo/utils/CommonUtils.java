// Stand-in for the Easemob 2.x demo's message helper (IM SDK not served). Stand-in messages carry
// no body, so the digest is empty.
package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;

public class CommonUtils {

    public static String getMessageDigest(EMMessage message, Context context) {
        return "";
    }
}
