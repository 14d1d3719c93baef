/*
 * Shows three linked wheels for choosing a province, city and town, filled from RegionDao, and
 * remembers the choice in the app's default SharedPreferences. Provinces load once in
 * initAttributes. Each lower list is the child list of the region chosen above it, queried on
 * first use and cached on that region's child field. Wheel listeners and the select methods
 * cascade downward: a province change rebuilds the cities and then the towns, and a city change
 * rebuilds the towns. saveSelection writes each level as Gson JSON, and restoreSelection and
 * setSelectRegion select top-down so each lower list exists before it is searched.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.bean.Region;
import cc.zenbefen.dongjia.database.dao.RegionDao;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 地点选择
 */

public class RegionChooseLayout extends FrameLayoutBase implements View.OnClickListener{
    /**
     * Ordered province, city, town; the adapter of each lower wheel is replaced whenever the wheel
     * above it moves.
     */
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView townWheel;

    /**
     * Only provinces is loaded once; cities and towns are reassigned by updateCities and
     * updateTowns to the child list of the currently selected parent.
     */
    List<Region> provinces;
    List<Region> cities;
    List<Region> towns;

    /**
     * SharedPreferences keys under which saveRegion stores and loadRegion reads one level each.
     */
    static final String PROVINCE_KEY = "province";
    static final String CITY_KEY = "city";
    static final String TOWN_KEY = "town";


    /**
     * Receives the save button's click; when null the click is only passed to VdsAgent.
     */
    public View.OnClickListener saveDelegate;
    public void setSaveDelegate(View.OnClickListener saveDelegate) {
        this.saveDelegate = saveDelegate;
    }

    Button saveButton;
    public RegionChooseLayout(Context context) {
        super(context);
    }

    public RegionChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // The layout must be inflated before findView can return the wheels and the button.
        inflate(getContext(), R.layout.widgets_region_choose_layout, this);
        provinceWheel = (WheelView) findView(R.id.provnice);
        cityWheel = (WheelView) findView(R.id.city);
        townWheel = (WheelView) findView(R.id.town);
        saveButton = (Button) findView(R.id.btn_save);
        saveButton.setOnClickListener(this);

        provinceWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        provinceWheel.setWheelForeground(R.drawable.wheel_val_holo);
        provinceWheel.setShadowColor(0xEEFFFFFF, 0xEAFFFFFF, 0x33FFFFFF);
        cityWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        cityWheel.setWheelForeground(R.drawable.wheel_val_holo);
        cityWheel.setShadowColor(0xEEFFFFFF, 0xEAFFFFFF, 0x33FFFFFF);
        townWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        townWheel.setWheelForeground(R.drawable.wheel_val_holo);
        townWheel.setShadowColor(0xEEFFFFFF, 0xEAFFFFFF, 0x33FFFFFF);

        // updateCities must run before updateTowns, because updateTowns reads the cities list that
        // updateCities assigns.
        provinces = new RegionDao(getContext()).queryProvinces();
        provinceWheel.setViewAdapter(new RegionWheelAdapter(getContext(), provinces));

        updateCities();
        updateTowns();

