/*
 * Turns a parsed session response into the flat, mixed-type list a feed shows: at most one
 * PreviewWrapper holding every upcoming session, followed by one LiveSession per live session in
 * response order. fromResponse builds both parts and fromLivesOnly builds only the live part; both
 * start from a fresh list and never leave items null, even for a null response. The nested
 * LiveSession, LiveProduct and PreviewSession types are plain models, each with a static fromDtos
 * that copies the matching SceneResponse DTO field by field, so the feed keeps no references to
 * the parsed DTO objects. Entries in items must be told apart by their runtime class, since the
 * list is typed as Object.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * description:
 * <p/>
 * 装饰模型
 *
 */
public class SceneFeed {
    public static final int TYPE_PREVIEW = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_HEADER = 3;
    /**
     * Holds PreviewWrapper and LiveSession objects side by side, which is why the element type is
     * Object.
     */
    private List<Object> items;

    /**
     * A null response, or one with both lists null or empty, yields a feed with an empty, non-null
     * list. Example: 2 previews and 3 lives give 4 items, with the PreviewWrapper at index 0 and
     * the lives at 1 to 3; with 0 previews the same lives fill indexes 0 to 2.
     */
    public static SceneFeed fromResponse(SceneResponse m){
        SceneFeed item = new SceneFeed();
        List<Object> nitems = new ArrayList<>();
        if (m != null) {
            // The empty check keeps a PreviewWrapper with no sessions out of the list, and adding
            // it before the lives puts it at index 0.
            if (m.previews != null && !m.previews.isEmpty())
            nitems.add(new cc.zenbefen.dongjia.scene.datamodel.PreviewWrapper(m.previews));
            // The null and empty check also means fromDtos never returns null here, so addAll
            // never receives null.
            if (m.lives != null && !m.lives.isEmpty())
            nitems.addAll(LiveSession.fromDtos(m.lives));
        }
        item.setItems(nitems);
        return item;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }
    /**
     * Same as fromResponse with the preview step left out, so previews in the response are ignored
     * and every item is a LiveSession.
     */
    public static SceneFeed fromLivesOnly(SceneResponse m){
        SceneFeed item = new SceneFeed();
        List<Object> nitems = new ArrayList<>();
        if (m != null) {
            if (m.lives != null && !m.lives.isEmpty())
                nitems.addAll(LiveSession.fromDtos(m.lives));
        }
        item.setItems(nitems);
        return item;
    }
    /**
     * One live session in a feed, copied from a LiveSessionDto; details holds its products as
     * LiveProduct objects rather than DTOs.
     */
    public static class LiveSession {

        private long sessionId;
        private String title;
        private String cover;
        private int alState;
        private long startTime;
        /**
         * Kept as the text received, next to the numeric startTime; nothing here derives one from
         * the other.
         */
        private String dateTime;
        private String avatar;
        private String ctfCode;
        private String username;
        private String craftsRegion;
        private long craftsmanUserId;
        private boolean sessionRemind;
        private int hot;
        /**
         * Null when the DTO's details list was null, because LiveProduct.fromDtos passes null
         * through; an empty DTO list gives an empty list.
         */
        private List<cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession.LiveProduct> details;
        private long liveId;
        private String goldMedalImage;

        /**
         * Returns null for null input, and otherwise a new list with one LiveSession per DTO in
         * the same order, so an empty input gives an empty list. Each field is copied as is; the
         * only nested step is details, which is converted in turn. A field added to LiveSessionDto
         * needs a matching setter call here, or its value is dropped.
         */
        public static List<cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession> fromDtos(List<SceneResponse.LiveSessionDto> m){
            if (m == null)
                return null;
            List<cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession> nm = new ArrayList<>();
            for (SceneResponse.LiveSessionDto t : m){
                cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession is = new cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession();
                is.setSessionId(t.sessionId);
                is.setTitle(t.title);
                is.setCover(t.cover);
                is.setAlState(t.alState);
                is.setStartTime(t.startTime);
                is.setDateTime(t.dateTime);
                is.setAvatar(t.avatar);
                is.setCtfCode(t.ctfCode);
                is.setUsername(t.username);
                is.setCraftsRegion(t.craftsRegion);
                is.setCraftsmanUserId(t.craftsmanUserId);
                is.setSessionRemind(t.sessionRemind);
                is.setHot(t.hot);
                is.setLiveId(t.liveId);
                // Converts the nested product list into new objects rather than sharing it, so
                // later edits to the feed's products do not touch the DTO list.
                is.setDetails(cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession.LiveProduct.fromDtos(t.details));
                is.setGoldMedalImage(t.goldMedalImage);
                nm.add(is);
            }
            return nm;
        }

        /**
         * Ends up 0 when the response had no liveId key, since the DTO field starts at 0.
         */
        public long getLiveId() {
            return liveId;
        }

        public void setLiveId(long liveId) {
            this.liveId = liveId;
        }

