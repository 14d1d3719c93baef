// Stand-in server (stands in for the app's backend API): endpoints of goods and auction-lot publishing.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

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
 * through its "asid". Matting stands in for an outside image service: the image
 * comes back unchanged.
 * Goods status: itemStatus 1 is on shelf (as the cart and goods detail read it), 2 off shelf; the
 * manager's list and update codes are 2 on, 3 off, 0 deleted.
 */
final class PublishEndpoints {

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
    private static List<JsonObject> categoryPath(Request request, long categoryId) {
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
        g.addProperty("saleType", 1);
        g.addProperty("itemStatus", ON_SHELF);
        g.addProperty("enableBuy", true);
        g.addProperty("top", false);
        g.addProperty("createTime", System.currentTimeMillis());
        return request.store.insert("goods", g).get("id").getAsLong();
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
        request.store.update("goods", "id", g.get("id").getAsString(), workFields(request));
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

    /** The seller's own lots of one tab, newest first, a page (index or page, from 1) at a time. */
    private static Object craftList(Request request) throws ApiError {
        long tab = request.num("status", 0);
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
}
