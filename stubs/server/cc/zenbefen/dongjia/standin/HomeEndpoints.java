// Stand-in server (stands in for the app's backend API): endpoints of the home tab, the auction tab, the live list and search.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Everything is built from the catalogue files (goods, lives, hometabs) and what other calls
 * stored (auction reminders). The home pop-ups (v4/customer/advertisement) are the "popups" records,
 * each a homepage.datamodel.HomePopupConfig (an ad, a coupon list or a one-time window) as the
 * operators set them; none is seeded. Their pictures lie at the top of files/ (popup.png), not in a
 * folder: the app saves a pop-up's picture under the name it is served at, and makes no folder. Shapes follow cube.model.CubeItem/CubeItemData/FloorLiveModelV3,
 * homepage.datamodel.HomepageTabBeanNew, HomepageTabContentBean, HomepageLiveItemBean and
 * HomePageConfigurationModel (LivingTabModel, LivingWaistbandModel), and search.datamodel's
 * SearchPageResult, HotWordsResult, LinkWordList and RankPageItemModel, and homepage.HomepageData
 * for the category search.
 */
final class HomeEndpoints {

    private static final int TAB_PAGE_SIZE = 10;
    private static final int LIVE_PAGE_SIZE = 10;
    private static final int SEARCH_PAGE_SIZE = 15;
    private static final int HOT_WORD_COUNT = 10;
    /** Lots a followed session's card shows (PersonalLiveAuctionAdapter's four corners). */
    private static final int SESSION_CARD_LOTS = 4;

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
        routes.add("v4/auction/home/v202004/header", HomeEndpoints::auctionHeader);
        routes.add("v4/auction/home/v202004/recommend", request -> auctionPage(request, auctionsOfTab(request, 0)));
        routes.add("v4/auction/home/tabAuction/list", request -> auctionPage(request, auctionsOfTab(request, request.num("tabId", 0))));
        routes.add("v4/auction/home/v202004/followedCraftsAuction", request -> auctionPage(request, typedAuctions(request, followedAuctions(request))));
        routes.add("v4/auction/home/v202004/followedCraftsNewArrival", HomeEndpoints::followedCraftsSummary);
        routes.add("v4/auction/home/v202004/followedCraftsSession", HomeEndpoints::followedSessions);
        routes.add("v4/auction/home/v202004/showNewbieGuide", HomeEndpoints::showNewbieGuide);
        routes.add("v4/auction/order/notPay/dialog", HomeEndpoints::unpaidAuction);
        routes.add("v4/customer/floatAirView", HomeEndpoints::floatAirView);
        routes.add("v4/recommend/item/newproduct", HomeEndpoints::categoryGoods);
        routes.add("v4/word/homepage/hotAndDefault", request -> {
            JsonArray out = new JsonArray();
            out.add((JsonObject) hotWords(request));
            return out;
        });
        routes.add("v4/search/craftsman", HomeEndpoints::searchCraftsmen);
        routes.add("v4/word/homepage/default", HomeEndpoints::hotWords);
        routes.add("v4/navigation/tabs", HomeEndpoints::navigationTabs);
        routes.add("v4/navigation/category/subcategory", HomeEndpoints::navigationCategory);
        routes.add("v4/mk/user/search/list", HomeEndpoints::searchUsers);
        routes.add("v4/mk/recommend/user/list", HomeEndpoints::recommendUsers);
        routes.add("v4/homepage/market", HomeEndpoints::marketIndex);
        routes.add("v4/homepage/market/list", HomeEndpoints::marketGoods);
        routes.add("v4/homepage/market/category", HomeEndpoints::marketFilters);
        routes.add("v4/activity/board/detail", HomeEndpoints::boardDetail);
        routes.add("v4/activity/board/info", HomeEndpoints::boardInfo);
        routes.add("v4/customer/advertisement", request -> request.store.list("popups"));
        routes.add("v4/homepage/user/package/get", HomeEndpoints::userPackage);
    }

    /** The signed-in user's group (user.datamodel.UserPackage); guests and ungrouped users have none. */
    private static Object userPackage(Request request) {
        JsonObject out = new JsonObject();
        if (request.user != null && request.user.has("userGroupId")) {
            out.add("userGroupId", request.user.get("userGroupId"));
        }
        return out;
    }

    /**
     * A group-buy board with its goods (board.model.BoardDetail: item, board, activityaddr), from
     * the boards and goods files; prices are sent as yuan strings, as the share text shows them.
     */
    private static Object boardDetail(Request request) throws ApiError {
        JsonObject board = request.store.first("boards", "id", request.str("bid"));
        if (board == null) {
            throw new ApiError(ApiError.NOT_FOUND, "活动不存在");
        }
        JsonObject goods = request.store.first("goods", "id", board.get("iid").getAsString());
        if (goods == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        JsonObject item = new JsonObject();
        item.addProperty("iid", goods.get("id").getAsLong());
        item.addProperty("title", goods.get("title").getAsString());
        item.addProperty("cover", firstCover(goods));
        item.addProperty("desc", goods.has("desc") ? goods.get("desc").getAsString() : "");
        item.addProperty("price", yuan(goods.get("price").getAsLong()));
        item.addProperty("stock", goods.has("stock") ? goods.get("stock").getAsInt() : 0);
        item.addProperty("uid", goods.get("craftsmanId").getAsLong());
        item.addProperty("username", goods.has("craftsmenName") ? goods.get("craftsmenName").getAsString() : "");
        item.addProperty("type", goods.has("type") ? goods.get("type").getAsInt() : 1);
        item.addProperty("status", goods.has("itemStatus") ? goods.get("itemStatus").getAsInt() : 1);

        JsonObject out = new JsonObject();
        out.add("item", item);
        out.add("board", boardView(board));
        out.add("activityaddr", board.get("activityAddr"));
        return out;
    }

    /**
     * A group of a board (board.model.GroupInfo): the board, the group as its order with the places
     * still open, and the members who joined, from the boardGroups file.
     */
    private static Object boardInfo(Request request) throws ApiError {
        JsonObject group = request.store.first("boardGroups", "boid", request.str("boid"));
        if (group == null) {
            throw new ApiError(ApiError.NOT_FOUND, "拼团不存在");
        }
        JsonObject board = request.store.first("boards", "id", group.get("bid").getAsString());
        if (board == null) {
            throw new ApiError(ApiError.NOT_FOUND, "活动不存在");
        }
        JsonArray members = group.has("member") ? group.getAsJsonArray("member") : new JsonArray();
        int numbers = board.get("numbers").getAsInt();
        JsonObject order = new JsonObject();
        order.addProperty("boid", group.get("boid").getAsLong());
        order.addProperty("number", numbers);
        order.addProperty("status", group.get("status").getAsInt());
        order.addProperty("orderFinish", group.get("orderFinish").getAsInt());
        order.addProperty("orderTime", group.get("orderTime").getAsLong());
        order.addProperty("orderLeftMember", Math.max(0, numbers - members.size()));
        order.add("activityaddr", board.get("activityAddr"));

        JsonObject out = new JsonObject();
        out.add("boardurl", board.get("activityAddr"));
        out.add("board", boardView(board));
        out.add("order", order);
        out.add("member", members);
        return out;
    }

    private static JsonObject boardView(JsonObject board) {
        JsonObject view = board.deepCopy();
        view.addProperty("headPriceString", yuan(board.get("headPrice").getAsLong()));
        view.addProperty("memberPriceString", yuan(board.get("memberPrice").getAsLong()));
        return view;
    }

    private static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    /** Filter source of a market tab (homepage.datamodel.CategoryGroup2): the tabs, without attributes. */
    private static Object marketFilters(Request request) {
        JsonArray categories = new JsonArray();
        for (JsonElement tab : ((JsonArray) marketIndex(request)).get(0).getAsJsonObject().getAsJsonArray("categories")) {
            JsonObject category = tab.getAsJsonObject().deepCopy();
            category.add("attrs", new JsonArray());
            categories.add(category);
        }
        JsonObject out = new JsonObject();
        out.add("categories", categories);
        return out;
    }

    /**
     * A market category page (homepage.datamodel.HomeIndexData): the catalogue has no banners or
     * blocks, and its tabs are the sale types of the goods (1 fixed price, 2 auction).
     */
    private static Object marketIndex(Request request) {
        JsonArray tabs = new JsonArray();
        List<Integer> saleTypes = new ArrayList<>();
        for (JsonObject goods : request.store.list("goods")) {
            int saleType = goods.has("saleType") ? goods.get("saleType").getAsInt() : 1;
            if (!saleTypes.contains(saleType)) {
                saleTypes.add(saleType);
                JsonObject tab = new JsonObject();
                tab.addProperty("id", saleType);
                tab.addProperty("name", saleType == 2 ? "拍卖" : "一口价");
                tabs.add(tab);
            }
        }
        JsonObject index = new JsonObject();
        index.add("banners", new JsonArray());
        index.add("blocks", new JsonArray());
        index.add("activities", new JsonArray());
        index.add("categories", tabs);
        JsonArray out = new JsonArray();
        out.add(index);
        return out;
    }

    /**
     * Goods of a market tab (childCid = sale type, 0 for all) in the category cid or one of its
     * children (goods naming no category are in every one), by page (homepage.datamodel.GoodsItem);
     * the filter's choice narrows them: grandChildCid (a sale type of marketFilters) and the price
     * range lowerPrice..higherPrice in fen. They come in the order of orderBy
     * (homepage.datamodel.OrderBy): 1 newest first, 2 by price (order 0 ascending, 1 descending, as
     * the page's price icon shows), otherwise as stored.
     */
    private static Object marketGoods(Request request) {
        long childCid = request.num("childCid", 0);
        long cid = request.num("cid", 0);
        long grandChildCid = request.num("grandChildCid", 0);
        long bottom = request.num("lowerPrice", 0);
        long top = request.num("higherPrice", Long.MAX_VALUE);
        int page = (int) Math.max(1, request.num("page", 1));
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject goods : request.store.list("goods")) {
            int saleType = goods.has("saleType") ? goods.get("saleType").getAsInt() : 1;
            boolean inCategory = cid == 0 || !goods.has("categoryId") || PublishEndpoints.categoryPath(request, goods.get("categoryId").getAsLong())
                    .stream().anyMatch(c -> c.get("id").getAsLong() == cid);
            long price = goods.get("price").getAsLong();
            boolean chosen = (grandChildCid == 0 || saleType == grandChildCid) && price >= bottom && price <= top;
            if ((childCid == 0 || saleType == childCid) && inCategory && chosen) {
                matched.add(goods);
            }
        }
        long orderBy = request.num("orderBy", 0);
        if (orderBy == 1) {
            matched.sort((a, b) -> Long.compare(b.has("createTime") ? b.get("createTime").getAsLong() : 0, a.has("createTime") ? a.get("createTime").getAsLong() : 0));
        } else if (orderBy == 2) {
            long direction = request.num("order", 0) == 1 ? -1 : 1;
            matched.sort((a, b) -> Long.compare(direction * a.get("price").getAsLong(), direction * b.get("price").getAsLong()));
        }
        JsonArray out = new JsonArray();
        for (JsonObject goods : pageOf(matched, page, SEARCH_PAGE_SIZE)) {
            long id = goods.get("id").getAsLong();
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("iid", id);
            item.addProperty("title", goods.get("title").getAsString());
            item.addProperty("username", goods.has("craftsmenName") ? goods.get("craftsmenName").getAsString() : "");
            item.addProperty("price", String.format("%.2f", goods.get("price").getAsLong() / 100.0));
            item.addProperty("cover", firstCover(goods));
            item.addProperty("saleType", goods.has("saleType") ? goods.get("saleType").getAsInt() : 1);
            out.add(item);
        }
        return out;
    }

    /**
     * Craftsmen (roleType 1) whose name holds the query (queryStr, or query), by page, as
     * search.datamodel.ItemListPage of SearchPostItem.
     */
    private static Object searchCraftsmen(Request request) {
        String query = request.str("queryStr");
        if (query == null) {
            query = request.str("query");
        }
        int page = (int) Math.max(1, request.num("page", 1));
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject user : request.store.list("users")) {
            boolean craftsman = user.has("roleType") && user.get("roleType").getAsInt() == 1;
            if (craftsman && (query == null || query.isEmpty() || user.get("username").getAsString().contains(query))) {
                matched.add(user);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject user : pageOf(matched, page, SEARCH_PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", user.get("uid").getAsLong());
            item.addProperty("username", user.get("username").getAsString());
            item.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
            item.addProperty("title", user.has("title") ? user.get("title").getAsString() : "");
            item.addProperty("city", user.has("city") ? user.get("city").getAsString() : "");
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /** Users whose name holds "username", by page of "limit" (search.datamodel.SearchUserItem). */
    private static Object searchUsers(Request request) {
        String name = request.str("username");
        int page = (int) Math.max(1, request.num("page", 1));
        int limit = (int) Math.max(1, request.num("limit", SEARCH_PAGE_SIZE));
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject user : request.store.list("users")) {
            if (name != null && !name.isEmpty() && user.get("username").getAsString().contains(name)) {
                matched.add(user);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject user : pageOf(matched, page, limit)) {
            out.add(userItem(user));
        }
        return out;
    }

    /** Craftsmen other than the signed-in user. */
    private static Object recommendUsers(Request request) {
        String self = request.user == null ? null : request.user.get("uid").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject user : request.store.list("users")) {
            boolean craftsman = user.has("roleType") && user.get("roleType").getAsInt() == 1;
            if (craftsman && !user.get("uid").getAsString().equals(self)) {
                out.add(userItem(user));
            }
        }
        return out;
    }

    private static JsonObject userItem(JsonObject user) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", user.get("uid").getAsLong());
        item.addProperty("username", user.get("username").getAsString());
        item.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
        item.addProperty("crafts", user.has("roleType") && user.get("roleType").getAsInt() == 1);
        item.addProperty("desc", user.has("brief") ? user.get("brief").getAsString() : "");
        item.addProperty("city", user.has("city") ? user.get("city").getAsString() : "");
        return item;
    }

    /**
     * Category search (homepage.HomepageData): goods of the category (categoryId, when the goods
     * names one), in the price range (bottomPrice/topPrice in yuan) and matching each chosen filter
     * of searchFilterStr (a JSON list of homepage.SearchFilter, one option each); "newGoods" lists
     * the newest first. searchFilters offers the sale types of the catalogue.
     */
    private static Object categoryGoods(Request request) {
        long categoryId = request.num("categoryId", 0);
        long bottom = yuanToFen(request.str("bottomPrice"), 0);
        long top = yuanToFen(request.str("topPrice"), Long.MAX_VALUE);
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray chosen = new JsonArray();
        String filterStr = request.str("searchFilterStr");
        if (filterStr != null && !filterStr.isEmpty()) {
            chosen = com.google.gson.JsonParser.parseString(filterStr).getAsJsonArray();
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject goods : request.store.list("goods")) {
            long price = goods.get("price").getAsLong();
            boolean inCategory = categoryId == 0 || !goods.has("categoryId") || goods.get("categoryId").getAsLong() == categoryId;
            if (inCategory && price >= bottom && price <= top && matchesFilters(goods, chosen)) {
                matched.add(goods);
            }
        }
        if ("newGoods".equals(request.str("queryKey"))) {
            newestFirst(matched);
        }
        JsonArray items = new JsonArray();
        for (JsonObject goods : pageOf(matched, page, SEARCH_PAGE_SIZE)) {
            long id = goods.get("id").getAsLong();
            JsonObject item = new JsonObject();
            item.addProperty("goodsId", id);
            item.addProperty("itemId", id);
            item.addProperty("title", goods.get("title").getAsString());
            item.addProperty("username", goods.has("craftsmenName") ? goods.get("craftsmenName").getAsString() : "");
            item.addProperty("price", String.format("%.2f", goods.get("price").getAsLong() / 100.0));
            item.addProperty("cover", firstCover(goods));
            item.addProperty("saleType", goods.has("saleType") ? goods.get("saleType").getAsInt() : 1);
            items.add(item);
        }
        JsonArray options = new JsonArray();
        List<Integer> saleTypes = new ArrayList<>();
        for (JsonObject goods : request.store.list("goods")) {
            int saleType = goods.has("saleType") ? goods.get("saleType").getAsInt() : 1;
            if (!saleTypes.contains(saleType)) {
                saleTypes.add(saleType);
                JsonObject option = new JsonObject();
                option.addProperty("id", saleType);
                option.addProperty("name", saleType == 2 ? "拍卖" : "一口价");
                options.add(option);
            }
        }
        JsonObject saleTypeFilter = new JsonObject();
        saleTypeFilter.addProperty("field", "saleType");
        saleTypeFilter.addProperty("name", "出售方式");
        saleTypeFilter.add("filters", options);
        JsonArray filters = new JsonArray();
        filters.add(saleTypeFilter);
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("searchFilters", filters);
        return out;
    }

    /** Each chosen filter names a goods field and the option id it must hold. */
    private static boolean matchesFilters(JsonObject goods, JsonArray chosen) {
        for (JsonElement e : chosen) {
            JsonObject filter = e.getAsJsonObject();
            String field = filter.get("field").getAsString();
            JsonArray options = filter.getAsJsonArray("filters");
            if (options == null || options.size() == 0) {
                continue;
            }
            String want = options.get(0).getAsJsonObject().get("id").getAsString();
            long have = goods.has(field) ? goods.get(field).getAsLong() : ("saleType".equals(field) ? 1 : -1);
            if (!String.valueOf(have).equals(want)) {
                return false;
            }
        }
        return true;
    }

    private static long yuanToFen(String yuan, long def) {
        if (yuan == null || yuan.isEmpty()) {
            return def;
        }
        return new java.math.BigDecimal(yuan).movePointRight(2).longValue();
    }

    /**
     * search.datamodel.SearchHeader: a guest or a signed-in user with no order yet is a new customer
     * and gets the floating view the operators set for new customers (the first "airViews" record,
     * data/airViews.json); a signed-in one also gets the item bar of the first platform coupon
     * (sellerId 0). A customer who has ordered gets an empty answer.
     */
    private static Object floatAirView(Request request) {
        JsonObject header = new JsonObject();
        if (request.user != null && !request.store.where("orders", "uid", request.user.get("uid").getAsString()).isEmpty()) {
            return header;
        }
        List<JsonObject> airViews = request.store.list("airViews");
        if (!airViews.isEmpty()) {
            header.add("airView", airViews.get(0));
        }
        if (request.user == null) {
            return header;
        }
        JsonObject coupon = request.store.first("coupons", "sellerId", "0");
        if (coupon != null) {
            JsonObject itemBar = new JsonObject();
            itemBar.addProperty("id", coupon.get("id").getAsLong());
            header.add("itemBar", itemBar);
        }
        return header;
    }

    /**
     * Auction tab header (homepage.datamodel.HomeData): one tab per craft category of the
     * auctions, after the "all" tab 0; no banners, blocks or filters in the catalogue.
     */
    private static Object auctionHeader(Request request) {
        JsonArray tabs = new JsonArray();
        List<String> titles = auctionCategories(request);
        for (int i = 0; i < titles.size(); i++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("id", i + 1);
            tab.addProperty("title", titles.get(i));
            tabs.add(tab);
        }
        JsonObject header = new JsonObject();
        header.add("banners", new JsonArray());
        header.add("blocks", new JsonArray());
        header.add("tabs", tabs);
        header.add("filters", new JsonArray());
        return header;
    }

    private static List<String> auctionCategories(Request request) {
        List<String> titles = new ArrayList<>();
        for (JsonObject auction : request.store.list("auctions")) {
            String title = auction.has("craftsTitle") ? auction.get("craftsTitle").getAsString() : null;
            if (title != null && !titles.contains(title)) {
                titles.add(title);
            }
        }
        return titles;
    }

    /** Tab 0 is every auction; tab n those of the n-th craft category of the header. */
    private static List<JsonObject> auctionsOfTab(Request request, long tabId) {
        List<String> titles = auctionCategories(request);
        String title = tabId > 0 && tabId <= titles.size() ? titles.get((int) tabId - 1) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject auction : request.store.list("auctions")) {
            if (title == null || (auction.has("craftsTitle") && title.equals(auction.get("craftsTitle").getAsString()))) {
                out.add(auction);
            }
        }
        return out;
    }

    /** The uids of the craftsmen the user follows ("follows" collection: uid, followUid). */
    private static List<String> followedUids(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        List<String> followed = new ArrayList<>();
        for (JsonObject f : request.store.where("follows", "uid", user.get("uid").getAsString())) {
            followed.add(f.get("followUid").getAsString());
        }
        return followed;
    }

    /** Auctions of the craftsmen the user follows (followedUids). */
    private static List<JsonObject> followedAuctions(Request request) throws ApiError {
        List<String> followed = followedUids(request);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject auction : request.store.list("auctions")) {
            if (auction.has("craftsUserId") && followed.contains(auction.get("craftsUserId").getAsString())) {
                out.add(auction);
            }
        }
        return out;
    }

    /** Type 2 (即将结拍): the one ending first first; other types as listed. */
    private static List<JsonObject> typedAuctions(Request request, List<JsonObject> auctions) {
        if (request.num("type", 1) != 2) {
            return auctions;
        }
        List<JsonObject> out = new ArrayList<>(auctions);
        out.sort(Comparator.comparingLong(a -> a.get("planEndTime").getAsLong()));
        return out;
    }

    /**
     * A page of the auctions not yet ended as homepage.datamodel.SessionItem2: state 0 before
     * planStartTime (preview), 1 until planEndTime; its current price (SceneEndpoints.currentPrice)
     * and bids; subscribed from the user's reminders.
     */
    private static Object auctionPage(Request request, List<JsonObject> auctions) {
        int page = (int) Math.max(1, request.num("page", 1));
        long now = System.currentTimeMillis();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject auction : auctions) {
            if (auction.get("planEndTime").getAsLong() > now) {
                open.add(auction);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject auction : pageOf(open, page, TAB_PAGE_SIZE)) {
            long itemId = auction.get("itemId").getAsLong();
            long start = auction.get("planStartTime").getAsLong();
            long end = auction.get("planEndTime").getAsLong();
            JsonObject item = new JsonObject();
            item.addProperty("sessionId", auction.get("sessionId").getAsLong());
            item.addProperty("sessionType", auction.get("sessionType").getAsInt());
            item.addProperty("itemId", itemId);
            item.addProperty("title", auction.get("title").getAsString());
            JsonArray covers = auction.getAsJsonArray("coverImageList");
            item.addProperty("cover", covers != null && covers.size() > 0 ? covers.get(0).getAsJsonObject().get("url").getAsString() : "");
            item.addProperty("craftsName", auction.get("craftsName").getAsString());
            item.addProperty("craftsAvatar", auction.get("craftsAvatar").getAsString());
            item.addProperty("auctionType", auction.get("auctionType").getAsInt());
            item.addProperty("state", now < start ? 0 : 1);
            item.addProperty("currentPrice", SceneEndpoints.currentPrice(request.store, auction));
            item.addProperty("offerCount", request.store.where("auction_offers", "itemId", String.valueOf(itemId)).size());
            item.addProperty("planStartTime", start);
            item.addProperty("planEndTime", end);
            item.addProperty("subscribed", isReminded(request, itemId));
            out.add(item);
        }
        return out;
    }

    /**
     * The auction sessions of the followed craftsmen (homepage.datamodel.LiveSession): their rooms
     * ("lives") that carry a sessionId, liveState 1 (预展) before the room's startTime, 2 after,
     * booked as liveList tells; each with its first lots (LiveAuctionItem) as many as the card shows.
     */
    private static Object followedSessions(Request request) throws ApiError {
        List<String> followed = followedUids(request);
        JsonArray out = new JsonArray();
        for (JsonObject live : request.store.list("lives")) {
            JsonObject craftsman = live.getAsJsonObject("craftsman");
            if (!live.has("sessionId") || craftsman == null || !followed.contains(craftsman.get("id").getAsString())) {
                continue;
            }
            JsonArray auctions = new JsonArray();
            for (JsonObject lot : request.store.where("auctions", "sessionId", live.get("sessionId").getAsString())) {
                if (auctions.size() < SESSION_CARD_LOTS) {
                    JsonObject item = new JsonObject();
                    item.add("itemId", lot.get("itemId"));
                    item.addProperty("cover", SceneEndpoints.firstLotCover(lot));
                    item.addProperty("currentPrice", SceneEndpoints.currentPrice(request.store, lot));
                    item.addProperty("state", SceneEndpoints.state(lot));
                    auctions.add(item);
                }
            }
            JsonObject session = new JsonObject();
            session.add("sessionId", live.get("sessionId"));
            session.add("liveId", live.get("liveId"));
            session.add("title", live.get("title"));
            session.add("cover", live.get("cover"));
            session.add("craftsName", craftsman.get("username"));
            session.add("craftsAvatar", craftsman.get("avatar"));
            session.addProperty("liveState", live.get("startTime").getAsLong() > System.currentTimeMillis() ? 1 : 2);
            session.add("livePlanStartTime", live.get("startTime"));
            session.addProperty("isSubscribed", SceneEndpoints.booked(request, live));
            session.add("auctions", auctions);
            out.add(session);
        }
        return out;
    }

    /** homepage.datamodel.CraftsmenSummary of the followed craftsmen that have lots up: a lot not yet ended (followedAuctions). */
    private static Object followedCraftsSummary(Request request) throws ApiError {
        JsonArray avatars = new JsonArray();
        List<String> crafts = new ArrayList<>();
        for (JsonObject auction : followedAuctions(request)) {
            String uid = auction.get("craftsUserId").getAsString();
            if (crafts.contains(uid) || auction.get("planEndTime").getAsLong() <= System.currentTimeMillis()) {
                continue;
            }
            crafts.add(uid);
            JsonObject followed = request.store.first("users", "uid", uid);
            if (followed != null && followed.has("avatar")) {
                avatars.add(followed.get("avatar").getAsString());
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("craftsTotal", crafts.size());
        summary.add("craftsAvatars", avatars);
        return summary;
    }

    /** The newcomer guide shows until the user has set a first auction reminder. */
    private static Object showNewbieGuide(Request request) {
        return request.user == null || request.store.first("auction_reminders", "userId", request.user.get("uid").getAsString()) == null;
    }

    /**
     * The home tab's reminder of a won lot not yet paid (homepage.datamodel.AuctionUnPayModel):
     * the user's first win not yet paid (SceneEndpoints.unpaidWins), with its lot's title, cover
     * and price; none when every win is paid.
     */
    private static Object unpaidAuction(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        for (JsonObject win : SceneEndpoints.unpaidWins(request.store, user.get("uid").getAsString())) {
            JsonObject item = request.store.first("auctions", "itemId", win.get("itemId").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("orderId", win.get("id").getAsLong());
            out.addProperty("name", item.get("title").getAsString());
            out.addProperty("pic", item.getAsJsonArray("coverImageList").get(0).getAsJsonObject().get("url").getAsString());
            out.addProperty("price", "¥" + yuan(win.get("price").getAsLong()));
            return out;
        }
        return null;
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
            item.addProperty("addrType", 11);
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
            item.addProperty("status", live.get("startTime").getAsLong() > System.currentTimeMillis() ? "预告" : "直播中");
            item.addProperty("jumpType", 31);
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
        return Store.array(request.store.list("hometabs"));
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
            if (isLot(goods)) {
                JsonObject auction = new JsonObject();
                auction.addProperty("id", id);
                auction.addProperty("title", goods.get("title").getAsString());
                auction.addProperty("cover", firstCover(goods));
                auction.addProperty("price", goods.get("price").getAsLong());
                auction.addProperty("subscribed", request.user != null && isReminded(request, id));
                auction.addProperty("djtype", 14);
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
                collection.addProperty("djtype", 11);
                collection.addProperty("djaddr", String.valueOf(id));
                entry.addProperty("type", 1);
                entry.add("collection", collection);
            }
            out.add(entry);
        }
        return out;
    }

    /**
     * One tab for all rooms, and the first room as the waistband (homepage.datamodel
     * LivingTabModel, LivingWaistbandModel with its CoverBean).
     */
    private static Object liveConfiguration(Request request) {
        JsonObject out = new JsonObject();
        JsonArray tabs = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", 1);
        all.addProperty("title", "全部");
        all.addProperty("selected", true);
        tabs.add(all);
        // Further tabs stored under liveTabs (id, title, needLogin) follow 全部.
        for (JsonObject tab : request.store.list("liveTabs")) {
            tabs.add(tab);
        }
        out.add("tab", tabs);
        JsonArray waistband = new JsonArray();
        List<JsonObject> lives = request.store.list("lives");
        if (!lives.isEmpty()) {
            JsonObject cover = new JsonObject();
            cover.addProperty("imageUrl", lives.get(0).get("cover").getAsString());
            cover.addProperty("width", 750);
            cover.addProperty("height", 300);
            JsonObject band = new JsonObject();
            band.addProperty("id", 1);
            band.add("cover", cover);
            band.addProperty("type", 2);
            band.addProperty("addr", String.valueOf(lives.get(0).get("liveId").getAsLong()));
            waistband.add(band);
        }
        out.add("waistband", waistband);
        return out;
    }

    /** Rooms in the catalogue, without those the app already shows (liveIds), by page; bookState 1 for a room the user booked. */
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
            if (live.has("sessionId")) {
                item.addProperty("sessionId", live.get("sessionId").getAsLong());
            }
            item.addProperty("type", 1);
            item.addProperty("state", live.get("startTime").getAsLong() > System.currentTimeMillis() ? 1 : 2);
            item.addProperty("title", live.get("title").getAsString());
            item.addProperty("cover", live.get("cover").getAsString());
            item.addProperty("preStartTime", live.get("startTime").getAsLong());
            item.addProperty("hot", live.has("subscribeCount") ? live.get("subscribeCount").getAsInt() : 0);
            item.addProperty("bookState", SceneEndpoints.booked(request, live) ? 1 : 0);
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

    /** Stores (for an item that exists) or removes the user's start reminder for an auction item (iid). */
    private static Object remind(Request request, boolean on) throws ApiError {
        JsonObject user = request.requireUser();
        String iid = request.str("iid");
        if (iid == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少拍品");
        }
        String key = user.get("uid").getAsString() + ":" + iid;
        request.store.remove("auction_reminders", "key", key);
        if (on) {
            // A lot is an auction item, or a work the home feed lists as one (saleType 2).
            JsonObject work = request.store.first("goods", "id", iid);
            if (work == null || !isLot(work)) {
                SceneEndpoints.requireItem(request, "iid");
            }
            JsonObject reminder = new JsonObject();
            reminder.addProperty("key", key);
            reminder.addProperty("userId", user.get("uid").getAsLong());
            reminder.addProperty("iid", Long.parseLong(iid));
            reminder.addProperty("time", System.currentTimeMillis());
            request.store.insert("auction_reminders", reminder);
        }
        return new JsonObject();
    }

    private static void newestFirst(List<JsonObject> goods) {
        goods.sort((a, b) -> Long.compare(b.has("createTime") ? b.get("createTime").getAsLong() : 0, a.has("createTime") ? a.get("createTime").getAsLong() : 0));
    }

    /** A lot, as the home feed lists it: a goods record of sale type 2. */
    private static boolean isLot(JsonObject goods) {
        return goods.has("saleType") && goods.get("saleType").getAsInt() == 2;
    }

    private static boolean isReminded(Request request, long iid) {
        if (request.user == null) {
            return false;
        }
        String key = request.user.get("uid").getAsString() + ":" + iid;
        return request.store.first("auction_reminders", "key", key) != null;
    }

    /**
     * Goods whose title holds the query (queryStr, or query), inside the price range
     * (startPrice/endPrice in fen) when given, of the result page tabType (0 all, 1 newest first,
     * 2 auction lots (saleType 2), 3 fixed-price works) in the order sortType (on the auction page
     * 2 newest first, elsewhere 1 dearest and 2 cheapest first), by page, in the shape of
     * search.datamodel SearchPageResult: count is the number of matches, itemList the page's
     * items, each with its card (beans.display.ItemBean) as displayCard and the link the feed
     * gives it (djType 14 a lot, 11 a work). searchFilterList offers the top categories of the
     * goods found (SearchFilter: tabId, name), each with the second-level categories of those
     * goods as filters; the chosen tabId and recommendCategoryId narrow the matches to goods of
     * those categories.
     */
    private static Object searchGoods(Request request) {
        String query = request.str("queryStr");
        if (query == null) {
            query = request.str("query");
        }
        long bottom = request.num("startPrice", 0);
        long top = request.num("endPrice", Long.MAX_VALUE);
        int page = (int) Math.max(1, request.num("page", 1));
        long tabType = request.num("tabType", 0);
        long sortType = request.num("sortType", 0);
        long tabId = request.num("tabId", 0);
        long subCategoryId = request.num("recommendCategoryId", 0);
        List<JsonObject> matched = new ArrayList<>();
        JsonArray filters = new JsonArray();
        for (JsonObject goods : request.store.list("goods")) {
            long price = goods.get("price").getAsLong();
            boolean titleMatches = query == null || query.isEmpty() || goods.get("title").getAsString().contains(query);
            boolean onPage = tabType == 2 ? isLot(goods) : tabType != 3 || !isLot(goods);
            if (titleMatches && price >= bottom && price <= top && onPage) {
                List<JsonObject> path = goods.has("categoryId") ? PublishEndpoints.categoryPath(request, goods.get("categoryId").getAsLong()) : new ArrayList<>();
                addFilter(filters, path);
                boolean inTab = tabId == 0 || path.stream().anyMatch(c -> c.get("id").getAsLong() == tabId);
                boolean inSub = subCategoryId == 0 || path.stream().anyMatch(c -> c.get("id").getAsLong() == subCategoryId);
                if (inTab && inSub) {
                    matched.add(goods);
                }
            }
        }
        if (tabType == 1 || (tabType == 2 && sortType == 2)) {
            newestFirst(matched);
        } else if (tabType != 2 && (sortType == 1 || sortType == 2)) {
            matched.sort((a, b) -> sortType == 1 ? Long.compare(b.get("price").getAsLong(), a.get("price").getAsLong())
                    : Long.compare(a.get("price").getAsLong(), b.get("price").getAsLong()));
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
            info.addProperty("djType", isLot(goods) ? 14 : 11);
            info.addProperty("djAddress", String.valueOf(goods.get("id").getAsLong()));
            JsonObject card = new JsonObject();
            card.addProperty("cover", firstCover(goods));
            card.addProperty("title", goods.get("title").getAsString());
            card.addProperty("price", goods.get("price").getAsLong());
            info.add("displayCard", card);
            JsonObject item = new JsonObject();
            item.addProperty("type", 1);
            item.addProperty("typeLabel", "goods");
            item.add("itemInfo", info);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", matched.size());
        out.add("itemList", items);
        out.add("searchFilterList", filters);
        return out;
    }

    /** Adds the top category of a goods' category path to the filters, and its second level to that one's options, each once. */
    private static void addFilter(JsonArray filters, List<JsonObject> path) {
        if (path.isEmpty()) {
            return;
        }
        JsonObject filter = null;
        for (JsonElement f : filters) {
            if (f.getAsJsonObject().get("tabId").getAsLong() == path.get(0).get("id").getAsLong()) {
                filter = f.getAsJsonObject();
            }
        }
        if (filter == null) {
            filter = new JsonObject();
            filter.add("tabId", path.get(0).get("id"));
            filter.add("name", path.get(0).get("name"));
            filter.add("filters", new JsonArray());
            filters.add(filter);
        }
        if (path.size() < 2) {
            return;
        }
        for (JsonElement option : filter.getAsJsonArray("filters")) {
            if (option.getAsJsonObject().get("id").getAsLong() == path.get(1).get("id").getAsLong()) {
                return;
            }
        }
        JsonObject option = new JsonObject();
        option.add("id", path.get(1).get("id"));
        option.add("name", path.get(1).get("name"));
        filter.getAsJsonArray("filters").add(option);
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

    /** The parent categories of the category screen (homepage.datamodel.SimpleCategoryBean). */
    private static Object navigationTabs(Request request) {
        JsonArray out = new JsonArray();
        for (JsonObject c : request.store.where("categories", "parentId", "0")) {
            JsonObject tab = new JsonObject();
            tab.add("id", c.get("id"));
            tab.add("categoryId", c.get("id"));
            tab.add("title", c.get("name"));
            tab.addProperty("cover", "");
            out.add(tab);
        }
        return out;
    }

    /**
     * One parent category with its sub-categories (homepage.datamodel.HomePageData: the parent's
     * topItems from its record, if any, and one node named after the parent holding the children,
     * each a SimpleCategoryBean).
     */
    private static Object navigationCategory(Request request) throws ApiError {
        JsonObject parent = request.store.first("categories", "id", String.valueOf(request.num("cid", 0)));
        if (parent == null) {
            throw new ApiError(ApiError.NOT_FOUND, "类目不存在");
        }
        JsonArray children = new JsonArray();
        for (JsonObject c : request.store.where("categories", "parentId", parent.get("id").getAsString())) {
            JsonObject child = new JsonObject();
            child.add("id", c.get("id"));
            child.add("title", c.get("name"));
            child.addProperty("cover", "");
            children.add(child);
        }
        JsonObject node = new JsonObject();
        node.add("id", parent.get("id"));
        node.add("title", parent.get("name"));
        node.add("children", children);
        JsonArray nodes = new JsonArray();
        nodes.add(node);
        JsonObject out = new JsonObject();
        out.add("topItems", parent.has("topItems") ? parent.get("topItems") : new JsonArray());
        out.add("categories", nodes);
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
            // The app's link type 11 opens a goods detail (RouterInitializer).
            top.addProperty("addrType", 11);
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

    /** A work's first cover picture, empty when it has none. */
    static String firstCover(JsonObject goods) {
        JsonElement covers = goods.get("coverPictureList");
        if (covers != null && covers.isJsonArray() && covers.getAsJsonArray().size() > 0) {
            return covers.getAsJsonArray().get(0).getAsString();
        }
        return "";
    }
}
