// Stand-in server (stands in for the app's backend API): endpoints of the community area (posts, comments, groups, tags, messages).
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Posts, comments, likes, collections, groups and tags over the store: a post published is in the
 * feeds and the author's list next time, a comment added is listed under its post and counted, a
 * like or a collection counts once per user, a deleted post is gone with its comments, a report is
 * kept once per user and target. Shapes
 * follow community.datamodel.optimize.PostItemModel, PostDetailModel, RecommendFeedBean,
 * FollowedPostFeedModel, ChoiceVideoFeedModel, TopicItemModel; community.datamodel.CommentItemModel,
 * ArticleDetailModel, TopicBean, GroupDetailModel, LabelModel, PublishInfoBean,
 * Dynamic/ArticlePublishResponseModel; usermessage.datamodel.*MessageBean.
 * Post types: 1 article, 4 photo dynamic, 5 video dynamic. Who follows whom is read from the
 * "follows" collection ({uid, followUid, time}), which the user area's follow calls keep.
 */
final class CommunityEndpoints {

    private static final int PAGE_SIZE = 20;
    private static final int POST_ADDR_TYPE = 1;

    private CommunityEndpoints() {
    }

    static void register(Routes routes) {
        // feeds and lists
        routes.add("v4/holo/main", request -> recommendFeed(request, 1));
        routes.add("v4/holo/feed", request -> recommendFeed(request, (int) request.num("page", 1)));
        routes.add("v4/holo/concernFeed/firstPage", CommunityEndpoints::concernFirstPage);
        // The follow feed, a group's or a campaign's posts, the related posts and my articles: their
        // only caller (community.api3.PostFeedService) reads the bare list or model.
        routes.add("v4/holo/concernFeed/list", request -> new Envelope.Bare(postPage(request, followedPosts(request))));
        routes.add("v4/concern/item/list", CommunityEndpoints::craftUpdates);
        routes.add("v4/concern/item/detail", CommunityEndpoints::craftUpdateDetail);
        // Enveloped: the api2 caller reads the envelope, the app's converter unwraps it for the api3 one.
        routes.add("v4/holo/userPost/list", request -> postPage(request, postsBy(request, request.num("uid", 0), 0)));
        routes.add("v4/holo/myArticle/list", request -> new Envelope.Bare(postPage(request, postsBy(request, uid(request), 1))));
        routes.add("v4/holo/myCollectedPost/list", CommunityEndpoints::collectedPosts);
        routes.add("v4/holo/postDetail/relevantList", CommunityEndpoints::relevantPosts);
        routes.add("v4/holo/topic/hotPost/list", request -> new Envelope.Bare(postPage(request, topicPosts(request, true))));
        routes.add("v4/holo/topic/newestPost/list", request -> new Envelope.Bare(postPage(request, topicPosts(request, false))));
        routes.add("v4/holo/tagPost/list", CommunityEndpoints::tagPosts);
        // Its only caller (community.api3.PostFeedService) reads the bare list.
        routes.add("v4/holo/videoFeed/list", request -> new Envelope.Bare(postPage(request, videoPosts(request))));
        // Their only caller (community.api3.PostFeedService) reads the bare ChoiceVideoFeedModel.
        routes.add("v4/holo/hotVideoFeed/list", request -> new Envelope.Bare(hotVideoFeed(request)));
        routes.add("v4/holo/hotVideoFeed/flexible", request -> new Envelope.Bare(hotVideoFeed(request)));
        routes.add("v4/holo/hotVideoFeed/flexibleNext", request -> new Envelope.Bare(hotVideoFeed(request)));
        routes.add("v4/holo/hotVideoFeed/flexiblePre", request -> new Envelope.Bare(hotVideoPage(request, new ArrayList<>())));
        routes.add("v4/holo/video/seen", CommunityEndpoints::videoSeen);
        // one post
        routes.add("v4/holo/post/detail", CommunityEndpoints::postDetail);
        routes.add("v4/mk/post/detail", CommunityEndpoints::articleDetail);
        routes.add("v4/mk/like/post", request -> likePost(request, true));
        routes.add("v4/mk/unlike/post", request -> likePost(request, false));
        routes.add("v4/mk/collect/post", request -> collectPost(request, true));
        routes.add("v4/mk/uncollect/post", request -> collectPost(request, false));
        routes.add("v4/holo/postSubscribe", request -> subscribePost(request, true));
        routes.add("v4/holo/postUnSubscribe", request -> subscribePost(request, false));
        routes.add("v4/mk/delete/article", CommunityEndpoints::deletePost);
        routes.add("v4/report/isReported", CommunityEndpoints::checkReport);
        routes.add("v4/report/report", CommunityEndpoints::report);
        // publishing
        routes.add("v4/post/publish/check", CommunityEndpoints::publishCheck);
        routes.add("v4/holo/publish/info", CommunityEndpoints::publishInfo);
        routes.add("v4/mk/publish/sentence", CommunityEndpoints::publishDynamic);
        routes.add("v4/mk/publish/article", request -> publishArticle(request, false));
        routes.add("v4/mk/update/article", request -> publishArticle(request, true));
        // comments
        routes.add("v4/mk/publish/reply", CommunityEndpoints::publishReply);
        routes.add("v4/mk/reply/listInfo", CommunityEndpoints::listReplies);
        routes.add("v4/reply/detailInfo", CommunityEndpoints::replyDetail);
        routes.add("v4/reply/count", request -> replyCount(request.store, request.num("pid", 0)));
        routes.add("v4/mk/delete/reply", CommunityEndpoints::deleteReply);
        routes.add("v4/mk/like/reply", request -> likeReply(request, true));
        routes.add("v4/mk/unlike/reply", request -> likeReply(request, false));
        routes.add("v4/mk/validate/reply", CommunityEndpoints::validateReply);
        // groups
        routes.add("v4/holo/topic/list", CommunityEndpoints::topicList);
        routes.add("v4/mk/topic/list", CommunityEndpoints::topicItems);
        routes.add("v4/holo/userTopic/list", CommunityEndpoints::userTopics);
        routes.add("v4/holo/recommendTopic/list", CommunityEndpoints::orderTopics);
        routes.add("v4/communicateHub/list", CommunityEndpoints::orderTopics);
        routes.add("v4/holo/topic/detail", CommunityEndpoints::topicDetail);
        routes.add("v4/topic/activity/detail", CommunityEndpoints::campaignDetail);
        routes.add("v4/mk/topicAndTagLink/list", CommunityEndpoints::campaignTopics);
        routes.add("v4/hot/topic/activity/list", request -> campaignList(request, true));
        routes.add("v4/past/topic/activity/list", request -> campaignList(request, false));
        routes.add("v4/item/craftsman/card/batch", CommunityEndpoints::craftsmanCards);
        routes.add("v4/mk/user/follow/topic", request -> followTopic(request, true));
        routes.add("v4/mk/user/unfollow/topic", request -> followTopic(request, false));
        routes.add("v4/communicateHub/currentUser/get", CommunityEndpoints::topicAuthority);
        routes.add("v4/communicateHub/allMembers", CommunityEndpoints::allMembers);
        routes.add("v4/communicateHub/members", request -> new Envelope.Bare(memberPage(request, (int) Math.max(1, request.num("page", 1)))));
        routes.add("v4/communicateHub/post/digest", request -> markTopicPost(request, "digest", 1));
        routes.add("v4/communicateHub/post/sink", request -> markTopicPost(request, "sink", 2));
        // tags
        routes.add("v4/mk/recommend/tag/list", CommunityEndpoints::recommendTags);
        routes.add("v4/mk/tag/list", CommunityEndpoints::searchTags);
        routes.add("v4/mk/validate/tag", CommunityEndpoints::validateTag);
        routes.add("v4/mk/publish/tag", CommunityEndpoints::publishTag);
        // courses
        routes.add("v4/courseColumn/detail", CommunityEndpoints::columnDetail);
        routes.add("v4/course/list", CommunityEndpoints::columnCourses);
        routes.add("v4/course/detail", CommunityEndpoints::courseDetail);
        routes.add("v4/course/mediaUrl", CommunityEndpoints::courseMediaUrl);
        routes.add("v4/courseColumn/placeOrder", CommunityEndpoints::joinColumn);
        routes.add("v4/courseColumn/recommend/list", CommunityEndpoints::recommendedColumns);
        routes.add("v4/user/courseColumn/list", CommunityEndpoints::joinedColumns);
        routes.add("v4/user/courseColumn/count", request -> joinedColumnIds(request).size());
        routes.add("v4/user/courseColumn/collect/list", CommunityEndpoints::collectedColumns);
        routes.add("v4/collect/courseColumn", request -> collectColumn(request, true));
        routes.add("v4/uncollect/courseColumn", request -> collectColumn(request, false));
        // messages
        routes.add("v4/notifys/repliesAndMentionMe", CommunityEndpoints::replyMessages);
        routes.add("v4/notifys/collects", CommunityEndpoints::praiseMessages);
        routes.add("v4/notifys/follows", CommunityEndpoints::followMessages);
        routes.add("v4/notify/news/list", CommunityEndpoints::notifyNews);
        routes.add("v4/notifys/mentionMe", CommunityEndpoints::mentionMessages);
        routes.add("v4/notify/community", CommunityEndpoints::groupMessages);
        routes.add("v4/shop/item/video/unpublihed/list", request -> videoGoods(request, false));
        routes.add("v4/shop/item/video/publihed/list", request -> videoGoods(request, true));
        routes.add("v4/publish/item/article", CommunityEndpoints::publishGoodsVideos);
        routes.add("v4/shop/item/sync/article/switch", CommunityEndpoints::syncSwitch);
        routes.add("v4/shop/item/sync/article/switch/set", CommunityEndpoints::setSyncSwitch);
    }

    // ---- helpers ----

