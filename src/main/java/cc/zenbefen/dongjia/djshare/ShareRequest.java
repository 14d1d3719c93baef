/*
 * Carries everything a share step needs: the activity, share parameters, callback, request type
 * code and optional extras. Every field except extras is final. A middleware that needs a
 * different value gets a Builder from builder(), changes it, builds a new request and passes that
 * request to proceed.
 */
package cc.zenbefen.dongjia.djshare;

import android.app.Activity;

import cc.zenbefen.dongjia.share.ShareParams;

import java.util.HashMap;

public class ShareRequest {

    public final Activity activity;
    public final ShareParams shareSdk;
    public final ShareCallback<ShareResult> callback;
    public final int type;

    /**
     * Null when the request is created with the four-argument constructor.
     */
    public HashMap<String, Object> extras;

    public ShareRequest(Activity activity, int type, ShareParams shareSdk, ShareCallback<ShareResult> callback) {
        this.activity = activity;
        this.type = type;
        this.shareSdk = shareSdk;
        this.callback = callback;
    }

    public ShareRequest(Activity activity, int type, ShareParams shareSdk, ShareCallback<ShareResult> callback, HashMap<String, Object> extras) {
        this.activity = activity;
        this.type = type;
        this.shareSdk = shareSdk;
        this.callback = callback;
        this.extras = extras;
    }

    /**
     * Copies every field. extras is the same map object, not a copy, so a change to it shows in
     * both the old and the new request.
     */
    public Builder builder() {
        Builder builder = new Builder(activity, type, shareSdk, callback);
        builder.extras = extras;
        return builder;
    }

    /**
     * Only withShareSdk returns the builder for chaining; the other setters return nothing, and
     * type can also be assigned directly.
     */
    public static class Builder {

        public int type;
        private Activity activity;
        private ShareParams shareSdk;
        private ShareCallback<ShareResult> callback;
        private HashMap<String, Object> extras;

        public Builder(Activity activity, int type, ShareParams shareSdk, ShareCallback<ShareResult> callback) {
            this.activity = activity;
            this.type = type;
            this.shareSdk = shareSdk;
            this.callback = callback;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Builder withShareSdk(ShareParams shareSdk) {
            this.shareSdk = shareSdk;
            return this;
        }

        public void setCallback(ShareCallback<ShareResult> callback) {
            this.callback = callback;
        }

        public ShareRequest build() {
            return new ShareRequest(activity, type, shareSdk, callback, extras);
        }
    }
}
