/*
 * Starts PhotoPreviewActivity with extras gathered by a Builder. Callers chain Builder setters,
 * call build to get a launcher that holds the builder, then call one of the launch overloads. Each
 * overload sets the activity class on the builder's Intent, copies the extras into it and starts
 * it. Overloads without a request code use REQUEST_CODE, and launch(Context) starts the activity
 * without expecting a result.
 */
package cc.zenbefen.dongjia.goods.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.goods.view.activity.PhotoPreviewActivity;

public class PhotoPreviewLauncher {

    /**
     * Request code used by the Activity and Fragment launch overloads that take none.
     */
    public static final int REQUEST_CODE = 223;

    public static final String EXTRA_PHOTO_LIST = "PHOTO_LIST";
    public static final String EXTRA_CURRENT_INDEX = "CURRENT_INDEX";
    public static final String EXTRA_PHOTO_TYPE = "PHOTO_TYPE";
    // 隐藏标题
    public static final String EXTRA_HIDE_TITLE = "HIDE_TITLE";
    public static final String EXTRA_TYPE = "TYPE";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NONE = -1;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;
    public static final int TYPE_VIDEO = 3;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_EXTRA = 2;
    /**
     * Set by Builder.build; every launch call dereferences it, so a launcher created with the
     * plain constructor needs setOptions first.
     */
    private Builder options;

    public void setOptions(Builder options) {
        this.options = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(options.buildIntent(activity), requestCode);
    }

    public void launch(Fragment fragment, int requestCode) {
        // Uses the fragment's context to resolve the target class; the result is delivered to the
        // fragment.
        fragment.startActivityForResult(options.buildIntent(fragment.getContext()), requestCode);
    }

    public void launch(Fragment fragment) {
        fragment.startActivityForResult(options.buildIntent(fragment.getContext()), REQUEST_CODE);
    }

    public void launch(Activity activity) {
        launch(activity, REQUEST_CODE);
    }

    public void launch(Context context) {
        context.startActivity(options.buildIntent(context));
    }

    public static class Builder {
        /**
         * One Intent per builder, reused by every buildIntent call, so launching twice from one
         * launcher sends the same Intent object again.
         */
        private Intent intent;
        private Bundle extras;

        public Builder() {
            intent = new Intent();
            extras = new Bundle();
        }

        /**
         * putExtras merges into the Intent, so extras set after a launch are added to what the
         * previous launch already carried.
         */
        private Intent buildIntent(Context activity) {
            intent.setClass(activity, PhotoPreviewActivity.class);
            intent.putExtras(extras);
            return intent;
        }

        public Builder setType(int type) {
            // Replaces any earlier type, since a Bundle holds one value per key.
            extras.putInt(EXTRA_TYPE, type);
            return this;
        }

        public PhotoPreviewLauncher build() {
            PhotoPreviewLauncher launcher = new PhotoPreviewLauncher();
            launcher.setOptions(this);
            return launcher;
        }
    }
}
