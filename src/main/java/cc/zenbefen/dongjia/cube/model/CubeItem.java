/*
 * Holds one floor as Gson deserializes it, keeping style and data as raw JSON trees and turning
 * them into typed objects only on request. getStyleAs parses style into a config class, getDataAs
 * parses data into a model, and getDataList pulls a list from data or from its "items" member; the
 * named getters are thin wrappers over these three. Each call parses afresh and returns a new
 * object, so edits to a returned config or model are not written back into the floor.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.cube.config.BlankBoxConfig;
import cc.zenbefen.dongjia.cube.config.BoxStyle;
import cc.zenbefen.dongjia.cube.config.CarouselConfig;
import cc.zenbefen.dongjia.cube.config.DividerConfig;
import cc.zenbefen.dongjia.cube.config.GridConfig;
import cc.zenbefen.dongjia.cube.config.ListItemConfig;
import cc.zenbefen.dongjia.cube.config.LongIntervalCarouselConfig;
import cc.zenbefen.dongjia.cube.config.PlainBoxConfig;
import cc.zenbefen.dongjia.cube.config.SloganCarouselConfig;
import cc.zenbefen.dongjia.cube.config.TabConfig;
import cc.zenbefen.dongjia.cube.config.TextConfig;
import cc.zenbefen.dongjia.cube.config.TimedPlaybackConfig;

/**
 * 魔方楼层：type 决定楼层样式，style 为楼层的盒子配置，data 为楼层内容。
 * style 与 data 按原始 JSON 保存，取用时按楼层需要的类型解析，这样缓存写回的仍是服务端的原样数据。
 */
public class CubeItem {

    /**
     * Shared by all floors; Gson instances are thread-safe, so concurrent parsing needs no lock.
     */
    private static final Gson GSON = new Gson();

    @SerializedName("id")
    private long id;

    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    @SerializedName("addrType")
    private int addrType;

    @SerializedName("addr")
    private String addr;

    @SerializedName("bizString")
    private String bizString;

    @SerializedName("style")
    private JsonObject style;

    /**
     * A JsonElement because data may be an array or an object; getDataList and getItemData accept
     * both shapes.
     */
    @SerializedName("data")
    private JsonElement data;

    /** 埋点用的组件类型、样式与子组件（旧首页的曝光统计读取） */
    @SerializedName("componentType")
    private String componentType;

    @SerializedName("componentStyle")
    private String componentStyle;

    /**
     * A nested floor of the same shape, parsed recursively by Gson, or null when absent.
     */
    @SerializedName("childComponent")
    private CubeItem childComponent;