        /**
         * One product shown inside a live session; prices are kept as the strings received, while
         * startTime, state and weight are numbers.
         */
        public static class LiveProduct {
            private long productId;
            private String picture;
            private String price;
            private String currentPrice;
            private long startTime;
            private int state;
            private int weight;

            /**
             * Same contract as LiveSession.fromDtos: null in gives null out, otherwise one
             * LiveProduct per DTO in input order with every field copied.
             */
            public static List<cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession.LiveProduct> fromDtos(List<SceneResponse.LiveSessionDto.LiveProductDto> m){
                if (m == null)
                    return null;
                List<cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession.LiveProduct> nm = new ArrayList<>();
                for (SceneResponse.LiveSessionDto.LiveProductDto dto : m) {
                    cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession.LiveProduct nd = new cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession.LiveProduct();
                    nd.setProductId(dto.productId);
                    nd.setPicture(dto.picture);
                    nd.setPrice(dto.price);
                    nd.setCurrentPrice(dto.currentPrice);
                    nd.setStartTime(dto.startTime);
                    nd.setState(dto.state);
                    nd.setWeight(dto.weight);
                    nm.add(nd);
                }
                return nm;
            }

            public long getProductId() {
                return productId;
            }

            public void setProductId(long id) {
                this.productId = id;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String p) {
                this.picture = p;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String p) {
                this.price = p;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(String p) {
                this.currentPrice = p;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long st) {
                this.startTime = st;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }
        }


        public long getSessionId() {
            return sessionId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getAlState() {
            return alState;
        }

        public void setAlState(int alState) {
            this.alState = alState;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCtfCode() {
            return ctfCode;
        }

        public void setCtfCode(String ctfCode) {
            this.ctfCode = ctfCode;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCraftsRegion() {
            return craftsRegion;
        }

        public void setCraftsRegion(String craftsRegion) {
            this.craftsRegion = craftsRegion;
        }

        public long getCraftsmanUserId() {
            return craftsmanUserId;
        }

        public void setCraftsmanUserId(long craftsmanUserId) {
            this.craftsmanUserId = craftsmanUserId;
        }

        public boolean isSessionRemind() {
            return sessionRemind;
        }

        /**
         * Changes only this model; the parsed DTO it was copied from keeps its old value, so
         * building the feed again from that response brings the old value back.
         */
        public void setSessionRemind(boolean sessionRemind) {
            this.sessionRemind = sessionRemind;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        /**
         * Returns the list object itself, so changes made through it alter this session's
         * products.
         */
        public List<cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession.LiveProduct> getDetails() {
            return details;
        }

        public void setDetails(List<cc.zenbefen.dongjia.scene.datamodel.SceneFeed.LiveSession.LiveProduct> details) {
            this.details = details;
        }

        public String getGoldMedalImage() {
            return goldMedalImage;
        }

        public void setGoldMedalImage(String goldMedalImage) {
            this.goldMedalImage = goldMedalImage;
        }
    }

    /**
     * One upcoming session, copied from a PreviewSessionDto; a PreviewWrapper holds a list of
     * these as a single feed entry.
     */
    public static class PreviewSession {

        private long sessionId;
        private String title;
        private String avatar;
        private String subtitle;
        private boolean sessionRemind;
        private long startTime;
        private String date;
        private String time;
        private long liveId;

        /**
         * Null in gives null out; otherwise a new list keeps input order, one PreviewSession per
         * DTO with all nine fields copied. A field added to PreviewSessionDto must also be set
         * here to reach the feed.
         */
        public static List<cc.zenbefen.dongjia.scene.datamodel.SceneFeed.PreviewSession> fromDtos(List<SceneResponse.PreviewSessionDto> m){
            if (m == null)
                return null;
            List<cc.zenbefen.dongjia.scene.datamodel.SceneFeed.PreviewSession> nm = new ArrayList<>();
            for (SceneResponse.PreviewSessionDto t : m){
                cc.zenbefen.dongjia.scene.datamodel.SceneFeed.PreviewSession it = new cc.zenbefen.dongjia.scene.datamodel.SceneFeed.PreviewSession();
                it.setSessionId(t.sessionId);
                it.setTitle(t.title);
                it.setAvatar(t.avatar);
                it.setSubtitle(t.subtitle);
                it.setSessionRemind(t.sessionRemind);
                it.setStartTime(t.startTime);
                it.setDate(t.date);
                it.setTime(t.time);
                it.setLiveId(t.liveId);
                nm.add(it);
            }
            return nm;
        }

        public long getLiveId() {
            return liveId;
        }

        public void setLiveId(long liveId) {
            this.liveId = liveId;
        }

        public long getSessionId() {
            return sessionId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public boolean isSessionRemind() {
            return sessionRemind;
        }

        public void setSessionRemind(boolean sessionRemind) {
            this.sessionRemind = sessionRemind;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
