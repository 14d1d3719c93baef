package cc.zenbefen.dongjia.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cc.zenbefen.dongjia.data.network.bean.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared region picker. show() opens RegionChooseActivity; the screen stores the chosen region in
 * region and hands it to callback, which keeps it as selectedRegion and tells the listeners.
 */
public class LocationPicker {

    public interface OnRegionSelectedListener {
        void onRegionSelected(Region region);
    }

    private static LocationPicker instance;

    /**
     * The region the picker screen chose last.
     */
    public Region region;
    /**
     * The region last handed to the listeners.
     */
    public Region selectedRegion;

    private OnRegionSelectedListener listener;
    private final List<OnRegionSelectedListener> listeners = new ArrayList<>();

    public final OnRegionSelectedListener callback = new OnRegionSelectedListener() {
        @Override
        public void onRegionSelected(Region region) {
            selectedRegion = region;
            if (listener != null) {
                listener.onRegionSelected(region);
            }
            for (OnRegionSelectedListener l : new ArrayList<>(listeners)) {
                l.onRegionSelected(region);
            }
        }
    };

    public static synchronized LocationPicker getInstance() {
        if (instance == null) {
            instance = new LocationPicker();
        }
        return instance;
    }

    /**
     * The one listener of the screen in front; a later call replaces it.
     */
    public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    public void addListener(OnRegionSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnRegionSelectedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Opens the picker with select as the current choice (null for none). The anchor is not used:
     * the picker is a screen of its own.
     */
    public void show(Activity activity, View anchor, Region select) {
        Intent intent = new Intent(activity, RegionChooseActivity.class);
        if (select != null) {
            intent.putExtra(RegionChooseActivity.EXTRA_SELECT_REGION, select);
        }
        activity.startActivity(intent);
    }
}