    /** 楼层在页面中的序号 */
    @SerializedName("index")
    private int index;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }

    public String getBizString() {
        return bizString;
    }

    /**
     * Parses the style object as the given config type. A missing style gives the type's defaults.
     */
    public <T> T getStyleAs(Class<T> clazz) {
        // An empty object gives an instance with the config's field defaults, so style getters
        // return defaults rather than null for a floor without style.
        if (style == null) {
            return GSON.fromJson("{}", clazz);
        }
        return GSON.fromJson(style, clazz);
    }

    /**
     * Parses data as the given type, or null when the floor has no data.
     */
    public <T> T getDataAs(Type typeOfT) {
        // Covers both a missing field and an explicit JSON null, so either one returns null.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(data, typeOfT);
    }

    /**
     * Items of the floor: data may be the list itself or an object holding it under "items".
     */
    public <T> List<T> getDataList(Type listType) {
        JsonElement list = data;
        // Example: {"items":[a,b]} and [a,b] both give two elements, while an object without
        // "items" makes list null here.
        if (list != null && list.isJsonObject()) {
            list = list.getAsJsonObject().get("items");
        }
        // Missing data, JSON null or anything that is not an array gives a new empty list, so
        // callers get an empty list instead of null.
        if (list == null || !list.isJsonArray()) {
            return new ArrayList<>();
        }
        return GSON.fromJson(list, listType);
    }

    public BoxStyle getBoxStyle() {
        return getStyleAs(BoxStyle.class);
    }

    /**
     * Each config getter parses style anew, so two calls return distinct objects with equal
     * contents.
     */
    public ListItemConfig getConfig() {
        return getStyleAs(ListItemConfig.class);
    }

    public CarouselConfig getCarouselConfig() {
        return getStyleAs(CarouselConfig.class);
    }

    public TimedPlaybackConfig getBannerConfig() {
        return getStyleAs(TimedPlaybackConfig.class);
    }

    public TabConfig getScrollConfig() {
        return getStyleAs(TabConfig.class);
    }

    public TextConfig getTextConfig() {
        return getStyleAs(TextConfig.class);
    }

    public DividerConfig getDividerConfig() {
        return getStyleAs(DividerConfig.class);
    }

    public PlainBoxConfig getPlainBoxConfig() {
        return getStyleAs(PlainBoxConfig.class);
    }

    public LongIntervalCarouselConfig getLongIntervalCarouselConfig() {
        return getStyleAs(LongIntervalCarouselConfig.class);
    }

    public SloganCarouselConfig getLiveConfig() {
        return getStyleAs(SloganCarouselConfig.class);
    }

    public BlankBoxConfig getImageConfig() {
        return getStyleAs(BlankBoxConfig.class);
    }

    public GridConfig getGridConfig() {
        return getStyleAs(GridConfig.class);
    }

    /**
     * These four read style as a plain BoxStyle, the same as getBoxStyle.
     */
    public BoxStyle liveFloorConfig() {
        return getBoxStyle();
    }

    public BoxStyle floorTableConfig() {
        return getBoxStyle();
    }

    public BoxStyle columnConfig() {
        return getBoxStyle();
    }

    public BoxStyle newerConfig() {
        return getBoxStyle();
    }

    /**
     * Each model getter parses data anew and gives null when data is missing or JSON null.
     */
    public CubeHeaderData getHeaderData() {
        return getDataAs(CubeHeaderData.class);
    }

    public FloorData getFloorData() {
        return getDataAs(FloorData.class);
    }

    public CubeFloor getCubeFloor() {
        return getDataAs(CubeFloor.class);
    }

    public LiveFloorModel liveFloorModel() {
        return getDataAs(LiveFloorModel.class);
    }

    public NewerModel newerModel() {
        return getDataAs(NewerModel.class);
    }

    /**
     * A single-item floor: the object itself, or the first of its items.
     */
    public CubeItemData getItemData() {
        // An object without "items" is the item itself; an array, or an object with "items", is
        // read as a list.
        if (data != null && data.isJsonObject() && !data.getAsJsonObject().has("items")) {
            return getDataAs(CubeItemData.class);
        }
        List<CubeItemData> items = getItemDataList();
        // Example: [x, y] gives x; an empty array, missing data, or an object whose "items" is not
        // an array gives null.
        return items.isEmpty() ? null : items.get(0);
    }

    public List<CubeItemData> getItemDataList() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CubeItemData elements rather than maps.
        return getDataList(new TypeToken<List<CubeItemData>>() {}.getType());
    }

    /**
     * getItems, getBannerItems, getScrollItems and getCubeItems each return a fresh parse with the
     * same contents.
     */
    public List<CubeItemData> getItems() {
        return getItemDataList();
    }

    public List<CubeItemData> getBannerItems() {
        return getItemDataList();
    }

    public List<CubeItemData> getScrollItems() {
        return getItemDataList();
    }

    public List<FloorModel> getFloorModels() {
        return getDataList(new TypeToken<List<FloorModel>>() {}.getType());
    }

    /**
     * columnList and floorTableList parse data the same way into FloorItemModel lists.
     */
    public List<FloorItemModel> columnList() {
        return getDataList(new TypeToken<List<FloorItemModel>>() {}.getType());
    }

    public List<FloorItemModel> floorTableList() {
        return getDataList(new TypeToken<List<FloorItemModel>>() {}.getType());
    }

    public String getComponentType() {
        return componentType;
    }

    public String getComponentStyle() {
        return componentStyle;
    }

    public CubeItem getChildComponent() {
        return childComponent;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Older home: the floor's content (items, slogan, more), parsed from data.
     */
    public FloorData getFloor() {
        // Same parse as getFloorData.
        return getDataAs(FloorData.class);
    }

    /**
     * Older home: the floor's items.
     */
    public List<CubeItemData> getCubeItems() {
        return getItemDataList();
    }

    /**
     * Older home: the floor's raw data, for pages that parse it themselves.
     */
    public JsonElement getData() {
        // Returns the stored tree itself, so changes made through it alter what the other getters
        // parse later.
        return data;
    }
}
