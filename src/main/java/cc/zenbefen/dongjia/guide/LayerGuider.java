/*
 * Shows each guide type once, one image layer at a time, each in a GuideActivity started for
 * result from the fragment. show records the type as shown in shared preferences and starts the
 * first layer. The fragment must forward its onActivityResult here; each RESULT_OK with this
 * request code advances to the next layer until all are shown.
 */
package cc.zenbefen.dongjia.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ui.activity.GuideActivity;

/**
 * Shows a screen's guide layers once, one after another: each layer is a GuideActivity started
 * for result, and tapping it away (RESULT_OK) shows the next. A type counts as shown once its
 * first layer is started.
 */
public class LayerGuider {

    public enum LayerGuiderType {
        AUCTION_GUIDES(R.drawable.guide_auction_home);

        /**
         * Drawable ids of the layers, shown in this order.
         */
        final int[] layers;

        LayerGuiderType(int... layers) {
            this.layers = layers;
        }
    }

    private static final String PREFS_NAME = "layer_guider";
    private static final int REQUEST_CODE = 0x4c47;

    private final Fragment fragment;
    /**
     * The type being shown; null when no guide is in progress, which makes onActivityResult ignore
     * results.
     */
    private LayerGuiderType type;
    private int layerIndex;

    public LayerGuider(Fragment fragment) {
        this.fragment = fragment;
    }

    public void show(LayerGuiderType type) {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(type.name(), false)) {
            return;
        }
        // Marked as shown before the first layer starts, so leaving partway never brings the guide
        // back.
        prefs.edit().putBoolean(type.name(), true).apply();
        this.type = type;
        layerIndex = 0;
        showLayer();
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // Only RESULT_OK for this request, during a guide, advances; any other result shows no
        // further layer.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || type == null) {
            return;
        }
        layerIndex++;
        showLayer();
    }

    private void showLayer() {
        // Past the last layer, or with the fragment no longer attached to an activity, the guide
        // ends and type is cleared.
        if (layerIndex >= type.layers.length || fragment.getActivity() == null) {
            type = null;
            return;
        }
        // The layer highlights the whole screen of the fragment.
        Rect rect = new Rect();
        View view = fragment.getView();
        // Without a view the rectangle stays all zero.
        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        Intent intent = new Intent(fragment.getActivity(), GuideActivity.class);
        intent.putExtra(GuideActivity.INTENT_KEY_ID, type.layers[layerIndex]);
        intent.putExtra(GuideActivity.INTENT_KEY_RECT, rect);
        intent.putExtra(GuideActivity.INTENT_KEY_FLOATS, new float[]{0f, 0f});
        // Started from the fragment, so the result returns through the fragment's onActivityResult
        // with REQUEST_CODE.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
