package cc.zenbefen.dongjia.community.util;

import androidx.fragment.app.Fragment;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Ties a feed page to the adapter whose rows are reported as exposed (see ExposureManager).
 */
public class FeedExposureHelper {

    private final Fragment fragment;
    private final MultiTypeAdapter adapter;

    public FeedExposureHelper(Fragment fragment, MultiTypeAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
}
