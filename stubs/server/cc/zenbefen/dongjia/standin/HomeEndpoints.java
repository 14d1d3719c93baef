// Stand-in server (stands in for the app's backend API): endpoints of the home tab, the live list and search.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything is built from the catalogue files (goods, lives, hometabs) and what other calls
 * stored (auction reminders). Shapes follow cube.model.CubeItem/CubeItemData/FloorLiveModelV3,
 * homepage.datamodel.HomepageTabBeanNew, HomepageTabContentBean, HomepageLiveItemBean and
 * HomePageConfigurationModel (LivingTabModel, LivingWaistbandModel), and search.datamodel's
 * SearchPageResult, HotWordsResult, LinkWordList and RankPageItemModel.
 */
final class HomeEndpoints {

    private static final int TAB_PAGE_SIZE = 10;
    private static final int LIVE_PAGE_SIZE = 10;
    private static final int SEARCH_PAGE_SIZE = 15;
    private static final int HOT_WORD_COUNT = 10;

    private HomeEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/homepage/main", HomeEndpoints::mainFloors);
        routes.add("v4/homepage/main/check", HomeEndpoints::mainFloors);
        routes.add("v4/homepage/tab/item/list", HomeEndpoints::tabs);
        routes.add("v4/homepage/tab/content/list", HomeEndpoints::tabContent);
        routes.add("v4/homepage/live/configuration", HomeEndpoints::liveConfiguration);
        routes.add("v4/homepage/live/list", HomeEndpoints::liveList);
        routes.add("v4/auction/setpush", request -> remind(request, true));
        routes.add("v4/auction/cancelpush", request -> remind(request, false));
        routes.add("v4/search/new/homepage", HomeEndpoints::searchGoods);
        routes.add("v4/search/item", HomeEndpoints::searchGoods);
        routes.add("v4/word/homepage/hot", HomeEndpoints::hotWords);
        routes.add("v4/word/homepage/link", HomeEndpoints::linkWords);
        routes.add("v4/search/billboard/group/list", HomeEndpoints::billboards);
    }

    /** Two floors: the goods grid and the live rooms (only when there are any). */
    private static Object mainFloors(Request request) {
        JsonArray floors = new JsonArray();
        JsonArray grid = new JsonArray();
        for (JsonObject goods : request.store.list("goods")) {
            JsonObject item = new JsonObject();
            item.addProperty("bizId", goods.get("id").getAsLong());
            item.addProperty("text", goods.get("title").getAsString());
            item.addProperty("imageUrl", firstCover(goods));
            item.addProperty("addrType", 1);
            item.addProperty("addr", String.valueOf(goods.get("id").getAsLong()));
            grid.add(item);
        }
        floors.add(floor(1, "floorGrid", grid));
        JsonArray rooms = new JsonArray();
        for (JsonObject live : request.store.list("lives")) {
            JsonObject item = new JsonObject();
            item.addProperty("title", live.get("title").getAsString());
            item.addProperty("cover", live.get("cover").getAsString());
            JsonObject craftsman = live.getAsJsonObject("craftsman");
            if (craftsman != null) {
                item.addProperty("avatar", craftsman.get("avatar").getAsString());
            }
            item.addProperty("status", "预告");
            item.addProperty("jumpType", 2);
            item.addProperty("jumpAddr", String.valueOf(live.get("liveId").getAsLong()));
            rooms.add(item);
        }
        if (rooms.size() > 0) {
            JsonObject data = new JsonObject();
            data.add("items", rooms);
            floors.add(floor(2, "floorLiveV3", data));
        }
        return floors;
    }

    private static JsonObject floor(long id, String type, JsonElement data) {
        JsonObject floor = new JsonObject();
        floor.addProperty("id", id);
        floor.addProperty("type", type);
        floor.add("style", new JsonObject());
        floor.add("data", data);
        return floor;
    }

    private static Object tabs(Request request) {
        JsonArray out = new JsonArray();
        for (JsonObject tab : request.store.list("hometabs")) {
            out.add(tab);
        }
        return out;
    }

    /**
     * Tab 1 lists every goods; another tab lists the goods whose title holds its name. Auctions
     * (saleType 2) come as auction items with the user's reminder flag.
     */
    private static Object tabContent(Request request) {
        long tabId = request.num("pageId", 0);
        int page = (int) Math.max(1, request.num("page", 1));
        JsonObject tab = request.store.first("hometabs", "id", String.valueOf(tabId));
        String word = tab != null && tab.get("type").getAsInt() != 1 ? tab.get("name").getAsString() : null;
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject goods : request.store.list("goods")) {
            if (word == null || goods.get("title").getAsString().contains(word)) {
                matched.add(goods);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject goods : pageOf(matched, page, TAB_PAGE_SIZE)) {
            JsonObject entry = new JsonObject();
            long id = goods.get("id").getAsLong();
            if (goods.has("saleType") && goods.get("saleType").getAsInt() == 2) {
                JsonObject auction = new JsonObject();
                auction.addProperty("id", id);
                auction.addProperty("title", goods.get("title").getAsString());
                auction.addProperty("cover", firstCover(goods));
                auction.addProperty("price", goods.get("price").getAsLong());
                auction.addProperty("subscribed", request.user != null && isReminded(request, id));
                auction.addProperty("djtype", 1);
                auction.addProperty("djaddr", String.valueOf(id));
                entry.addProperty("type", 2);
                entry.add("auctionItem", auction);
            } else {
                JsonObject collection = new JsonObject();
                collection.addProperty("id", id);
                collection.addProperty("title", goods.get("title").getAsString());
                collection.addProperty("cover", firstCover(goods));
                collection.addProperty("price", goods.get("price").getAsLong());
                collection.addProperty("username", goods.has("craftsmenName") ? goods.get("craftsmenName").getAsString() : "");
                collection.addProperty("djtype", 1);
                collection.addProperty("djaddr", String.valueOf(id));
                entry.addProperty("type", 1);
                entry.add("collection", collection);
            }
            out.add(entry);
        }
        return out;
    }

    /** One tab for all rooms, and the first room as the waistband. */
    private static Object liveConfiguration(Request request) {
        JsonObject out = new JsonObject();
        JsonArray tabs = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("tabId", 1);
        all.addProperty("title", "全部");
        tabs.add(all);
        out.add("tab", tabs);
        JsonArray waistband = new JsonArray();
        List<JsonObject> lives = request.store.list("lives");
        if (!lives.isEmpty()) {
            JsonObject band = new JsonObject();
            band.addProperty("cover", lives.get(0).get("cover").getAsString());
            band.addProperty("addrType", 2);
            band.addProperty("addr", String.valueOf(lives.get(0).get("liveId").getAsLong()));
            waistband.add(band);
        }
        out.add("waistband", waistband);
        return out;
    }

    /** Rooms in the catalogue, without those the app already shows (liveIds), by page. */
    private static Object liveList(Request request) {
        int page = (int) Math.max(1, request.num("page", 1));
        List<Long> shown = new ArrayList<>();
        JsonElement ids = request.params.get("liveIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                shown.add(id.getAsLong());
            }
        }
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject live : request.store.list("lives")) {
            if (!shown.contains(live.get("liveId").getAsLong())) {
                rooms.add(live);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject live : pageOf(rooms, page, LIVE_PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            item.addProperty("liveId", live.get("liveId").getAsLong());
            item.addProperty("sessionId", live.get("sessionId").getAsLong());
            item.addProperty("type", 1);
            item.addProperty("state", live.get("startTime").getAsLong() > System.currentTimeMillis() ? 2 : 1);
            item.addProperty("title", live.get("title").getAsString());
            item.addProperty("cover", live.get("cover").getAsString());
            item.addProperty("preStartTime", live.get("startTime").getAsLong());
            item.addProperty("hot", live.has("subscribeCount") ? live.get("subscribeCount").getAsInt() : 0);
            JsonObject craftsman = live.getAsJsonObject("craftsman");
            if (craftsman != null) {
                item.addProperty("craftsmanUserId", craftsman.get("id").getAsLong());
                item.addProperty("craftsmanName", craftsman.get("username").getAsString());
                item.addProperty("craftsmanAvatar", craftsman.get("avatar").getAsString());
            }
            item.add("resources", new JsonArray());
            out.add(item);
        }
        return out;
    }

    /** Stores or removes the user's start reminder for an auction item (iid). */
    private static Object remind(Request request, boolean on) throws ApiError {
        JsonObject user = request.requireUser();
        String iid = request.str("iid");
        if (iid == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少拍品");
        }
        String key = user.get("id").getAsString() + ":" + iid;
        request.store.remove("auction_reminders", "key", key);
        if (on) {
            JsonObject reminder = new JsonObject();
            reminder.addProperty("key", key);
            reminder.addProperty("userId", user.get("id").getAsLong());
            reminder.addProperty("iid", Long.parseLong(iid));
            request.store.insert("auction_reminders", reminder);
        }
        return new JsonObject();
    }

    private static boolean isReminded(Request request, long iid) {
        String key = request.user.get("id").getAsString() + ":" + iid;
        return request.store.first("auction_reminders", "key", key) != null;
    }

    /**
     * Goods whose title holds the query (queryStr, or query), inside the price range
     * (startPrice/endPrice in fen) when given, by page, in the shape of search.datamodel
     * SearchPageResult: count is the number of matches, itemList the page's fixed-price items.
     */
    private static Object searchGoods(Request request) {
        String query = request.str("queryStr");
        if (query == null) {
            query = request.str("query");
        }
        long bottom = request.num("startPrice", 0);
        long top = request.num("endPrice", Long.MAX_VALUE);
        int page = (int) Math.max(1, request.num("page", 1));
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject goods : request.store.list("goods")) {
            long price = goods.get("price").getAsLong();
            boolean titleMatches = query == null || query.isEmpty() || goods.get("title").getAsString().contains(query);
            if (titleMatches && price >= bottom && price <= top) {
                matched.add(goods);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject goods : pageOf(matched, page, SEARCH_PAGE_SIZE)) {
            JsonObject info = new JsonObject();
            info.addProperty("itemId", goods.get("id").getAsLong());
            info.addProperty("title", goods.get("title").getAsString());
            info.addProperty("cover", firstCover(goods));
            info.addProperty("price", goods.get("price").getAsLong());
            info.addProperty("username", goods.has("craftsmenName") ? goods.get("craftsmenName").getAsString() : "");
            info.addProperty("saleType", goods.has("saleType") ? goods.get("saleType").getAsInt() : 1);
            info.addProperty("createTime", goods.has("createTime") ? goods.get("createTime").getAsString() : "");
            info.addProperty("djType", 1);
            info.addProperty("djAddress", String.valueOf(goods.get("id").getAsLong()));
            info.addProperty("displayCard", goods.get("title").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("type", 1);
            item.addProperty("typeLabel", "goods");
            item.add("itemInfo", info);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", matched.size());
        out.add("itemList", items);
        out.add("searchFilterList", new JsonArray());
        return out;
    }

    /**
     * Hot words are the catalogue's goods titles; the first is also the default word of the search
     * box (search.datamodel.HotWordsResult).
     */
    private static Object hotWords(Request request) {
        JsonArray words = new JsonArray();
        for (JsonObject goods : request.store.list("goods")) {
            if (words.size() >= HOT_WORD_COUNT) {
                break;
            }
            JsonObject word = new JsonObject();
            word.addProperty("title", goods.get("title").getAsString());
            word.addProperty("word", goods.get("title").getAsString());
            word.addProperty("userInputCheck", true);
            words.add(word);
        }
        JsonObject out = new JsonObject();
        out.add("hotWords", words);
        if (words.size() > 0) {
            JsonObject defaultWord = new JsonObject();
            defaultWord.addProperty("title", words.get(0).getAsJsonObject().get("title").getAsString());
            out.add("defaultWord", defaultWord);
        }
        return out;
    }

    /** Goods titles holding the typed keyWord (search.datamodel.LinkWordList). */
    private static Object linkWords(Request request) {
        String keyWord = request.str("keyWord");
        JsonArray words = new JsonArray();
        for (JsonObject goods : request.store.list("goods")) {
            String title = goods.get("title").getAsString();
            if (keyWord != null && !keyWord.isEmpty() && title.contains(keyWord)) {
                JsonObject word = new JsonObject();
                word.addProperty("keyword", title);
                words.add(word);
            }
        }
        JsonObject out = new JsonObject();
        out.add("linkWords", words);
        return out;
    }

    /**
     * One goods rank page (search.datamodel.RankPageItemModel), the goods ordered by stock sold
     * out first: the lower the stock, the higher the rank.
     */
    private static Object billboards(Request request) {
        List<JsonObject> goodsList = new ArrayList<>(request.store.list("goods"));
        goodsList.sort((a, b) -> Long.compare(a.has("stock") ? a.get("stock").getAsLong() : 0, b.has("stock") ? b.get("stock").getAsLong() : 0));
        JsonArray tops = new JsonArray();
        int rank = 1;
        for (JsonObject goods : goodsList) {
            JsonObject top = new JsonObject();
            top.addProperty("id", goods.get("id").getAsLong());
            top.addProperty("rank", rank++);
            top.addProperty("title", goods.get("title").getAsString());
            top.addProperty("cover", firstCover(goods));
            top.addProperty("addrType", 1);
            top.addProperty("addr", String.valueOf(goods.get("id").getAsLong()));
            tops.add(top);
        }
        JsonObject page = new JsonObject();
        page.addProperty("id", 1);
        page.addProperty("type", 1);
        page.addProperty("title", "热卖榜");
        page.add("tops", tops);
        JsonArray pages = new JsonArray();
        if (tops.size() > 0) {
            pages.add(page);
        }
        return pages;
    }

    private static <T> List<T> pageOf(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String firstCover(JsonObject goods) {
        JsonElement covers = goods.get("coverPictureList");
        if (covers != null && covers.isJsonArray() && covers.getAsJsonArray().size() > 0) {
            return covers.getAsJsonArray().get(0).getAsString();
        }
        return "";
    }
}
