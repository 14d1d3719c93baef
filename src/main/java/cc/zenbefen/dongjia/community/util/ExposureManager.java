package cc.zenbefen.dongjia.community.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds whose exposure is being followed: a feed page registers its FeedExposureHelper while
 * its view exists.
 */
public class ExposureManager {

    private static final ExposureManager INSTANCE = new ExposureManager();

    private final List<FeedExposureHelper> helpers = new ArrayList<>();

    public static ExposureManager getInstance() {
        return INSTANCE;
    }

    public void register(FeedExposureHelper helper) {
        if (helper != null && !helpers.contains(helper)) {
            helpers.add(helper);
        }
    }

    public void unregister(FeedExposureHelper helper) {
        helpers.remove(helper);
    }
}