    private static String uid(Request request) throws ApiError {
        return request.requireUser().get("uid").getAsString();
    }

    private static long longOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String textOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A share address: the share pages read the card's title, text and picture from djtitle, djdesc and djpic. */
    private static String shareUrl(String path, String title, String text, String pic) {
        return path + "?djtitle=" + URLEncoder.encode(title, StandardCharsets.UTF_8)
                + "&djdesc=" + URLEncoder.encode(text, StandardCharsets.UTF_8)
                + "&djpic=" + URLEncoder.encode(pic, StandardCharsets.UTF_8);
    }

    private static long postId(Request request) {
        for (String key : new String[]{"articleId", "postId", "targetId", "id", "pid"}) {
            long id = request.num(key, 0);
            if (id > 0) {
                return id;
            }
        }
        return 0;
    }

    private static JsonObject post(Request request, long id) throws ApiError {
        JsonObject p = request.store.first("posts", "id", String.valueOf(id));
        if (p == null) {
            throw new ApiError(ApiError.NOT_FOUND, "帖子不存在或已删除");
        }
        return p;
    }

    /** Newest first. */
    private static List<JsonObject> sorted(List<JsonObject> posts) {
        posts.sort(Comparator.comparingLong((JsonObject p) -> longOf(p, "createTime")).reversed());
        return posts;
    }

