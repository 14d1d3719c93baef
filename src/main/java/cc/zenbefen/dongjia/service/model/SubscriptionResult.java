/*
 * Immutable result that can only be built through its two factories. success carries the Bundle
 * with no message and code 0, and failure keeps the given message, code and Bundle.
 */
package cc.zenbefen.dongjia.service.model;

import android.os.Bundle;

/**
 * Outcome of opening the subscription setting. A failure keeps the server's message and code.
 */
public class SubscriptionResult {

    public final boolean success;
    public final String message;
    public final int code;
    public final Bundle data;

    /**
     * Private, so every instance comes from success or failure.
     */
    private SubscriptionResult(boolean success, String message, int code, Bundle data) {
        this.success = success;
        this.message = message;
        this.code = code;
        this.data = data;
    }

    public static SubscriptionResult success(Bundle data) {
        return new SubscriptionResult(true, null, 0, data);
    }

    public static SubscriptionResult failure(String message, int code, Bundle data) {
        return new SubscriptionResult(false, message, code, data);
    }
}
