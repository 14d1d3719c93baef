package cc.zenbefen.dongjia.database.dao;

import android.content.Context;

import cc.zenbefen.dongjia.address.repository.AddressApi;
import cc.zenbefen.dongjia.data.network.bean.Region;
import cc.zenbefen.dongjia.httpnew.RetrofitClientUtil;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The regions (province, city, town) the address pages pick from. They are asked from the server
 * one level at a time (v4/addr/region, the children of a code) and kept for the process, so a code
 * seen once is found again by queryByCode. The calls wait for the answer.
 */
public class RegionDao {
    private static final String ROOT = "0";

    private static final Map<String, List<Region>> CHILDREN = new HashMap<>();
    private static final Map<String, Region> BY_CODE = new HashMap<>();

    public RegionDao(Context context) {
    }

    public List<Region> queryProvinces() {
        return queryChildren(ROOT);
    }

    /**
     * An empty list when the server does not answer.
     */
    public List<Region> queryChildren(String code) {
        synchronized (CHILDREN) {
            List<Region> children = CHILDREN.get(code);
            if (children != null) {
                return new ArrayList<>(children);
            }
        }
        List<Region> children = new ArrayList<>();
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            ApiResponse response = RetrofitClientUtil.INSTANCE.getRetrofit().create(AddressApi.class)
                    .getRegions(map).blockingFirst();
            JsonElement data = response.getData();
            if (response.getCode() == 0 && data != null && data.isJsonArray()) {
                List<Region> list = new Gson().fromJson(data, new TypeToken<List<Region>>() {
                }.getType());
                for (Region region : list) {
                    // The server answers the children only; their parent is the code asked for.
                    region.parent = code;
                    children.add(region);
                }
                synchronized (CHILDREN) {
                    CHILDREN.put(code, children);
                    for (Region region : children) {
                        BY_CODE.put(region.code, region);
                    }
                }
            }
        } catch (RuntimeException e) {
            // no answer: nothing is kept, so the next query asks again
        }
        return new ArrayList<>(children);
    }

    /**
     * A region whose level was listed before (the provinces are listed when nothing is known yet);
     * null when the code is not among them.
     */
    public Region queryByCode(String code) {
        if (code == null || ROOT.equals(code)) {
            return null;
        }
        synchronized (CHILDREN) {
            Region region = BY_CODE.get(code);
            if (region != null || CHILDREN.containsKey(ROOT)) {
                return region;
            }
        }
        queryProvinces();
        synchronized (CHILDREN) {
            return BY_CODE.get(code);
        }
    }
}
