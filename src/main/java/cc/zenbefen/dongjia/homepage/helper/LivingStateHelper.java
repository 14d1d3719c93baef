package cc.zenbefen.dongjia.homepage.helper;

import android.util.SparseArray;

/**
 * Live states of the rooms the live tab has shown, by room id; dropped when the tab's view goes.
 */
public class LivingStateHelper {

    private static final SparseArray<Integer> states = new SparseArray<>();

    public static void put(int liveId, int state) {
        states.put(liveId, state);
    }

    public static Integer get(int liveId) {
        return states.get(liveId);
    }

    public static void reset() {
        states.clear();
    }
}
