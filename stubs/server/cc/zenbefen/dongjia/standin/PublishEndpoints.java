// Stand-in server (stands in for the app's backend API): endpoints of goods and auction-lot publishing.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * A seller publishes and edits works (goods.api.GoodsApi2 addItem/updateItem with
 * goods.datamodel.GoodsInfoBean) into the "goods" catalogue the goods detail reads, lists them in
 * the goods manager (SaleItem) and moves them on and off shelf; publishes auction lots
 * (ReqCreateAuction) into "auctionCrafts" with their rules and reads them back for editing
 * (model.publish.PublishAuctionDetail); keeps publish templates (CreateTemplateRequest, CategoryBean,
 * ServiceBean); answers the categories the craftsman is authorised for (ReturnPolicyBean) and their
 * attributes (CategoryAttributeBean). The seller lists his lots (AuctionListItem) by review tab,
 * recalls and deletes them and reads their review comments; his auction sessions live in
 * "craftSessions" ({id, uid, title, cover, status, startTime, endTime, audits}), a lot joins one
 * through its "asid" (in the session's order "relOrder", under its deposit gear "depositGearId").
 * A session is created awaiting review in a category the craftsman may publish in, with one deposit
 * or with gears ("gears", copied from data/sessionDepositGears.json); an edit waits to be submitted
 * again. Lots join a session not yet passed; a passed session is scheduled at one of the day's
 * start times of data/sessionSchedule.json, not within its lead time and not at a full one.
 * Matting stands in for an outside image service: the image comes back unchanged.
 * Goods status: itemStatus 1 is on shelf (as the cart and goods detail read it), 2 off shelf; the
 * manager's list and update codes are 2 on, 3 off, 0 deleted.
 */
public final class PublishEndpoints {

    private PublishEndpoints() {
    }

    static void register(Routes routes) {
        // works
        routes.add("v4/item/service/search", PublishEndpoints::services);
        routes.add("v4/item/add", PublishEndpoints::addItem);
        routes.add("v4/item/update", PublishEndpoints::updateItem);
        routes.add("v4/shop/item/manage/list", PublishEndpoints::manageList);
        routes.add("v4/item/update/status", PublishEndpoints::updateStatus);
        routes.add("v4/item/top", PublishEndpoints::top);
        routes.add("v4/cos/aliyun/matting", PublishEndpoints::matting);
        // categories and templates
        routes.add("v4/category/craftsman/auth/list", PublishEndpoints::authCategories);
        routes.add("v4/item/check/auth/craftsman/category", PublishEndpoints::checkCategory);
        routes.add("v4/category/attribute/list", PublishEndpoints::categoryAttributes);
        routes.add("v4/item/publish/template/select", PublishEndpoints::templates);
        routes.add("v4/item/publish/template/detail", PublishEndpoints::templateDetail);
        routes.add("v4/item/publish/template/delete", PublishEndpoints::deleteTemplate);
        routes.add("v4/item/publish/template/add", PublishEndpoints::addTemplate);
        // auction lots
        routes.add("v4/auction/crafts/ground/list", PublishEndpoints::grounds);
        routes.add("v4/auction/baseConfig", PublishEndpoints::baseConfig);
        routes.add("v4/auction/crafts/get/zeroCount", PublishEndpoints::zeroCount);
        routes.add("v4/auction/crafts/add", PublishEndpoints::addCraft);
        routes.add("v4/auction/crafts/update", PublishEndpoints::updateCraft);
        routes.add("v4/auction/crafts/get/forUpdate", PublishEndpoints::craftForUpdate);
        routes.add("v4/auction/crafts/list", PublishEndpoints::craftList);
        routes.add("v4/auction/crafts/recall", PublishEndpoints::recallCraft);
        routes.add("v4/auction/crafts/delete", PublishEndpoints::deleteCraft);
        routes.add("v4/auction/crafts/audit/list", PublishEndpoints::craftAudits);
        // auction sessions
        routes.add("v4/session/crafts/list", PublishEndpoints::sessionList);
        routes.add("v4/session/crafts/del", PublishEndpoints::deleteSession);
        routes.add("v4/session/crafts/audit/list", PublishEndpoints::sessionAudits);
        routes.add("v4/auction/crafts/session/audit/submit", PublishEndpoints::submitSession);
        routes.add("v4/auction/crafts/category/list", PublishEndpoints::sessionCategories);
        routes.add("v4/session/deposit/template", request -> request.store.list("sessionDepositGears"));
        routes.add("v4/auction/crafts/auction/session/create", PublishEndpoints::createSession);
        routes.add("v4/auction/crafts/auction/session/update", PublishEndpoints::updateSession);
        routes.add("v4/auction/crafts/auction/session/app", PublishEndpoints::sessionDetail);
        routes.add("v4/session/deposit/gear", PublishEndpoints::sessionGears);
        routes.add("v4/session/crafts/auction/related", PublishEndpoints::sessionLots);
        routes.add("v4/session/crafts/auction/relation/add", PublishEndpoints::relateLots);
        routes.add("v4/auction/crafts/session/relate/del", PublishEndpoints::unrelateLots);
        routes.add("v4/session/crafts/rel/toHead", request -> moveLot(request, true));
        routes.add("v4/session/crafts/rel/toTail", request -> moveLot(request, false));
        routes.add("v4/session/crafts/auction/deposit/bind", PublishEndpoints::bindDeposit);
        routes.add("v4/session/crafts/timepointDetail/list", PublishEndpoints::timepoints);
        routes.add("v4/session/crafts/around/list", PublishEndpoints::aroundTimes);
        routes.add("v4/session/crafts/schedule", PublishEndpoints::schedule);
    }

    private static final int ON_SHELF = 1;
    private static final int OFF_SHELF = 2;

    private static String uid(Request request) throws ApiError {
        return request.requireUser().get("uid").getAsString();
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static String text(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    private static JsonArray array(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    // ---- categories ----

    /** The category and its parents, root first. */
    static List<JsonObject> categoryPath(Request request, long categoryId) {
        List<JsonObject> path = new ArrayList<>();
        JsonObject c = request.store.first("categories", "id", String.valueOf(categoryId));
        while (c != null) {
            path.add(0, c);
            c = request.store.first("categories", "id", c.get("parentId").getAsString());
        }
        return path;
    }

    /** A category is authorised when the user holds an authorisation for it or for one of its parents. */
    private static boolean authorised(Request request, String uid, long categoryId) {
        for (JsonObject c : categoryPath(request, categoryId)) {
            for (JsonObject auth : request.store.where("categoryAuths", "uid", uid)) {
                if (auth.get("categoryId").getAsLong() == c.get("id").getAsLong()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject requireCategory(Request request, long categoryId) throws ApiError {
        if (request.store.first("categories", "id", String.valueOf(categoryId)) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "类目不存在");
        }
        if (!authorised(request, uid(request), categoryId)) {
            throw new ApiError(ApiError.BAD_REQUEST, "没有该类目的发布权限");
        }
        return request.store.first("categories", "id", String.valueOf(categoryId));
    }

    private static JsonArray categoryNames(Request request, long categoryId) {
        JsonArray names = new JsonArray();
        for (JsonObject c : categoryPath(request, categoryId)) {
            names.add(c.get("name").getAsString());
        }
        return names;
    }

    /** The children of parentId (0: the roots) that the user may publish in. */
    private static Object authCategories(Request request) throws ApiError {
        String uid = uid(request);
        JsonArray out = new JsonArray();
        for (JsonObject c : request.store.where("categories", "parentId", String.valueOf(request.num("parentId", 0)))) {
            if (!authorised(request, uid, c.get("id").getAsLong())) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("id").getAsLong());
            item.addProperty("name", text(c, "name"));
            item.addProperty("forceToReturn", c.get("forceToReturn").getAsBoolean());
            item.addProperty("forceToBurden", c.get("forceToBurden").getAsBoolean());
            item.addProperty("burdenDesc", text(c, "burdenDesc"));
            item.addProperty("burdenDialogDesc", text(c, "burdenDialogDesc"));
            out.add(item);
        }
        return out;
    }

    private static Object checkCategory(Request request) throws ApiError {
        return authorised(request, uid(request), request.num("categoryId", -1));
    }

    /** The attributes of the category and of its parents. */
    private static Object categoryAttributes(Request request) throws ApiError {
        JsonArray out = new JsonArray();
        for (JsonObject c : categoryPath(request, request.num("id", -1))) {
            for (JsonObject a : request.store.where("categoryAttributes", "categoryId", c.get("id").getAsString())) {
                a.remove("categoryId");
                out.add(a);
            }
        }
        return out;
    }

    // ---- templates ----

    private static JsonObject ownTemplate(Request request) throws ApiError {
        JsonObject t = request.store.first("publishTemplates", "id", String.valueOf(request.num("id", -1)));
        if (t == null || !t.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "模板不存在");
        }
        return t;
    }

    /** The user's templates, those whose name holds the given text when one is given. */
    private static Object templates(Request request) throws ApiError {
        String name = request.str("name");
        JsonArray out = new JsonArray();
        for (JsonObject t : request.store.where("publishTemplates", "uid", uid(request))) {
            if (name != null && !name.isEmpty() && !text(t, "name").contains(name)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", t.get("id").getAsLong());
            item.addProperty("name", text(t, "name"));
            item.add("categoryNameList", categoryNames(request, t.get("categoryId").getAsLong()));
            out.add(item);
        }
        return out;
    }

    private static Object templateDetail(Request request) throws ApiError {
        JsonObject t = ownTemplate(request);
        long categoryId = t.get("categoryId").getAsLong();
        JsonObject c = request.store.first("categories", "id", String.valueOf(categoryId));
        JsonObject out = new JsonObject();
        out.addProperty("id", t.get("id").getAsLong());
        out.addProperty("name", text(t, "name"));
        out.addProperty("categoryId", categoryId);
        out.add("categoryNameList", categoryNames(request, categoryId));
        out.addProperty("forceToReturn", c != null && c.get("forceToReturn").getAsBoolean());
        out.addProperty("forceToBurden", c != null && c.get("forceToBurden").getAsBoolean());
        out.addProperty("burdenDesc", c != null ? text(c, "burdenDesc") : "");
        out.addProperty("burdenDialogDesc", c != null ? text(c, "burdenDialogDesc") : "");
        out.add("attributes", array(t, "attributes"));
        return out;
    }

    private static Object deleteTemplate(Request request) throws ApiError {
        request.store.remove("publishTemplates", "id", ownTemplate(request).get("id").getAsString());
        return null;
    }

    /** Saves a template (name, category, attribute values); answers its id. */
    private static Object addTemplate(Request request) throws ApiError {
        String uid = uid(request);
        String name = request.str("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写模板名称");
        }
        long categoryId = request.num("categoryId", -1);
        requireCategory(request, categoryId);
        JsonObject t = new JsonObject();
        t.addProperty("uid", uid);
        t.addProperty("name", name.trim());
        t.addProperty("categoryId", categoryId);
        t.add("attributes", array(request.params, "attributes"));
        return request.store.insert("publishTemplates", t).get("id").getAsLong();
    }

    // ---- works ----

    private static Object services(Request request) {
        return request.store.list("itemServices");
    }

    private static JsonArray mediaUrls(JsonArray media) {
        JsonArray urls = new JsonArray();
        for (JsonElement e : media) {
            JsonObject m = e.getAsJsonObject();
            if (has(m, "mediaUrl")) {
                urls.add(m.get("mediaUrl").getAsString());
            }
        }
        return urls;
    }

    /** The goods record fields a GoodsInfoBean sets, checked as the publish form requires. */
    private static JsonObject workFields(Request request) throws ApiError {
        JsonObject p = request.params;
        String title = request.str("title");
        if (title == null || title.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写作品标题");
        }
        if (request.num("price", 0) <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写价格");
        }
        if (request.num("stock", 0) <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写库存");
        }
        JsonArray covers = mediaUrls(array(p, "coverPictures"));
        if (covers.size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请上传作品图片");
        }
        long categoryId = request.num("categoryId", -1);
        requireCategory(request, categoryId);
        JsonObject g = new JsonObject();
        g.addProperty("title", title.trim());
        g.addProperty("price", request.num("price", 0));
        g.addProperty("stock", request.num("stock", 0));
        g.addProperty("type", request.num("type", 1));
        g.addProperty("desc", request.str("desc") != null ? request.str("desc") : "");
        g.addProperty("categoryId", categoryId);
        g.add("coverPictureList", covers);
        g.add("detailPictureList", mediaUrls(array(p, "detailPictures")));
        g.add("attributes", array(p, "attributes"));
        g.add("services", array(p, "services"));
        // an edit sends the whole form: a video or clear picture left out is removed
        g.add("video", has(p, "video") ? p.get("video") : JsonNull.INSTANCE);
        g.add("clearPicture", has(p, "clearPicture") ? p.get("clearPicture") : JsonNull.INSTANCE);
        g.addProperty("updateTime", System.currentTimeMillis());
        return g;
    }

    /** Publishes a work on shelf into the catalogue; answers its id. */
    private static Object addItem(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject g = workFields(request);
        g.addProperty("craftsmanId", user.get("uid").getAsLong());
        g.addProperty("craftsmenName", text(user, "username"));
        // a fixed-price work: the app takes sale type 1 for an auction lot
        g.addProperty("saleType", 0);
        g.addProperty("itemStatus", ON_SHELF);
        g.addProperty("enableBuy", true);
        g.addProperty("top", false);
        g.addProperty("createTime", System.currentTimeMillis());
        long id = request.store.insert("goods", g).get("id").getAsLong();
        request.store.update("goods", "id", String.valueOf(id), withOneSku(id, g));
        return id;
    }

    /**
     * The form sends no specs: the work gets one spec value and its one sku at the work's price and
     * stock (ids from the work's), as the buy sheet buys only a selected sku.
     */
    public static JsonObject withOneSku(long id, JsonObject g) {
        JsonObject value = new JsonObject();
        value.addProperty("id", id * 100 + 1);
        value.addProperty("specValue", "默认");
        JsonArray values = new JsonArray();
        values.add(value);
        JsonObject spec = new JsonObject();
        spec.addProperty("specId", id * 100);
        spec.addProperty("showName", "规格");
        spec.add("valueList", values);
        JsonArray specs = new JsonArray();
        specs.add(spec);
        JsonObject sku = new JsonObject();
        sku.addProperty("id", id * 100 + 1);
        sku.addProperty("title", "默认");
        sku.addProperty("skuSpecValues", "[" + (id * 100 + 1) + "]");
        sku.addProperty("stock", g.get("stock").getAsInt());
        sku.addProperty("price", g.get("price").getAsLong());
        sku.addProperty("status", 2);
        JsonArray skus = new JsonArray();
        skus.add(sku);
        g.add("specList", specs);
        g.add("itemSkuList", skus);
        return g;
    }

    private static JsonObject ownWork(Request request, String id) throws ApiError {
        JsonObject g = request.store.first("goods", "id", id);
        if (g == null || !g.get("craftsmanId").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "作品不存在");
        }
        return g;
    }

    private static Object updateItem(Request request) throws ApiError {
        JsonObject g = ownWork(request, String.valueOf(request.num("id", -1)));
        request.store.update("goods", "id", g.get("id").getAsString(), withOneSku(g.get("id").getAsLong(), workFields(request)));
        return null;
    }

    private static int managerStatus(JsonObject g) {
        return g.get("itemStatus").getAsInt() == ON_SHELF ? 2 : 3;
    }

    /** The seller's works of one manager status, top first then newest, filtered by title, paged. */
    private static Object manageList(Request request) throws ApiError {
        int status = (int) request.num("status", 2);
        String title = request.str("title");
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject g : request.store.where("goods", "craftsmanId", uid(request))) {
            if (managerStatus(g) == status && (title == null || text(g, "title").contains(title))) {
                works.add(g);
            }
        }
        works.sort((a, b) -> {
            int top = Boolean.compare(has(b, "top") && b.get("top").getAsBoolean(), has(a, "top") && a.get("top").getAsBoolean());
            return top != 0 ? top : Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());
        });
        long limit = Math.max(1, request.num("limit", 15));
        long from = (Math.max(1, request.num("page", 1)) - 1) * limit;
        JsonArray out = new JsonArray();
        for (int i = (int) from; i < works.size() && out.size() < limit; i++) {
            JsonObject g = works.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", g.get("id").getAsLong());
            item.addProperty("itemId", g.get("id").getAsLong());
            item.addProperty("itemType", g.get("type").getAsInt());
            item.addProperty("type", g.get("type").getAsInt());
            item.addProperty("itemStatus", managerStatus(g));
            item.addProperty("title", text(g, "title"));
            JsonArray covers = array(g, "coverPictureList");
            item.addProperty("cover", covers.size() > 0 ? covers.get(0).getAsString() : "");
            item.addProperty("price", g.get("price").getAsLong());
            item.addProperty("stock", g.get("stock").getAsInt());
            item.addProperty("top", has(g, "top") && g.get("top").getAsBoolean());
            item.addProperty("editStatus", true);
            item.addProperty("defaultSku", true);
            JsonArray services = new JsonArray();
            for (JsonElement id : array(g, "services")) {
                JsonObject s = request.store.first("itemServices", "id", id.getAsString());
                if (s != null) {
                    JsonObject service = new JsonObject();
                    service.addProperty("id", s.get("id").getAsLong());
                    service.addProperty("name", text(s, "name"));
                    services.add(service);
                }
            }
            item.add("serviceList", services);
            out.add(item);
        }
        return out;
    }

    /** Moves the listed works on shelf (2), off shelf (3) or deletes them (0). */
    private static Object updateStatus(Request request) throws ApiError {
        int status = (int) request.num("status", -1);
        if (status != 0 && status != 2 && status != 3) {
            throw new ApiError(ApiError.BAD_REQUEST, "status " + status);
        }
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement id : array(request.params, "idList")) {
            works.add(ownWork(request, String.valueOf(id.getAsLong())));
        }
        for (JsonObject g : works) {
            String id = g.get("id").getAsString();
            if (status == 0) {
                request.store.remove("goods", "id", id);
                continue;
            }
            if (status == 2 && g.get("stock").getAsInt() <= 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "库存为0的作品不能上架");
            }
            JsonObject change = new JsonObject();
            change.addProperty("itemStatus", status == 2 ? ON_SHELF : OFF_SHELF);
            if (status == 3) {
                change.addProperty("top", false);
            }
            request.store.update("goods", "id", id, change);
        }
        return null;
    }

    private static Object top(Request request) throws ApiError {
        JsonObject g = ownWork(request, String.valueOf(request.num("itemId", -1)));
        boolean top = "true".equals(request.str("isTop"));
        if (top && g.get("itemStatus").getAsInt() != ON_SHELF) {
            throw new ApiError(ApiError.BAD_REQUEST, "只有在售作品可以置顶");
        }
        JsonObject change = new JsonObject();
        change.addProperty("top", top);
        request.store.update("goods", "id", g.get("id").getAsString(), change);
        return null;
    }

    /** Background removal is an outside image service: here the uploaded image comes back unchanged. */
    private static Object matting(Request request) throws ApiError {
        uid(request);
        String url = request.str("mediaUrl");
        if (url == null || url.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "mediaUrl missing");
        }
        // MattingApi reads the answer as a bare JSON string
        return new Envelope.Bare(url);
    }

    // ---- auction lots ----

    private static JsonObject rules(Request request) {
        return request.store.list("auctionRules").get(0);
    }

    /** The open sessions a lot can join, with the number of lots each holds. */
    private static Object grounds(Request request) throws ApiError {
        uid(request);
        JsonArray out = new JsonArray();
        for (JsonObject g : request.store.list("auctionGrounds")) {
            g.addProperty("count", request.store.where("auctionCrafts", "gid", g.get("gid").getAsString()).size());
            out.add(g);
        }
        return out;
    }

    private static int zeroLots(Request request, String uid, String exceptId) {
        int n = 0;
        for (JsonObject c : request.store.where("auctionCrafts", "uid", uid)) {
            if (c.get("auctionType").getAsInt() == 5 && !c.get("id").getAsString().equals(exceptId)) {
                n++;
            }
        }
        return n;
    }

    private static Object baseConfig(Request request) throws ApiError {
        JsonObject rules = rules(request);
        JsonObject zero = new JsonObject();
        zero.addProperty("currentCount", zeroLots(request, uid(request), ""));
        zero.addProperty("maxCount", rules.get("maxCount").getAsInt());
        zero.addProperty("basePrice", rules.get("basePrice").getAsInt());
        JsonObject out = new JsonObject();
        out.add("zeroRange", zero);
        return out;
    }

    private static Object zeroCount(Request request) throws ApiError {
        uid(request);
        JsonObject rules = rules(request);
        JsonObject out = new JsonObject();
        out.addProperty("maxInterval", rules.get("maxInterval").getAsInt());
        out.addProperty("minInterval", rules.get("minInterval").getAsInt());
        return out;
    }

    /** The lot's fields from a ReqCreateAuction, checked against the session and the stop rules. */
    private static JsonObject craftFields(Request request, String exceptId) throws ApiError {
        String uid = uid(request);
        JsonObject p = request.params;
        if (text(p, "title").trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "拍品标题不能为空");
        }
        requireCategory(request, request.num("categoryId", -1));
        if (array(p, "covers").size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请上传封面图");
        }
        JsonObject ground = request.store.first("auctionGrounds", "gid", String.valueOf(request.num("gid", -1)));
        if (ground == null || ground.get("status").getAsInt() != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择场次");
        }
        int auctionType = (int) request.num("auctionType", -1);
        long originPrice = request.num("originPrice", 0);
        if (request.num("intentionPrice", 0) <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写加价幅度");
        }
        JsonObject rules = rules(request);
        if (auctionType == 5) {
            if (ground.get("type").getAsInt() != 1) {
                throw new ApiError(ApiError.BAD_REQUEST, "停拍须选择停拍场次");
            }
            if (originPrice < rules.get("basePrice").getAsLong() * 100) {
                throw new ApiError(ApiError.BAD_REQUEST, "停拍起拍价不低于" + rules.get("basePrice").getAsInt() + "元");
            }
            if (zeroLots(request, uid, exceptId) >= rules.get("maxCount").getAsInt()) {
                throw new ApiError(ApiError.BAD_REQUEST, "停拍次数已用完");
            }
        } else if (originPrice <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写起拍价");
        }
        JsonObject c = p.deepCopy();
        c.remove("ext");
        // an edit sends the whole form: the optional media left out are removed
        for (String key : new String[]{"coverVideo", "descriptionVideo", "clearPicture"}) {
            if (!has(c, key)) {
                c.add(key, JsonNull.INSTANCE);
            }
        }
        c.addProperty("uid", uid);
        c.addProperty("gid", ground.get("gid").getAsLong());
        c.addProperty("auctionType", auctionType);
        c.addProperty("updateTime", System.currentTimeMillis());
        return c;
    }

    /** Stores a new lot awaiting review. */
    private static Object addCraft(Request request) throws ApiError {
        JsonObject c = craftFields(request, "");
        c.addProperty("status", 0);
        c.addProperty("createTime", System.currentTimeMillis());
        request.store.insert("auctionCrafts", c);
        return null;
    }

    private static JsonObject ownCraft(Request request, long id) throws ApiError {
        JsonObject c = request.store.first("auctionCrafts", "id", String.valueOf(id));
        if (c == null || !c.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "拍品不存在");
        }
        return c;
    }

    /** Edits the lot named by ext; it goes back to review. */
    private static Object updateCraft(Request request) throws ApiError {
        JsonObject c = ownCraft(request, request.num("ext", -1));
        JsonObject change = craftFields(request, c.get("id").getAsString());
        change.addProperty("status", 0);
        request.store.update("auctionCrafts", "id", c.get("id").getAsString(), change);
        return null;
    }


    /** A stored lot as the edit form reads it (PublishAuctionDetail). */
    private static Object craftForUpdate(Request request) throws ApiError {
        JsonObject c = ownCraft(request, request.num("itemId", -1));
        long categoryId = c.get("categoryId").getAsLong();
        // the lot's own category first: the form keeps only the first id
        JsonArray categoryIds = new JsonArray();
        categoryIds.add(categoryId);
        JsonArray pictures = new JsonArray();
        for (JsonElement e : array(c, "descriptionPictures")) {
            pictures.add(text(e.getAsJsonObject(), "url"));
        }
        JsonObject ground = request.store.first("auctionGrounds", "gid", c.get("gid").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("iid", c.get("id").getAsLong());
        out.add("categoryIds", categoryIds);
        out.add("categoryNames", categoryNames(request, categoryId));
        out.add("attributeValues", array(c, "attributes"));
        out.addProperty("title", text(c, "title"));
        out.addProperty("auctionType", c.get("auctionType").getAsInt());
        out.add("coverList", array(c, "covers"));
        if (has(c, "coverVideo")) {
            out.add("coverVideo", c.get("coverVideo"));
        }
        out.addProperty("contentPictures", pictures.toString());
        if (has(c, "descriptionVideo")) {
            out.add("contentVideo", c.get("descriptionVideo"));
        }
        out.add("certificatePictures", array(c, "certificatePictures"));
        out.addProperty("certificateNumber", text(c, "certificateNumber"));
        out.addProperty("description", text(c, "description"));
        out.addProperty("refPrice", String.valueOf(has(c, "refPrice") ? c.get("refPrice").getAsLong() : 0));
        out.addProperty("basePrice", String.valueOf(c.get("originPrice").getAsLong()));
        out.addProperty("intervalPrice", String.valueOf(c.get("intentionPrice").getAsLong()));
        out.addProperty("sessionId", c.get("gid").getAsLong());
        if (ground != null) {
            out.addProperty("sessionTime", ground.get("startTime").getAsLong());
        }
        if (has(c, "clearPicture")) {
            out.add("clearPicture", c.get("clearPicture"));
        }
        return out;
    }

    // ---- the seller's lots ----

    // review states of a lot (goods.model.publish.ApproveStatus)
    private static final int NOT_REVIEW = 0;
    private static final int REVIEWING = 1;
    private static final int PASS = 2;
    private static final int REJECT = 3;
    private static final int UPDATE = 4;
    private static final int RELATABLE = 5;

    private static boolean related(JsonObject c) {
        return has(c, "asid");
    }

    /** Whether the lot belongs under the list tab (AuctionTabStatus; none: every lot). */
    private static boolean inTab(JsonObject c, long tab) {
        int status = c.get("status").getAsInt();
        boolean passed = status == PASS || status == RELATABLE;
        switch ((int) tab) {
            case 1:
                return status == NOT_REVIEW || status == REVIEWING || status == UPDATE;
            case 2:
                return status == REJECT;
            case 3:
                return passed && !related(c);
            case 4:
                return related(c);
            default:
                return true;
        }
    }

    /**
     * The seller's own lots of one tab, newest first, a page (index or page, from 1) at a time; asked
     * with an auctionState (the session editor), the passed lots in no session.
     */
    private static Object craftList(Request request) throws ApiError {
        long tab = request.str("auctionState") != null ? 3 : request.num("status", 0);
        List<JsonObject> lots = new ArrayList<>();
        for (JsonObject c : request.store.where("auctionCrafts", "uid", uid(request))) {
            if (inTab(c, tab)) {
                lots.add(c);
            }
        }
        lots.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        long size = Math.max(1, request.num("size", 20));
        long page = Math.max(1, request.num("index", request.num("page", 1)));
        JsonArray list = new JsonArray();
        for (int i = (int) ((page - 1) * size); i < lots.size() && list.size() < size; i++) {
            JsonObject c = lots.get(i);
            JsonArray covers = array(c, "covers");
            String cover = covers.size() > 0 ? text(covers.get(0).getAsJsonObject(), "url") : "";
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("id").getAsLong());
            item.addProperty("title", text(c, "title"));
            item.addProperty("imageUrl", cover);
            item.addProperty("coverUrl", cover);
            item.addProperty("basePrice", c.get("originPrice").getAsLong());
            item.addProperty("intervalPrice", c.get("intentionPrice").getAsLong());
            item.addProperty("approveStatus", c.get("status").getAsInt());
            item.addProperty("isRelated", related(c));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", lots.size());
        return out;
    }

    /** Takes a lot under review or passed, not yet in a session, off sale: it waits to be edited and submitted again. */
    private static Object recallCraft(Request request) throws ApiError {
        JsonObject c = ownCraft(request, request.num("itemId", -1));
        int status = c.get("status").getAsInt();
        if (related(c)) {
            throw new ApiError(ApiError.BAD_REQUEST, "拍品已关联专场，不能撤拍");
        }
        if (status != REVIEWING && status != PASS && status != RELATABLE) {
            throw new ApiError(ApiError.BAD_REQUEST, "该拍品不能撤拍");
        }
        JsonObject change = new JsonObject();
        change.addProperty("status", UPDATE);
        request.store.update("auctionCrafts", "id", c.get("id").getAsString(), change);
        return null;
    }

    /** Deletes a lot not under review and not passed. */
    private static Object deleteCraft(Request request) throws ApiError {
        JsonObject c = ownCraft(request, request.num("itemId", -1));
        int status = c.get("status").getAsInt();
        if (status == REVIEWING || status == PASS || status == RELATABLE) {
            throw new ApiError(ApiError.BAD_REQUEST, "审核中或已通过的拍品不能删除");
        }
        request.store.remove("auctionCrafts", "id", c.get("id").getAsString());
        return null;
    }

    /** The review records ({comment, time}) of the lot's "audits", newest first. */
    private static Object craftAudits(Request request) throws ApiError {
        JsonObject c = ownCraft(request, request.num("itemId", -1));
        JsonObject out = new JsonObject();
        out.add("items", newestFirst(array(c, "audits")));
        return out;
    }

    private static JsonArray newestFirst(JsonArray records) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : records) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    // ---- the seller's auction sessions ----

    // session states (goods.model.publish.SessionConstant.SessionStatus)
    private static final int AUDIT_WAIT = 1;
    private static final int AUDITED = 2;
    private static final int REFUSE = 3;
    private static final int ONLINE = 4;
    private static final int UPDATING = 5;

    private static boolean scheduled(JsonObject s) {
        return has(s, "startTime") && has(s, "endTime");
    }

    /** Whether the session belongs under the tab (SessionTabStatus; 0: every session). */
    private static boolean inSessionTab(JsonObject s, long tab) {
        int status = s.get("status").getAsInt();
        boolean passed = status == AUDITED || status == ONLINE;
        switch ((int) tab) {
            case 1:
                return status == AUDIT_WAIT || status == UPDATING;
            case 2:
                return passed && !scheduled(s);
            case 3:
                return passed && scheduled(s);
            case 4:
                return status == REFUSE;
            default:
                return true;
        }
    }

    private static JsonObject ownSession(Request request) throws ApiError {
        JsonObject s = request.store.first("craftSessions", "id", String.valueOf(request.num("asid", -1)));
        if (s == null || !s.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "专场不存在");
        }
        return s;
    }

    /** The seller's own sessions of one tab, newest first, with the number of lots each holds, a page at a time. */
    private static Object sessionList(Request request) throws ApiError {
        long tab = request.num("tabStatus", 0);
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonObject s : request.store.where("craftSessions", "uid", uid(request))) {
            if (inSessionTab(s, tab)) {
                sessions.add(s);
            }
        }
        sessions.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        long limit = Math.max(1, request.num("limit", 20));
        long page = Math.max(1, request.num("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (int) ((page - 1) * limit); i < sessions.size() && list.size() < limit; i++) {
            JsonObject s = sessions.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", s.get("id").getAsLong());
            item.addProperty("title", text(s, "title"));
            item.addProperty("cover", text(s, "cover"));
            item.addProperty("count", request.store.where("auctionCrafts", "asid", s.get("id").getAsString()).size());
            item.addProperty("status", s.get("status").getAsInt());
            if (scheduled(s)) {
                item.addProperty("startTime", s.get("startTime").getAsLong());
                item.addProperty("endTime", s.get("endTime").getAsLong());
            }
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", sessions.size());
        return out;
    }

    /** Deletes a session not yet scheduled; its lots leave it and can join another. */
    private static Object deleteSession(Request request) throws ApiError {
        JsonObject s = ownSession(request);
        int status = s.get("status").getAsInt();
        if (scheduled(s) && (status == AUDITED || status == ONLINE)) {
            throw new ApiError(ApiError.BAD_REQUEST, "已排期的专场不能删除");
        }
        String id = s.get("id").getAsString();
        for (JsonObject c : request.store.where("auctionCrafts", "asid", id)) {
            JsonObject change = new JsonObject();
            change.add("asid", JsonNull.INSTANCE);
            request.store.update("auctionCrafts", "id", c.get("id").getAsString(), change);
        }
        request.store.remove("craftSessions", "id", id);
        return null;
    }

    /** The review records ({opinion, time}) of the session's "audits", newest first. */
    private static Object sessionAudits(Request request) throws ApiError {
        JsonObject out = new JsonObject();
        out.add("list", newestFirst(array(ownSession(request), "audits")));
        return out;
    }

    /** Sends an edited session back to review. */
    private static Object submitSession(Request request) throws ApiError {
        JsonObject s = ownSession(request);
        if (s.get("status").getAsInt() != UPDATING) {
            throw new ApiError(ApiError.BAD_REQUEST, "专场无需提交审核");
        }
        JsonObject change = new JsonObject();
        change.addProperty("status", AUDIT_WAIT);
        request.store.update("craftSessions", "id", s.get("id").getAsString(), change);
        return null;
    }

    // ---- creating and editing sessions ----

    private static boolean pending(JsonObject s) {
        int status = s.get("status").getAsInt();
        return status == AUDIT_WAIT || status == UPDATING;
    }

    /** The root categories the craftsman may publish in: a session is created in one of them. */
    private static Object sessionCategories(Request request) throws ApiError {
        String uid = uid(request);
        JsonArray out = new JsonArray();
        for (JsonObject c : request.store.where("categories", "parentId", "0")) {
            if (authorised(request, uid, c.get("id").getAsLong())) {
                JsonObject item = new JsonObject();
                item.addProperty("id", c.get("id").getAsLong());
                item.addProperty("name", text(c, "name"));
                out.add(item);
            }
        }
        return out;
    }

    /** The session's fields from the create/update form; the gears are the template gears named by depositGearIds. */
    private static JsonObject sessionFields(Request request) throws ApiError {
        String title = request.str("title");
        if (title == null || title.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "标题不能为空");
        }
        String pic = request.str("pic");
        if (pic == null || pic.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请上传封面");
        }
        long categoryId = request.num("categoryId", -1);
        JsonObject category = request.store.first("categories", "id", String.valueOf(categoryId));
        if (category == null || category.get("parentId").getAsLong() != 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择类目");
        }
        requireCategory(request, categoryId);
        boolean multi = request.num("useGearDeposit", 0) == 1;
        JsonArray gears = new JsonArray();
        if (multi) {
            for (JsonElement id : array(request.params, "depositGearIds")) {
                JsonObject gear = request.store.first("sessionDepositGears", "itemId", id.getAsString());
                if (gear == null) {
                    throw new ApiError(ApiError.BAD_REQUEST, "保证金档位不存在");
                }
                gears.add(gear);
            }
            if (gears.size() == 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "请选择保证金档位");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("title", title.trim());
        s.addProperty("cover", pic);
        s.addProperty("categoryId", categoryId);
        s.addProperty("type", request.num("type", 1));
        s.addProperty("multiDeposit", multi ? 1 : 0);
        s.add("gears", gears);
        return s;
    }

    /** Stores a new session awaiting review; answers its id. */
    private static Object createSession(Request request) throws ApiError {
        JsonObject s = sessionFields(request);
        s.addProperty("uid", uid(request));
        s.addProperty("status", AUDIT_WAIT);
        s.add("audits", new JsonArray());
        JsonObject out = new JsonObject();
        out.addProperty("sessionId", request.store.insert("craftSessions", s).get("id").getAsLong());
        return out;
    }

    /** Edits a session not passed yet (awaiting review, edited or rejected): it waits to be submitted again. */
    private static Object updateSession(Request request) throws ApiError {
        JsonObject s = ownSession(request);
        int status = s.get("status").getAsInt();
        if (!pending(s) && status != REFUSE) {
            throw new ApiError(ApiError.BAD_REQUEST, "已通过审核的专场不能修改");
        }
        JsonObject change = sessionFields(request);
        if (change.get("multiDeposit").getAsInt() != s.get("multiDeposit").getAsInt()) {
            throw new ApiError(ApiError.BAD_REQUEST, "保证金方式不能修改");
        }
        change.addProperty("status", UPDATING);
        request.store.update("craftSessions", "id", s.get("id").getAsString(), change);
        JsonObject out = new JsonObject();
        out.addProperty("sessionId", s.get("id").getAsLong());
        return out;
    }

    private static Object sessionDetail(Request request) throws ApiError {
        JsonObject s = ownSession(request);
        JsonObject out = new JsonObject();
        out.addProperty("sessionId", s.get("id").getAsLong());
        out.addProperty("title", text(s, "title"));
        out.addProperty("coverUrl", text(s, "cover"));
        out.addProperty("status", s.get("status").getAsInt());
        if (has(s, "categoryId")) {
            out.addProperty("categoryId", s.get("categoryId").getAsLong());
        }
        int multi = has(s, "multiDeposit") ? s.get("multiDeposit").getAsInt() : 0;
        out.addProperty("multiDeposit", multi);
        out.addProperty("depositType", multi);
        return out;
    }

    /** The deposit gears of the session (empty for a single deposit): id and depositId name the gear in the session. */
    private static Object sessionGears(Request request) throws ApiError {
        JsonObject s = request.store.first("craftSessions", "id", String.valueOf(request.num("sessionId", -1)));
        if (s == null || !s.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "专场不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : array(s, "gears")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject gear = new JsonObject();
            gear.addProperty("id", g.get("id").getAsLong());
            gear.addProperty("depositId", g.get("id").getAsLong());
            gear.addProperty("itemId", g.get("itemId").getAsLong());
            gear.addProperty("level", g.get("level").getAsInt());
            gear.addProperty("deposit", g.get("deposit").getAsLong());
            out.add(gear);
        }
        return out;
    }

    // ---- the lots of a session ----

    private static JsonObject ownSessionById(Request request, String key) throws ApiError {
        JsonObject s = request.store.first("craftSessions", "id", String.valueOf(request.num(key, -1)));
        if (s == null || !s.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "专场不存在");
        }
        return s;
    }

    /** The lots of the session in its order. */
    private static List<JsonObject> lotsOf(Request request, JsonObject s) {
        List<JsonObject> lots = request.store.where("auctionCrafts", "asid", s.get("id").getAsString());
        lots.sort((a, b) -> Long.compare(order(a), order(b)));
        return lots;
    }

    private static long order(JsonObject c) {
        return has(c, "relOrder") ? c.get("relOrder").getAsLong() : 0;
    }

    /** The session's lots (RelateAuctionResp), a page at a time; a lot is named by its own id in both id and itemId. */
    private static Object sessionLots(Request request) throws ApiError {
        List<JsonObject> lots = lotsOf(request, ownSession(request));
        long limit = Math.max(1, request.num("limit", 20));
        long page = Math.max(1, request.num("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (int) ((page - 1) * limit); i < lots.size() && list.size() < limit; i++) {
            JsonObject c = lots.get(i);
            JsonArray covers = array(c, "covers");
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("id").getAsLong());
            item.addProperty("itemId", c.get("id").getAsLong());
            item.addProperty("title", text(c, "title"));
            item.addProperty("cover", covers.size() > 0 ? text(covers.get(0).getAsJsonObject(), "url") : "");
            item.addProperty("startPrice", c.get("originPrice").getAsLong());
            item.addProperty("intervalPrice", c.get("intentionPrice").getAsLong());
            item.addProperty("status", c.get("status").getAsInt());
            if (has(c, "depositGearId")) {
                item.addProperty("depositGearId", c.get("depositGearId").getAsLong());
            }
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static boolean hasGear(JsonObject s, long gearId) {
        for (JsonElement e : array(s, "gears")) {
            if (e.getAsJsonObject().get("id").getAsLong() == gearId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds passed lots in no session to a session not passed yet, at its end; a session with gears
     * takes each group under one of its gears.
     */
    private static Object relateLots(Request request) throws ApiError {
        JsonObject s = ownSessionById(request, "sessionId");
        if (!pending(s)) {
            throw new ApiError(ApiError.BAD_REQUEST, "该专场不能再关联拍品");
        }
        boolean multi = has(s, "multiDeposit") && s.get("multiDeposit").getAsInt() == 1;
        List<JsonObject> lots = new ArrayList<>();
        List<Long> gears = new ArrayList<>();
        for (JsonElement e : array(request.params, "auctionGroups")) {
            JsonObject group = e.getAsJsonObject();
            JsonArray ids = array(group, "auctionIds");
            if (ids.size() == 0) {
                continue;
            }
            Long gear = has(group, "depositId") ? group.get("depositId").getAsLong() : null;
            if (multi && (gear == null || !hasGear(s, gear))) {
                throw new ApiError(ApiError.BAD_REQUEST, "请选择保证金档位");
            }
            for (JsonElement id : ids) {
                JsonObject c = ownCraft(request, id.getAsLong());
                int status = c.get("status").getAsInt();
                if (related(c) || (status != PASS && status != RELATABLE)) {
                    throw new ApiError(ApiError.BAD_REQUEST, "拍品「" + text(c, "title") + "」不能关联专场");
                }
                lots.add(c);
                gears.add(multi ? gear : null);
            }
        }
        if (lots.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择拍品");
        }
        long next = 1;
        for (JsonObject c : lotsOf(request, s)) {
            next = Math.max(next, order(c) + 1);
        }
        for (int i = 0; i < lots.size(); i++) {
            JsonObject change = new JsonObject();
            change.addProperty("asid", s.get("id").getAsLong());
            change.addProperty("relOrder", next++);
            change.add("depositGearId", gears.get(i) == null ? JsonNull.INSTANCE : new JsonPrimitive(gears.get(i)));
            request.store.update("auctionCrafts", "id", lots.get(i).get("id").getAsString(), change);
        }
        return null;
    }

    private static JsonObject lotOfSession(Request request, JsonObject s, long lotId) throws ApiError {
        JsonObject c = request.store.first("auctionCrafts", "id", String.valueOf(lotId));
        if (c == null || !related(c) || !c.get("asid").getAsString().equals(s.get("id").getAsString())) {
            throw new ApiError(ApiError.NOT_FOUND, "拍品不在该专场中");
        }
        return c;
    }

    /** Takes lots out of a session not passed yet; they can join another. */
    private static Object unrelateLots(Request request) throws ApiError {
        JsonObject s = ownSessionById(request, "sessionId");
        if (!pending(s)) {
            throw new ApiError(ApiError.BAD_REQUEST, "该专场的拍品不能取消关联");
        }
        List<JsonObject> lots = new ArrayList<>();
        for (JsonElement id : array(request.params, "itemIds")) {
            lots.add(lotOfSession(request, s, id.getAsLong()));
        }
        for (JsonObject c : lots) {
            JsonObject change = new JsonObject();
            change.add("asid", JsonNull.INSTANCE);
            change.add("relOrder", JsonNull.INSTANCE);
            change.add("depositGearId", JsonNull.INSTANCE);
            request.store.update("auctionCrafts", "id", c.get("id").getAsString(), change);
        }
        return null;
    }

    /** Puts the lot first or last in its session. */
    private static Object moveLot(Request request, boolean head) throws ApiError {
        JsonObject s = ownSessionById(request, "sessionId");
        JsonObject lot = lotOfSession(request, s, request.num("itemId", -1));
        long edge = order(lot);
        for (JsonObject c : lotsOf(request, s)) {
            edge = head ? Math.min(edge, order(c)) : Math.max(edge, order(c));
        }
        JsonObject change = new JsonObject();
        change.addProperty("relOrder", head ? edge - 1 : edge + 1);
        request.store.update("auctionCrafts", "id", lot.get("id").getAsString(), change);
        return null;
    }

    /** Puts a lot of a session with gears under another of that session's gears. */
    private static Object bindDeposit(Request request) throws ApiError {
        JsonObject c = ownCraft(request, request.num("itemId", -1));
        JsonObject s = related(c) ? request.store.first("craftSessions", "id", c.get("asid").getAsString()) : null;
        if (s == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "拍品未关联专场");
        }
        long gear = request.num("depositGearId", -1);
        if (!hasGear(s, gear)) {
            throw new ApiError(ApiError.BAD_REQUEST, "保证金档位不存在");
        }
        JsonObject change = new JsonObject();
        change.addProperty("depositGearId", gear);
        request.store.update("auctionCrafts", "id", c.get("id").getAsString(), change);
        return null;
    }

    // ---- scheduling ----

    private static JsonObject scheduleRules(Request request) {
        return request.store.list("sessionSchedule").get(0);
    }

    /** The start times of the day the timestamp falls on (the server's zone). */
    private static List<Long> startTimes(Request request, long timestamp) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = Instant.ofEpochMilli(timestamp).atZone(zone).toLocalDate();
        List<Long> times = new ArrayList<>();
        for (JsonElement hour : array(scheduleRules(request), "hours")) {
            times.add(day.atTime(hour.getAsInt(), 0).atZone(zone).toInstant().toEpochMilli());
        }
        return times;
    }

    /** How many sessions, of any craftsman, are scheduled to start at the time. */
    private static int startingAt(Request request, long time) {
        int n = 0;
        for (JsonObject s : request.store.list("craftSessions")) {
            if (scheduled(s) && s.get("startTime").getAsLong() == time) {
                n++;
            }
        }
        return n;
    }

    /** The start times of the date's day with how many sessions start at each and how many may. */
    private static Object timepoints(Request request) throws ApiError {
        uid(request);
        int max = scheduleRules(request).get("maxCount").getAsInt();
        JsonArray out = new JsonArray();
        for (long time : startTimes(request, request.num("date", System.currentTimeMillis()))) {
            JsonObject item = new JsonObject();
            item.addProperty("time", time);
            item.addProperty("itemCount", startingAt(request, time));
            item.addProperty("maxCount", max);
            out.add(item);
        }
        return out;
    }

    /** The other start times whose sessions would run at the same time as one starting at the timestamp. */
    private static Object aroundTimes(Request request) throws ApiError {
        uid(request);
        long time = request.num("timestamp", -1);
        long duration = scheduleRules(request).get("durationMinutes").getAsLong() * 60_000L;
        List<Long> seen = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonObject s : request.store.list("craftSessions")) {
            if (!scheduled(s)) {
                continue;
            }
            long start = s.get("startTime").getAsLong();
            if (start != time && Math.abs(start - time) < duration && !seen.contains(start)) {
                seen.add(start);
                JsonObject item = new JsonObject();
                item.addProperty("time", start);
                item.addProperty("count", startingAt(request, start));
                out.add(item);
            }
        }
        return out;
    }

    /** Schedules a passed session at one of the day's start times, not within the lead time and not at a full one. */
    private static Object schedule(Request request) throws ApiError {
        JsonObject s = ownSession(request);
        int status = s.get("status").getAsInt();
        if (status != AUDITED && status != ONLINE) {
            throw new ApiError(ApiError.BAD_REQUEST, "专场未通过审核，不能排期");
        }
        if (scheduled(s)) {
            throw new ApiError(ApiError.BAD_REQUEST, "专场已排期");
        }
        JsonObject rules = scheduleRules(request);
        long time = request.num("planatime", -1);
        if (!startTimes(request, time).contains(time)) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择时间段");
        }
        if (time - System.currentTimeMillis() < rules.get("leadHours").getAsLong() * 3_600_000L) {
            throw new ApiError(ApiError.BAD_REQUEST, "开拍前" + rules.get("leadHours").getAsInt() + "小时内的时间段不能排期");
        }
        if (startingAt(request, time) >= rules.get("maxCount").getAsInt()) {
            throw new ApiError(ApiError.BAD_REQUEST, "该时间段已约满，请选择其他时间段");
        }
        long minutes = request.str("ainterval") != null ? request.num("ainterval", 0) : rules.get("durationMinutes").getAsLong();
        JsonObject change = new JsonObject();
        change.addProperty("startTime", time);
        change.addProperty("endTime", time + minutes * 60_000L);
        request.store.update("craftSessions", "id", s.get("id").getAsString(), change);
        return null;
    }
}