        // A province change refreshes both lower levels; a city change, registered below,
        // refreshes only the towns.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
                updateTowns();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateTowns();
            }
        });
    }

    /**
     * Builds the city wheel from the selected province. Later calls for the same province reuse
     * region.child, so the database is only queried again while that field is null.
     */
    public void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        if (isValidIndex(provinces, pCurrent)) {
            Region region = provinces.get(pCurrent);
            if (region.child == null) {
                region.child = new RegionDao(getContext()).queryChildren(region.code);
            }
            cities = region.child;
            cityWheel.setViewAdapter(new RegionWheelAdapter(getContext(), cities));
            int cCurrent = cityWheel.getCurrentItem();
            // Keeps the old city position when it still fits, else moves to the last city: at
            // index 5 with 3 new cities, min(3, 6) = 3 gives index 2; at index 1 it stays 1.
            int selectedIndex = Math.min(cities.size(), cCurrent + 1);
            cityWheel.setCurrentItem(selectedIndex - 1, true);
        } else {
            // An out-of-range province gets an empty wheel, but the cities field keeps its
            // previous list.
            cityWheel.setViewAdapter(new RegionWheelAdapter(getContext(), new ArrayList<Region>()));
        }
    }

    /**
     * Same scheme as updateCities, one level down: town list from the selected city, cached on
     * that city's child field, position clamped the same way.
     */
    public void updateTowns() {
        int cCurrent = cityWheel.getCurrentItem();
        if (isValidIndex(cities, cCurrent)) {
            Region region = cities.get(cCurrent);
            if (region.child == null) {
                region.child = new RegionDao(getContext()).queryChildren(region.code);
            }
            towns = region.child;
            townWheel.setViewAdapter(new RegionWheelAdapter(getContext(), towns));
            int tCurrent = townWheel.getCurrentItem();
            int selectedIndex = Math.min(towns.size(), tCurrent + 1);
            townWheel.setCurrentItem(selectedIndex - 1, true);
        } else {
            townWheel.setViewAdapter(new RegionWheelAdapter(getContext(), new ArrayList<Region>()));
        }
    }

    /**
     * Returns the deepest level with an in-range index: the town if valid, else the city, else the
     * province; the town wheel is not checked when the city index is out of range.
     */
    public Region getSelectRegion() {
        Region current = provinces.get(provinceWheel.getCurrentItem());
        int current2 = cityWheel.getCurrentItem();
        if (current2 >= 0 && current2 < cities.size()) {
            current = cities.get(current2);
        } else {
            return current;
        }
        current2 = townWheel.getCurrentItem();
        if (current2 >= 0 && current2 < towns.size()) {
            current =   towns.get(current2);
        }
        return current;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the VdsAgent analytics agent before being forwarded.
        VdsAgent.onClick(this, v);

        if (saveDelegate!=null){
            saveDelegate.onClick(v);
        }
    }

    public void selectProvince(int index) {
        if (isValidIndex(provinces, index)) {
            provinceWheel.setCurrentItem(index);
        }
        // Runs even for an invalid index, so the city wheel is still rebuilt for the current
        // province; towns are refreshed by selectCity, not here.
        updateCities();
    }
    public void selectCity(int index) {
        if (isValidIndex(cities, index)) {
            cityWheel.setCurrentItem(index);
        }
        updateTowns();
    }
    public void selectTown(int index) {
        if (isValidIndex(towns, index)) {
            townWheel.setCurrentItem(index);
        }
    }

    /**
     * A null list counts as invalid, so callers need no separate null check.
     */
    static boolean isValidIndex(List list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    public void saveSelection() {
        Region current = provinces.get(provinceWheel.getCurrentItem());
        int current2 = cityWheel.getCurrentItem();
        Region city = null;
        Region town = null;
        // The town is read only when the city index is in range; otherwise both stay null.
        if (current2 >= 0 && current2 < cities.size()) {
            city = cities.get(current2);
            current2 = townWheel.getCurrentItem();
            if (current2 >= 0 && current2 < towns.size()) {
                town = towns.get(current2);
            }
        }
        saveRegion(PROVINCE_KEY, current);
        // saveRegion removes the key for a null value, so a stale city or town from an earlier
        // save cannot be restored with a new province.
        saveRegion(CITY_KEY, city);
        saveRegion(TOWN_KEY, town);
    }

    /**
     * Works out the level of region from its parent links, then selects province, city and town in
     * that order so each list is current before it is searched. Any exception is caught and
     * ignored, leaving the wheels as far as they were set.
     */
    public void setSelectRegion(Region region) {
        if (region != null) {
            try {
                Region city = null;
                Region province;
                // A region with a parent is a city or a town; its parent having a parent in turn
                // marks it as a town.
                if (isRegionValid(region)) {
                    province = new RegionDao(getContext()).queryByCode(region.parent);
                    if (isRegionValid(province)) {
                        // region is a town: its parent is the city, the grandparent the province
                        Region grandParent = new RegionDao(getContext()).queryByCode(province.parent);
                        city = province;
                        province = grandParent;
                    } else {
                        // region is a city
                        city = region;
                        region = null;
                    }
                } else {
                    // region is a province
                    province = region;
                    region = null;
                }
                if (province != null) {
                    int idx = indexOfRegion(province, provinces);
                    if (idx >= 0) {
                        selectProvince(idx);
                    }
                }
                if (city != null) {
                    int idx = indexOfRegion(city, cities);
                    if (idx >= 0) {
                        selectCity(idx);
                    }
                }
                if (region != null) {
                    int idx = indexOfRegion(region, towns);
                    if (idx >= 0) {
                        selectTown(idx);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * A parent that is null, empty or "0" counts as no parent, so the region is treated as top
     * level.
     */
    boolean isRegionValid(Region region) {
        return region != null && StringUtils.isEmpty(region.parent) == false && !"0".equals(region.parent);
    }

    /**
     * A missing saved level gives index -1, which skips that wheel's move but still refreshes the
     * lists below it from the current selection.
     */
    public void restoreSelection() {
        Region province = loadRegion(PROVINCE_KEY);
        Region city = loadRegion(CITY_KEY);
        Region town = loadRegion(TOWN_KEY);
        selectProvince(indexOfRegion(province, provinces));
        selectCity(indexOfRegion(city, cities));
        selectTown(indexOfRegion(town, towns));
    }

    /**
     * Matches on code, not identity, so a Region deserialised by loadRegion still finds its entry;
     * returns the first match, or -1 for a null region or empty list.
     */
    public int indexOfRegion(Region region, List<Region> regions) {
        if (StringUtils.isEmptyList(regions) == false && region != null) {
            for (int i = 0, size = regions.size(); i < size; i++) {
                Region item = regions.get(i);
                if (item.code.equals(region.code)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same search as indexOfRegion but keyed by a code string; an empty code gives -1.
     */
    public int indexOfCode(String code, List<Region> regions) {
        if (StringUtils.isEmptyList(regions) == false && StringUtils.isEmpty(code) == false) {
            for (int i = 0, size = regions.size(); i < size; i++) {
                Region item = regions.get(i);
                if (item.code.equals(code)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup by code, returning the list element itself, or null when nothing matches.
     */
    public Region findRegionByCode(String code, List<Region> regions) {
        if (StringUtils.isEmptyList(regions) == false && StringUtils.isEmpty(code) == false) {
            for (int i = 0, size = regions.size(); i < size; i++) {
                Region item = regions.get(i);
                if (item.code.equals(code)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void saveRegion(String key, Region region) {
        if (region != null) {
            // The whole Region object is serialised; commit writes synchronously before returning.
            PreferenceManager.getDefaultSharedPreferences(ZenbeFenApplication.getIns()).edit().putString(key, new Gson().toJson(region)).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(ZenbeFenApplication.getIns()).edit().remove(key).commit();
        }
    }

    public Region loadRegion(String key) {
        // A missing key yields null, which the check below turns into a null result rather than a
        // parse.
        String regionStr = PreferenceManager.getDefaultSharedPreferences(ZenbeFenApplication.getIns()).getString(key, null);
        if (StringUtils.isEmpty(regionStr) == false) {
            return new Gson().fromJson(regionStr, Region.class);
        }
        return null;
    }


    /**
     * Wheel adapter over one list of regions, showing each region's name in the
     * widgets_region_choose_layout_item row.
     */
    class RegionWheelAdapter extends AbstractWheelTextAdapter {
        List<Region> regions;

        public Region getRegion(int index) {
            return regions == null ? null : regions.get(index);
        }

        protected RegionWheelAdapter(Context context, List<Region> regions) {
            super(context, R.layout.widgets_region_choose_layout_item, R.id.text);
            this.regions = regions;
        }
        @Override
        protected CharSequence getItemText(int index) {
            // Any index outside the list, or a null or empty list, shows an empty string.
            return index >= 0 && StringUtils.isEmptyList(regions) == false && index < regions.size() ? regions.get(index).name : "";
        }

        @Override
        public int getItemsCount() {
            // A null or empty list reports zero items.
            return StringUtils.isEmptyList(regions) ? 0 : regions.size();
        }

    }
}