    private static List<JsonObject> pageOf(List<JsonObject> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static JsonArray postPage(Request request, List<JsonObject> posts) {
        int page = (int) Math.max(1, request.num("page", 1));
        int size = (int) Math.max(1, request.num("limit", PAGE_SIZE));
        JsonArray out = new JsonArray();
        for (JsonObject p : pageOf(posts, page, size)) {
            out.add(postView(request, p));
        }
        return out;
    }

    private static boolean marked(Request request, String collection, String idField, long id) {
        if (request.user == null) {
            return false;
        }
        for (JsonObject m : request.store.where(collection, idField, String.valueOf(id))) {
            if (textOf(m, "uid").equals(request.user.get("uid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject userItem(Request request, long uid) {
        JsonObject out = new JsonObject();
        out.addProperty("id", uid);
        JsonObject u = request.store.first("users", "uid", String.valueOf(uid));
        if (u != null) {
            out.addProperty("username", textOf(u, "username"));
            out.addProperty("avatar", textOf(u, "avatar"));
            out.addProperty("craftsmanTitle", textOf(u, "title"));
            out.addProperty("desc", textOf(u, "brief"));
            out.addProperty("isCraftsman", longOf(u, "roleType") == 1);
        }
        boolean followed = false;
        if (request.user != null) {
            for (JsonObject f : request.store.where("follows", "uid", request.user.get("uid").getAsString())) {
                followed |= longOf(f, "followUid") == uid;
            }
        }
        out.addProperty("isFollowed", followed);
        return out;
    }

    private static JsonObject topicItem(Request request, long topicId) {
        JsonObject t = request.store.first("topics", "id", String.valueOf(topicId));
        if (t == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", topicId);
        out.addProperty("title", textOf(t, "title"));
        out.addProperty("type", 1);
        out.addProperty("desc", textOf(t, "desc"));
        out.addProperty("cover", textOf(t, "cover"));
        out.addProperty("talkCount", request.store.where("topicMembers", "topicId", String.valueOf(topicId)).size());
        JsonObject image = new JsonObject();
        image.addProperty("mediaUrl", textOf(t, "cover"));
        out.add("image", image);
        return out;
    }

    /** A stored post as the app reads it (PostItemModel; PostDetailModel adds content). */
    private static JsonObject postView(Request request, JsonObject p) {
        JsonObject out = p.deepCopy();
        long id = longOf(p, "id");
        out.remove("uid");
        out.remove("topicId");
        out.add("user", userItem(request, longOf(p, "uid")));
        long topicId = longOf(p, "topicId");
        if (topicId > 0) {
            out.add("topic", topicItem(request, topicId));
        }
        out.addProperty("isLiked", marked(request, "postLikes", "postId", id));
        out.addProperty("isCollected", marked(request, "postCollects", "postId", id));
        out.addProperty("isSubscribe", marked(request, "postSubscribes", "postId", id));
        out.addProperty("addrType", POST_ADDR_TYPE);
        out.addProperty("addr", String.valueOf(id));
        JsonArray images = p.has("imageList") ? p.getAsJsonArray("imageList") : new JsonArray();
        String title = textOf(p, "title").isEmpty() ? textOf(p, "contentFormat") : textOf(p, "title");
        out.addProperty("shareUrl", shareUrl("post/" + id, title, textOf(p, "contentFormat"),
                images.size() > 0 ? textOf(images.get(0).getAsJsonObject(), "mediaUrl") : ""));
        return out;
    }

    // ---- feeds ----

    private static Object recommendFeed(Request request, int page) {
        JsonArray out = new JsonArray();
        for (JsonObject p : pageOf(sorted(request.store.list("posts")), page, PAGE_SIZE)) {
            JsonObject post = new JsonObject();
            long id = longOf(p, "id");
            post.addProperty("id", id);
            post.addProperty("title", textOf(p, "title"));
            post.addProperty("content", textOf(p, "contentFormat"));
            post.addProperty("videoUrl", textOf(p, "videoUrl"));
            post.addProperty("browseCount", longOf(p, "browseCount"));
            post.add("covers", p.has("imageList") ? p.get("imageList") : new JsonArray());
            JsonObject user = userItem(request, longOf(p, "uid"));
            JsonObject author = new JsonObject();
            author.add("id", user.get("id"));
            author.add("username", user.get("username"));
            author.add("avatar", user.get("avatar"));
            post.add("user", author);
            JsonObject topic = topicItem(request, longOf(p, "topicId"));
            if (topic != null) {
                JsonObject t = new JsonObject();
                t.add("id", topic.get("id"));
                t.add("title", topic.get("title"));
                t.add("description", topic.get("desc"));
                post.add("topic", t);
            }
            post.addProperty("addrType", POST_ADDR_TYPE);
            post.addProperty("addr", String.valueOf(id));
            JsonObject entry = new JsonObject();
            entry.addProperty("type", "post");
            entry.add("post", post);
            out.add(entry);
        }
        return out;
    }

    private static List<JsonObject> followedPosts(Request request) throws ApiError {
        String me = uid(request);
        List<String> authors = new ArrayList<>();
        for (JsonObject f : request.store.where("follows", "uid", me)) {
            authors.add(textOf(f, "followUid"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : request.store.list("posts")) {
            if (authors.contains(textOf(p, "uid"))) {
                out.add(p);
            }
        }
        return sorted(out);
    }

    private static Object concernFirstPage(Request request) throws ApiError {
        JsonObject out = new JsonObject();
        out.add("postList", postPage(request, followedPosts(request)));
        JsonArray topics = new JsonArray();
        for (JsonObject t : request.store.list("topics")) {
            JsonObject topic = new JsonObject();
            topic.add("id", t.get("id"));
            topic.add("title", t.get("title"));
            topic.addProperty("description", textOf(t, "desc"));
            topics.add(topic);
        }
        out.add("topics", topics);
        return new Envelope.Bare(out);
    }

    private static List<JsonObject> postsBy(Request request, Object uid, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : request.store.where("posts", "uid", String.valueOf(uid))) {
            if (type == 0 || longOf(p, "type") == type) {
                out.add(p);
            }
        }
        return sorted(out);
    }

    private static Object collectedPosts(Request request) throws ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : request.store.where("postCollects", "uid", uid(request))) {
            JsonObject p = request.store.first("posts", "id", textOf(c, "postId"));
            if (p != null) {
                out.add(p);
            }
        }
        // Its only caller (community.api3.PostFeedService) reads the bare list.
        return new Envelope.Bare(postPage(request, sorted(out)));
    }

    private static Object relevantPosts(Request request) {
        long id = request.num("id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : postsBy(request, request.num("uid", 0), 0)) {
            if (longOf(p, "id") != id) {
                out.add(p);
            }
        }
        return new Envelope.Bare(postPage(request, out));
    }

    /** Hot orders by likes, newest by time. */
    private static List<JsonObject> topicPosts(Request request, boolean hot) {
        List<JsonObject> out = sorted(request.store.where("posts", "topicId", String.valueOf(request.num("topicId", 0))));
        if (hot) {
            out.sort(Comparator.comparingLong((JsonObject p) -> longOf(p, "likeCount")).reversed());
        }
        return out;
    }

    private static Object tagPosts(Request request) {
        String tagId = String.valueOf(request.num("tagId", request.num("id", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : request.store.list("posts")) {
            for (JsonElement tag : p.has("tagList") ? p.getAsJsonArray("tagList") : new JsonArray()) {
                if (textOf(tag.getAsJsonObject(), "id").equals(tagId)) {
                    out.add(p);
                    break;
                }
            }
        }
        // Its only caller (community.api3.PostFeedService) reads the bare list.
        return new Envelope.Bare(postPage(request, sorted(out)));
    }

    /**
     * The works of the craftsmen the user follows (community.datamodel.SheQuFollowResponseBean):
     * one concern a craftsman (content type 1, craftsman's works) with their goods newest first,
     * the craftsman with the newest work first. The app pages on with concernCreateTime, the time
     * of the last concern it holds: the next page has the older ones.
     */
    private static Object craftUpdates(Request request) throws ApiError {
        String me = uid(request);
        long before = request.num("concernCreateTime", 0);
        List<JsonObject> concerns = new ArrayList<>();
        for (JsonObject f : request.store.where("follows", "uid", me)) {
            String craftsman = textOf(f, "followUid");
            List<JsonObject> works = request.store.where("goods", "craftsmanId", craftsman);
            if (works.isEmpty()) {
                continue;
            }
            works.sort(Comparator.comparingLong((JsonObject g) -> longOf(g, "createTime")).reversed());
            long time = longOf(works.get(0), "createTime");
            if (before > 0 && time >= before) {
                continue;
            }
            JsonObject u = request.store.first("users", "uid", craftsman);
            JsonObject item = new JsonObject();
            item.addProperty("contentType", 1);
            item.addProperty("concernId", longOf(works.get(0), "id"));
            item.addProperty("shareUrl", "newest/" + longOf(works.get(0), "id"));
            item.addProperty("uid", Long.parseLong(craftsman));
            item.addProperty("username", u == null ? "" : textOf(u, "username"));
            item.addProperty("avatar", u == null ? "" : textOf(u, "avatar"));
            item.addProperty("crafts", true);
            item.addProperty("time", time);
            JsonArray goodsItems = new JsonArray();
            for (JsonObject g : works) {
                JsonObject goods = new JsonObject();
                goods.addProperty("id", longOf(g, "id"));
                goods.addProperty("title", textOf(g, "title"));
                goods.addProperty("cover", HomeEndpoints.firstCover(g));
                goods.addProperty("price", String.format("%.2f", longOf(g, "price") / 100.0));
                goods.addProperty("videoUrl", "");
                goodsItems.add(goods);
            }
            item.add("goodsItems", goodsItems);
            concerns.add(item);
        }
        concerns.sort(Comparator.comparingLong((JsonObject c) -> longOf(c, "time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject item : concerns.subList(0, Math.min(PAGE_SIZE, concerns.size()))) {
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject concern = new JsonObject();
            concern.add("items", items);
            JsonObject bean = new JsonObject();
            bean.add("concern", concern);
            out.add(bean);
        }
        return out;
    }

    /**
     * One concern of craftUpdates opened (community.datamodel.NewestDetail, its 上新详情): the
     * craftsman (followUserId) and his works up to the concern's work (concernId) in two groups,
     * newest first: those of that work's day (the server's zone), then the older ones (往期上新推荐).
     * Prices in fen; each work opens its goods page (type 11).
     */
    private static Object craftUpdateDetail(Request request) throws ApiError {
        String craftsman = String.valueOf(request.num("followUserId", 0));
        JsonObject u = request.store.first("users", "uid", craftsman);
        JsonObject concern = request.store.first("goods", "id", String.valueOf(request.num("concernId", 0)));
        if (u == null || concern == null || !textOf(concern, "craftsmanId").equals(craftsman)) {
            throw new ApiError(ApiError.NOT_FOUND, "上新不存在");
        }
        List<JsonObject> works = request.store.where("goods", "craftsmanId", craftsman);
        works.sort(Comparator.comparingLong((JsonObject g) -> longOf(g, "createTime")).reversed());
        ZoneId zone = ZoneId.systemDefault();
        long time = longOf(concern, "createTime");
        LocalDate day = Instant.ofEpochMilli(time).atZone(zone).toLocalDate();
        JsonArray latest = new JsonArray();
        JsonArray earlier = new JsonArray();
        long earlierTime = 0;
        long onTable = 0;
        for (JsonObject g : works) {
            onTable += longOf(g, "itemStatus") == 1 ? 1 : 0;
            long created = longOf(g, "createTime");
            if (created > time) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", longOf(g, "id"));
            item.addProperty("title", textOf(g, "title"));
            item.addProperty("cover", HomeEndpoints.firstCover(g));
            item.addProperty("price", longOf(g, "price"));
            item.addProperty("type", 11);
            item.addProperty("addr", textOf(g, "id"));
            if (Instant.ofEpochMilli(created).atZone(zone).toLocalDate().equals(day)) {
                latest.add(item);
            } else {
                earlierTime = earlier.size() == 0 ? created : earlierTime;
                earlier.add(item);
            }
        }
        JsonObject author = new JsonObject();
        author.addProperty("cuid", Long.parseLong(craftsman));
        author.addProperty("name", textOf(u, "username"));
        author.addProperty("avatar", textOf(u, "avatar"));
        author.addProperty("city", textOf(u, "city"));
        author.addProperty("title", textOf(u, "title"));
        author.addProperty("onTableNum", onTable);
        JsonArray goodsList = new JsonArray();
        for (JsonArray group : new JsonArray[]{latest, earlier}) {
            JsonObject goods = new JsonObject();
            goods.addProperty("postTm", group == latest ? time : earlierTime);
            goods.add("concernItemList", group);
            goodsList.add(goods);
        }
        JsonObject out = new JsonObject();
        out.add("craftsman", author);
        out.add("goodsList", goodsList);
        return out;
    }

    // ---- courses ----

    /**
     * A course column (community.datamodel.ColumnDetailModel) from the courseColumns file (its desc
     * a JSON text of content blocks, as the app parses it), with its
     * course count and whether the signed-in user collected it.
     */
    private static Object columnDetail(Request request) throws ApiError {
        JsonObject column = request.store.first("courseColumns", "id", String.valueOf(request.num("id", 0)));
        if (column == null) {
            throw new ApiError(ApiError.NOT_FOUND, "专栏不存在");
        }
        String id = textOf(column, "id");
        JsonObject out = new JsonObject();
        for (String key : new String[]{"title", "cover", "brief", "lecturer", "cocreator"}) {
            out.addProperty(key, textOf(column, key));
        }
        // The introduction: a JSON text of content blocks, like an article's.
        out.addProperty("desc", textOf(column, "desc"));
        out.addProperty("shareUrl", shareUrl("column/" + id, textOf(column, "title"), textOf(column, "brief"), textOf(column, "cover")));
        out.addProperty("courseCount", request.store.where("courses", "columnId", id).size());
        out.add("free", column.get("free"));
        out.addProperty("collect", request.user != null && columnCollect(request, id) != null);
        out.addProperty("purchased", request.user != null && joinedColumnIds(request).contains(id));
        return out;
    }

    /** A column as the column lists show it (community.datamodel.CoursesColumnItemModel). */
    private static JsonObject columnItem(Request request, JsonObject column) {
        JsonObject item = new JsonObject();
        item.add("id", column.get("id"));
        for (String key : new String[]{"title", "cover", "lecturer"}) {
            item.addProperty(key, textOf(column, key));
        }
        item.addProperty("courseCount", request.store.where("courses", "columnId", textOf(column, "id")).size());
        return item;
    }

    /** The ids of the columns the signed-in user joined ("columnMembers": {uid, columnId, time}). */
    private static List<String> joinedColumnIds(Request request) throws ApiError {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : request.store.where("columnMembers", "uid", uid(request))) {
            ids.add(textOf(m, "columnId"));
        }
        return ids;
    }

    /**
     * Joining a column (its "order"): a free column is joined at once, once per user; a paid column
     * needs its payment, which the stand-in's billing never makes by itself ("columnPayments":
     * {uid, columnId}, kept only by a test that pays), so it answers unpaid.
     */
    private static Object joinColumn(Request request) throws ApiError {
        String me = uid(request);
        String id = String.valueOf(request.num("id", 0));
        JsonObject column = request.store.first("courseColumns", "id", id);
        if (column == null) {
            throw new ApiError(ApiError.NOT_FOUND, "专栏不存在");
        }
        if (joinedColumnIds(request).contains(id)) {
            return null;
        }
        if (!column.get("free").getAsBoolean()) {
            boolean paid = false;
            for (JsonObject p : request.store.where("columnPayments", "columnId", id)) {
                paid |= me.equals(textOf(p, "uid"));
            }
            if (!paid) {
                throw new ApiError(ApiError.BAD_REQUEST, "专栏未支付");
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("uid", me);
        m.addProperty("columnId", id);
        m.addProperty("time", System.currentTimeMillis());
        request.store.insert("columnMembers", m);
        return null;
    }

    /** The columns the signed-in user joined, latest first. */
    private static Object joinedColumns(Request request) throws ApiError {
        List<JsonObject> members = request.store.where("columnMembers", "uid", uid(request));
        members.sort(Comparator.comparingLong((JsonObject m) -> longOf(m, "time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject m : pageOf(members, (int) Math.max(1, request.num("page", 1)), (int) Math.max(1, request.num("limit", PAGE_SIZE)))) {
            JsonObject column = request.store.first("courseColumns", "id", textOf(m, "columnId"));
            if (column != null) {
                out.add(columnItem(request, column));
            }
        }
        return out;
    }

    /** The columns recommended to the user: those not joined yet. */
    private static Object recommendedColumns(Request request) throws ApiError {
        List<String> joined = request.user == null ? new ArrayList<>() : joinedColumnIds(request);
        List<JsonObject> columns = new ArrayList<>();
        for (JsonObject column : request.store.list("courseColumns")) {
            if (!joined.contains(textOf(column, "id"))) {
                columns.add(column);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject column : pageOf(columns, (int) Math.max(1, request.num("page", 1)), (int) Math.max(1, request.num("limit", PAGE_SIZE)))) {
            out.add(columnItem(request, column));
        }
        return out;
    }

    /** The columns the signed-in user collected, latest first (CollectedCoursesItemModel). */
    private static Object collectedColumns(Request request) throws ApiError {
        List<JsonObject> collects = request.store.where("columnCollects", "uid", uid(request));
        collects.sort(Comparator.comparingLong((JsonObject c) -> longOf(c, "time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : pageOf(collects, (int) Math.max(1, request.num("page", 1)), (int) Math.max(1, request.num("limit", PAGE_SIZE)))) {
            JsonObject column = request.store.first("courseColumns", "id", textOf(c, "columnId"));
            if (column != null) {
                out.add(columnItem(request, column));
            }
        }
        return out;
    }

    private static JsonObject course(Request request, long id) throws ApiError {
        JsonObject course = request.store.first("courses", "id", String.valueOf(id));
        if (course == null) {
            throw new ApiError(ApiError.NOT_FOUND, "课程不存在");
        }
        return course;
    }

    /** Whether the signed-in user joined the course's column (a guest joined none). */
    private static boolean joinedColumnOf(Request request, JsonObject course) throws ApiError {
        return request.user != null && joinedColumnIds(request).contains(textOf(course, "columnId"));
    }

    /**
     * One course (community.datamodel.CoursesModel): its text as a JSON text of content blocks,
     * its column, and whether the user joined that column.
     */
    private static Object courseDetail(Request request) throws ApiError {
        JsonObject course = course(request, request.num("id", 0));
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "type", "preview"}) {
            out.add(key, course.get(key));
        }
        for (String key : new String[]{"title", "brief", "cover"}) {
            out.addProperty(key, textOf(course, key));
        }
        out.addProperty("purchased", joinedColumnOf(request, course));
        JsonArray desc = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("type", "txt");
        text.addProperty("textType", "text");
        text.addProperty("content", textOf(course, "content"));
        desc.add(text);
        out.addProperty("desc", desc.toString());
        JsonObject column = request.store.first("courseColumns", "id", textOf(course, "columnId"));
        if (column != null) {
            out.add("courseColumnVO", columnItem(request, column));
        }
        return out;
    }

    /** A course's media (CoursesMediaUrlModel): only a preview course, or one of a joined column. */
    private static Object courseMediaUrl(Request request) throws ApiError {
        JsonObject course = course(request, request.num("cid", 0));
        if (longOf(course, "preview") != 1 && !joinedColumnOf(request, course)) {
            throw new ApiError(ApiError.BAD_REQUEST, "您未购买该课程");
        }
        JsonObject out = new JsonObject();
        out.addProperty("mediaUrl", textOf(course, "mediaUrl"));
        out.addProperty("width", longOf(course, "width"));
        out.addProperty("height", longOf(course, "height"));
        return out;
    }

    /** The courses of a column (community.datamodel.CoursesColumnCoursesItemModel), in order. */
    private static Object columnCourses(Request request) {
        List<JsonObject> courses = request.store.where("courses", "columnId", String.valueOf(request.num("ccid", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject c : pageOf(courses, (int) Math.max(1, request.num("page", 1)), PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "cover", "type", "preview", "lengthOfTime"}) {
                item.add(key, c.get(key));
            }
            out.add(item);
        }
        return out;
    }

    private static JsonObject columnCollect(Request request, String columnId) {
        for (JsonObject c : request.store.where("columnCollects", "columnId", columnId)) {
            if (textOf(c, "uid").equals(textOf(request.user, "uid"))) {
                return c;
            }
        }
        return null;
    }

    /** A column is collected once per user; taking back a collection not made changes nothing. */
    private static Object collectColumn(Request request, boolean on) throws ApiError {
        String me = uid(request);
        String id = String.valueOf(request.num("id", 0));
        if (request.store.first("courseColumns", "id", id) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "专栏不存在");
        }
        JsonObject mine = columnCollect(request, id);
        if (on && mine == null) {
            JsonObject c = new JsonObject();
            c.addProperty("uid", me);
            c.addProperty("columnId", id);
            c.addProperty("time", System.currentTimeMillis());
            request.store.insert("columnCollects", c);
        } else if (!on && mine != null) {
            request.store.remove("columnCollects", "id", textOf(mine, "id"));
        }
        return null;
    }

    private static List<JsonObject> videoPosts(Request request) {
        return sorted(request.store.where("posts", "type", "5"));
    }

    private static Object hotVideoFeed(Request request) {
        return hotVideoPage(request, videoPosts(request));
    }

    private static Object hotVideoPage(Request request, List<JsonObject> posts) {
        JsonObject out = new JsonObject();
        out.addProperty("notice", "");
        out.add("postList", postPage(request, posts));
        out.addProperty("prePageCursor", 0);
        out.addProperty("nextPageCursor", 0);
        return out;
    }

    private static Object videoSeen(Request request) throws ApiError {
        JsonObject p = post(request, postId(request));
        JsonObject change = new JsonObject();
        change.addProperty("browseCount", longOf(p, "browseCount") + 1);
        request.store.update("posts", "id", textOf(p, "id"), change);
        return null;
    }

    // ---- one post ----

    /** Its only caller (community.api3.PostFeedService) reads the bare PostDetailModel. */
    private static Object postDetail(Request request) throws ApiError {
        JsonObject p = post(request, postId(request));
        return new Envelope.Bare(postView(request, p));
    }

    /** The article as the editor loads it: cover and content as JSON text. */
    private static Object articleDetail(Request request) throws ApiError {
        JsonObject p = post(request, postId(request));
        JsonObject out = new JsonObject();
        out.addProperty("pid", longOf(p, "id"));
        out.addProperty("uid", longOf(p, "uid"));
        out.addProperty("title", textOf(p, "title"));
        out.addProperty("cover", p.has("imageList") ? p.get("imageList").toString() : "[]");
        out.addProperty("content", textOf(p, "content"));
        out.addProperty("createtm", longOf(p, "createTime"));
        out.addProperty("replyCount", longOf(p, "replyCount"));
        out.addProperty("likeCount", longOf(p, "likeCount"));
        out.addProperty("liked", marked(request, "postLikes", "postId", longOf(p, "id")));
        return out;
    }

    /** A like or a collection counts once per user; undoing one that is not there changes nothing. */
    private static Object markPost(Request request, String collection, String counter, boolean on) throws ApiError {
        String me = uid(request);
        JsonObject p = post(request, postId(request));
        long id = longOf(p, "id");
        boolean had = marked(request, collection, "postId", id);
        if (on == had) {
            return null;
        }
        if (on) {
            JsonObject mark = new JsonObject();
            mark.addProperty("postId", id);
            mark.addProperty("uid", me);
            mark.addProperty("time", System.currentTimeMillis());
            request.store.insert(collection, mark);
        } else {
            for (JsonObject m : request.store.where(collection, "postId", String.valueOf(id))) {
                if (textOf(m, "uid").equals(me)) {
                    request.store.remove(collection, "id", textOf(m, "id"));
                }
            }
        }
        if (counter != null) {
            JsonObject change = new JsonObject();
            change.addProperty(counter, Math.max(0, longOf(p, counter) + (on ? 1 : -1)));
            request.store.update("posts", "id", String.valueOf(id), change);
        }
        return null;
    }

    private static Object likePost(Request request, boolean on) throws ApiError {
        return markPost(request, "postLikes", "likeCount", on);
    }

    private static Object collectPost(Request request, boolean on) throws ApiError {
        return markPost(request, "postCollects", "collectCount", on);
    }

    private static Object subscribePost(Request request, boolean on) throws ApiError {
        return markPost(request, "postSubscribes", null, on);
    }

    private static Object deletePost(Request request) throws ApiError {
        String me = uid(request);
        JsonObject p = post(request, postId(request));
        if (!textOf(p, "uid").equals(me)) {
            throw new ApiError(ApiError.BAD_REQUEST, "只能删除自己的帖子");
        }
        String id = textOf(p, "id");
        request.store.remove("posts", "id", id);
        request.store.remove("replies", "pid", id);
        request.store.remove("postLikes", "postId", id);
        request.store.remove("postCollects", "postId", id);
        return null;
    }

    private static boolean reported(Request request, String targetId, String type) throws ApiError {
        String me = uid(request);
        for (JsonObject r : request.store.where("reports", "targetId", targetId)) {
            if (textOf(r, "uid").equals(me) && textOf(r, "type").equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** Succeeds while the user has not reported the target yet. */
    private static Object checkReport(Request request) throws ApiError {
        if (reported(request, request.str("targetId"), request.str("type"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "您已经举报过了");
        }
        return null;
    }

    /** A report is kept once per user, target and type. */
    private static Object report(Request request) throws ApiError {
        String targetId = request.str("targetId");
        String type = request.str("type");
        if (targetId == null || targetId.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "举报对象为空");
        }
        if (!reported(request, targetId, type)) {
            JsonObject r = new JsonObject();
            r.addProperty("uid", uid(request));
            r.addProperty("targetId", targetId);
            r.addProperty("type", type);
            r.addProperty("detailType", request.str("detailType"));
            r.addProperty("detail", request.str("detail"));
            r.addProperty("time", System.currentTimeMillis());
            request.store.insert("reports", r);
        }
        return null;
    }

    // ---- publishing ----

    private static Object publishCheck(Request request) throws ApiError {
        request.requireUser();
        return null;
    }

    private static Object publishInfo(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject out = new JsonObject();
        out.addProperty("content", "");
        out.addProperty("canPublishArticle", longOf(user, "roleType") == 1);
        return out;
    }

    private static JsonObject newPost(Request request, int type) throws ApiError {
        JsonObject p = new JsonObject();
        p.addProperty("uid", request.requireUser().get("uid").getAsLong());
        p.addProperty("type", type);
        p.addProperty("likeCount", 0);
        p.addProperty("collectCount", 0);
        p.addProperty("replyCount", 0);
        p.addProperty("shareCount", 0);
        p.addProperty("browseCount", 0);
        p.addProperty("createTime", System.currentTimeMillis());
        p.addProperty("topicId", request.num("topicId", 0));
        return p;
    }

    private static JsonArray tagsOf(Request request) {
        JsonArray tags = new JsonArray();
        JsonElement added = request.params.get("userAddTags");
        if (added != null && added.isJsonArray()) {
            for (JsonElement e : added.getAsJsonArray()) {
                JsonObject tag = new JsonObject();
                tag.add("id", e.getAsJsonObject().get("tid"));
                tag.add("title", e.getAsJsonObject().get("title"));
                tags.add(tag);
            }
        }
        return tags;
    }

    /** Text with photos (type 4) or with a video (type 5); the pictures arrive as JSON text. */
    private static Object publishDynamic(Request request) throws ApiError {
        String video = request.str("video");
        JsonObject p = newPost(request, video == null || video.isEmpty() ? 4 : 5);
        String content = request.str("content") == null ? "" : request.str("content");
        String pic = request.str("pic");
        JsonArray images = pic == null || pic.isEmpty() ? new JsonArray() : JsonParser.parseString(pic).getAsJsonArray();
        if (images.size() == 0 && (video == null || video.isEmpty()) && content.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "手记不能为空，写点什么吧");
        }
        p.addProperty("title", "");
        p.addProperty("content", content);
        p.addProperty("contentFormat", content);
        p.add("imageList", images);
        p.addProperty("videoUrl", video == null ? "" : video);
        p.add("tagList", tagsOf(request));
        JsonElement items = request.params.get("items");
        p.add("items", items != null && items.isJsonArray() ? items : new JsonArray());
        JsonObject stored = request.store.insert("posts", p);
        JsonObject out = new JsonObject();
        out.add("articleId", stored.get("id"));
        return out;
    }

    /** The body is an ArticlePublishModel: cover pictures and the content items. */
    private static Object publishArticle(Request request, boolean update) throws ApiError {
        String title = request.str("title");
        if (title == null || title.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写标题");
        }
        JsonElement content = request.params.get("content");
        JsonArray items = content != null && content.isJsonArray() ? content.getAsJsonArray() : new JsonArray();
        String desc = "";
        for (JsonElement e : items) {
            if ("txt".equals(textOf(e.getAsJsonObject(), "type"))) {
                desc = textOf(e.getAsJsonObject(), "content");
                break;
            }
        }
        JsonElement cover = request.params.get("cover");
        JsonObject changes = new JsonObject();
        changes.addProperty("title", title);
        changes.addProperty("content", items.toString());
        changes.addProperty("contentFormat", desc);
        changes.add("imageList", cover != null && cover.isJsonArray() ? cover : new JsonArray());
        changes.addProperty("topicId", request.num("topicId", 0));
        long id;
        if (update) {
            JsonObject p = post(request, request.num("articleId", 0));
            if (!textOf(p, "uid").equals(uid(request))) {
                throw new ApiError(ApiError.BAD_REQUEST, "只能编辑自己的文章");
            }
            id = longOf(p, "id");
            request.store.update("posts", "id", String.valueOf(id), changes);
        } else {
            JsonObject p = newPost(request, 1);
            for (String key : changes.keySet()) {
                p.add(key, changes.get(key));
            }
            id = longOf(request.store.insert("posts", p), "id");
        }
        JsonObject out = new JsonObject();
        out.addProperty("articleId", id);
        return out;
    }

    // ---- comments ----

    private static JsonObject reply(Request request, long rid) throws ApiError {
        JsonObject r = request.store.first("replies", "rid", String.valueOf(rid));
        if (r == null) {
            throw new ApiError(ApiError.NOT_FOUND, "评论不存在");
        }
        return r;
    }

    private static JsonObject replyView(Request request, JsonObject r, boolean withChildren) {
        JsonObject out = r.deepCopy();
        out.remove("id");
        JsonObject author = request.store.first("users", "uid", textOf(r, "uid"));
        out.addProperty("username", author == null ? "" : textOf(author, "username"));
        out.addProperty("avatar", author == null ? "" : textOf(author, "avatar"));
        JsonObject p = request.store.first("posts", "id", textOf(r, "pid"));
        out.addProperty("postUid", p == null ? 0 : longOf(p, "uid"));
        long tuid = longOf(r, "tuid");
        if (tuid > 0) {
            JsonObject target = request.store.first("users", "uid", String.valueOf(tuid));
            out.addProperty("tusername", target == null ? "" : textOf(target, "username"));
        }
        out.addProperty("liked", marked(request, "replyLikes", "rid", longOf(r, "rid")));
        JsonArray children = new JsonArray();
        List<JsonObject> replies = childrenOf(request, textOf(r, "rid"));
        if (withChildren) {
            for (JsonObject child : replies) {
                children.add(replyView(request, child, false));
            }
        }
        out.add("replys", children);
        out.addProperty("rnt", replies.size());
        return out;
    }

    private static int replyCount(Store store, long pid) {
        int n = 0;
        for (JsonObject r : store.where("replies", "pid", String.valueOf(pid))) {
            if (!r.has("isdelete") || !r.get("isdelete").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    private static void syncReplyCount(Request request, long pid) {
        JsonObject change = new JsonObject();
        change.addProperty("replyCount", replyCount(request.store, pid));
        request.store.update("posts", "id", String.valueOf(pid), change);
    }

    /** extId names the comment replied to; without it the comment is top-level. Empty is refused. */
    private static Object publishReply(Request request) throws ApiError {
        String me = uid(request);
        String content = request.str("content") == null ? "" : request.str("content").trim();
        JsonElement images = request.params.get("imageList");
        boolean hasImages = images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0;
        if (content.isEmpty() && !hasImages) {
            throw new ApiError(ApiError.BAD_REQUEST, "评论内容不能为空");
        }
        long pid = request.num("pid", 0);
        JsonObject p = post(request, pid);
        JsonObject r = new JsonObject();
        long rid = 0;
        for (JsonObject o : request.store.list("replies")) {
            rid = Math.max(rid, longOf(o, "rid"));
        }
        r.addProperty("rid", rid + 1);
        r.addProperty("pid", pid);
        r.addProperty("type", request.num("type", longOf(p, "type")));
        r.addProperty("uid", Long.parseLong(me));
        r.addProperty("content", content);
        r.add("imageList", hasImages ? images : new JsonArray());
        r.addProperty("createtm", System.currentTimeMillis());
        r.addProperty("likecnt", 0);
        r.addProperty("isdelete", false);
        long extId = request.num("extId", -1);
        if (extId > 0) {
            JsonObject target = reply(request, extId);
            long parent = longOf(target, "parentRid") > 0 ? longOf(target, "parentRid") : extId;
            r.addProperty("parentRid", parent);
            r.addProperty("tuid", longOf(target, "uid"));
        }
        JsonObject stored = request.store.insert("replies", r);
        syncReplyCount(request, pid);
        return replyView(request, stored, true);
    }

    /**
     * Top-level comments of a post, oldest first, after the comment id given as "id"; with "rid"
     * (the comment's page, community.viewmodel.CommentViewModel) the replies under that comment
     * instead, oldest first, by page. The callers that page by number (community.api3.ReplyService)
     * read the bare list; the course comments (community.api2.ReplyApi) read the envelope.
     */
    private static Object listReplies(Request request) {
        if (request.params.has("page")) {
            return new Envelope.Bare(request.num("rid", 0) > 0 ? replyPage(request, request.num("rid", 0)) : topReplies(request));
        }
        return topReplies(request);
    }

    private static JsonArray topReplies(Request request) {
        long pid = request.num("pid", 0);
        long after = request.num("id", 0);
        int limit = (int) Math.max(1, request.num("limit", PAGE_SIZE));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject r : request.store.where("replies", "pid", String.valueOf(pid))) {
            if (longOf(r, "parentRid") == 0 && longOf(r, "rid") > after) {
                top.add(r);
            }
        }
        top.sort(Comparator.comparingLong(r -> longOf(r, "rid")));
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray out = new JsonArray();
        for (JsonObject r : pageOf(top, page, limit)) {
            out.add(replyView(request, r, true));
        }
        return out;
    }

    /** The replies under a comment that are not deleted. */
    private static List<JsonObject> childrenOf(Request request, String rid) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject child : request.store.where("replies", "parentRid", rid)) {
            if (!(child.has("isdelete") && child.get("isdelete").getAsBoolean())) {
                children.add(child);
            }
        }
        children.sort(Comparator.comparingLong(r -> longOf(r, "rid")));
        return children;
    }

    private static JsonArray replyPage(Request request, long parent) {
        int page = (int) Math.max(1, request.num("page", 1));
        int limit = (int) Math.max(1, request.num("limit", PAGE_SIZE));
        JsonArray out = new JsonArray();
        for (JsonObject r : pageOf(childrenOf(request, String.valueOf(parent)), page, limit)) {
            out.add(replyView(request, r, false));
        }
        return out;
    }

    /** Its only caller (community.api3.ReplyService) reads the bare CommentItemModel. */
    private static Object replyDetail(Request request) throws ApiError {
        return new Envelope.Bare(replyView(request, reply(request, request.num("rid", request.num("id", 0))), true));
    }

    /** The author of the comment or of the post may delete it; it stays listed as deleted. */
    private static Object deleteReply(Request request) throws ApiError {
        String me = uid(request);
        JsonObject r = reply(request, request.num("rid", 0));
        JsonObject p = request.store.first("posts", "id", textOf(r, "pid"));
        if (!textOf(r, "uid").equals(me) && (p == null || !textOf(p, "uid").equals(me))) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能删除他人的评论");
        }
        JsonObject change = new JsonObject();
        change.addProperty("isdelete", true);
        request.store.update("replies", "rid", textOf(r, "rid"), change);
        syncReplyCount(request, longOf(r, "pid"));
        return null;
    }

    private static Object likeReply(Request request, boolean on) throws ApiError {
        String me = uid(request);
        JsonObject r = reply(request, request.num("rid", 0));
        long rid = longOf(r, "rid");
        boolean had = marked(request, "replyLikes", "rid", rid);
        if (on != had) {
            if (on) {
                JsonObject mark = new JsonObject();
                mark.addProperty("rid", rid);
                mark.addProperty("uid", me);
                request.store.insert("replyLikes", mark);
            } else {
                for (JsonObject m : request.store.where("replyLikes", "rid", String.valueOf(rid))) {
                    if (textOf(m, "uid").equals(me)) {
                        request.store.remove("replyLikes", "id", textOf(m, "id"));
                    }
                }
            }
            JsonObject change = new JsonObject();
            change.addProperty("likecnt", Math.max(0, longOf(r, "likecnt") + (on ? 1 : -1)));
            request.store.update("replies", "rid", String.valueOf(rid), change);
        }
        return null;
    }

    private static Object validateReply(Request request) {
        JsonObject r = request.store.first("replies", "rid", String.valueOf(request.num("rid", 0)));
        return r != null && !(r.has("isdelete") && r.get("isdelete").getAsBoolean());
    }

    // ---- groups ----

    private static boolean isMember(Request request, long topicId) {
        if (request.user == null) {
            return false;
        }
        for (JsonObject m : request.store.where("topicMembers", "topicId", String.valueOf(topicId))) {
            if (textOf(m, "uid").equals(request.user.get("uid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static Object topicList(Request request) {
        JsonArray out = new JsonArray();
        int page = (int) Math.max(1, request.num("page", 1));
        int size = (int) Math.max(1, request.num("limit", PAGE_SIZE));
        for (JsonObject t : pageOf(request.store.list("topics"), page, size)) {
            long id = longOf(t, "id");
            JsonObject topic = new JsonObject();
            topic.addProperty("id", id);
            topic.addProperty("title", textOf(t, "title"));
            topic.addProperty("description", textOf(t, "desc"));
            topic.addProperty("pic", textOf(t, "cover"));
            topic.addProperty("followCount", request.store.where("topicMembers", "topicId", String.valueOf(id)).size());
            topic.addProperty("browseCount", request.store.where("posts", "topicId", String.valueOf(id)).size());
            out.add(topic);
        }
        return out;
    }

    private static Object topicItems(Request request) {
        JsonArray out = new JsonArray();
        for (JsonObject t : request.store.list("topics")) {
            out.add(topicItem(request, longOf(t, "id")));
        }
        return out;
    }

    /**
     * The groups a user (uid) joined, as his homepage lists them; its only caller
     * (community.api3.TopicService) reads the bare list.
     */
    private static Object userTopics(Request request) {
        List<JsonObject> joined = request.store.where("topicMembers", "uid", String.valueOf(request.num("uid", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject m : pageOf(joined, (int) Math.max(1, request.num("page", 1)), (int) Math.max(1, request.num("limit", PAGE_SIZE)))) {
            JsonObject topic = topicItem(request, longOf(m, "topicId"));
            if (topic != null) {
                out.add(topic);
            }
        }
        return new Envelope.Bare(out);
    }

    /**
     * The groups recommended for one of my orders (by its id or its balance id): the groups its
     * sellers own.
     */
    private static Object orderTopics(Request request) throws ApiError {
        String me = uid(request);
        String orderId = String.valueOf(request.str("orderId"));
        List<String> sellers = new ArrayList<>();
        for (JsonObject o : request.store.where("orders", "uid", me)) {
            if (orderId.equals(textOf(o, "id")) || orderId.equals(textOf(o, "balanceId"))) {
                sellers.add(textOf(o, "sellerId"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : request.store.list("topics")) {
            if (sellers.contains(textOf(t, "ownerUid"))) {
                out.add(topicItem(request, longOf(t, "id")));
            }
        }
        return out;
    }

    private static Object topicDetail(Request request) throws ApiError {
        long id = request.num("id", 0);
        JsonObject topic = topicItem(request, id);
        if (topic == null) {
            // Its only caller reads the bare model: the refusal goes with the status, as a failure.
            throw new ApiError(ApiError.NOT_FOUND, "圈子不存在", 404);
        }
        topic.addProperty("followed", isMember(request, id));
        topic.addProperty("createTime", longOf(request.store.first("topics", "id", String.valueOf(id)), "createTime"));
        JsonArray members = new JsonArray();
        for (JsonObject m : request.store.where("topicMembers", "topicId", String.valueOf(id))) {
            members.add(memberItem(request, textOf(m, "uid")));
        }
        topic.add("userList", members);
        topic.addProperty("shareUrl", shareUrl("group/" + id, textOf(topic, "title"), textOf(topic, "desc"), textOf(topic, "cover")));
        // Its only caller (community.api3.TopicService) reads the bare GroupDetailModel.
        return new Envelope.Bare(topic);
    }

    /**
     * The seller's goods that have a video (community.datamodel.TransformGoodsItemModel), by page:
     * those already turned into a post (a post whose itemId is the goods) or those not yet.
     */
    private static Object videoGoods(Request request, boolean published) throws ApiError {
        String me = uid(request);
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject goods : request.store.where("goods", "craftsmanId", me)) {
            if (!textOf(goods, "videoUrl").isEmpty()
                    && request.store.where("posts", "itemId", textOf(goods, "id")).isEmpty() != published) {
                matched.add(goods);
            }
        }
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray out = new JsonArray();
        for (JsonObject goods : matched.subList(Math.min(matched.size(), (page - 1) * PAGE_SIZE), Math.min(matched.size(), page * PAGE_SIZE))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", longOf(goods, "id"));
            item.addProperty("title", textOf(goods, "title"));
            JsonArray covers = goods.getAsJsonArray("coverPictureList");
            item.addProperty("cover", covers == null || covers.size() == 0 ? "" : covers.get(0).getAsString());
            item.addProperty("price", longOf(goods, "price"));
            item.addProperty("type", longOf(goods, "saleType"));
            item.addProperty("stock", longOf(goods, "stock"));
            item.add("serviceList", new JsonArray());
            out.add(item);
        }
        return out;
    }

    /**
     * Turns the seller's goods (itemIdList) into video posts (type 5) linking them, one a goods; a
     * goods not the seller's, without a video or already posted is refused and nothing is posted.
     */
    private static Object publishGoodsVideos(Request request) throws ApiError {
        String me = uid(request);
        JsonElement ids = request.params.get("itemIdList");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择作品");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject goods = request.store.first("goods", "id", id.getAsString());
            if (goods == null || !me.equals(textOf(goods, "craftsmanId")) || textOf(goods, "videoUrl").isEmpty()
                    || !request.store.where("posts", "itemId", id.getAsString()).isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "作品不能发布");
            }
            chosen.add(goods);
        }
        for (JsonObject goods : chosen) {
            JsonObject p = new JsonObject();
            p.addProperty("uid", Long.parseLong(me));
            p.addProperty("type", 5);
            p.addProperty("title", "");
            p.addProperty("content", textOf(goods, "title"));
            p.addProperty("contentFormat", textOf(goods, "title"));
            p.add("imageList", new JsonArray());
            p.addProperty("videoUrl", textOf(goods, "videoUrl"));
            p.add("tagList", new JsonArray());
            p.addProperty("itemId", longOf(goods, "id"));
            p.addProperty("likeCount", 0);
            p.addProperty("createTime", System.currentTimeMillis());
            request.store.insert("posts", p);
        }
        return new JsonObject();
    }

    /** Whether the seller's new goods videos are posted by themselves ("syncSwitches", off unless set). */
    private static Object syncSwitch(Request request) throws ApiError {
        JsonObject record = request.store.first("syncSwitches", "uid", uid(request));
        return record != null && record.get("on").getAsBoolean();
    }

    private static Object setSyncSwitch(Request request) throws ApiError {
        String me = uid(request);
        JsonElement on = request.params.get("syncSwitch");
        JsonObject record = new JsonObject();
        record.addProperty("uid", me);
        record.addProperty("on", on != null && on.getAsBoolean());
        if (request.store.update("syncSwitches", "uid", me, record) == 0) {
            request.store.insert("syncSwitches", record);
        }
        return new JsonObject();
    }

    /**
     * The signed-in user's notices of one type (usermessage.datamodel.NotifyNews) from the
     * "notifyNews" records, newest first, a page at a time: lastMsgId is the msgid of the last
     * notice the app holds (empty for the first page), and the page holds the ones after it.
     */
    private static Object notifyNews(Request request) throws ApiError {
        String me = uid(request);
        String type = String.valueOf(request.num("type", 0));
        String last = request.str("lastMsgId") == null ? "" : request.str("lastMsgId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject news : request.store.where("notifyNews", "uid", me)) {
            if (type.equals(textOf(news, "type"))) {
                mine.add(news);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject n) -> longOf(n, "tm")).reversed());
        int from = 0;
        if (!last.isEmpty()) {
            from = mine.size();
            for (int i = 0; i < mine.size(); i++) {
                if (last.equals(textOf(mine.get(i), "msgid"))) {
                    from = i + 1;
                    break;
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject news : mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE))) {
            news.remove("uid");
            out.add(news);
        }
        return out;
    }

    /**
     * A campaign (community.datamodel.ActivityDetailModel) from the "campaigns" records, with its
     * creator and united craftsmen from the users; the number of people taking part is the number
     * of different authors of the posts filed under the campaign (posts whose topicId is its id).
     */
    private static Object campaignDetail(Request request) throws ApiError {
        JsonObject campaign = request.store.first("campaigns", "id", String.valueOf(request.num("topicId", 0)));
        if (campaign == null) {
            throw new ApiError(ApiError.NOT_FOUND, "活动不存在");
        }
        JsonObject out = campaignOf(request, campaign);
        out.addProperty("shareUrl", shareUrl("activity/" + longOf(campaign, "id"), textOf(campaign, "title"),
                textOf(campaign, "description"), textOf(campaign, "pic")));
        return out;
    }

    /**
     * The groups linked to a campaign (id), as its 同好交流 tab lists them (SheQuTopicLinkTopicBean):
     * the campaign record's topicIds, each with its title, cover and members; refId is the group.
     */
    private static Object campaignTopics(Request request) throws ApiError {
        JsonObject campaign = request.store.first("campaigns", "id", String.valueOf(request.num("id", 0)));
        if (campaign == null) {
            throw new ApiError(ApiError.NOT_FOUND, "活动不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : campaign.has("topicIds") ? campaign.getAsJsonArray("topicIds") : new JsonArray()) {
            JsonObject topic = topicItem(request, id.getAsLong());
            if (topic != null) {
                JsonObject link = new JsonObject();
                link.addProperty("refId", id.getAsLong());
                link.add("title", topic.get("title"));
                link.add("topicCover", topic.get("cover"));
                link.add("talkUserNum", topic.get("talkCount"));
                out.add(link);
            }
        }
        return out;
    }

    /** What the detail and the lists show of a campaign: its texts, times, authors, creator, craftsmen. */
    private static JsonObject campaignOf(Request request, JsonObject campaign) {
        JsonObject out = new JsonObject();
        out.addProperty("topicId", longOf(campaign, "id"));
        out.addProperty("topicType", 2);
        out.addProperty("title", textOf(campaign, "title"));
        out.addProperty("description", textOf(campaign, "description"));
        out.addProperty("pic", textOf(campaign, "pic"));
        out.addProperty("startTime", longOf(campaign, "startTime"));
        out.addProperty("endTime", longOf(campaign, "endTime"));
        List<String> authors = new ArrayList<>();
        for (JsonObject post : request.store.where("posts", "topicId", textOf(campaign, "id"))) {
            if (!authors.contains(textOf(post, "uid"))) {
                authors.add(textOf(post, "uid"));
            }
        }
        out.addProperty("talkUserNum", authors.size());
        JsonObject creatorUser = request.store.first("users", "uid", textOf(campaign, "creatorUid"));
        JsonObject creator = new JsonObject();
        creator.addProperty("uid", longOf(campaign, "creatorUid"));
        creator.addProperty("username", creatorUser == null ? "" : textOf(creatorUser, "username"));
        creator.addProperty("avatar", creatorUser == null ? "" : textOf(creatorUser, "avatar"));
        out.add("creator", creator);
        JsonArray craftsmen = new JsonArray();
        for (JsonElement uid : campaign.getAsJsonArray("craftsmanUids")) {
            JsonObject u = request.store.first("users", "uid", uid.getAsString());
            JsonObject craftsman = new JsonObject();
            craftsman.addProperty("uid", uid.getAsLong());
            craftsman.addProperty("avatar", u == null ? "" : textOf(u, "avatar"));
            craftsmen.add(craftsman);
        }
        out.add("refCraftsmanUidList", craftsmen);
        return out;
    }

    /**
     * Running campaigns (activityStatus 2), most authors first, or ended ones (3), latest ended
     * first, paged (HotActivityItemModel). A campaign not yet started is in neither list.
     */
    private static Object campaignList(Request request, boolean running) {
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject campaign : request.store.list("campaigns")) {
            boolean ended = longOf(campaign, "endTime") <= now;
            if (longOf(campaign, "startTime") > now || ended == running) {
                continue;
            }
            JsonObject row = campaignOf(request, campaign);
            row.addProperty("activityId", longOf(campaign, "id"));
            row.addProperty("activityStatus", running ? 2 : 3);
            rows.add(row);
        }
        rows.sort(running
                ? Comparator.comparingLong((JsonObject r) -> longOf(r, "talkUserNum")).reversed()
                : Comparator.comparingLong((JsonObject r) -> longOf(r, "endTime")).reversed());
        long limit = Math.max(1, request.num("limit", PAGE_SIZE));
        long from = (Math.max(1, request.num("page", 1)) - 1) * limit;
        JsonArray out = new JsonArray();
        for (long i = from; i < rows.size() && i < from + limit; i++) {
            out.add(rows.get((int) i));
        }
        return out;
    }

    /**
     * One card per craftsman id asked for, in that order (SheQuUniteCraftsCardBean): name, craft
     * title, introduction, how many works are on shelf and the covers of the first four. Ids of no
     * craftsman are left out.
     */
    private static Object craftsmanCards(Request request) {
        JsonArray out = new JsonArray();
        JsonElement ids = request.params.get("craftsmanIdList");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject u = request.store.first("users", "uid", id.getAsString());
            if (u == null || longOf(u, "craftsmanStatus") != 1) {
                continue;
            }
            JsonObject card = new JsonObject();
            card.addProperty("craftsmanId", longOf(u, "uid"));
            card.addProperty("craftsmanName", textOf(u, "username"));
            card.addProperty("avatar", textOf(u, "avatar"));
            card.addProperty("label", textOf(u, "title"));
            card.addProperty("brief", textOf(u, "brief"));
            card.addProperty("city", textOf(u, "city"));
            JsonArray works = new JsonArray();
            int count = 0;
            for (JsonObject g : request.store.where("goods", "craftsmanId", id.getAsString())) {
                if (longOf(g, "itemStatus") != 1) {
                    continue;
                }
                count++;
                JsonArray covers = g.getAsJsonArray("coverPictureList");
                if (works.size() < 4 && covers != null && covers.size() > 0) {
                    JsonObject work = new JsonObject();
                    work.addProperty("cover", covers.get(0).getAsString());
                    works.add(work);
                }
            }
            card.addProperty("itemCount", count);
            card.add("itemList", works);
            out.add(card);
        }
        return out;
    }

    private static Object followTopic(Request request, boolean on) throws ApiError {
        String me = uid(request);
        long id = request.num("id", 0);
        if (request.store.first("topics", "id", String.valueOf(id)) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "圈子不存在");
        }
        boolean member = isMember(request, id);
        if (on && !member) {
            JsonObject m = new JsonObject();
            m.addProperty("topicId", id);
            m.addProperty("uid", me);
            request.store.insert("topicMembers", m);
        } else if (!on && member) {
            for (JsonObject m : request.store.where("topicMembers", "topicId", String.valueOf(id))) {
                if (textOf(m, "uid").equals(me)) {
                    request.store.remove("topicMembers", "id", textOf(m, "id"));
                }
            }
        }
        return null;
    }

    private static JsonObject memberItem(Request request, String uid) {
        JsonObject u = request.store.first("users", "uid", uid);
        JsonObject member = new JsonObject();
        member.addProperty("uid", Long.parseLong(uid));
        member.addProperty("username", u == null ? "" : textOf(u, "username"));
        member.addProperty("avatar", u == null ? "" : textOf(u, "avatar"));
        return member;
    }

    /** A page of a group's (hid) members (community.datamodel.GroupAllMemberModel.Member). */
    private static JsonArray memberPage(Request request, int page) {
        JsonArray out = new JsonArray();
        for (JsonObject m : pageOf(request.store.where("topicMembers", "topicId", String.valueOf(request.num("hid", 0))), page, PAGE_SIZE)) {
            out.add(memberItem(request, textOf(m, "uid")));
        }
        return out;
    }

    /**
     * A group's owner and the first page of its members (GroupAllMemberModel); later pages come
     * from v4/communicateHub/members. Their only caller (community.api3.TopicService) reads them bare.
     */
    private static Object allMembers(Request request) {
        JsonObject t = request.store.first("topics", "id", String.valueOf(request.num("hid", 0)));
        JsonArray master = new JsonArray();
        if (t != null) {
            master.add(memberItem(request, textOf(t, "ownerUid")));
        }
        JsonObject out = new JsonObject();
        out.add("master", master);
        out.add("manager", new JsonArray());
        out.add("member", memberPage(request, 1));
        return new Envelope.Bare(out);
    }

    /**
     * The group's (hid) owner marks one of its posts (pid) as digest (1) or sunk (2) with "digest" or
     * "sink" 1, or takes the mark back (3) with 2: the post's topicPostOperationType. Their only
     * caller (community.api3.TopicService) reads a bare string.
     */
    private static Object markTopicPost(Request request, String key, int type) throws ApiError {
        JsonObject t = request.store.first("topics", "id", String.valueOf(request.num("hid", 0)));
        JsonObject p = post(request, request.num("pid", 0));
        if (t == null || !textOf(t, "ownerUid").equals(uid(request)) || !textOf(p, "topicId").equals(textOf(t, "id"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "没有权限");
        }
        JsonObject mark = new JsonObject();
        mark.addProperty("topicPostOperationType", request.num(key, 0) == 1 ? type : 3);
        request.store.update("posts", "id", textOf(p, "id"), mark);
        return new Envelope.Bare("ok");
    }

    /** 1 owner, 3 everyone else; its only caller (community.api3.TopicService) reads it bare. */
    private static Object topicAuthority(Request request) {
        JsonObject t = request.store.first("topics", "id", String.valueOf(request.num("hid", 0)));
        JsonObject out = new JsonObject();
        boolean owner = t != null && request.user != null && textOf(t, "ownerUid").equals(request.user.get("uid").getAsString());
        out.addProperty("type", owner ? 1 : 3);
        return new Envelope.Bare(out);
    }

    // ---- tags ----

    private static JsonObject tagView(Request request, JsonObject t) {
        JsonObject out = t.deepCopy();
        int count = 0;
        for (JsonObject p : request.store.list("posts")) {
            for (JsonElement tag : p.has("tagList") ? p.getAsJsonArray("tagList") : new JsonArray()) {
                if (textOf(tag.getAsJsonObject(), "id").equals(textOf(t, "tid"))) {
                    count++;
                }
            }
        }
        out.addProperty("followNum", count);
        return out;
    }

    private static Object recommendTags(Request request) {
        int page = (int) Math.max(1, request.num("page", 1));
        int size = (int) Math.max(1, request.num("limit", PAGE_SIZE));
        JsonArray out = new JsonArray();
        for (JsonObject t : pageOf(request.store.list("tags"), page, size)) {
            out.add(tagView(request, t));
        }
        return out;
    }

    private static Object searchTags(Request request) {
        String word = request.str("title") == null ? "" : request.str("title");
        JsonArray out = new JsonArray();
        for (JsonObject t : request.store.list("tags")) {
            if (textOf(t, "title").contains(word)) {
                out.add(tagView(request, t));
            }
        }
        return out;
    }

    private static Object validateTag(Request request) throws ApiError {
        if (request.store.first("tags", "tid", String.valueOf(request.num("tid", 0))) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "标签不存在");
        }
        return null;
    }

    /** Adds a user tag, or returns the id of the tag with the same title. */
    private static Object publishTag(Request request) throws ApiError {
        request.requireUser();
        String title = request.str("title") == null ? "" : request.str("title").trim();
        if (title.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "标签不能为空");
        }
        JsonObject same = request.store.first("tags", "title", title);
        if (same != null) {
            return longOf(same, "tid");
        }
        long tid = 0;
        for (JsonObject t : request.store.list("tags")) {
            tid = Math.max(tid, longOf(t, "tid"));
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("tid", tid + 1);
        tag.addProperty("title", title);
        tag.addProperty("type", request.num("type", 4));
        tag.addProperty("topicType", 1);
        tag.addProperty("isReward", 2);
        request.store.insert("tags", tag);
        return tid + 1;
    }

    // ---- messages ----

    /**
     * Whether the notice was handed to the user before ("noticesSent"); marks it handed. The app
     * puts each fetch in front of the list it keeps, so each notice goes to its user once.
     */
    private static boolean handedBefore(Request request, String me, String notice) {
        if (request.store.first("noticesSent", "notice", me + "/" + notice) != null) {
            return true;
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("notice", me + "/" + notice);
        request.store.insert("noticesSent", sent);
        return false;
    }

    /** Replies to my posts and comments by others, newest first. */
    private static Object replyMessages(Request request) throws ApiError {
        long me = Long.parseLong(uid(request));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : request.store.list("replies")) {
            JsonObject p = request.store.first("posts", "id", textOf(r, "pid"));
            boolean toMe = longOf(r, "tuid") == me || (longOf(r, "tuid") == 0 && p != null && longOf(p, "uid") == me);
            if (toMe && longOf(r, "uid") != me && !(r.has("isdelete") && r.get("isdelete").getAsBoolean())
                    && !handedBefore(request, String.valueOf(me), "reply/" + textOf(r, "rid"))) {
                mine.add(r);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject r) -> longOf(r, "createtm")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : mine) {
            JsonObject u = request.store.first("users", "uid", textOf(r, "uid"));
            JsonObject p = request.store.first("posts", "id", textOf(r, "pid"));
            JsonObject m = new JsonObject();
            m.add("rid", r.get("rid"));
            m.add("userId", r.get("uid"));
            m.addProperty("nickname", u == null ? "" : textOf(u, "username"));
            m.addProperty("avatarUrl", u == null ? "" : textOf(u, "avatar"));
            m.add("content", r.get("content"));
            JsonArray images = p != null && p.has("imageList") ? p.getAsJsonArray("imageList") : new JsonArray();
            m.addProperty("coverUrl", images.size() > 0 ? textOf(images.get(0).getAsJsonObject(), "mediaUrl") : "");
            m.addProperty("video", p != null && longOf(p, "type") == 5);
            m.addProperty("type", 0);
            m.addProperty("targetType", POST_ADDR_TYPE);
            m.addProperty("targetId", textOf(r, "pid"));
            m.add("time", r.get("createtm"));
            out.add(m);
        }
        return out;
    }

    /**
     * Posts by others that link my works (a post's items, PublishRelatedItemModel, naming goods
     * whose craftsman I am), newest first, as community.datamodel.MentionedItemModel; type and
     * addr open the post.
     */
    private static Object mentionMessages(Request request) throws ApiError {
        String me = uid(request);
        List<JsonObject> mentioning = new ArrayList<>();
        for (JsonObject p : request.store.list("posts")) {
            if (textOf(p, "uid").equals(me) || !p.has("items")) {
                continue;
            }
            for (JsonElement item : p.getAsJsonArray("items")) {
                JsonObject goods = request.store.first("goods", "id", textOf(item.getAsJsonObject(), "itemId"));
                if (goods != null && textOf(goods, "craftsmanId").equals(me)) {
                    if (!handedBefore(request, me, "mention/" + textOf(p, "id"))) {
                        mentioning.add(p);
                    }
                    break;
                }
            }
        }
        mentioning.sort(Comparator.comparingLong((JsonObject p) -> longOf(p, "createTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject p : mentioning) {
            JsonObject u = request.store.first("users", "uid", textOf(p, "uid"));
            JsonArray images = p.has("imageList") ? p.getAsJsonArray("imageList") : new JsonArray();
            JsonObject m = new JsonObject();
            m.addProperty("uid", longOf(p, "uid"));
            m.addProperty("username", u == null ? "" : textOf(u, "username"));
            m.addProperty("avatar", u == null ? "" : textOf(u, "avatar"));
            m.addProperty("img", images.size() > 0 ? textOf(images.get(0).getAsJsonObject(), "mediaUrl") : "");
            m.addProperty("tm", longOf(p, "createTime"));
            m.addProperty("type", POST_ADDR_TYPE);
            m.addProperty("addr", textOf(p, "id"));
            out.add(m);
        }
        return out;
    }

    /**
     * Group messages (community.datamodel.GroupMessageModel): the comments others left on my posts
     * in a group (message type 4), newest first, each with its group and the post it answers. Each
     * is handed out once (handedBefore): the app keeps the ones it had. Read as the whole
     * body (community.api3.TopicService, a Call of the list).
     */
    private static Object groupMessages(Request request) throws ApiError {
        String me = uid(request);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject r : request.store.list("replies")) {
            JsonObject p = request.store.first("posts", "id", textOf(r, "pid"));
            if (p != null && textOf(p, "uid").equals(me) && !textOf(r, "uid").equals(me)
                    && request.store.first("topics", "id", textOf(p, "topicId")) != null
                    && !(r.has("isdelete") && r.get("isdelete").getAsBoolean())
                    && !handedBefore(request, me, "group/" + textOf(r, "rid"))) {
                comments.add(r);
            }
        }
        comments.sort(Comparator.comparingLong((JsonObject r) -> longOf(r, "createtm")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : comments) {
            JsonObject p = request.store.first("posts", "id", textOf(r, "pid"));
            JsonObject group = request.store.first("topics", "id", textOf(p, "topicId"));
            JsonObject u = request.store.first("users", "uid", textOf(r, "uid"));
            JsonObject from = new JsonObject();
            from.addProperty("title", textOf(group, "title"));
            from.addProperty("postDesc", textOf(p, "contentFormat"));
            JsonArray avatars = new JsonArray();
            avatars.add(u == null ? "" : textOf(u, "avatar"));
            JsonObject addr = new JsonObject();
            addr.addProperty("pid", longOf(p, "id"));
            addr.addProperty("messageType", 4);
            addr.add("from", from);
            addr.add("rUAvatarList", avatars);
            JsonObject m = new JsonObject();
            m.addProperty("title", (u == null ? "" : textOf(u, "username")) + " 评论了你的帖子");
            m.addProperty("content", textOf(r, "content"));
            JsonArray images = p.has("imageList") ? p.getAsJsonArray("imageList") : new JsonArray();
            m.addProperty("img", images.size() > 0 ? textOf(images.get(0).getAsJsonObject(), "mediaUrl") : "");
            m.addProperty("tm", longOf(r, "createtm"));
            m.addProperty("type", POST_ADDR_TYPE);
            m.add("addr", addr);
            out.add(m);
        }
        return new Envelope.Bare(out);
    }

    /** Likes and collections of my posts by others, newest first. */
    private static Object praiseMessages(Request request) throws ApiError {
        String me = uid(request);
        List<JsonObject> marks = new ArrayList<>();
        for (String collection : new String[]{"postCollects", "postLikes"}) {
            for (JsonObject m : request.store.list(collection)) {
                JsonObject p = request.store.first("posts", "id", textOf(m, "postId"));
                if (p != null && textOf(p, "uid").equals(me) && !textOf(m, "uid").equals(me)
                        && !handedBefore(request, me, collection + "/" + textOf(m, "id") + "/" + textOf(m, "time"))) {
                    m.addProperty("action", "postCollects".equals(collection) ? 0 : 1);
                    marks.add(m);
                }
            }
        }
        marks.sort(Comparator.comparingLong((JsonObject m) -> longOf(m, "time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject m : marks) {
            JsonObject u = request.store.first("users", "uid", textOf(m, "uid"));
            JsonObject p = request.store.first("posts", "id", textOf(m, "postId"));
            JsonArray images = p.has("imageList") ? p.getAsJsonArray("imageList") : new JsonArray();
            JsonObject msg = new JsonObject();
            msg.addProperty("nickname", u == null ? "" : textOf(u, "username"));
            msg.addProperty("avatarUrl", u == null ? "" : textOf(u, "avatar"));
            msg.addProperty("coverUrl", images.size() > 0 ? textOf(images.get(0).getAsJsonObject(), "mediaUrl") : "");
            msg.add("action", m.get("action"));
            msg.addProperty("type", POST_ADDR_TYPE);
            msg.addProperty("targetId", textOf(m, "postId"));
            msg.add("time", m.get("time"));
            out.add(msg);
        }
        return out;
    }

    /** Users who follow me (records of the "follows" collection), newest first. */
    private static Object followMessages(Request request) throws ApiError {
        String me = uid(request);
        List<JsonObject> follows = request.store.where("follows", "followUid", me);
        follows.removeIf(f -> handedBefore(request, me, "follow/" + textOf(f, "id") + "/" + textOf(f, "time")));
        follows.sort(Comparator.comparingLong((JsonObject f) -> longOf(f, "time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject f : follows) {
            JsonObject u = request.store.first("users", "uid", textOf(f, "uid"));
            JsonObject msg = new JsonObject();
            msg.addProperty("userId", longOf(f, "uid"));
            msg.addProperty("username", u == null ? "" : textOf(u, "username"));
            msg.addProperty("avatarUrl", u == null ? "" : textOf(u, "avatar"));
            msg.addProperty("time", longOf(f, "time"));
            out.add(msg);
        }
        return out;
    }
}
