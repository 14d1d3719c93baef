package cc.zenbefen.dongjia.ui.activity.shop;

import android.app.Activity;
import android.view.View;

import cc.zenbefen.dongjia.data.network.bean.Region;

/**
 * Lets the user pick a region (the region screen of LocationPicker) and hands the choice to the
 * listener given here.
 */
public class RegionPicker {

    public interface OnRegionSelectedListener {
        void onRegionSelected(Region region);
    }

    private final OnRegionSelectedListener listener;

    public RegionPicker(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, View anchor) {
        LocationPicker picker = LocationPicker.getInstance();
        picker.setOnRegionSelectedListener(listener::onRegionSelected);
        picker.show(activity, anchor, null);
    }
}
