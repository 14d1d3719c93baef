/*
 * Tracks which value is chosen for each spec of a goods item, and marks each value as selectable,
 * selected or unavailable based on the in-stock SKUs. The constructor keeps only SKUs with
 * positive stock and status 2. It indexes each one in skuMap under its full ";"-joined value-id
 * key and under every proper subset of those ids, so a partial choice can be checked with one map
 * lookup. It then seeds selectedValues from value ids or a SKU id and writes each value's state
 * into its sortOrder. toggleValue changes one spec's choice and recomputes every state, and
 * getSelectedSku resolves a complete choice back to a real SKU.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.text.TextUtils;

import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean.SkuBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean.SpecBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkuManager {
    private List<SkuBean> skuList;
    private List<SpecBean> specList;
    /**
     * Holds one slot per spec, in specList order, with the chosen value or null; it stays null
     * when specList is null.
     */
    private SpecBean.ValueBean[] selectedValues;
    /**
     * Keys are value ids joined by ";" in the order they appear in a SKU's spec string. A full key
     * maps to the real SkuBean, while a proper subset maps to a new SkuBean built by mergeSku.
     */
    private final HashMap<String, SkuBean> skuMap = new HashMap<>();

    public SkuManager(List<SkuBean> skus, List<SpecBean> specs, long skuId, long[] specValueIds) {
        init(skus, specs, skuId, specValueIds);
    }

    private void init(List<SkuBean> skus, List<SpecBean> specs, long skuId, long[] specValueIds) {
        skuList = filterAvailable(skus);
        specList = specs;
        for (SkuBean sku : skuList) {
            if (sku.getSkuSpecValues() != null) {
                // The spec string is expected as "[id,id,...]" in spec order and is split on
                // commas without trimming, so "[10,20,30]" gives 10, 20 and 30.
                String[] keys = sku.getSkuSpecValues().replace("[", "").replace("]", "").split(",");
                // For those three ids this yields six subsets (10, 20, 30, 10;20, 10;30 and
                // 20;30), each kept in original order; the full key is stored separately just
                // below.
                ArrayList<ArrayList<String>> combines = buildCombinations(keys);
                for (int i = 0; i < combines.size(); i++) {
                    mergeSku(skuMap, combines.get(i), sku);
                }
                // The full key maps to the SKU itself, not a merged copy.
                String oKey = TextUtils.join(";", keys);
                skuMap.put(oKey, sku);
            }
        }
        // Explicit value ids take priority over skuId. Either way, refreshValueStates has to run
        // afterwards because it reads selectedValues.
        if (specValueIds != null) {
            selectByValueIds(specValueIds);
        } else {
            selectBySkuId(skuId);
        }
        refreshValueStates();
    }


    public List<SkuBean> getSkus() {
        return skuList;
    }

    public List<SpecBean> getSpecs() {
        return specList;
    }

    /**
     * Returns a SKU only when every spec has a value. It rebuilds "[id1,id2]" with no spaces and
     * needs an exact string match against a filtered SKU's spec string, so a different spacing or
     * order gives null.
     */
    public SkuBean getSelectedSku() {
        if (selectedValues == null || selectedValues.length == 0) {
            return null;
        } else {
            StringBuilder v = new StringBuilder();
            v.append("[");
            for (int i = 0; i < selectedValues.length; i++) {
                SpecBean.ValueBean item = selectedValues[i];
                if (item == null) {
                    return null;
                } else {
                    v.append(item.getValueId());
                    if (i < selectedValues.length - 1) {
                        v.append(",");
                    } else {
                        v.append("]");
                    }
                }

            }
            return findSkuByKey(v.toString());
        }

    }

    /**
     * Scans only the filtered SKUs and returns 0 when there are none.
     */
    public long getMaxPrice() {
        long maxPrice = 0;
        if (skuList != null) {
            for (SkuBean sku : skuList) {
                if (sku != null) {
                    if (sku.getSkuPrice() > maxPrice) {
                        maxPrice = sku.getSkuPrice();
                    }
                }
            }
        }
        return maxPrice;
    }


    /**
     * An unselected spec shows up as 0 at its index; null means there are no spec slots.
     */
    public long[] getSelectedValueIds() {
        if (selectedValues == null || selectedValues.length == 0) {
            return null;
        } else {
            long[] ret = new long[selectedValues.length];
            for (int i = 0; i < selectedValues.length; i++) {
                SpecBean.ValueBean item = selectedValues[i];
                if (item != null) {
                    ret[i] = item.getValueId();
                } else {
                    ret[i] = 0;
                }

            }
            return ret;
        }
    }

    // Value states: 0 = selectable, 1 = selected, 2 = unavailable
    public void toggleValue(int specIndex, int valueIndex) {
        // Tapping an unavailable value does nothing. Tapping a selectable value selects it, and
        // tapping the selected value clears that spec's choice.
        if (specList == null || specList.size() <= specIndex) {
            return;
        }
        SpecBean spec = specList.get(specIndex);
        if (spec == null || spec.getValueList() == null || spec.getValueList().size() <= valueIndex) {
            return;
        }

        SpecBean.ValueBean value = spec.getValueList().get(valueIndex);
        if (value == null || value.getSortOrder() == 2) {
            return;
        }

        // Within the tapped spec, the tapped value flips between 0 and 1 and every other sibling
        // not marked 2 drops to 0, so at most one value per spec is 1.
        for (SpecBean.ValueBean v : spec.getValueList()) {
            if (value.equals(v)) {
                if (v.getSortOrder() == 0) {
                    v.setSortOrder(1);
                    selectedValues[specIndex] = v;
                } else {
                    v.setSortOrder(0);
                    selectedValues[specIndex] = null;
                }
            } else {
                if (v.getSortOrder() != 2) {
                    v.setSortOrder(0);
                }
            }
        }

        // Recomputes every spec in two checks. The first uses the lone value id and marks values
        // that no in-stock SKU contains as 2. The second overrides it using the current choice
        // with this value swapped in, so a value stays 0 or 1 only if some SKU matches it together
        // with the other chosen values.
        for (int key = 0; key < specList.size(); key++) {
            SpecBean keySpec = specList.get(key);
            for (SpecBean.ValueBean valkue : keySpec.getValueList()) {
                SkuBean skuFind = skuMap.get(String.valueOf(valkue.getValueId()));
                if (skuFind == null) {
                    valkue.setSortOrder(2);
                } else {
                    if (valkue.equals(selectedValues[key])) {
                        valkue.setSortOrder(1);
                    } else {
                        valkue.setSortOrder(0);
                    }
                }

                // For example, with choice [10, null] and value 21 in spec 1, the key is "10;21";
                // if it is missing, no SKU combines 10 and 21.
                if (skuMap.get(buildKey(key, valkue)) != null) {
                    valkue.setSortOrder(valkue.getSortOrder() == 1 ? 1 : 0);
                } else {
                    valkue.setSortOrder(2);
                }
            }
        }
    }


    /**
     * Falls back to the first filtered SKU when skuId matches none. That SKU's ids fill
     * selectedValues only if their count equals the number of specs, and an id that fails to parse
     * leaves its slot null.
     */
    private void selectBySkuId(long specId) {
        if (specList == null) {
            return;
        }
        selectedValues = new SpecBean.ValueBean[specList.size()];
        SkuBean sku = findSkuById(specId);
        if (sku == null || sku.getSkuSpecValues() == null) {
            // findFirstAvailableSku applies the same test as filterAvailable, so this is the first
            // entry of skuList.
            sku = findFirstAvailableSku();
        }
        if (sku != null && sku.getSkuSpecValues() != null) {
            String[] keys = sku.getSkuSpecValues().replace("[", "").replace("]", "").split(",");
            if (selectedValues.length == keys.length) {
                for (int i = 0; i < keys.length; i++) {
                    try {
                        selectedValues[i] = findValueById(Long.parseLong(keys[i]));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Needs exactly one id per spec, otherwise every slot stays null; an id with no matching value
     * also leaves its slot null.
     */
    private void selectByValueIds(long[] valueids) {
        if (specList == null) {
            return;
        }
        selectedValues = new SpecBean.ValueBean[specList.size()];
        if (selectedValues.length == valueids.length) {
            for (int i = 0; i < valueids.length; i++) {
                selectedValues[i] = findValueById(valueids[i]);
            }
        }
    }

    /**
     * Uses the same rule as the second check in toggleValue: 2 when no key exists for the choice
     * with this value substituted, otherwise 1 for the chosen value and 0 for the rest.
     */
    private void refreshValueStates() {
        if (specList == null) {
            return;
        }
        for (int key = 0; key < specList.size(); key++) {
            SpecBean spec = specList.get(key);
            for (SpecBean.ValueBean item : spec.getValueList()) {
                SkuBean skuFind = skuMap.get(buildKey(key, item));
                if (skuFind == null) {
                    item.setSortOrder(2);
                } else {
                    if (selectedValues[key] != null && selectedValues[key].equals(item)) {
                        item.setSortOrder(1);
                    } else {
                        item.setSortOrder(0);
                    }
                }

            }
        }
    }


    /**
     * A null list gives an empty list, so skuList is never null after init.
     */
    private static List<SkuBean> filterAvailable(List<SkuBean> skus) {
        List<SkuBean> ret = new ArrayList<>();
        if (skus != null) {
            for (SkuBean s : skus) {
                if (s.getSkuStock() > 0 && s.getSkuStatus()==2) {
                    ret.add(s);
                }
            }
        }
        return ret;
    }


    /**
     * Collects every subset of 1 to n-1 parts and skips the full set; a SKU with a single part
     * yields an empty list.
     */
    private ArrayList<ArrayList<String>> buildCombinations(String[] parts) {
        if (parts == null || parts.length <= 0) {
            return null;
        }
        int n = parts.length;
        ArrayList<ArrayList<String>> list = new ArrayList<>();

        for (int i = 1; i < n; i++) {
            ArrayList<Integer[]> combine = bitmaskCombinations(n, i);
            for (int j = 0; j < combine.size(); j++) {
                Integer[] keys = combine.get(j);
                ArrayList<String> keylist = new ArrayList<>();
                for (int k = 0; k < keys.length; k++) {
                    if (keys[k] == 1) {
                        keylist.add(parts[k]);
                    }
                }
                list.add(keylist);
            }
        }

        return list;
    }


    // Enumerates all 0/1 masks of the given size with exactly `key` ones
    private ArrayList<Integer[]> bitmaskCombinations(int size, int key) {
        if (key <= 0) {
            return new ArrayList<>();
        }
        ArrayList<Integer[]> list = new ArrayList<>();
        Integer[] ints = new Integer[size];
        for (int i = 0; i < size; i++) {
            ints[i] = i < key ? 1 : 0;
        }
        list.add(ints.clone());
        boolean isExit = true;
        // Each pass finds the first 1 followed by 0, moves that 1 right and packs the i ones seen
        // before it to the front. For size 3 and key 2, 110 becomes 101 and then 011. The loop
        // ends once the last key positions are all 1, which is the final mask.
        while (isExit) {
            int i = 0;
            for (int j = 0; j < size - 1; j++) {
                if (ints[j] == 1 && ints[j + 1] == 0) {
                    for (int k = 0; k < j; k++) {
                        ints[k] = k < i ? 1 : 0;
                    }
                    ints[j] = 0;
                    ints[j + 1] = 1;
                    Integer[] ints1 = ints.clone();
                    list.add(ints1);
                    // Joins the mask into a digit string and checks whether its last key digits
                    // are all 1.
                    if (!TextUtils.join("", ints1).substring(size - key).contains("0")) {
                        isExit = false;
                    }
                    break;
                }
                if (ints[j] == 1) {
                    i++;
                }
            }
        }
        return list;
    }

    /**
     * A merged entry sums stock across all SKUs sharing the subset, while its price is overwritten
     * each time and ends as the last merged SKU's price.
     */
    private void mergeSku(HashMap<String, SkuBean> skuMap, ArrayList<String> keylist, SkuBean sku) {
        String oKey = TextUtils.join(";", keylist);
        SkuBean savedSku = skuMap.get(oKey);
        if (savedSku != null) {
            savedSku.setSkuStock(savedSku.getSkuStock() + sku.getSkuStock());
            savedSku.setSkuPrice(sku.getSkuPrice());
        } else {
            savedSku = new SkuBean();
            savedSku.setSkuPrice(sku.getSkuPrice());
            savedSku.setSkuStock(sku.getSkuStock());
            skuMap.put(oKey, savedSku);
        }
    }

    /**
     * Builds a key from a copy of the current choice with slot key set to value, skipping empty
     * slots. Choice [10, null, 30] with 21 in slot 1 gives "10;21;30", and with 11 in slot 0 gives
     * "11;30".
     */
    private String buildKey(int key, SpecBean.ValueBean value) {
        SpecBean.ValueBean[] tempv = selectedValues.clone();
        tempv[key] = value;
        StringBuilder v = new StringBuilder();
        for (SpecBean.ValueBean item : tempv) {
            if (item != null) {
                v.append(item.getValueId());
                v.append(";");
            }
        }
        // Drops the trailing ";".
        return v.substring(0, v.length() - 1);
    }

    private SkuBean findSkuById(long id) {
        if (skuList != null) {
            for (SkuBean item : skuList) {
                if (item!=null && item.getSkuId() == id) {
                   return item;
                }
            }
        }
        return null;
    }

    private SkuBean findSkuByKey(String key) {
        if (skuList != null) {
            for (SkuBean item : skuList) {
                if (item != null && key.equals(item.getSkuSpecValues())) {
                    return item;
                }
            }
        }
        return null;
    }

    private SkuBean findFirstAvailableSku() {
        if (skuList != null) {
            for (SkuBean item : skuList) {
                if (item != null && item.getSkuStock() > 0 && item.getSkuStatus() == 2) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Searches all specs and returns the first value with this id, so the result is not tied to a
     * particular spec index.
     */
    private SpecBean.ValueBean findValueById(long id) {
        SpecBean.ValueBean valueBean = null;
        if (specList != null) {
            loop:
            for (SpecBean item : specList) {
                if (item != null && item.getValueList() != null) {
                    for (SpecBean.ValueBean value : item.getValueList()) {
                        if (value != null && value.getValueId() == id) {
                            valueBean = value;
                            break loop;
                        }
                    }
                }
            }
        }
        return valueBean;
    }
}
